/*
 * Drives the roulette activity index the way its web page does: the tests call its WebAppInterface
 * methods directly, post the page's requests to the server themselves, and check the labels,
 * toasts, dialogs and started activities that result. Each test first starts the server through
 * AppHost, then builds the screen with roulette(), which returns only once the point label has
 * been filled. spin() repeats the page's call order: pdload, the spin request, roulette with the
 * response fields, then pdload_end. AppHost.waitFor is used both as a condition to hold for and as
 * a way to get back a found object.
 */
package com.tv.eiho.ptv230320;

import static com.tv.eiho.ptv230320.AppHost.find;
import static com.tv.eiho.ptv230320.AppHost.PAGES;
import static com.tv.eiho.ptv230320.AppHost.bridge;
import static com.tv.eiho.ptv230320.AppHost.post;
import static com.tv.eiho.ptv230320.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import stubserver.StubServer;

/** Job 17: the roulette screen `index`, driven through its "Android" bridge as its page does. */
@RunWith(RobolectricTestRunner.class)
public class RouletteTest {

    @Test
    public void spinsShowTheServersResultAndButtonsOpenThePrizePages() throws Exception {
        // The label checks below expect a fresh balance of 5 tickets and 300 points right after
        // this setup.
        AppHost.serverAndSettings();
        index a = roulette();
        assertEquals("이용권 5개", text(a, R.id.text_btn_hart));
        assertEquals("포인트 300P", text(a, R.id.text_btn_point));

        // After spin n the ticket label must read 5 - n, so 4 after the first spin and 3 after the
        // second. The point label is compared with whatever point the response carried, not with a
        // fixed number.
        for (int n = 1; n <= 2; n++) {
            JSONObject r = spin(a);
            // Every spin with tickets left must answer code 9, and its toast must carry the
            // server's msg unchanged.
            assertEquals("9", r.getString("code"));
            assertEquals(r.getString("msg"), ShadowToast.getTextOfLatestToast());
            assertEquals("이용권 " + (5 - n) + "개", text(a, R.id.text_btn_hart));
            assertEquals("포인트 " + r.getString("point") + "P", text(a, R.id.text_btn_point));
        }

        // getNextStartedActivity consumes each intent it returns, so the second lookup sees only
        // the second click. The first click must open index2 with option 3 and the itemlist page;
        // the second must open option 4 with the member's myorder page.
        a.findViewById(R.id.text_btn_info23).performClick();
        Intent prizes = shadowOf(a).getNextStartedActivity();
        assertEquals(index2.class.getName(), prizes.getComponent().getClassName());
        assertEquals("3", prizes.getStringExtra("option"));
        assertEquals(PAGES + "itemlist.php", prizes.getStringExtra("url"));
        a.findViewById(R.id.text_btn_info23234).performClick();
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals("4", history.getStringExtra("option"));
        assertTrue(history.getStringExtra("url").endsWith("/myorder.php?reg_id=" + DeveloperKey.reg_id));
    }

    @Test
    public void noTicketsLeftShowsThePopupAndBackWorksAgain() throws Exception {
        AppHost.serverAndSettings();
        index a = roulette();
        // Five spins use up the 5 tickets the setup grants, so the next spin is the first with
        // none left.
        for (int n = 0; n < 5; n++) spin(a);
        assertEquals("이용권 0개", text(a, R.id.text_btn_hart));
        JSONObject r = spin(a);
        // The refusal comes back as code 2. The screen must then open roulette_nohart_pop and
        // leave the label at 0.
        assertEquals("2", r.getString("code"));
        AppHost.waitFor(() -> find(a, roulette_nohart_pop.class));
        assertEquals("이용권 0개", text(a, R.id.text_btn_hart));
        // Back must still finish the activity after the popup has been shown.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bridgeOrdersAdsAndAlerts() throws Exception {
        AppHost.serverAndSettings();
        index a = roulette();
        // These calls run on the test thread, not on a WebView thread; SlotTest's onBridgeThread
        // covers that case.
        index.WebAppInterface bridge = bridge(a, index.WebAppInterface.class);

        // The dialog appears first and its subject is filled later, hence two separate waits.
        bridge.itemOrder("1");
        SearchPopup2 order = AppHost.waitFor(() -> find(a, SearchPopup2.class));
        AppHost.waitFor(() -> "커피 기프티콘".equals(text(order, R.id.item_subject)));

        // shown is static, so it is cleared first; the wait then passes only if AdGo itself shows
        // an interstitial, not one left over from an earlier test.
        com.facebook.ads.InterstitialAd.shown = null;
        bridge.AdGo("roulette");
        AppHost.waitFor(() -> com.facebook.ads.InterstitialAd.shown);

        // With close as the second argument, the OK button must finish the activity;
        // alertMainReopensTheRoulette covers main.
        bridge.AndroidAlert("신청이 접수되었습니다.", "close");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("신청이 접수되었습니다.", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> a.isFinishing());
    }

    @Test
    public void bonusAdGrantsTicketsUpToTheDailyLimit() {
        AppHost.server();
        // The daily limit is set between server() and settings(), so it is in place before the
        // app's settings load.
        StubServer.setSetting("rewadDaylylimt", 1);
        AppHost.settings();
        index a = roulette();
        // One watched ad must raise the tickets from 5 to 10 and toast the day's count as 1 of 1.
        AppHost.watchAd(a);
        AppHost.waitFor(() -> "이용권 10개".equals(text(a, R.id.text_btn_hart)));
        assertEquals("이용권 5개가 지급되었습니다. (오늘 1/1)", ShadowToast.getTextOfLatestToast());

        // With the limit of 1 reached, a second tap must be refused by toast, and no
        // AdDialogFragment may be added.
        a.findViewById(R.id.text_btn_ad_movie).performClick();
        assertEquals("오늘은 더이상 광고보기를 할수 없습니다. 내일 다시 시도해주세요", ShadowToast.getTextOfLatestToast());
        // The condition is already true, so this only gives queued work a turn before the fragment
        // check.
        AppHost.waitFor(() -> true);
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("AdDialogFragment"));
    }

    /** index as index2's roulette button opens it. */
    static index roulette() {
        // Builds the activity with the extras index2's game button would give it: a subject, and
        // game_btn_url_02 with the member's reg_id appended. setup() runs create through resume,
        // and the wait that follows ensures callers start from a loaded balance.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), index.class);
        it.putExtra("subject", "이벤트 룰렛");
        it.putExtra("url", DeveloperKey.game_btn_url_02 + "?reg_id=" + DeveloperKey.reg_id);
        index a = Robolectric.buildActivity(index.class, it).setup().get();
        AppHost.waitFor(() -> text(a, R.id.text_btn_point).startsWith("포인트 "));
        return a;
    }

    /** The roulette page's spin(): pdload, the spin request, then roulette(...) and pdload_end. */
    private static JSONObject spin(index a) throws Exception {
        index.WebAppInterface bridge = bridge(a, index.WebAppInterface.class);
        bridge.pdload("룰렛을 돌리고 있습니다...");
        // The reg_id is URL-encoded so that it stays one query value.
        JSONObject r = new JSONObject(post(PAGES + "roulette/spin.php?reg_id="
                + URLEncoder.encode(DeveloperKey.reg_id, "UTF-8")));
        bridge.roulette(r.getString("code"), r.getString("msg"), r.getString("hart"), r.getString("point"));
        bridge.pdload_end();
        // Lets the label updates posted by roulette() run before the caller reads them.
        AppHost.waitFor(() -> true);
        return r;
    }

    @Test
    public void alertMainReopensTheRoulette() {
        AppHost.serverAndSettings();
        index a = roulette();
        // With main as the second argument, OK must start a new index carrying the same url extra;
        // follow returns that new activity.
        bridge(a, index.WebAppInterface.class).AndroidAlert("신청이 접수되었습니다.", "main");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        index again = AppHost.follow(a, index.class);
        assertEquals(a.getIntent().getStringExtra("url"), again.getIntent().getStringExtra("url"));
        AppHost.waitFor(() -> text(again, R.id.text_btn_point).startsWith("포인트 "));
    }

    @Test
    public void balanceFailingOnReturnIsReportedNotTheOldOne() {
        AppHost.serverAndSettings();
        // Keeping the ActivityController lets the test move this second instance through pause,
        // stop, restart, start and resume, as when the user returns to the screen.
        org.robolectric.android.controller.ActivityController<index> c = Robolectric.buildActivity(index.class, roulette().getIntent()).setup();
        AppHost.waitFor(() -> text(c.get(), R.id.text_btn_point).startsWith("포인트 "));
        // From here json.php requests fail, so the balance reload on resume fails too. The screen
        // must then toast the network message and finish instead of keeping the old balance.
        StubServer.failing = "json.php";
        c.pause().stop().restart().start().resume();
        AppHost.waitFor(() -> "인터넷 연결을 확인해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(c.get().isFinishing());
    }
}
