package com.yx.guma;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** Runs the app under Robolectric against the backend stand-in on this machine's loopback. */
@RunWith(StandInTest.Runner.class)
public abstract class StandInTest {

    /**
     * Starts the stand-in before any sandbox loads the app, whose URL constants read the host
     * settings once; the stand-in's classes stay outside the sandboxes, so all tests share it.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            try {
                StandInServer.shared();
            } catch (Exception e) {
                throw new InitializationError(e);
            }
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("server.").doNotAcquirePackage("com.fasterxml.jackson.").build();
        }
    }

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
        server.reset();
        // ButterKnife turns clicks back on in a step posted to the main looper; a test that ended
        // before it ran must not leave the next test's clicks off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies come back on it). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The request of the screen the activity started for a result (once it has fetched what it
     * needed); requests of other screens still recorded (plain starts are among them) are dropped.
     */
    public static ShadowActivity.IntentForResult requested(Activity from, Class<? extends Activity> screen) {
        idleUntil(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(from).peekNextStartedActivityForResult()) != null
                    && !screen.getName().equals(next.intent.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivityForResult();
            }
            return next != null;
        });
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** The texts of the shown views of the activity, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown views under v (a dialog's window), in layout order. */
    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static boolean shows(Activity activity, String text) {
        for (String t : visibleTexts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
