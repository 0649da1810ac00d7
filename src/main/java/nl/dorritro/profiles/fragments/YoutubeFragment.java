/*
 * Wraps a YouTube player fragment so one video can be cued or played, paused on hide or pause, and
 * resumed where it left off. initialize is called when the view is created, and the player arrives
 * later in onInitializationSuccess, which then starts the pending video if visible. startVideo
 * sets the video and calls start. start resumes after a stop, loads or cues a new video, or only
 * records and seeks the position. The flags started, paused, wasPlaying and ended, plus position,
 * carry state between these calls and the player callbacks, which also forward events to the
 * Listener.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.util.NoContextException;

public class YoutubeFragment extends Fragment implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener {
    /**
     * Empty means no video is chosen, and start loads nothing until startVideo sets one.
     */
    private String currentVideo = "";
    /**
     * True once the current video has been loaded or cued, and reset by startVideo for a different
     * id.
     */
    private boolean started;
    /**
     * Set by stop so the next start resumes by seeking instead of loading again.
     */
    private boolean paused;
    /**
     * Decides between loadVideo, which plays, and cueVideo, which only prepares, and whether a
     * resume calls play.
     */
    private boolean wasPlaying;
    private boolean ended;
    /**
     * Position in milliseconds, saved on pause, stop and end and used by later starts.
     */
    private long position;
    private YouTubePlayer youTubePlayer;
    private Listener listener;
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_youtube, container, false);
        }
        // The decoded string resource is what initialize receives as its first argument, and the
        // result returns through this fragment's listener methods.
        String yap = new String(Base64.decode(getString(R.string.yap), Base64.NO_WRAP));
        youTubePlayerFragment = (YouTubePlayerSupportFragment)
                getChildFragmentManager().findFragmentById(R.id.youtubePlayerFragment);
        youTubePlayerFragment.initialize(yap, this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding pauses, and showing resumes from the saved position.
        if (!isVisibleToUser) stop();
        else start(position);
    }

    public void stop() {
        try {
            // wasPlaying is read before pausing, so start can tell whether to play again.
            if (started && youTubePlayer != null) {
                wasPlaying = youTubePlayer.isPlaying();
                paused = true;
                youTubePlayer.pause();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void start(long startPosition) {
        try {
            // Resume branch: seek back to the position, then play only if playback was running
            // when stopped.
            if (paused && youTubePlayer != null) {
                seekTo(startPosition);
                if (wasPlaying) youTubePlayer.play();
            } else if (!started && getUserVisibleHint() && youTubePlayer != null && !currentVideo.isEmpty()) {
                ended = false;
                youTubePlayer.setPlayerStateChangeListener(this);
                youTubePlayer.setPlaybackEventListener(this);
                // A start position of 0 uses the overload without a time; for example, wasPlaying
                // false with 30000 calls cueVideo(id, 30000).
                if (wasPlaying)
                    if (startPosition == 0)
                        youTubePlayer.loadVideo(currentVideo);
                    else
                        youTubePlayer.loadVideo(currentVideo, (int) startPosition);
                else {
                    if (startPosition == 0)
                        youTubePlayer.cueVideo(currentVideo);
                    else
                        youTubePlayer.cueVideo(currentVideo, (int) startPosition);
                }
                started = true;
            } else {
                // Reached when the player is missing, the fragment is hidden, or the video is
                // already started, so the position is kept for later.
                position = startPosition;
                // Without a video there is nothing to seek in; the position waits for startVideo.
                if (!currentVideo.isEmpty()) seekTo(startPosition);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public int getPosition() {
        try {
            // Returns 0 when there is no player or the call throws.
            return youTubePlayer == null ? 0 : youTubePlayer.getCurrentTimeMillis();
        } catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }
    }

    public String getCurrentVideo() {
        return currentVideo;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) start(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        stop();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        youTubePlayer = player;
        if (getUserVisibleHint()) start(position);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Log.e("Youtube", result.toString());
    }

    /**
     * A new id clears the flags so start takes the first-load branch, while the same id just seeks
     * within it.
     */
    public void startVideo(String videoID, long startPosition) {
        try {
            if (!videoID.equals(currentVideo)) {
                currentVideo = "";
                if (started && youTubePlayer != null) {
                    youTubePlayer.pause();
                }
                started = false;
                paused = false;
                currentVideo = videoID;
            }
            start(startPosition);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void seekTo(long toPosition) {
        try {
            // Before the player exists, a seek only records the position for start.
            if (youTubePlayer == null) position = toPosition;
            else if (youTubePlayer.isPlaying()) youTubePlayer.seekToMillis((int) toPosition);
            else if (wasPlaying)
                if (toPosition == 0)
                    youTubePlayer.loadVideo(currentVideo);
                else
                    youTubePlayer.loadVideo(currentVideo, (int) toPosition);
            else {
                if (toPosition == 0)
                    youTubePlayer.cueVideo(currentVideo);
                else
                    youTubePlayer.cueVideo(currentVideo, (int) toPosition);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void flip() {
        try {
            if (youTubePlayer.isPlaying()) youTubePlayer.pause();
            else youTubePlayer.play();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onPlaying() {
        // setListener must be called before playback, since this and onPaused call the listener
        // without a null check.
        listener.onPlaying();
        wasPlaying = true;
    }

    @Override
    public void onPaused() {
        listener.onPaused();
        // The pause that stop() makes when hidden or paused keeps wasPlaying for start().
        if (isResumed() && getUserVisibleHint()) wasPlaying = false;
        // The position is saved on every pause so the next start resumes there.
        position = getPosition();

    }

    @Override
    public void onStopped() {
        position = getPosition();
    }

    @Override
    public void onBuffering(boolean isBuffering) {

    }

    @Override
    public void onSeekTo(int i) {
        try {
            listener.onSeekTo(i);
        } catch (NoContextException ignored) {
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
        // ended is also cleared in start's first-load branch and read through isEnded.
        ended = false;
    }

    @Override
    public void onVideoEnded() {
        if (listener != null) listener.onEnded();
        ended = true;
        position = getPosition();
    }

    public boolean isEnded() {
        return ended;
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        // Only NOT_PLAYABLE errors reach the listener, with the id of the current video.
        if (errorReason == YouTubePlayer.ErrorReason.NOT_PLAYABLE && listener != null) {
            listener.onBlocked(currentVideo);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPlaying();

        void onPaused();

        void onEnded();

        void onBlocked(String video);

        void onSeekTo(long position) throws NoContextException;
    }
}
