/*
 * Base class for the app's fragments, covering navigation through the activity's fragment
 * container, access to the application and activity, and cancellation of pending requests.
 * Requests register Cancellable objects through the Canceller methods, and onStop and
 * onDestroyView cancel every registered one and start a fresh list. The changeFragment overloads
 * replace the container with a new fragment on the back stack. The keyed overloads first attach
 * arguments holding the current profile key as userKey plus one extra value, a key that
 * checkUserKey can later compare. Context lookups throw NoContextException when the fragment is
 * detached.
 */
package nl.dorritro.profiles.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.dorritro.profiles.ProfilesActivity;
import nl.dorritro.profiles.ProfilesApp;
import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.Cancellable;
import nl.dorritro.profiles.client.Canceller;
import nl.dorritro.profiles.handlers.ErrorLogHandler;
import nl.dorritro.profiles.util.NoContextException;

public abstract class FragmentBase extends Fragment implements Canceller {
    /**
     * Requests still in flight that belong to this fragment; the list is replaced, not cleared,
     * after each cancel pass.
     */
    private List<Cancellable> cancellables = new ArrayList<>();

    protected void changeFragment(Fragment f){
        // Calling onStop on the shown fragment by hand runs, for a FragmentBase, its cancel pass,
        // so its pending requests stop before the replace.
        Fragment old = getFragmentManager().findFragmentById(R.id.fragment);
        if(old != null) {
            old.onStop();
        }
        // The parent manager is used, so the shared container is swapped, and the back-stack entry
        // lets Back restore the previous fragment.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment, f)
                .addToBackStack(null).commit();
    }

    protected void changeFragment(Fragment f, String tag){
        Fragment old = getFragmentManager().findFragmentById(R.id.fragment);
        if(old != null) {
            old.onStop();
        }
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment, f)
                .addToBackStack(tag).commit();
    }

    /**
     * Example: changeFragment(f, "day", 5) gives f the arguments userKey = current profile key and
     * day = 5, then navigates as the plain overload does.
     */
    protected void changeFragment(Fragment f, String key, long day) throws NoContextException {
        Bundle args = new Bundle();
        args.putString("userKey", getApp().getProfile().getProfileKey());
        args.putLong(key, day);
        f.setArguments(args);
        changeFragment(f);
    }

    protected void changeFragment(Fragment f, String key, String value) throws NoContextException {
        Bundle args = new Bundle();
        args.putString("userKey", getApp().getProfile().getProfileKey());
        args.putString(key, value);
        f.setArguments(args);
        changeFragment(f);
    }

    protected void changeFragment(Fragment f, String key, Parcelable value) throws NoContextException {
        Bundle args = new Bundle();
        args.putString("userKey", getApp().getProfile().getProfileKey());
        args.putParcelable(key, value);
        f.setArguments(args);
        changeFragment(f);
    }

    protected void setFragment(Fragment f){
        // Adds into this fragment's own child manager without a back-stack entry, so Back does not
        // undo it.
        getChildFragmentManager().beginTransaction().add(R.id.fragment, f).commit();
    }

    protected StatusFragment getStatusFragment(View parent) {
        return getStatusFragment(parent, parent.findViewById(R.id.mainLayout));
    }

    protected StatusFragment getStatusFragment(View parent, View mainLayout) {
        // Precondition: this fragment's layout holds a StatusFragment child with id
        // statusFragment, and the cast fails for any other fragment type.
        StatusFragment statusFragment = (StatusFragment) getChildFragmentManager().findFragmentById(R.id.statusFragment);
        statusFragment.setMainLayout(mainLayout);

        return statusFragment;
    }

    @Override
    public ErrorLogHandler getErrorLogHandler() throws NoContextException {
        return getApp().getErrorLogHandler();
    }

    @Override
    public void register(Cancellable cancellable) {
        cancellables.add(cancellable);
    }

    @Override
    public void unregister(Cancellable cancellable) {
        cancellables.remove(cancellable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each registered request is cancelled, then a new empty list replaces the old one, so
        // later registrations start from nothing.
        for(Cancellable cancellable : cancellables) {
            cancellable.cancel();
        }
        cancellables = new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for(Cancellable cancellable : cancellables) {
            cancellable.cancel();
        }
        cancellables = new ArrayList<>();
    }

    protected static void setupRecyclerViewDivider(RecyclerView recyclerView) throws NoContextException {
        Context context = recyclerView.getContext();
        if(context == null) {
            throw new NoContextException();
        }

        // The cast requires a LinearLayoutManager, whose orientation sets the direction of the
        // divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
    }

    public ProfilesApp getApp() throws NoContextException {
        // Throws NoContextException through getFragmentContext when detached; the cast assumes the
        // application class is ProfilesApp.
        return ((ProfilesApp)getFragmentContext().getApplicationContext());
    }

    public ProfilesActivity getProfilesActivity() throws NoContextException {
        FragmentActivity activity = getActivity();
        if(activity == null){
            throw new NoContextException();
        }
        return (ProfilesActivity) activity;
    }

    protected void setDrawableLeft(TextView textView, int resource){
        textView.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
    }

    private void setDrawableRight(TextView textView, int resource){
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
    }

    protected void finishFragment() {
        getFragmentManager().popBackStack();
    }

    protected void checkUserKey(String userKey) throws NoContextException {
        // Only a mismatch between two non-null keys counts. Example: arguments with userKey "a"
        // while the current profile key is "b" pop the whole back stack, while a null on either
        // side does nothing.
        if(userKey != null && getApp().getProfile().getProfileKey() != null && !getApp().getProfile().getProfileKey().equals(userKey)) {
            finishBackstack();
        }
    }

    protected void finishBackstack(){
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public Context getFragmentContext() throws NoContextException {
        Context context = getContext();
        if(context == null){
            throw new NoContextException();
        }
        return context;
    }
}
