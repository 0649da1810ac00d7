/*
 * Common host for the single-fragment screens. It sets the activity_fragment layout and toolbar,
 * then shows the main content through a status fragment that is created on first use and cached.
 * Subclasses call changeFragment and the ad methods after super.onCreate, once the layout exists.
 */
package nl.dorritro.mix;

import android.os.Bundle;

import nl.dorritro.profiles.fragments.StatusFragment;

public class FragmentActivity extends ActivityBase
{
    private StatusFragment statusFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        setupToolbar();

        getStatusFragment().showMain();
    }

    @Override
    public StatusFragment getStatusFragment()
    {
        if (statusFragment == null)
        {
            statusFragment = getStatusFragment(R.id.activityStatusFragment, findViewById(R.id.fragment));
        }
        return statusFragment;
    }
}
