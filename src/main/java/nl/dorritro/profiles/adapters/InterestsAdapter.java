/*
 * Builds a dated feed in a RecyclerView that mixes header rows and interest rows in one list of
 * RecyclerEntry values. getItemViewType reports each entry's own type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder picks bindHeader or bindInterest by the entry's class.
 * Headers show the days between their date and the value given to setToday, so setToday must be
 * called before any header is bound. Interest rows show who liked how many artists or songs,
 * together with the item's title, artist and images.
 */
package nl.dorritro.profiles.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.holders.InterestHolder;
import nl.dorritro.profiles.itf.RecyclerEntry;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Header;
import nl.dorritro.profiles.models.Interest;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.models.Profile;
import nl.dorritro.profiles.providers.TextProvider;
import nl.dorritro.profiles.util.NoContextException;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;

public class InterestsAdapter extends RecyclerView.Adapter<InterestHolder> {
    private LayoutInflater inflater;
    private Context ctx;
    private TextProvider textProvider;
    private List<RecyclerEntry> interests;
    private int[] rowColors;
    private DateTime today;
    private OnRecyclerItemClickListener<RecyclerEntry> itemClickListener;
    private boolean anonymous;
    /**
     * Attached to rows only when an item listener was given; it forwards the tapped view's
     * RecyclerEntry tag and drops any NoContextException that listener raises.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                final Object tag = v.getTag();
                if (tag instanceof RecyclerEntry) {
                    InterestsAdapter.this.itemClickListener.onItemClick((RecyclerEntry) tag);
                }
            } catch (NoContextException e) {}
        }
    };

    public InterestsAdapter(final Context ctx, final List<RecyclerEntry> interests,
                            final OnRecyclerItemClickListener itemClickListener,
                            final boolean anonymous) {
        this.itemClickListener = itemClickListener;
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        this.interests = interests;
        textProvider = new TextProvider(ctx);
        rowColors = new int[2];
        rowColors[0] = ContextCompat.getColor(ctx, R.color.colorRow0);
        rowColors[1] = ContextCompat.getColor(ctx, R.color.colorRow1);
        this.anonymous = anonymous;
    }

    public void setToday(final DateTime today) {
        this.today = today;
    }

    public void setInterests(final List<RecyclerEntry> interests) {
        this.interests = interests;
    }

    @Override
    public int getItemViewType(final int position) {
        // A position past the end answers type 0 instead of reading outside the list.
        if (position >= this.interests.size()) return 0;
        return interests.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return this.interests.size();
    }

    @Override
    public InterestHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = null;
        // TYPE_ITEM gets list_interest and TYPE_HEADER gets list_header; for any other type the
        // view stays null.
        if (viewType == RecyclerEntry.TYPE_ITEM) {
            view = inflater.inflate(R.layout.list_interest, parent, false);
        }
        if (viewType == RecyclerEntry.TYPE_HEADER) {
            view = inflater.inflate(R.layout.list_header, parent, false);
        }
        // Without an item listener, rows get no click handler, so the null listener is never
        // reached.
        if (view != null && this.itemClickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return new InterestHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(final InterestHolder holder, final int position) {
        if (position >= interests.size()) return;
        final RecyclerEntry entry = interests.get(position);
        if (entry instanceof Interest) {
            final Interest interest = (Interest) entry;
            this.bindInterest(holder, interest);
            // The stripe comes from the interest's own getPos value, not the adapter position, so
            // the colour does not depend on how many headers come before the row; getPos 0 gives
            // colorRow0 and getPos 1 gives colorRow1.
            holder.setColor(rowColors[interest.getPos() % 2]);
        }
        if (entry instanceof Header) {
            this.bindHeader(holder, (Header) entry);
        }
    }

    private void bindHeader(final InterestHolder holder, final Header header) {
        final DateTime headerDate = new DateTime(header.getDate());
        // Counts whole days from the header date to today: a header at 23:00 yesterday with today
        // at 01:00 gives 0, a header two full days earlier gives 2, and a date after today gives a
        // negative count.
        final Days daysBetween = Days.daysBetween(headerDate, today);
        holder.getHeaderText().setText(textProvider.getDaysAgo(daysBetween.getDays()));
    }
    private void bindInterest(final InterestHolder holder, final Interest interest) {
        // The tag is set first, so a tap reports this interest even when its item or profile is
        // null.
        holder.setTag(interest);
        final Item item = interest.getItem().getItem();
        final Profile profile = interest.getProfile();
        // The like text needs both an item and a profile; isArtist chooses the artist wording over
        // the song wording, and the item count and the anonymous flag go to the text provider.
        if (item != null) {
            if (profile != null) {
                if (interest.getItem().isArtist()) {
                    holder.getLikeText().setText(
                            textProvider.getNameLikesArtists(
                                    profile.getName(),
                                    interest.getItemCount(),
                                    this.anonymous
                            )
                    );
                } else {
                    holder.getLikeText().setText(
                            textProvider.getNameLikesSongs(
                                    profile.getName(),
                                    interest.getItemCount(),
                                    this.anonymous
                            )
                    );
                }
            }
            holder.getTitleText().setText(item.getTitle());
            holder.getArtistsText().setText(item.getArtist());
            // isEmpty is true for null or "", so a row with no artist shows only a smaller title;
            // both branches set the appearance and the visibility because reused rows must not
            // keep the previous row's style.
            if (StringUtils.isEmpty(item.getArtist())) {
                holder.getTitleText().setTextAppearance(inflater.getContext(), R.style.TextAppearance_AppCompat_Small);
                holder.getArtistsText().setVisibility(View.GONE);
            } else {
                holder.getTitleText().setTextAppearance(inflater.getContext(), R.style.TextAppearance_AppCompat_Medium);
                holder.getArtistsText().setVisibility(View.VISIBLE);
            }
            holder.getArtistImageView().setImageBitmap(item.getBitmap());
        }
        if (profile != null) {
            holder.getPictureImageView().setImageBitmap(profile.getPictureBitmap());
        }
    }

}
