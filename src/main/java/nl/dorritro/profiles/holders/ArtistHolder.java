/*
 * Caches the name, picture and background views of one artist row so an adapter can fill them on
 * each bind without repeating findViewById lookups. setTag stores the bound Artist on the row's
 * root view, where code holding that view can read it back with getTag().
 */
package nl.dorritro.profiles.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.TagHolder;
import nl.dorritro.profiles.models.Artist;

public class ArtistHolder extends RecyclerView.ViewHolder implements TagHolder<Artist> {

    private View view;
    private View mainLayout;
    private TextView nameTextView;
    private ImageView pictureImageView;

    public ArtistHolder(View view) {
        super(view);
        this.view = view;
        this.mainLayout = view.findViewById(R.id.mainLayout);
        this.nameTextView = view.findViewById(R.id.nameTextView);
        this.pictureImageView = view.findViewById(R.id.pictureImageView);
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public ImageView getPictureImageView() {
        return pictureImageView;
    }

    /**
     * Colours mainLayout, not the root view; RecyclerView reuses holders, so the colour stays
     * until this is called again.
     */
    public void setColor(int color) {
        mainLayout.setBackgroundColor(color);
    }

    @Override
    public void setTag(Artist artist) {
        view.setTag(artist);
    }

}
