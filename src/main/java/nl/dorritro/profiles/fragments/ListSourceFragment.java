/*
 * Shows one step of narrowing a filter on mainPlaylist. start posts the filter from the arguments,
 * and the reply either offers choices or, once the server marks the selection complete, lists the
 * matching song keys. A tapped choice, or the checked choices confirmed with continue, is written
 * into a copy of the filter, and that copy opens a new instance of this fragment, so each step
 * pushes another one. In song mode, songs load in batches and checked ones are posted to
 * mainPlaylist; success pops the back stack through the playlist entry. The checked set serves
 * both modes and drives the button labels.
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.CheckStateChangeListener;
import nl.dorritro.profiles.adapters.ListSourceItemAdapter;
import nl.dorritro.profiles.adapters.SongsAdapter;
import nl.dorritro.profiles.client.BatchResultHandler;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.models.Items;
import nl.dorritro.profiles.models.ListFilter;
import nl.dorritro.profiles.models.ListSourceItem;
import nl.dorritro.profiles.util.CollectionUtil;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.Selectable;
import nl.dordalix.models.JsonItemsResponse;
import nl.dordalix.models.JsonListSourceResponse2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.JsonViewSong;
import nl.dordalix.models.request.PostStringList;

public class ListSourceFragment extends StartStopFragment {
    private View buttonsLayout;
    private View view;
    private RecyclerView recyclerView;
    private SwipyRefreshLayout swipyRefreshLayout;
    private Button checkSongsButton;
    private Button addButton;
    private Button checkItemsButton;
    private Button continueButton;
    private SongsAdapter songsAdapter;
    private ListSourceItemAdapter listSourceAdapter;
    private List<Item> songs;
    private List<ListSourceItem> items;
    /**
     * All song keys the completed selection matched, in server order. songs.size() is used as the
     * offset into this list when the next batch is requested.
     */
    private List<String> songKeys;
    /**
     * Keys from songKeys that the server reports as unrated. The check-songs button offers them as
     * a one-click selection.
     */
    private Set<String> unratedSongKeys;
    /**
     * Keys currently checked: song keys in song mode, item values in multi-select source mode. The
     * adapters are handed this same set, so any change made here must be followed by
     * notifyDataSetChanged and the matching label refresh.
     */
    private Set<String> checked;
    private boolean refreshing;
    private ListFilter filter;
    private View listSourceButtonsLayout;
    private View songButtonsLayout;
    /**
     * Set by listItemsHandler before any adapter or button layout is prepared. The item listener
     * and the continue listener switch on its Selectable.
     */
    private JsonListSourceResponse2 sourceResponse;

    private final OnRecyclerItemClickListener<ListSourceItem> listSourceItemListener = new OnRecyclerItemClickListener<ListSourceItem>() {
        @Override
        public void onItemClick(ListSourceItem listSourceItem) throws NoContextException {
            // Copying keeps the filter built in earlier steps. Only DATE_RANGE stores something
            // from the tapped item; any other kind passes the copy on unchanged.
            ListFilter newFilter = new ListFilter(filter);
            switch (sourceResponse.getSelectable()) {
                case DATE_RANGE:
                    newFilter.setMaxAge(listSourceItem.getLongValue());
                    break;
            }

            changeFragment(new ListSourceFragment(), "filter", newFilter);
        }
    };

    private final ResultHandler<JsonListSourceResponse2> listItemsHandler = new ResultHandler<JsonListSourceResponse2>() {
        @Override
        public void onComplete(JsonListSourceResponse2 response) throws NoContextException {
            sourceResponse = response;
            // Pull-to-refresh stays off while choices are shown. itemsHandler turns it back on
            // only while song batches remain.
            swipyRefreshLayout.setEnabled(false);
            if (response.isSelectionComplete()) {
                songKeys = response.getItemKeys();
                unratedSongKeys = response.getUnratedItemKeys();
                // Every matched song starts checked, so add posts all of songKeys unless the user
                // unchecks some.
                checked = new HashSet<>(songKeys);
                songs = new ArrayList<>();

                songsAdapter = new SongsAdapter(getFragmentContext(), songs, checked, songCheckStateChangeListener);
                recyclerView.setAdapter(songsAdapter);
                // Requests the first batch. Its reply, in itemsHandler, swaps the loading view for
                // the list.
                getSongs();
            } else {
                if (response.getSelectable() == null) {
                    // With no Selectable there is nothing to list, and the loading view shown by
                    // start stays up.
                    return;
                }

                items = ListSourceItem.fromJson(response.getItems(), getApp().getTextProvider());

                if (response.getSelectable().isMultiSelect()) {
                    checked = new HashSet<>();
                    // Multi-select starts with every item value checked, so continue passes all of
                    // them unless some are unchecked.
                    ListSourceItem.getValues(items, checked);
                    listSourceAdapter = new ListSourceItemAdapter(getFragmentContext(), items, checked, sourceCheckStateChangeListener);
                    showSourceButtonsLayout();
                } else {
                    // Single-select items need no checked set; a tap goes straight through
                    // listSourceItemListener.
                    listSourceAdapter = new ListSourceItemAdapter(getFragmentContext(), items, listSourceItemListener);
                }

                // Only FRIENDS and RADIOSTATIONS load images. itemImageHandler sets each bitmap on
                // its item and refreshes the whole adapter as each one arrives.
                loadSelectableImages(response.getSelectable());

                recyclerView.setAdapter(listSourceAdapter);
                showMain(view);
            }
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private final CheckStateChangeListener sourceCheckStateChangeListener = new CheckStateChangeListener() {
        @Override
        public void onChanged() throws NoContextException {
            setCheckItemsButtonText();
            setContinueButtonText();
        }
    };

    private final CheckStateChangeListener songCheckStateChangeListener = new CheckStateChangeListener() {
        @Override
        public void onChanged() throws NoContextException {
            setAddButtonText();
            setCheckSongsButtonText();
        }
    };

    private final BatchResultHandler<Bitmap, ListSourceItem> itemImageHandler = new BatchResultHandler<Bitmap, ListSourceItem>() {
        @Override
        public String onMoved(ListSourceItem key, String uid, WebResponse response) {
            return null;
        }

        @Override
        public void onComplete(ListSourceItem input, String key, Bitmap bitmap) {
            input.setIconBitmap(bitmap);
            listSourceAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Cycles the selection in step with the label that setCheckSongsButtonText shows. With 10
     * songs loaded, 10 checked and 3 unrated, the label offers unrated and a click checks those 3.
     * With 3 checked it offers none and a click clears the set. With 0 checked it offers all and a
     * click checks all 10 songKeys.
     */
    private final View.OnClickListener checkSongsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (isSongsCheckStateUnrated()) {
                    checked.clear();
                    checked.addAll(unratedSongKeys);
                } else if (isSongsCheckStateAll()) {
                    checked.addAll(songKeys);
                } else {
                    checked.clear();
                }

                songsAdapter.notifyDataSetChanged();
                songCheckStateChangeListener.onChanged();
            } catch (NoContextException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Toggles like the song button: with nothing checked, every item value is added; otherwise the
     * set is cleared. The label shown before the click already names the result.
     */
    private final View.OnClickListener checkItemsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (isItemsCheckStateAll()) {
                    ListSourceItem.getValues(items, checked);
                } else {
                    checked.clear();
                }

                listSourceAdapter.notifyDataSetChanged();
                sourceCheckStateChangeListener.onChanged();
            } catch (NoContextException e) {
            }
        }
    };

    private final ResultHandler<JsonItemsResponse> itemsHandler = new ResultHandler<JsonItemsResponse>() {
        @Override
        public void onComplete(JsonItemsResponse response) throws NoContextException {
            // A fresh Items for this reply that shadows the items field. This same instance is
            // passed to fromJsonItems and then to the image client below.
            Items items = new Items();
            songs.addAll(Item.fromJsonItems(items, response.getItems()));

            showMain(view);
            showSongButtonsLayout();

            // Bottom swipe stays usable while songs.size() is below songKeys.size(). With 250 keys
            // and 200 songs loaded it stays on; at 250 it turns off.
            swipyRefreshLayout.setEnabled(songs.size() < songKeys.size());
            swipyRefreshLayout.setOnRefreshListener(refreshListener);
            // Stopping the spinner is posted to the layout's queue rather than done inline, so it
            // runs after this handler returns.
            swipyRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipyRefreshLayout.setRefreshing(false);
                }
            });
            getApp().getImageClient().getItems(ListSourceFragment.this, items, songBitmapHandler, getImageErrorHandler(view));
            songsAdapter.notifyDataSetChanged();
            buttonsLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private final ResultHandler<List<JsonViewSong>> songsHandler = new ResultHandler<List<JsonViewSong>>() {
        @Override
        public void onComplete(List<JsonViewSong> jsonViewerSongs) {
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private final SwipyRefreshLayout.OnRefreshListener refreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            try {
                // Only the bottom edge loads more. Each swipe requests the batch after the songs
                // already loaded.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    getSongs();
                }
            } catch (NoContextException e) {
            }
        }
    };

    private final BatchResultHandler<Bitmap, Item> songBitmapHandler = new BatchResultHandler<Bitmap, Item>() {
        @Override
        public String onMoved(Item key, String uid, WebResponse response) {
            return null;
        }

        @Override
        public void onComplete(Item input, String key, Bitmap bitmap) {
            input.setBitmap(bitmap);
            songsAdapter.notifyDataSetChanged();
        }
    };

    private final View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                List<String> addKeys = new ArrayList<>();
                // Starting from songKeys and retaining the checked keys keeps the server's song
                // order, which iterating the HashSet would not. Checked keys that are missing from
                // songKeys are dropped.
                addKeys.addAll(songKeys);
                addKeys.retainAll(checked);
                // On success, addResultHandler closes the whole filter flow.
                getApp().getListsClient().postAdd(ListSourceFragment.this, "mainPlaylist", new PostStringList(addKeys), addResultHandler, getErrorHandler(view));
            } catch (NoContextException e) {

            }
        }
    };

    private final View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Only FRIENDS and RADIOSTATIONS record the checked set. For any other
                // multi-select kind, the copy opens the next step unchanged.
                ListFilter newFilter = new ListFilter(filter);
                switch (sourceResponse.getSelectable()) {
                    case FRIENDS:
                        newFilter.setFriendKeys(checked);
                        break;
                    case RADIOSTATIONS:
                        newFilter.setRadiostationKeys(checked);
                        break;
                }

                changeFragment(new ListSourceFragment(), "filter", newFilter);

            } catch (NoContextException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void start() throws NoContextException {
        showLoading(view);
        // Uses the filter read in onCreateView, so the view must exist before this runs. The reply
        // goes to listItemsHandler.
        getApp().getListsClient().getItems(this, "mainPlaylist", filter.toJson(), listItemsHandler, getErrorHandler(view));
    }

    @Override
    protected void stop() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the field and reused on later calls, so the same
        // RecyclerView and its adapter come back.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listsource, container, false);
        }

        try {
            recyclerView = view.findViewById(R.id.recyclerView);
            buttonsLayout = view.findViewById(R.id.buttonsLayout);
            listSourceButtonsLayout = view.findViewById(R.id.listSourceButtonsLayout);
            songButtonsLayout = view.findViewById(R.id.songButtonsLayout);

            swipyRefreshLayout = view.findViewById(R.id.swipyRefreshLayout);
            // Matches the key that both list fragments pass to changeFragment; start depends on
            // it.
            filter = getArguments().getParcelable("filter");

            checkSongsButton = view.findViewById(R.id.checkSongsButton);
            checkSongsButton.setOnClickListener(checkSongsListener);

            addButton = view.findViewById(R.id.addButton);
            addButton.setOnClickListener(addListener);

            checkItemsButton = view.findViewById(R.id.checkItemsButton);
            checkItemsButton.setOnClickListener(checkItemsListener);

            continueButton = view.findViewById(R.id.continueButton);
            continueButton.setOnClickListener(continueListener);

            setupRecyclerViewDivider(recyclerView);
        } catch (NoContextException e) {

        }

        return view;
    }

    private void loadSelectableImages(Selectable selectable) throws NoContextException {
        switch (selectable) {
            case FRIENDS:
                loadFriendImages();
                break;
            case RADIOSTATIONS:
                loadRadiostationImages();
                break;
        }
    }

    private void loadFriendImages() throws NoContextException {
        getApp().getImageClient().getPictures(this, ListSourceItem.getValues(items), items, itemImageHandler, getImageErrorHandler(view));
    }

    private void loadRadiostationImages() throws NoContextException {
        getApp().getImageClient().getChannelImages(this, items, itemImageHandler, getImageErrorHandler(view));
    }

    /**
     * Label and enabled state both follow checked.size(), so with nothing checked, add cannot be
     * pressed.
     */
    private void setAddButtonText() throws NoContextException {
        addButton.setText(getApp().getTextProvider().getAdd(checked.size()));
        addButton.setEnabled(checked.size() > 0);
    }

    private void setContinueButtonText() throws NoContextException {
        continueButton.setText(getApp().getTextProvider().getContinue(checked.size()));
        continueButton.setEnabled(checked.size() > 0);
    }

    private void showSongButtonsLayout() throws NoContextException {
        listSourceButtonsLayout.setVisibility(View.INVISIBLE);
        songButtonsLayout.setVisibility(View.VISIBLE);
        setAddButtonText();
        setCheckSongsButtonText();
    }

    private void showSourceButtonsLayout() throws NoContextException {
        listSourceButtonsLayout.setVisibility(View.VISIBLE);
        songButtonsLayout.setVisibility(View.INVISIBLE);
        setCheckItemsButtonText();
    }

    /**
     * The label names what the next click does and tests the states in the same order as
     * checkSongsListener, so the two must change together.
     */
    private void setCheckSongsButtonText() throws NoContextException {
        if (isSongsCheckStateUnrated()) {
            checkSongsButton.setText(getApp().getTextProvider().getUnrated(unratedSongKeys.size()));
            setDrawableLeft(checkSongsButton, R.drawable.ic_check_box_white);
        } else if (isSongsCheckStateAll()) {
            checkSongsButton.setText(getApp().getTextProvider().getAll(songKeys.size()));
            setDrawableLeft(checkSongsButton, R.drawable.ic_check_box_white);
        } else {
            checkSongsButton.setText(getString(R.string.none));
            setDrawableLeft(checkSongsButton, R.drawable.ic_check_outline_white);
        }
    }

    private void setCheckItemsButtonText() throws NoContextException {
        if (isItemsCheckStateAll()) {
            checkItemsButton.setText(getApp().getTextProvider().getAll(items.size()));
            setDrawableLeft(checkItemsButton, R.drawable.ic_check_box_white);
        } else {
            checkItemsButton.setText(getString(R.string.none));
            setDrawableLeft(checkItemsButton, R.drawable.ic_check_outline_white);
        }
    }

    private boolean isItemsCheckStateAll() {
        // True when nothing is checked; the button then offers to select all.
        return checked.size() == 0;
    }

    private boolean isSongsCheckStateUnrated() {
        // Unrated is offered only when every loaded song is checked and the unrated set is
        // non-empty and smaller than the loaded songs. With 5 loaded, 5 checked and 5 unrated it
        // is false, because choosing unrated would change nothing.
        return songs.size() == checked.size() && unratedSongKeys.size() > 0 && unratedSongKeys.size() < songs.size();
    }

    private boolean isSongsCheckStateAll() {
        return checked.size() == 0;
    }

    private void getSongs() throws NoContextException {
        // The next keys start at songs.size(), so each batch continues where the last reply ended;
        // 100 is passed as the batch bound.
        List<String> newKeys = CollectionUtil.subList(songKeys, songs.size(), 100);
        getApp().getPlayClient().postItems(this, new PostStringList(newKeys), itemsHandler, getErrorHandler(view));
    }

    public final ResultHandler<JsonResponse> addResultHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse jsonResponse) {
            // Pops every entry down to and including the one named playlist, so all filter steps
            // pushed after it close together.
            getActivity().getSupportFragmentManager().popBackStack("playlist", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }
}
