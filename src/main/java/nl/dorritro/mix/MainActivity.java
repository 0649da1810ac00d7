/*
 * Main screen: a three-tab pager (profile, mix, likes) that opens on the mix tab, with a toolbar
 * and a status fragment that shows loading, main content or errors. On every resume it reads the
 * link in the launch intent (a login token, an email confirmation or a video to load), then sends
 * the stored token to the profiles server. The reply either applies the profile status and shows
 * the main content or opens registration. App invitations in the intent are stored once. The mix
 * tab is reached by position 1, so the order of the addFragment calls must match getMixFragment.
 */
package nl.dorritro.mix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.material.tabs.TabLayout;

import nl.dorritro.mix.fragments.MixFragment;
import nl.dorritro.profiles.adapters.ViewPagerAdapter;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.fragments.InterestsWrapperFragment;
import nl.dorritro.profiles.fragments.ProfileWrapperFragment;
import nl.dorritro.profiles.fragments.StatusFragment;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dorritro.profiles.util.WebUtil;
import nl.dordalix.models.JsonProfileStatus2;

public class MainActivity extends ActivityBase
{
    /**
     * A result with this request code and RESULT_OK shows the mix and switches to its tab; results
     * with other codes go to the superclass.
     */
    public static final int REQUEST_VIDEO = 2;

    private StatusFragment statusFragment;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewpager);
        setupViewPager();

        setupToolbar();

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Assigned here so that getStatusFragment reuses it; the status overlay covers
        // R.id.mainLayout.
        statusFragment = getStatusFragment(R.id.activityStatusFragment, findViewById(R.id.mainLayout));
        checkExtras();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        if (requestCode == REQUEST_VIDEO)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                try
                {
                    // If showMix throws NoContextException, the result is dropped without further
                    // action.
                    showMix();
                } catch (NoContextException e)
                {

                }
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.settingsItem)
        {
            // Opens settings and still passes the item on, returning the superclass result.
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume; each link in the intent is taken out once it is handled.
        login();
    }

    /**
     * A screen opened inside the visible tab goes on that tab's back stack: back closes it first,
     * and closes the activity only when the tab shows its first screen.
     */
    @Override
    public void onBackPressed()
    {
        // The adapter item for the visible tab is that tab's wrapper fragment, and its child
        // manager holds the screens opened inside the tab.
        FragmentManager tabFragmentManager = adapter.getItem(viewPager.getCurrentItem()).getChildFragmentManager();
        if (tabFragmentManager.getBackStackEntryCount() > 0)
        {
            tabFragmentManager.popBackStack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    private void setupViewPager()
    {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProfileWrapperFragment(), getString(R.string.profile));
        adapter.addFragment(new MixFragment(), getString(R.string.mix));
        adapter.addFragment(new InterestsWrapperFragment(), getString(R.string.likes));

        viewPager.setAdapter(adapter);
        // Position 1 is the second fragment added, the mix tab.
        viewPager.setCurrentItem(1);
    }

    protected MixFragment getMixFragment()
    {
        // The cast holds only while MixFragment is the second fragment added in setupViewPager.
        return (MixFragment) adapter.getItem(1);
    }

    @Override
    public void showMix() throws NoContextException
    {
        getMixFragment().showMix();
        // Fills the mix content first, then brings its tab into view.
        viewPager.setCurrentItem(1);
    }

    @Override
    public StatusFragment getStatusFragment()
    {
        if (statusFragment == null)
        {
            statusFragment = getStatusFragment(R.id.activityStatusFragment, findViewById(R.id.mainLayout));
        }
        return statusFragment;
    }

    public void login()
    {
        // Loading stays visible until statusHandler or the error handler replaces it.
        getStatusFragment().showLoading();

        Uri data = null;

        Intent intent = getIntent();
        if (intent != null)
        {
            data = intent.getData();
        }

        if (data != null)
        {
            // Paths are matched by prefix, so "/loginX" also counts. A login link replaces the
            // normal flow: return skips checkExtras and the token send below.
            if (data.getPath() != null && data.getPath().startsWith("/login"))
            {
                loginWithToken(data.getQueryParameter("token"));
                return;
            }

            if (data.getPath() != null && data.getPath().startsWith("/confirm"))
            {
                // No return here, so after confirmation the video check and the normal token send
                // still run.
                confirmEmail(data.getQueryParameter("token"));
            }

            if (data.getPath() != null && data.getPath().startsWith("/video"))
            {
                // Taken out once used, as the login and confirmation links are.
                intent.setData(null);
                // The id is read from the path and ":0" is appended; id "abc" gives "abc:0".
                getMixFragment().loadCustomTrack(WebUtil.getParam(data.getPath(), "id") + ":0");
            }
        }

        checkExtras();

        // The stored token goes to the server; statusHandler handles a success and the status
        // fragment's handler handles errors.
        getApp().getProfilesClient().sendToken(this, getApp().getTokenData(), statusHandler, getStatusFragment().getErrorHandler());
    }

    /**
     * An app invitation that opened the app is stored, to be reported with the next status; it is
     * taken out of the intent once stored, as the links are.
     */
    private void checkExtras()
    {
        Intent intent = getIntent();
        if (intent != null && AppInviteReferral.hasReferral(intent))
        {
            getApp().writeAppInvite(AppInviteReferral.getInvitationId(intent));
            intent.replaceExtras((Bundle) null);
        }
    }

    private ResultHandler<JsonProfileStatus2> statusHandler = new ResultHandler<JsonProfileStatus2>()
    {
        @Override
        public void onComplete(JsonProfileStatus2 result)
        {
            // The status is applied and pending invitations are checked on every reply, before the
            // registration state is looked at.
            getApp().applyStatus(result, MainActivity.this);
            getApp().checkAppInvites(MainActivity.this);

            if (result.isRegistrationComplete())
            {
                // With registration complete, error logs are synced, the main content replaces
                // loading, and the invitation check is repeated.
                getApp().getErrorLogHandler().syncLogs();

                getStatusFragment().showMain();
                checkExtras();
            }
            else
            {
                // With registration incomplete, the name requirement is recorded before
                // RegisterActivity opens, with the clear-top flags set in showRegisterActivity.
                getApp().setRequiresName(result.isRequiresName());
                showRegisterActivity();
            }
        }

        @Override
        public void onMoved(WebResponse result)
        {

        }
    };
}
