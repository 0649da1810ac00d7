/*
 * Holds a profile's status flags (admin, anonymous, email present, registration complete, name
 * required, ad hiding), its email, its profile and client keys, a token kind, a token pair and a
 * list of video servers, all read and written through plain accessors. Every String field except
 * tokenKind starts as an empty string, so on a fresh instance only tokenKind reads as null.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonProfileStatus2 {

	private boolean admin;
	private boolean anonymous;
	private boolean hasEmail;

	private String profileEmail;

	private boolean registrationComplete;
	private boolean requiresName;
	private boolean hideAds;
	/**
	 * Unlike the other strings this has no initializer, so it stays null until setTokenKind is
	 * called.
	 */
	private String tokenKind;

	/**
	 * There is no setter for this list; callers fill it by adding to the list that getVideoServers
	 * returns, which is this same instance.
	 */
	private List<JsonVideoServer> videoServers = new ArrayList<JsonVideoServer>();

	private String profileKey = "";
	private String clientKey = "";

	private String newToken = "";
	private String refreshToken = "";

	public JsonProfileStatus2() {
		profileEmail = "";
	}

	public void setProfileKey(String profileKey) {
		this.profileKey = profileKey;
	}

	public String getProfileKey() {
		return profileKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getClientKey() {
		return clientKey;
	}

	public List<JsonVideoServer> getVideoServers() {
		return videoServers;
	}

	public void setRegistrationComplete(boolean registrationComplete) {
		this.registrationComplete = registrationComplete;
	}

	public boolean isRegistrationComplete() {
		return registrationComplete;
	}

	public boolean isRequiresName() {
		return requiresName;
	}

	public void setRequiresName(boolean requiresName) {
		this.requiresName = requiresName;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public void setHideAds(boolean hideAds) {
		this.hideAds = hideAds;
	}

	public boolean isHideAds() {
		return hideAds;
	}

	public String getTokenKind() {
		return tokenKind;
	}

	public void setTokenKind(String tokenKind) {
		this.tokenKind = tokenKind;
	}

	public String getNewToken() {
		return newToken;
	}

	public void setNewToken(String newToken) {
		this.newToken = newToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * Uses the get prefix rather than is, unlike the other boolean readers in this class.
	 */
	public boolean getHasEmail() {
		return hasEmail;
	}

	public void setHasEmail(boolean hasEmail) {
		this.hasEmail = hasEmail;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public String getProfileEmail() {
		return profileEmail;
	}

	public void setProfileEmail(String profileEmail) {
		this.profileEmail = profileEmail;
	}
}
