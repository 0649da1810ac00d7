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
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.JsonViewArtist;
import nl.dordalix.models.JsonViewSong;
import nl.dordalix.models.request.PostStringList;

/**
 * The song details fragment shows details of a song.
 */
public class SongDetailsFragment extends StartStopFragment {

    /**
     * Bundle string with song key.
     */
    public static final String SONG_KEY = "songKey";


    /**
     * The fragment view.
     */
    private View view;

    /**
     * The song key.
     */
    private String songKey;

    /**
     * The user key.
     */
    private String userKey;

    /**
     * Song title text.
     */
    private TextView titleText;

    /**
     * Song artists text.
     */
    private TextView artistsText;

    /**
     * Song image.
     */
    private ImageView songImage;

    /**
     * Artists fragment.
     */
    private ArtistsFragment artistsFragment;

    /**
     * Friends likes text.
     */
    private TextView friendsLikesText;

    /**
     * Friends fragment.
     */
    private FriendsFragment friendsFragment;

    /**
     * Interest settings fragment.
     */
    private InterestSettingsFragment interestSettingsFragment;

    /**
     * Button to add the song to the playlist.
     */
    private Button addToPlaylistButton;

    /**
     * Play song in swipe button.
     */
    private Button playInSwipeButton;

    /**
     * Listener that handles responses of viewing songs.
     */
    private final ResultHandler<JsonViewSong> viewSongResultHandler =
            new ResultHandler<JsonViewSong>() {
                // Fills every part of the screen from one song response and only then switches
                // from loading to the main layout.
                @Override
                public void onComplete(final JsonViewSong song) throws NoContextException {
                    // Check for friend
                    checkUserKey(userKey);

                    // Show the song image
                    getSongImage(song.toItemKey());

                    // Show the title
                    titleText.setText(song.getTitle());

                    // Show the artists string
                    artistsText.setText(song.getArtist());

                    // Show list of artists in a fragment
                    artistsFragment.setArtists(song.getArtists(), getImageErrorHandler(view));

                    // Show a list of friends that like this song
                    List<JsonProfile> friendLikes = song.getFriendLikes();
                    // Friend likes may be null; the text and friends list are then left as they
                    // were.
                    if (friendLikes != null) {
                        friendsLikesText.setText(
                                getApp().getTextProvider().getFriendsLikeThis(
                                        song.getFriendLikes().size()));
                        friendsFragment.setFriends(friendLikes, getImageErrorHandler(view));
                    }

                    // Disable add button if song is already in playlist
                    addToPlaylistButton.setEnabled(!Boolean.TRUE.equals(song.getInPlaylist()));

                    // Assign the interest settings fragment to the song
                    interestSettingsFragment.attach("song", song.getUrlKey(), song.getInterest(),
                            getErrorHandler(view));

                    // Show layout
                    showMain(view);
                }

                @Override
                public void onMoved(final WebResponse temporaryRedirect) {
                }
            };
    /**
     * Play button click listener.
     */
    private final View.OnClickListener playOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {
                // A NoContextException is only printed; the click then does nothing.
                getProfilesActivity().playSong(songKey);
            } catch (NoContextException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Add to playlist button listener.
     */
    private final View.OnClickListener addToPlaylistListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Add the song to the playlist
            try {
                // Adds this song key to the "mainPlaylist" list; the button is disabled only after
                // the server confirms.
                getApp().getListsClient().postAdd(SongDetailsFragment.this, "mainPlaylist",
                        new PostStringList(songKey), addToPlaylistResultHandler,
                        getErrorHandler(SongDetailsFragment.this.view));
            } catch (NoContextException e) {
            }
        }
    };

    /**
     * Add to playlist result handler.
     */
    private final ResultHandler<JsonResponse> addToPlaylistResultHandler
            = new ResultHandler<JsonResponse>() {
        // Disables the button so the same song cannot be added again from this screen.
        @Override
        public void onComplete(final JsonResponse postAddResponse) {
            // Disable add button
            addToPlaylistButton.setEnabled(false);
        }

        @Override
        public void onMoved(final WebResponse temporaryRedirect) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The view is inflated once and reused across onCreateView calls.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_songdetails, container, false);
        }
        try {
            // getArguments() must not be null here; a missing key falls back to an empty string.
            songKey = getArguments().getString(SONG_KEY, "");
            userKey = getArguments().getString("userKey", "");

            titleText = view.findViewById(R.id.titleText);
            artistsText = view.findViewById(R.id.artistsText);
            songImage = view.findViewById(R.id.songImage);
            artistsFragment = (ArtistsFragment) getChildFragmentManager()
                    .findFragmentById(R.id.artistsFragment);
            friendsLikesText = view.findViewById(R.id.friendsLikesText);
            friendsFragment = (FriendsFragment) getChildFragmentManager()
                    .findFragmentById(R.id.friendsFragment);
            addToPlaylistButton = view.findViewById(R.id.addToPlaylistButton);
            // The button is hidden when the application does not support playlists, but its
            // listener is still assigned.
            addToPlaylistButton.setVisibility(getApp().supportsPlaylist() ? View.VISIBLE
                    : View.GONE);
            addToPlaylistButton.setOnClickListener(addToPlaylistListener);
            interestSettingsFragment = (InterestSettingsFragment) getChildFragmentManager()
                    .findFragmentById(R.id.interestSettingsFragment);
            playInSwipeButton = view.findViewById(R.id.playInSwipeButton);
            // Hidden when play in swipe is not supported.
            playInSwipeButton.setVisibility(getApp().supportsPlayInSwipe() ? View.VISIBLE
                    : View.GONE);
            playInSwipeButton.setOnClickListener(playOnClickListener);

        } catch (NoContextException ignored) {}

        return view;
    }

    /**
     * Each start reloads the song from the server, showing the loading layout until the response
     * arrives.
     */
    @Override
    protected void start() throws NoContextException {
        // The song is requested with the "mainPlaylist" context, which fills the inPlaylist flag
        // used to enable the add button.
        showLoading(view);

        getApp().getSwiperClient().getSong(
                this, songKey, "mainPlaylist", viewSongResultHandler, getErrorHandler(view));
    }

    /**
     * Nothing is saved on stop; this screen only reads data and sends actions on click.
     */
    @Override
    protected void stop() {
    }

    /**
     * Get the image of the song and show it in the song image view.
     * @throws NoContextException Could not get application.
     */
    private void getSongImage(String key) throws NoContextException {
        // Get the song image
        getApp().getImageClient().getSong(this, key, new ResultHandler<Bitmap>() {
                    // The image is fetched separately from the song details, so it may appear
                    // after the main layout is shown.
                    @Override
                    public void onComplete(final Bitmap result) {
                        songImage.setImageBitmap(result);
                    }

                    @Override
                    public void onMoved(final WebResponse temporaryRedirect) {

                    }
                },
                getImageErrorHandler(view));
    }

}
