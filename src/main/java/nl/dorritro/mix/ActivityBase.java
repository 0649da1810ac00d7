/*
 * Base for the app's activities. It loads or hides the banner ad according to the profile,
 * installs the toolbar as the action bar, and mounts one fragment into the R.id.fragment
 * container. It also routes login, registration and song playback to other screens or apps. A
 * subclass must set a layout holding R.id.adView and R.id.toolbar before calling checkAds, hideAds
 * or setupToolbar, because these methods look the views up and cast them.
 */
package nl.dorritro.mix;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import nl.dorritro.profiles.ProfilesActivity;
import nl.dorritro.profiles.ProfilesApp;

public abstract class ActivityBase extends ProfilesActivity
{
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected void checkAds()
    {
        // When the profile hides ads, the banner is removed from the layout; otherwise each call
        // builds and loads a fresh ad request.
        if (getApp().getProfile().isHideAds())
        {
            ((AdView) findViewById(R.id.adView)).setVisibility(View.GONE);
        }
        else
        {
            ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        }
    }

    protected void hideAds()
    {
        ((AdView) findViewById(R.id.adView)).setVisibility(View.GONE);
    }

    protected void setupToolbar()
    {
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, with no up arrow and with the app action icon.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        getSupportActionBar().setIcon(R.drawable.ic_action);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when the layout has no R.id.fragment container, or when it already holds the
     * fragment restored with the activity; the intent extras are passed through as fragment
     * arguments.
     */
    protected void changeFragment(Fragment fragment)
    {
        if (findViewById(R.id.fragment) != null && getSupportFragmentManager().findFragmentById(R.id.fragment) == null)
        {
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }

    @Override
    public ProfilesApp getApp()
    {
        // Throws ClassCastException when the Application is not a ProfilesApp.
        return (ProfilesApp) getApplication();
    }

    @Override
    public void showLoginActivity()
    {
        getApp().showLoginActivity(this);
    }

    @Override
    public void showRegisterActivity()
    {
        Intent intent = new Intent(this, RegisterActivity.class);
        // CLEAR_TOP removes any activities above an existing RegisterActivity in the task, so back
        // from registration does not return to the screens that led there.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void playSong(String songKey)
    {
        // If the player app is installed, its launch intent carries the key as the "songKey"
        // extra; otherwise its store page is opened.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.example.songswiper");
        if (intent != null)
        {
            intent.putExtra("songKey", songKey);
            startActivity(intent);
        }
        else
        {
            openPlayStore("com.example.songswiper");
        }
    }
}
