package com.tv.eiho.ptv230320;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.Supplier;

import stubserver.StubServer;

/** Test host: starts the stand-in server, runs activities under Robolectric and reads their screens. */
public class AppHost {

    /** Starts the stand-in server (once) with its own data, and a fresh member for each test. */
    public static void server() {
        StubServer.start();
        StubServer.reset();
        DeveloperKey.reg_id = "test-member";
        // IntroActivity takes reg_id from ANDROID_ID, which the host leaves unset.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, DeveloperKey.reg_id);
    }

    /** Runs the main looper, and the background tasks' results, until found gives non-null (10 s at most). */
    public static <T> T waitFor(Supplier<T> found) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            T t = found.get();
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Moves the main looper's clock on, running delayed posts. */
    public static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the activity that from asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent next = waitFor(() -> Shadows.shadowOf(from).getNextStartedActivity());
        if (!next.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Starts IntroActivity as the launcher does and follows it to MainActivity, with its first list loaded. */
    public static MainActivity launch() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        later(1500);
        return follow(intro, MainActivity.class);
    }

    /** The texts a user sees under v, one a line. */
    public static String screen(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
