/*
 * Maps image names to drawable resource IDs, accepting singular and plural aliases for the same
 * icon.
 */
package nl.dorritro.profiles.providers;

import android.content.Context;

import nl.dorritro.profiles.R;

public class DrawableProvider {
    private Context ctx;

    public DrawableProvider(Context ctx) {
        this.ctx = ctx;
    }

    public static int getDrawableID(String imageName) {
        switch (imageName) {
            case "radio":
            case "radios":
                return R.drawable.radio;
            case "like":
            case "likes":
                return R.drawable.like;
            case "friends":
            case "friendLikes":
                return R.drawable.friends;
            case "time":
                return R.drawable.time;
        }

        // Unknown names fall through to 0, which is never a valid resource ID. A null name throws
        // on the String switch.
        return 0;
    }
}
