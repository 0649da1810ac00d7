/*
 * Binds one song row: title, artists, artist image, like and dislike icons, a problem text and an
 * optional checkbox. The row's root view tag carries the bound Item, which getSong reads back; the
 * CheckBox overload of setTag writes the same tag, so after it getSong returns null until an Item
 * is tagged again.
 */
package nl.dorritro.profiles.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.TagHolder;
import nl.dorritro.profiles.models.Item;

public class SongHolder  extends RecyclerView.ViewHolder implements TagHolder<Item> {

    private View view;
    private View mainLayout;
    private ImageView artistImageView;
    private TextView titleText;
    private TextView artistsText;
    private CheckBox checkBox;
    private ImageView likeImageView;
    private ImageView dislikeImageView;
    private TextView problemText;

    public SongHolder(View v, boolean showCheckbox) {
        super(v);
        this.view           = v;
        this.mainLayout     = view.findViewById(R.id.mainLayout);
        this.artistImageView = v.findViewById(R.id.artistImageView);
        this.titleText = v.findViewById(R.id.titleText);
        this.artistsText = v.findViewById(R.id.artistsText);
        this.checkBox = v.findViewById(R.id.checkBox);
        this.likeImageView = v.findViewById(R.id.likeImageView);
        this.dislikeImageView = v.findViewById(R.id.dislikeImageView);
        this.problemText = v.findViewById(R.id.problemText);

        // Hides with GONE only; when showCheckbox is true the layout's own visibility is left as
        // is, and since the holder is built once, a recycled holder keeps this setting.
        if(!showCheckbox)
            this.checkBox.setVisibility(View.GONE);
    }

    public void setColor(int color) {
        mainLayout.setBackgroundColor(color);
    }

    @Override
    public void setTag(Item item) {
        view.setTag(item);
    }

    public void setTag(CheckBox chbox) {
        view.setTag(chbox);
    }

    public ImageView getArtistImageView() {
        return artistImageView;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getArtistsText() {
        return artistsText;
    }

    public ImageView getLikeImageView() {
        return likeImageView;
    }

    public ImageView getDislikeImageView() {
        return dislikeImageView;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getProblemText() {
        return problemText;
    }

    /**
     * Returns null when the tag is not an Item, for example before setTag(Item) runs or after
     * setTag(CheckBox) replaced it; instanceof also turns a null tag into null.
     */
    public Item getSong() {
        Object object = view.getTag();
        if (object instanceof Item) {
            return (Item) object;
        }
        return null;
    }
}
