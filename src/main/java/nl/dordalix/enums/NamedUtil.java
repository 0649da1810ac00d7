/*
 * Converts Named enums to and from strings, and passes null through in both directions.
 */
package nl.dordalix.enums;

public class NamedUtil {

    public static <T extends Named> String getName(T named) {
        if (named == null) {
            return null;
        } else {
            return named.getName();
        }
    }

    /**
     * Scans the items in order with exact equals, so every item must return a non-null name; an
     * unmatched name returns null.
     */
    public static <T extends Named> T getValue(T[] items, String name) {
        if (name == null) {
            return null;
        } else {
            for (T item : items) {
                if (item.getName().equals(name)) {
                    return item;
                }
            }
            return null;
        }
    }
}
