/*
 * Holds one key string for subclasses, which read it through the protected getKey.
 */
package nl.dorritro.profiles.models;

/**
 * Value object whose equality and hash depend only on key.
 */
public class KeyModel {
    private String key;

    public KeyModel(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass, not instanceof: a subclass never equals a KeyModel with the same key.
        if (o == null || getClass() != o.getClass()) return false;

        KeyModel keyModel = (KeyModel) o;

        return key != null ? key.equals(keyModel.key) : keyModel.key == null;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    protected String getKey() {
        return key;
    }
}
