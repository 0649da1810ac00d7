/*
 * Shared base for the interest list screens: a pull-to-refresh RecyclerView of interests grouped
 * under Long keys, with profile pictures and item images filled in after the list arrives.
 * Subclasses supply refresh and the item click listener. setupInterests must run before any result
 * arrives, since the aggregation handler writes into likes and the adapter created there. That
 * handler stores each key's interests in likes, flattens them into the adapter along with today's
 * date, then requests pictures for the collected profiles and images for the collected items. Each
 * image handler stores the bitmap on its model and redraws the whole adapter.
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.InterestsAdapter;
import nl.dorritro.profiles.client.BatchResultHandler;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.ImageClient;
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
import nl.dordalix.models.JsonInterestsAggregation;
import nl.dordalix.models.JsonInterestsAggregations;

import org.joda.time.DateTime;

public abstract class InterestsFragmentBase extends StartStopFragment {
    private   View view;
    private   RecyclerView recyclerView;
    private   SwipyRefreshLayout swipeRefreshLayout;
    /**
     * Only a pull from the top reloads; a pull from the bottom does nothing here.
     */
    private final SwipyRefreshLayout.OnRefreshListener onRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            try {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    refresh();
                }
            } catch (NoContextException e) {
                // Should not happen
            }
        }
    };

    /**
     * Item objects handed back are the ones the adapter's entries refer to, so setting the bitmap
     * and redrawing shows the image; onMoved returns null to the client.
     */
    private final BatchResultHandler<Bitmap, Item> songBitmapHandler = new BatchResultHandler<Bitmap, Item>() {
        @Override
        public void onComplete(Item key, String batch, Bitmap value) {
            key.setBitmap(value);

            getInterestsAdapter().notifyDataSetChanged();
        }

        @Override
        public String onMoved(Item key, String batch, WebResponse response) {
            return null;
        }
    };

    private final ResultHandler<JsonInterestsAggregations> aggregationResultHandler = new ResultHandler<JsonInterestsAggregations>() {
        @Override
        public void onComplete(JsonInterestsAggregations response) throws NoContextException {
            // The refresh indicator is cleared and the main content shown before the list is
            // rebuilt.
            hideLoading();
            showMain(view);

            // One Items instance is passed to every Interest.fromJson call; its profiles and items
            // are read afterwards for the image requests.
            Items items = new Items();

            // Each map key becomes the key in likes, with the converted interests for that key as
            // its value.
            for (Map.Entry<Long, List<JsonInterestsAggregation>> entry : response.getMap().entrySet()) {
                getLikes().put(entry.getKey(), Interest.fromJson(items, entry.getValue()));
            }

            showMain(view);
            // The response's today value is wrapped in a DateTime and given to the adapter
            // together with the new list.
            updateLikes(new DateTime(response.getToday()));

            ImageClient imageClient = getApp().getImageClient();

            // The profiles come from a map's values and are copied into a list for getPictures.
            List<Profile> profiles = new ArrayList<>(items.getProfiles().values());
            imageClient.getPictures(InterestsFragmentBase.this, profiles, profileBitmapHandler, getImageErrorHandler(view));
            // Both image requests report failures to the image error handler, not to the one used
            // for loading the list.
            getApp().getImageClient().getItems(InterestsFragmentBase.this, items, getSongBitmapHandler(), getImageErrorHandler(view));
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private final BatchResultHandler<Bitmap, Profile> profileBitmapHandler = new BatchResultHandler<Bitmap, Profile>() {
        @Override
        public void onComplete(Profile key, String batch, Bitmap value) {
            key.setPictureBitmap(value);

            getInterestsAdapter().notifyDataSetChanged();

        }

        @Override
        public String onMoved(Profile key, String batch, WebResponse response) {
            return null;
        }
    };
    private List<RecyclerEntry> interestsList;
    private InterestsAdapter interestsAdapter;
    private RecyclerMergeCollection<Long, Interest> likes;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused; createViews still runs on every call.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_interests, container, false);
        }

        this.createViews(this.view);

        return view;
    }

    /**
     * Runs on every onCreateView and reattaches the refresh listener to the newly found layout.
     */
    protected void createViews(View view) {
        try {
            this.recyclerView = view.findViewById(R.id.recyclerView);

            this.swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            this.swipeRefreshLayout.setOnRefreshListener(this.onRefreshListener);

            setupRecyclerViewDivider(this.recyclerView);
        } catch (NoContextException e) {
            // Should not happen
        }
    }

    @Override protected StatusFragment getStatusFragment(View view) {
        return super.getStatusFragment(view);
    }

    protected void hideLoading() {
        // Posting queues setRefreshing(false) on the layout's own message queue rather than
        // calling it directly.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    protected abstract void refresh() throws NoContextException;
    protected abstract OnRecyclerItemClickListener<RecyclerEntry> getOnItemClickListener();

    protected void setupInterests() throws NoContextException {
        // Each call starts from empty collections and a new adapter, dropping any previously
        // loaded interests; the adapter is also told whether the profile is anonymous.
        this.likes = new RecyclerMergeCollection<Long, Interest>();
        this.interestsList = new ArrayList<>();
        this.interestsAdapter = new InterestsAdapter(this.getFragmentContext(), this.interestsList, getOnItemClickListener(), this.getApp().getProfile().isAnonymous());
        this.recyclerView.setAdapter(this.interestsAdapter);
    }

    public RecyclerMergeCollection<Long, Interest> getLikes() {
        return this.likes;
    }

    public InterestsAdapter getInterestsAdapter() {
        return interestsAdapter;
    }

    public List<RecyclerEntry> getInterestsList() {
        return interestsList;
    }

    public void updateLikes(DateTime today) {
        // The field is reassigned to what getFlattened returns and handed to the adapter, so read
        // getInterestsList after this call rather than keeping an older reference.
        this.interestsList = this.getLikes().getFlattened();
        this.interestsAdapter.setInterests(this.interestsList);
        this.interestsAdapter.setToday(today);
        this.interestsAdapter.notifyDataSetChanged();
    }

    public BatchResultHandler<Bitmap, Item> getSongBitmapHandler() {
        return songBitmapHandler;
    }

    public ResultHandler<JsonInterestsAggregations> getAggregationResultHandler() {
        return aggregationResultHandler;
    }

    public void showMain() {
        showMain(this.view);
    }

    public void showLoading() {
        showLoading(this.view);
    }


    /**
     * Both handlers are built from the fragment's root view, which is set only once onCreateView
     * has run.
     */
    protected ErrorHandler getErrorHandler() throws NoContextException {
        return this.getErrorHandler(this.view);
    }

    protected ErrorHandler getImageErrorHandler() throws NoContextException {
        return this.getImageErrorHandler(this.view);
    }




}
