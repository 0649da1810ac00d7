package nl.dorritro.profiles.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.models.Items;
import nl.dorritro.profiles.util.Constants;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonViewSong;

/**
 * The song search fragment is used to search for songs and return the key of the chosen
 * song.
 */
public class SongSearchFragment extends SongsFragmentBase {

    /**
     * The fragment view.
     */
    private View view;

    /**
     * Text to search for.
     */
    private EditText queryText;

    /**
     * Button to start searching.
     */
    private ImageButton searchButton;

    /**
     * Search page index.
     */
    private int page;

    /**
     * Listener that handles clicks on songs.
     */
    private final OnRecyclerItemClickListener<Item> songsClickListener =
            new OnRecyclerItemClickListener<Item>() {
                // Returns the chosen song key to the calling activity with result code 1 under the
                // extra "songKey", then closes.
                @Override
                public void onItemClick(final Item item) {
                    // Create extra data to pass result
                    final Intent intent = new Intent();
                    intent.putExtra(Constants.EXTRA_SONG_KEY, item.getItemKey());

                    // Set result and finish activity
                    getActivity().setResult(Constants.RESULT_OK, intent);
                    getActivity().finish();
                }
            };
    /**
     * Listens to key events on the search box.
     */
    private final TextView.OnEditorActionListener onSearchListener =
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(final TextView v, final int actionId,
                                              final KeyEvent event) {
                    // Only the keyboard search action starts a search; other editor actions are
                    // ignored.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        try {
                            search();
                        } catch (NoContextException ignored) {
                        }
                    }

                    // Do not consume the action
                    return false;
                }
            };
    /**
     * Listens clicks on the search button.
     */
    private final View.OnClickListener searchButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                search();
            } catch (NoContextException ignored) {
            }
        }
    };
    /**
     * Listener that handles responses of searching for songs.
     */
    private final ResultHandler<List<JsonViewSong>> songsHandler =
            new ResultHandler<List<JsonViewSong>>() {
                // page decides whether results replace the list (page 0) or are appended to it.
                @Override
                public void onComplete(final List<JsonViewSong> jsonViewSongs)
                        throws NoContextException {
                    // Remove loading view
                    hideLoading();

                    // Convert songs to a list of items
                    Items items = new Items();
                    // Item.fromJson fills items with the same songs, which addSongs uses to
                    // request the images.
                    List<Item> songs = Item.fromJson(items, jsonViewSongs);

                    if (page == 0) {
                        // Apply the search result
                        setSongs(songs, items);
                    } else {
                        // Add the found songs to existing list
                        addSongs(songs, items);
                    }

                    // Determine whether there is another page
                    if (!jsonViewSongs.isEmpty()) {
                        // The page advances only when results came back, so an empty page keeps
                        // the index and the next load asks for that page again.
                        page++;
                    }
                }

                @Override
                public void onMoved(final WebResponse temporaryRedirect) {
                }
            };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflated once; the views and listeners below are set up again on each call.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_songsearch, container, false);
        }
        try {
            queryText = view.findViewById(R.id.queryText);
            searchButton = view.findViewById(R.id.searchButton);

            // Create views of songs fragment base
            createViews(view, songsClickListener);

            // Show layout
            showMain(view);

            // Handle search action of the keyboard
            queryText.setOnEditorActionListener(onSearchListener);

            // Handle search button
            searchButton.setOnClickListener(searchButtonListener);
        } catch (NoContextException ignored) {
        }
        return view;
    }

    /**
     * Start searching for songs.
     */
    private void search() throws NoContextException {
        // The spinner is shown here; songsHandler hides it when results arrive.
        showLoading();

        refresh();
    }

    /**
     * Resets page to 0 so the next response replaces the list instead of adding to it.
     */
    @Override
    protected void refresh() throws NoContextException {
        // Start from first page
        page = 0;

        // Load first page
        loadMore();
    }

    /**
     * Uses the current query text, so editing the box between pages changes what later pages
     * search for.
     */
    @Override
    protected void loadMore() throws NoContextException {
        // Get the text to search for
        String key = queryText.getText().toString();

        // Search
        getApp().getSwiperClient().search(this, key, page, songsHandler, getErrorHandler(view));
    }

    /**
     * Enables pull from the bottom to load the next page.
     */
    @Override
    protected boolean loadsMore() {
        // Support loading more pages
        return true;
    }
}
