/*
 * Holds the app's user-facing text and fills in numbers, names and other values for display. The
 * constructor reads every string resource once into final fields. Each getter then picks a
 * template, with special singular or near-day wording for certain counts, and substitutes
 * placeholders such as {count}, {name} or {app_name} with String.replace. Because the texts are
 * copied at construction, they follow the Context's resources at that moment and do not change if
 * the configuration later changes.
 */
package nl.dorritro.profiles.providers;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.util.StringUtil;
import nl.dordalix.enums.JsonShareLevel;

public class TextProvider {
    /**
     * Raw templates as stored in resources keep their placeholders unreplaced. String.replace
     * later swaps every literal occurrence, so a template containing {count} twice gets the value
     * in both spots.
     */
    private final String appName;
    private final String today;
    private final String yesterday;
    private final String addCount;
    private final String allCount;
    private final String continueNextCount;
    private final String dayBeforeYesterday;
    private final String countDaysAgo;
    private final String oneFriendLikesThisSong;
    private final String countFriendsLikeThisSong;
    private final String friendsCount;
    private final String unratedCount;
    private final String oneSong;
    private final String countSongs;
    private final String oneFriend;
    private final String countFriends;
    private final String dateFormat;
    private final String privateNotShared;
    private final String sharedWithMyFriends;
    private final String publicVisibleForEveryone;
    private final String newFriendRequest;
    private final String nameWantsToBeFriendsOnAppName;
    private final String invitationTitle;
    private final String invitationMessage;
    private final String oneMutualFriend;
    private final String countMutualFriends;
    private final String nameLikesSongs;
    private final String nameLikesASong;
    private final String nameLikesArtists;
    private final String nameLikesAnArtist;
    private final String youLikeSongs;
    private final String youLikeASong;
    private final String youLikeArtists;
    private final String youLikeAnArtist;
    private final String disabledByFilter;
    private final String loginEmailWaitNotice;
    private final String emailChangedToEmail;

    public TextProvider(Context ctx) {
        appName = ctx.getString(R.string.app_name);
        today = ctx.getString(R.string.today);
        yesterday = ctx.getString(R.string.yesterday);
        addCount = ctx.getString(R.string.addCount);
        allCount = ctx.getString(R.string.allCount);
        continueNextCount = ctx.getString(R.string.continueNextCount);
        dayBeforeYesterday = ctx.getString(R.string.dayBeforeYesterday);
        countDaysAgo = ctx.getString(R.string.countDaysAgo);
        oneFriendLikesThisSong = ctx.getString(R.string.oneFriendLikesThisSong);
        countFriendsLikeThisSong = ctx.getString(R.string.countFriendsLikeThisSong);
        friendsCount = ctx.getString(R.string.friendsCount);
        unratedCount = ctx.getString(R.string.unratedCount);
        oneSong = ctx.getString(R.string.oneSong);
        countSongs = ctx.getString(R.string.countSongs);
        oneFriend = ctx.getString(R.string.oneFriend);
        countFriends = ctx.getString(R.string.countFriends);
        dateFormat = ctx.getString(R.string.dateFormat);
        privateNotShared = ctx.getString(R.string.privateNotShared);
        sharedWithMyFriends = ctx.getString(R.string.sharedWithMyFriends);
        publicVisibleForEveryone = ctx.getString(R.string.publicVisibileForEveryone);
        newFriendRequest = ctx.getString(R.string.newFriendRequest);
        nameWantsToBeFriendsOnAppName = ctx.getString(R.string.nameWantsToBeFriendsOnAppName);
        invitationTitle = ctx.getString(R.string.invitationTitle);
        invitationMessage = ctx.getString(R.string.invitationMessage);
        oneMutualFriend = ctx.getString(R.string.oneMutualFriend);
        countMutualFriends = ctx.getString(R.string.countMutualFriends);
        nameLikesSongs = ctx.getString(R.string.nameLikesSongs);
        nameLikesASong = ctx.getString(R.string.nameLikesASong);
        nameLikesArtists = ctx.getString(R.string.nameLikesArtists);
        nameLikesAnArtist = ctx.getString(R.string.nameLikesAnArtist);
        youLikeSongs = ctx.getString(R.string.youLikeSongs);
        youLikeASong = ctx.getString(R.string.youLikeASong);
        youLikeArtists = ctx.getString(R.string.youLikeArtists);
        youLikeAnArtist = ctx.getString(R.string.youLikeAnArtist);
        disabledByFilter = ctx.getString(R.string.disabledByFilter);
        loginEmailWaitNotice = ctx.getString(R.string.loginEmailWaitNotice);
        emailChangedToEmail = ctx.getString(R.string.emailChangedToEmail);
    }

    /**
     * Days 0, 1 and 2 map to fixed words. Any other value, including a negative one, goes through
     * the {count} template, so 5 fills {count} with 5 and -1 fills it with -1.
     */
    public String getDaysAgo(int count) {
        if (count == 0)
            return today;
        if (count == 1)
            return yesterday;
        if (count == 2)
            return dayBeforeYesterday;

        return countDaysAgo.replace("{count}", Integer.toString(count));
    }

    /**
     * Only 1 has a dedicated wording. 0 and larger values all use the plural template, so 3 fills
     * {count} with 3.
     */
    public String getFriendsLikeThis(int count) {
        if (count == 1)
            return oneFriendLikesThisSong;

        return countFriendsLikeThisSong.replace("{count}", Integer.toString(count));
    }

    /**
     * There is no singular case here: a count of 1 fills the same template as any other count.
     */
    public String getFriendsCount(int count) {
        return friendsCount.replace("{count}", Integer.toString(count));
    }

    public String getUnrated(int count) {
        return unratedCount.replace("{count}", Integer.toString(count));
    }

    public String getAdd(int added) {
        return addCount.replace("{count}", Integer.toString(added));
    }

    public String getAll(int all) {
        return allCount.replace("{count}", Integer.toString(all));
    }

    public String getContinue(int continueNext) {
        return continueNextCount.replace("{count}", Integer.toString(continueNext));
    }

    /**
     * Takes a long so large song totals are not narrowed. A count of 1 returns the fixed singular
     * text, and every other value fills {count} via Long.toString.
     */
    public String getCountSongs(long count) {
        if (count == 1)
            return oneSong;

        return countSongs.replace("{count}", Long.toString(count));
    }

    /**
     * Applies the same singular-or-template rule as getCountSongs, but for int counts.
     */
    public String getCountFriends(int count) {
        if (count == 1)
            return oneFriend;

        return countFriends.replace("{count}", Integer.toString(count));
    }

    public String getCountMutualFriends(int count) {
        if (count == 1)
            return oneMutualFriend;

        return countMutualFriends.replace("{count}", Integer.toString(count));
    }

    /**
     * Builds a new SimpleDateFormat from the resource pattern on each call, using the default
     * locale, so no formatter instance is shared between callers.
     */
    public String getDateString(Date date) {
        return new SimpleDateFormat(dateFormat).format(date);
    }

    /**
     * Maps each listed share level to its text, and a constant not listed here returns an empty
     * string. A null level throws when the switch reads it.
     */
    public String getShareLevelString(JsonShareLevel shareLevel) {
        switch (shareLevel) {
            case PRIVATE:
                return privateNotShared;
            case FRIENDS:
                return sharedWithMyFriends;
            case PUBLIC:
                return publicVisibleForEveryone;
        }

        return "";
    }

    /**
     * Keeps input order and length, so each position in the result lines up with the same position
     * in the given levels.
     */
    public List<String> getShareLevelStrings(List<JsonShareLevel> shareLevels) {
        List<String> shareLevelStrings = new ArrayList<>();
        for (JsonShareLevel shareLevel : shareLevels)
            shareLevelStrings.add(getShareLevelString(shareLevel));

        return shareLevelStrings;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getNewFriendRequest() {
        return newFriendRequest;
    }

    /**
     * The name is inserted before {app_name} is filled in, and each placeholder is replaced
     * wherever it occurs. The name must not be null, since String.replace rejects a null
     * replacement.
     */
    public String getNameWantsToBeFriendsOnAppName(String name) {
        return nameWantsToBeFriendsOnAppName
                .replace("{name}", name)
                .replace("{app_name}", getAppName());
    }

    public String getInvitationTitle() {
        return invitationTitle;
    }

    /**
     * Only {app_name} is filled, so any other placeholder in the message is returned as written.
     */
    public String getInvitationMessage() {
        return invitationMessage
                .replace("{app_name}", getAppName());
    }

    /**
     * When you is true, the name is ignored and the second-person wording is used. Otherwise a
     * count of 1 picks the singular text with only {name} filled, and any other count, for example
     * 4, fills both {name} and {count}.
     */
    public String getNameLikesSongs(String name, int songCount, boolean you) {
        if (you)
            return getYouLikeSongs(songCount);

        if (songCount == 1)
            return nameLikesASong.replace("{name}", name);

        return nameLikesSongs.replace("{name}", name).replace("{count}", Integer.toString(songCount));
    }

    private String getYouLikeSongs(int songCount) {
        if (songCount == 1)
            return youLikeASong;

        return youLikeSongs.replace("{count}", Integer.toString(songCount));
    }

    /**
     * Mirrors getNameLikesSongs for artists, with the you flag taking the same precedence over the
     * name.
     */
    public String getNameLikesArtists(String name, int artistCount, boolean you) {
        if (you)
            return getYouLikeArtists(artistCount);

        if (artistCount == 1)
            return nameLikesAnArtist.replace("{name}", name);

        return nameLikesArtists.replace("{name}", name).replace("{count}", Integer.toString(artistCount));
    }

    private String getYouLikeArtists(int artistCount) {
        if (artistCount == 1)
            return youLikeAnArtist;

        return youLikeArtists.replace("{count}", Integer.toString(artistCount));
    }

    public String getDisabledTagsText(List<String> tags) {
        // Passes a quote-comma-quote separator to StringUtil.join and adds a quote at each end. If
        // join places the separator between items, tags a and b give "a","b" in the {tags} slot.
        String tagsText = "\"" + StringUtil.join(tags, "\",\"") + "\"";
        return disabledByFilter.replace("{tags}", tagsText);
    }

    /**
     * remainingSeconds is shown exactly as given, with no conversion to minutes.
     */
    public String getLoginEmailWaitNotice(long remainingSeconds) {
        return loginEmailWaitNotice
                .replace("{seconds}", Long.toString(remainingSeconds));
    }

    /**
     * newEmail must not be null, since String.replace throws on a null replacement.
     */
    public String getEmailChangedTo(String newEmail) {
        return emailChangedToEmail
                .replace("{email}", newEmail);
    }
}
