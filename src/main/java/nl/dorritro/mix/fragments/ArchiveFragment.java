/*
 * Fetches the archive through the mix client, turns each returned entry into a track Item and
 * hands the list to SongsFragmentBase. A tap on a row posts that item's video and position, and
 * only the server's answer leads on to the mix. One inflated view is kept in a field and reused,
 * and the handlers use it to show the main content, loading and errors. start shows loading and
 * then calls refresh, which sends the request, and both handlers ignore moved responses.
 */
package nl.dorritro.mix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import nl.dorritro.mix.R;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.fragments.SongsFragmentBase;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.models.Items;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.JsonVideoArchiveItem;
import nl.dordalix.models.request.PostCurrentVideo;

/**
 * Content of ArchiveActivity: the tracks the mix played earlier. Picking one makes it the mix's
 * current video at that track's position and returns to the mix.
 */
public class ArchiveFragment extends SongsFragmentBase {

    private View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating only once means a recreated fragment view gets back the same view tree rather
        // than a fresh one.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_archive, container, false);
        }
        // A NoContextException here is swallowed, and the view is still returned with whatever
        // createViews did not finish.
        try {
            createViews(this.view, archiveClickListener);
        } catch (NoContextException exception) {
        }
        return this.view;
    }

    @Override
    protected void start() throws NoContextException {
        // showLoading is called with the view here and again without it in refresh, so refresh
        // also shows loading when it runs by itself.
        showLoading(this.view);
        refresh();
    }

    @Override
    protected void refresh() throws NoContextException {
        showLoading();
        // The fragment is passed as the owner of the request, and errors go to the handler built
        // on the kept view.
        getApp().getMixClient().getArchive(this, archiveHandler, getErrorHandler(this.view));
    }

    private final ResultHandler<List<JsonVideoArchiveItem>> archiveHandler = new ResultHandler<List<JsonVideoArchiveItem>>() {
        @Override
        public void onComplete(List<JsonVideoArchiveItem> result) throws NoContextException {
            // The main content is shown before the rows are built, so an empty result gives an
            // empty list rather than a loading screen.
            showMain(view);
            hideLoading();
            // Rows are tracks, so their images come from the track images.
            final Items items = new Items();
            // Each entry becomes one Item, in the order the server returned them, built against
            // the same items.getTracks() that setSongs receives.
            final List<Item> tracks = new ArrayList<>();
            for (JsonVideoArchiveItem archiveItem : result) {
                tracks.add(Item.fromJson(items.getTracks(), archiveItem, getFragmentContext(), getApp().getTextProvider()));
            }
            setSongs(tracks, items);
        }

        // Moved responses are ignored here, as they are in currentHandler.
        @Override
        public void onMoved(WebResponse webResponse) {
        }
    };

    /**
     * The item's position is in milliseconds, as PostCurrentVideo takes it.
     */
    private final OnRecyclerItemClickListener<Item> archiveClickListener = new OnRecyclerItemClickListener<Item>() {
        @Override
        public void onItemClick(Item item) throws NoContextException {
            // Nothing changes on the screen at tap time, so a failed post leaves the archive open
            // and shows the error.
            getApp().getMixClient().postCurrent(ArchiveFragment.this,
                    new PostCurrentVideo(item.getVideoID(), item.getPosition()),
                    currentHandler, getErrorHandler(view));
        }
    };

    /**
     * ProfilesActivity.showMix ends ArchiveActivity with RESULT_OK, which MainActivity answers
     * by showing the mix.
     */
    private final ResultHandler<JsonResponse> currentHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse result) throws NoContextException {
            getProfilesActivity().showMix();
        }

        @Override
        public void onMoved(WebResponse webResponse) {
        }
    };
}
