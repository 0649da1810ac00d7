/*
 * Gives the wrapper base class an InterestsAggregationsFragment as its content.
 */
package nl.dorritro.profiles.fragments;

import androidx.fragment.app.Fragment;

public class InterestsWrapperFragment extends WrapperFragment {
    @Override
    protected Fragment newFragment() {
        return new InterestsAggregationsFragment();
    }
}
