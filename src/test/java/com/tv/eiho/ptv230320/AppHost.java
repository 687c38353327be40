/*
 * Shared helpers for the Robolectric tests, used to start screens and read them. server and
 * serverAndSettings prepare StubServer, the ad flags and the member id before a screen opens.
 * waitFor, tasksOver, tasks and later move the main looper and background results forward. follow,
 * start, intro, settings and launch chain started intents into real activities: launch goes
 * through IntroActivity, so DeveloperKey is filled before MainActivity is built. list, row, rows,
 * screen and text turn views into the plain text the assertions compare.
 */
package com.tv.eiho.ptv230320;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Supplier;

import stubserver.StubServer;

/** Test host: starts the stand-in server, runs activities under Robolectric and reads their screens. */
public class AppHost {

    /** Where the stand-in server keeps the pages the web screens load. */
    static final String PAGES = DeveloperKey.domainurl + "/EihoApp/app/android/data/";

    /** Starts the stand-in server (once) with its own data, and a fresh member for each test. */
    public static void server() {
        StubServer.start();
        // reset runs on every call, so data changed by one test, such as rows added through
        // reflection, does not leak into the next.
        StubServer.reset();
        // Both ad libraries are put back online, because some tests set offline to true to force a
        // failed banner.
        com.facebook.ads.AudienceNetworkAds.offline = false;
        com.google.android.gms.ads.MobileAds.offline = false;
        DeveloperKey.reg_id = "test-member";
        // IntroActivity takes reg_id from ANDROID_ID, which the host leaves unset.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, DeveloperKey.reg_id);
    }

    /** The stand-in server, and IntroActivity's start-up filling DeveloperKey from its settings. */
    public static void serverAndSettings() {
        server();
        settings();
    }

    /** Runs the main looper, and the background tasks' results, until found gives non-null (10 s at most). */
    public static <T> T waitFor(Supplier<T> found) {
        // The deadline is wall-clock time, because background threads run in real time while the
        // looper is idled by hand.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            T t = found.get();
            // A Boolean supplier counts as found only when it returns true; any other supplier
            // counts once it gives non-null. For example, getNextStartedActivity stays null until
            // a screen calls startActivity.
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // The short sleep lets AsyncTask threads make progress before the looper is idled
            // again to deliver their results.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /**
     * Opens a screen, crashes this thread and checks that the screen restarts the app at IntroActivity,
     * hands the crash on to the handler in place before it, and puts that handler back when it closes.
     */
    static void crashRestartsAndHandsOn(Supplier<org.robolectric.android.controller.ActivityController<? extends Activity>> open) {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        java.util.List<Throwable> handedOn = new java.util.ArrayList<>();
        // This recording handler plays the part of the platform's handler: the screen under test
        // must chain to whatever handler was installed when it opened.
        Thread.UncaughtExceptionHandler system = (t, e) -> handedOn.add(e);
        Thread.setDefaultUncaughtExceptionHandler(system);
        try {
            org.robolectric.android.controller.ActivityController<? extends Activity> c = open.get();
            RuntimeException crash = new RuntimeException("crash");
            // This calls whatever default handler is installed now, which is the one the opened
            // screen put in place.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            org.junit.Assert.assertEquals(IntroActivity.class.getName(), Shadows.shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
            org.junit.Assert.assertEquals(java.util.Collections.singletonList(crash), handedOn);
            // Destroying the screen must restore the handler it replaced, so the check below
            // expects the recording handler again.
            c.pause().stop().destroy();
            org.junit.Assert.assertSame(system, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            // The JVM-wide default handler is restored whatever happens, so a failed check cannot
            // change the handler other tests get.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Waits until no background task runs, then hands their results to the screens. */
    static void tasksOver() {
        // getActiveCount only counts tasks that are running, so this returns once none runs; the
        // idle then delivers their onPostExecute calls.
        waitFor(() -> ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper's queued tasks in turn, moving the clock on to each, n at most (so an endless loop cannot hang the test). */
    static void tasks(int n) {
        org.robolectric.shadows.ShadowPausedLooper main = org.robolectric.shadow.api.Shadow.extract(android.os.Looper.getMainLooper());
        // A zero next-task time means nothing is queued. The cap n stops a task that keeps
        // reposting itself; for example, tasks(60) runs at most 60 tasks.
        for (int i = 0; i < n && !main.getNextScheduledTaskTime().isZero(); i++) main.runOneTask();
    }

    /** Moves the main looper's clock on, running delayed posts. */
    public static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the activity that from asked for last, as Android would. */
    public static <A extends Activity> A follow(Activity from, Class<A> type) {
        // Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so each
        // follow uses one started intent.
        return start(waitFor(() -> Shadows.shadowOf(from).getNextStartedActivity()), type);
    }

    private static <A extends Activity> A start(Intent next, Class<A> type) {
        // An intent for another screen fails the test and names the class that was actually
        // started.
        if (!next.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + next.getComponent().getClassName());
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // views are ready to use.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Starts IntroActivity as the launcher does and lets its delayed start-up run. */
    public static IntroActivity intro() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // This moves the looper clock 1500 ms on, so posts delayed by up to that long in onCreate
        // run before the method returns.
        later(1500);
        return intro;
    }

    /** IntroActivity's start-up, which fills DeveloperKey from the server's settings; gives the intent it sent on. */
    public static Intent settings() {
        IntroActivity intro = intro();
        return waitFor(() -> Shadows.shadowOf(intro).getNextStartedActivity());
    }

    /** Starts IntroActivity as the launcher does and follows it to MainActivity, with its first list and the headline after it loaded. */
    public static MainActivity launch() {
        MainActivity main = start(settings(), MainActivity.class);
        // Both the list and the headline text must be present, since the two may arrive from
        // separate requests in either order.
        waitFor(() -> list(main).getAdapter().getCount() > 0 && text(main, R.id.firstranktitle).length() > 0);
        return main;
    }

    /** A server answer fetched as the pages do: POST with an empty body. */
    public static String post(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        // setDoOutput, together with closing the empty output stream, sends a POST with no body
        // before the reply is read.
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // reply as one token.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The "Android" interface a web screen (index, index2, index3) registered for its page. */
    public static <T> T bridge(Activity a, Class<T> type) {
        // type.cast throws a ClassCastException if the object registered as "Android" is of
        // another class.
        return type.cast(Shadows.shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("Android"));
    }

    /** The fragment of the given type on a, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(Activity a, Class<T> type) {
        // This looks only at the platform FragmentManager, not the support one, and returns the
        // first fragment of the type.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Taps a game screen's bonus button and says yes in the ad prompt. */
    public static void watchAd(AppCompatActivity a) {
        a.findViewById(R.id.text_btn_ad_movie).performClick();
        // The cast of a null lookup stays null, so waitFor keeps polling until the dialog fragment
        // is attached under that tag.
        AdDialogFragment ask = waitFor(() -> (AdDialogFragment) a.getSupportFragmentManager().findFragmentByTag("AdDialogFragment"));
        // The positive button only exists once the dialog is showing, so the tap waits for it.
        waitFor(() -> ask.getDialog() != null && ask.getDialog().isShowing());
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The intent the side menu sends (Custom_menu). */
    public static Intent menuIntent(Class<? extends Activity> type, String cateUid, String title, String cate, String toption) {
        // The package name is given as a literal, so the component points at the class inside this
        // app.
        Intent it = new Intent(Intent.ACTION_MAIN).setClassName("com.tv.eiho.ptv230320", type.getName());
        it.putExtra("cate_uid", cateUid).putExtra("title", title).putExtra("bsk_uid", "").putExtra("cate", cate)
                .putExtra("searchkeyword", "").putExtra("toption", toption);
        return it;
    }

    /** The screen's list. */
    public static ListView list(Activity a) {
        return a.findViewById(R.id.mListView);
    }

    /** Row i of the screen's list, as the list draws it. */
    public static View row(Activity a, int i) {
        return list(a).getAdapter().getView(i, null, list(a));
    }

    /** The screen's list rows as a user reads them, one a line. */
    public static String rows(Activity a) {
        StringBuilder out = new StringBuilder();
        // Each row's lines are joined with spaces and trimmed, so a row with the texts "A" and "B"
        // becomes the line "A B".
        for (int i = 0; i < list(a).getAdapter().getCount(); i++)
            out.append(screen(row(a, i)).replace('\n', ' ').trim()).append('\n');
        return out.toString();
    }

    /** The texts a user sees under v, one a line. */
    public static String screen(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so hidden texts never reach the
        // result.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels are collected; views with empty text add no
        // blank lines.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
