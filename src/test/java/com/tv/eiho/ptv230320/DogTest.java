/*
 * Tests the dog run screen against the stub server. The screen shows ticket and point balances,
 * advances a dog on each tap of dogrun and, on arrival, reports the server's award in pointmsg.
 * Helpers open the screen from the main menu or directly through a controller, and run taps
 * through a whole run. spendTickets empties the balance over HTTP, and lastDialog reads the
 * showing dialog's text. Further tests force failures with StubServer.failing, a swapped finish
 * URL or offline ad networks. They count ad loads through log lines to check that interstitial
 * retries stop when the fallback fails or the screen closes.
 */
package com.tv.eiho.ptv230320;

import static com.tv.eiho.ptv230320.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;

/** Job 20: the dog run, reached from the main screen's dog button. */
@RunWith(RobolectricTestRunner.class)
public class DogTest {

    /** Launches the app and opens the dog run from the main screen, with the balances loaded. */
    private static dog open() {
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.btn_co).performClick();
        dog d = AppHost.follow(main, dog.class);
        // The balances are fetched after the screen opens, so the point label starting with its
        // prefix marks them as loaded.
        AppHost.waitFor(() -> text(d, R.id.text_btn_point).startsWith("포인트 "));
        return d;
    }

    /** Taps the run button until the dog arrives and the server's award slides in. */
    private static String run(dog d) {
        // Sixteen taps take the dog from the start to the mart, with 100 ms of looper time after
        // each so step animations and requests can proceed; the last tap sends the arrival
        // request.
        for (int i = 0; i < 16; i++) {
            d.findViewById(R.id.dogrun).performClick();
            AppHost.later(100);
        }
        // Returns null until pointmsg becomes visible, so the value returned is the award text
        // once it has slid in.
        return AppHost.waitFor(() -> d.findViewById(R.id.pointmsg).getVisibility() == View.VISIBLE
                ? text(d, R.id.pointmsg) : null);
    }

    /** Uses up the member's tickets on the server, as games played elsewhere would. */
    static void spendTickets() throws Exception {
        // Each request spends one ticket for the member; the loop ends when the answer's go field
        // is N, meaning no ticket was left to spend.
        while (true) {
            URL u = new URL(DeveloperKey.FORM_TARGET_URL_hartuse + "&playoption=1&reg_id=" + DeveloperKey.reg_id);
            try (InputStream in = u.openStream()) {
                // The \A delimiter makes Scanner return the whole response body as one token,
                // which is then parsed as JSON.
                if (new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("go").equals("N")) return;
            }
        }
    }

    private static String lastDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when there is no dialog or it has been dismissed, so callers'
        // contains checks just fail until a popup shows.
        return dialog == null || !dialog.isShowing() ? "" : AppHost.screen(dialog.getWindow().getDecorView());
    }

    @Test
    public void runToTheMartEarnsTheServersAward() {
        AppHost.server();
        dog d = open();
        assertEquals("이용권 5개", text(d, R.id.text_btn_hart));
        assertEquals("포인트 300P", text(d, R.id.text_btn_point));

        assertEquals("+10P 적립!", run(d));
        // A finished run costs one ticket and adds the award: tickets go from 5 to 4, and points
        // from 300P plus 10P to 310P.
        assertEquals("이용권 4개", text(d, R.id.text_btn_hart));
        assertEquals("포인트 310P", text(d, R.id.text_btn_point));
        // The button is enabled again, so a second run can start without reopening the screen.
        assertTrue(d.findViewById(R.id.dogrun).isEnabled());

        // the next run: one tap brings the dog back, sixteen more reach the mart again
        d.findViewById(R.id.pointmsg).setVisibility(View.GONE);
        d.findViewById(R.id.dogrun).performClick();
        assertEquals("+10P 적립!", run(d));
        assertEquals("포인트 320P", text(d, R.id.text_btn_point));
    }

    @Test
    public void noTicketsShowsThePopupAndTheDogStays() throws Exception {
        AppHost.server();
        MainActivity main = AppHost.launch();
        // Tickets are spent after launch but before the dog screen opens, so that screen reads a
        // zero balance when it loads.
        spendTickets();
        main.findViewById(R.id.btn_co).performClick();
        dog d = AppHost.follow(main, dog.class);
        AppHost.waitFor(() -> text(d, R.id.text_btn_hart).equals("이용권 0개"));

        d.findViewById(R.id.dogrun).performClick();
        AppHost.waitFor(() -> lastDialog().contains("남은 이용권이 없습니다."));

        // With no tickets the dog must not move, so sixteen further taps still must not reach the
        // mart.
        for (int i = 0; i < 16; i++) {
            d.findViewById(R.id.dogrun).performClick();
            AppHost.later(100);
        }
        settle();
        assertEquals(View.GONE, d.findViewById(R.id.pointmsg).getVisibility());
        // The point balance stays at 300P, so no award was granted.
        assertEquals("포인트 300P", text(d, R.id.text_btn_point));
    }

    /** Lets the background requests answer and the screen take their results (1 s). */
    private static void settle() throws InterruptedException {
        // Each pass sleeps in real time so the stub server's thread can answer, then advances the
        // looper so the screen handles the answer: 20 passes of 50 ms.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppHost.later(50);
        }
    }

    /** Opens the dog run as the menus do, with the balances loaded; the controller closes it. */
    private static ActivityController<dog> screen() {
        // The menus pass playoption 1 in the intent, and the controller lets a test destroy the
        // screen later.
        ActivityController<dog> c = Robolectric.buildActivity(dog.class, new Intent().putExtra("playoption", "1")).setup();
        AppHost.waitFor(() -> text(c.get(), R.id.text_btn_point).startsWith("포인트 "));
        return c;
    }

    private static void waitForFailureToastAndClose(dog d) {
        // Both failure tests end with the connection toast, and the screen must then finish
        // itself.
        AppHost.waitFor(() -> "인터넷 연결을 확인해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isFinishing());
    }

    @Test
    public void aFailedArrivalRequestSaysSoInsteadOfReadingTheBalancesAnswer() {
        AppHost.serverAndSettings();
        dog d = screen().get();
        // Fifteen taps leave the dog one step short of the mart.
        for (int i = 0; i < 15; i++) {
            d.findViewById(R.id.dogrun).performClick();
        }
        // Failure is switched on only now, so only the arrival request fails while the earlier
        // requests succeed.
        StubServer.failing = "json.php";
        d.findViewById(R.id.dogrun).performClick(); // arrives
        waitForFailureToastAndClose(d);
    }

    @Test
    public void anArrivalAnswerWithoutTheAwardEndsTheRunWithTheFailureMessage() {
        AppHost.serverAndSettings();
        String finish = DeveloperKey.FORM_TARGET_URL_Dogmartfinish;
        // The finish URL is a shared static, so it is restored in finally even if the wait fails.
        DeveloperKey.FORM_TARGET_URL_Dogmartfinish = DeveloperKey.FORM_TARGET_URL_MemberInfo; // balances, no pointmsg
        try {
            dog d = screen().get();
            for (int i = 0; i < 16; i++) {
                d.findViewById(R.id.dogrun).performClick();
            }
            waitForFailureToastAndClose(d);
        } finally {
            DeveloperKey.FORM_TARGET_URL_Dogmartfinish = finish;
        }
    }

    /** Runs twice, then taps on to the third run's interstitial (the server asks for one every third run). */
    private static void toTheAd(dog d) {
        // After the first run, pointmsg is hidden by hand so the next run's wait does not see the
        // old award.
        run(d);
        d.findViewById(R.id.pointmsg).setVisibility(View.GONE);
        d.findViewById(R.id.dogrun).performClick();
        run(d);
        for (int i = 0; i < 8; i++) { // back to the start, then seven steps
            d.findViewById(R.id.dogrun).performClick();
        }
    }

    private static long loads(String network) {
        // Counts the log lines under tag ptv0129 that report a load of the named network's ad.
        return ShadowLog.getLogsForTag("ptv0129").stream().filter(l -> l.msg.equals(network + " 광고 로딩")).count();
    }

    @Test
    public void interstitialRetriesEndWhenTheFallbackFailsToo() {
        AppHost.serverAndSettings();
        com.facebook.ads.AudienceNetworkAds.offline = true;
        com.google.android.gms.ads.MobileAds.offline = true;
        toTheAd(screen().get());
        // Thirty seconds of looper time, in one-second steps, lets every delayed retry run.
        for (int s = 0; s < 30; s++) {
            AppHost.later(1000);
        }
        // Facebook is loaded once plus facebookCnt retries, then AdMob once; with facebookCnt at 3
        // that would give 4 and 1.
        assertEquals(1 + DeveloperKey.facebookCnt, loads("facebook"));
        assertEquals(1, loads("google"));
    }

    @Test
    public void interstitialRetriesStopWhenTheScreenCloses() {
        AppHost.serverAndSettings();
        com.facebook.ads.AudienceNetworkAds.offline = true;
        com.google.android.gms.ads.MobileAds.offline = true;
        ActivityController<dog> c = screen();
        toTheAd(c.get());
        AppHost.later(100); // the first load fails; its retry waits a second
        // The screen is destroyed while the first retry is still waiting.
        c.pause().stop().destroy();
        for (int s = 0; s < 10; s++) {
            AppHost.later(1000);
        }
        // After destroy no retry runs: only the first Facebook load was made, and the AdMob
        // fallback was never reached.
        assertEquals(1, loads("facebook"));
        assertEquals(0, loads("google"));
    }

    @Test
    public void rewardedAdGrantsTheReward() {
        AppHost.server();
        dog d = open();
        d.findViewById(R.id.text_btn_ad_movie).performClick();
        AppHost.waitFor(() -> lastDialog().contains("광고를 보고 이용권"));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        AppHost.later(100); // the rewarded ad loads
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Accepting the ad grants 5 tickets, so the balance goes from 5 to 10, and the toast
        // reports the day's count.
        AppHost.waitFor(() -> "이용권 5개가 지급되었습니다. (오늘 1/5)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("이용권 10개", text(d, R.id.text_btn_hart));
    }
}
