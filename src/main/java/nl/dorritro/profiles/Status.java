/*
 * Enum with a single state, Loading.
 */
package nl.dorritro.profiles;

public enum Status {
    Loading
}
