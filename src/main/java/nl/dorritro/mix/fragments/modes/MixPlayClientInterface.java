/*
 * Supplies the play mode's tracks from the "mainPlaylist" playlist: it fetches the current,
 * previous or next track, or a one-off custom item, through PlayClient, and posts likes, dislikes,
 * removals and blocks. Every fetch, removal and block shares playSongsHandler, which stores the
 * returned search track in current and pushes it to the mode, or tells the mode there is no song.
 * The handlers call mode directly, so setPlayMode has to be called before any response arrives.
 * Like, dislike and remove only act while a track is held.
 */
package nl.dorritro.mix.fragments.modes;

import nl.dorritro.profiles.ProfilesApp;
import nl.dorritro.profiles.client.InterestsClient;
import nl.dorritro.profiles.client.PlayClient;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.fragments.modes.ModeOwner;
import nl.dorritro.profiles.fragments.modes.PlayClientInterface;
import nl.dorritro.profiles.fragments.modes.PlayModeInterface;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonInterest;
import nl.dordalix.models.JsonItemResponse;
import nl.dordalix.models.mix.JsonCurrentVideo;
import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.request.JsonBlocked;
import nl.dordalix.models.request.PostInterest2;
import nl.dordalix.models.request.PostRemove;

public class MixPlayClientInterface implements PlayClientInterface {
    /**
     * Passed as the context owner on every request and used for its error handler and showMain.
     */
    private ModeOwner owner;
    private ProfilesApp app;
    private PlayModeInterface<JsonCurrentVideo> mode;
    /**
     * Holds the custom key most recently consumed by requestSong.
     */
    private String currentCustomTrackKey;
    /**
     * One-shot key: the next requestSong fetches this item and clears it.
     */
    private String customTrackKey;
    private JsonSearchTrack current;

    public MixPlayClientInterface(ModeOwner owner, ProfilesApp app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public boolean isDisplayingSong() {
        // True from a response that carries a search track until a response that does not.
        return current != null;
    }

    @Override
    public void postLike() {
        if (current == null)
            return;

        // Uses the v3 interests call; on success the mode is told the track is liked.
        PostInterest2 post = new PostInterest2("searchTrack", current.getItemKey(), "like", "mainPlaylist");

        InterestsClient client = app.getInterestsClient();
        client.postInterestv3(owner, post, likeHandler, owner.getErrorHandler());
    }

    private final ResultHandler<JsonInterest> likeHandler = new ResultHandler<JsonInterest>() {
        @Override
        public void onComplete(JsonInterest jsonInterest) {
            mode.showPlayLiked(true);
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };

    @Override
    public void postDislike() {
        if (current == null)
            return;

        // On success the mode is told the track is not liked.
        PostInterest2 post = new PostInterest2("searchTrack", current.getItemKey(), "dislike", "");

        InterestsClient client = app.getInterestsClient();
        client.postInterestv3(owner, post, dislikeHandler, owner.getErrorHandler());
    }

    private final ResultHandler<JsonInterest> dislikeHandler = new ResultHandler<JsonInterest>() {
        @Override
        public void onComplete(JsonInterest jsonInterest) {
            mode.showPlayLiked(false);
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };

    @Override
    public void postRemove() {
        // A trackID of 0 is skipped. After a removal, whatever item the server returns is shown
        // through playSongsHandler.
        if (current == null || current.getTrackID() == 0)
            return;

        postRemove(current.getTrackID());
    }

    private void postRemove(long trackID) {
        PlayClient client = app.getPlayClient();
        client.postRemove(owner, "mainPlaylist", new PostRemove(trackID), playSongsHandler, owner.getErrorHandler());
    }

    @Override
    public void requestSong() {
        // For example, after setCustomTrackKey("k") the first call fetches item "k", records it in
        // currentCustomTrackKey and clears customTrackKey; the next call fetches the playlist's
        // current item.
        if (customTrackKey != null) {
            PlayClient playClient = app.getPlayClient();
            playClient.getItem(owner, customTrackKey, playSongsHandler, owner.getErrorHandler());
            currentCustomTrackKey = customTrackKey;
            customTrackKey = null;
        } else {
            PlayClient playClient = app.getPlayClient();
            playClient.getCurrent(owner, "mainPlaylist", playSongsHandler, owner.getErrorHandler());
        }
    }

    @Override
    public void requestPrevious() {
        PlayClient playClient = app.getPlayClient();
        playClient.getPrevious(owner, "mainPlaylist", playSongsHandler, owner.getErrorHandler());
    }

    @Override
    public void requestNext() {
        PlayClient playClient = app.getPlayClient();
        playClient.getNext(owner, "mainPlaylist", playSongsHandler, owner.getErrorHandler());
    }

    private final ResultHandler<JsonItemResponse> playSongsHandler = new ResultHandler<JsonItemResponse>() {

        @Override
        public void onComplete(JsonItemResponse jsonObject) throws NoContextException {
            owner.showMain();

            // A response without a search track clears current and sends the mode an empty song at
            // position 0.
            if (jsonObject.getItem().getSearchTrack() != null) {
                current = jsonObject.getItem().getSearchTrack();

                // The start position is scaled by 1000: position 42 becomes 42000, while the
                // JsonCurrentVideo passed alongside keeps the raw 42.
                mode.showSong(false, current.getVideo().getYoutubeID(), current.getPosition() * 1000, new JsonCurrentVideo(current.getVideo(), current.getPosition()), current.getLiked());
            } else {
                current = null;
                mode.showSong(true, null, 0L, null, null);
            }
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };

    @Override
    public void postBlocked (JsonBlocked blocked) {
        PlayClient client = app.getPlayClient();

        // The block response is shown like any other fetched item.
        client.postBlocked(owner, "mainPlaylist", blocked, playSongsHandler, owner.getErrorHandler());
    }

    @Override
    public void setPlayMode(PlayModeInterface modeInterface) {
        // Stores the mode that every handler reports to.
        mode = modeInterface;
    }

    public void setCustomTrackKey(String customTrackKey) {
        this.customTrackKey = customTrackKey;
    }

    public String getCustomTrackKey() {
        return customTrackKey;
    }
}
