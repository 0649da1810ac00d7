/*
 * Wraps an invite row view for a RecyclerView; it looks up no child views, and setTag leaves the
 * row view unchanged.
 */
package nl.dorritro.profiles.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nl.dorritro.profiles.adapters.TagHolder;
import nl.dorritro.profiles.itf.RecyclerEntry;

public class InviteHolder extends RecyclerView.ViewHolder implements TagHolder<RecyclerEntry> {

    private View view;

    public InviteHolder(int viewType, View v) {
        super(v);
    }

    @Override
    public void setTag(RecyclerEntry invite) {
    }

}
