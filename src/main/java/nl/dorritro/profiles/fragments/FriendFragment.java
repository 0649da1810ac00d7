/*
 * Shows one friend's profile: the name, the interest aggregations and the friend list. start()
 * fetches the profile for the key from the arguments. Its handler fills the name fragment, sets up
 * the interests, requests that profile's aggregations, shows the friend count and hands the
 * friends to the child list before switching to the main view. refresh() reloads only the
 * aggregations. Tapping an interest opens an InterestsListFragment for that interest's profile,
 * day and type.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.itf.RecyclerEntry;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Interest;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonProfileResponse;

public class FriendFragment extends InterestsFragmentBase {
    public static final String PROFILE_KEY = "profileKey";
    private View view;
    private TextView friendsTextView;
    private String profileKey;
    private ProfileNameFragment profileNameFragment;
    private FriendsFragment friendsFragment;

    /**
     * The listener has a raw type, so items arrive as Object and are filtered by type here.
     */
    private final OnRecyclerItemClickListener onRecyclerItemClickListener = new OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(Object o) throws NoContextException {
            // Entries that are not Interests, or that have no profile, are skipped, because the
            // next screen is keyed by a profile.
            if (!(o instanceof Interest)) {
                return;
            }
            Interest item = (Interest) o;

            if(item.getProfile() == null) {
                return;
            }

            InterestsListFragment interestsListFragment = new InterestsListFragment();

            Bundle args = new Bundle();
            args.putString(PROFILE_KEY, item.getProfile().getProfileKey());
            // The day is passed negated: an item with day 3 is passed as -3.
            args.putLong("day", -item.getDay());
            // userKey carries the app's current profile key, the same argument FragmentBase's
            // keyed changeFragment overloads set.
            args.putString("userKey", getApp().getProfile().getProfileKey());
            args.putString("type", item.getItem().getType());
            interestsListFragment.setArguments(args);
            changeFragment(interestsListFragment);
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_friend, container, false);
        }
        createViews(view);
        profileNameFragment = (ProfileNameFragment) getChildFragmentManager().findFragmentById(R.id.profileNameFragment);
        friendsTextView = view.findViewById(R.id.friendsTextView);
        friendsFragment = (FriendsFragment) getChildFragmentManager().findFragmentById(R.id.friendsFragment);
        // The creator must set arguments, with the profile key under PROFILE_KEY, because
        // getArguments() is read without a null check.
        profileKey = getArguments().getString(PROFILE_KEY);
        return view;
    }

    @Override
    protected void refresh() throws NoContextException {
        showLoading(view);
        // The key is read straight from the arguments, so a refresh does not wait for the profile
        // request.
        String key = getArguments().getString(PROFILE_KEY);
        getApp().getInterestsClient().getAggregations(this, key, getAggregationResultHandler(), getErrorHandler(view));
    }

    @Override
    protected OnRecyclerItemClickListener<RecyclerEntry> getOnItemClickListener() {
        return onRecyclerItemClickListener;
    }

    @Override
    protected void start() throws NoContextException {
        // With no key, no profile request is made and the view stays as it is.
        if(profileKey != null) {
            getApp().getProfilesClient().getProfile(this, profileKey, profileHandler, getErrorHandler(view));
        }
    }

    @Override
    protected void stop() {}

    private ResultHandler<JsonProfileResponse> profileHandler = new ResultHandler<JsonProfileResponse>(){
        @Override
        public void onComplete(JsonProfileResponse response) throws NoContextException {
            profileNameFragment.setProfile(response.getProfile(), getImageErrorHandler(view));
            setupInterests();

            // Get interests for profile
            getApp().getInterestsClient().getAggregations(FriendFragment.this, response.getProfile().getProfileKey(), getAggregationResultHandler(), getErrorHandler(view));

            friendsTextView.setText(getApp().getTextProvider().getCountFriends(response.getFriends().size()));
            // friendsFragment is null when the layout has no child with that id; the count is
            // still shown, but no list.
            if(friendsFragment != null) {
                friendsFragment.setFriends(response.getFriends(), getImageErrorHandler(view));
            }
            showMain(view);
        }

        @Override
        public void onMoved(WebResponse response) { }
    };
}
