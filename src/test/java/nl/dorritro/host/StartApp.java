package nl.dorritro.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts DiscoMix as its host does (README: "Start"): the server replacement starts, a new install
 * is pointed at it through the server setting, the launcher activity starts and the main looper
 * runs until the screen settles. Prints the screen's texts and saves target/start.png.
 * Run with -Dstart.anonymous=true to tap "go on without an account" and register as well.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        // Boolean.getBoolean reads the system property start.anonymous; anything but "true" only
        // launches.
        Activity screen = Boolean.getBoolean("start.anonymous") ? host.signInAnonymously() : host.launch(null);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppHost.texts(root))
            System.out.println("  " + text);
        // At least 1 by 1, since createBitmap rejects a zero size when the window was never laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        host.close();
    }
}
