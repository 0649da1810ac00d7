/*
 * Lets fragments drive a shared StatusFragment. Each helper looks it up once from the given view
 * with getStatusFragment, caches it, and forwards the call. The show helpers do nothing while no
 * StatusFragment is found. The error handler getters instead fall back to the one held by
 * getProfilesActivity, which may throw NoContextException.
 */
package nl.dorritro.profiles.fragments;

import android.view.View;

import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.util.NoContextException;

public class StatusFragmentBase extends FragmentBase {
    /**
     * Cached after the first successful lookup. A null view or a failed lookup leaves it null, so
     * the next call tries again.
     */
    private StatusFragment statusFragment;

    protected void showLoading(View view) {
        if (statusFragment == null && view != null) {
            statusFragment = getStatusFragment(view);
        }
        if (statusFragment != null) statusFragment.showLoading();
    }

    protected void showMain(View view) {
        if (statusFragment == null && view != null) {
            statusFragment = getStatusFragment(view);
        }
        if (statusFragment != null) statusFragment.showMain();
    }

    protected ErrorHandler getErrorHandler(View view) throws NoContextException {

        if (statusFragment == null && view != null) {
            statusFragment = getStatusFragment(view);
        }
        if (statusFragment != null) return statusFragment.getErrorHandler();
        return getProfilesActivity().getStatusFragment().getErrorHandler();
    }

    protected ErrorHandler getImageErrorHandler(View view) throws NoContextException {

        if (statusFragment == null && view != null) {
            statusFragment = getStatusFragment(view);
        }
        if (statusFragment != null) return statusFragment.getImageErrorHandler();
        return getProfilesActivity().getStatusFragment().getImageErrorHandler();
    }

}
