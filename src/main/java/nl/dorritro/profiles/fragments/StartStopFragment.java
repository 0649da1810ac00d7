package nl.dorritro.profiles.fragments;

import androidx.fragment.app.Fragment;

import nl.dorritro.profiles.util.NoContextException;

/**
 * A start stop fragment is a fragment that should be started or stopped when the view shows to the
 * user, or will be hidden.
 */
public abstract class StartStopFragment extends StatusFragmentBase {

    /**
     * Only passes the call to the super class; it is kept so subclasses and their listeners can
     * call it.
     */
    @Override
    protected void changeFragment(final Fragment fragment) {
        super.changeFragment(fragment);
    }

    /**
     * Starts or stops the fragment whenever the hint changes, even before it is resumed.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        try {
            if (isVisibleToUser) {
                // Call start
                start();
            } else {
                // Call stop
                stop();
            }
        } catch (NoContextException ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only starts on resume when the fragment is marked visible, so hidden pages do not load.
        if (getUserVisibleHint()) {
            try {
                start();
            } catch (NoContextException ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        // Stops on every pause, even when not visible, so stop may run without a matching start.
        super.onPause();

        try {
            stop();
        } catch (NoContextException ignored) {
        }
    }

    /**
     * This method will be called when the fragment becomes visible and will be started.
     *
     * @throws NoContextException Could not get application.
     */
    protected abstract void start() throws NoContextException;

    /**
     * This method will be called when the fragment is now hidden, or paused, and will be stopped.
     *
     * @throws NoContextException Could not get application.
     */
    protected abstract void stop() throws NoContextException;
}
