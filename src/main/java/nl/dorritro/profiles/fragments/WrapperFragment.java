/*
 * Abstract host that inflates a wrapper layout once, puts the subclass's fragment into it through
 * setFragment, and checks the ad view on each view creation. User-visible hints given to the
 * wrapper are passed to the child in R.id.fragment. fragmentManager is assigned only in
 * onCreateView, so clearBackStack and hint forwarding need the view to have been created first.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.util.NoContextException;

public abstract class WrapperFragment extends FragmentBase {
    private FragmentManager fragmentManager;
    private View view;

    /**
     * May return null, in which case the hint is not copied but setFragment still receives the
     * null.
     */
    protected abstract Fragment newFragment();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_wrapper, container, false);
            Fragment fragment = newFragment();
            if (fragment != null) {
                // The new child starts with the wrapper's current visibility hint, so a hidden
                // wrapper does not create a child that acts as visible.
                fragment.setUserVisibleHint(getUserVisibleHint());
            }
            setFragment(fragment);
        }
        // Assigned on every onCreateView, including when the cached view is reused.
        fragmentManager = getChildFragmentManager();
        try {
            getApp().checkAds((AdView) view.findViewById(R.id.adView));
        } catch (NoContextException ignored) {
        }
        return view;
    }

    protected void clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the child back stack.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first onCreateView, only super records the hint.
        if (fragmentManager == null) return;
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment);
        if (fragment != null) fragment.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void hideAds() {
        // Uses the view inflated in onCreateView.
        AdView adView = view.findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
    }
}
