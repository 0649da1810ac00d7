package nl.dorritro.profiles;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.linkedin.platform.LISessionManager;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.dorritro.profiles.client.Cancellable;
import nl.dorritro.profiles.client.Canceller;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.client.TokenData;
import nl.dorritro.profiles.fragments.StatusFragment;
import nl.dorritro.profiles.handlers.ErrorLogHandler;
import nl.dorritro.profiles.handlers.IgnoreErrorHandler;
import nl.dorritro.profiles.itf.StatusActivity;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.WnConstants;
import nl.dordalix.models.JsonProfileStatus2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.PostAppInvites;

/**
 * Base of the app's activities: it cancels its pending requests on stop, like FragmentBase, and
 * holds the sign-in, server choice, invite and player hand-off actions that fragments call.
 */
public abstract class ProfilesActivity extends AppCompatActivity implements Canceller, StatusActivity {

    /**
     * Request code of ProfilesApp.inviteAndroidFriends.
     */
    static final int REQUEST_INVITE = 1;

    /**
     * Kind of the token of a confirmation link (/confirm?token=); WnConstants has no constant for it.
     */
    private static final String CONFIRM_TOKEN = "confirm_token";

    /**
     * Pending requests register here; onStop cancels them all and starts a new list.
     */
    private List<Cancellable> cancellables = new ArrayList<>();

    public abstract ProfilesApp getApp();

    public abstract void playSong(String songKey);

    public abstract StatusFragment getStatusFragment();

    /**
     * Finds the activity's StatusFragment and hands it the view it shows and hides.
     */
    public StatusFragment getStatusFragment(int id, View mainView) {
        // The id must name a StatusFragment already added to this activity; the cast and
        // setMainLayout rely on it.
        StatusFragment statusFragment = (StatusFragment) getSupportFragmentManager().findFragmentById(id);
        statusFragment.setMainLayout(mainView);
        return statusFragment;
    }

    /**
     * Outside the main screen, showing the mix means going back to it: RESULT_OK makes
     * MainActivity show the mix (MainActivity.REQUEST_VIDEO). MainActivity overrides this.
     */
    public void showMix() throws NoContextException {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Signs in with the token of an e-mail login link (/login?token=), then handles the status as
     * MainActivity does. The link is used once, so it is taken out of the intent.
     */
    public void loginWithToken(String token) {
        getIntent().setData(null);
        // Set and saved before getTokenData is called, so the request is built after the profile
        // holds the e-mail token.
        getApp().getProfile().setToken(WnConstants.EMAIL_TOKEN, token);
        getApp().getProfilesClient().sendToken(this, getApp().getTokenData(), loginStatusHandler, getStatusFragment().getErrorHandler());
    }

    /**
     * Hands the token of a confirmation link (/confirm?token=) to the server. The stored token is
     * kept; the status request that follows in MainActivity brings the confirmed address. Errors
     * are ignored, so a used or wrong link does not clear the session.
     */
    public void confirmEmail(String token) {
        getIntent().setData(null);
        TokenData tokenData = getApp().getTokenData();
        // The kind is set on this request's data before the token, and nothing here saves either
        // to the profile.
        tokenData.setTokenKind(CONFIRM_TOKEN);
        tokenData.setToken(token);
        getApp().getProfilesClient().sendToken(this, tokenData, confirmStatusHandler, IgnoreErrorHandler.INSTANCE);
    }

    public void logout() {
        getApp().logout();
    }

    public void playInSwipe(String songKey) {
        playSong(songKey);
    }

    public void openPlayStore(String packageName) {
        try {
            // The market: link needs a store app; where no activity takes it, the same page opens
            // on the web.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Where Facebook can't take the invite, the screen says so, as it does for sign-in.
     */
    public void inviteFacebookFriends() {
        try {
            getApp().inviteFacebookFriends(this);
        } catch (FacebookException e) {
            showSignInProblem(e);
        }
    }

    /**
     * Wires the login screen. A sign-in service that is not available says so; the screen then
     * shows that and stays.
     */
    public void setupLogin(View facebookLoginView, View googleSignInButton, View serversSpinner,
                           View twitterLoginView, View linkedInLoginView, View anonymousButton) {
        facebookLoginView.setOnClickListener(facebookClickListener);
        googleSignInButton.setOnClickListener(googleClickListener);
        twitterLoginView.setOnClickListener(twitterClickListener);
        linkedInLoginView.setOnClickListener(linkedInClickListener);
        anonymousButton.setOnClickListener(anonymousClickListener);
        // serversSpinner must be a Spinner; it arrives as a View and is cast.
        setupServersSpinner((Spinner) serversSpinner);
    }

    /**
     * Lists the app's servers, and the stored one if it is another, with the stored one selected;
     * only a change of choice calls setServer, so the selection callback of the set-up itself
     * does nothing.
     */
    public void setupServersSpinner(Spinner spinner) {
        final List<String> servers = new ArrayList<>(Arrays.asList(getApp().getServers()));
        // getServers must not be empty when nothing is stored. E.g. servers {a, b} with c stored
        // give {a, b, c}, with c selected.
        if (!servers.contains(getServer(servers))) {
            servers.add(getServer(servers));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, servers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(servers.indexOf(getServer(servers)));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compared with the stored server each time, so picking the current one again
                // changes nothing.
                if (!servers.get(position).equals(getServer(servers))) {
                    getApp().setServer(servers.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The stored server, or the first one when none is stored.
     */
    private String getServer(List<String> servers) {
        String server = getApp().getProps().getString("server", "");
        return server.isEmpty() ? servers.get(0) : server;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful invite returns IDs; a cancelled one posts nothing.
        if (requestCode == REQUEST_INVITE && resultCode == RESULT_OK) {
            String[] inviteIDs = AppInviteInvitation.getInvitationIds(resultCode, data);
            getApp().getProfilesClient().postAppInvites(this, new PostAppInvites(Arrays.asList(inviteIDs)),
                    appInvitesResultHandler, getStatusFragment().getErrorHandler());
        }
    }

    @Override
    public void register(Cancellable cancellable) {
        cancellables.add(cancellable);
    }

    @Override
    public void unregister(Cancellable cancellable) {
        // Removing a request that is not in the list does nothing.
        cancellables.remove(cancellable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every pending request is cancelled on each stop, whatever screen follows; requests made
        // after a restart go into the new list.
        for (Cancellable cancellable : cancellables) {
            cancellable.cancel();
        }
        cancellables = new ArrayList<>();
    }

    @Override
    public ErrorLogHandler getErrorLogHandler() {
        return getApp().getErrorLogHandler();
    }

    private void showSignInProblem(RuntimeException e) {
        // The message shows as a long toast, and the login screen stays open.
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Each sign-in listener catches only the exception its own service throws when it can't sign
     * in here; any other exception propagates.
     */
    private final View.OnClickListener facebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Asks Facebook for the public profile and the e-mail address, nothing more.
                LoginManager.getInstance().logIn(ProfilesActivity.this, Arrays.asList("public_profile", "email"));
            } catch (FacebookException e) {
                showSignInProblem(e);
            }
        }
    };

    private final View.OnClickListener googleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GoogleSignIn.signIn(ProfilesActivity.this);
            } catch (UnsupportedOperationException e) {
                showSignInProblem(e);
            }
        }
    };

    private final View.OnClickListener twitterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                new TwitterAuthClient().authorize(ProfilesActivity.this);
            } catch (UnsupportedOperationException e) {
                showSignInProblem(e);
            }
        }
    };

    private final View.OnClickListener linkedInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                LISessionManager.init(ProfilesActivity.this);
            } catch (UnsupportedOperationException e) {
                showSignInProblem(e);
            }
        }
    };

    /**
     * Signs in with the stored anonymous token (empty the first time, the server then makes a
     * new anonymous profile).
     */
    private final View.OnClickListener anonymousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The anonymous token is saved to the profile before the request is built.
            getApp().getProfile().setToken(WnConstants.ANONYMOUS_TOKEN, getApp().getAnonymousToken());
            // Loading shows until the answer comes; on success the screen closes.
            getStatusFragment().showLoading();
            getApp().getProfilesClient().sendToken(ProfilesActivity.this, getApp().getTokenData(),
                    anonymousStatusHandler, getStatusFragment().getErrorHandler());
        }
    };

    /**
     * The login screen closes once signed in; MainActivity below it then runs its own status
     * request on resume.
     */
    private final ResultHandler<JsonProfileStatus2> anonymousStatusHandler = new ResultHandler<JsonProfileStatus2>() {
        @Override
        public void onComplete(JsonProfileStatus2 result) {
            // Applied before finish, so the profile is up to date when the screen below resumes.
            getApp().applyStatus(result, ProfilesActivity.this);
            finish();
        }

        @Override
        public void onMoved(WebResponse webResponse) {
        }
    };

    /**
     * The same steps as MainActivity's status handler: main screen when registered, otherwise
     * registration.
     */
    private final ResultHandler<JsonProfileStatus2> loginStatusHandler = new ResultHandler<JsonProfileStatus2>() {
        @Override
        public void onComplete(JsonProfileStatus2 result) {
            getApp().applyStatus(result, ProfilesActivity.this);
            // Invites are checked on every sign-in, whether registration is complete or not.
            getApp().checkAppInvites(ProfilesActivity.this);

            if (result.isRegistrationComplete()) {
                // Logs are synced only once registration is complete.
                getApp().getErrorLogHandler().syncLogs();
                getStatusFragment().showMain();
            } else {
                // Set before showRegisterActivity, so the flag is in place when that screen
                // starts.
                getApp().setRequiresName(result.isRequiresName());
                showRegisterActivity();
            }
        }

        @Override
        public void onMoved(WebResponse webResponse) {
        }
    };

    private final ResultHandler<JsonProfileStatus2> confirmStatusHandler = new ResultHandler<JsonProfileStatus2>() {
        @Override
        public void onComplete(JsonProfileStatus2 result) {
            // Only the status is applied; the screen stays as it is.
            getApp().applyStatus(result, ProfilesActivity.this);
        }

        @Override
        public void onMoved(WebResponse webResponse) {
        }
    };

    /**
     * Nothing follows a posted invite; its errors go to the status fragment's handler.
     */
    private final ResultHandler<JsonResponse> appInvitesResultHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse result) {
        }

        @Override
        public void onMoved(WebResponse webResponse) {
        }
    };
}
