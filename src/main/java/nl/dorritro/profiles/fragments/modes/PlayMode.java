/*
 * Drives the play screen's buttons and song display. The constructor looks up views in the given
 * layout, registers itself with the play client and binds click listeners. Navigation and like or
 * dislike clicks lock the buttons and send a request to the client. The client answers through
 * showSong or showPlayLiked, which unlock the buttons and set the like state. showSong either
 * shows the empty-playlist layout or shows the song and starts or seeks the video through the
 * owner.
 */
package nl.dorritro.profiles.fragments.modes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import nl.dorritro.profiles.ProfilesApp;
import nl.dorritro.profiles.R;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.views.SquareImageView;
import nl.dordalix.models.request.JsonBlocked;

public class PlayMode<SongType> extends Mode implements PlayModeInterface<SongType>  {
    /* Dependencies */
    private ProfilesApp app;
    private ModeOwner<SongType> owner;
    private PlayClientInterface<SongType> playInterface;

    /* Main */
    private View playlistEmptyLayout;

    /* PlayTopButtons*/
    private View playTopButtonsLayout;
    private Button editPlaylistButton;

    /* Play Buttons */
    private View playButtonsLayout;
    private SquareImageView previous;
    private SquareImageView minus;
    private SquareImageView play;
    private SquareImageView plus;
    private SquareImageView next;

    /* Menu */
    private ImageButton playlistButton;
    private ImageButton removeButton;

    /**
     * Every looked-up view must exist in the given layout: findViewById returns null for a missing
     * id, and bindEvents would then throw on setOnClickListener.
     */
    public PlayMode(ModeOwner owner, ProfilesApp app, View view, PlayClientInterface<SongType> playInterface) {
        playInterface.setPlayMode(this);
        this.playInterface = playInterface;
        this.owner = owner;
        this.app = app;

        /* Main */
        this.playlistEmptyLayout = view.findViewById(R.id.playlistEmptyLayout);
        this.playButtonsLayout = view.findViewById(R.id.playButtonsLayout);
        this.playTopButtonsLayout = view.findViewById(R.id.playTopButtonsLayout);

        /* Play Buttons */
        this.previous = view.findViewById(R.id.previous);
        this.minus = view.findViewById(R.id.minus);
        this.play = view.findViewById(R.id.play);
        this.plus = view.findViewById(R.id.plus);
        this.next = view.findViewById(R.id.next);

        /* Menu */
        this.editPlaylistButton = view.findViewById(R.id.editPlaylistButton);
        this.playlistButton = view.findViewById(R.id.playlistButton);
        this.removeButton = view.findViewById(R.id.removeButton);
        bindEvents();
    }

    private void bindEvents() {
        playlistButton.setOnClickListener(playlistListener);
        editPlaylistButton.setOnClickListener(playlistListener);
        removeButton.setOnClickListener(removeButtonListener);
        plus.setOnClickListener(plusListener);
        play.setOnClickListener(playListener);
        minus.setOnClickListener(minusListener);
        previous.setOnClickListener(previousListener);
        next.setOnClickListener(nextListener);
    }

    /**
     * Buttons are enabled first, so a disabled alpha of 125 is raised to 255 and then darkened to
     * 175 where needed. TRUE keeps plus at 255 and minus at 175, FALSE does the reverse, and null
     * darkens both.
     */
    @Override
    public void showPlayLiked(Boolean liked) {
        enablePlayButtons();
        if (Boolean.TRUE.equals(liked)) {
            //set as liked
            displayButton(plus);
            darkenButton(minus);
        } else if (Boolean.FALSE.equals(liked)) {
            //set as disliked
            darkenButton(plus);
            displayButton(minus);
        } else {
            //set as none
            darkenButton(plus);
            darkenButton(minus);
        }
    }

    /**
     * Unlocks the buttons whatever the outcome. An empty playlist hides the video and clears the
     * like state. Otherwise, when videoId matches the fragment's current video, the player only
     * seeks, with the long position narrowed to int. A different id starts that video at the
     * position. A null id starts nothing, but the video layouts are still shown.
     */
    @Override
    public void showSong(boolean playlistEmpty, String videoId, long position, SongType song, Boolean liked) throws NoContextException {
        owner.showMain();
        enablePlayButtons();
        if (playlistEmpty) {
            playlistEmptyLayout.setVisibility(View.VISIBLE);
            owner.hideVideoLayouts();
            showPlayLiked(null);
        } else {
            playlistEmptyLayout.setVisibility(View.GONE);

            owner.displaySong(song);

            if (videoId != null) {
                if (videoId.equals(owner.getVideoFragment().getCurrentVideo())) {
                    owner.seekTo((int) position);
                } else {
                    owner.startVideo(videoId, position);
                }
            }
            owner.showVideoLayouts();
            showPlayLiked(liked);
        }
    }

    public void startPlay() {
        requestPlay();
    }

    /**
     * The buttons stay locked until the client answers through showSong or showPlayLiked; nothing
     * else here re-enables them.
     */
    public void requestPlay() {
        disablePlayButtons(null);
        playInterface.requestSong();
    }

    private void previousPlay() {
        disablePlayButtons(null);
        playInterface.requestPrevious();
    }

    public void nextPlay() {
        disablePlayButtons(null);
        playInterface.requestNext();
    }

    /**
     * Only swaps the play button's icon; playback is not touched.
     */
    public void setToPlay() {
        play.setImageResource(R.drawable.play);
    }

    public void setToPause() {
        play.setImageResource(R.drawable.pause);
    }

    /**
     * The empty-playlist layout is only hidden here, never shown; showSong decides when it
     * appears.
     */
    @Override
    public void setVisible(boolean visible) {
        playButtonsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        playTopButtonsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            playlistEmptyLayout.setVisibility(View.GONE);
        }
    }

    /* Buttons */
    private void disablePlayButtons(SquareImageView exception) {
        if (exception != null) {
            exception.setAlpha(255);
            exception.setEnabled(false);
        }

        owner.disableButtons();

        disableButton(previous);
        if (exception != minus) {
            disableButton(minus);
        }
        disableButton(play);
        if (exception != plus) {
            disableButton(plus);
        }
        disableButton(next);

        // These are plain ImageButtons, so only their enabled state changes and their look is left
        // alone.
        removeButton.setEnabled(false);
        playlistButton.setEnabled(false);
    }

    /**
     * Resets every play button to 255. showPlayLiked then darkens plus and minus as the like state
     * requires.
     */
    private void enablePlayButtons() {
        owner.enableButtons();

        enableButton(previous);
        enableButton(minus);
        enableButton(play);
        enableButton(plus);
        enableButton(next);

        removeButton.setEnabled(true);
        playlistButton.setEnabled(true);
    }

    /* Listeners */
    private View.OnClickListener playlistListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            owner.showPlaylistActivity();
        }
    };

    /**
     * Clicks are ignored while no song is displayed. Otherwise the buttons stay locked, with plus
     * still highlighted, until the client reports the new like state.
     */
    private final View.OnClickListener plusListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (playInterface.isDisplayingSong()) {
                disablePlayButtons(plus);
                playInterface.postLike();
            }
        }
    };

    private View.OnClickListener minusListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (playInterface.isDisplayingSong()) {
                disablePlayButtons(minus);
                playInterface.postDislike();
            }
        }
    };

    private View.OnClickListener previousListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            previousPlay();
        }
    };

    private final View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            nextPlay();
        }
    };

    /**
     * Posts the removal without locking any buttons, unlike like and dislike.
     */
    private View.OnClickListener removeButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playInterface.postRemove();
        }
    };

    /**
     * Toggles playback in the owner's video fragment; the icon is changed only through setToPlay
     * and setToPause.
     */
    private final View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            owner.getVideoFragment().flip();
        }
    };

    /**
     * Forwarded to the client without changing any button state.
     */
    public void postBlocked(JsonBlocked blocked) {
        playInterface.postBlocked(blocked);
    }
}
