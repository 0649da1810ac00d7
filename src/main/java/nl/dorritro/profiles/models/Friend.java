/*
 * Pairs a JsonProfile with a bitmap. The profile reference is stored as given, and the bitmap
 * stays null until setImage assigns one.
 */
package nl.dorritro.profiles.models;

import android.graphics.Bitmap;

import nl.dordalix.models.JsonProfile;

public class Friend {

    private JsonProfile jsonFriend;
    private Bitmap image;

    public Friend(JsonProfile friend) {
        this.jsonFriend = friend;
    }

    public JsonProfile getJsonFriend() {
        return jsonFriend;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
