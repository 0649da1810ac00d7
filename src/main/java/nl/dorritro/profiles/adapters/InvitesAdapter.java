/*
 * Declares an adapter for invite rows backed by profiles, but it reports zero items, so a
 * RecyclerView using it shows nothing.
 */
package nl.dorritro.profiles.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.dorritro.profiles.holders.InviteHolder;
import nl.dorritro.profiles.models.Profile;

public class InvitesAdapter extends RecyclerView.Adapter<InviteHolder> {
    private List<Profile> profiles;
    private Context ctx;

    @Override
    public InviteHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(final InviteHolder holder, int position) {

    }

    /**
     * With a count of 0, RecyclerView never asks this adapter to create or bind a row.
     */
    @Override
    public int getItemCount() {
        return 0;
    }
}
