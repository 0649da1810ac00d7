/*
 * Holds the views of one ListSourceItem row: an image, an image text, a name, a subtitle and a
 * checkbox shown only when the caller asks for it. Both setTag overloads write the same root-view
 * tag, so whichever runs last decides what getTag() returns.
 */
package nl.dorritro.profiles.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.TagHolder;
import nl.dorritro.profiles.models.ListSourceItem;

public class ListSourceItemHolder extends RecyclerView.ViewHolder implements TagHolder<ListSourceItem> {

    private View view;
    private ImageView imageView;
    private TextView imageText;
    private TextView nameText;
    private TextView subTitleText;
    private CheckBox checkBox;

    public ListSourceItemHolder(View v, boolean useCheckBox) {
        super(v);
        this.view           = v;
        this.imageView      = view.findViewById(R.id.imageView);
        this.imageText      = view.findViewById(R.id.imageText);
        this.nameText       = view.findViewById(R.id.nameText);
        this.subTitleText   = view.findViewById(R.id.subTitleText);
        this.checkBox        = view.findViewById(R.id.checkBox);

        // GONE rather than INVISIBLE, so a hidden checkbox takes no space; the layout must contain
        // R.id.checkBox or this line throws a NullPointerException.
        this.checkBox.setVisibility(useCheckBox ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTag(ListSourceItem listSourceItem) {
        view.setTag(listSourceItem);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getSubTitleText() {
        return subTitleText;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Replaces any ListSourceItem stored by the other overload; Java picks between the two by the
     * argument's static type.
     */
    public void setTag(CheckBox checkBox) {
        view.setTag(checkBox);
    }

    public TextView getImageText() {
        return imageText;
    }

}
