/*
 * Base model whose equality and hash depend only on a long id. Two objects are equal only if they
 * have the same id and the same concrete class.
 */
package nl.dorritro.profiles.models;

public class IdModel {
    private long id;

    public IdModel(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a plain IdModel, even when
        // both have the same id.
        if (o == null || getClass() != o.getClass()) return false;

        IdModel idModel = (IdModel) o;

        return id == idModel.id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same way Long.hashCode does. For example,
        // id 1L<<32 gives 1.
        return (int) (id ^ (id >>> 32));
    }

    protected long getId() {
        return id;
    }
}
