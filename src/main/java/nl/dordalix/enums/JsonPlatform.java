/*
 * Lists client platforms by display name; fromName finds one by exact match and returns null when
 * none matches.
 */
package nl.dordalix.enums;

public enum JsonPlatform implements Named {
    ANDROID("Android");

    private String name;

    JsonPlatform(String name) {
        this.name = name;
    }


    @Override
    public String getName() {
        return name;
    }

    public static JsonPlatform fromName(String name) {
        return NamedUtil.getValue(values(), name);
    }
}
