/*
 * Starts whatever activity the manifest marks as launcher, draws its window into a 1080×1920
 * bitmap and saves that as PNG. The server is brought up first so that requests made at startup
 * get answers. The main looper is drained before drawing, and the view is measured and laid out by
 * hand because it has no real screen.
 */
package com.galbeza.zhihuioa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host part (README): with the stand-in server up, Robolectric creates the
 * manifest's application, starts its launcher activity and writes a picture of the screen it shows
 * to the file named by -Dstart.screenshot (target/start.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        // Brings up the server and sets the host property before the app makes any request.
        TestServer.get();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher component, so no activity name is
        // hard-coded here.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, which draw needs to produce content.
        Activity shown = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Runs posted tasks so that work queued during startup is reflected in the picture.
        shadowOf(Looper.getMainLooper()).idle();

        View root = shown.getWindow().getDecorView();
        // EXACTLY forces the root to 1080×1920 px whatever its layout params ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout must follow measure; without it the views keep zero bounds and draw nothing.
        root.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // A relative default such as target/start.png resolves against the JVM's working
        // directory.
        File out = new File(System.getProperty("start.screenshot", "target/start.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("started " + launcher.getName() + ", screen written to " + out.getAbsolutePath());
    }
}
