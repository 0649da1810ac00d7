/*
 * Serves one RecyclerView row that is either a header or an interest item, chosen by the viewType
 * passed in. The constructor looks up only the views that type's layout has, so the getters for
 * the other type return null. setTag stores the bound RecyclerEntry on the row's root view, and
 * setColor paints the item background.
 */
package nl.dorritro.profiles.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.TagHolder;
import nl.dorritro.profiles.itf.RecyclerEntry;

public class InterestHolder  extends RecyclerView.ViewHolder implements TagHolder<RecyclerEntry> {

    private View view;
    private View mainLayout;
    private ImageView pictureImageView;
    private TextView likeText;
    private TextView titleText;
    private TextView artistsText;
    private ImageView artistImageView;
    private TextView headerText;

    /**
     * viewType must match the layout in v: passing the item type with a header layout would leave
     * the item fields null, since findViewById returns null for ids not in the view tree.
     */
    public InterestHolder(int viewType, View v) {
        super(v);
        this.view           = v;

        // Item row views are only looked up for TYPE_ITEM; for any other type these getters
        // return null.
        if (viewType == RecyclerEntry.TYPE_ITEM) {
            this.mainLayout     = view.findViewById(R.id.mainLayout);
            this.pictureImageView = v.findViewById(R.id.pictureImageView);
            this.likeText = v.findViewById(R.id.likeText);
            this.titleText = v.findViewById(R.id.titleText);
            this.artistsText = v.findViewById(R.id.artistsText);
            this.artistImageView = v.findViewById(R.id.artistImageView);
        }

        // Only a header row (TYPE_HEADER) has headerText; it stays null for every other type.
        if (viewType == RecyclerEntry.TYPE_HEADER) {
            this.headerText = v.findViewById(R.id.headerText);
        }
    }

    public ImageView getPictureImageView() {
        return pictureImageView;
    }

    public TextView getLikeText() {
        return likeText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getArtistsText() {
        return artistsText;
    }

    public ImageView getArtistImageView() {
        return artistImageView;
    }

    public TextView getHeaderText() {
        return headerText;
    }

    @Override
    public void setTag(RecyclerEntry entry) {
        view.setTag(entry);
    }

    /**
     * Only valid for TYPE_ITEM holders; mainLayout is null for headers and any other type, so
     * calling this there throws a NullPointerException.
     */
    public void setColor(int color) {
        mainLayout.setBackgroundColor(color);
    }

}
