/*
 * Robolectric tests for the notice and community screens, run against the StubServer that AppHost
 * starts. Each test starts the server first, through AppHost.server or the local settings helper.
 * It then builds activities with the intents the app's own callers send, taps views, and follows
 * each started intent with AppHost.follow. Tests share static switches: DeveloperKey ad fields,
 * StubServer.failing and slow, and the ad libraries' offline flags. Each test therefore sets the
 * switches it relies on before it opens a screen.
 */
package com.tv.eiho.ptv230320;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** Jobs 14 (notices: gongyu button, main screen's notice line) and 15 (community: headline, co_view, co). */
@RunWith(RobolectricTestRunner.class)
public class NoticeCommunityTest {

    /** The list rows a screen shows, one a line. */
    private static String rows(Activity a) {
        // List rows arrive from the server on a background load, so this waits until the adapter
        // exists and holds at least one row; reading them any earlier would give an empty string.
        AppHost.waitFor(() -> AppHost.list(a).getAdapter() != null && AppHost.list(a).getAdapter().getCount() > 0);
        return AppHost.rows(a);
    }

    private static View bar(Activity a, int id) {
        // Searches the whole window's decor view rather than the content layout, so it also
        // reaches views such as gongyu and top_title that may sit outside the content layout.
        return a.getWindow().getDecorView().findViewById(id);
    }

    /** A list screen started as the side menu starts it. */
    private static Activity listScreen(Class<? extends Activity> type) {
        // MBangList is started with "40" and every other screen with "10"; the uid "101" set here
        // lets the gongyu test show that the notice list gets its own uid and not this one.
        Intent it = AppHost.menuIntent(type, type == MBangList.class ? "40" : "10", "드라마", "", "")
                .putExtra("uid", "101").putExtra("ItemNum", "");
        // setup() takes the activity through create, start, resume and visible, so the screen has
        // already begun its server load when it is returned.
        return Robolectric.buildActivity(type, it).setup().get();
    }

    @Test
    public void gongyuOpensTheNoticeList() {
        AppHost.server();
        MainActivity main = AppHost.launch();
        bar(main, R.id.gongyu).performClick();
        NoticeList notices = AppHost.follow(main, NoticeList.class);
        String shown = rows(notices);
        // The whole row text is the failure message, so a failed check shows what the list
        // actually held.
        assertTrue(shown, shown.contains("서비스 이용 안내") && shown.contains("경품 신청 방법 안내") && shown.contains("서버 점검 안내"));
        assertEquals("알림", ((TextView) bar(notices, R.id.top_title)).getText().toString());
    }

    @Test
    public void gongyuOnEveryListScreenOpensNotices() {
        AppHost.server();
        Class<?>[] screens = {BangList.class, MBangList.class, BskList.class, Imgikeyword.class, ItemList.class, NaverCast.class, co.class};
        for (Class<?> type : screens) {
            @SuppressWarnings("unchecked")
            Activity a = listScreen((Class<? extends Activity>) type);
            rows(a);
            // Some screens have gongyu in their content layout and others only in the decor view,
            // so the activity lookup is tried first and the decor search is the fallback.
            View gongyu = a.findViewById(R.id.gongyu) != null ? a.findViewById(R.id.gongyu) : bar(a, R.id.gongyu);
            gongyu.performClick();
            // getNextStartedActivity takes the intent from the shadow's queue; the notice list is
            // then built from that exact intent to show that its extras are enough to load rows.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(type.getName(), NoticeList.class.getName(), next.getComponent().getClassName());
            // Every screen sends uid "230" to the notice list, whatever uid the screen itself was
            // started with.
            assertEquals("230", next.getStringExtra("uid"));
            assertTrue(rows(Robolectric.buildActivity(NoticeList.class, next).setup().get()).contains("서버 점검 안내"));
        }
    }

    @Test
    public void noticeLineOpensTheListItNames() {
        AppHost.server();
        MainActivity main = AppHost.launch();
        TextView notice = main.findViewById(R.id.notice);
        // The notice line gets its click listener only once the main screen's data has arrived,
        // and a tap made earlier would start nothing.
        AppHost.waitFor(notice::hasOnClickListeners);
        notice.performClick();
        ItemList list = AppHost.follow(main, ItemList.class);
        assertEquals("사랑의 온도", ((TextView) bar(list, R.id.top_title)).getText().toString());
        assertTrue(rows(list).contains("사랑의 온도 3회"));
    }

    @Test
    public void headlineOpensThePostAndBackOpensTheCommunity() {
        AppHost.server();
        MainActivity main = AppHost.launch();
        TextView headline = main.findViewById(R.id.firstranktitle);
        AppHost.waitFor(headline::hasOnClickListeners);
        assertEquals("룰렛 1등 후기", headline.getText().toString());
        headline.performClick();
        co_view post = AppHost.follow(main, co_view.class);
        // The post URL is the community list base with "&uid=3" added, so the headline carries the
        // post's uid through to co_view.
        assertEquals(DeveloperKey.webview_co_list + "&uid=3", post.getIntent().getStringExtra("url"));
        assertEquals("룰렛 1등 후기", ((TextView) bar(post, R.id.top_title)).getText().toString());

        // A post reached from the main screen's headline opens the community list on back, whereas
        // a post opened from the list only finishes, as the next test shows.
        post.onBackPressed();
        co community = AppHost.follow(post, co.class);
        String shown = rows(community);
        assertTrue(shown, shown.contains("서비스 이용 안내") && shown.contains("구구단 기록 공유"));

        // Row index 1 is the second row; tapping its golay view must open the post with uid 2 and
        // that post's title.
        AppHost.row(community, 1).findViewById(R.id.golay).performClick();
        co_view second = AppHost.follow(community, co_view.class);
        assertEquals(DeveloperKey.webview_co_list + "&uid=2", second.getIntent().getStringExtra("url"));
        assertEquals("경품 신청 방법", ((TextView) bar(second, R.id.top_title)).getText().toString());
    }

    @Test
    public void backFromAListPostOnlyClosesIt() {
        AppHost.server();
        Intent it = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), co_view.class);
        it.putExtra("uid", "2");
        it.putExtra("title", "경품 신청 방법");
        it.putExtra("ItemNum", "85");
        it.putExtra("searchkeyword", "");
        it.putExtra("toption", "");
        it.putExtra("url", DeveloperKey.webview_co_list + "&uid=2");
        co_view post = Robolectric.buildActivity(co_view.class, it).setup().get();
        post.onBackPressed();
        assertTrue(post.isFinishing());
        // A null here means back started no screen at all.
        assertNull(shadowOf(post).getNextStartedActivity());
    }

    /** Binding the community list's rows leaves no database open. */
    @Test
    public void communityRowsLeaveNoDatabaseOpen() {
        AppHost.server();
        Activity c = listScreen(co.class);
        rows(c);
        // Reads the adapter's db field directly, after the rows have been bound.
        assertFalse(((ItemAdapter_co) AppHost.list(c).getAdapter()).db.isOpen());
    }

    /** A post opened from the community list (toption ""). */
    private static ActivityController<co_view> openPost() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), co_view.class).putExtra("uid", "2").putExtra("title", "경품 신청 방법")
                .putExtra("ItemNum", "85").putExtra("searchkeyword", "").putExtra("toption", "").putExtra("url", DeveloperKey.webview_co_list + "&uid=2");
        return Robolectric.buildActivity(co_view.class, it).setup();
    }

    /** The community list as a post's back button opens it. */
    private static ActivityController<co> openCommunity() {
        return Robolectric.buildActivity(co.class, AppHost.menuIntent(co.class, "", "커뮤니티", "2", "")).setup();
    }

    /** The stand-in server and start-up settings, with the given banner and interstitial settings. */
    private static void settings(String banner, String full) {
        // The two ad fields are assigned after serverAndSettings, so these are the values the next
        // opened screen reads.
        AppHost.serverAndSettings();
        DeveloperKey.Ad_Set_banner = banner;
        DeveloperKey.Ad_Set_full = full;
    }

    /** Runs a bridge method as a real WebView does, on a background thread; gives what it threw. */
    private static Throwable onBridgeThread(Runnable call) throws InterruptedException {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // Any throwable is caught inside the thread and kept, because a throwable escaping a plain
        // thread would never reach the test; the caller asserts that it is null.
        Thread t = new Thread(() -> { try { call.run(); } catch (Throwable e) { thrown.set(e); } }, "JavaBridge");
        t.start();
        t.join();
        // join waits for the bridge call to finish; idling the main looper then runs whatever that
        // call posted to the UI thread, so its dialogs and toasts can be checked.
        ShadowLooper.idleMainLooper();
        return thrown.get();
    }

    @Test
    public void postPageLoadsNoPlainHttpIntoASecurePage() {
        settings("", "");
        WebView web = openPost().get().findViewById(R.id.webview);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void postPageBridgeShowsItsLoadingDialogAndToastFromTheBridgeThread() throws Exception {
        settings("", "");
        co_view post = openPost().get();
        co_view.WebAppInterface js = AppHost.bridge(post, co_view.WebAppInterface.class);
        // Taken before any bridge call, so this is the dialog the post shows while its page loads.
        Dialog pageLoading = ShadowDialog.getLatestDialog();
        assertNull(onBridgeThread(() -> js.pdload("저장중")));
        ProgressDialog saving = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("저장중", String.valueOf(shadowOf(saving).getMessage()));
        assertTrue(saving.isShowing());
        // Opening the bridge's saving dialog must also have closed the page-loading dialog.
        assertFalse(pageLoading.isShowing());
        assertNull(onBridgeThread(js::pdload_end));
        assertFalse(saving.isShowing());
        assertNull(onBridgeThread(() -> js.showToast("저장했습니다")));
        assertEquals("저장했습니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedBannerIsNotAddedAgainAndAgain() {
        settings("FB", "");
        com.facebook.ads.AudienceNetworkAds.offline = true;
        Activity[] screens = {openCommunity().get(), openPost().get()};
        // Gives the failing banner loads time to run and report back before the containers'
        // children are counted.
        AppHost.tasks(2000);
        // Each container must hold exactly one child after its load fails, on the community list
        // and on a post alike.
        for (Activity a : screens)
            assertEquals(a.getClass().getName(), 1, ((LinearLayout) a.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void failingInterstitialsStopAfterTheFallbackFails() {
        settings("", "FB");
        // Both fields are reset so values left by earlier tests do not change this post's
        // interstitial run.
        DeveloperKey.coCnt = 0;
        DeveloperKey.rewardYN = "";
        com.facebook.ads.AudienceNetworkAds.offline = true;
        com.google.android.gms.ads.MobileAds.offline = true;
        // Clearing the log means only this test's ad messages are counted below.
        ShadowLog.clear();
        openPost();
        // Moves through 60000 ms of scheduled work, so every delayed retry has run before the log
        // is read.
        AppHost.later(60000);
        int facebook = 0, admob = 0;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("ptv0129")) {
            if (l.msg.contains("facebook 전면   AdError")) facebook++;
            if (l.msg.startsWith("admob onAdFailedToLoad")) admob++;
        }
        // Facebook is tried until its retries are used up, then AdMob; AdMob failing too ends it
        assertEquals(DeveloperKey.facebookCnt + 1, facebook);
        // The fallback is tried once, and its failure schedules nothing more.
        assertEquals(1, admob);
    }

    /** The system WebView's answer to FileChooserParams.parseResult, which the host has no WebView to give: the picked file, or null. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class SystemWebViewFileChooser {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // For example, RESULT_OK with data carrying a content URI gives a one-element array
            // holding that URI; RESULT_CANCELED, null data or data without a URI gives null.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[] {data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = SystemWebViewFileChooser.class)
    public void pickedFileReachesThePage() {
        settings("", "");
        co_view post = openPost().get();
        WebView web = post.findViewById(R.id.webview);
        List<Uri[]> got = new ArrayList<>();
        ValueCallback<Uri[]> upload = got::add;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Passing null params, the chrome client starts a picker for a result; receiveResult then
        // hands the picked URI back through the screen's result handling.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, upload, null);
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A second pick, this time cancelled, must still answer the new callback, and it answers
        // with null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, upload, null);
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Exactly one answer per chooser: the picked URI first, then null.
        assertEquals(2, got.size());
        assertArrayEquals(new Uri[] {picked}, got.get(0));
        assertNull(got.get(1));
    }

    @Test
    public void communityCrashRestartsTheAppHandsTheCrashOnAndLeavingRestoresTheHandler() {
        settings("", "");
        // The supplier opens the community list and waits for its rows, so the screen is fully
        // running when AppHost checks how crashes are handled.
        AppHost.crashRestartsAndHandsOn(() -> {
            ActivityController<co> c = openCommunity();
            rows(c.get());
            return c;
        });
    }

    @Test
    public void failedPageRequestShowsNoStaleRows() {
        settings("", "");
        co community = openCommunity().get();
        assertTrue(rows(community).contains("구구단 기록 공유"));
        // The failure is switched on only after the first page has loaded, so only the next page
        // request fails.
        StubServer.failing = "json.php";
        ((LinearLayout) community.findViewById(R.id.btnLay)).getChildAt(0).performClick();
        // The loading dialog that the page button's request shows.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> !loading.isShowing());
        // After the failed request the list holds no rows, not the rows of the previous page.
        assertEquals(0, AppHost.list(community).getAdapter().getCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileAPageLoadsClosesItsLoadingDialog() throws Exception {
        settings("", "");
        // Keeps json.php answers back for 800 ms, so each screen is still loading when it is
        // destroyed.
        StubServer.slow = "json.php";
        StubServer.slowMs = 800;
        List<Supplier<ActivityController<?>>> screens = Arrays.asList(NoticeCommunityTest::openCommunity, NoticeCommunityTest::openPost);
        for (Supplier<ActivityController<?>> open : screens) {
            ActivityController<?> c = open.get();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // The screen is destroyed while its request is still pending, and its loading dialog
            // must close with it.
            c.pause().stop().destroy();
            assertFalse(c.get().getClass().getName(), loading.isShowing());
        }
        // Waiting longer than slowMs and then idling the main looper lets the held answers arrive
        // at the destroyed screens during this test rather than a later one.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
    }
}
