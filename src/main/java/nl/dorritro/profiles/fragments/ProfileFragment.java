/*
 * Shows the user's profile, friends and friend requests, or a layout shown when there is no
 * profile. start and refresh call getMe, and profileResponseResultHandler fills the child
 * fragments and then reveals the profile layout. When the app does not require auth, getMe errors
 * go to noAuthErrorHandler. On "unauthorized" with a stored token it sends that token, and
 * statusHandler applies the returned status and calls getMe again. Token rejections clear the
 * stored token and show the no-profile layout. Logout clears activity and app state, then opens
 * the login screen or reloads.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.Restartable;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.itf.Refreshable;
import nl.dorritro.profiles.models.Profile;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.exception.JsonException;
import nl.dordalix.models.JsonProfileResponse;
import nl.dordalix.models.JsonProfileStatus2;

public class ProfileFragment extends StartStopFragment implements Refreshable {

    private View view;
    private TextView friendsTextView;
    private FriendsFragment friendsFragment;
    private ProfileNameFragment profileNameFragment;
    private Button signInButton;
    private Button inviteFacebookFriendsButton;
    private Button inviteAndroidFriendsButton;
    private Button inviteAppFriendsButton;
    private Button logoutButton;
    private View friendsLayout;
    private View profileLayout;
    private View noProfileLayout;
    private Spinner serversSpinner;
    private TextView friendRequestsTextView;
    private FriendRequestsFragment friendRequestsFragment;

    public ProfileFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated tree is cached, so child fragments and widgets are looked up again on the
        // same tree each time.
        if(this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_profile, container, false);
        }
        try {
            this.profileLayout = this.view.findViewById(R.id.profileLayout);
            this.noProfileLayout = this.view.findViewById(R.id.noProfileLayout);
            this.friendRequestsTextView = this.view.findViewById(R.id.friendRequestsTextView);
            // The child fragments come from the child fragment manager by id. The result handler
            // checks friendsFragment and friendRequestsFragment for null before using them.
            this.friendRequestsFragment = (FriendRequestsFragment) getChildFragmentManager()
                    .findFragmentById(R.id.friendRequestsFragment);
            this.profileNameFragment = (ProfileNameFragment) getChildFragmentManager()
                    .findFragmentById(R.id.profileNameFragment);
            this.friendsTextView = this.view.findViewById(R.id.friendsTextView);
            this.friendsFragment = (FriendsFragment)
                    getChildFragmentManager().findFragmentById(R.id.friendsFragment);
            this.inviteAndroidFriendsButton = this.view.findViewById(R.id.inviteAndroidFriendsButton);
            // All three invite buttons use the same support check. INVISIBLE keeps their layout
            // space, whereas GONE would collapse it.
            this.inviteAndroidFriendsButton.setVisibility(getApp().isInviteFriendsSupported()
                    ? View.VISIBLE : View.INVISIBLE);
            this.inviteAndroidFriendsButton.setOnClickListener(this.inviteAndroidFriendsClickListener);
            this.inviteFacebookFriendsButton = this.view.findViewById(R.id.inviteFacebookFriendsButton);
            this.inviteFacebookFriendsButton.setVisibility(getApp().isInviteFriendsSupported()
                    ? View.VISIBLE : View.INVISIBLE);
            this.inviteFacebookFriendsButton.setOnClickListener(this.inviteFacebookFriendsClickListener);
            this.inviteAppFriendsButton = this.view.findViewById(R.id.inviteAppFriendsButton);
            this.inviteAppFriendsButton.setVisibility(getApp().isInviteFriendsSupported()
                    ? View.VISIBLE : View.INVISIBLE);
            this.inviteAppFriendsButton.setOnClickListener(this.inviteAppFriendsClickListener);
            this.logoutButton = this.view.findViewById(R.id.logoutButton);
            this.logoutButton.setOnClickListener(this.logoutClickListener);
            this.signInButton = this.view.findViewById(R.id.signInButton);
            this.signInButton.setOnClickListener(this.loginClickListener);
            this.serversSpinner = this.view.findViewById(R.id.serversSpinner);
            // The activity populates and wires the spinner.
            getProfilesActivity().setupServersSpinner(this.serversSpinner);
            this.friendsLayout = this.view.findViewById(R.id.friendsLayout);
        } catch (NoContextException exception) {

        }
        return view;
    }

    @Override
    protected void start() throws NoContextException {
        load();
    }

    /**
     * The handler for the request is chosen by getErrorHandler at call time, depending on whether
     * auth is required.
     */
    private void load() throws NoContextException {
        showLoading(this.view);
        getApp().getProfilesClient().getMe(this, this.profileResponseResultHandler,
                getErrorHandler());
    }

    /**
     * When auth is required, errors go to the view's standard handler. Otherwise
     * noAuthErrorHandler gets the first look so it can handle token-related errors itself.
     */
    private ErrorHandler getErrorHandler() throws NoContextException {
        if(getApp().requiresAuth()) {
            return getErrorHandler(this.view);
        } else {
            return this.noAuthErrorHandler;
        }
    }

    /**
     * Success goes to statusHandler, which repeats getMe. Rejections go to tokenErrorHandler, not
     * noAuthErrorHandler.
     */
    private void sendToken() throws NoContextException {
       getApp().getProfilesClient().sendToken(this, getApp().getTokenData(),
               this.statusHandler, this.tokenErrorHandler);
    }

    /**
     * Restart and plain exceptions are passed straight to the view's standard handler. Only JSON
     * errors get special handling.
     */
    private final ErrorHandler noAuthErrorHandler  = new ErrorHandler() {
        @Override
        public void onRestart() {
            try {
                getErrorHandler(view).onRestart();
            } catch (NoContextException exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onException(String text, Exception exception,
                                @Nullable Restartable restartable) {
            try {
                getErrorHandler(view).onException(text, exception, restartable);
            } catch (NoContextException noContextException) {
                noContextException.printStackTrace();
            }
        }

        @Override
        public void onJsonException(JsonException jsonException,
                                    @Nullable Restartable restartable) {
            try {
                // requiresAuth is checked again here. For example, "unauthorized" with a stored
                // token while auth is not required sends the token. Without a token, the
                // no-profile layout is shown and no error is reported.
                if (jsonException.getErrorName().equals("unauthorized")) {
                    if(getApp().getProfile().hasToken() && !getApp().requiresAuth()) {
                        sendToken();
                    } else {
                        displayNoProfile();
                        showMain();
                    }
                } else if(jsonException.getErrorName().equals("invalidToken")) {
                    // The string passed to clearToken labels where the token was cleared.
                    getApp().getProfile().clearToken("ProfileFragment.noAuthErrorHandler.onJsonException");
                    displayNoProfile();
                    showMain();
                } else {
                    getErrorHandler(view).onJsonException(jsonException, restartable);
                }
            } catch (NoContextException noContextException) {
            }
        }
    };

    /**
     * Used only for the sendToken request. Either error name clears the stored token, so a
     * rejected token is not sent again by noAuthErrorHandler's "unauthorized" branch. Unlike
     * noAuthErrorHandler, NoContextException propagates out of onJsonException.
     */
    private final ErrorHandler tokenErrorHandler = new ErrorHandler() {
        @Override
        public void onRestart() {
            try {
                getErrorHandler(view).onRestart();
            } catch (NoContextException exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onException(@NonNull String text,
                                @NonNull Exception exception,
                                @Nullable Restartable restartable) {
            try {
                getErrorHandler(view).onException(text, exception, restartable);
            } catch (NoContextException noContextException) {
                noContextException.printStackTrace();
            }
        }

        @Override
        public void onJsonException(@NonNull JsonException jsonException,
                                    @Nullable Restartable restartable) throws NoContextException {
            if (jsonException.getErrorName().equals("unauthorized") ||
                    jsonException.getErrorName().equals("invalidToken")) {
                getApp().getProfile().clearToken(
                        "ProfileFragment.tokenErrorHandler.onJsonException");
                displayNoProfile();
                showMain();

            } else {
                getErrorHandler(view).onJsonException(jsonException, restartable);
            }
        }
    };

    private ResultHandler<JsonProfileStatus2> statusHandler = new ResultHandler<JsonProfileStatus2>() {
        @Override
        public void onComplete(JsonProfileStatus2 profileStatus) throws NoContextException {
            // The status is applied before the profile is fetched again, so the new getMe runs
            // with the updated app state.
            getApp().applyStatus(profileStatus, getFragmentContext());
            getApp().getProfilesClient().getMe(ProfileFragment.this,
                    profileResponseResultHandler, getErrorHandler());
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private ResultHandler<JsonProfileResponse> profileResponseResultHandler = new ResultHandler<JsonProfileResponse>() {
        @Override
        public void onComplete(JsonProfileResponse response) throws NoContextException {
            // The anonymous choice comes from the app's stored profile, not from the response.
            if(getApp().getProfile().isAnonymous()) {
                profileNameFragment.setAnonymous(response.getProfile(), getImageErrorHandler(view));
            } else {
                profileNameFragment.setProfile(response.getProfile(), getImageErrorHandler(view));
            }
            // Anonymous users never see the friends section.
            friendsLayout.setVisibility(getApp().getProfile().isAnonymous() ? View.GONE : View.VISIBLE);
            // Friends and invites are updated only when the response carries a friends list.
            // Without one, the previous count, request label and child lists stay as they were.
            if (response.getFriends() != null) {
                friendsTextView.setText(
                        getApp().getTextProvider().getFriendsCount(response.getFriends().size())
                );
                if(friendsFragment != null) {
                    friendsFragment.setFriends(response.getFriends(),
                            getImageErrorHandler(view));
                }
                // A null or empty invite list hides the requests label. For example, one pending
                // invite shows it.
                final boolean hasNotifications = response.getInvites() != null &&
                        !response.getInvites().isEmpty();
                friendRequestsTextView.setVisibility(hasNotifications ? View.VISIBLE : View.GONE);
                if(friendRequestsFragment != null) {
                    friendRequestsFragment.setProfiles(ProfileFragment.this,
                            Profile.fromJson(response.getInvites()), getErrorHandler(view),
                            getImageErrorHandler(view));
                }
            }

            // Reached for every successful response, so the profile layout replaces the no-profile
            // layout and loading ends.
            displayProfile();
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private final View.OnClickListener inviteFacebookFriendsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getProfilesActivity().inviteFacebookFriends();
            } catch (NoContextException exception) {
                exception.printStackTrace();
            }
        }
    };

    private final View.OnClickListener inviteAndroidFriendsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getApp().inviteAndroidFriends(getActivity());
            } catch (NoContextException exception) {
                exception.printStackTrace();
            }
        }
    };

    private final View.OnClickListener inviteAppFriendsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final SuggestionsFragment suggestionsFragment = new SuggestionsFragment();
            changeFragment(suggestionsFragment);
        }
    };

    /**
     * Both display methods swap the two layouts and end loading through showMain.
     */
    private void displayProfile() {
        this.profileLayout.setVisibility(View.VISIBLE);
        this.noProfileLayout.setVisibility(View.GONE);
        showMain();
    }

    private void displayNoProfile() {
        this.profileLayout.setVisibility(View.GONE);
        this.noProfileLayout.setVisibility(View.VISIBLE);
        showMain();
    }

    private final View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                logout();
            } catch (NoContextException exception) {
                exception.printStackTrace();
            }
        }
    };

    private final View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getApp().showLoginActivity(getActivity());
            } catch (NoContextException exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * The activity's logout runs before the app's, and requiresAuth is read after both. If auth is
     * required the login screen opens. Otherwise load fetches the profile again, and
     * noAuthErrorHandler handles any resulting errors.
     */
    private void logout() throws NoContextException {
        getProfilesActivity().logout();
        getApp().logout();
        if (getApp().requiresAuth()) {
            getProfilesActivity().showLoginActivity();
        } else {
            load();
        }
    }

    private void showLoading() {
        showLoading(this.view);
    }

    private void showMain() {
        showMain(this.view);
    }

    /**
     * This issues the same request as load.
     */
    @Override
    public void refresh() throws NoContextException {
        showLoading();
        getApp().getProfilesClient().getMe(this, this.profileResponseResultHandler,
                getErrorHandler());
    }

    /**
     * Nothing is stopped. Requests already in flight still reach their handlers.
     */
    @Override
    protected void stop() {

    }
}
