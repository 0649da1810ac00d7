/*
 * Contract for list entries that report a type code, with shared codes for headers (1) and items
 * (2).
 */
package nl.dorritro.profiles.itf;

public interface RecyclerEntry {
    int TYPE_HEADER = 1;
    int TYPE_ITEM = 2;

    int getType();
}
