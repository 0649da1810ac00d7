/*
 * Screen for deleting the current profile. start loads the profile with getMe and shows its name,
 * using the anonymous form when the app's current profile is anonymous. The delete button's
 * enabled state follows the confirm checkbox, and pressing it posts the delete. On success the
 * activity and app are logged out, the back stack is finished, the login screen is shown and this
 * activity is finished.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonProfileResponse;
import nl.dordalix.models.JsonResponse;

public class DeleteProfileFragment extends StartStopFragment {
    private View view;

    private ProfileNameFragment profileNameFragment;
    private CheckBox confirmCheckBox;
    private Button deleteButton;

    /**
     * Sends the delete; all follow-up happens in deleteResultHandler.
     */
    private final View.OnClickListener deleteButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                getApp().getProfilesClient().postDelete(DeleteProfileFragment.this, deleteResultHandler);
            } catch (NoContextException ex) {
            }
        }
    };

    private final ResultHandler<JsonResponse> deleteResultHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse result) {
            // Both logouts run before any navigation. finish comes last, after the login screen
            // has been started from this activity.
            try {
                getProfilesActivity().logout();
                getApp().logout();

                finishBackstack();

                getProfilesActivity().showLoginActivity();
                getProfilesActivity().finish();
            }catch (NoContextException ex){}
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };


    private final CompoundButton.OnCheckedChangeListener confirmCheckBoxCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ties the button's enabled state to the checkbox, so unchecking disables it again.
            deleteButton.setEnabled(isChecked);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused. The listeners are set again on each call and
        // replace the previous ones on the same widgets.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_delete_profile, container, false);
        }

        profileNameFragment = (ProfileNameFragment)getChildFragmentManager().findFragmentById(R.id.profileNameFragment);

        deleteButton = view.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(deleteButtonClickListener);
        confirmCheckBox = view.findViewById(R.id.confirmCheckBox);
        confirmCheckBox.setOnCheckedChangeListener(confirmCheckBoxCheckedChangeListener);

        return view;
    }

    @Override
    protected void stop() {

    }

    @Override
    protected void start() throws NoContextException {
        load();
    }

    /**
     * Shows the loading state until profileResponseResultHandler calls showMain.
     */
    private void load() throws NoContextException {
        showLoading(view);
        getApp().getProfilesClient().getMe(this, profileResponseResultHandler, getErrorHandler(view));
    }

    private ResultHandler<JsonProfileResponse> profileResponseResultHandler = new ResultHandler<JsonProfileResponse>() {
        @Override
        public void onComplete(JsonProfileResponse result) {
            try {
                // The anonymous check reads the app's stored profile, not the response, while the
                // name shown still comes from result.getProfile().
                if (getApp().getProfile().isAnonymous()){
                    profileNameFragment.setAnonymous(result.getProfile(), getImageErrorHandler(view));
                }else {
                    profileNameFragment.setProfile(result.getProfile(), getImageErrorHandler(view));
                }
                showMain(view);
            }
            catch (NoContextException ex){
            }
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };
}
