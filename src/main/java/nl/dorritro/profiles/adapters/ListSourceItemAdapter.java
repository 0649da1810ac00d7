/*
 * Shows ListSourceItem rows in a RecyclerView in one of two modes chosen by the constructor. In
 * plain mode, a tap passes the tapped item to the item click listener. In checkable mode, the
 * row's tag is its CheckBox, so tapping the row toggles the box. The check listener then adds or
 * removes the item's value string in the caller's set of checked values, which is held rather than
 * copied, and tells the CheckStateChangeListener. Each constructor fills only the listener its own
 * mode uses.
 */
package nl.dorritro.profiles.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.holders.ListSourceItemHolder;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.ListSourceItem;
import nl.dorritro.profiles.util.NoContextException;

public class ListSourceItemAdapter extends RecyclerView.Adapter<ListSourceItemHolder> {
    private LayoutInflater inflater;
    private List<ListSourceItem> items;
    private Set<String> checked;
    private CheckStateChangeListener checkStateChangeListener;
    private boolean checkable;
    private OnRecyclerItemClickListener<ListSourceItem> itemClickListener;
    /**
     * Reads the item value from the CheckBox tag set during binding; a box without a String tag is
     * ignored, and a NoContextException from onChanged is printed, not thrown.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (!(buttonView.getTag() instanceof String)) return;
                        if (isChecked) {
                            checked.add((String) buttonView.getTag());
                        } else {
                            checked.remove((String) buttonView.getTag());
                        }
                        checkStateChangeListener.onChanged();
                    } catch (NoContextException e) {
                        e.printStackTrace();
                    }
                }
            };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Object tag = v.getTag();
                if (tag instanceof ListSourceItem) {
                    ListSourceItemAdapter.this.itemClickListener.onItemClick((ListSourceItem) tag);
                } else if (tag instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox)tag;
                    checkBox.toggle();
                }
            } catch (NoContextException e) {}
        }
    };

    public ListSourceItemAdapter(final Context ctx,
                                 final List<ListSourceItem> items,
                                 final OnRecyclerItemClickListener<ListSourceItem> itemClickListener) {
        inflater = LayoutInflater.from(ctx);
        this.items = items;
        this.itemClickListener = itemClickListener;
        // checked stays null in this mode, which turns off restoring check marks during binding.
        this.checkable = false;
    }

    public ListSourceItemAdapter(final Context ctx,
                                 final List<ListSourceItem> items,
                                 final Set<String> alreadyChecked,
                                 final CheckStateChangeListener checkStateChangeListener) {
        inflater = LayoutInflater.from(ctx);
        this.items = items;
        this.checkable = true;
        this.checked = alreadyChecked;
        this.checkStateChangeListener = checkStateChangeListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ListSourceItemHolder holder, int position) {
        final ListSourceItem entry = items.get(position);
        if(entry == null) return;

        if (this.checkable) {
            // The value tag goes on the box before the listener is attached, because the listener
            // reads it as soon as it fires.
            holder.setTag(holder.getCheckBox());
            holder.getCheckBox().setTag(entry.getValue());
           holder.getCheckBox().setOnCheckedChangeListener(this.onCheckedChangeListener);
        } else {
            holder.setTag(entry);
        }
        holder.getNameText().setText(entry.getTitle());
        holder.getSubTitleText().setText(entry.getSubTitle());
        // A bitmap icon takes precedence; without one, the resource id is used.
        if (entry.getIconBitmap() != null) {
            holder.getImageView().setImageBitmap(entry.getIconBitmap());
        } else {
            holder.getImageView().setImageResource(entry.getIconResourceID());
        }
        holder.getImageText().setText(entry.getIconText());
        // The listener is already attached, so setChecked can fire it on a recycled box; the value
        // it then adds or removes matches what the set already holds, so the set stays unchanged,
        // though onChanged still runs.
        if (this.checked != null) {
            holder.getCheckBox().setChecked(this.checked.contains(entry.getValue()));
        }
    }

    @Override
    public ListSourceItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.list_listsourceitem, parent, false);
        view.setOnClickListener(clickListener);
        return new ListSourceItemHolder(view, this.checkable);
    }

}
