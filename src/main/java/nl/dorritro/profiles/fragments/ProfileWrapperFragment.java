/*
 * Supplies a new ProfileFragment whenever the wrapper asks for one.
 */
package nl.dorritro.profiles.fragments;

import androidx.fragment.app.Fragment;

public class ProfileWrapperFragment extends WrapperFragment {

    @Override
    protected Fragment newFragment() {
        return new ProfileFragment();
    }
}
