/*
 * Shows one profile's name and picture. The parent fragment calls setProfile or setAnonymous after
 * this view exists. Both request the picture by profile key and set the name text at once. The
 * picture arrives later through profileImageHandler, which puts the bitmap into the image view.
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonProfile;

public class ProfileNameFragment extends FragmentBase {

    private View view;
    private TextView nameTextView;
    private ImageView profileImageView;

    public ProfileNameFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated tree is cached. The two widget fields are refreshed from it on every call.
        if(this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_profile_name, container, false);
        }
        this.profileImageView = this.view.findViewById(R.id.profileImageView);
        this.nameTextView = this.view.findViewById(R.id.nameTextView);
        return this.view;
    }

    /**
     * onCreateView must have run first, because nameTextView is set only there.
     */
    public void setProfile(final JsonProfile profile,
                           final ErrorHandler errorHandler) throws NoContextException {
        getApp().getImageClient().getPicture(this, profile.getProfileKey(),
                this.profileImageHandler, errorHandler);
        this.nameTextView.setText(profile.getName());
    }

    public void setAnonymous(final JsonProfile profile,
                             final ErrorHandler errorHandler) throws NoContextException {
        getApp().getImageClient().getPicture(this, profile.getProfileKey(),
                this.profileImageHandler, errorHandler);
        // The anonymous version still loads the profile's picture by key, but shows the anonymous
        // string resource instead of the name.
        this.nameTextView.setText(getString(R.string.anonymous));
    }

    private ResultHandler<Bitmap> profileImageHandler = new ResultHandler<Bitmap>() {
        @Override
        public void onComplete(Bitmap response) {
           // Each completed request overwrites the image, so if two requests overlap, the later
           // response wins.
           ProfileNameFragment.this.profileImageView.setImageBitmap(response);
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };
}
