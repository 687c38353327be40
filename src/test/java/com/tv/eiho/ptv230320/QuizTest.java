/*
 * Drives the multiplication quiz from its lobby `playing` into `playingStart`, where each question
 * reads "a X b" and is answered by tapping one of three buttons. answer() works out the product
 * from the question text, so each test can choose a right or wrong answer whatever numbers the
 * server sends. The server starts each test with five tickets and 300P: starting spends a ticket
 * and ten right answers award 100P. setUp starts the server and clears rou_adset; the one test
 * that needs an interstitial sets it again itself.
 */
package com.tv.eiho.ptv230320;

import static com.tv.eiho.ptv230320.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/** Job 21: the multiplication quiz, started at its lobby `playing` (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * The three answer buttons, searched in this order.
     */
    private static final int[] ANSWERS = {R.id.btn_send_01, R.id.btn_send_02, R.id.btn_send_03};

    @Before
    public void setUp() {
        AppHost.server();
        DeveloperKey.rou_adset = ""; // no interstitial on failure
    }

    private static playing lobby() {
        playing p = Robolectric.buildActivity(playing.class, new Intent().putExtra("playoption", "1")).setup().get();
        // The start button becomes visible only once the lobby's data has loaded.
        AppHost.waitFor(() -> p.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        return p;
    }

    /** Start spends a ticket on the server and brings the ten questions. */
    private static playingStart start(playing p) {
        p.findViewById(R.id.btn_start).performClick();
        return AppHost.follow(p, playingStart.class);
    }

    /** Taps the button showing (right) or not showing (wrong) the product of the question on screen. */
    private static void answer(playingStart q, boolean right) {
        // For example, "7 X 8" splits into 7 and 8 and gives the product "56".
        String[] ab = text(q, R.id.subject).split(" X ");
        String product = String.valueOf(Integer.parseInt(ab[0]) * Integer.parseInt(ab[1]));
        for (int id : ANSWERS) {
            // When right is true this picks the button showing the product; when false, the first
            // button showing anything else.
            if (text(q, id).equals(product) == right) {
                q.findViewById(id).performClick();
                return;
            }
        }
        // Reached only if no button fits, which is a failure of the screen's data.
        throw new AssertionError("no such answer");
    }

    @Test
    public void tenRightAnswersSendTheRecord() {
        playing p = lobby();
        assertEquals("이용권 5개", text(p, R.id.text_btn_hart));
        playingStart q = start(p);
        for (int round = 1; round <= 10; round++) {
            answer(q, true);
        }
        // The rank line is filled by a later answer, so the wait needs both the panel and a
        // non-empty rank.
        AppHost.waitFor(() -> q.findViewById(R.id.s_frame_view).getVisibility() == View.VISIBLE
                && text(q, R.id.textview_s_sunwi).length() > 0);
        assertEquals("+100P 지급", text(q, R.id.textview_s_getbosang));
        // 300P + 100P = 400P after ten right answers.
        assertEquals("보유 포인트 400P", text(q, R.id.textview_s_bopoint));
        assertTrue(text(q, R.id.textview_s_sunwi).startsWith("1위 (최고 기록 "));

        q.findViewById(R.id.btn_s_replay).performClick();
        playing again = AppHost.follow(q, playing.class);
        AppHost.waitFor(() -> again.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        // Starting the run spent one ticket: 5 - 1 = 4.
        assertEquals("이용권 4개", text(again, R.id.text_btn_hart));
        assertTrue(text(again, R.id.firstranktitle).startsWith("구구단 1위 "));
    }

    @Test
    public void aWrongAnswerEndsTheRun() {
        playingStart q = start(lobby());
        answer(q, true);
        answer(q, false);
        AppHost.waitFor(() -> q.findViewById(R.id.f_frame_view).getVisibility() == View.VISIBLE
                && text(q, R.id.textview_f_bopoint).length() > 0);
        // A failed run leaves the balance at 300P.
        assertEquals("보유 포인트 300P", text(q, R.id.textview_f_bopoint));
        assertEquals(View.GONE, q.findViewById(R.id.s_frame_view).getVisibility());
    }

    @Test
    public void noTicketLeftShowsThePopup() throws Exception {
        // Brings the ticket count to zero first, as the next assertion checks.
        DogTest.spendTickets();
        playing p = lobby();
        assertEquals("이용권 0개", text(p, R.id.text_btn_hart));
        p.findViewById(R.id.btn_start).performClick();
        AppHost.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && AppHost.screen(d.getWindow().getDecorView()).contains("남은 이용권이 없습니다.");
        });
        assertNull(Shadows.shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void aFailedStartSaysSoInsteadOfReadingTheBalancesAnswer() {
        playing p = lobby();
        // The failure is switched on after the lobby has loaded, so only the start request fails.
        StubServer.failing = "json.php";
        p.findViewById(R.id.btn_start).performClick();
        AppHost.waitFor(() -> "인터넷 연결을 확인해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void theFailurePanelShowsTheFailureAnswerWhenTheAdReportAnswersLater() throws Exception {
        // Turns the interstitial back on for this test only.
        DeveloperKey.rou_adset = "FB";
        playingStart q = start(lobby());
        // Holds json.php answers back for 500 ms, so the failure request is still pending when the
        // ad report starts.
        StubServer.slow = "json.php";
        StubServer.slowMs = 500;
        answer(q, false);
        ShadowLooper.idleMainLooper(); // the interstitial shows and its report starts while the failure request runs
        // both answers arrive before the screen takes the failure's result
        Thread.sleep(100);
        // Polls until the AsyncTask pool has no active task, that is, until both requests have
        // answered.
        while (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
            Thread.sleep(20);
        }
        AppHost.waitFor(() -> q.findViewById(R.id.f_frame_view).getVisibility() == View.VISIBLE
                && text(q, R.id.textview_f_bopoint).length() > 0);
        assertEquals("보유 포인트 300P", text(q, R.id.textview_f_bopoint));
    }
}
