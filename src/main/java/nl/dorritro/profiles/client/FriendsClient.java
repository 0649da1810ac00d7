/*
 * Friend-related calls that share the base path /profiles/friends. One GET is decoded as
 * JsonProfilesResponse, and three POSTs send a PostFriendInvite2 as JSON and decode a
 * JsonCreatedResponse. Each call returns at once and runs in the background through Client's
 * tasks, with results and errors arriving through the handlers.
 */
package nl.dorritro.profiles.client;

import nl.dorritro.profiles.util.CookieJar;
import nl.dordalix.models.JsonCreatedResponse;
import nl.dordalix.models.JsonProfilesResponse;
import nl.dordalix.models.request.PostFriendInvite2;

public class FriendsClient extends Client {

	public FriendsClient(Servers servers, CookieJar jar, String domain) {
		// Every path below is appended to this prefix; for example, getSuggestions requests the
		// server base URL followed by /profiles/friends/suggestions.
		super(servers, "/profiles/friends", jar, domain);
	}

	public void getSuggestions(Canceller canceller, ResultHandler<JsonProfilesResponse> handler, ErrorHandler err) {
		get(canceller, "/suggestions", JsonProfilesResponse.class, handler, err);
	}
	
	public void postInvite(Canceller canceller, PostFriendInvite2 input, ResultHandler<JsonCreatedResponse> handler, ErrorHandler err) {
		// Uses the Class overload of post; the Cancellable it returns is discarded here.
		post(canceller, "/invite_v2", input, JsonCreatedResponse.class, handler, err);
	}
	
	public void postAccept(Canceller canceller, PostFriendInvite2 input, ResultHandler<JsonCreatedResponse> handler, ErrorHandler err) {
		post(canceller, "/accept_v2", input, JsonCreatedResponse.class, handler, err);
	}
	
	public void postIgnore(Canceller canceller, PostFriendInvite2 input, ResultHandler<JsonCreatedResponse> handler, ErrorHandler err) {
		post(canceller, "/ignore_v2", input, JsonCreatedResponse.class, handler, err);
	}

}
