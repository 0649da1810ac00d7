package nl.dorritro.profiles.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.holders.SongHolder;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.util.NoContextException;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapter for the song list. It runs in one of two modes: click mode, where an item listener is
 * given, or checkable mode, where there is none and tapping a row toggles its checkbox.
 */
public class SongsAdapter extends RecyclerView.Adapter<SongHolder> {

    private LayoutInflater inflater;
    private List<Item> songs;

    private OnRecyclerItemClickListener<Item> itemClickListener;

    private Set<String> checked;
    private CheckStateChangeListener checkStateChangeListener;

    private int[] rowColors;

    /**
     * Constructor to be used when clicking on a song should notify the given listener.
     *
     * @param context           The context to set the resource colors.
     * @param songs             The list of songs to display
     * @param itemClickListener Callback to execute when tapping on a row
     */
    public SongsAdapter(Context context, List<Item> songs, OnRecyclerItemClickListener<Item> itemClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.songs = songs;

        this.itemClickListener = itemClickListener;

        rowColors = new int[]{
                ContextCompat.getColor(context, R.color.colorRow0),
                ContextCompat.getColor(context, R.color.colorRow1)
        };

        this.checked = new HashSet<>();
    }

    /**
     * Constructor to be used when tapping on a song can check a checkbox next to the song.
     *
     * @param context                 The context to set the resource colors.
     * @param songs                   The list of songs to display
     * @param checked                 The set of item keys what are checked at the moment.
     * @param checkStateChangeListener Callback to execute when the checked state changes.
     */
    public SongsAdapter(Context context, List<Item> songs, Set<String> checked,
                        CheckStateChangeListener checkStateChangeListener) {
        // Passes a null item listener, which switches the adapter into checkable mode.
        this(context, songs, null);

        // The caller's set is kept and changed directly, so checked keys show up in it as they are
        // toggled.
        this.checked = checked;
        this.checkStateChangeListener = checkStateChangeListener;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View songView = inflater.inflate(R.layout.list_song, parent, false);
        songView.setOnClickListener(clickListener);

        // The mode is fixed when the holder is created, based on whether an item listener exists.
        boolean checkableMode = (itemClickListener == null);

        return new SongHolder(songView, checkableMode);
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        final Item song = songs.get(position);
        if (song == null) {
            return;
        }

        // If in checkable mode link the item and the checkbox together
        if (itemClickListener == null) {
            // In checkable mode the row tag is the checkbox, so clickListener can toggle it, and
            // the checkbox tag is the item key that the checked set stores.
            holder.setTag(holder.getCheckBox());
            holder.getCheckBox().setTag(song.getItemKey());
            // Binding the listener here means the setChecked call below also triggers it and
            // rewrites the checked set with the state it already has.
            holder.getCheckBox().setOnCheckedChangeListener(onCheckedChangeListener);
        } else {
            holder.setTag(song);
        }

        holder.setColor(rowColors[position % 2]);

        // If artist is empty show only the title, in a smaller text appearance
        if (StringUtils.isEmpty(song.getArtist())) {
            holder.getTitleText().setTextAppearance(inflater.getContext(), R.style.TextAppearance_AppCompat_Small);
            holder.getArtistsText().setVisibility(View.GONE);
        } else {
            holder.getTitleText().setTextAppearance(inflater.getContext(), R.style.TextAppearance_AppCompat_Medium);
            holder.getArtistsText().setVisibility(View.VISIBLE);
        }

        // If a problem is set display the problem
        holder.getProblemText().setVisibility(song.getProblem().isEmpty() ? View.GONE : View.VISIBLE);
        holder.getProblemText().setText(song.getProblem());

        // Fill in the text and attributes
        holder.getTitleText().setText(song.getTitle());
        holder.getArtistsText().setText(song.getArtist());

        holder.getArtistImageView().setImageBitmap(song.getBitmap());

        // getLiked() is three state: true shows the like icon, false the dislike icon, and null
        // shows neither.
        holder.getLikeImageView().setVisibility(Boolean.TRUE.equals(song.getLiked()) ? View.VISIBLE : View.GONE);
        holder.getDislikeImageView().setVisibility(Boolean.FALSE.equals(song.getLiked()) ? View.VISIBLE : View.GONE);

        // In click mode the checked set is the empty set made by the first constructor, so every
        // box is shown unchecked.
        holder.getCheckBox().setChecked(checked.contains(song.getItemKey()));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            try {

                // Tag should be the item key
                final Object tag = compoundButton.getTag();
                if (!(tag instanceof String)) {
                    return;
                }

                // Save the checked state to the checked set
                if (isChecked) {
                    // Every toggle is written to the shared checked set before the change listener
                    // is told.
                    checked.add((String) compoundButton.getTag());
                } else {
                    checked.remove((String) compoundButton.getTag());
                }

                if (checkStateChangeListener != null) {
                    checkStateChangeListener.onChanged();
                }

            } catch (NoContextException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Click listener for when users tap on a song. If an itemClickListener is set the item is passed
     * to it, otherwise the checkbox of the row is toggled.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                final Object tag = view.getTag();

                if (tag instanceof Item) {
                    itemClickListener.onItemClick((Item) tag);
                } else if (tag instanceof CheckBox) {
                    ((CheckBox) tag).toggle();
                }
            } catch (NoContextException e) {
            }
        }
    };

    /**
     * There is no change notification here; the caller has to refresh the view.
     */
    public void setSongs(final List<Item> songs) {
        this.songs = songs;
    }
}
