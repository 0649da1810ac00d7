/*
 * Lists JsonList2 entries in a RecyclerView, one list_list row per list showing its name and a
 * subtitle with the song count and date from the given TextProvider. The list starts empty and is
 * swapped in through setList. Rows alternate background colours by position, carry their JsonList2
 * as tag, and share one click listener that hands the tapped list to the item click listener.
 */
package nl.dorritro.profiles.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.holders.JsonListHolder;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.providers.TextProvider;
import nl.dorritro.profiles.util.NoContextException;
import nl.dordalix.models.JsonList2;

public class JsonListAdapter extends RecyclerView.Adapter<JsonListHolder> {
    private LayoutInflater inflater;
    private List<JsonList2> lists;
    private int[] rowColors;
    private TextProvider textProvider;
    private OnRecyclerItemClickListener<JsonList2> itemClickListener;
    /**
     * Tags that are not a JsonList2 are ignored, and a NoContextException from the item listener
     * is caught and dropped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Object tag = v.getTag();
                if (tag instanceof JsonList2) {
                    JsonListAdapter.this.itemClickListener.onItemClick((JsonList2) tag);
                }
            } catch (NoContextException e) {}
        }
    };

    public JsonListAdapter(
            final Context ctx,
            final OnRecyclerItemClickListener<JsonList2> itemClickListener,
            final TextProvider textProvider
    ) {
        this.inflater = LayoutInflater.from(ctx);
        this.itemClickListener = itemClickListener;
        this.lists = new ArrayList<>();
        rowColors = new int[2];
        rowColors[0] = ContextCompat.getColor(ctx, R.color.colorRow0);
        rowColors[1] = ContextCompat.getColor(ctx, R.color.colorRow1);
        this.textProvider = textProvider;
    }

    @Override
    public JsonListHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = this.inflater.inflate(R.layout.list_list, parent, false);
        view.setOnClickListener(clickListener);
        return new JsonListHolder(view);
    }

    @Override
    public void onBindViewHolder(final JsonListHolder holder, final int position) {
        final JsonList2 jsonList = this.lists.get(position);
        // Both parts come from TextProvider, so the wording and the date format follow it; the
        // result has the form count text, then " - ", then date text.
        final String subTitle = textProvider.getCountSongs(jsonList.getItemCount()) + " - " +
                textProvider.getDateString(jsonList.getDate());
        // Position 0 takes colorRow0, position 1 takes colorRow1, position 2 takes colorRow0
        // again, and so on.
        holder.setColor(rowColors[position % 2]);
        holder.getNameText().setText(jsonList.getName());
        holder.getSubtitleText().setText(subTitle);
        holder.setTag(jsonList);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Only the reference changes and no notify call is made here, so the rows update only once the
     * adapter is notified.
     */
    public void setList(final List<JsonList2> lists) {
        this.lists = lists;
    }
}
