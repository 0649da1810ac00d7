package nl.dorritro.mix.fragments.modes;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import nl.dorritro.profiles.fragments.YoutubeFragment;
import nl.dorritro.profiles.util.NoContextException;

/**
 * Polls the video position and reports each change of whole second to the listener through the handler.
 */
public class MixTimer {
    private Listener listener;
    private YoutubeFragment youtubeFragment;
    private Handler handler = new Handler();
    private Timer timer;
    /**
     * Starts at -1 so the first poll always reports, even at second 0.
     */
    private int lastSecond = -1;
    private boolean started;

    public MixTimer (YoutubeFragment fragment, Listener listener) {
        youtubeFragment = fragment;
        this.listener = listener;
    }

    private void update() {
        // Whole seconds; 2999 ms and 2000 ms both give 2, so only one change is reported.
        int seconds = youtubeFragment.getPosition() / 1000;

        if (lastSecond == seconds)
            return;

        lastSecond = seconds;
        // The timer thread cannot touch views, so the listener is called on the thread that
        // created this object, normally the main thread, with the second this poll saw.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onChanged(seconds);
                } catch (NoContextException e) {

                }
            }
        });
    }

    /**
     * Calling start twice is a no-op, so only one timer polls at a time.
     */
    public void start() {
        if (started)
            return;

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                update();
            }
        }, 100, 100);
        started = true;
    }

    public void stop() {
        if (!started)
            return;

        // A cancelled Timer cannot be reused; start creates a new one next time.
        timer.cancel();
        started = false;
    }

    public interface Listener {
        void onChanged(int seconds) throws NoContextException;
    }
}
