/*
 * Tests the index2 point and prize pages together with the order and cancel dialogs that their
 * pages open through the WebAppInterface bridge. page(option, subject, url) builds index2 and
 * waits until the point balance has loaded. page(url) fetches the HTML by POST, as the WebView
 * does, so that regexes can find the uids in the Android.itemOrder and Android.ordercancle calls;
 * the tests then make those bridge calls themselves. The server keeps the balance between
 * requests: ordering the 300P prize takes 300P down to 0P, and cancelling the order refunds it.
 * StubServer.failing makes json.php requests fail to drive the failure paths.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 18: the prize and history pages `index2`, with the order (SearchPopup2) and cancel (OrderCanclePopup) dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PrizePagesTest {

    @Test
    public void prizeListOrdersAPrizeAndOpensTheHistory() throws Exception {
        AppHost.serverAndSettings();
        // Option "3" with the item list gives the order page; the option also picks the title
        // logo, as the ad test below shows.
        index2 a = page("3", "경품신청", PAGES + "itemlist.php");
        assertEquals("이용권 5개", text(a, R.id.text_btn_hart));
        assertEquals("포인트 300P", text(a, R.id.text_btn_point));

        SearchPopup2 order = itemOrder(a, "커피 기프티콘");
        assertEquals("이용권 5개", text(order, R.id.text_btn_hart));
        // The order dialog's point line begins with the prize's cost, 300P.
        assertTrue(text(order, R.id.item_point).startsWith("300P"));
        ((EditText) order.getView().findViewById(R.id.content_edit)).setText("010-1234-5678");
        // button2 submits the order; button1 closes the dialog, as closeBeforeTheAnswer relies on.
        order.getView().findViewById(R.id.button2).performClick();
        AppHost.waitFor(() -> "경품 신청이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("신청 완료", shadowOf(done).getTitle().toString());
        // The done dialog's negative button opens the order history as a new index2.
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        index2 history = AppHost.follow(a, index2.class);
        assertEquals(PAGES + "myorder.php?reg_id=test-member", history.getIntent().getStringExtra("url"));
        // Ordering the 300P prize from a 300P balance leaves 300 - 300 = 0P.
        AppHost.waitFor(() -> "포인트 0P".equals(text(history, R.id.text_btn_point)));
        // The order is checked on the server's history page as well, not only on screen.
        assertTrue(page(PAGES + "myorder.php").contains("010-1234-5678"));
    }

    @Test
    public void blankPhoneIsAskedFor() throws Exception {
        AppHost.serverAndSettings();
        index2 a = page("3", "경품신청", PAGES + "itemlist.php");
        SearchPopup2 order = itemOrder(a, "커피 기프티콘");
        order.getView().findViewById(R.id.button2).performClick();
        assertEquals("경품받을 번호를 입력하세요", ShadowToast.getTextOfLatestToast());
        // The submit button stays visible, so the dialog remains open for another try.
        assertEquals(View.VISIBLE, order.getView().findViewById(R.id.button2).getVisibility());
        // No order is recorded on the server when the phone number is blank.
        assertTrue(!page(PAGES + "myorder.php").contains("커피 기프티콘"));
    }

    @Test
    public void orderIsRefusedWhenPointsAreShort() throws Exception {
        AppHost.serverAndSettings();
        index2 a = page("3", "경품신청", PAGES + "itemlist.php");
        SearchPopup2 order = itemOrder(a, "치킨 기프티콘");
        ((EditText) order.getView().findViewById(R.id.content_edit)).setText("010-1234-5678");
        order.getView().findViewById(R.id.button2).performClick();
        // The refusal names both figures: 300P held against 2,000P needed.
        AppHost.waitFor(() -> "포인트가 부족합니다. (보유 300P / 필요 2,000P)".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order starts no history screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cancelGivesThePointsBack() throws Exception {
        AppHost.serverAndSettings();
        // Places an order straight through the form URL, so the history shows one order and the
        // balance is 0P before the screen opens.
        post(DeveloperKey.FORM_TARGET_URL_ItemOrder + "&phone=010-1234-5678&item_uid=1&reg_id=test-member");
        index2 a = page("4", "경품신청내역", PAGES + "myorder.php?reg_id=test-member");
        assertEquals("포인트 0P", text(a, R.id.text_btn_point));

        // The order's uid is read from the cancel call that the history page renders.
        Matcher m = Pattern.compile("Android\\.ordercancle\\('(\\d+)'\\)").matcher(page(PAGES + "myorder.php"));
        assertTrue(m.find());
        bridge(a, index2.WebAppInterface.class).ordercancle(m.group(1));
        // waitFor returns the looked-up dialog once find gives a non-null value.
        OrderCanclePopup cancel = AppHost.waitFor(() -> find(a, OrderCanclePopup.class));
        // The cancel dialog loads its own order details, so its fields fill in some time after it
        // appears.
        AppHost.waitFor(() -> "커피 기프티콘".equals(text(cancel, R.id.item_subject)));
        assertEquals("010-1234-5678", text(cancel, R.id.item_phone));
        cancel.getView().findViewById(R.id.button2).performClick();
        AppHost.waitFor(() -> "신청이 취소되었습니다. 300P가 환불되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // A confirmed cancel starts a new index2, on which the 300P refund shows.
        index2 after = AppHost.follow(a, index2.class);
        AppHost.waitFor(() -> "포인트 300P".equals(text(after, R.id.text_btn_point)));
    }

    @Test
    public void rewardedAdCouponBannerAndGameButtons() {
        AppHost.serverAndSettings();
        index2 a = page("1", "포인트내역", PAGES + "pointhistory.php?reg_id=test-member");
        // Option "1" gives the point history logo.
        assertEquals(R.drawable.title_pointhistory, logo(a));

        AppHost.watchAd(a);
        // Watching the ad adds five tickets: 5 + 5 = 10, and the toast counts it as the first of
        // five for today.
        AppHost.waitFor(() -> "이용권 10개".equals(text(a, R.id.text_btn_hart)));
        assertEquals("이용권 5개가 지급되었습니다. (오늘 1/5)", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, a.findViewById(R.id.coupangbg).getVisibility());
        a.findViewById(R.id.coupang).performClick();
        // The banner's button opens DeveloperKey's link as the data of a view intent.
        assertEquals(DeveloperKey.coupang_link, shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals("강아지 달리기", text(a, R.id.btn_co));
        a.findViewById(R.id.btn_co).performClick();
        assertEquals(dog.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("이벤트 룰렛", text(a, R.id.btn_ru));
        a.findViewById(R.id.btn_ru).performClick();
        Intent roulette = shadowOf(a).getNextStartedActivity();
        assertEquals(index.class.getName(), roulette.getComponent().getClassName());
        // The roulette button opens index with the roulette page for this member.
        assertEquals(PAGES + "roulette/roulette.php?reg_id=test-member", roulette.getStringExtra("url"));

        // Tapping the ticket count opens the ticket history as a new index2.
        a.findViewById(R.id.text_btn_hart).performClick();
        index2 tickets = AppHost.follow(a, index2.class);
        assertEquals(R.drawable.title_tikekhistory, logo(tickets));
        // The remaining options map to their logos: "3" order, "4" item history, "6" the points
        // export/import logo.
        assertEquals(R.drawable.title_order, logo(page("3", "경품신청", PAGES + "itemlist.php")));
        assertEquals(R.drawable.title_itemhistory, logo(page("4", "경품신청내역", PAGES + "myorder.php?reg_id=test-member")));
        assertEquals(R.drawable.title_tv, logo(page("6", "포인트 내보내기/가져오기", PAGES + "point_put_get.php?reg_id=test-member")));
    }

    /** index2 with the extras its callers send. */
    private static index2 page(String option, String subject, String url) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), index2.class);
        it.putExtra("option", option);
        it.putExtra("subject", subject);
        it.putExtra("url", url);
        index2 a = Robolectric.buildActivity(index2.class, it).setup().get();
        // Waits until the point text begins with its label, that is, until the balance has come
        // from the server, so later reads see real figures.
        AppHost.waitFor(() -> text(a, R.id.text_btn_point).startsWith("포인트 "));
        return a;
    }

    /** The prize list page's order button for the named prize: Android.itemOrder(uid). */
    private static SearchPopup2 itemOrder(index2 a, String prize) throws Exception {
        // Pattern.quote keeps the prize name literal, and the lazy .*? takes the first itemOrder
        // call after that name; "." skips newlines, so the name and its call must share a line.
        Matcher m = Pattern.compile(Pattern.quote(prize) + ".*?Android\\.itemOrder\\('(\\d+)'\\)").matcher(page(PAGES + "itemlist.php"));
        assertTrue(m.find());
        // Calls the bridge method directly, as the page's JavaScript would.
        bridge(a, index2.WebAppInterface.class).itemOrder(m.group(1));
        SearchPopup2 order = AppHost.waitFor(() -> find(a, SearchPopup2.class));
        AppHost.waitFor(() -> prize.equals(text(order, R.id.item_subject)));
        return order;
    }

    /** A page as the WebView loads it: POST with reg_id in the form body. */
    private static String page(String url) throws Exception {
        // Sends reg_id in the form body, as the WebView does, so the page renders this member's
        // data.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write("reg_id=test-member".getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body a single token; an empty body would make
            // next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    private static int logo(index2 a) {
        // The logo lives in the action bar's custom view; getCreatedFromResId gives the drawable
        // resource it was loaded from, which is compared against R.drawable values.
        ImageView logo = a.getSupportActionBar().getCustomView().findViewById(R.id.logo);
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void failedItemLoadClosesTheSpinner() throws Exception {
        AppHost.serverAndSettings();
        index2 a = page("3", "경품신청", PAGES + "itemlist.php");
        // The failure is switched on before the bridge call, so the dialog's own item load fails.
        stubserver.StubServer.failing = "json.php";
        bridge(a, index2.WebAppInterface.class).itemOrder("1");
        // Runs the pending fragment transaction now, so the dialog is attached and find can see
        // it.
        a.getFragmentManager().executePendingTransactions();
        SearchPopup2 order = find(a, SearchPopup2.class);
        AppHost.waitFor(() -> "인터넷 연결을 확인해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog's loading spinner must be closed once the failure is reported.
        assertTrue(!order.asyncDialog.isShowing());
    }

    @Test
    public void failedOrderAndFailedCancelSaySo() throws Exception {
        AppHost.serverAndSettings();
        index2 a = page("3", "경품신청", PAGES + "itemlist.php");
        SearchPopup2 order = itemOrder(a, "커피 기프티콘");
        ((EditText) order.getView().findViewById(R.id.content_edit)).setText("010-1234-5678");
        stubserver.StubServer.failing = "json.php";
        order.getView().findViewById(R.id.button2).performClick();
        AppHost.waitFor(() -> "인터넷 연결을 확인해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!order.asyncDialog.isShowing());

        // Clearing the failure lets the direct order and the history page load normally.
        stubserver.StubServer.failing = null;
        post(DeveloperKey.FORM_TARGET_URL_ItemOrder + "&phone=010-1234-5678&item_uid=1&reg_id=test-member");
        index2 h = page("4", "경품신청내역", PAGES + "myorder.php?reg_id=test-member");
        Matcher m = Pattern.compile("Android\\.ordercancle\\('(\\d+)'\\)").matcher(page(PAGES + "myorder.php"));
        assertTrue(m.find());
        bridge(h, index2.WebAppInterface.class).ordercancle(m.group(1));
        OrderCanclePopup cancel = AppHost.waitFor(() -> find(h, OrderCanclePopup.class));
        AppHost.waitFor(() -> "커피 기프티콘".equals(text(cancel, R.id.item_subject)));
        // Resetting the toasts stops the earlier, identical failure toast from satisfying the next
        // wait.
        ShadowToast.reset();
        stubserver.StubServer.failing = "json.php";
        cancel.getView().findViewById(R.id.button2).performClick();
        AppHost.waitFor(() -> "인터넷 연결을 확인해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelAndOrderDialogsClosedBeforeTheirAnswerDoNotCrash() throws Exception {
        AppHost.serverAndSettings();
        index2 a = page("4", "경품신청내역", PAGES + "myorder.php?reg_id=test-member");
        // Every json.php load fails, so each dialog is closed while its load is still in flight.
        stubserver.StubServer.failing = "json.php";
        bridge(a, index2.WebAppInterface.class).ordercancle("1");
        closeBeforeTheAnswer(a, OrderCanclePopup.class);
        bridge(a, index2.WebAppInterface.class).itemOrder("1");
        closeBeforeTheAnswer(a, SearchPopup2.class);
    }

    /** Taps the shown dialog's close button before its load is answered, then lets the answer come. */
    private static void closeBeforeTheAnswer(index2 a, Class<? extends android.app.DialogFragment> type) {
        a.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment d = find(a, type);
        d.getView().findViewById(R.id.button1).performClick();
        a.getFragmentManager().executePendingTransactions();
        // A null activity shows that the fragment has been detached.
        assertEquals(null, d.getActivity());
        // Lets the outstanding background work finish and deliver its answer to the detached
        // dialog; the test passes if nothing throws.
        AppHost.tasksOver();
    }

    @Test
    public void alertMainReopensTheSamePage() {
        AppHost.serverAndSettings();
        index2 a = page("4", "경품신청내역", PAGES + "myorder.php?reg_id=test-member");
        // The "main" argument makes the alert's positive button reopen the same page.
        bridge(a, index2.WebAppInterface.class).AndroidAlert("신청이 취소되었습니다.", "main");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        index2 again = AppHost.follow(a, index2.class);
        assertEquals(PAGES + "myorder.php?reg_id=test-member", again.getIntent().getStringExtra("url"));
        assertEquals(R.drawable.title_itemhistory, logo(again));
    }

    @Test
    public void failedRewardIsReportedNotTheOldBalance() {
        AppHost.serverAndSettings();
        index2 a = page("1", "포인트내역", PAGES + "pointhistory.php?reg_id=test-member");
        stubserver.StubServer.failing = "json.php";
        AppHost.watchAd(a);
        AppHost.waitFor(() -> "인터넷 연결을 확인해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed reward report shows the connection toast and finishes the screen, rather than
        // showing a balance.
        assertTrue(a.isFinishing());
    }
}
