package com.tv.eiho.ptv230320;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 23: the main screen's interstitials, banner and ad reports, through the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Launches the app and lets the main screen's delayed banner and entry interstitial come. */
    private static MainActivity main() {
        AppHost.server();
        InterstitialAd.shown = null;
        MainActivity main = AppHost.launch();
        AppHost.waitFor(() -> ((ListView) main.findViewById(R.id.mListView)).getAdapter());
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
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);

        InterstitialAd entry = AppHost.waitFor(() -> InterstitialAd.shown);
        AppHost.waitFor(() -> StubServer.adViews(DeveloperKey.reg_id) == 1);
        assertEquals("facebook_main", DeveloperKey.ad_str);

        main.onBackPressed(); // closes the side menu the main screen opened
        main.onBackPressed();
        AppHost.waitFor(() -> InterstitialAd.shown != entry);
        AppHost.waitFor(() -> StubServer.adViews(DeveloperKey.reg_id) == 2);
        assertTrue(exitAsked(main));
    }

    @Test
    public void clickReportWithRewardTurnsInterstitialsOff() {
        MainActivity main = main();
        AppHost.waitFor(() -> InterstitialAd.shown).click();
        AppHost.waitFor(() -> "Y".equals(DeveloperKey.rewardYN));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" 까지 광고가 표시되지 않습니다."));

        InterstitialAd.shown = null;
        main.onBackPressed();
        main.onBackPressed();
        AppHost.later(2000);
        assertTrue(exitAsked(main));
        assertNull(InterstitialAd.shown);
    }
}
