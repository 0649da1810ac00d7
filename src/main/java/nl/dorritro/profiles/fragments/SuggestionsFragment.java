/*
 * Lists suggested friend profiles in a RecyclerView with pull-to-refresh. Both start and a swipe
 * from the top request suggestions from the friends client. resultHandler fills the adapter and
 * shows the main view, then asks the image client for all pictures in one batch, and each returned
 * bitmap is stored on its Profile. Invite, confirm and ignore taps post a request keyed by the
 * tapped profile's key. The matching result handler finds profiles whose key equals the returned
 * item key and either removes them or updates their flags. Errors go to the handler from
 * getErrorHandler(view), image errors to getImageErrorHandler(view).
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Iterator;
import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.ProfilesAdapter;
import nl.dorritro.profiles.client.BatchResultHandler;
import nl.dorritro.profiles.client.FriendsClient;
import nl.dorritro.profiles.client.ImageClient;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Profile;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.ObjectsUtil;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonCreatedResponse;
import nl.dordalix.models.JsonProfilesResponse;
import nl.dordalix.models.request.PostFriendInvite2;

public class SuggestionsFragment extends StartStopFragment  {
    private ProfilesAdapter profilesAdapter;
    private RecyclerView recyclerView;
    private SwipyRefreshLayout swipeRefreshLayout;
    /**
     * Inflated once and kept across onCreateView calls. It is also the view passed to showMain and
     * to the error handler lookups.
     */
    private View view;

    private final ResultHandler<JsonProfilesResponse> resultHandler = new ResultHandler<JsonProfilesResponse>() {
        @Override
        public void onComplete(JsonProfilesResponse data) throws NoContextException {
            // The refresh spinner is stopped before anything else. A NoContextException from
            // getApp or getImageErrorHandler later in this method reaches the caller only after
            // the list has already been updated.
            hideLoading();
            // Each response replaces the adapter's profiles with a list freshly built from the
            // JSON. Pictures are then requested once, for the keys of all these profiles together.
            List<Profile> profiles = Profile.fromJson(data.getProfiles());
            profilesAdapter.setProfiles(profiles);
            profilesAdapter.notifyDataSetChanged();

            // Show main view
            showMain(view);

            // Get pictures, call only once for all profiles!
            getApp().getImageClient().getPictures(
                SuggestionsFragment.this, Profile.getKeys(profiles), profiles, profileImagesHandler, getImageErrorHandler(view));
        }

        @Override
        public void onMoved(WebResponse response) {}
    };

    private final SwipyRefreshLayout.OnRefreshListener onRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            // Only a swipe from the top reloads. Other directions are ignored, and so is a
            // NoContextException.
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                try {
                    // Refresh items
                    getSuggestions();
                } catch (NoContextException e) {
                    // Ignore
                }
            }
        }
    };

    /**
     * Each completed picture is stored on the Profile it belongs to, and the whole list is
     * redrawn.
     */
    private BatchResultHandler<Bitmap, Profile> profileImagesHandler = new BatchResultHandler<Bitmap, Profile>() {
        @Override
        public void onComplete(Profile profile, String profileKey, Bitmap item) {
            profile.setPictureBitmap(item);
            profilesAdapter.notifyDataSetChanged();
        }

        @Override
        public String onMoved(Profile profile, String profileKey, WebResponse response) {
            return "";
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // The view is inflated only the first time and reused afterwards.
            view = inflater.inflate(R.layout.fragment_suggestions, container, false);
        }

        // If the application cannot be reached, the rest of the setup is skipped and the exception
        // is ignored. The adapter and refresh listener then stay unset.
        try {
            recyclerView = view.findViewById(R.id.recyclerView);
            profilesAdapter = new ProfilesAdapter(
                getFragmentContext(),
                getApp().getTextProvider());
            // There is one listener each for invite, confirm and ignore. Each posts a request with
            // the tapped profile's key and reports back through its own ResultHandler.
            profilesAdapter.setInviteListener(inviteClickListener);
            profilesAdapter.setConfirmListener(confirmClickListener);
            profilesAdapter.setIgnoreListener(ignoreClickListener);
            recyclerView.setAdapter(profilesAdapter);
            setupRecyclerViewDivider(recyclerView);

            swipeRefreshLayout = view.findViewById(R.id.swipyRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
        catch (NoContextException ex) {
            // Ignore
        }

        return view;
    }

    /**
     * Used by both start and the top swipe. Results arrive in resultHandler and failures in the
     * status fragment's error handler. getErrorHandler(view) may itself throw NoContextException.
     */
    private void getSuggestions() throws NoContextException {
        // Get suggested friends
        getApp().getFriendsClient().getSuggestions(
            this,
            resultHandler,
            getErrorHandler(view));
    }

    protected void hideLoading() {
        // Posted through the view so that setRefreshing(false) runs on the UI thread, whatever
        // thread called hideLoading.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private final OnRecyclerItemClickListener<Profile> inviteClickListener = new OnRecyclerItemClickListener<Profile>() {
        @Override
        public void onItemClick(Profile profile) throws NoContextException {
            // Send friend request to this profile
            getApp().getFriendsClient().postInvite(
                SuggestionsFragment.this,
                new PostFriendInvite2(profile.getProfileKey()),
                invitedResultHandler,
                getErrorHandler(view));
        }
    };

    private final OnRecyclerItemClickListener<Profile> confirmClickListener = new OnRecyclerItemClickListener<Profile>() {
        @Override
        public void onItemClick(Profile profile) throws NoContextException {
            // Send accept request
            getApp().getFriendsClient().postAccept(
                SuggestionsFragment.this,
                new PostFriendInvite2(profile.getProfileKey()),
                acceptResultHandler,
                getErrorHandler(view));
        }
    };

    private final OnRecyclerItemClickListener<Profile> ignoreClickListener = new OnRecyclerItemClickListener<Profile>() {
        @Override
        public void onItemClick(Profile profile) throws NoContextException {
            // Send ignore request
            getApp().getFriendsClient().postIgnore(
                SuggestionsFragment.this,
                new PostFriendInvite2(profile.getProfileKey()),
                ignoreResultHandler,
                getErrorHandler(view));
        }
    };

    private final ResultHandler<JsonCreatedResponse> acceptResultHandler = new ResultHandler<JsonCreatedResponse>() {
        @Override
        public void onComplete(JsonCreatedResponse data) {
            // Accepted, filter from list
            Iterator<Profile> iterator = profilesAdapter.getProfiles().iterator();
            // Removal goes through the iterator so the adapter's list can change while it is being
            // walked. Every profile whose key matches the returned item key is removed, with one
            // notify per match.
            while (iterator.hasNext()) {
                Profile p = iterator.next();
                // Check if item matches with response
                if (ObjectsUtil.equals(p.getProfileKey(), data.getItemKey())) {
                    // Match, remove from list
                    iterator.remove();
                    profilesAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onMoved(WebResponse response) {}
    };

    /**
     * The profile stays in the list; only its invite flag is set to false, for each entry whose
     * key matches the response.
     */
    private final ResultHandler<JsonCreatedResponse> ignoreResultHandler = new ResultHandler<JsonCreatedResponse>() {
        @Override
        public void onComplete(JsonCreatedResponse data) {
            // Ignored, modify entry
            for (Profile p : profilesAdapter.getProfiles()) {
                // Check if item matches with response
                if (ObjectsUtil.equals(p.getProfileKey(), data.getItemKey())) {
                    // Clear the invite flag
                    p.getJsonProfile().setInvite(false);
                    profilesAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onMoved(WebResponse response) {}
    };

    /**
     * Matching entries are marked as invited instead of removed. A plain for loop suffices because
     * only flags change, not the list itself.
     */
    private final ResultHandler<JsonCreatedResponse> invitedResultHandler = new ResultHandler<JsonCreatedResponse>() {
        @Override
        public void onComplete(JsonCreatedResponse data) {
            // Invited, modify entry
            for (Profile p : profilesAdapter.getProfiles()) {
                // Check if item matches with response
                if (ObjectsUtil.equals(p.getProfileKey(), data.getItemKey())) {
                    // Set item invited
                    p.getJsonProfile().setInvited(true);
                    profilesAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onMoved(WebResponse response) {}
    };

    /**
     * Each call to start loads the suggestions again through getSuggestions.
     */
    @Override
    protected void start() throws NoContextException {
        // Started
        getSuggestions();
    }

    @Override
    protected  void stop() {

    }
}
