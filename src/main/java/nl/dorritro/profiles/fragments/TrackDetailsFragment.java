/*
 * Shows one track's details and lets the user add it to the main playlist, show it in the mix or
 * play it in swipe. start() shows the loading state and asks the mix client for the track.
 * trackResultHandler then fills the title, image, friend likes, button states and interest
 * settings, and shows the main content. The loaded response is kept in the track field, which the
 * show-in-mix and play-in-swipe clicks read, so those clicks depend on the load having finished.
 * The add and show-in-mix clicks go through client calls whose handlers disable the add button or
 * show an ad and switch to the mix.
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
import nl.dorritro.profiles.util.StringUtil;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonItemInterest;
import nl.dordalix.models.JsonProfile;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchTrackResponse;
import nl.dordalix.models.request.PostCurrentVideo;
import nl.dordalix.models.request.PostStringList;

public class TrackDetailsFragment extends StartStopFragment {

    public final static String TRACK_KEY = "trackKey";
    private View view;
    private TextView titleText;
    private TextView subTitleText;
    private TextView friendsLikesText;
    private FriendsFragment friendsFragment;
    private Button addToPlaylistButton;
    private Button showInMixButton;
    private Button playInSwipeButton;
    private String trackKey;
    private String userKey;
    /**
     * Stays null until trackResultHandler completes, and is replaced on each reload.
     */
    private JsonSearchTrack track;
    private InterestSettingsFragment interestSettingsFragment;
    private ImageView trackImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept across calls so a recreated view reuses it, while the
        // lookups and listeners below are reassigned each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_trackdetails, container, false);
        }
        // A NoContextException from getApp() ends setup early, leaving later fields unassigned and
        // their buttons without listeners.
        try {
            // Missing arguments default to an empty string instead of null.
            trackKey = getArguments().getString(TRACK_KEY, "");
            userKey = getArguments().getString("userKey", "");

            titleText = view.findViewById(R.id.titleText);
            subTitleText = view.findViewById(R.id.subTitleText);
            trackImage = view.findViewById(R.id.trackImage);
            friendsLikesText = view.findViewById(R.id.friendsLikesText);
            friendsFragment = (FriendsFragment) getChildFragmentManager().findFragmentById(R.id.friendsFragment);
            addToPlaylistButton = view.findViewById(R.id.addToPlaylistButton);
            // The playlist button appears only when the app reports playlist support, and the mix
            // button likewise only when it reports play-in-swipe support.
            addToPlaylistButton.setVisibility(getApp().supportsPlaylist() ? View.VISIBLE : View.GONE);
            addToPlaylistButton.setOnClickListener(addToPlaylistListener);
            interestSettingsFragment = (InterestSettingsFragment) getChildFragmentManager().findFragmentById(R.id.interestSettingsFragment);
            showInMixButton = view.findViewById(R.id.showInMixButton);
            showInMixButton.setVisibility(getApp().supportsPlayInSwipe() ? View.VISIBLE : View.GONE);
            showInMixButton.setOnClickListener(mixOnClickListener);
            playInSwipeButton = view.findViewById(R.id.playInSwipeButton);
            playInSwipeButton.setOnClickListener(playInSwipeClickListener);
        } catch (NoContextException ignored) {
        }
        return view;
    }

    @Override
    protected void start() throws NoContextException {
        showLoading(view);
        // The track is looked up in "mainPlaylist", and the response also carries whether it is
        // already in that list.
        getApp().getMixClient().getTrack(this, trackKey, "mainPlaylist", trackResultHandler, getErrorHandler(view));
    }

    private final ResultHandler<JsonSearchTrackResponse> trackResultHandler = new ResultHandler<JsonSearchTrackResponse>() {
        @Override
        public void onMoved(WebResponse response) {
            // ignore
        }

        @Override
        public void onComplete(JsonSearchTrackResponse response) throws NoContextException {
            checkUserKey(userKey);
            track = response.getTrack();
            getTrackImage(response.getTrack().getItemKey());
            titleText.setText(response.getTrack().getTitle());
            // The subtitle joins the video title with the track position formatted by
            // StringUtil.toTime in parentheses.
            subTitleText.setText(response.getTrack().getVideo().getTitle() + " (" + StringUtil.toTime(response.getTrack().getPosition()) + ")");
            List<JsonProfile> friendLikes = response.getFriendLikes();
            // A null friend list leaves both the likes text and the friends fragment as they were.
            if (friendLikes != null) {
                friendsLikesText.setText(getApp().getTextProvider().getFriendsLikeThis(response.getFriendLikes().size()));
                friendsFragment.setFriends(friendLikes, getImageErrorHandler(view));
            }
            // Play in swipe is offered only when the track has a non-empty view song key, which
            // the click passes on.
            playInSwipeButton.setVisibility(StringUtil.isEmpty(track.getViewSongKey()) ? View.GONE : View.VISIBLE);
            // Boolean.TRUE.equals treats a null flag like false, so the button stays enabled
            // unless the response says true.
            addToPlaylistButton.setEnabled(!Boolean.TRUE.equals(response.getInPlaylist()));
            // Interest settings are bound with the type "searchTrack" and the track's item key,
            // and seeded with the interest from the same response.
            interestSettingsFragment.attach("searchTrack", response.getTrack().getItemKey(), response.getInterest(), getErrorHandler(view));
            showMain(view);
        }
    };

    private final View.OnClickListener mixOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view1) {
            try {
                postCurrent();
            } catch (NoContextException ignored) {
            }
        }
    };

    private final View.OnClickListener playInSwipeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                getProfilesActivity().playInSwipe(track.getViewSongKey());
            } catch (NoContextException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The bitmap is set on trackImage when it arrives, and image errors go to the image error
     * handler rather than the page one.
     */
    private void getTrackImage(String key) throws NoContextException {
        getApp().getImageClient().getTrack(this, key, new ResultHandler<Bitmap>() {
            @Override
            public void onMoved(WebResponse response) {
            }

            @Override
            public void onComplete(Bitmap result) {
                trackImage.setImageBitmap(result);
            }
        }, getImageErrorHandler(view));
    }

    private void postCurrent() throws NoContextException {
        // The track position is scaled by 1000, so a position of 75 is posted as 75000.
        PostCurrentVideo current = new PostCurrentVideo(
                track.getYoutubeID(),
                track.getPosition() * 1000);
        getApp().getMixClient().postCurrent(this, current, showInMixResultHandler, getErrorHandler(view));
    }

    private final ResultHandler<JsonResponse> showInMixResultHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onMoved(WebResponse response) {
            // ignore
        }

        @Override
        public void onComplete(JsonResponse response) throws NoContextException {
            // The ad is shown first, then the activity switches to the mix view.
            getApp().showAd();
            getProfilesActivity().showMix();
        }
    };

    private final View.OnClickListener addToPlaylistListener = new View.OnClickListener() {
        @Override
        public void onClick(View view1) {
            try {
                // The track key is sent as a one-element string list to "mainPlaylist", with
                // errors reported against the clicked view.
                getApp().getListsClient().postAdd(
                        TrackDetailsFragment.this,
                        "mainPlaylist",
                        new PostStringList(trackKey),
                        addToPlaylistResultHandler,
                        getErrorHandler(view1));
            } catch (NoContextException ignored) {
            }
        }
    };

    private final ResultHandler<JsonResponse> addToPlaylistResultHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onMoved(WebResponse response) {
            // ignore
        }

        @Override
        public void onComplete(JsonResponse response) {
            // disable add button
            addToPlaylistButton.setEnabled(false);
        }
    };

    /**
     * Nothing is released on stop, because requests are tied to this fragment through the client
     * calls.
     */
    @Override
    protected void stop() {
    }
}
