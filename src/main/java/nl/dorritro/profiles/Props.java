/*
 * Typed key-value settings stored as byte arrays in a StringAdapter. Booleans and strings are
 * converted with IOUtil both when written and when read back.
 */
package nl.dorritro.profiles;

import nl.dorritro.profiles.db.StringAdapter;
import nl.dorritro.profiles.util.IOUtil;

public class Props {

    public static final String MODE = "mode";

    private StringAdapter stringAdapter;

    public Props(StringAdapter stringAdapter) {
        this.stringAdapter = stringAdapter;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // The default is passed in already encoded; the result is true only when the first byte
        // equals 1.
        return stringAdapter.getString(key, IOUtil.getBytes(defaultValue))[0] == 1;
    }

    public void putBoolean(String key, boolean value) {
        stringAdapter.putString(key, IOUtil.getBytes(value));
    }

    public String getString(String key, String defaultValue) {
        return IOUtil.getString(stringAdapter.getString(key, IOUtil.getBytes(defaultValue)));
    }

    public void setString(String key, String value) {
        stringAdapter.putString(key, IOUtil.getBytes(value));
    }

}
