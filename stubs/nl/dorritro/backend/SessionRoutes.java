/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The /profiles endpoints of sessions and the own
 * profile: token_v2, validate, setup, me, profile/key, mail, change_mail, delete, client,
 * errors_v2, appinvites, appinvited.
 */
package nl.dorritro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import nl.dordalix.models.JsonIdsResponse;
import nl.dordalix.models.JsonMailResponse;
import nl.dordalix.models.JsonProfile;
import nl.dordalix.models.JsonProfileResponse;
import nl.dordalix.models.JsonProfileSettings;
import nl.dordalix.models.JsonProfileStatus2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.JsonSettings;
import nl.dordalix.models.request.PostAppInvited;
import nl.dordalix.models.request.PostAppInvites;
import nl.dordalix.models.request.PostClient;
import nl.dordalix.models.request.PostEmail;
import nl.dordalix.models.request.PostErrorLog2;
import nl.dordalix.models.request.PostErrorLogs2;

public final class SessionRoutes {
    /** The app's link address; MainActivity acts on the paths /login and /confirm. */
    public static final String LINK_BASE = "https://www.mixapp.example";
    /** Time between two mails to one address. */
    public static final long MAIL_INTERVAL_MS = 60_000;

    private static final Gson GSON = new Gson();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");

    private final BackendServer server;
    private final Accounts accounts;

    public SessionRoutes(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    public void register() {
        server.route("GET", "/profiles/token_v2/?", this::token);
        server.route("POST", "/profiles/validate", call -> new JsonResponse());
        server.route("GET", "/profiles/setup", this::getSetup);
        server.route("POST", "/profiles/setup", this::postSetup);
        server.route("GET", "/profiles/me", this::me);
        server.route("GET", "/profiles/profile/key/([^/]+)", this::profile);
        server.route("POST", "/profiles/mail", this::mail);
        server.route("POST", "/profiles/change_mail", this::changeMail);
        server.route("POST", "/profiles/delete", this::delete);
        server.route("POST", "/profiles/client", this::client);
        server.route("POST", "/profiles/errors_v2", this::errors);
        server.route("POST", "/profiles/appinvites", this::appInvites);
        server.route("POST", "/profiles/appinvited", this::appInvited);
    }

    /**
     * Any kind of token is looked up (the app sends kind email_token for a login link and
     * confirm_token for a confirm link). A known anonymous or profile token: the status of its
     * profile. A mail login token (used up by this): the profile of that address, created if new,
     * with a new profile token. A confirm token (used up by this): the address becomes the
     * profile's, and its status comes back without a new token or session. No token, an unknown
     * one, or one of a deleted profile: invalidToken, except for kind anonymous_token, which
     * creates a new anonymous profile with a new anonymous token.
     */
    private Object token(Call call) throws ApiError {
        String kind = nz(call.query("kind"));
        String token = nz(call.query("token"));
        Account account = null;
        String tokenKind = kind;
        String newToken = "";
        if (!token.isEmpty()) {
            account = accounts.byToken(token);
            if (account != null) {
                tokenKind = accounts.tokenKind(token);
            } else {
                String email = accounts.takeLoginToken(token);
                String confirmAddress = accounts.confirmAddress(token);
                Account confirmed = accounts.takeConfirmToken(token);
                if (email != null) {
                    account = accounts.byEmail(email);
                    if (account == null) {
                        account = accounts.create(false);
                        account.email = email;
                    }
                    tokenKind = Accounts.PROFILE_TOKEN;
                    newToken = accounts.newToken(account, tokenKind);
                } else if (confirmed != null) {
                    confirmed.email = confirmAddress;
                    return status(confirmed, kind, "", call.query("client"));
                }
            }
        }
        if (account == null) {
            if (!Accounts.ANONYMOUS_TOKEN.equals(kind)) {
                throw new ApiError(401, "invalidToken");
            }
            account = accounts.create(true);
            tokenKind = Accounts.ANONYMOUS_TOKEN;
            newToken = accounts.newToken(account, tokenKind);
        }
        if (!nz(call.query("fcm")).isEmpty()) {
            account.fcmToken = call.query("fcm");
        }
        if (!nz(call.query("language")).isEmpty()) {
            account.language = call.query("language");
        }
        call.setCookie("session", accounts.newSession(account));
        return status(account, tokenKind, newToken, call.query("client"));
    }

    private JsonProfileStatus2 status(Account account, String tokenKind, String newToken, String clientKey) {
        JsonProfileStatus2 status = new JsonProfileStatus2();
        status.setAdmin(account.admin);
        status.setAnonymous(account.anonymous);
        status.setHasEmail(account.email != null);
        status.setProfileEmail(account.email == null ? "" : account.email);
        status.setRegistrationComplete(account.registrationComplete);
        status.setRequiresName(account.requiresName());
        status.setHideAds(account.hideAds);
        status.setTokenKind(tokenKind);
        status.setProfileKey(account.profileKey);
        status.setClientKey(nz(clientKey).isEmpty() ? accounts.randomString(32) : clientKey);
        status.setNewToken(newToken);
        return status;
    }

    private Object getSetup(Call call) throws ApiError {
        Account account = call.account();
        return new JsonProfileSettings(accounts.toJsonProfile(account, account), account.settings);
    }

    /** Stores the settings; a profile that requires a name must send one. Completes registration. */
    private Object postSetup(Call call) throws ApiError {
        Account account = call.account();
        JsonSettings settings = call.body(JsonSettings.class);
        if (settings == null) {
            throw new ApiError(400, "invalidRequest");
        }
        String name = nz(settings.getName()).trim();
        if (account.requiresName() && name.isEmpty()) {
            throw new ApiError(400, "invalidName");
        }
        if (!name.isEmpty()) {
            account.name = name;
        }
        settings.setName(null);
        account.settings = settings;
        account.registrationComplete = true;
        return new JsonResponse();
    }

    private Object me(Call call) throws ApiError {
        Account account = call.account();
        List<JsonProfile> invites = new ArrayList<>();
        for (String key : account.inviteKeys) {
            invites.add(accounts.toJsonProfile(accounts.byKey(key), account));
        }
        return new JsonProfileResponse(accounts.toJsonProfile(account, account), friends(account, account), invites);
    }

    private Object profile(Call call) throws ApiError {
        Account viewer = call.account();
        Account account = accounts.byKey(call.group(1));
        if (account == null) {
            throw new ApiError(404, "requestNotFound");
        }
        return new JsonProfileResponse(accounts.toJsonProfile(account, viewer), friends(account, viewer), new ArrayList<JsonProfile>());
    }

    private List<JsonProfile> friends(Account account, Account viewer) {
        List<JsonProfile> friends = new ArrayList<>();
        for (String key : account.friendKeys) {
            friends.add(accounts.toJsonProfile(accounts.byKey(key), viewer));
        }
        return friends;
    }

    /** Sends a login link to the address (no session needed). */
    private Object mail(Call call) {
        String email = address(call);
        JsonMailResponse refused = refuse(email, null);
        if (refused != null) {
            return refused;
        }
        String token = accounts.newLoginToken(email);
        String link = LINK_BASE + "/login?token=" + token;
        send("login", email, "Sign in to DiscoMix", "Open this link to sign in to DiscoMix:\n" + link + "\n", link, token);
        return mailResponse(true, 0, false, email);
    }

    /** Sends a confirm link for a new address of the profile; another profile's address is refused. */
    private Object changeMail(Call call) throws ApiError {
        Account account = call.account();
        String email = address(call);
        JsonMailResponse refused = refuse(email, account);
        if (refused != null) {
            return refused;
        }
        String token = accounts.newConfirmToken(account, email);
        String link = LINK_BASE + "/confirm?token=" + token;
        send("confirm", email, "Confirm your e-mail address for DiscoMix", "Open this link to confirm your e-mail address for DiscoMix:\n" + link + "\n", link, token);
        return mailResponse(true, 0, false, email);
    }

    private String address(Call call) {
        PostEmail post = call.body(PostEmail.class);
        return post == null ? "" : nz(post.getEmail()).trim();
    }

    /** The answer when nothing is sent: a malformed address, one taken by another profile, or too soon. */
    private JsonMailResponse refuse(String email, Account account) {
        if (!EMAIL.matcher(email).matches()) {
            return mailResponse(false, 0, false, email);
        }
        if (account != null) {
            Account owner = accounts.byEmail(email);
            if (owner != null && owner != account) {
                return mailResponse(false, 0, true, email);
            }
        }
        long wait = accounts.mailWaitSeconds(email, System.currentTimeMillis(), MAIL_INTERVAL_MS);
        if (wait > 0) {
            return mailResponse(false, wait, false, email);
        }
        return null;
    }

    private void send(String kind, String to, String subject, String text, String link, String token) {
        long now = System.currentTimeMillis();
        accounts.mailSent(to, now);
        server.send(new Mail(kind, to, subject, text, link, token, now));
    }

    private static JsonMailResponse mailResponse(boolean sent, long waitSeconds, boolean emailTaken, String email) {
        JsonObject json = new JsonObject();
        json.addProperty("sent", sent);
        json.addProperty("waitSeconds", waitSeconds);
        json.addProperty("emailTaken", emailTaken);
        json.addProperty("email", email);
        return GSON.fromJson(json, JsonMailResponse.class);
    }

    /** Removes the profile; its tokens are refused and its sessions end. */
    private Object delete(Call call) throws ApiError {
        accounts.delete(call.account());
        return new JsonResponse();
    }

    private Object client(Call call) throws ApiError {
        Account account = call.account();
        PostClient post = call.body(PostClient.class);
        if (post != null) {
            account.fcmToken = post.getFcmToken();
            account.language = post.getLanguage();
        }
        return new JsonResponse();
    }

    /** Keeps the logs and answers the ids received. */
    private Object errors(Call call) {
        PostErrorLogs2 post = call.body(PostErrorLogs2.class);
        JsonIdsResponse response = new JsonIdsResponse();
        if (post != null && post.getLogs() != null) {
            for (PostErrorLog2 log : post.getLogs()) {
                accounts.errorLogs.add(log);
                response.getIds().add(log.getId());
            }
        }
        return response;
    }

    private Object appInvites(Call call) throws ApiError {
        Account account = call.account();
        PostAppInvites post = call.body(PostAppInvites.class);
        if (post != null && post.getInviteIDs() != null) {
            account.appInviteIDs.addAll(post.getInviteIDs());
        }
        return new JsonResponse();
    }

    private Object appInvited(Call call) throws ApiError {
        Account account = call.account();
        PostAppInvited post = call.body(PostAppInvited.class);
        if (post != null && post.getInviteID() != null) {
            account.appInvitedIDs.add(post.getInviteID());
        }
        return new JsonResponse();
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }
}
