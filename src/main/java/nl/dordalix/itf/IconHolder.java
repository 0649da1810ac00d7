/*
 * Interface for objects that give the name of their icon.
 */
package nl.dordalix.itf;

public interface IconHolder {
    String getIconName();
}
