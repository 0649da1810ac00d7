/*
 * Converts between a string-to-string map and JSON through one shared Gson instance.
 */
package nl.dorritro.profiles.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonUtil
{
    private static final Gson GSON = new Gson();

    public static String toJson(Map<String, String> map)
    {
        return GSON.toJson(map);
    }

    public static Map<String, String> readStringMap(String json)
    {
        // The anonymous TypeToken keeps the Map<String, String> type that erasure would drop.
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        return GSON.fromJson(json, type);
    }
}
