/*
 * Holds the image, name and subtitle views of one ListSource row, found once in the constructor;
 * it has no background view and so no setColor. setTag stores the bound ListSource on the root
 * view.
 */
package nl.dorritro.profiles.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.TagHolder;
import nl.dorritro.profiles.models.ListSource;

public class ListSourceHolder extends RecyclerView.ViewHolder implements TagHolder<ListSource> {

    private View view;
    private ImageView imageView;
    private TextView nameText;
    private TextView subTitleText;

    public ListSourceHolder(View v) {
        super(v);
        this.view           = v;
        this.imageView      = v.findViewById(R.id.imageView);
        this.nameText       = v.findViewById(R.id.nameText);
        // Each lookup returns null if the layout lacks that id, and the matching getter then hands
        // that null on to the caller.
        this.subTitleText   = v.findViewById(R.id.subTitleText);
    }

    @Override
    public void setTag(ListSource listSource) {
        view.setTag(listSource);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getSubTitleText() {
        return subTitleText;
    }

    public TextView getNameText() {
        return nameText;
    }

}
