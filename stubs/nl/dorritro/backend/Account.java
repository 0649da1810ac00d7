/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. One profile on the server, kept in memory.
 */
package nl.dorritro.backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nl.dordalix.models.JsonSettings;

public final class Account {
    public final String profileKey;
    public long profileID;
    /** null until a name is set through POST /profiles/setup. */
    public String name;
    public boolean anonymous;
    /** The confirmed address (e-mail login or a confirmed change), null if none. */
    public String email;
    /** Set once POST /profiles/setup was received. */
    public boolean registrationComplete;
    public JsonSettings settings = new JsonSettings();
    public String language;
    public String fcmToken;
    /** Sent in the status answer: the app hides its ads. */
    public boolean hideAds;
    /** Sent in the status answer: an admin of the app (no ads). */
    public boolean admin;
    /** Profile keys of the friends. */
    public final Set<String> friendKeys = new LinkedHashSet<>();
    /** Profile keys of the profiles that sent this one a friend request (incoming requests). */
    public final Set<String> inviteKeys = new LinkedHashSet<>();
    /** Invitation ids this profile sent (POST /profiles/appinvites). */
    public final List<String> appInviteIDs = new ArrayList<>();
    /** Invitation ids this profile was invited by (POST /profiles/appinvited). */
    public final List<String> appInvitedIDs = new ArrayList<>();

    public Account(String profileKey, long profileID, boolean anonymous) {
        this.profileKey = profileKey;
        this.profileID = profileID;
        this.anonymous = anonymous;
    }

    /** A profile that is not anonymous needs a name before it can register. */
    public boolean requiresName() {
        return !anonymous && (name == null || name.trim().isEmpty());
    }
}
