/*
 * Loads one profile's interests for a given day and type, fills the shared likes collection with
 * them, and opens a detail screen when an entry is tapped. start sets up the list and then calls
 * refresh, which reads the fragment arguments and asks the interests client for the list.
 * interestsResultHandler turns the reply into Interest entries keyed by the reply's map keys. It
 * gathers the referenced songs, raw songs, tracks and artists into one Items object and requests
 * their images along with the profile picture. The profile field is assigned in that handler and
 * read later by profileBitmapHandler when the picture arrives.
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.collections.RecyclerMergeCollection;
import nl.dorritro.profiles.itf.RecyclerEntry;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Interest;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.models.Items;
import nl.dorritro.profiles.models.Profile;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonInterests;

import org.joda.time.DateTime;

public class InterestsListFragment extends InterestsFragmentBase {
    /**
     * Replaced by each list reply; profileBitmapHandler writes the picture into it, so it has to
     * be assigned before the picture request is sent, as onComplete does.
     */
    private Profile profile;
    /**
     * Re-read from the arguments on every refresh and handed to checkUserKey once the list
     * arrives; it is null when the argument is absent.
     */
    private String userKey;

    private final OnRecyclerItemClickListener<RecyclerEntry> onItemClickListener =
            new OnRecyclerItemClickListener<RecyclerEntry>() {
                @Override
                public void onItemClick(RecyclerEntry item) throws NoContextException {
                    // Taps on entries that are not an Interest, or whose interest carries no item,
                    // do nothing.
                    if(!(item instanceof Interest)) return;
                    Interest interest = (Interest)item;
                    if(interest.getItem() == null) { return; }

                    // The kinds are checked one after another, not as else-if, so every non-null
                    // kind on the item runs its branch; each branch shows an ad first and passes
                    // the item key under the argument name given here.
                    if(interest.getItem().getSong() != null) {
                        getApp().showAd();
                        SongDetailsFragment detailFragment = new SongDetailsFragment();
                        changeFragment(detailFragment, "songKey", interest.getItem().getSong().getItemKey());
                    }
                    if(interest.getItem().getRawSong() != null) {
                        getApp().showAd();
                        RawSongDetailsFragment detailFragment = new RawSongDetailsFragment();
                        changeFragment(detailFragment, "songKey", interest.getItem().getRawSong().getItemKey());
                    }
                    if(interest.getItem().getTrack() != null) {
                        getApp().showAd();
                        TrackDetailsFragment detailFragment = new TrackDetailsFragment();
                        changeFragment(detailFragment, "trackKey", interest.getItem().getTrack().getItemKey());
                    }

                    if(interest.getItem().getArtist() != null) {
                        getApp().showAd();
                        ArtistFragment artistFragment = new ArtistFragment();
                        changeFragment(artistFragment, "artistKey", interest.getItem().getArtist().getItemKey());
                    }
                }
            };

    @Override
    protected OnRecyclerItemClickListener<RecyclerEntry> getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public InterestsListFragment() { }

    @Override
    protected void start() throws NoContextException {
        this.setupInterests();
        this.refresh();
    }

    @Override
    protected void refresh() throws NoContextException {
        // Missing arguments fall back to an empty profile key and day 0, while userKey and type
        // stay null and are sent as they are.
        String profileKey = this.getArguments().getString("profileKey", "");
        long day = this.getArguments().getLong("day", 0L);
        this.userKey = this.getArguments().getString("userKey");
        String type = this.getArguments().getString("type");

        // The reply is handled by interestsResultHandler, and failures go to the handler from
        // getErrorHandler.
        getApp().getInterestsClient().getList(this, this.interestsResultHandler, profileKey, day, type, this.getErrorHandler());
    }

    @Override
    protected void stop() { }

    private final ResultHandler<JsonInterests> interestsResultHandler = new ResultHandler<JsonInterests>() {
        @Override
        public void onComplete(JsonInterests data) throws NoContextException {
            // Loading is hidden before the profile check, so a reply without a profile leaves the
            // likes untouched and never reaches showMain.
            hideLoading();

            checkUserKey(userKey);

            // One Items instance is passed to every Interest.fromJson call below, and its per-kind
            // maps then feed the image requests.
            Items items = new Items();

            if(data.getProfile() == null) { return; }

            profile = Profile.fromJson(data.getProfile());

            // Each map key is cast to Comparable and stored in the likes collection, cast to
            // RecyclerMergeCollection, with its value parsed as a list for the current profile.
            for (Map.Entry entry : data.getMap().entrySet()) {
                ((RecyclerMergeCollection) getLikes()).put((Comparable) entry.getKey(),
                        Interest.fromJson(profile, items, (List) entry.getValue()));
            }

            // Requested only after profile is assigned, because profileBitmapHandler writes into
            // it.
            getApp().getImageClient().getPicture(InterestsListFragment.this,
                    profile.getProfileKey(), profileBitmapHandler, getImageErrorHandler());

            // Songs, raw songs, tracks and artists are requested separately but all report to the
            // same getSongBitmapHandler.
            getApp().getImageClient().getSongs(InterestsListFragment.this,
                    new ArrayList<>(items.getSongs().values()),
                    getSongBitmapHandler(), getImageErrorHandler());

            getApp().getImageClient().getRaw(InterestsListFragment.this,
                    new ArrayList<>(items.getRawSongs().values()),
                    getSongBitmapHandler(), getImageErrorHandler());

            getApp().getImageClient().getTrack(InterestsListFragment.this,
                    new ArrayList<Item>(items.getTracks().values()),
                    getSongBitmapHandler(), getImageErrorHandler());

            getApp().getImageClient().getArtist(InterestsListFragment.this,
                    new ArrayList<Item>(items.getArtists().values()),
                    getSongBitmapHandler(), getImageErrorHandler());

            // The reply's today value is the reference date for updateLikes, which runs before the
            // main content is shown.
            updateLikes(new DateTime(data.getToday()));
            showMain();
        }

        @Override
        public void onMoved(WebResponse web) { }
    };

    private ResultHandler<Bitmap> profileBitmapHandler = new ResultHandler<Bitmap>() {
        @Override
        public void onComplete(Bitmap data) {
            // Stores the picture on the profile and redraws the whole adapter so every entry
            // showing it picks it up.
            profile.setPictureBitmap(data);
            getInterestsAdapter().notifyDataSetChanged();
        }

        @Override
        public void onMoved(WebResponse web) { }
    };
}
