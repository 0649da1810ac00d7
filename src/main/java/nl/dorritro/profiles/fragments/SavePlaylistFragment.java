/*
 * Saves a copy of the "mainPlaylist" list under a name the user types. Both start() and refresh()
 * load that list through the lists client and pass its items to the base class's setSongs. The
 * save button posts a PostSaveList built from "mainPlaylist", "savedPlaylist" and the typed name,
 * then closes this fragment once the post succeeds. Tapping a song does nothing here.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.models.Items;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonListResponse;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.PostSaveList;

public class SavePlaylistFragment extends SongsFragmentBase {

    private EditText nameText;
    private ImageButton saveButton;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate only once; repeated calls reuse the kept view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_save_playlist, container, false);
        }
        try {
            nameText = view.findViewById(R.id.nameText);

            saveButton = view.findViewById(R.id.saveButton);
            saveButton.setOnClickListener(saveClickListener);

            // The base class builds the song list views and wires them to songsClickListener.
            createViews(view, songsClickListener);
        } catch (NoContextException ignored) {}
        return view;
    }

    @Override
    protected void refresh() throws NoContextException {
        getApp().getListsClient().getList(this, "mainPlaylist", listHandler, getErrorHandler(view));
    }

    @Override
    protected void start() throws NoContextException {
        // The base start runs first, then the same list request that refresh() issues.
        super.start();
        getApp().getListsClient().getList(this, "mainPlaylist", listHandler, getErrorHandler(view));
    }

    private final ResultHandler<JsonListResponse> listHandler = new ResultHandler<JsonListResponse>() {
        @Override
        public void onComplete(JsonListResponse object) throws NoContextException {
            showMain(view);
            hideLoading();
            // A fresh Items is filled by fromJsonItems and passed to setSongs together with the
            // list built from it.
            Items items = new Items();
            List<Item> songs = Item.fromJsonItems(items, object.getJsonItems());
            setSongs(songs, items);
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };

    /**
     * Intentionally empty, so the songs are only displayed.
     */
    private final OnRecyclerItemClickListener<Item> songsClickListener = new OnRecyclerItemClickListener<Item>() {
        @Override
        public void onItemClick(Item item) {

        }
    };

    private void save() throws NoContextException {
        // The name is used exactly as typed, with no trimming or empty check before posting.
        PostSaveList saveList = new PostSaveList("mainPlaylist",
                "savedPlaylist", nameText.getText().toString());

        getApp().getListsClient().postSave(this, saveList, saveResponseHandler, getErrorHandler(view));
    }

    private final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                save();
            } catch (NoContextException ignored) {
            }
        }
    };

    private final ResultHandler<JsonResponse> saveResponseHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse object) {
            // The fragment closes only after the server reports success; failures go to the error
            // handler instead.
            finishFragment();
        }

        @Override
        public void onMoved(WebResponse response) {

        }
    };
}
