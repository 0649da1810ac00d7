/*
 * Shows the lists stored under savedPlaylist and lets the user load one of them. start requests
 * all saved lists, and listsHandler hands them to the adapter built in onCreateView. A tap posts a
 * load request naming savedPlaylist, the chosen list key and mainPlaylist, and the fragment
 * finishes once the server confirms.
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
import nl.dorritro.profiles.adapters.JsonListAdapter;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonList2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.PostLoadList2;

public class LoadPlaylistFragment extends StartStopFragment {
    private JsonListAdapter listAdapter;
    private RecyclerView recyclerView;
    private View view;

    private final OnRecyclerItemClickListener<JsonList2> listClickHandler = new OnRecyclerItemClickListener<JsonList2>() {
        @Override
        public void onItemClick(JsonList2 list) throws NoContextException {
            PostLoadList2 postLoad = new PostLoadList2("savedPlaylist", list.getListKey(), "mainPlaylist");
            getApp().getListsClient().postLoad(LoadPlaylistFragment.this, postLoad, loadResultHandler, getErrorHandler(view));
        }
    };

    private final ResultHandler<JsonResponse> loadResultHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse jsonResponse) {
            // The fragment closes only after the load reply completes.
            finishFragment();
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    private ResultHandler<List<JsonList2>> listsHandler = new ResultHandler<List<JsonList2>>() {
        @Override
        public void onComplete(List<JsonList2> jsonLists) {
            showMain(view);
            // listAdapter is created in onCreateView, so start must run after the view exists.
            // Each reply replaces the adapter's whole list.
            listAdapter.setList(jsonLists);
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused on later calls.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_load_playlist, container, false);
        }
        try {
            // A new adapter is built on every onCreateView, even when the view is reused. Setting
            // it replaces any list shown before until start's reply fills it.
            listAdapter = new JsonListAdapter(getFragmentContext(), listClickHandler, getApp().getTextProvider());
            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setAdapter(listAdapter);
        } catch (NoContextException e) {

        }
        return view;
    }

    @Override
    protected void start() throws NoContextException {
        // No loading view is shown here, unlike the other list fragments, yet the reply still
        // calls showMain.
        getApp().getListsClient().getAll(this, "savedPlaylist", listsHandler, getErrorHandler(view));
    }

    @Override
    protected void stop() {

    }
}
