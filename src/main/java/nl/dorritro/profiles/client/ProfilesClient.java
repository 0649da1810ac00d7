package nl.dorritro.profiles.client;

import nl.dorritro.profiles.handlers.IgnoreErrorHandler;
import nl.dorritro.profiles.util.CookieJar;
import nl.dorritro.profiles.util.WebUtil;
import nl.dordalix.models.JsonIdsResponse;
import nl.dordalix.models.JsonMailResponse;
import nl.dordalix.models.JsonProfileResponse;
import nl.dordalix.models.JsonProfileSettings;
import nl.dordalix.models.JsonProfileStatus2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.JsonSettings;
import nl.dordalix.models.request.PostAppInvited;
import nl.dordalix.models.request.PostAppInvites;
import nl.dordalix.models.request.PostClient;
import nl.dordalix.models.request.PostEmail;
import nl.dordalix.models.request.PostErrorLogs2;
import nl.dordalix.models.request.PostRequest;
import nl.dordalix.models.request.PostValidate;

/**
 * Client for the profile endpoints; every path given here is appended to the "/profiles" prefix
 * passed to the base class.
 */
public class ProfilesClient extends Client
{
	public ProfilesClient(final Servers servers, final CookieJar cookieJar, final String domain)
	{
		// Both "/profiles" and the method paths start with a slash, so the prefix joins them
		// without doubling one.
		super(servers, "/profiles", cookieJar, domain);
	}

	/**
	 * Used to send administrative mails (e.g. bug reports).
	 */
	public void sendMail(final Canceller canceller, final PostEmail postEmail, final ResultHandler<JsonMailResponse> handler, final ErrorHandler errorHandler)
	{
		// Unlike the calls below that pass IgnoreErrorHandler, failures here reach the caller's
		// error handler.
		post(canceller, "/mail", postEmail, JsonMailResponse.class, handler, errorHandler);
	}

	/**
	 * Posts a mail address change; failures reach the caller's error handler.
	 */
	public void postChangeMail(final Canceller canceller, final PostEmail postEmail, final ResultHandler<JsonMailResponse> handler, final ErrorHandler errorHandler)
	{
		post(canceller, "/change_mail", postEmail, JsonMailResponse.class, handler, errorHandler);
	}

	/**
	 * Sends a token (e.g. from a mail) to the server and responds with access response if successful.
	 */
	public void sendToken(final Canceller canceller, final TokenData tokenData, final ResultHandler<JsonProfileStatus2> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/token_v2/?kind=" + WebUtil.urlEncode(tokenData.getTokenKind()) + "&token=" + WebUtil.urlEncode(tokenData.getToken()) + "&client=" + WebUtil.urlEncode(tokenData.getClientKey()) + "&language=" + WebUtil.urlEncode(tokenData.getLanguage()) + "&fcm=" + WebUtil.urlEncode(tokenData.getFcmToken()) + "&platform=" + tokenData.getPlatform().getName() + "&distributor=" + tokenData.getDistributor().getName() + "&versionName=" + WebUtil.urlEncode(tokenData.getVersionName()) + "&versionCode=" + tokenData.getVersionCode() + "&installID=" + WebUtil.urlEncode(tokenData.getInstallID()), JsonProfileStatus2.class, handler, errorHandler);
	}

	/**
	 * Refresh the current user data.
	 */
	public void getMe(final Canceller canceller, final ResultHandler<JsonProfileResponse> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/me", JsonProfileResponse.class, handler, errorHandler);
	}

	/**
	 * Get public profile data of a profile.
	 */
	public void getProfile(final Canceller canceller, final String profileKey, final ResultHandler<JsonProfileResponse> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/profile/key/" + WebUtil.urlEncode(profileKey), JsonProfileResponse.class, handler, errorHandler);
	}

	/**
	 * Gets all profile settings.
	 */
	public void getProfileSettings(final Canceller canceller, final ResultHandler<JsonProfileSettings> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/setup", JsonProfileSettings.class, handler, errorHandler);
	}

	/**
	 * Sets all profile settings.
	 */
	public void postProfileSettings(final Canceller canceller, final JsonSettings postSettings, final ResultHandler<JsonResponse> handler, final ErrorHandler errorHandler)
	{
		// Same path as getProfileSettings; only the HTTP method tells reading and writing apart.
		post(canceller, "/setup", postSettings, JsonResponse.class, handler, errorHandler);
	}

	/**
	 * Posts app invites to the server.
	 */
	public void postAppInvites(final Canceller canceller, final PostAppInvites postAppInvites, final ResultHandler<JsonResponse> handler, final ErrorHandler errorHandler)
	{
		// Failures reach the caller's error handler, unlike postAppInvited.
		post(canceller, "/appinvites", postAppInvites, JsonResponse.class, handler, errorHandler);
	}

	/**
	 * Reports that the user was invited. Errors are ignored.
	 */
	public void postAppInvited(final Canceller canceller, final PostAppInvited postAppInvited, final ResultHandler<JsonResponse> handler)
	{
		// No error handler parameter, so a failed report is never shown to the caller.
		post(canceller, "/appinvited", postAppInvited, JsonResponse.class, handler, IgnoreErrorHandler.INSTANCE);
	}

	/**
	 * Posts errors to the server and responds with their IDs.
	 */
	public void postErrorLogs(final Canceller canceller, final PostErrorLogs2 errorLogs, final ResultHandler<JsonIdsResponse> handler)
	{
		// Errors are ignored so that a failing error upload cannot lead to another error report.
		post(canceller, "/errors_v2", errorLogs, JsonIdsResponse.class, handler, IgnoreErrorHandler.INSTANCE);
	}

	/**
	 * Posts general client information to the server and responds with success if successful.
	 */
	public void postClient(final Canceller canceller, final PostClient postClient, final ResultHandler<JsonResponse> handler)
	{
		// Errors are ignored; the handler is only called on success.
		post(canceller, "/client", postClient, JsonResponse.class, handler, IgnoreErrorHandler.INSTANCE);
	}

	/**
	 * Tells the server to delete the data of the current profile and responds with success if successful.
	 */
	public void postDelete(final Canceller canceller, final ResultHandler<JsonResponse> handler)
	{
		// Sends an empty request body; errors are ignored, so the handler is only called on
		// success.
		post(canceller, "/delete", new PostRequest(), JsonResponse.class, handler, IgnoreErrorHandler.INSTANCE);
	}

	/**
	 * Verifies that access is still valid and responds with success if successful.
	 */
	public void postValidate(final Canceller canceller, final PostValidate postValidate, final ResultHandler<JsonResponse> handler)
	{
		// Errors are ignored, so an unreachable server never reaches the caller as a failure.
		post(canceller, "/validate", postValidate, JsonResponse.class, handler, IgnoreErrorHandler.INSTANCE);
	}

	/**
	 * Gets the status of the profile. Not implemented.
	 */
	public void getStatus()
	{
	}

	/**
	 * Full path including the "/profiles" prefix, unlike the relative method paths above.
	 */
	public static final String LOGIN_URL = "/profiles/login";
}
