/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The profiles in memory, with their tokens, sessions,
 * pending mail tokens and friendships.
 */
package nl.dorritro.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.dordalix.models.JsonProfile;
import nl.dordalix.models.request.PostErrorLog2;

public final class Accounts {
    /** Kinds of the long-lived tokens a profile signs in with. */
    public static final String ANONYMOUS_TOKEN = "anonymous_token";
    public static final String PROFILE_TOKEN = "profile_token";

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private long nextProfileID = 1;

    /** Long-lived tokens (anonymous and profile tokens) → account, and their kinds. */
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> tokenKinds = new HashMap<>();
    /** Session cookie value → account. */
    private final Map<String, Account> sessions = new HashMap<>();
    /** One-time login tokens sent by mail → address. */
    private final Map<String, String> loginTokens = new HashMap<>();
    /** Confirm tokens sent by mail → account and the address to confirm. */
    private final Map<String, Account> confirmAccounts = new HashMap<>();
    private final Map<String, String> confirmAddresses = new HashMap<>();
    /** Address → time (ms) of the last mail sent to it. */
    private final Map<String, Long> lastMails = new HashMap<>();
    /** Error logs the app posted (POST /profiles/errors_v2). */
    public final List<PostErrorLog2> errorLogs = new ArrayList<>();

    public Account byKey(String profileKey) {
        return profileKey == null ? null : accounts.get(profileKey);
    }

    public Collection<Account> all() {
        return Collections.unmodifiableCollection(accounts.values());
    }

    public boolean areFriends(String a, String b) {
        Account account = byKey(a);
        return account != null && account.friendKeys.contains(b);
    }

    public Set<String> friendsOf(String profileKey) {
        Account account = byKey(profileKey);
        if (account == null) {
            return Collections.emptySet();
        }
        return Collections.unmodifiableSet(account.friendKeys);
    }

    /**
     * The profile as the viewer sees it: common friends, and whether the viewer invited it
     * (invited) or it invited the viewer (invite). Without a viewer, or for the viewer itself, the
     * flags stay unset.
     */
    public JsonProfile toJsonProfile(Account a, Account viewer) {
        if (viewer == null || viewer == a) {
            return new JsonProfile(a.profileID, a.profileKey, a.name);
        }
        int common = 0;
        for (String key : a.friendKeys) {
            if (viewer.friendKeys.contains(key)) {
                common++;
            }
        }
        return new JsonProfile(a.profileID, a.profileKey, a.name, common,
                a.inviteKeys.contains(viewer.profileKey), viewer.inviteKeys.contains(a.profileKey));
    }

    /** The account whose confirmed address this is (case ignored), or null. */
    public Account byEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public Account create(boolean anonymous) {
        String key;
        do {
            key = randomString(16);
        } while (accounts.containsKey(key));
        Account account = new Account(key, nextProfileID++, anonymous);
        accounts.put(key, account);
        return account;
    }

    /** Removes the account, its friendships and requests; its tokens are dropped (unknown from now on). */
    public void delete(Account account) {
        accounts.remove(account.profileKey);
        for (Account other : accounts.values()) {
            other.friendKeys.remove(account.profileKey);
            other.inviteKeys.remove(account.profileKey);
        }
        Iterator<Map.Entry<String, Account>> it = tokens.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Account> entry = it.next();
            if (entry.getValue() == account) {
                tokenKinds.remove(entry.getKey());
                it.remove();
            }
        }
        sessions.values().removeIf(a -> a == account);
        confirmAccounts.entrySet().removeIf(e -> {
            if (e.getValue() == account) {
                confirmAddresses.remove(e.getKey());
                return true;
            }
            return false;
        });
    }

    /** A new long-lived token of the given kind for the account. */
    public String newToken(Account account, String kind) {
        String token = randomString(40);
        tokens.put(token, account);
        tokenKinds.put(token, kind);
        return token;
    }

    public Account byToken(String token) {
        return tokens.get(token);
    }

    public String tokenKind(String token) {
        return tokenKinds.get(token);
    }

    public String newSession(Account account) {
        String id = randomString(32);
        sessions.put(id, account);
        return id;
    }

    public Account bySession(String id) {
        Account account = id == null ? null : sessions.get(id);
        return account != null && accounts.get(account.profileKey) == account ? account : null;
    }

    public String newLoginToken(String email) {
        String token = randomString(40);
        loginTokens.put(token, email);
        return token;
    }

    /** The address of a login token, which is used up by this; null if unknown. */
    public String takeLoginToken(String token) {
        return loginTokens.remove(token);
    }

    /** A confirm token for the address; an older confirm token of the account is dropped. */
    public String newConfirmToken(Account account, String email) {
        confirmAccounts.entrySet().removeIf(e -> {
            if (e.getValue() == account) {
                confirmAddresses.remove(e.getKey());
                return true;
            }
            return false;
        });
        String token = randomString(40);
        confirmAccounts.put(token, account);
        confirmAddresses.put(token, email);
        return token;
    }

    /** The account a confirm token was sent for, which is used up by this; null if unknown. */
    public Account takeConfirmToken(String token) {
        confirmAddresses.remove(token);
        return confirmAccounts.remove(token);
    }

    /** The address of a confirm token (ask before takeConfirmToken). */
    public String confirmAddress(String token) {
        return confirmAddresses.get(token);
    }

    /** Seconds to wait before another mail may go to this address (0 if none). */
    public long mailWaitSeconds(String email, long now, long intervalMs) {
        Long last = lastMails.get(email.toLowerCase());
        if (last == null || now - last >= intervalMs) {
            return 0;
        }
        return (intervalMs - (now - last) + 999) / 1000;
    }

    public void mailSent(String email, long now) {
        lastMails.put(email.toLowerCase(), now);
    }

    public String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
