/*
 * Shows a list of friend profiles and fills in each friend's picture as it arrives. setFriends
 * must run after onCreateView, because it sets an adapter on the RecyclerView looked up there. It
 * wraps each profile in a Friend, gives that list to a new adapter, then asks the image client for
 * one picture per profile key. Each finished image is stored on its Friend and the whole adapter
 * is redrawn. Tapping a friend asks the parent fragment to switch to a FriendFragment for that
 * friend's profile key.
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.FriendsAdapter;
import nl.dorritro.profiles.client.BatchResultHandler;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.ImageClient;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Friend;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonProfile;

public class FriendsFragment extends FragmentBase {
    private View view;
    private RecyclerView friendsView;
    private FriendsAdapter friendsAdapter;

    /**
     * The Friend handed back is the same instance held in the adapter's list, so setting its image
     * and calling notifyDataSetChanged is enough to show it; onMoved just returns an empty string
     * to the client.
     */
    private BatchResultHandler<Bitmap, Friend> profileImagesHandler = new BatchResultHandler<Bitmap, Friend>() {
        @Override
        public void onComplete(Friend value, String batch, Bitmap result) {
            value.setImage(result);
            friendsAdapter.notifyDataSetChanged();
        }

        @Override
        public String onMoved(Friend value, String batch, WebResponse response) {
            return "";
        }
    };
    private List<Friend> friends;
    private final OnRecyclerItemClickListener<Friend> friendClickListener = new OnRecyclerItemClickListener<Friend>() {
        @Override
        public void onItemClick(Friend item) {
            // The cast requires the parent fragment to be a FragmentBase, otherwise a
            // ClassCastException is thrown; the new fragment receives the tapped friend's key
            // under "profileKey".
            try {
                ((FragmentBase)getParentFragment()).changeFragment(new FriendFragment(), "profileKey", item.getJsonFriend().getProfileKey());
            } catch (NoContextException e) {
                // Should not happen
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated only on the first call and reused afterwards, while the
        // RecyclerView lookup is repeated on every call.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_friends, container, false);
        }

        friendsView = this.view.findViewById(R.id.friendsView);

        return this.view;
    }

    public void setFriends(List<JsonProfile> profiles, ErrorHandler errorHandler) throws NoContextException {
        List<String> profileKeys = new ArrayList<>();
        List<Friend> friendList = new ArrayList<>();
        // Keys and Friend objects are appended in step, so the nth key belongs to the nth Friend
        // when both lists go to getPictures; an empty profile list still installs an empty adapter
        // and requests no pictures.
        for (JsonProfile friend: profiles) {
            friendList.add(new Friend(friend));
            profileKeys.add(friend.getProfileKey());
        }
        this.friends = friendList;
        this.friendsAdapter = new FriendsAdapter(getFragmentContext(), this.friends, this.friendClickListener);
        friendsView.setAdapter(this.friendsAdapter);
        ImageClient imageClient = this.getApp().getImageClient();
        imageClient.getPictures(this, profileKeys, friendList, profileImagesHandler, errorHandler);
    }
}
