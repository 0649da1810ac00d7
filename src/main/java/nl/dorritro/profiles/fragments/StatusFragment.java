/*
 * Shows one of four screen states (loading, network error, login prompt or the host's main
 * content) by switching visibility on layouts inflated from fragment_status plus a main layout
 * supplied through setMainLayout. Other screens get its errorHandler through getErrorHandler. Each
 * reported error stores the failing Restartable in errorOrigin so the retry button can restart it,
 * and then usually switches to the network state. Token errors instead clear the token and route
 * to login, or resend the token. Both onCreateView and setMainLayout must have run before any show
 * method is called, because each show method uses mainLayout and the inflated layouts. The
 * Application object is reached through getApp and is cast to StatusApp.
 */
package nl.dorritro.profiles.fragments;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Debug;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.Restartable;
import nl.dorritro.profiles.itf.StatusActivity;
import nl.dorritro.profiles.itf.StatusApp;
import nl.dorritro.profiles.util.NoContextException;
import nl.dordalix.exception.JsonException;

public class StatusFragment extends Fragment {
    private View view;
    private View loadingLayout;
    private View statusLayout;
    private View networkLayout;
    private View loginLayout;
    private View mainLayout;
    private Button retryButton;
    private Button loginButton;
    /**
     * Holds the last Restartable passed to either errorHandler callback. It stays null until an
     * error is reported, and until then the retry button does nothing.
     */
    private Restartable errorOrigin;

    private final View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Show login activity
            try {
                // getApp throws NoContextException when the fragment has no activity or
                // application. That exception is only printed, so a tap while detached has no
                // visible effect.
                getApp().showLoginActivity(getActivity());
            } catch (NoContextException e) {
                e.printStackTrace();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // The inflated view is kept and reused on later onCreateView calls, so the lookups
            // below run again on the same tree and reset it to the loading state.
            view = inflater.inflate(R.layout.fragment_status, container, false);
        }
        // Every call starts in the loading state: loading and status layouts visible, network and
        // login layouts hidden. mainLayout is left untouched here.
        loadingLayout = view.findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.VISIBLE);
        retryButton = view.findViewById(R.id.retryButton);
        // retryClickListener is declared further down, but as a field initializer it already
        // exists when onCreateView runs.
        retryButton.setOnClickListener(retryClickListener);
        networkLayout = view.findViewById(R.id.networkLayout);
        networkLayout.setVisibility(View.GONE);
        statusLayout = view.findViewById(R.id.statusLayout);
        statusLayout.setVisibility(View.VISIBLE);
        loginLayout = view.findViewById(R.id.loginLayout);
        loginLayout.setVisibility(View.GONE);
        loginButton = view.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(loginClickListener);
        return view;
    }

    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no recorded error origin there is nothing to restart, so the tap is ignored.
            if (errorOrigin != null) {
                errorOrigin.restart();
            }
        }
    };

    /**
     * The view passed here is revealed by showMain and hidden by the three other states. If it was
     * never set, every show method throws NullPointerException.
     */
    public void setMainLayout(View value) {
        mainLayout = value;
    }

    public void showLoading() {
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
    }

    public void showNetwork() {
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
    }

    /**
     * This is the only state that shows mainLayout and hides statusLayout.
     */
    public void showMain() {
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
    }

    public void showLogin() {
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each handler is created once per fragment, so all callers share the same instance and the
     * same errorOrigin.
     */
    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    /**
     * Every callback of imageErrorHandler is empty, so image failures neither change the screen
     * nor set errorOrigin.
     */
    public ErrorHandler getImageErrorHandler() {
        return imageErrorHandler;
    }

    private final ErrorHandler errorHandler = new ErrorHandler() {

        @Override
        public void onRestart() {
            // Restarting a request puts the screen back into the loading state.
            showLoading();
        }

        @Override
        public void onException(String path, Exception e, Restartable restartable) {
            // errorOrigin is recorded first. If the context is gone, the method returns below
            // before showNetwork, but retry still has a target.
            errorOrigin = restartable;

            // Generic exception handler
            try {
                // The exception text is shown as a toast only when the application reports debug
                // or admin mode.
                if (getApp().isDebugOrAdmin()) {
                    Context context = getContext();
                    if (context == null) return;
                    Toast.makeText(context ,e.toString(), Toast.LENGTH_LONG).show();
                }
            } catch (NoContextException ex) {
                ex.printStackTrace();
            }

            // Status layout
            showNetwork();
        }

        @Override
        public void onJsonException(JsonException e, Restartable restartable) {
            // Unlike onException, the toast here depends on an attached debugger rather than on
            // isDebugOrAdmin.
            errorOrigin = restartable;

            // Show error if debug is attached
            if (Debug.isDebuggerConnected()) {
                Context context = getContext();
                if (context == null) return;
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            }

            // Invalid token
            if ("invalidToken".equals(e.getErrorName())) {
                try {
                    // The token is cleared first. If the app requires authentication, the host
                    // activity opens login, and it must implement StatusActivity or the cast
                    // throws ClassCastException. Otherwise the in-fragment login layout is shown.
                    getApp().clearToken("StatusFragment.errorHandler.onJsonException");
                    if (getApp().requiresAuth()) {
                        FragmentActivity activity = getActivity();
                        if (activity == null) return;
                        ((StatusActivity)activity).showLoginActivity();
                    }
                    else {
                        showLogin();
                    }
                } catch (NoContextException exc) {
                    exc.printStackTrace();
                }
            }
            // Unauthorized
            else if ("unauthorized".equals(e.getErrorName())) {
                // Hands the failing Restartable and this fragment to the application's sendToken.
                // The visible state is not changed here.
                sendToken(restartable);
            }
            // Other exception
            else if ("requestDenied".equals(e.getErrorName())
                || "requestNotFound".equals(e.getErrorName())) {
                // Ignore specific errors
            }
            else {
                // Any other error name, including null, ends in the network error state.
                // requestDenied and requestNotFound leave the screen as it is.
                showNetwork();
            }
        }
    };

    private final ErrorHandler imageErrorHandler = new ErrorHandler() {

        @Override
        public void onRestart() {}

        @Override
        public void onException(String path, Exception e, Restartable restartable) {}

        @Override
        public void onJsonException(JsonException e, Restartable restartable) {}
    };

    // Private


    private StatusApp getApp() throws NoContextException {
        // Return the application
        if (getActivity() == null) throw new NoContextException();
        // A missing activity and a missing application both surface as NoContextException, which
        // callers catch or rethrow. The cast requires the Application class to implement
        // StatusApp.
        Application application = getActivity().getApplication();
        if (application == null) throw new NoContextException();
        return (StatusApp)application;
    }

    private void sendToken(Restartable restartable) {
        try {
            getApp().sendToken(restartable, this);
        } catch (NoContextException e) {
            e.printStackTrace();
        }
    }


}
