/*
 * A reusable settings form that host fragments embed as a child. It copies a JsonSettings into its
 * spinners and switches, and builds a new JsonSettings from their current state. The song-likes
 * spinner maps positions through ShareLevelUtil with the share-levels array. The friend-invites
 * spinner uses this class's own two-position mapping with the remote-share-levels array. The host
 * decides which sections show through the public show and apply methods, and it can call them only
 * after onCreateView, since that is where every widget field is set.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.ShareLevelUtil;
import nl.dorritro.profiles.util.StringUtil;
import nl.dordalix.enums.JsonShareLevel;
import nl.dordalix.models.JsonSettings;

public class SettingsBaseFragment extends FragmentBase {

    /**
     * Kept across onCreateView calls, so the layout is inflated once.
     */
    private View view;

    private TextView songLikesText;
    private Spinner songLikesSpinner;
    private Spinner friendInvitesSpinnner;

    private SwitchCompat appearInSearchEnginesSwitch;
    private SwitchCompat notifyOnShareSwitch;
    private SwitchCompat notifyOnFriendRequest;

    private SwitchCompat addLikedSongsToThePlaylistSwitch;

    private ScrollView baseScrollView;

    private Button changeEmailButton;
    private TextView emailText;
    private TextInputEditText nameEdit;
    private TextInputLayout nameInputLayout;

    private View settingsLayout;
    private View swiperSettingsLayout;
    private View emailSettingsLayout;
    private View emailLayout;
    private View nameLayout;

    private SwitchCompat emailOnFriendRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_settings_base, container, false);
        }
        try {
            baseScrollView = view.findViewById(R.id.baseScrollView);

            songLikesText = view.findViewById(R.id.songLikesText);
            songLikesSpinner = view.findViewById(R.id.songLikesSpinner);
            settingsLayout = view.findViewById(R.id.settingsLayout);

            friendInvitesSpinnner = view.findViewById(R.id.friendInvitesSpinnner);
            appearInSearchEnginesSwitch = view.findViewById(R.id.appearInSearchEnginesSwitch);
            notifyOnShareSwitch = view.findViewById(R.id.notifyOnShareSwitch);
            notifyOnFriendRequest = view.findViewById(R.id.notifyOnFriendRequest);

            addLikedSongsToThePlaylistSwitch = view.findViewById(R.id.addLikedSongsToThePlaylistSwitch);

            swiperSettingsLayout = view.findViewById(R.id.swiperSettingsLayout);

            emailSettingsLayout = view.findViewById(R.id.emailSettingsLayout);
            emailOnFriendRequest = view.findViewById(R.id.emailOnFriendRequest);

            // The song-likes controls show only when the app supports direct song likes;
            // getSettings still reads the spinner when it is hidden.
            songLikesText.setVisibility(getApp().supportsDirectSongLikes() ? View.VISIBLE : View.GONE);
            songLikesSpinner.setVisibility(getApp().supportsDirectSongLikes() ? View.VISIBLE : View.GONE);

            // The email notification section shows only when the app's profile has an email; its
            // switch is still read by getSettings when hidden.
            emailSettingsLayout.setVisibility(getApp().getProfile().getHasEmail() ? View.VISIBLE : View.GONE);
            // The email layout stays as the layout defines it until showEmailLayout makes it
            // visible.
            emailLayout = view.findViewById(R.id.emailLayout);
            emailText = view.findViewById(R.id.emailText);
            changeEmailButton = view.findViewById(R.id.changeEmailButton);

            nameLayout = view.findViewById(R.id.nameLayout);
            nameEdit = view.findViewById(R.id.nameEdit);
            nameInputLayout = view.findViewById(R.id.nameInputLayout);

            // Each spinner gets its own array, so the same position can mean different share
            // levels in the two spinners.
            ShareLevelUtil.attachShareLevels(getFragmentContext(), songLikesSpinner, R.array.shareLevels);
            ShareLevelUtil.attachShareLevels(getFragmentContext(), friendInvitesSpinnner, R.array.remoteShareLevels);

        } catch (NoContextException e) {
        }

        return view;
    }

    public void scrollToTop() {
        // RegisterFragment calls this after setting a name error, so the name field near the top
        // comes into view.
        baseScrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Example: PUBLIC gives 1, FRIENDS_OF_FRIENDS gives 0, and any other level falls back to 0.
     */
    private int getRemoteShareLevelPosition(JsonShareLevel level) {
        switch (level) {
            case FRIENDS_OF_FRIENDS:
                return 0;
            case PUBLIC:
                return 1;
        }
        return 0;
    }

    /**
     * This is the inverse of getRemoteShareLevelPosition. Any other position, such as -1 when
     * nothing is selected, becomes FRIENDS_OF_FRIENDS, so levels other than the two listed come
     * back as FRIENDS_OF_FRIENDS after a round trip.
     */
    private JsonShareLevel getRemoteShareLevel(int position) {
        switch (position) {
            case 0:
                return JsonShareLevel.FRIENDS_OF_FRIENDS;
            case 1:
                return JsonShareLevel.PUBLIC;
        }
        return JsonShareLevel.FRIENDS_OF_FRIENDS;
    }

    /**
     * Returns a new object on each call. The name is not included; callers read it through getName
     * and set it themselves.
     */
    public JsonSettings getSettings() {
        JsonSettings settings = new JsonSettings();

        settings.setSongLikeShareLevel(ShareLevelUtil.getShareLevel(songLikesSpinner.getSelectedItemPosition()));
        settings.setFriendRequestShareLevel(getRemoteShareLevel(friendInvitesSpinnner.getSelectedItemPosition()));

        settings.setAppearInSearchEngines(appearInSearchEnginesSwitch.isChecked());
        settings.setNotifyOnShare(notifyOnShareSwitch.isChecked());
        settings.setNotifyOnFriendRequest(notifyOnFriendRequest.isChecked());

        settings.setAddLikedSongsToThePlaylist(addLikedSongsToThePlaylistSwitch.isChecked());

        settings.setMailOnFriendRequest(emailOnFriendRequest.isChecked());

        return settings;
    }

    /**
     * Sets only the spinners and switches; the name and email fields are left unchanged.
     */
    public void setSettings(JsonSettings object) {
        songLikesSpinner.setSelection(ShareLevelUtil.getShareLevelPosition(object.getSongLikeShareLevel()));
        friendInvitesSpinnner.setSelection(getRemoteShareLevelPosition(object.getFriendRequestShareLevel()));

        appearInSearchEnginesSwitch.setChecked(object.isAppearInSearchEngines());
        notifyOnShareSwitch.setChecked(object.isNotifyOnShare());
        notifyOnFriendRequest.setChecked(object.isNotifyOnFriendRequest());

        addLikedSongsToThePlaylistSwitch.setChecked(object.isAddLikedSongsToThePlaylist());

        emailOnFriendRequest.setChecked(object.isMailOnFriendRequest());
    }

    /**
     * Hides or shows the whole settings section, but getSettings still reads its controls either
     * way.
     */
    public void applyAnonymous(boolean isAnonymous) {
        settingsLayout.setVisibility(isAnonymous ? View.GONE : View.VISIBLE);
    }

    /**
     * Makes the swiper settings section visible; this class offers no call to hide it again.
     */
    public void showSwiperSettingsLayout() {
        swiperSettingsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the email row. When StringUtil.isEmpty reports the email as empty, the localized
     * not-configured text is shown instead. Each call replaces the change-email button's listener.
     */
    public void showEmailLayout(String email, View.OnClickListener clickListener) {
        emailLayout.setVisibility(View.VISIBLE);

        if (StringUtil.isEmpty(email)) {
            emailText.setText(getString(R.string.notConfigured));
        }
        else {
            emailText.setText(email);
        }

        changeEmailButton.setOnClickListener(clickListener);
    }

    /**
     * RegisterFragment passes the app's requires-name flag, so the field appears only when
     * register() will check it.
     */
    public void showNameLayout(boolean show) {
        nameLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the raw text without trimming; RegisterFragment trims it before checking.
     */
    public String getName() {
        return nameEdit.getText().toString();
    }

    /**
     * Shows the message under the name field; TextInputLayout clears the error when given null.
     */
    public void setNameError(String error) {
        nameInputLayout.setError(error);
    }
}
