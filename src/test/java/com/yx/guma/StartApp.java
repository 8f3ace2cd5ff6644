package com.yx.guma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the backend stand-in, then the app from its launcher
 * (or the activity named by -Dstart.activity), waits until the first screen has loaded its data
 * (following a start screen on to the screen it opens), prints the screen's visible texts and
 * writes target/screen.png. Not a test: surefire's name
 * patterns leave it out; `-Dtest=StartApp` runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(
                System.getProperty("start.activity", "com.yx.guma.ui.activity.MainActivity"));
        Activity activity = settle(Robolectric.buildActivity(first).setup().get());
        // a start screen that hands on to the next one (splash, guide) is followed
        Intent next;
        for (int hops = 0; hops < 5 && (next = shadowOf(activity).getNextStartedActivity()) != null; hops++) {
            activity = settle(Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get());
        }
        System.out.println("== " + activity.getClass().getName() + " ==");
        for (String text : visibleTexts(activity)) {
            System.out.println(text);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static Activity settle(Activity activity) {
        long settle = System.currentTimeMillis() + Long.getLong("start.wait", 4000);
        idleUntil(() -> System.currentTimeMillis() > settle);
        return activity;
    }
}
