/*
 * Drives the mix screen: it wires five track-control image views and three image buttons to click
 * listeners, asks the mix client for the current video and hands each answer to the owner for
 * display and playback. The video fetch, previous, next, skip and blocked requests all share
 * videoHandler, which re-enables the controls and routes the response through showSong. showSong
 * stores the video in current, and previous, next and saveCurrent do nothing until it is set.
 * While a request is pending, the pressed control stays at full alpha and disabled and the other
 * track controls are darkened. Likes and dislikes go through the interests client and pass the
 * returned item key back to the owner.
 */
package nl.dorritro.mix.fragments.modes;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import nl.dorritro.mix.ArchiveActivity;
import nl.dorritro.mix.FilterActivity;
import nl.dorritro.mix.MainActivity;
import nl.dorritro.mix.R;
import nl.dorritro.profiles.ProfilesApp;
import nl.dorritro.profiles.client.InterestsClient;
import nl.dorritro.profiles.client.MixClient;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.fragments.modes.Mode;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.StringUtil;
import nl.dorritro.profiles.util.WebResponse;
import nl.dorritro.views.SquareImageView;
import nl.dordalix.models.JsonItemInterest2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.mix.JsonCurrentVideo;
import nl.dordalix.models.request.JsonBlocked;
import nl.dordalix.models.request.PostCurrentVideo;
import nl.dordalix.models.request.PostInterest2;

/**
 * Mode that shows the current mix video and its playback controls.
 */
public class MixMode extends Mode {
    /**
     * Receives every UI callback from this mode and also supplies the fragment context, the video
     * fragment and the error handlers used for requests.
     */
    private MixOwner owner;
    private ProfilesApp app;

    private View noSongLayout;
    private View mixButtonsLayout;

    private SquareImageView previousTrack;
    private SquareImageView thumbsdown;
    private SquareImageView playVideo;
    private SquareImageView thumbsup;
    private SquareImageView nextTrack;

    private ImageButton skipButton;
    private ImageButton achiveButton;
    private ImageButton filterButton;

    /**
     * Passed unchanged as the name argument of every MixClient call that fetches or changes the
     * video.
     */
    private String name;
    private int trackNum;

    /**
     * Last response that carried a video; null until the first one arrives. A response without a
     * video leaves it unchanged, so it can still hold the previous track.
     */
    private JsonCurrentVideo current;

    /**
     * Every view is looked up under parent, so parent's layout must contain all these ids. The
     * listener fields are already initialized when the constructor body runs, so bindEvents can
     * attach them here.
     */
    public MixMode(MixOwner owner, ProfilesApp app, View parent, String name) {
        this.owner = owner;
        this.app = app;
        this.name = name;

        noSongLayout = parent.findViewById(R.id.noSongLayout);
        mixButtonsLayout = parent.findViewById(R.id.mixButtonsLayout);

        skipButton = parent.findViewById(R.id.skipButton);
        achiveButton = parent.findViewById(R.id.achiveButton);
        filterButton = parent.findViewById(R.id.filterButton);

        previousTrack = parent.findViewById(R.id.previousTrack);
        thumbsdown = parent.findViewById(R.id.thumbsdown);
        playVideo = parent.findViewById(R.id.playVideo);
        thumbsup = parent.findViewById(R.id.thumbsup);
        nextTrack = parent.findViewById(R.id.nextTrack);

        bindEvents();
    }

    private void bindEvents() {
        skipButton.setOnClickListener(skipClickListener);
        achiveButton.setOnClickListener(archiveClickListener);
        filterButton.setOnClickListener(filterClickListener);
        previousTrack.setOnClickListener(previousClickListener);
        thumbsdown.setOnClickListener(thumbsdownClickListener);
        playVideo.setOnClickListener(playClickListener);
        thumbsup.setOnClickListener(thumbsupClickListener);
        nextTrack.setOnClickListener(nextClickListener);
    }

    @Override
    public void setVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the layout space. The skip and archive buttons are not
        // affected.
        mixButtonsLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        filterButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Besides the five track controls, the owner is told to enable its own buttons too.
     */
    private void enableMixButtons() {
        enableButton(previousTrack);
        enableButton(thumbsdown);
        enableButton(playVideo);
        enableButton(thumbsup);
        enableButton(nextTrack);
        owner.enableButtons();
    }

    /**
     * Buttons are compared by reference: the given one is set to full alpha and each of the other
     * four is darkened.
     */
    private void highlightButton(SquareImageView button) {
        button.setAlpha(255);

        if (button != previousTrack)
            darkenButton(previousTrack);
        if (button != thumbsdown)
            darkenButton(thumbsdown);
        if (button != playVideo)
            darkenButton(playVideo);
        if (button != thumbsup)
            darkenButton(thumbsup);
        if (button != nextTrack)
            darkenButton(nextTrack);
    }

    /**
     * For example, with nextTrack it sets next to full alpha and disables it, then darkens the
     * other four. With null no button is disabled and all five are darkened. The disabled button
     * stays disabled until a handler calls enableMixButtons.
     */
    private void disableMixButtons(SquareImageView button) {
        if (button != null) {
            button.setAlpha(255);
            button.setEnabled(false);
        }

        if (button != previousTrack)
            darkenButton(previousTrack);
        if (button != thumbsdown)
            darkenButton(thumbsdown);
        if (button != playVideo)
            darkenButton(playVideo);
        if (button != thumbsup)
            darkenButton(thumbsup);
        if (button != nextTrack)
            darkenButton(nextTrack);
    }

    /**
     * Shows loading and disables all five controls; videoHandler's onComplete later calls showMain
     * and re-enables them.
     */
    public void startMix() {
        owner.showLoading();

        disableButton(previousTrack);
        disableButton(thumbsdown);
        disableButton(playVideo);
        disableButton(thumbsup);
        disableButton(nextTrack);

        requestMix();
    }

    public void requestMix() {
        requestVideo();
    }

    private void requestVideo() {
        MixClient client = app.getMixClient();

        client.getVideo(owner, name, videoHandler, owner.getErrorHandler());
    }

    /**
     * Order matters: the main view and controls are restored before showSong. Any
     * NoContextException from showSong propagates out of onComplete.
     */
    private final ResultHandler<JsonCurrentVideo> videoHandler = new ResultHandler<JsonCurrentVideo>() {
        @Override
        public void onComplete(JsonCurrentVideo jsonData) throws NoContextException {
            owner.showMain();
            enableMixButtons();

            showSong(jsonData);
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };

    /**
     * With no video, the owner hides its video layouts and noSongLayout is shown; the method
     * returns before current is touched. Otherwise playback starts at the position carried in the
     * response.
     */
    private void showSong(JsonCurrentVideo jsonCurrentVideo) throws NoContextException {
        if (jsonCurrentVideo.getVideo() == null) {
            owner.hideVideoLayouts();

            noSongLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            noSongLayout.setVisibility(View.GONE);
            owner.showVideoLayouts();
        }

        current = jsonCurrentVideo;
        owner.displaySong(current);
        owner.startVideo(current.getVideo().getYoutubeID(), current.getPosition());
        owner.showVideoLayouts();
    }

    /**
     * Started for a result so that the owner receives the archive's outcome under REQUEST_VIDEO.
     */
    private void archive() throws NoContextException {
        Intent intent = new Intent(owner.getFragmentContext(), ArchiveActivity.class);
        // REQUEST_VIDEO identifies the archive result when it comes back to the owner.
        owner.startForResult(intent, MainActivity.REQUEST_VIDEO);
    }

    private void filter() throws NoContextException {
        Intent filterIntent = new Intent(owner.getFragmentContext(), FilterActivity.class);
        owner.startActivity(filterIntent);
    }

    /**
     * Reports the current video together with the video fragment's live position, not the position
     * stored in current. Errors go to the activity-level error handler, and postCurrentHandler
     * discards the response.
     */
    public void saveCurrent () throws NoContextException {
        if (current == null)
            return;

        PostCurrentVideo post = createPostCurrent(current);

        if (post != null) {
            MixClient client = app.getMixClient();

            client.postCurrent(owner, post, postCurrentHandler, owner.getActivityErrorHandler());
        }
    }

    /**
     * Returns null when there is no video; otherwise the position is read from the owner's video
     * fragment at call time.
     */
    private PostCurrentVideo createPostCurrent(JsonCurrentVideo jsonCurrentVideo) {
        if (jsonCurrentVideo == null || jsonCurrentVideo.getVideo() == null)
            return null;

        return new PostCurrentVideo(jsonCurrentVideo.getVideo().getYoutubeID(), owner.getVideoFragment().getPosition());
    }

    private final ResultHandler<JsonResponse> postCurrentHandler = new ResultHandler<JsonResponse>() {

        @Override
        public void onComplete(JsonResponse jsonObject) {

        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };

    /**
     * After previous is disabled and lit, the request carries the current video and live position.
     * The reply is treated as a new video by videoHandler, which re-enables the controls.
     */
    public void postPrevious() {
        if (current == null)
            return;

        disableMixButtons(previousTrack);
        PostCurrentVideo post = createPostCurrent(current);

        MixClient client = app.getMixClient();
        client.postPrevious(owner, name, post, videoHandler, owner.getErrorHandler());
    }

    public void postNext() {
        if (current == null)
            return;

        disableMixButtons(nextTrack);
        PostCurrentVideo post = createPostCurrent(current);

        MixClient client = app.getMixClient();
        client.postNext(owner, name, post, videoHandler, owner.getErrorHandler());
    }

    /**
     * id comes from the thumbs-up listener and is non-empty there. Thumbs-up stays disabled until
     * likeHandler completes; likeHandler then re-enables the controls and passes the returned item
     * key to owner.likeTrack.
     */
    public void postLike(String id) {
        PostInterest2 post = new PostInterest2("searchTrack", id, "like", "mainPlaylist");

        disableMixButtons(thumbsup);

        InterestsClient client = app.getInterestsClient();
        client.postInterestv4(owner, post, likeHandler, owner.getErrorHandler());
    }

    private final ResultHandler<JsonItemInterest2> likeHandler = new ResultHandler<JsonItemInterest2>() {
        @Override
        public void onComplete(JsonItemInterest2 jsonObject) {
            enableMixButtons();

            owner.likeTrack(jsonObject.getItemKey());
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };

    /**
     * Mirrors postLike with "dislike": thumbs-down stays disabled until dislikeHandler re-enables
     * the controls and reports the item key to owner.dislikeTrack.
     */
    public void postDislike(String id) {
        PostInterest2 post = new PostInterest2("searchTrack", id, "dislike", "mainPlaylist");

        disableMixButtons(thumbsdown);

        InterestsClient client = app.getInterestsClient();
        client.postInterestv4(owner, post, dislikeHandler, owner.getErrorHandler());
    }

    private final ResultHandler<JsonItemInterest2> dislikeHandler = new ResultHandler<JsonItemInterest2>() {
        @Override
        public void onComplete(JsonItemInterest2 jsonObject) {
            enableMixButtons();

            owner.dislikeTrack(jsonObject.getItemKey());
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };

    /**
     * Passing null means no control stays lit: all five are darkened while the skip request is
     * pending.
     */
    private void getSkip() {
        disableMixButtons(null);

        MixClient client = app.getMixClient();
        client.getSkip(owner, name, videoHandler, owner.getErrorHandler());
    }

    /**
     * Leaves the control state as it is; the resulting video still arrives through videoHandler.
     */
    public void postBlocked(JsonBlocked blocked) {
        MixClient client = app.getMixClient();

        client.postBlocked(owner, name, blocked, videoHandler, owner.getErrorHandler());
    }

    /**
     * Three states: TRUE lights thumbs-up and darkens thumbs-down, FALSE does the reverse, and
     * null shows both. Boolean.TRUE.equals keeps a null argument from throwing.
     */
    public void showTrackLiked (Boolean liked) {
        if (Boolean.TRUE.equals(liked)) {
            displayButton(thumbsup);
            darkenButton(thumbsdown);
        } else if (Boolean.FALSE.equals(liked)) {
            darkenButton(thumbsup);
            displayButton(thumbsdown);
        } else {
            displayButton(thumbsup);
            displayButton(thumbsdown);
        }
    }

    private final View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getSkip();
        }
    };

    private final View.OnClickListener archiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                archive();
            } catch (NoContextException e) {
            }
        }
    };

    private final View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                filter();
            } catch (NoContextException e) {
            }
        }
    };

    /**
     * Previous and next are delegated to the owner rather than calling postPrevious or postNext
     * here.
     */
    private final View.OnClickListener previousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                owner.previousTrack();
            } catch (NoContextException e) {
            }
        }
    };

    private final View.OnClickListener thumbsdownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no track key, nothing is posted and the controls stay as they are.
            String key = owner.getTrackKey();
            if (!StringUtil.isEmpty(key))
                postDislike(key);
        }
    };

    private final View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only toggles playback; the icon is switched separately through setToPause and
            // setToPlay.
            owner.getVideoFragment().flip();
        }
    };

    private final View.OnClickListener thumbsupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String key = owner.getTrackKey();
            if (!StringUtil.isEmpty(key))
                postLike(key);
        }
    };

    private final View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                owner.nextTrack();
            } catch (NoContextException e) {
            }
        }
    };

    public void setToPause() {
        playVideo.setImageResource(R.drawable.pause);
    }

    public void setToPlay() {
        playVideo.setImageResource(R.drawable.play);
    }
}
