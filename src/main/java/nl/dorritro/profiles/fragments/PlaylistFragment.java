/*
 * Shows the server-side list named "mainPlaylist". start shows the content, then refresh fetches
 * the list, and listHandler turns the JSON items into songs and toggles between the empty and
 * contents layouts. Swiping a row posts a delete and removes the song locally at once. Tapping a
 * row posts it as the current item and finishes the activity once that succeeds. Clear posts a
 * clear and then refetches. Add, save and load switch to other fragments. The handlers use widgets
 * looked up in onCreateView, so that method must have run first.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.holders.SongHolder;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.models.Items;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonListResponse;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.PostItemKey;

public class PlaylistFragment extends SongsFragmentBase {

    private View view;
    private View playlistEmptyLayout;
    private View playlistContentsLayout;
    private Button addSongsButton;
    private ImageButton addButton;
    private ImageButton clearButton;
    private ImageButton saveButton;
    private ImageButton loadButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated tree is cached, so a recreated view reuses the same widgets and the
        // listeners are simply set again.
        if(this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_playlist, container, false);
        }
        // If NoContextException is thrown here, the remaining lookups, the list setup and the
        // swipe helper are skipped, and the cached view is still returned.
        try {
            this.addButton = this.view.findViewById(R.id.addButton);
            this.clearButton = this.view.findViewById(R.id.clearButton);
            this.clearButton.setOnClickListener(clearClickListener);
            this.saveButton = this.view.findViewById(R.id.saveButton);
            this.saveButton.setOnClickListener(saveClickListener);
            this.loadButton = this.view.findViewById(R.id.loadButton);
            this.loadButton.setOnClickListener(loadClickListener);
            // The add button and the add-songs button share one listener, so both open the same
            // source list with the "playlist" tag.
            this.addButton.setOnClickListener(addSongsButtonListener);
            this.addSongsButton = this.view.findViewById(R.id.addSongsButton);
            this.addSongsButton.setOnClickListener(addSongsButtonListener);
            this.playlistEmptyLayout = this.view.findViewById(R.id.playlistEmptyLayout);
            this.playlistContentsLayout = this.view.findViewById(R.id.playlistContentsLayout);
            createViews(this.view, songsClickListener);
            attachItemTouchHelper();
        } catch (NoContextException exception) {

        }
        return this.view;
    }

    private void attachItemTouchHelper() {
        // Drag flags of 0 turn off reordering, and onMove returning false agrees with that. Only
        // left and right swipes are handled.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The local removal does not wait for the server: removeResultHandler does nothing
                // on completion, and failures go to this view's error handler.
                try {
                    final Item song = ((SongHolder) viewHolder).getSong();
                    // A holder without a song is ignored, so nothing is posted or removed.
                    if (song != null) {
                        getApp().getListsClient().postDelete(PlaylistFragment.this, "mainPlaylist",
                                song.getItemKey(), removeResultHandler,
                                getErrorHandler(view));
                        removeSong(song);
                        // Recomputed after removal. Swiping away the last of one song leaves an
                        // empty list, which shows the empty layout and disables clear and save.
                        setPlaylistEmpty(getSongs().isEmpty());
                    }
                } catch (NoContextException exception) {

                }
            }
        };
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        attachItemTouchHelper(itemTouchHelper);
    }

    private final ResultHandler<JsonResponse> removeResultHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse response) {
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private final View.OnClickListener addSongsButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ListSourcesFragment listSourcesFragment = new ListSourcesFragment();
            changeFragment(listSourcesFragment, "playlist");
        }
    };

    /**
     * Both layouts and both buttons follow one flag. For example, false shows the contents, hides
     * the empty layout, and enables clear and save.
     */
    private void setPlaylistEmpty(final boolean playlistIsEmpty) {
        this.playlistEmptyLayout.setVisibility(playlistIsEmpty ? View.VISIBLE : View.GONE);
        this.playlistContentsLayout.setVisibility(playlistIsEmpty ? View.GONE : View.VISIBLE);
        this.clearButton.setEnabled(!playlistIsEmpty);
        this.saveButton.setEnabled(!playlistIsEmpty);
    }

    @Override
    protected void refresh() throws NoContextException {
        // The loading state set here is cleared by listHandler on success.
        showLoading();
        getApp().getListsClient().getList(this, "mainPlaylist",
                listHandler, getErrorHandler(this.view));
    }

    @Override
    protected void stop() {

    }

    @Override
    protected void start() throws NoContextException {
        // Order matters: the main view is shown, the status fragment is put into loading, and then
        // the list request goes out.
        showMain(this.view);
        getStatusFragment(view).showLoading();
        refresh();
    }

    /**
     * A fresh Items container is made for each response. fromJsonItems fills it and returns the
     * song list, and both are passed to setSongs together.
     */
    private final ResultHandler<JsonListResponse> listHandler = new ResultHandler<JsonListResponse>() {
        @Override
        public void onComplete(JsonListResponse response) throws NoContextException {
            getStatusFragment(view).showMain();
            hideLoading();
            final Items items = new Items();
            final List<Item> songs = Item.fromJsonItems(items, response.getJsonItems());
            // The empty state is decided from the parsed songs before they are handed to the list.
            setPlaylistEmpty(songs.isEmpty());
            setSongs(songs, items);
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private final OnRecyclerItemClickListener<Item> songsClickListener = new OnRecyclerItemClickListener<Item>() {
        @Override
        public void onItemClick(Item item) throws NoContextException {
            // This request uses the swiper lists client, not the lists client used for delete,
            // clear and fetch. Only the item key is sent.
            getApp().getSwiperListsClient().postCurrent(PlaylistFragment.this, "mainPlaylist",
                    new PostItemKey(item.getItemKey()),
                    currentResponseHandler, getErrorHandler(view));
        }
    };

    private final ResultHandler<JsonResponse> currentResponseHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse response) {
            // On success the whole activity closes, so choosing a song leaves this screen.
            getActivity().finish();
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The error handler is built from the tapped button's view, not the fragment's
                // root view.
                getApp().getListsClient().postClear(PlaylistFragment.this,
                        "mainPlaylist",
                        clearResultHandler, getErrorHandler(v));
            } catch (NoContextException exception) {

            }
        }
    };

    private final ResultHandler<JsonResponse> clearResultHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse response) throws NoContextException {
            // After a successful clear the list is fetched again rather than emptied locally, so
            // the empty state comes from the server's answer.
            refresh();
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final SavePlaylistFragment savePlaylistFragment = new SavePlaylistFragment();
            // The save screen is opened even though the save button is disabled while the list is
            // empty.
            changeFragment(savePlaylistFragment);
        }
    };

    private View.OnClickListener loadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final LoadPlaylistFragment loadPlaylistFragment = new LoadPlaylistFragment();
            // Loading a playlist is handled entirely by the fragment opened here.
            changeFragment(loadPlaylistFragment);
        }
    };
}
