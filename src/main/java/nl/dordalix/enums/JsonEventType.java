/*
 * Maps event types to and from their stored string; fromDB returns null for an unknown string and
 * throws NullPointerException for null.
 */
package nl.dordalix.enums;

public enum JsonEventType {
    INVITE("invite");

    private final String db;

    JsonEventType(String db) {
        this.db = db;
    }

    public String getDB() {
        return db;
    }

    public static JsonEventType fromDB(String db) {
        switch (db) {
            case "invite":
                return INVITE;
            default:
                return null;
        }
    }
}
