/*
 * Top-level interests screen that loads aggregated interests for every day and opens a detailed
 * list when an entry is tapped. start shows the loading state, builds empty collections and the
 * adapter through setupInterests, then calls refresh. refresh, also reached by pulling down from
 * the top, requests aggregations and lets the base class's result handler fill the list.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;

import nl.dorritro.profiles.itf.RecyclerEntry;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Interest;
import nl.dorritro.profiles.util.NoContextException;

public class InterestsAggregationsFragment extends InterestsFragmentBase {
    private OnRecyclerItemClickListener<RecyclerEntry> onItemClickListener = new OnRecyclerItemClickListener<RecyclerEntry>() {
        @Override
        public void onItemClick(RecyclerEntry item) throws NoContextException {
            // Only Interest entries that have a profile open a list; other entry types and
            // interests without a profile are ignored.
            if (!(item instanceof Interest)) return;
            Interest interest = (Interest)item;

            if (interest.getProfile() == null) return;

            InterestsListFragment fragment = new InterestsListFragment();

            Bundle args = new Bundle();
            args.putString("profileKey", interest.getProfile().getProfileKey());
            args.putLong("day", -interest.getDay());
            // profileKey is the tapped interest's profile, while userKey is the key of the profile
            // using the app.
            args.putString("userKey", getApp().getProfile().getProfileKey());
            args.putString("type", interest.getItem().getType());

            fragment.setArguments(args);
            // The ad is requested before the fragment switch.
            getApp().showAd();
            changeFragment(fragment);
        }
    };

    @Override
    public OnRecyclerItemClickListener<RecyclerEntry> getOnItemClickListener() {
        return this.onItemClickListener;
    }

    @Override
    protected void start() throws NoContextException {
        // setupInterests has to precede refresh, because the aggregation result handler writes
        // into the collection and adapter it creates.
        this.showLoading();
        this.setupInterests();
        this.refresh();
    }

    @Override
    protected void refresh() throws NoContextException {
        this.getApp().getInterestsClient().getAggregations(this, this.getAggregationResultHandler(), getErrorHandler());
    }

    /**
     * Nothing is stopped or cancelled here.
     */
    @Override
    protected void stop() {

    }

}
