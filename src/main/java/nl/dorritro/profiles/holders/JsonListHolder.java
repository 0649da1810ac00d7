/*
 * Caches the name, subtitle and background views of one row showing a JsonList2, and tags the
 * row's root view with that list on bind. getMainLayout exposes the background view directly,
 * beside setColor.
 */
package nl.dorritro.profiles.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.TagHolder;
import nl.dordalix.models.JsonList2;

public class JsonListHolder extends RecyclerView.ViewHolder implements TagHolder<JsonList2> {

    private View mainLayout;
    private TextView nameText;
    private TextView subtitleText;
    private View view;

    public JsonListHolder(View v) {
        super(v);
        this.view           = v;
        this.mainLayout     = view.findViewById(R.id.mainLayout);
        this.nameText       = v.findViewById(R.id.nameText);
        // The subtitle is read from the view with id dateText, so the row layout must contain that
        // id or this field is null.
        this.subtitleText   = v.findViewById(R.id.dateText);
    }

    public View getMainLayout() {
        return mainLayout;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    public void setColor(int color) {
        mainLayout.setBackgroundColor(color);
    }

    @Override
    public void setTag(JsonList2 list) {
        view.setTag(list);
    }

}
