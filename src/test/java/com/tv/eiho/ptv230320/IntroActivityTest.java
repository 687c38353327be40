/*
 * Checks the launcher IntroActivity: it requests the server's settings, stores them in
 * DeveloperKey statics and opens MainActivity. It stops instead when the answer asks for a new
 * app, when there is no answer, or when the answer lacks the settings. The request URL is a
 * private static field, which withSettingsUrl swaps by reflection for the length of a test. Two
 * tests follow the intro's dog animation: frame identifies each drawable by its resource id, to
 * check that frames change only on the main looper and stop once the activity is destroyed.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher asks the server for its settings and opens the main screen, or stops. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void setUp() {
        AppHost.server();
    }

    @Test
    public void launchFillsSettingsAndOpensMainWithServerRows() {
        IntroActivity intro = AppHost.intro();
        MainActivity main = AppHost.follow(intro, MainActivity.class);
        assertTrue(intro.isFinishing());
        // The intro copies the server's settings into DeveloperKey statics before it opens the
        // main screen.
        assertEquals("Y", DeveloperKey.SelfAdChk);
        assertEquals(36, DeveloperKey.paging_width);
        ListView list = main.findViewById(R.id.mListView);
        // Main's list must hold all 8 stub rows; the first and last rows are then read through the
        // adapter.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 8);
        String rows = AppHost.screen(list.getAdapter().getView(0, null, list))
                + AppHost.screen(list.getAdapter().getView(7, null, list));
        assertTrue(rows, rows.contains("사랑의 온도") && rows.contains("서울 로맨스"));
    }

    @Test
    public void visionChkShowsNewAppDialogInsteadOfMain() {
        StubServer.setSetting("vision_chk", "Y");
        IntroActivity intro = AppHost.intro();
        AlertDialog dialog = AppHost.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("새로운 앱이 출시되었습니다. 새 앱을 설치해 주세요.", shadowOf(dialog).getMessage().toString());
        // With vision_chk set to Y, the intro must show the dialog and not start the main screen.
        assertNull(shadowOf(intro).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = AppHost.waitFor(() -> shadowOf(intro).getNextStartedActivity());
        assertEquals("market://details?id=com.tv.eiho.ptv230320", store.getDataString());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void noAnswerShowsToastAndCloses() throws Exception {
        // The field is private and static, so reflection reads and writes it with a null target.
        Field url = IntroActivity.class.getDeclaredField("FORM_TARGET_URL");
        url.setAccessible(true);
        Object saved = url.get(null);
        // Nothing listens on port 1 of the loopback address here, so the settings request gets no
        // answer.
        url.set(null, "http://127.0.0.1:1/json.php?mode=Main_intro");
        try {
            IntroActivity intro = AppHost.intro();
            AppHost.waitFor(ShadowToast::getTextOfLatestToast);
            assertEquals("인터넷 연결을 확인해 주세요.", ShadowToast.getTextOfLatestToast());
            assertTrue(intro.isFinishing());
            assertNull(shadowOf(intro).getNextStartedActivity());
        } finally {
            // The original URL is put back in finally, because the field outlives this test.
            url.set(null, saved);
        }
    }

    /** Points the intro's settings request at url while run runs. */
    private static void withSettingsUrl(String url, Runnable run) throws Exception {
        Field f = IntroActivity.class.getDeclaredField("FORM_TARGET_URL");
        f.setAccessible(true);
        Object saved = f.get(null);
        f.set(null, url);
        try {
            run.run();
        } finally {
            f.set(null, saved);
        }
    }

    private static int frame(ImageView dog) {
        // getCreatedFromResId names the resource a drawable was made from, so two frames compare
        // as ints.
        return shadowOf(dog.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dogFramesChangeOnTheUiThread() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ImageView dog = intro.findViewById(R.id.dog);
        Object shown = dog.getDrawable();
        // A real sleep that does not run the looper must leave the drawable untouched. This shows
        // frame changes are posted to the main thread rather than set from a background thread.
        Thread.sleep(300);
        assertTrue(shown == dog.getDrawable()); // nothing ran on the UI thread meanwhile
        Set<Integer> frames = new HashSet<>();
        // Seeing at least three distinct frame resources while waitFor runs the looper shows the
        // animation cycles.
        AppHost.waitFor(() -> { frames.add(frame(dog)); return frames.size() >= 3; });
    }

    @Test
    public void dogStopsOnceTheIntroIsGone() throws Exception {
        withSettingsUrl("http://127.0.0.1:1/json.php?mode=Main_intro", () -> {
            ActivityController<IntroActivity> c = Robolectric.buildActivity(IntroActivity.class).setup();
            // The intro fails on its own here, so the test lets time pass until its toast appears
            // and it finishes.
            AppHost.later(1500);
            AppHost.waitFor(ShadowToast::getTextOfLatestToast);
            assertTrue(c.get().isFinishing());
            ImageView dog = c.get().findViewById(R.id.dog);
            // After destroy, the frame must stay the same across a real sleep and more looper
            // time, so no frame update outlives the activity.
            c.destroy();
            AppHost.later(100);
            int last = frame(dog);
            try { Thread.sleep(300); } catch (InterruptedException e) { throw new RuntimeException(e); }
            AppHost.later(100);
            assertEquals(last, frame(dog));
        });
    }

    @Test
    public void answerWithoutTheSettingsShowsToastAndCloses() throws Exception {
        // a 200 answer that lacks the settings' keys
        withSettingsUrl(DeveloperKey.domainurl + "/json.php?mode=IngiComu", () -> {
            IntroActivity intro = AppHost.intro();
            AppHost.waitFor(ShadowToast::getTextOfLatestToast);
            assertEquals("인터넷 연결을 확인해 주세요.", ShadowToast.getTextOfLatestToast());
            assertTrue(intro.isFinishing());
            assertNull(shadowOf(intro).getNextStartedActivity());
        });
    }
}
