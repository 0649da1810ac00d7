/*
 * Shows artists in a RecyclerView, one list_artist row per Artist with its name and picture on
 * alternating background colours. Each row gets the same click listener, and each non-null entry's
 * row is tagged with its Artist, so a tap reaches the item click listener with that Artist. The
 * list starts empty and is replaced through setArtists, while getArtists returns the held list
 * itself rather than a copy.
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
import nl.dorritro.profiles.holders.ArtistHolder;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Artist;
import nl.dorritro.profiles.util.NoContextException;

public class ArtistsAdapter extends RecyclerView.Adapter<ArtistHolder> {
    private LayoutInflater inflater;
    private List<Artist> artists;
    private int[] rowColors;
    private OnRecyclerItemClickListener<Artist> itemClickListener;
    /**
     * Shared by every row; views whose tag is not an Artist are ignored, and a NoContextException
     * thrown by the item listener is caught and dropped, so that tap has no further effect.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Object tag = v.getTag();
                if (tag instanceof Artist) {
                    ArtistsAdapter.this.itemClickListener.onItemClick((Artist) tag);
                }
            } catch (NoContextException e) {}
        }
    };

    public ArtistsAdapter(final Context ctx, final OnRecyclerItemClickListener<Artist> itemClickListener) {
        inflater = LayoutInflater.from(ctx);
        artists = new ArrayList<>();
        this.itemClickListener = itemClickListener;
        rowColors = new int[2];
        rowColors[0] = ContextCompat.getColor(ctx, R.color.colorRow0);
        rowColors[1] = ContextCompat.getColor(ctx, R.color.colorRow1);
    }

    @Override
    public int getItemCount() {
        return this.artists.size();
    }

    @Override
    public void onBindViewHolder(final ArtistHolder holder, final int position) {
        final Artist entry = artists.get(position);
        // A null slot is skipped and the row is left as it was.
        if (entry == null) return;
        holder.setTag(artists.get(position));
        // Stripes follow the adapter position: positions 0, 2 and 4 get colorRow0, and positions
        // 1, 3 and 5 get colorRow1.
        holder.setColor(rowColors[position % 2]);
        holder.getNameTextView().setText(entry.getName());
        holder.getPictureImageView().setImageBitmap(entry.getImage());
    }

    @Override
    public ArtistHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.list_artist, parent, false);
        view.setOnClickListener(clickListener);
        return new ArtistHolder(view);
    }

    public List<Artist> getArtists() {
        return artists;
    }

    /**
     * Only the reference is swapped and no notify call is made here, so the rows refresh only once
     * the adapter is notified.
     */
    public void setArtists(final List<Artist> artists) {
        this.artists = artists;
    }
}
