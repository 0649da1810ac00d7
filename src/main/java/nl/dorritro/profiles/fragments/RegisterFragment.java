/*
 * Registers the current profile. It shows the profile's settings in a child settings form and
 * hides that form for anonymous profiles. When the fragment starts, it fetches the stored profile
 * settings and fills the form, the name label and the profile picture. Pressing register collects
 * the form, checks the name when the app requires one, posts the settings, and finishes the host
 * activity on success. The loading state is shown as soon as the view is created and is lifted
 * only by the settings result handler.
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

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ImageClient;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonProfileSettings;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.JsonSettings;

public class RegisterFragment extends StartStopFragment {

    /**
     * Child form from the layout; it supplies settings and the name on register and receives the
     * fetched settings.
     */
    private SettingsBaseFragment settingsBaseFragment;
    private Button registerButton;

    private View view;

    private ImageView profileImageView;
    private TextView nameTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate only once; repeated calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_register, container, false);
        }
        try {
            profileImageView = view.findViewById(R.id.profileImageView);
            nameTextView = view.findViewById(R.id.nameTextView);

            // Only profileSettingsResponseHandler calls showMain, so the screen stays in its
            // loading state until the settings arrive.
            showLoading(view);

            settingsBaseFragment = (SettingsBaseFragment) getChildFragmentManager().findFragmentById(R.id.settingsFragment);
            // For an anonymous profile, applyAnonymous hides the whole settings section of the
            // child form.
            settingsBaseFragment.applyAnonymous(getApp().getProfile().isAnonymous());

            registerButton = view.findViewById(R.id.registerButton);
            registerButton.setOnClickListener(registerClickListener);

        } catch (NoContextException e) {
            e.printStackTrace();
        }
        return view;
    }

    private final View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                register();
            } catch (NoContextException ignored) {}
        }
    };

    /**
     * Builds the settings from the form's current controls. A name is added and checked only when
     * the app requires one, and the post is skipped if that check fails.
     */
    private void register() throws NoContextException {
        JsonSettings settings = settingsBaseFragment.getSettings();

        if (getApp().isRequiresName()) {
            // Example: an input of "  " trims to "", so the form shows the please-enter-a-name
            // error, scrolls to the top, and nothing is posted.
            String name = settingsBaseFragment.getName().trim();
            settings.setName(name);

            if (name.isEmpty()) {
                settingsBaseFragment.setNameError(getString(R.string.pleaseEnterAName));
                settingsBaseFragment.scrollToTop();
                return;
            }
        }

        // A successful post closes the host activity through postProfileSettingsResultHandler;
        // errors go to the view's error handler.
        getApp().getProfilesClient().postProfileSettings(this, settings, postProfileSettingsResultHandler, getErrorHandler(view));
    }

    private final ResultHandler<JsonResponse> postProfileSettingsResultHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse object) {
            getActivity().finish();
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    @Override
    protected void start() throws NoContextException {
        // Runs again on every start, refilling the form from the server and overwriting any
        // unsaved edits.
        getApp().getProfilesClient().getProfileSettings(this, profileSettingsResponseHandler, getErrorHandler(view));
    }

    @Override
    protected void stop() {

    }

    private ResultHandler<JsonProfileSettings> profileSettingsResponseHandler =
            new ResultHandler<JsonProfileSettings>() {
        @Override
        public void onComplete(JsonProfileSettings object) throws NoContextException {
            settingsBaseFragment.setSettings(object.getSettings());

            ImageClient imageClient = getApp().getImageClient();
            // The picture is requested by the returned profile's key and set later by
            // profileImageHandler.
            imageClient.getPicture(RegisterFragment.this, object.getProfile().getProfileKey(),
                    profileImageHandler, getImageErrorHandler(view));

            // Anonymity is read from the app's own profile, not from the fetched one; anonymous
            // profiles show the localized anonymous label instead of a name.
            if (getApp().getProfile().isAnonymous()) {
                nameTextView.setText(getString(R.string.anonymous));
            }
            else {
                nameTextView.setText(object.getProfile().getName());
            }

            // The name field appears only when the app requires a name, matching the check in
            // register().
            settingsBaseFragment.showNameLayout(getApp().isRequiresName());
            showMain(view);
        }

        @Override
        public void onMoved(WebResponse response) {
            // no-op
        }
    };

    private ResultHandler<Bitmap> profileImageHandler =
            new ResultHandler<Bitmap>() {
        @Override
        public void onComplete(Bitmap object) {
            profileImageView.setImageBitmap(object);
        }

        @Override
        public void onMoved(WebResponse response) {
            // no-op
        }
    };
}
