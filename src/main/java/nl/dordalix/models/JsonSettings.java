/*
 * Holds a user's sharing, notification, playlist, search-engine and friend-request mail
 * preferences plus a name, and exposes the mail preference through EmailSettingsHolder.
 */
package nl.dordalix.models;

import nl.dordalix.enums.JsonShareLevel;
import nl.dordalix.itf.EmailSettingsHolder;

public class JsonSettings implements EmailSettingsHolder {

	/**
	 * Defaults for a fresh instance: song likes at FRIENDS and friend requests at PUBLIC.
	 */
	private JsonShareLevel songLikeShareLevel = JsonShareLevel.FRIENDS;
	private JsonShareLevel friendRequestShareLevel = JsonShareLevel.PUBLIC;

	/**
	 * Both notification flags start true.
	 */
	private boolean notifyOnShare = true;
	private boolean notifyOnFriendRequest = true;

	/**
	 * Starts false, as does appearInSearchEngines below, and stays so until its setter is called.
	 */
	private boolean addLikedSongsToThePlaylist = false;

	private boolean appearInSearchEngines = false;

	/**
	 * Starts true; this is the value returned through EmailSettingsHolder by
	 * isMailOnFriendRequest.
	 */
	private boolean mailOnFriendRequest = true;

	/**
	 * Has no default, so getName returns null until setName is called.
	 */
	private String name;

	public JsonSettings() {
	}

	public void setSongLikeShareLevel(JsonShareLevel songLikeShareLevel) {
		this.songLikeShareLevel = songLikeShareLevel;
	}

	public void setFriendRequestShareLevel(JsonShareLevel friendRequestShareLevel) {
		this.friendRequestShareLevel = friendRequestShareLevel;
	}

	public void setNotifyOnShare(boolean notifyOnShare) {
		this.notifyOnShare = notifyOnShare;
	}

	public void setNotifyOnFriendRequest(boolean notifyOnFriendRequest) {
		this.notifyOnFriendRequest = notifyOnFriendRequest;
	}

	public JsonShareLevel getSongLikeShareLevel() {
		return songLikeShareLevel;
	}

	public JsonShareLevel getFriendRequestShareLevel() {
		return friendRequestShareLevel;
	}

	public boolean isNotifyOnShare() {
		return notifyOnShare;
	}

	public boolean isNotifyOnFriendRequest() {
		return notifyOnFriendRequest;
	}

	public boolean isAddLikedSongsToThePlaylist() {
		return addLikedSongsToThePlaylist;
	}

	public void setAddLikedSongsToThePlaylist(boolean addLikedSongsToThePlaylist) {
		this.addLikedSongsToThePlaylist = addLikedSongsToThePlaylist;
	}

	public boolean isAppearInSearchEngines() {
		return appearInSearchEngines;
	}

	public void setAppearInSearchEngines(boolean appearInSearchEngines) {
		this.appearInSearchEngines = appearInSearchEngines;
	}

	/**
	 * Implements the interface reader, so code holding only an EmailSettingsHolder sees this flag.
	 */
	@Override
	public boolean isMailOnFriendRequest() {
		return mailOnFriendRequest;
	}

	@Override
	public void setMailOnFriendRequest(boolean mailOnFriendRequest) {
		this.mailOnFriendRequest = mailOnFriendRequest;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
