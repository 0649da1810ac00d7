/*
 * Shows friends in a RecyclerView, binding each Friend's name, read from its JSON friend object,
 * and its picture into a list_friend row on alternating background colours. The list passed to the
 * constructor is held directly, so changes to it show once the adapter is notified. Each bound row
 * carries its Friend as tag, and the one click listener shared by all rows passes that Friend to
 * the item click listener.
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
import nl.dorritro.profiles.holders.FriendHolder;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Friend;
import nl.dorritro.profiles.util.NoContextException;

public class FriendsAdapter extends RecyclerView.Adapter<FriendHolder> {
    private LayoutInflater inflater;
    private List<Friend> friends;
    private int[] rowColors;
    private OnRecyclerItemClickListener<Friend> itemClickListener;
    /**
     * Taps on views whose tag is not a Friend are ignored, and a NoContextException from the item
     * listener is caught and dropped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Object tag = v.getTag();
                if (tag instanceof Friend)
                    FriendsAdapter.this.itemClickListener.onItemClick((Friend) tag);
            } catch (NoContextException e) {}
        }
    };

    public FriendsAdapter(final Context ctx, final List<Friend> friends, final OnRecyclerItemClickListener<Friend> itemClickListener) {
        inflater = LayoutInflater.from(ctx);
        this.friends = friends;
        this.itemClickListener = itemClickListener;
        rowColors = new int[2];
        rowColors[0] = ContextCompat.getColor(ctx, R.color.colorRow0);
        rowColors[1] = ContextCompat.getColor(ctx, R.color.colorRow1);
    }

    @Override
    public int getItemCount() {
        return this.friends.size();
    }

    @Override
    public void onBindViewHolder(final FriendHolder holder, final int position) {
        final Friend entry = friends.get(position);
        // A null slot is skipped and the row is not rebound.
        if(entry == null) return;
        holder.setTag(friends.get(position));
        // Position 0 uses colorRow0, position 1 uses colorRow1, and position 2 uses colorRow0
        // again, which gives alternating stripes.
        holder.setColor(rowColors[position % 2]);
        holder.getNameTextView().setText(entry.getJsonFriend().getName());
        holder.getPictureImageView().setImageBitmap(entry.getImage());
    }

    @Override
    public FriendHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.list_friend, parent, false);
        view.setOnClickListener(clickListener);
        return new FriendHolder(view);
    }

}
