/*
 * Requests a login mail for an email address and shows whether it was sent. The send button stores
 * the typed address as an app setting, posts it with the device language through the profiles
 * client's sendMail and puts the status fragment in loading. The result handler restores the main
 * view, then either replaces the buttons with the sent panel or shows a toast with the wait time.
 * start() and the back button both bring back the buttons panel, and start() refills the field
 * from the stored setting, so the last address sent from here reappears.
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

public class EmailLoginFragment extends StartStopFragment {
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
        // The view is inflated only once per instance. Later calls reuse the cached view but still
        // find the child views again and reattach the listeners.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_email_login, container, false);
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
                String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
                String email = emailAddressEdit.getText().toString();

                // The address is saved before the request goes out, so start() can prefill it even
                // when sending fails.
                getApp().setSetting("", "email", email);

                PostEmail mail = new PostEmail(lang, email);
                getApp().getProfilesClient().sendMail(EmailLoginFragment.this, mail, emailResultHandler, getErrorHandler(v));
                // mainLayout matches its own id in findViewById, so it becomes the status
                // fragment's main layout.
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

            // When the mail is not sent, the toast tells how many seconds to wait, taken from the
            // response.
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
        // Reads back the address stored by the send button, with the given default when nothing
        // has been stored yet.
        emailAddressEdit.setText(getApp().getSetting("", "email", ""));
    }

    @Override
    protected void stop() throws NoContextException {}
}
