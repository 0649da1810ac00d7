/*
 * Shows a list of artists and opens an artist's page when one is tapped. onCreateView inflates the
 * layout once and attaches an adapter. A caller then passes in the JSON artists through
 * setArtists, which converts them, refreshes the list and asks the image client for each artist's
 * picture. artistImageHandler stores each returned bitmap on its Artist and redraws the list.
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.ArtistsAdapter;
import nl.dorritro.profiles.client.BatchResultHandler;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Artist;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonViewArtist;

public class ArtistsFragment extends FragmentBase {
    private View view;

    private RecyclerView artistsView;

    private ArtistsAdapter artistsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null){
            view = inflater.inflate(R.layout.fragment_artists, container, false);
        }

        try {
            artistsView = view.findViewById(R.id.artistsView);
            artistsAdapter = new ArtistsAdapter(getFragmentContext(), artistClickListener);
            artistsView.setAdapter(artistsAdapter);
        }
        catch (NoContextException ex){}

        return view;
    }

    /**
     * Runs once for each loaded picture and refreshes the full list each time.
     */
    private BatchResultHandler<Bitmap, Artist> artistImageHandler = new BatchResultHandler<Bitmap, Artist>() {
        @Override
        public void onComplete(Artist batchObject, String url, Bitmap result) {
            batchObject.setImage(result);
            artistsAdapter.notifyDataSetChanged();
        }

        @Override
        public String onMoved(Artist batchObject, String url, WebResponse webResponse) {
            return null;
        }
    };

    /**
     * Navigation goes through the parent fragment's changeFragment, so this fragment must sit
     * inside a FragmentBase parent or the cast throws. The artist key travels under ARTIST_KEY.
     */
    private final OnRecyclerItemClickListener<Artist> artistClickListener = new OnRecyclerItemClickListener<Artist>(){
            @Override
            public void onItemClick(Artist item) {
            try {
            ArtistFragment fragment = new ArtistFragment();
            ((FragmentBase)getParentFragment()).changeFragment(fragment, ArtistFragment.ARTIST_KEY, item.getArtistKey());
        }catch (NoContextException ex){}
        }
    };

    /**
     * Needs onCreateView to have created artistsAdapter first. The image request gets the
     * adapter's list as returned by getArtists, which is the one just set from the JSON.
     */
    public void setArtists(List<JsonViewArtist> artists, ErrorHandler errorHandler) throws NoContextException {
        artistsAdapter.setArtists(Artist.fromJson(artists));
        artistsAdapter.notifyDataSetChanged();

        getApp().getImageClient().getArtists(this, artistsAdapter.getArtists(), artistImageHandler, errorHandler);
    }
}
