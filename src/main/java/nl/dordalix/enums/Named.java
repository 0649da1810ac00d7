package nl.dordalix.enums;

/**
 * Names used to convert enums from and to strings.
 */
public interface Named {
    /**
     * The returned value must be unique within an enum, since lookup returns the first match.
     */
    String getName();
}
