/*
 * List item entry that takes a comparable key, records its position and can build its own header
 * entry.
 */
package nl.dorritro.profiles.itf;

public interface RecyclerItemEntry<T extends Comparable<T>> extends RecyclerEntry {

    void setKey(T key);

    RecyclerEntry createHeader();

    void setPos(int pos);
}
