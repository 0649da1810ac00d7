/*
 * Lists the share levels as plain constants with no extra data.
 */
package nl.dordalix.enums;

public enum JsonShareLevel {
    PUBLIC, FRIENDS_OF_FRIENDS, FRIENDS, PRIVATE
}
