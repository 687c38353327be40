/*
 * Covers the broadcaster list, the popular-keyword list and the two live-channel lists, each
 * started as the side menu starts it and run against the stub server. The open helper builds the
 * screen and waits until its adapter holds rows, so every test starts from loaded data. Row clicks
 * are checked by what they lead to: a dialog fragment, the next screen through AppHost.follow, an
 * alert, or a started intent. Other tests use StubServer.failing, offline ad flags and
 * DeveloperKey statics to force failure paths, and they restore shared statics in finally blocks.
 */
package com.tv.eiho.ptv230320;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.tv.eiho.ptv230320.AppHost.list;
import static com.tv.eiho.ptv230320.AppHost.row;
import static com.tv.eiho.ptv230320.AppHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7, 8 and 9: broadcasters (BskList, BskCatePop), popular keywords (Imgikeyword), live channels (NaverCast, LiveBangsong). */
@RunWith(RobolectricTestRunner.class)
public class BroadcasterKeywordLiveTest {

    @Before
    public void setUp() {
        AppHost.server();
    }

    /** The screen as the side menu starts it, with its list loaded. */
    private static <A extends Activity> A open(Class<A> type, String cateUid, String title) {
        // menuIntent fills the extras the side menu sends: category uid, title and two empty
        // strings. Waiting for a non-empty adapter keeps row checks from reading an unloaded list.
        A a = Robolectric.buildActivity(type, AppHost.menuIntent(type, cateUid, title, "", "")).setup().get();
        AppHost.waitFor(() -> list(a).getAdapter().getCount() > 0);
        return a;
    }

    @Test
    public void broadcasterOpensItsProgrammes() {
        BskList b = open(BskList.class, "0", "방송국");
        String shown = rows(b);
        assertEquals(6, list(b).getAdapter().getCount());
        assertTrue(shown, shown.contains("KBS 방송수 : 4") && shown.contains("네이버TV 방송수 : 5"));
        // Row 1 is the second broadcaster. Tapping its golay view shows a DialogFragment tagged
        // datePicker, and executePendingTransactions makes it findable right away.
        row(b, 1).findViewById(R.id.golay).performClick();
        b.getFragmentManager().executePendingTransactions();
        DialogFragment pop = (DialogFragment) b.getFragmentManager().findFragmentByTag("datePicker");
        assertEquals("MBC", ((TextView) pop.getDialog().findViewById(R.id.title)).getText().toString());
        // button2 in that popup continues to the programme list, which loads its own rows from the
        // server.
        pop.getDialog().findViewById(R.id.button2).performClick();
        BangList progs = AppHost.follow(b, BangList.class);
        AppHost.waitFor(() -> list(progs).getAdapter().getCount() > 0);
        String p = rows(progs);
        assertEquals(3, list(progs).getAdapter().getCount());
        assertTrue(p, p.contains("바람의 집") && p.contains("오늘의 형사") && p.contains("맛집 원정대"));
    }

    @Test
    public void keywordOpensItsSearch() {
        Imgikeyword k = open(Imgikeyword.class, "0", "인기 검색어");
        String shown = rows(k);
        assertEquals(12, list(k).getAdapter().getCount());
        assertTrue(shown, shown.contains("사랑의 온도") && shown.contains("자연 다큐"));
        // The image is visible on row 8 but gone on row 9, which shows the adapter sets its
        // visibility per row rather than for the whole list.
        assertEquals(View.VISIBLE, row(k, 8).findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, row(k, 9).findViewById(R.id.img).getVisibility());
        row(k, 1).findViewById(R.id.golay).performClick();
        SearchList s = AppHost.follow(k, SearchList.class);
        TextView head = s.getSupportActionBar().getCustomView().findViewById(R.id.top_title);
        AppHost.waitFor(() -> head.getText().toString().equals("검색(1):서울의 밤"));
        assertTrue(rows(s), rows(s).contains("서울의 밤"));
    }

    @Test
    public void channelOffersStoreWithoutPlayer() {
        AppHost.settings(); // the counters the store dialog divides by
        NaverCast n = open(NaverCast.class, "", "");
        String shown = rows(n);
        assertEquals(5, list(n).getAdapter().getCount());
        assertTrue(shown, shown.contains("KBS 1TV") && shown.contains("1위 12,345명") && shown.contains("9시 뉴스") && shown.contains("JTBC -"));
        row(n, 1).findViewById(R.id.golay).performClick();
        // No player package is installed in this test, so tapping a channel shows an alert with
        // msg_21 instead of playing.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(DeveloperKey.msg_21, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advancing the main looper briefly lets the work queued by the positive button start the
        // store intent.
        AppHost.later(10);
        Intent store = shadowOf(n).getNextStartedActivity();
        // The intent is aimed at the Play Store package and carries the web store page for the
        // player app.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer", store.getDataString());
    }

    @Test
    public void liveMenuChannelOpensPlayer() {
        // Registering a package with the player's name makes the package manager report it
        // installed, so the row starts a playback URI instead of offering the store.
        PackageInfo player = new PackageInfo();
        player.packageName = "com.nhn.android.naverplayer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
        LiveBangsong n = open(LiveBangsong.class, "", "");
        assertTrue(rows(n), rows(n).contains("네이버 스포츠"));
        row(n, 1).findViewById(R.id.golay).performClick();
        Intent play = shadowOf(n).getNextStartedActivity();
        assertEquals("naverplayer://vng_play?minAppVersion=1580&channelId=1002&uuid=B6O5YMJNLUEFQ&qualityId=720", play.getDataString());
    }

    @Test
    public void liveChannelsCrashRestartsTheAppAndHandsTheCrashOn() {
        // The helper is given a supplier of a live, loaded screen controller and checks the app's
        // crash handling on that screen.
        AppHost.crashRestartsAndHandsOn(() -> {
            ActivityController<NaverCast> c = Robolectric.buildActivity(NaverCast.class, AppHost.menuIntent(NaverCast.class, "", "", "", "")).setup();
            AppHost.waitFor(() -> list(c.get()).getAdapter().getCount() > 0);
            return c;
        });
    }

    @Test
    public void failedListClosesProgressDialog() {
        // The stub server is told to fail json.php requests, so both list screens take their error
        // path.
        StubServer.failing = "json.php";
        for (Class<? extends Activity> type : java.util.Arrays.asList(BskList.class, Imgikeyword.class)) {
            // The toast count keeps growing across the loop, so each pass records it first and
            // waits for exactly one more toast.
            int toasts = ShadowToast.shownToastCount();
            Robolectric.buildActivity(type, AppHost.menuIntent(type, "0", "", "", "")).setup();
            AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            // The latest dialog is the list's progress dialog, and it must have been dismissed
            // once the failure toast is shown.
            assertFalse(type.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void failedKeywordBannerFallsBackOnce() {
        // Ad_Set_banner is a static shared by every test, so its value is saved here and restored
        // in finally.
        String set = DeveloperKey.Ad_Set_banner;
        DeveloperKey.Ad_Set_banner = "FB";
        com.facebook.ads.AudienceNetworkAds.offline = true;
        try {
            Imgikeyword k = open(Imgikeyword.class, "0", "인기 검색어");
            AppHost.tasks(60); // a banner that reloads itself on error never lets the looper idle
            com.facebook.ads.AudienceNetworkAds.offline = false; // ends such a loop
            // Exactly one child means the fallback banner was added once and not stacked again on
            // every failed load.
            assertEquals(1, ((LinearLayout) k.findViewById(R.id.banner_container)).getChildCount());
        } finally {
            DeveloperKey.Ad_Set_banner = set;
        }
    }
}
