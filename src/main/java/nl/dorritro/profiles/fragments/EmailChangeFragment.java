/*
 * Lets the user submit a new email address and shows whether a mail went out. The send button
 * saves the typed address as an app setting, posts it with the device language through the
 * profiles client's postChangeMail and puts the status fragment in loading. The result handler
 * restores the main view, then either swaps the buttons for the sent panel or shows a toast with
 * the wait time from the response. The back button and start() both bring back the buttons panel,
 * and start() refills the field with the current profile's email.
 */
package nl.dorritro.profiles.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonMailResponse;
import nl.dordalix.models.request.PostEmail;

public class EmailChangeFragment extends StartStopFragment {
    private View mainLayout;
    private View buttonsLayout;
    private View emailSentLayout;
    private View view;
    private Button sendEmailButton;
    private Button backButton;
    private EditText emailAddressEdit;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView on the same instance, for
        // example when it returns from the back stack, reuses it. The lookups below still run on
        // every call to rebind the fields and listeners.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_email_change, container, false);
        }

        mainLayout = view.findViewById(R.id.mainLayout);

        buttonsLayout = view.findViewById(R.id.buttonsLayout);
        emailSentLayout = view.findViewById(R.id.emailSentLayout);

        emailAddressEdit = view.findViewById(R.id.emailAddressEdit);

        sendEmailButton = view.findViewById(R.id.sendEmailButton);
        sendEmailButton.setOnClickListener(loginClickListener);

        backButton = view.findViewById(R.id.backButton);
        backButton.setOnClickListener(backClickListener);

        showMain(view);
        return view;
    }

    private final View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            try {
                // The language comes from the system-wide configuration through
                // Resources.getSystem(), not from this fragment's own resources.
                String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
                String email = emailAddressEdit.getText().toString();

                getApp().setSetting("", "email", email);

                PostEmail mail = new PostEmail(lang, email);
                // The fragment itself is passed as the request owner; FragmentBase implements
                // Canceller and cancels whatever is registered with it on stop or view
                // destruction.
                getApp().getProfilesClient().postChangeMail(EmailChangeFragment.this, mail, emailResultHandler, getErrorHandler(v));
                // Passing mainLayout works because View.findViewById also matches the view it is
                // called on, so the status fragment gets mainLayout as its main layout.
                getStatusFragment(mainLayout).showLoading();
            } catch (NoContextException e) {

            }
        }
    };

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            buttonsLayout.setVisibility(View.VISIBLE);
            emailSentLayout.setVisibility(View.GONE);
        }
    };

    private final ResultHandler<JsonMailResponse> emailResultHandler =
            new ResultHandler<JsonMailResponse>(){
                @Override
                public void onComplete(JsonMailResponse response) {
                    getStatusFragment(mainLayout).showMain();

                    // When no mail was sent, the response's wait in seconds is turned into a
                    // localized notice instead.
                    if(response.isSent()) {
                        buttonsLayout.setVisibility(View.GONE);
                        emailSentLayout.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            showWaitToast(response);
                        } catch (NoContextException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onMoved(WebResponse response) { }
            };

    private void showWaitToast(JsonMailResponse response) throws NoContextException {
        Toast.makeText(getContext(), getApp().getTextProvider().getLoginEmailWaitNotice(response.getWaitSeconds()), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void start() throws NoContextException {
        buttonsLayout.setVisibility(View.VISIBLE);
        emailSentLayout.setVisibility(View.GONE);
        // The field is filled from the loaded profile, not from the saved setting, so it shows the
        // address the profile holds now.
        emailAddressEdit.setText(getApp().getProfile().getProfileEmail());
    }

    @Override
    protected void stop() throws NoContextException {}
}
