/*
 * Shows one artist's page: the name, a picture, like and share controls, the friends who like the
 * artist, and the artist's songs. onCreateView inflates the layout once, reads the artist key from
 * the arguments, and wires up the child fragments and song list. start shows a loading state and
 * asks the swiper client for the artist. When the artist arrives, artistResultHandler fills the
 * page and then starts the picture and per-song image loads; their handlers update the image view
 * and adapter as each bitmap lands. Tapping a song opens its details fragment.
 */
package nl.dorritro.profiles.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.adapters.SongsAdapter;
import nl.dorritro.profiles.client.BatchResultHandler;
import nl.dorritro.profiles.client.ImageClient;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.listener.OnRecyclerItemClickListener;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.models.Items;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonItemInterest;
import nl.dordalix.models.JsonProfile;
import nl.dordalix.models.JsonViewArtist;

public class ArtistFragment extends StartStopFragment {
    public static final String ARTIST_KEY = "artistKey";
    private View view;

    private String artistKey;
    private ImageView songImage;
    private TextView nameText;
    private LikeShareFragment likeShareFragment;
    private TextView friendsLikesText;
    private FriendsFragment friendsFragment;
    private SongsAdapter songsAdapter;
    private RecyclerView recyclerView;

    /**
     * Opens the song details screen, passing the tapped item's key under the "songKey" argument.
     * If no context is available, the tap is silently dropped.
     */
    private final OnRecyclerItemClickListener<Item> itemClickListener = new OnRecyclerItemClickListener<Item>(){
        @Override
        public void onItemClick(Item item) {
            try {
                SongDetailsFragment songDetailsFragment = new SongDetailsFragment();
                changeFragment(songDetailsFragment, "songKey", item.getItemKey());
            }catch (NoContextException ex){}
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused, so returning to this fragment rebinds
        // the same view instead of inflating a new one.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_artist, container, false);
        }
        // If getFragmentContext throws, the catch leaves songsAdapter and recyclerView unset and
        // returns the view as is.
        try {

            artistKey = getArguments().getString(ARTIST_KEY);
            songImage = view.findViewById(R.id.songImage);
            nameText = view.findViewById(R.id.nameText);
            likeShareFragment = (LikeShareFragment)getChildFragmentManager().findFragmentById(R.id.likeShareFragment);
            friendsLikesText = view.findViewById(R.id.friendsLikesText);
            friendsFragment = (FriendsFragment)getChildFragmentManager().findFragmentById(R.id.friendsFragment);
            // Starts empty; artistResultHandler fills it once the artist arrives.
            songsAdapter = new SongsAdapter(getFragmentContext(), new ArrayList<Item>(), itemClickListener);

            recyclerView = view.findViewById(R.id.recyclerView);

            recyclerView.setAdapter(songsAdapter);
        }
        catch (NoContextException ex){}

        return view;
    }

    private final ResultHandler<JsonViewArtist> artistResultHandler = new ResultHandler<JsonViewArtist>() {
        @Override
        public void onComplete(JsonViewArtist result) throws NoContextException {
            ImageClient imageClient = getApp().getImageClient();
            // The artist picture is requested before the page is filled, and its handler writes
            // into songImage whenever the bitmap arrives.
            imageClient.getArtist(ArtistFragment.this, artistKey, pictureResultHandler, getImageErrorHandler(view));

            nameText.setText(result.getName());
            likeShareFragment.applyLikeState(result.getInterest(), getErrorHandler(view), "artist", result.toItemKey(), result.getLiked());

            List<JsonProfile> friendLikes = result.getFriendLikes();

            // When the friend list is null, the count text and the friends view keep their layout
            // defaults.
            if (friendLikes != null) {
                String text = getApp().getTextProvider().getFriendsLikeThis(result.getFriendLikes().size());
                friendsLikesText.setText(text);
                friendsFragment.setFriends(friendLikes, getImageErrorHandler(view));
            }

            // The same Items object that Item.fromJson fills is later passed to the image client
            // for the song pictures.
            Items items = new Items();

            songsAdapter.setSongs(Item.fromJson(items, result.getSongs()));
            songsAdapter.notifyDataSetChanged();

            getApp().getImageClient().getItems(ArtistFragment.this, items, songImageHandler, getImageErrorHandler(view));


            showMain(view);
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };

    private final BatchResultHandler<Bitmap, Item> songImageHandler = new BatchResultHandler<Bitmap, Item>() {
        @Override
        public void onComplete(Item batchObject, String url, Bitmap result) {
            // Stores the bitmap on its song and refreshes the whole list, once for each finished
            // image.
            batchObject.setBitmap(result);
            songsAdapter.notifyDataSetChanged();
        }

        @Override
        public String onMoved(Item batchObject, String url, WebResponse webResponse) {
            return null;
        }
    };

    private final ResultHandler<Bitmap> pictureResultHandler = new ResultHandler<Bitmap>() {
        @Override
        public void onComplete(Bitmap result) {
            songImage.setImageBitmap(result);
        }

        @Override
        public void onMoved(WebResponse webResponse) {

        }
    };

    @Override
    protected void stop() {

    }

    /**
     * Uses artistKey and view, both set in onCreateView, so onCreateView must have run first.
     */
    @Override
    protected void start() throws NoContextException {
        showLoading(view);
        getApp().getSwiperClient().getArtist(this, artistKey, artistResultHandler, getErrorHandler(view));
    }
}
