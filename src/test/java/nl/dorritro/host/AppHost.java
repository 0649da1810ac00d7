package nl.dorritro.host;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import nl.dorritro.backend.BackendServer;
import nl.dorritro.discomix.DiscoMixApp;
import nl.dorritro.profiles.Props;
import nl.dorritro.profiles.db.ProfilesDB;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: starts the server replacement, points a new install of the app
 * at it through the app's server setting (Props "server", written with the app's own classes before
 * the app starts), starts activities as the system would, and runs the main looper until the screen
 * settles. Tests using it run with @LazyApplication(ON), so the app is created by {@link #app()}.
 */
public class AppHost {

    public final BackendServer server = new BackendServer();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    // The request code each activity was started with (-1: not for a result).
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    public AppHost() throws Exception {
        // Started first, so its base URL exists before it is written into the app's setting.
        server.start();
        setServer(server.baseUrl());
    }

    /** Writes the server setting into the app's database, as a choice in the servers spinner does. */
    public static void setServer(String url) throws ClassNotFoundException {
        // Opening a database asks the platform's WAL flags, which would create the app first.
        ReflectionHelpers.callStaticMethod(Class.forName("android.database.sqlite.SQLiteCompatibilityWalFlags"), "init", ReflectionHelpers.ClassParameter.from(String.class, null));
        // The database must land where the app will open it at startup, so it is created under
        // this directory.
        final File dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("nl.dorritro.discomix-dataDir").toFile();
        // A wrapper over the system context, not the application, which under lazy loading would
        // create the app before its setting is written.
        Context context = new ContextWrapper(RuntimeEnvironment.systemContext) {
            @Override
            public File getDatabasePath(String name) {
                File dir = new File(dataDir, "databases");
                dir.mkdirs();
                return new File(dir, name);
            }
        };
        ProfilesDB db = new ProfilesDB(context);
        new Props(db.getString()).setString("server", url);
        // Closed so the app opens the file afresh and reads the written server.
        db.getSqLite().close();
    }

    public DiscoMixApp app() {
        return (DiscoMixApp) RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, optionally with link data, and runs the app. */
    public Activity launch(String link) {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (link != null) {
            // A link turns the launcher intent into a VIEW intent with that data, as opening the
            // link would.
            intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(link));
        }
        start(intent);
        return run();
    }

    /** Starts an activity over the current one, which is paused and stopped as the system does. */
    /** A new install signs in anonymously and registers, as a user does; returns the main screen. */
    public Activity signInAnonymously() {
        // Each click is followed by run, so the screen it leads to is on top before the next
        // lookup.
        launch(null).findViewById(nl.dorritro.mix.R.id.anonymousLoginButton).performClick();
        run().findViewById(nl.dorritro.mix.R.id.registerButton).performClick();
        return run();
    }

    /**
     * Starts an activity over the current one, which is paused and stopped as the system does.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            // A finishing top activity is left alone here; run tears it down instead.
            if (!controllers.isEmpty() && !top().isFinishing())
                controllers.get(controllers.size() - 1).pause().stop();
            // Only explicit intents work, since the activity class is loaded from the component's
            // name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the new activity through create, start and resume.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        // Throws when no activity has been started.
        return controllers.get(controllers.size() - 1).get();
    }

    /**
     * Runs the app until its screen settles: starts the activities that it asks for, and when the
     * top activity finishes, destroys it and brings back the one below. Returns the top activity.
     */
    public Activity run() {
        // Repeats until a pass neither starts nor finishes an activity, since either can lead to
        // the other.
        boolean changed = true;
        while (changed) {
            settle();
            changed = false;
            Intent next = shadowOf(app()).getNextStartedActivity();
            // Read before start, because requestCode searches the record of the activity on top
            // now, which start then covers.
            int requestCode = next == null || controllers.isEmpty() ? -1 : requestCode(next);
            // Only the app's own activities are started; other intents, such as to a browser, are
            // taken from the queue and dropped.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                requestCodes.put(start(next), requestCode);
                changed = true;
            } else if (!controllers.isEmpty() && top().isFinishing()) {
                Activity finished = top();
                // Removed before the one below restarts, so top() then gives the activity below.
                controllers.remove(controllers.size() - 1).pause().stop().destroy();
                if (!controllers.isEmpty()) {
                    ActivityController<? extends Activity> below = controllers.get(controllers.size() - 1);
                    // restart brings it to started; resume waits until the result is delivered.
                    below.restart();
                    // As the system does: the result goes to the activity that asked for it, before it resumes.
                    Integer code = requestCodes.remove(finished);
                    // No record or -1 means it was not started for a result, so nothing is
                    // delivered.
                    if (code != null && code >= 0)
                        shadowOf(below.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    below.resume();
                }
                changed = true;
            }
        }
        return controllers.isEmpty() ? null : top();
    }

    /** The request code of a started activity, from the record of activities started for a result. */
    private int requestCode(Intent intent) {
        ShadowActivity.IntentForResult started;
        // Entries are consumed while searching, so earlier ones that do not match are dropped.
        while ((started = shadowOf(top()).getNextStartedActivityForResult()) != null)
            if (started.intent.filterEquals(intent))
                return started.requestCode;
        return -1;
    }

    /** Runs the main looper (and lets the app's background requests finish) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Measured in wall time, because the app's requests run on real background threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the app is quiet for a while: nothing due on the main looper and
     * no request of the app's running or queued on AsyncTask's pool.
     */
    public static void settle() {
        // Cast so the pool's active count and queue can be read.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long quietSince = System.currentTimeMillis();
        // Ends only after 300 ms of wall time with nothing due and an empty pool; any work
        // restarts that wait.
        while (System.currentTimeMillis() - quietSince < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())
                quietSince = System.currentTimeMillis();
            try {
                // The pause gives background threads time to finish and post back to the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A pull from the top of a refresh layout, as a finger makes it: the layout calls its listener
     * when the animation of its circle, which runs as it is drawn, ends.
     */
    public static void pullDown(ViewGroup layout) {
        long t = SystemClock.uptimeMillis();
        // y from 0 to 1500 in 50 px steps gives a DOWN, 29 MOVEs and an UP, all at x 500.
        for (int y = 0; y <= 1500; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 0 ? MotionEvent.ACTION_DOWN
                    : y == 1500 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        // Drawn into only to drive the circle's animation; its pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 3000, Bitmap.Config.ARGB_8888));
        // 40 steps of 50 ms move the clock 2 seconds, enough for the animation to end and call the
        // listener.
        for (int i = 0; i < 40; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            for (int c = 0; c < layout.getChildCount(); c++) {
                // drawChild is protected, so it is called by reflection, with the advanced uptime
                // as drawing time.
                ReflectionHelpers.callInstanceMethod(ViewGroup.class, layout, "drawChild", ReflectionHelpers.ClassParameter.from(Canvas.class, canvas),
                        ReflectionHelpers.ClassParameter.from(View.class, layout.getChildAt(c)), ReflectionHelpers.ClassParameter.from(long.class, SystemClock.uptimeMillis()));
            }
        }
        settle();
    }

    /** The texts of the visible text views (buttons included) under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown also requires every ancestor to be visible.
        return view != null && view.isShown();
    }

    public void close() {
        // Stops every controller still held, then the server, even when a teardown throws.
        for (ActivityController<? extends Activity> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app
            }
        }
        server.stop();
    }
}
