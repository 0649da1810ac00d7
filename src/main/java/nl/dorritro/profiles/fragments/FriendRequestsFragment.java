/*
 * Lists incoming friend requests with accept and ignore actions. onCreateView builds the adapter
 * and wires both buttons. setProfiles, which must come after that, supplies the profiles, the
 * error handler and the parent to refresh, then starts loading the pictures. Accept and ignore
 * post the profile's key through the friends client, and on success the matching profile is
 * removed from the adapter's list. An accept also refreshes the parent, and each downloaded
 * picture is stored on its profile and redraws the list.
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.ProfilesAdapter;
import nl.dorritro.profiles.client.BatchResultHandler;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.itf.Refreshable;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Profile;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.ObjectsUtil;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonCreatedResponse;
import nl.dordalix.models.request.PostFriendInvite2;

public class FriendRequestsFragment extends FragmentBase {
    private RecyclerView recyclerView;
    private View view;
    private ProfilesAdapter profilesAdapter;
    /**
     * Set by setProfiles and shared by the accept and ignore requests.
     */
    private ErrorHandler errorHandler;
    /**
     * Set by setProfiles and refreshed after each accepted request.
     */
    private Refreshable parent;

    private final OnRecyclerItemClickListener<Profile> ignoreClickListener = new OnRecyclerItemClickListener<Profile>(){
        @Override
        public void onItemClick(Profile item) throws NoContextException {
            // Ignore
            PostFriendInvite2 invite = new PostFriendInvite2(item.getProfileKey());
            getApp().getFriendsClient().postIgnore(FriendRequestsFragment.this, invite, ignoreResultHandler, errorHandler);
        }
    };

    private final OnRecyclerItemClickListener<Profile> acceptClickListener = new OnRecyclerItemClickListener<Profile>(){
        @Override
        public void onItemClick(Profile item) throws NoContextException {
            // Accept request
            PostFriendInvite2 invite = new PostFriendInvite2(item.getProfileKey());
            getApp().getFriendsClient().postAccept(FriendRequestsFragment.this, invite, acceptResultHandler, errorHandler);
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_friendrequests, container, false);
        }

        try {
            recyclerView = view.findViewById(R.id.recyclerView);

            // If the fragment is detached, NoContextException skips the adapter setup and the view
            // is returned without an adapter.
            profilesAdapter = new ProfilesAdapter(getFragmentContext(), getApp().getTextProvider());
            profilesAdapter.setConfirmListener(acceptClickListener);
            profilesAdapter.setIgnoreListener(ignoreClickListener);

            recyclerView.setAdapter(profilesAdapter);
        } catch (NoContextException e) {

        }
        return view;
    }

    private final ResultHandler<JsonCreatedResponse> ignoreResultHandler =
            new ResultHandler<JsonCreatedResponse>(){
        @Override
        public void onComplete(JsonCreatedResponse response) {
            // An Iterator is used so that entries can be removed during the loop. Each profile
            // whose key equals the returned item key is removed, duplicates included, and the list
            // is redrawn after each removal.
            Iterator<Profile> iterator = profilesAdapter.getProfiles().iterator();
            while(iterator.hasNext()){
                Profile profile = iterator.next();
                if(ObjectsUtil.equals(profile.getProfileKey(), response.getItemKey())){
                    iterator.remove();
                    profilesAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onMoved(WebResponse response) { }
    };

    private final ResultHandler<JsonCreatedResponse> acceptResultHandler =
            new ResultHandler<JsonCreatedResponse>(){
        @Override
        public void onComplete(JsonCreatedResponse response) throws NoContextException {
            // The same removal as for an ignore; the parent's refresh then follows.
            Iterator<Profile> iterator = profilesAdapter.getProfiles().iterator();
            while(iterator.hasNext()){
                Profile profile = iterator.next();
                if(ObjectsUtil.equals(profile.getProfileKey(), response.getItemKey())){
                    iterator.remove();
                    profilesAdapter.notifyDataSetChanged();
                }
            }

            parent.refresh();
        }

        @Override
        public void onMoved(WebResponse response) { }
    };

    /**
     * Receives one callback per downloaded picture, together with the Profile it belongs to.
     */
    private BatchResultHandler<Bitmap, Profile> profileImagesHandler = new BatchResultHandler<Bitmap, Profile>(){

        @Override
        public void onComplete(Profile item, String url, Bitmap result) {
            // The bitmap is stored on the Profile object itself, so the adapter draws it on the
            // next redraw.
            item.setPictureBitmap(result);
            profilesAdapter.notifyDataSetChanged();
        }

        @Override
        public String onMoved(Profile item, String url, WebResponse response) {
            return "";
        }
    };

    /**
     * errorHandler covers the accept and ignore requests; imageErrorHandler covers the picture
     * downloads.
     */
    public void setProfiles(Refreshable parent, List<Profile> profiles, ErrorHandler errorHandler, ErrorHandler imageErrorHandler) throws NoContextException {
        // Precondition: onCreateView has already run, because profilesAdapter is created there.
        this.parent = parent;
        this.errorHandler = errorHandler;
        profilesAdapter.notifyDataSetChanged();
        profilesAdapter.setProfiles(profiles);
        // The pictures for all given profiles are requested in one batch, and each result reaches
        // profileImagesHandler with its Profile.
        getApp().getImageClient().getPictures(this, Profile.getKeys(profiles), profiles, profileImagesHandler, imageErrorHandler);
    }
}
