/*
 * Shows one song's details, looked up by a key passed in the fragment arguments. When the fragment
 * starts, it shows a loading state and requests the raw song from the app's song client. The
 * result handler then fills in the title, artists, picture, friend likes and like/share state, and
 * reveals the main view. The layout is inflated once and kept in a field, and the friends and
 * like/share child fragments declared in it are fed by that handler. The play button plays the
 * song's view-song URL key, and it is hidden unless the app supports play-in-swipe.
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonItemInterest;
import nl.dordalix.models.JsonProfile;
import nl.dordalix.models.JsonRawSong;

public class RawSongDetailsFragment extends StartStopFragment {

    /**
     * Argument key under which the caller passes the song key that is fetched in start().
     */
    public static final String SONG_KEY = "songKey";

    private View view;
    private String songKey;
    /**
     * Filled only from a loaded song's view song, so it stays null until such a song loads and
     * keeps its previous value after a load without one.
     */
    private String viewSongKey;

    private String userKey;

    private TextView friendsLikesText;
    private TextView titleText;
    private TextView artistsText;

    private Button playInSwipeButton;
    private ImageView songImage;

    private FriendsFragment friendsFragment;
    private LikeShareFragment likeShareFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate only on the first call; later calls reuse the kept view and re-find its widgets
        // and child fragments.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_rawsongdetails, container, false);
        }
        try {
            // Missing argument entries fall back to an empty string rather than null.
            songKey = getArguments().getString(SONG_KEY, "");
            userKey = getArguments().getString("userKey", "");

            titleText = view.findViewById(R.id.titleText);
            artistsText = view.findViewById(R.id.artistsText);
            songImage = view.findViewById(R.id.songImage);

            friendsLikesText = view.findViewById(R.id.friendsLikesText);

            // Both child fragments come from the inflated layout, and rawSongResultHandler calls
            // into both of them.
            friendsFragment = (FriendsFragment) getChildFragmentManager().findFragmentById(R.id.friendsFragment);
            likeShareFragment = (LikeShareFragment) getChildFragmentManager().findFragmentById(R.id.likeShareFragment);

            playInSwipeButton = view.findViewById(R.id.playInSwipeButton);
            // This first visibility depends on app support alone; once the song loads,
            // rawSongResultHandler narrows it further by requiring a view song.
            playInSwipeButton.setVisibility(getApp().supportsPlayInSwipe() ? View.VISIBLE : View.GONE);
            playInSwipeButton.setOnClickListener(playOnClickListener);

        } catch (NoContextException ignored) {}
        return view;
    }

    @Override
    protected void start() throws NoContextException {
        // The loading state set here stays until the result handler calls showMain; failures go to
        // the error handler built for this view.
        showLoading(view);
        getApp().getNummerClient().getRaw(this, songKey, rawSongResultHandler, getErrorHandler(view));
    }

    private final ResultHandler<JsonRawSong> rawSongResultHandler = new ResultHandler<JsonRawSong>() {
        @Override
        public void onComplete(JsonRawSong object) throws NoContextException {
            checkUserKey(userKey);
            // The picture is fetched by the raw key through a separate request, so it may arrive
            // after the text and after showMain.
            getSongImage(object.getRawKey());

            titleText.setText(object.getTitle());
            artistsText.setText(object.getArtist());
            // Example: if the app supports play-in-swipe but the song has no view song, this is
            // false and the button becomes GONE, even though onCreateView made it visible.
            boolean playInSwipeVisible = getApp().supportsPlayInSwipe()
                    && object.getViewSong() != null;

            // The play button plays the view song's URL key; the raw key it was opened with stays
            // for the next load.
            if (object.getViewSong() != null) {
                viewSongKey = object.getViewSong().getUrlKey();
            }

            playInSwipeButton.setVisibility(playInSwipeVisible ?
                    View.VISIBLE : View.GONE);

            List<JsonProfile> friendLikes = object.getFriendLikes();
            // When the song carries no friend-likes list, the count text and friends list keep
            // what they showed before; otherwise the count is the list's size.
            if (friendLikes != null) {
                friendsLikesText.setText(getApp().getTextProvider()
                        .getFriendsLikeThis(object.getFriendLikes().size()));
                friendsFragment.setFriends(friendLikes, getImageErrorHandler(view));
            }

            // The "rawSong" type and the song's item key tell the like/share fragment which item
            // its actions apply to.
            likeShareFragment.applyLikeState(object.getInterest(),
                    getErrorHandler(view),
                    "rawSong",
                    object.toItemKey(),
                    object.getLiked());
            showMain(view);
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    /**
     * Loads the song picture asynchronously into songImage; failures go to the image error
     * handler, and moved responses are ignored.
     */
    private void getSongImage(String rawKey) throws NoContextException {
        getApp().getImageClient().getRawSong(this, rawKey, new ResultHandler<Bitmap>() {
            @Override
            public void onComplete(Bitmap object) {
                songImage.setImageBitmap(object);
            }

            @Override
            public void onMoved(WebResponse response) {

            }
        }, getImageErrorHandler(view));
    }

    private final View.OnClickListener playOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // If the button is tapped before any song with a view song has loaded, viewSongKey
                // is still null at this point.
                getProfilesActivity().playSong(viewSongKey);
            }
            catch (NoContextException ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Nothing needs releasing when the fragment stops.
     */
    @Override
    protected void stop() {

    }
}
