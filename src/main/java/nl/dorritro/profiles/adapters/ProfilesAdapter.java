/*
 * Displays a list of Profile objects in a RecyclerView, one inflated list_profile row per entry,
 * with alternating row colors, the profile name, picture and a mutual-friend count.
 * onBindViewHolder decides for each row which of the confirm, ignore and invite actions to offer,
 * using the profile's invite flags and whether the matching callback is set. It then hands the
 * shared click handlers to the holder. Each handler reads the Profile back from the clicked view's
 * tag and forwards it to its callback. Button visibility is computed at bind time, so the setters
 * should run before rows are bound.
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
import nl.dorritro.profiles.holders.ProfileHolder;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Profile;
import nl.dorritro.profiles.providers.TextProvider;
import nl.dorritro.profiles.util.NoContextException;
import nl.dordalix.models.JsonProfile;

public class ProfilesAdapter extends RecyclerView.Adapter<ProfileHolder> {

    private LayoutInflater inflater;
    /**
     * Two row background colors, resolved once in the constructor; rows alternate between them by
     * position parity.
     */
    private int[] rowColors;

    private OnRecyclerItemClickListener cancelListener;
    private OnRecyclerItemClickListener confirmListener;
    private OnRecyclerItemClickListener ignoreListener;
    private OnRecyclerItemClickListener inviteListener;

    /**
     * Starts empty, so getItemCount returns 0 until setProfiles supplies a list; setProfiles
     * replaces it by reference rather than copying it.
     */
    private List<Profile> profiles;

    private TextProvider txt;
    
    public ProfilesAdapter(Context context, TextProvider txt) {
        inflater = LayoutInflater.from(context);
        this.txt = txt;

        profiles = new ArrayList<>();
        rowColors = new int[] {
                ContextCompat.getColor(context, R.color.colorRow0),
                ContextCompat.getColor(context, R.color.colorRow1)
        };
    }

    @Override
    public ProfileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View profileView = inflater.inflate(R.layout.list_profile, parent, false);

        return new ProfileHolder(profileView);
    }

    @Override
    public void onBindViewHolder(ProfileHolder holder, int position) {
        final Profile profile = profiles.get(position);
        // A null entry returns before anything is set on the holder.
        if (profile == null) {
            return;
        }
        // Invite is offered only when an invite callback exists and neither invited nor invite is
        // TRUE; null counts as not TRUE, so a profile with both flags null shows the invite
        // button.
        final JsonProfile jsonProfile = profile.getJsonProfile();

        // Determine which buttons should be visible
        final boolean addInviteVisible = (inviteListener != null) &&
                (!Boolean.TRUE.equals(jsonProfile.getInvited())) &&
                (!Boolean.TRUE.equals(jsonProfile.getInvite()));
        // Confirm and ignore show unless invite is explicitly FALSE, so with a confirm listener
        // set, invite=null or invite=TRUE gives true and invite=FALSE gives false.
        final boolean addConfirmVisible = (confirmListener != null) &&
                (!Boolean.FALSE.equals(jsonProfile.getInvite()));
        final boolean addIgnoreVisible = (ignoreListener != null) &&
                (!Boolean.FALSE.equals(jsonProfile.getInvite()));

        // Set the attributes of the profile
        holder.setTag(profile);
        // position % 2 picks the color: rows 0 and 2 get colorRow0, rows 1 and 3 get colorRow1.
        holder.setColor(rowColors[position % 2]);

        holder.getNameTextView().setText(profile.getJsonProfile().getName());
        holder.getPictureImageView().setImageBitmap(profile.getPictureBitmap());

        // The same three handler instances are shared by every row; the holder receives the
        // profile together with the computed visibility flag.
        holder.applyConfirmListener(profile, addConfirmVisible, confirmClickListener);
        holder.applyIgnoreListener(profile, addIgnoreVisible, ignoreClickListener);
        holder.applyInviteListener(profile, addInviteVisible, inviteClickListener);

        // With zero or fewer common friends the subtitle uses GONE so it takes no space; otherwise
        // it shows the count text from the TextProvider.
        if (jsonProfile.getCommonFriends() > 0) {
            holder.getSubNameTextView().setVisibility(View.VISIBLE);
            holder.getSubNameTextView().setText(txt.getCountMutualFriends(jsonProfile.getCommonFriends()));
        } else {
            holder.getSubNameTextView().setVisibility(View.GONE);
        }
    }

    /**
     * The Profile comes from the clicked view's tag, and any other tag type is ignored; a
     * NoContextException from the callback is caught here.
     */
    private final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                final Object tag = view.getTag();
                if (tag instanceof Profile) {
                    final Profile profile = (Profile) tag;
                    confirmListener.onItemClick(profile);
                }
            } catch (NoContextException e) {
            }
        }
    };

    /**
     * Same pattern as the confirm handler, forwarding to the ignore callback.
     */
    private final View.OnClickListener ignoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                final Object tag = view.getTag();
                if (tag instanceof Profile) {
                    final Profile profile = (Profile) tag;
                    ignoreListener.onItemClick(profile);
                }
            } catch (NoContextException e) {
            }
        }
    };

    /**
     * Same pattern as the confirm handler, forwarding to the invite callback.
     */
    private final View.OnClickListener inviteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                final Object tag = view.getTag();
                if (tag instanceof Profile) {
                    final Profile profile = (Profile) tag;
                    inviteListener.onItemClick(profile);
                }
            } catch (NoContextException e) {
            }
        }
    };

    public void setConfirmListener(OnRecyclerItemClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setIgnoreListener(OnRecyclerItemClickListener ignoreListener) {
        this.ignoreListener = ignoreListener;
    }

    public void setInviteListener(OnRecyclerItemClickListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    /**
     * Stores the given list reference; counts and binding read it directly.
     */
    public void setProfiles(final List<Profile> profiles) {
        this.profiles = profiles;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    /**
     * Returns the held list itself, so changes made to it are seen by the adapter.
     */
    public List<Profile> getProfiles() {
        return profiles;
    }

}
