/*
 * Shows ListSource entries in a RecyclerView, each list_listsource row holding a name, a subtitle
 * and an optional icon. The list given to the constructor is held directly. Bound rows carry their
 * ListSource as tag, and one click listener shared by all rows forwards that entry to the item
 * click listener. Unlike the artist, friend and list adapters, these rows have no alternating
 * background colour.
 */
package nl.dorritro.profiles.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.holders.ListSourceHolder;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.ListSource;
import nl.dorritro.profiles.util.NoContextException;

public class ListSourceAdapter extends RecyclerView.Adapter<ListSourceHolder> {
    private LayoutInflater inflater;
    private List<ListSource> sources;
    private OnRecyclerItemClickListener<ListSource> itemClickListener;
    /**
     * Views tagged with anything other than a ListSource are ignored, and a NoContextException
     * from the item listener is caught and dropped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Object tag = v.getTag();
                if (tag instanceof ListSource) {
                    ListSourceAdapter.this.itemClickListener.onItemClick((ListSource) tag);
                }
            } catch (NoContextException e) {}
        }
    };

    public ListSourceAdapter(final Context ctx,
                             final List<ListSource> sources,
                             final OnRecyclerItemClickListener<ListSource> itemClickListener) {
        inflater = LayoutInflater.from(ctx);
        this.sources = sources;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.sources.size();
    }

    @Override
    public void onBindViewHolder(ListSourceHolder holder, int position) {
        final ListSource entry = sources.get(position);
        // A null entry is skipped and the row is left unbound.
        if(entry == null) return;
        holder.setTag(entry);
        holder.getNameText().setText(entry.getName());
        holder.getSubTitleText().setText(entry.getSubTitle());
        // An icon id of 0 or less means no icon, so a recycled row drops its previous image.
        if (entry.getIconDrawableID() > 0) {
            holder.getImageView().setImageResource(entry.getIconDrawableID());
        } else {
            holder.getImageView().setImageDrawable(null);
        }
    }

    @Override
    public ListSourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without attaching it to the parent, because RecyclerView adds row
        // views itself.
        final View view = inflater.inflate(R.layout.list_listsource, parent, false);
        view.setOnClickListener(clickListener);
        return new ListSourceHolder(view);
    }

}
