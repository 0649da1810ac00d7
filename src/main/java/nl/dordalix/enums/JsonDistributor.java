/*
 * Lists app distributors, each with a display name; fromName maps a name back to its constant by
 * exact, case-sensitive match and returns null when none matches.
 */
package nl.dordalix.enums;

public enum JsonDistributor implements Named {
    PLAYSTORE("PlayStore"),
    AMAZON("Amazon");

    private String name;

    JsonDistributor(String name) {
        this.name = name;
    }


    @Override
    public String getName() {
        return name;
    }

    public static JsonDistributor fromName(String name) {
        return NamedUtil.getValue(values(), name);
    }
}
