/*
 * Reacts to a new messaging token by registering this client with the backend, sending the app's
 * language, token, platform and distributor in a PostClient request.
 */
package nl.dorritro.profiles.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

import nl.dorritro.profiles.ProfilesApp;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.PostClient;

public class FirebaseRegisterService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseRegisterService";

    /**
     * Both completion and moved responses are ignored, so registration runs fire-and-forget.
     */
    private final ResultHandler<JsonResponse> clientResultHandler = new ResultHandler<JsonResponse>() {
        @Override public void onComplete(JsonResponse data) { }
        @Override public void onMoved(WebResponse response) { }
    };

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The token sent is whatever the app's getFcmToken returns at this point, not the token
        // argument itself.
        PostClient postClientRequest = new PostClient(getApp().getLanguage(), getApp().getFcmToken(), getApp().getPlatform(), getApp().getDistributor());
        getApp().getProfilesClient().postClient(getApp(), postClientRequest, clientResultHandler);
    }

    private ProfilesApp getApp() {
        return (ProfilesApp) getApplication();
    }
}
