/*
 * Wraps a server JsonProfile together with its key and a picture bitmap that callers attach later.
 * Profiles come from three factories. The map-backed one returns one shared Profile per key, while
 * the list and single-item ones build a fresh Profile on every call, so only the map variant keeps
 * identity across calls.
 */
package nl.dorritro.profiles.models;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.dordalix.models.JsonProfile;

public class Profile extends KeyModel {
    private JsonProfile jsonProfile;
    private Bitmap pictureBitmap;

    public Profile(String profileKey, JsonProfile jsonProfile) {
        super(profileKey);
        this.jsonProfile = jsonProfile;
    }

    /**
     * The key is looked up first. On a hit, the stored Profile is returned unchanged and the
     * passed jsonProfile is not applied, so for a duplicate key the first data seen wins.
     */
    public static Profile fromJson(Map<String, Profile> profiles, JsonProfile jsonProfile) {
        Profile profile = profiles.get(jsonProfile.getProfileKey());

        if (profile == null) {
            profile = new Profile(jsonProfile.getProfileKey(), jsonProfile);
            profiles.put(jsonProfile.getProfileKey(), profile);
        }

        return profile;
    }

    public static List<Profile> fromJson(List<JsonProfile> jsonProfiles) {
        List<Profile> profileList = new ArrayList<>();
        // A null input list yields an empty list rather than an error.
        if (jsonProfiles != null) {
            for (JsonProfile jsonProfile : jsonProfiles) {
                profileList.add(fromJson(jsonProfile));
            }
        }
        return profileList;
    }

    public static Profile fromJson(JsonProfile jsonProfile) {
        return new Profile(jsonProfile.getProfileKey(), jsonProfile);
    }

    public String getProfileKey() {
        return getKey();
    }

    public JsonProfile getJsonProfile() {
        return jsonProfile;
    }

    public String getName() {
        return jsonProfile.getName();
    }

    public Bitmap getPictureBitmap() {
        return pictureBitmap;
    }

    public void setPictureBitmap(Bitmap pictureBitmap) {
        this.pictureBitmap = pictureBitmap;
    }

    public static List<String> getKeys(List<Profile> profiles) {
        List<String> keys = new ArrayList<>();

        for(Profile profile : profiles)
            keys.add(profile.getProfileKey());

        return keys;
    }
}
