package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.SongsAdapter;
import nl.dorritro.profiles.client.BatchResultHandler;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.models.Items;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;

/**
 * The songs fragment base provides logic for fragments that show songs in a recycler view.
 */
public abstract class SongsFragmentBase extends StartStopFragment {

    /**
     * The fragment view.
     */
    private View view;

    /**
     * The swipe refresh layout.
     */
    private SwipyRefreshLayout swipeRefreshLayout;

    /**
     * The recycler view that is going to show the songs.
     */
    private RecyclerView recyclerView;

    /**
     * The adapter to fit the songs in the recycler view.
     */
    private SongsAdapter songsAdapter;

    /**
     * Keeps track which songs are already known.
     */
    private Set<String> knownSongs;

    /**
     * The songs list used in the songs adapter.
     */
    private List<Item> songs;

    /**
     * Listener to handle refresh.
     */
    private final SwipyRefreshLayout.OnRefreshListener onRefreshListener =
            new SwipyRefreshLayout.OnRefreshListener() {
                // Pull at the top refreshes the list; pull at the bottom loads more, which is only
                // possible when loadsMore allowed BOTH directions.
                @Override
                public void onRefresh(final SwipyRefreshLayoutDirection direction) {
                    try {
                        if (direction == SwipyRefreshLayoutDirection.TOP) {
                            // Refresh at top
                            refresh();
                        } else {
                            // Load extra songs at bottom
                            loadMore();
                        }
                    } catch (NoContextException ignored) {
                    }

                }
            };

    /**
     * Handles incoming images from the image client by applying them to the song instance.
     */
    private final BatchResultHandler<Bitmap, Item> songBitmapHandler =
            new BatchResultHandler<Bitmap, Item>() {
                // The bitmap is stored on the item itself, then the whole adapter is redrawn.
                @Override
                public void onComplete(final Item item, final String key,
                                       final Bitmap result) {
                    item.setBitmap(result);

                    // Update adapter to show the new image
                    songsAdapter.notifyDataSetChanged();
                }

                // Returning null means a redirected image is not followed and the song shows no
                // image.
                @Override
                public String onMoved(final Item data, final String location,
                                      final WebResponse webResponse) {
                    // No image
                    return null;
                }
            };

    /**
     * Perform initialization of the views. Should be called from descending classes.
     *
     * @param view The fragment view that contains the songs views.
     * @param songsClickListener The listener that handles when songs are clicked.
     */
    protected void createViews(
            final View view, final OnRecyclerItemClickListener<Item> songsClickListener)
            throws NoContextException {
        // Must be called from onCreateView of the subclass before any of the list methods; they
        // rely on these fields being set.
        this.view = view;

        // Assign handler to swipe refresh layout
        this.swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        // Determine allowed directions
        SwipyRefreshLayoutDirection allowedDirections = loadsMore()
                ? SwipyRefreshLayoutDirection.BOTH : SwipyRefreshLayoutDirection.TOP;
        // The direction is fixed from loadsMore when the views are created; a later change to
        // loadsMore has no effect.
        this.swipeRefreshLayout.setDirection(allowedDirections);

        // Assign the songs adapter to the songs recycler view
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // The known keys and the list start empty each time the views are created.
        knownSongs = new HashSet<>();
        songs = new ArrayList<>();
        this.songsAdapter = new SongsAdapter(getFragmentContext(), songs, songsClickListener);
        this.recyclerView.setAdapter(songsAdapter);
    }

    /**
     * If sub classes use a touch helper, attach it with this function.
     *
     * @param touchHelper The touch helper to attach.
     */
    protected void attachItemTouchHelper(final ItemTouchHelper touchHelper) {
        // Must be called after createViews, as recyclerView is only set there.
        touchHelper.attachToRecyclerView(this.recyclerView);
    }

    /**
     * Remove a song from the list, update the song adapter, but do not update the known songs.
     *
     * @param item The song to remove.
     */
    protected void removeSong(final Item item) {
        // The key stays in knownSongs, so the same song is not added again by later loads.
        songs.remove(item);
        this.songsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void stop() {
    }

    @Override
    protected void start() throws NoContextException {
    }

    /**
     * Refresh the list of songs.
     */
    protected abstract void refresh() throws NoContextException;

    /**
     * Override to be able to load more songs.
     * This base class default implementation does nothing.
     */
    protected void loadMore() throws NoContextException {

    }

    /**
     * Override when the fragment supports loading more, so that refresh layout will allow for
     * loading more.
     * This base class default implementation will give that it cannot load more.
     */
    protected boolean loadsMore() {
        // Default is TOP only, so the bottom pull is disabled.
        return false;
    }

    /**
     * Get the list of songs currently in the list.
     *
     * @return The songs in the recycler view.
     */
    public List<Item> getSongs() {
        // Returns the live list, not a copy; changes to it show in the adapter after a refresh.
        return songs;
    }

    /**
     * Set the list of songs; this will reset the list of known songs.
     *
     * @param newSongs The new list of songs.
     * @param items The items map for all items.
     */
    protected void setSongs(final List<Item> newSongs, Items items) throws NoContextException {
        // Fresh collections so songs from earlier results cannot block songs in the new result.
        this.songs = new ArrayList<>();
        knownSongs = new HashSet<>();
        addSongs(newSongs, items);
    }

    /**
     * Add songs to the list and the <c>knownSongs</c>.
     *
     * @param newSongs The songs to add.
     * @param items The items map for all items.
     */
    protected void addSongs(final List<Item> newSongs, final Items items)
            throws NoContextException {
        // Duplicates by item key are dropped, within one batch and across pages, keeping the first
        // one added.
        for (final Item song : newSongs) {
            // Add song when it is not yet in the list
            if (!knownSongs.contains(song.getItemKey())) {
                knownSongs.add(song.getItemKey());
                this.songs.add(song);
            }
        }

        // Request the images
        getApp().getImageClient()
                .getItems(this, items, songBitmapHandler, getImageErrorHandler(view));

        // Update adapter to show the new songs
        this.songsAdapter.setSongs(this.songs);
        // setSongs is needed because setSongs on this class swaps in a new list object.
        this.songsAdapter.notifyDataSetChanged();
    }

    /**
     * Show the loading layout.
     */
    protected void showLoading() {
        // Posted to the layout so the spinner change runs on its message queue, which also works
        // when called before layout or off the UI thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Hide the loading layout.
     */
    protected void hideLoading() {
        // Posted the same way as showLoading, so it runs after any pending show.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
