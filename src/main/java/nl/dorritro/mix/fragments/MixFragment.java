/*
 * Hosts a video player that runs in one of two modes, mix or play, and shows which track inside
 * the current video is playing. The chosen mode is kept in the app's props: setMode shows one
 * mode's views, and switchMode also asks that mode for new content. Player events from
 * YoutubeFragment start and stop MixTimer and send blocked and ended events to the active mode.
 * Timer ticks and seeks go through showTrack, which updates the track title, like state and image
 * from the shared fields current, trackNum and trackKey. onCreateView must run first, since start,
 * the listeners and most callbacks use the views and modes it creates.
 */
package nl.dorritro.mix.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.dorritro.mix.MixApp;
import nl.dorritro.mix.PlaylistActivity;
import nl.dorritro.mix.R;
import nl.dorritro.mix.fragments.modes.MixMode;
import nl.dorritro.mix.fragments.modes.MixOwner;
import nl.dorritro.mix.fragments.modes.MixPlayClientInterface;
import nl.dorritro.mix.fragments.modes.MixTimer;
import nl.dorritro.mix.util.Tracks;
import nl.dorritro.profiles.Props;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.fragments.StartStopFragment;
import nl.dorritro.profiles.fragments.StatusFragment;
import nl.dorritro.profiles.fragments.YoutubeFragment;
import nl.dorritro.profiles.fragments.modes.PlayMode;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.StringUtil;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.mix.JsonCurrentVideo;
import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchVideo;
import nl.dordalix.models.request.JsonBlocked;

/**
 * Implements MixOwner, whose methods the mix and play modes call back to drive this view and the
 * player.
 */
public class MixFragment extends StartStopFragment implements MixOwner {

  private MixMode mix;
  private PlayMode play;
  private MixPlayClientInterface playClientInterface;
  private MixTimer mixTimer;
  /**
   * Video most recently passed to displaySong; it stays null until then, and the track methods
   * return early while it is null.
   */
  private JsonSearchVideo current;

  // view
  private View view;
  private StatusFragment statusFragment;
  private Button modeButton;
  private TextView tabModeText;
  private ImageView trackImage;
  private TextView videoTitleText;
  private TextView trackTitleText;
  private View videoLayout;
  private YoutubeFragment videoFragment;

  // state
  private boolean inPlayMode;
  /**
   * Item key of the track last shown; showTrack compares against it to detect a change of track.
   */
  private String trackKey;
  /**
   * Index into current.getTracks() of the playing track; previousTrack and nextTrack step it, and
   * seeks set it directly.
   */
  private int trackNum;
  /**
   * Custom track key held while play does not yet exist, and applied in onCreateView.
   */
  private String customTrackKey;

  private final MixTimer.Listener timerListener = new MixTimer.Listener() {
    // Each tick reports the playback position in seconds, so track changes are noticed during
    // normal playback.
    @Override
    public void onChanged(int seconds) throws NoContextException {
      showTrack(seconds);
    }
  };

  private final View.OnClickListener modeListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // A missing context is ignored, so the tap does nothing.
      try {
        switchMode();
      } catch (NoContextException e) {
        // ignore
      }
    }
  };

  private final YoutubeFragment.Listener youtubeListener = new YoutubeFragment.Listener() {
    @Override
    public void onBlocked(String videoKey) {
      // The blocked video is reported only to the mode that is currently active.
      JsonBlocked blocked = new JsonBlocked(videoKey);
      if (inPlayMode) {
        play.postBlocked(blocked);
      } else {
        mix.postBlocked(blocked);
      }
    }

    @Override
    public void onEnded() {
      // The timer stops before the next video is requested, so no tick reports a position in the
      // finished video.
      mixTimer.stop();
      if (inPlayMode) {
        play.nextPlay();
      } else {
        mix.postNext();
      }
    }

    @Override
    public void onPlaying() {
      // Both modes' buttons switch to the pause state, whichever mode is visible.
      mixTimer.start();
      play.setToPause();
      mix.setToPause();
    }

    @Override
    public void onPaused() {
      mixTimer.stop();
      play.setToPlay();
      mix.setToPlay();
    }

    @Override
    public void onSeekTo(long position) throws NoContextException {
      JsonSearchVideo video = current;
      // Uses the old trackNum, so a forward seek onto a later track counts as an advance there;
      // trackNum is then set to the track at the new position, e.g. 90500 ms gives second 90.
      showTrack(position / 1000);
      if (video != null) {
        trackNum = Tracks.getTrackNum(video, position / 1000);
      }
    }
  };

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The inflated view is kept and reused when the view is created again.
    if (this.view == null) {
      this.view = inflater.inflate(R.layout.fragment_mix, container, false);
    }

    try {
      statusFragment = getStatusFragment(view);
      videoLayout = view.findViewById(R.id.videoLayout);
      videoFragment = (YoutubeFragment)
              getChildFragmentManager().findFragmentById(R.id.videoFragment);
      // The player is a child fragment declared in the layout; its events arrive through
      // youtubeListener.
      videoFragment.setListener(youtubeListener);
      mix = new MixMode(this, getApp(), view, ((MixApp) getApp()).getSearchName());
      playClientInterface = new MixPlayClientInterface(this, getApp());
      play = new PlayMode<>(this, getApp(), view, playClientInterface);
      modeButton = view.findViewById(R.id.modeButton);
      tabModeText = view.findViewById(R.id.tabModeText);
      trackImage = view.findViewById(R.id.trackImage);
      videoTitleText = view.findViewById(R.id.videoTitleText);
      trackTitleText = view.findViewById(R.id.trackTitleText);
      // Mode defaults to mix (false) when nothing is stored; since mix and play exist by now,
      // setMode takes its full path.
      inPlayMode = getApp().getProps().getBoolean(Props.MODE, false);
      setMode(inPlayMode);
      mixTimer = new MixTimer(videoFragment, timerListener);
      bindEvents();

      // Applies a key that loadCustomTrack received before play was created.
      if (customTrackKey != null) {
        loadCustomTrack(customTrackKey);
      }

    } catch (NoContextException e) {
      // ignore
    }
    return this.view;
  }

  private void setMode(boolean mode) throws NoContextException {
    // Before the modes exist, the mode is only stored and persisted; nothing is shown or hidden.
    if (mix == null || play == null) {
      inPlayMode = mode;
      getApp().getProps().putBoolean(Props.MODE, inPlayMode);
      return;
    }

    // Exactly one mode's views are visible: mode true shows play and hides mix.
    switchMixMode(!mode);
    switchPlayMode(mode);
    play.setToPlay();

    // The button names the mode a tap switches to, e.g. in play mode it reads the mix label and
    // the tab text reports play mode enabled.
    int labelId = mode ? R.string.mix : R.string.play;
    int textId = mode ? R.string.playModeEnabled : R.string.mixModeEnabled;
    modeButton.setText(getString(labelId));
    tabModeText.setText(getString(textId));
  }

  private void switchMode(boolean mode) throws NoContextException {
    setMode(mode);
    if (mode) {
      play.requestPlay();
    } else {
      mix.requestMix();
    }
  }

  private void switchMixMode(boolean mode) {
    mix.setVisible(mode);
  }

  private void switchPlayMode(boolean mode) {
    play.setVisible(mode);
  }

  private void bindEvents() {
    modeButton.setOnClickListener(modeListener);
  }

  private void switchMode() throws NoContextException {
    // Toggles and persists the mode, stops the video, then asks the new mode for content through
    // switchMode(boolean).
    inPlayMode = !inPlayMode;
    getApp().getProps().putBoolean(Props.MODE, inPlayMode);
    videoFragment.stop();
    switchMode(inPlayMode);
  }

  @Override
  protected void start() throws NoContextException {
    // A null status fragment means onCreateView has not set up the view yet, so nothing starts.
    if (statusFragment == null) {
      return;
    }
    // A pending custom track forces play mode before starting.
    if (!StringUtil.isEmpty(playClientInterface.getCustomTrackKey())) {
      inPlayMode = true;
      getApp().getProps().putBoolean(Props.MODE, inPlayMode);
      setMode(inPlayMode);
    }
    if (inPlayMode) {
      play.startPlay();
    } else {
      mix.startMix();
    }
  }

  /**
   * Looks the status fragment up on first use and keeps it.
   */
  public StatusFragment getStatusFragment() {
    if (statusFragment == null) {
      statusFragment = getStatusFragment(view);
    }
    return statusFragment;
  }

  @Override
  protected void stop() {
    // In play mode the player holds a playlist item, whose position is not the mix's.
    if (mix != null && !inPlayMode) {
      try {
        // Only in mix mode; a failure is printed and stopping carries on.
        mix.saveCurrent();
      } catch (NoContextException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void disableButtons() {
    modeButton.setEnabled(false);
  }

  @Override
  public void enableButtons() {
    modeButton.setEnabled(true);
  }

  @Override
  public void showLoading() {
    getStatusFragment().showLoading();
  }

  @Override
  public void showMain() {
    getStatusFragment().showMain();
  }

  @Override
  public void showVideoLayouts() {
    videoLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideVideoLayouts() {
    videoLayout.setVisibility(View.GONE);
    // Clears the old track details so they do not show when the layout is shown again.
    trackImage.setImageDrawable(null);
    videoTitleText.setText("");
    trackTitleText.setText("");
  }

  @Override
  public void displaySong(JsonCurrentVideo result) {
    // Stores the video for track lookups; trackNum is not reset here but set by the next
    // startVideo or seek.
    current = result.getVideo();
    videoTitleText.setText(result.getVideo().getTitle());
  }

  @Override
  public void startVideo(String key, long position) throws NoContextException {
    // Position is in milliseconds, and track lookups use whole seconds, e.g. 125000 gives second
    // 125.
    videoFragment.startVideo(key, position);
    if (current != null) {
      trackNum = Tracks.getTrackNum(current, position / 1000);
    }
    showTrack(position / 1000);
  }

  @Override
  public void seekTo(int position) throws NoContextException {
    if (current != null) {
      // trackNum is set before showTrack, so landing on a later track is not treated as an
      // advance.
      trackNum = Tracks.getTrackNum(current, position / 1000);
    }
    videoFragment.seekTo(position);
    showTrack(position / 1000);
  }

  private void showTrack(long seconds) throws NoContextException {
    // Finds the track covering the given second of current, or null when there is no video or no
    // track there.
    JsonSearchTrack track = getTrack(current, seconds);
    if (track == null) {
      // An empty key makes the next track found count as a change.
      trackKey = "";
      return;
    }
    String timeStamp = StringUtil.toTime((int) seconds);
    trackTitleText.setText(timeStamp + " " + track.getTitle());
    // Three states: true when liked, false when disliked, null when neither.
    Boolean liked = null;
    if (current.getLikedTracks().contains(track.getItemKey())) {
      liked = true;
    } else if (current.getDislikedTracks().contains(track.getItemKey())) {
      liked = false;
    }
    mix.showTrackLiked(liked);
    // Image loading and advancing happen only when the track key changes, not on every tick.
    if (!track.getItemKey().equals(trackKey)) {
      trackKey = track.getItemKey();
      int currentTrackNum = Tracks.getTrackNum(current, seconds);
      // Only a move to a later index counts, e.g. trackNum 2 and a new index of 3 set trackNum to
      // 3 and, in play mode, call play.nextPlay; a move back leaves trackNum.
      if (currentTrackNum > trackNum) {
        trackNum = currentTrackNum;
        if (inPlayMode) {
          play.nextPlay();
        }
      }
      getTrackImage(trackKey);
    }
  }

  @Override
  public String getTrackKey() {
    return trackKey;
  }

  @Override
  public void previousTrack() throws NoContextException {
    if (current == null) {
      return;
    }

    // At the first track, mix.postPrevious is called, whichever mode is active.
    if (trackNum - 1 >= 0) {
      JsonSearchTrack track = current.getTracks().get(--trackNum);
      // Track positions are in seconds and the player seeks in milliseconds, hence the factor
      // 1000.
      videoFragment.seekTo(track.getPosition() * 1000);
      showTrack(track.getPosition());
    } else {
      mix.postPrevious();
    }
  }

  @Override
  public void nextTrack() throws NoContextException {
    if (current == null) {
      return;
    }

    // Past the last track, mix.postNext is called, whichever mode is active.
    if (trackNum + 1 < current.getTracks().size()) {
      JsonSearchTrack track = current.getTracks().get(++trackNum);
      videoFragment.seekTo(track.getPosition() * 1000);
      showTrack(track.getPosition());
    } else {
      mix.postNext();
    }
  }

  private void getTrackImage(String trackKey) throws NoContextException {
    // The old image is cleared at once; the new bitmap is set when the asynchronous load
    // completes.
    trackImage.setImageBitmap(null);
    getApp().getImageClient().getTrack(this, trackKey, new ResultHandler<Bitmap>() {
      @Override
      public void onMoved(WebResponse response) {
        // ignore
      }

      @Override
      public void onComplete(Bitmap result) {
        trackImage.setImageBitmap(result);
      }
    }, statusFragment.getImageErrorHandler());
  }

  private JsonSearchTrack getTrack(JsonSearchVideo video, long seconds) {
    // Tests the field current rather than the parameter; every caller here passes current.
    if (current == null) {
      return null;
    }
    return Tracks.getTrack(video, seconds);
  }

  @Override
  public ErrorHandler getErrorHandler() {
    return getStatusFragment().getErrorHandler();
  }

  @Override
  public YoutubeFragment getVideoFragment() {
    return videoFragment;
  }

  @Override
  public void showPlaylistActivity() {
    Intent intent = new Intent(getContext(), PlaylistActivity.class);
    this.startActivity(intent);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (videoFragment != null) {
      videoFragment.setUserVisibleHint(isVisibleToUser);
    }
  }

  @Override
  public ErrorHandler getActivityErrorHandler() throws NoContextException {
    return getProfilesActivity().getStatusFragment().getErrorHandler();
  }

  @Override
  public void likeTrack(String trackKey) {
    if (current == null) {
      return;
    }

    // Removing the key from the opposite set first keeps it out of both sets; the indicator
    // updates only for the track on show.
    current.getDislikedTracks().remove(trackKey);
    current.getLikedTracks().add(trackKey);
    if (trackKey.equals(this.trackKey)) {
      mix.showTrackLiked(true);
    }
  }

  @Override
  public void dislikeTrack(String trackKey) {
    if (current == null) {
      return;
    }

    current.getLikedTracks().remove(trackKey);
    current.getDislikedTracks().add(trackKey);
    if (trackKey.equals(this.trackKey)) {
      mix.showTrackLiked(false);
    }
  }

  public void loadCustomTrack(String key) {
    // Before onCreateView, play is null, so the key is held and applied in onCreateView.
    if (play != null) {
      playClientInterface.setCustomTrackKey(key);
      this.customTrackKey = null;
    } else {
      this.customTrackKey = key;
    }
  }

  /**
   * Forces mix mode and persists it without requesting content, unlike switchMode.
   */
  public void showMix() throws NoContextException {
    inPlayMode = false;
    getApp().getProps().putBoolean(Props.MODE, inPlayMode);
    setMode(inPlayMode);
  }

  @Override
  public void startForResult(Intent intent, int requestCode) {
    // Started through the hosting activity, so the result is delivered to that activity.
    getActivity().startActivityForResult(intent, requestCode);
  }
}
