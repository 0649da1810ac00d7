/*
 * Binds one profile row: name, second line, picture, background and three action buttons. Each
 * apply method sets a button's click listener, stores the Profile on that button and shows or
 * hides it, so one shared listener can learn which profile was clicked from the clicked view's
 * tag. setTag separately stores the Profile on the row's root view.
 */
package nl.dorritro.profiles.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.TagHolder;
import nl.dorritro.profiles.models.Profile;

public class ProfileHolder extends RecyclerView.ViewHolder implements TagHolder<Profile> {

    private View view;
    private View mainLayout;
    private TextView nameTextView;
    private TextView subNameTextView;
    private ImageView pictureImageView;
    private Button ignoreButton;
    private Button confirmButton;
    private Button inviteButton;

    public ProfileHolder(View view) {
        super(view);
        this.view = view;
        this.mainLayout = view.findViewById(R.id.mainLayout);
        this.nameTextView = view.findViewById(R.id.nameTextView);
        this.subNameTextView = view.findViewById(R.id.subNameTextView);
        this.pictureImageView = view.findViewById(R.id.pictureImageView);
        this.confirmButton = view.findViewById(R.id.confirmButton);
        this.ignoreButton = view.findViewById(R.id.ignoreButton);
        this.inviteButton = view.findViewById(R.id.inviteButton);
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public TextView getSubNameTextView() {
        return subNameTextView;
    }

    public ImageView getPictureImageView() {
        return pictureImageView;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getIgnoreButton() {
        return ignoreButton;
    }

    /**
     * Colours mainLayout; a reused holder keeps the colour until this runs again for its next
     * item.
     */
    public void setColor(int color) {
        mainLayout.setBackgroundColor(color);
    }

    @Override
    public void setTag(Profile profile) {
        view.setTag(profile);
    }

    /**
     * The flag only decides visibility: with false the button is GONE but still keeps the listener
     * and the profile tag set just above.
     */
    public void applyConfirmListener(Profile profile, boolean confirmProfileInList, View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
        confirmButton.setTag(profile);
        confirmButton.setVisibility(confirmProfileInList ? View.VISIBLE : View.GONE);

    }

    public void applyIgnoreListener(Profile profile, boolean confirmProfileInList, View.OnClickListener listener) {
        ignoreButton.setOnClickListener(listener);
        ignoreButton.setTag(profile);
        ignoreButton.setVisibility(confirmProfileInList ? View.VISIBLE : View.GONE);
    }

    /**
     * inviteButton has no getter, so this is the only way to configure it; like the other two, it
     * shows the button only when confirmProfileInList is true.
     */
    public void applyInviteListener(Profile profile, boolean confirmProfileInList, View.OnClickListener listener) {
        inviteButton.setOnClickListener(listener);
        inviteButton.setTag(profile);
        inviteButton.setVisibility(confirmProfileInList ? View.VISIBLE : View.GONE);
    }
}
