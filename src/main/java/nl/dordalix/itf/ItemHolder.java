package nl.dordalix.itf;

/**
 * Implemented by objects that have an item key.
 */
public interface ItemHolder {
    String getItemKey();
}
