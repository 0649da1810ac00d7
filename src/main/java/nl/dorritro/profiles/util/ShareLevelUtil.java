package nl.dorritro.profiles.util;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

import nl.dordalix.enums.JsonShareLevel;

/**
 * The spinner rows of R.array.shareLevels are in this order: public, friends of friends,
 * friends, private; a spinner position maps to the level at that place.
 */
public class ShareLevelUtil
{
    /**
     * Must keep the row order of the share-level array, or a spinner row maps to the wrong level.
     */
    private static final List<JsonShareLevel> SHARE_LEVELS = Arrays.asList(JsonShareLevel.PUBLIC,
            JsonShareLevel.FRIENDS_OF_FRIENDS, JsonShareLevel.FRIENDS, JsonShareLevel.PRIVATE);

    /**
     * arrayRes should have its rows in the order of SHARE_LEVELS, since positions are matched by
     * index.
     */
    public static void attachShareLevels(Context context, Spinner spinner, int arrayRes)
    {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, arrayRes,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public static JsonShareLevel getShareLevel(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside 0 to 3.
        return SHARE_LEVELS.get(position);
    }

    public static int getShareLevelPosition(JsonShareLevel shareLevel)
    {
        // Returns -1 for a level not in the list, null included.
        return SHARE_LEVELS.indexOf(shareLevel);
    }
}
