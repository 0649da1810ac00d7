/*
 * Shows the profile settings screen and keeps it in sync with the server. When started, it fetches
 * the profile settings, hands them to the embedded settings child fragment, and then reveals the
 * layout. When stopped, it posts the child's current settings back and finishes the activity once
 * that post completes. onCreateView has to run before start or stop, because it sets the view and
 * the child fragment that both of them use. Click listeners open the e-mail change or
 * delete-profile fragment, or show the privacy policy.
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonProfileSettings;
import nl.dordalix.models.JsonResponse;

/**
 * The settings fragment.
 */
public class SettingsFragment extends StartStopFragment {


    private final View.OnClickListener changeEmailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Go to e-mail change fragment
            final EmailChangeFragment emailChangeFragment = new EmailChangeFragment();
            changeFragment(emailChangeFragment);
        }
    };
    private View.OnClickListener privacyPolicyTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                getApp().showPrivacyPolicy();
            } catch (NoContextException e) {
            }
        }
    };
    /**
     * Profile settings response handler.
     */
    private ResultHandler<JsonProfileSettings> profileSettingsResponseHandler = new ResultHandler<JsonProfileSettings>() {

        // The settings are handed to the child before showMain, so the layout is already filled in
        // when it appears.
        @Override
        public void onComplete(JsonProfileSettings jsonProfileSettings) {
            // Apply settings to fragments
            settingsBaseFragment.setSettings(jsonProfileSettings.getSettings());

            // Show layout
            showMain(view);
        }

        @Override
        public void onMoved(WebResponse temporaryRedirect) {
        }
    };
    /**
     * Post profile settings result handler.
     */
    private final ResultHandler<JsonResponse> postProfileSettingsResultHandler = new ResultHandler<JsonResponse>() {
        // A successful save closes the whole activity, not just this fragment, so leaving the
        // screen both saves the settings and exits.
        @Override
        public void onComplete(JsonResponse response) {
            // Finish activity
            getActivity().finish();
        }

        @Override
        public void onMoved(WebResponse temporaryRedirect) {
        }
    };
    /**
     * The base settings fragment.
     */
    private SettingsBaseFragment settingsBaseFragment;
    private final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Go to delete profile fragment
            final DeleteProfileFragment deleteProfileFragment = new DeleteProfileFragment();
            changeFragment(deleteProfileFragment);
        }
    };
    /**
     * The fragment view.
     */
    private View view;
    /**
     * The delete button.
     */
    private Button deleteButton;
    /**
     * The privacy policy text.
     */
    private TextView privacyPolicyText;

    /**
     * Argument key read in onCreateView; when it is true, the child fragment also shows its swiper
     * settings layout.
     */
    public static final String SHOW_SWIPER_SETTINGS_LAYOUT = "showSwiperSettingsLayout";

    /**
     * Construct the fragment.
     */
    public SettingsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Keeping the view in a field means later onCreateView calls reuse the first inflated
        // layout instead of inflating a new one.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        try {
            // Looks up the child fragment declared in the layout; start and stop both depend on
            // this field being set here.
            settingsBaseFragment = (SettingsBaseFragment) getChildFragmentManager()
                    .findFragmentById(R.id.settingsBaseFragment);
            // Set e-mail address on change e-mail button, and assign click listener
            settingsBaseFragment.showEmailLayout(getApp().getProfile().getProfileEmail(),
                    changeEmailClickListener);
            Bundle args = getArguments();
            // If there are no arguments or the key is absent, getBoolean falls back to false and
            // the swiper settings layout is not shown.
            if (args != null && args.getBoolean(SHOW_SWIPER_SETTINGS_LAYOUT)) {
                settingsBaseFragment.showSwiperSettingsLayout();
            }
            settingsBaseFragment.applyAnonymous(getApp().getProfile().isAnonymous());

            // Assign delete button
            deleteButton = view.findViewById(R.id.deleteButton);
            deleteButton.setOnClickListener(deleteClickListener);

            // Assign privacy policy text
            privacyPolicyText = view.findViewById(R.id.privacyPolicyText);
            // OR-ing in the underline flag keeps the paint flags already set on the text.
            privacyPolicyText.setPaintFlags(
                    privacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            privacyPolicyText.setOnClickListener(privacyPolicyTextClickListener);

        } catch (NoContextException e) {
            // Any steps after the one that failed are skipped, but the view is still returned.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    protected void start() throws NoContextException {
        // The loading layout stays up until the settings handler calls showMain.
        showLoading(view);

        // Get the settings from the server
        getApp().getProfilesClient().getProfileSettings(this, profileSettingsResponseHandler,
                getErrorHandler(view));
    }

    /**
     * Whatever the child fragment holds at this moment is posted, so any edits made in it are
     * saved each time this fragment stops.
     */
    @Override
    protected void stop() throws NoContextException {
        // Save the settings to the server
        getApp().getProfilesClient().postProfileSettings(this, settingsBaseFragment.getSettings(),
                postProfileSettingsResultHandler, getErrorHandler(view));
    }

    /**
     * Get the settings base fragment.
     * @return The settings base fragment.
     */
    public SettingsBaseFragment getSettingsBaseFragment() {
        // This is null until onCreateView has run.
        return settingsBaseFragment;
    }
}
