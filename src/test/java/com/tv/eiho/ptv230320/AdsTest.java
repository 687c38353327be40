/*
 * Robolectric tests that drive the real activities against a local test server and check which
 * interstitials and banners appear and that each impression or click is reported. AppHost starts
 * the server, launches screens and advances the clock. StubServer counts ad reports per reg_id.
 * InterstitialAd.shown records the last interstitial shown, so tests reset it to null before the
 * step they observe. Reports run as AsyncTasks, which is why some waits also require
 * THREAD_POOL_EXECUTOR to be idle.
 */
package com.tv.eiho.ptv230320;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 23: the interstitials, banner and ad reports, through the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Launches the app and lets the main screen's delayed banner and entry interstitial come. */
    private static MainActivity main() {
        // Reset before launch, so a value left by an earlier test is not taken for this launch's
        // entry interstitial.
        AppHost.server();
        InterstitialAd.shown = null;
        MainActivity main = AppHost.launch();
        AppHost.later(2000);
        return main;
    }

    private static boolean exitAsked(MainActivity main) {
        return AppHost.find(main, Application_exit_dialog.class) != null;
    }

    @Test
    public void entryAndExitInterstitialsBannerAndImpressionReport() {
        MainActivity main = main();
        LinearLayout banner = main.findViewById(R.id.banner_container);
        // The banner is added as the container's first child.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);

        InterstitialAd entry = AppHost.waitFor(() -> InterstitialAd.shown);
        // One impression report for the entry ad; after it, ad_str names that placement.
        AppHost.waitFor(() -> StubServer.adViews(DeveloperKey.reg_id) == 1);
        assertEquals("facebook_main", DeveloperKey.ad_str);

        main.onBackPressed(); // closes the side menu the main screen opened
        // The second back press asks to exit, which first shows another interstitial and sends a
        // second report.
        main.onBackPressed();
        // Waits for an instance different from the entry one, proving that a new interstitial was
        // shown.
        AppHost.waitFor(() -> InterstitialAd.shown != entry);
        AppHost.waitFor(() -> StubServer.adViews(DeveloperKey.reg_id) == 2);
        assertTrue(exitAsked(main));
    }

    @Test
    public void clickReportWithRewardTurnsInterstitialsOff() {
        MainActivity main = main();
        InterstitialAd entry = AppHost.waitFor(() -> InterstitialAd.shown);
        // As a user does, click once the screen has settled: the impression report has been
        // answered and its task is over, since the click's report reads the same resultof.
        AppHost.waitFor(() -> StubServer.adViews(DeveloperKey.reg_id) == 1
                && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        entry.click();
        // The click report's reply grants the reward, which sets rewardYN to "Y" and shows a toast
        // ending with the no-ads notice.
        AppHost.waitFor(() -> "Y".equals(DeveloperKey.rewardYN));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" 까지 광고가 표시되지 않습니다."));

        // With the reward on, exiting must ask the question without any interstitial, so shown has
        // to stay null.
        InterstitialAd.shown = null;
        main.onBackPressed();
        main.onBackPressed();
        AppHost.later(2000);
        assertTrue(exitAsked(main));
        assertNull(InterstitialAd.shown);
    }
    @Test
    public void rouletteAdGoShowsTheFullAdDialogAndReportsItsAd() {
        AppHost.server();
        // Set on the server before the settings load, so the roulette takes the "google" route to
        // ad_full_dialog.
        StubServer.setSetting("rou_adset", "google");
        AppHost.settings();
        index a = RouletteTest.roulette();
        // Calls the page's JavaScript bridge method directly, as the web page would.
        AppHost.bridge(a, index.WebAppInterface.class).AdGo("roulette");
        // Framework fragment transactions are asynchronous; executing them now lets find see the
        // dialog.
        a.getFragmentManager().executePendingTransactions();
        ad_full_dialog d = AppHost.find(a, ad_full_dialog.class);
        assertEquals("광고를 로드하고 있습니다....", AppHost.text(d, R.id.title));
        AppHost.waitFor(() -> StubServer.adViews(DeveloperKey.reg_id) == 1);
        assertEquals("google_rou", DeveloperKey.ad_str);
        // By the time the report is counted, the dialog has closed itself.
        assertNull(AppHost.find(a, ad_full_dialog.class));
    }

    /** Runs open, then moves the clock on until the screen's interstitial has been shown. */
    private static void shown(Runnable open, String adStr) {
        // Counting from the current total lets the helper be reused for several screens in one
        // test.
        int before = StubServer.adViews(DeveloperKey.reg_id);
        InterstitialAd.shown = null;
        open.run();
        // Each poll advances the clock 100 ms, so an interstitial scheduled for later gets its
        // turn.
        AppHost.waitFor(() -> { AppHost.later(100); return InterstitialAd.shown != null; });
        // A null adStr skips the report check, for screens whose impression is not reported.
        if (adStr != null) {
            AppHost.waitFor(() -> StubServer.adViews(DeveloperKey.reg_id) == before + 1);
            assertEquals(adStr, DeveloperKey.ad_str);
        }
    }

    @Test
    public void linkListsCommunityPostDogAndQuizShowTheirInterstitials() {
        AppHost.serverAndSettings();
        shown(ItemLinkListTest::episodeLinks, "facebook_bang");
        shown(() -> ItemLinkListTest.movieLinks("601", "서울의 밤"), "facebook_mov");

        DeveloperKey.coCnt = 0; // every coCnt_count-th post shows one; its impression is not reported
        Intent post = new Intent(RuntimeEnvironment.getApplication(), co_view.class).putExtra("uid", "2")
                .putExtra("title", "경품 신청 방법").putExtra("ItemNum", "85").putExtra("searchkeyword", "")
                .putExtra("toption", "").putExtra("url", DeveloperKey.webview_co_list + "&uid=2");
        shown(() -> Robolectric.buildActivity(co_view.class, post).setup(), null);

        // the server asks for the dog's ad on every third run
        dog d = Robolectric.buildActivity(dog.class, new Intent().putExtra("playoption", "1")).setup().get();
        // The dog is run again every 100 ms of clock time until the interstitial appears.
        shown(() -> AppHost.waitFor(() -> { d.findViewById(R.id.dogrun).performClick(); AppHost.later(100);
            return InterstitialAd.shown != null; }), "facebook_dog");

        // a wrong answer in the quiz
        playing p = Robolectric.buildActivity(playing.class, new Intent().putExtra("playoption", "1")).setup().get();
        AppHost.waitFor(() -> p.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        p.findViewById(R.id.btn_start).performClick();
        playingStart q = AppHost.follow(p, playingStart.class);
        String[] ab = AppHost.text(q, R.id.subject).split(" X ");
        // Parses "a X b" from the question and picks whichever of the first two buttons does not
        // hold a times b. For example, for "3 X 4" with 12 on the first button, it picks the
        // second.
        int wrong = AppHost.text(q, R.id.btn_send_01).equals(String.valueOf(Integer.parseInt(ab[0]) * Integer.parseInt(ab[1])))
                ? R.id.btn_send_02 : R.id.btn_send_01;
        shown(q.findViewById(wrong)::performClick, "facebook_gugu");
    }

    @Test
    public void fullAdDialogsFailedReportAfterItClosedDoesNotCrash() {
        AppHost.server();
        StubServer.setSetting("rou_adset", "google");
        AppHost.settings();
        index a = RouletteTest.roulette();
        // Every json.php request now fails, including the ad report sent after the dialog has
        // closed.
        StubServer.failing = "json.php";
        AppHost.bridge(a, index.WebAppInterface.class).AdGo("roulette");
        // Waits until the dialog is gone and no AsyncTask is still running, so the failed report's
        // callback has been queued.
        AppHost.waitFor(() -> AppHost.find(a, ad_full_dialog.class) == null
                && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // Runs the queued main-thread callbacks, where the failed report is handled; the test
        // passes if nothing throws here.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // ad_str is still set, even though the report itself failed.
        assertEquals("google_rou", DeveloperKey.ad_str);
    }
}
