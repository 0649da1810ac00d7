/*
 * Lists the filter sources available for mainPlaylist and starts the narrowing flow. start shows
 * the loading view and asks the lists client for sources, and the reply fills a new adapter.
 * Tapping a source opens ListSourceFragment with a new filter built from that source's id. An
 * empty reply hides the list and shows the empty layout instead.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.ListSourceAdapter;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.ListFilter;
import nl.dorritro.profiles.models.ListSource;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonListSource;

public class ListSourcesFragment extends StartStopFragment {
    private View view;
    private RecyclerView recyclerView;
    private View emptyLayout;
    private ListSourceAdapter listSourceAdapter;

    private final OnRecyclerItemClickListener<ListSource> listSourceListener = new OnRecyclerItemClickListener<ListSource>() {
        @Override
        public void onItemClick(ListSource listSource) throws NoContextException {
            // A fresh filter rather than a copy, so each tap starts from that source alone.
            ListFilter listFilter = new ListFilter(listSource.getId());
            changeFragment(new ListSourceFragment(), "filter", listFilter);
        }
    };

    private final ResultHandler<List<JsonListSource>> listSourcesHandler = new ResultHandler<List<JsonListSource>>() {
        @Override
        public void onComplete(List<JsonListSource> jsonListSources) throws NoContextException {
            List<ListSource> listSources = ListSource.fromJson(jsonListSources);
            listSourceAdapter = new ListSourceAdapter(getFragmentContext(), listSources, listSourceListener);
            recyclerView.setAdapter(listSourceAdapter);
            showMain(view);

            // showMain runs first, and this pair then picks between the list and the empty layout,
            // so exactly one of them is visible.
            recyclerView.setVisibility(listSources.isEmpty() ? View.GONE : View.VISIBLE);
            emptyLayout.setVisibility(listSources.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the field and reused on later calls instead of being
        // inflated again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listsources, container, false);
        }
        try {
            recyclerView = view.findViewById(R.id.recyclerView);
            emptyLayout = view.findViewById(R.id.emptyLayout);
            setupRecyclerViewDivider(recyclerView);
        } catch (NoContextException e) {

        }
        return view;
    }

    @Override
    protected void start() throws NoContextException {
        showLoading(view);
        // The reply goes to listSourcesHandler, which builds a new adapter each time start runs.
        getApp().getListsClient().getSources(this, "mainPlaylist", listSourcesHandler, getErrorHandler(view));
    }

    @Override
    protected void stop() {

    }
}
