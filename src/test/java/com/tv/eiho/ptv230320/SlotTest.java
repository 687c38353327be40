/*
 * Drives the point slot activity index3 through its WebAppInterface as its page would. pdload
 * starts the jumsu image changing; the test then posts to the slot spin page itself, and
 * pdload_end, msgview and roulette report the outcome back to the screen. The image helper reads
 * which drawable resource an ImageView currently shows, so the checks compare resource ids. Other
 * tests cover nopoint_pop when points run out, the order dialog, calls arriving on a non-main
 * thread through onBridgeThread, and finishing when the balance reload fails on return.
 */
package com.tv.eiho.ptv230320;

import static com.tv.eiho.ptv230320.AppHost.find;
import static com.tv.eiho.ptv230320.AppHost.PAGES;
import static com.tv.eiho.ptv230320.AppHost.bridge;
import static com.tv.eiho.ptv230320.AppHost.post;
import static com.tv.eiho.ptv230320.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 19: the point slot `index3`, driven through its "Android" bridge as its page does, and nopoint_pop. */
@RunWith(RobolectricTestRunner.class)
public class SlotTest {

    @Test
    public void slotAnimatesAndShowsTheServersResult() throws Exception {
        AppHost.serverAndSettings();
        index3 a = slot();
        assertEquals("이용권 5개", text(a, R.id.text_btn_hart));
        assertEquals("포인트 300P", text(a, R.id.text_btn_point));

        // Three rounds. In each, the jumsu image must change after pdload, showing it animates
        // before any result is given.
        for (int n = 0; n < 3; n++) {
            index3.WebAppInterface bridge = bridge(a, index3.WebAppInterface.class);
            bridge.pdload("slot");
            int first = image(a, R.id.jumsu);
            // first is captured before waiting, so any change of drawable from that frame passes.
            AppHost.waitFor(() -> image(a, R.id.jumsu) != first);

            JSONObject r = new JSONObject(post(PAGES + "slot/spin.php?reg_id=test-member"));
            assertEquals("9", r.getString("code"));
            bridge.pdload_end(r.getString("result"), r.getString("score"));
            bridge.msgview(r.getString("msg"));
            // The expected drawable is jumsu_off when the result is 999, and otherwise is looked
            // up by name. For example, score 20 gives jumsu_20on. The bingo image is bingo_off for
            // 999 and bingo_on for any other result.
            int jumsu = r.getString("result").equals("999") ? R.drawable.jumsu_off
                    : a.getResources().getIdentifier("jumsu_" + r.getString("score") + "on", "drawable", a.getPackageName());
            int bingo = r.getString("result").equals("999") ? R.drawable.bingo_off : R.drawable.bingo_on;
            // The real sleep plus later gives the screen's delayed final update time to land, so
            // an animation frame is not mistaken for the result.
            Thread.sleep(350);
            AppHost.later(100);
            assertEquals(jumsu, image(a, R.id.jumsu));
            assertEquals(bingo, image(a, R.id.bingo));
            // msg may hold HTML, so the label is compared with its rendered text.
            assertEquals(Html.fromHtml(r.getString("msg")).toString(), text(a, R.id.msgview));
        }
    }

    @Test
    public void noPointsOpensNopointPop() throws Exception {
        AppHost.serverAndSettings();
        // Ordering item 1 before the screen opens spends the member's 300 points, so the slot must
        // show 0P.
        post(DeveloperKey.FORM_TARGET_URL_ItemOrder + "&phone=010-1234-5678&item_uid=1&reg_id=test-member");
        index3 a = slot();
        assertEquals("포인트 0P", text(a, R.id.text_btn_point));

        bridge(a, index3.WebAppInterface.class).pdload("slot");
        JSONObject r = new JSONObject(post(PAGES + "slot/spin.php?reg_id=test-member"));
        // The server refuses the spin with code 2, and roulette("2") is how the page passes that
        // refusal on to the screen.
        assertEquals("2", r.getString("code"));
        bridge(a, index3.WebAppInterface.class).roulette("2");
        nopoint_pop pop = AppHost.waitFor(() -> find(a, nopoint_pop.class));

        // Each button's intent is taken off the started list in turn: btn_02 must start dog, and
        // btn_03 must start the member's roulette page in index.
        pop.getView().findViewById(R.id.btn_02).performClick();
        assertEquals(dog.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        pop.getView().findViewById(R.id.btn_03).performClick();
        Intent roulette = shadowOf(a).getNextStartedActivity();
        assertEquals(index.class.getName(), roulette.getComponent().getClassName());
        assertEquals(PAGES + "roulette/roulette.php?reg_id=test-member", roulette.getStringExtra("url"));

        // The order reads its item from the static DeveloperKey.item_uid. With 0 points held, the
        // answer must be the shortage toast showing 0 held and 300 needed.
        DeveloperKey.item_uid = "1";
        ((EditText) pop.getView().findViewById(R.id.content_edit)).setText("010-1234-5678");
        pop.getView().findViewById(R.id.button2).performClick();
        AppHost.waitFor(() -> "포인트가 부족합니다. (보유 0P / 필요 300P)".equals(ShadowToast.getTextOfLatestToast()));

        // Cancelling order 1 brings the balance back, so the same click must now succeed and open
        // the member's myorder page in index.
        post(DeveloperKey.FORM_TARGET_URL_ItemOrderCancle + "&io_uid=1&reg_id=test-member");
        pop.getView().findViewById(R.id.button2).performClick();
        AppHost.waitFor(() -> "경품 신청이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(index.class.getName(), history.getComponent().getClassName());
        assertEquals(PAGES + "myorder.php?reg_id=test-member", history.getStringExtra("url"));
    }

    @Test
    public void pageOrderButtonOpensTheOrderDialog() throws Exception {
        AppHost.serverAndSettings();
        index3 a = slot();
        // Item 2's subject arrives after the dialog opens, so it is waited for. The phone field
        // must exist, and firstranktitle must already hold text.
        bridge(a, index3.WebAppInterface.class).itemOrder("2");
        SearchPopup2 order = AppHost.waitFor(() -> find(a, SearchPopup2.class));
        AppHost.waitFor(() -> "편의점 상품권 5천원".equals(text(order, R.id.item_subject)));
        assertNotEquals(null, order.getView().findViewById(R.id.content_edit));
        assertTrue(text(a, R.id.firstranktitle).length() > 0);
    }

    /** index3 as the game buttons open it. */
    private static index3 slot() {
        // Same as RouletteTest.roulette, but builds index3 with game_btn_url_01.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), index3.class);
        it.putExtra("subject", "포인트슬롯");
        it.putExtra("url", DeveloperKey.game_btn_url_01 + "?reg_id=" + DeveloperKey.reg_id);
        index3 a = Robolectric.buildActivity(index3.class, it).setup().get();
        AppHost.waitFor(() -> text(a, R.id.text_btn_point).startsWith("포인트 "));
        return a;
    }

    private static int image(Activity a, int id) {
        ImageView v = a.findViewById(id);
        // Gives 0 when no drawable is set; otherwise gives the resource id the drawable was
        // created from, so different animation frames can be told apart.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nopointPopClosedBeforeItsOrderIsAnsweredDoesNotCrash() throws Exception {
        AppHost.serverAndSettings();
        index3 a = slot();
        bridge(a, index3.WebAppInterface.class).pdload("slot");
        bridge(a, index3.WebAppInterface.class).roulette("2");
        nopoint_pop pop = AppHost.waitFor(() -> find(a, nopoint_pop.class));
        ((EditText) pop.getView().findViewById(R.id.content_edit)).setText("010-1234-5678");
        // button2 sends the order and button1 closes the popup before any answer has come back.
        pop.getView().findViewById(R.id.button2).performClick();
        pop.getView().findViewById(R.id.button1).performClick();
        a.getFragmentManager().executePendingTransactions();
        // Once the pending transactions have run, the fragment is detached from the activity.
        assertEquals(null, pop.getActivity());
        // Called last so the order's outstanding work finishes inside this test, where a crash
        // caused by the closed popup would fail it.
        AppHost.tasksOver();
    }

    @Test
    public void pageCallsFromTheBridgeThreadReachTheScreen() throws Exception {
        AppHost.serverAndSettings();
        index3 a = slot();
        index3.WebAppInterface bridge = bridge(a, index3.WebAppInterface.class);
        // The call runs off the main thread, as a WebView's bridge calls do, so the waits below
        // pass only if index3 passes the work on to the UI thread.
        onBridgeThread(() -> bridge.pdload("slot"));
        int first = image(a, R.id.jumsu);
        AppHost.waitFor(() -> image(a, R.id.jumsu) != first);
        onBridgeThread(() -> { bridge.pdload_end("1", "20"); bridge.msgview("20배 당첨!"); });
        AppHost.waitFor(() -> "20배 당첨!".equals(text(a, R.id.msgview)));
        // Score 20 must select jumsu_20on, the name the first test builds as jumsu_ plus the score
        // plus on.
        assertEquals(R.drawable.jumsu_20on, image(a, R.id.jumsu));

        // Any code other than 2, here 0, must give the error toast instead of nopoint_pop.
        onBridgeThread(() -> bridge.roulette("0"));
        AppHost.waitFor(() -> "오류발생 앱을 재실행 해주세요".equals(ShadowToast.getTextOfLatestToast()));
        onBridgeThread(() -> bridge.AndroidAlert("다시 시작합니다.", "main"));
        // The dialog is created after a hand-off from the bridge thread, so the latest dialog is
        // polled until it is the one carrying this message, not one left from earlier.
        android.app.AlertDialog alert = AppHost.waitFor(() -> {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return d != null && "다시 시작합니다.".equals(shadowOf(d).getMessage().toString()) ? d : null;
        });
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // main must reopen index3 with the same url extra.
        index3 again = AppHost.follow(a, index3.class);
        assertEquals(a.getIntent().getStringExtra("url"), again.getIntent().getStringExtra("url"));
    }

    @Test
    public void noPointsOrSlotEndBeforeAnySlotStart() throws Exception {
        AppHost.serverAndSettings();
        index3 a = slot();
        // roulette("2") and pdload_end("999", "0") arrive with no pdload before them. Neither may
        // crash, and 999 must leave jumsu_off.
        bridge(a, index3.WebAppInterface.class).roulette("2");
        AppHost.waitFor(() -> find(a, nopoint_pop.class));
        bridge(a, index3.WebAppInterface.class).pdload_end("999", "0");
        AppHost.waitFor(() -> true);
        assertEquals(R.drawable.jumsu_off, image(a, R.id.jumsu));
    }

    @Test
    public void balanceFailingOnReturnIsReportedNotTheOldOne() {
        AppHost.serverAndSettings();
        // As in RouletteTest, a second index3 is kept in a controller so it can be taken through a
        // return to the screen while json.php fails. It must then toast the network message and
        // finish.
        org.robolectric.android.controller.ActivityController<index3> c = Robolectric.buildActivity(index3.class, slot().getIntent()).setup();
        AppHost.waitFor(() -> text(c.get(), R.id.text_btn_point).startsWith("포인트 "));
        stubserver.StubServer.failing = "json.php";
        c.pause().stop().restart().start().resume();
        AppHost.waitFor(() -> "인터넷 연결을 확인해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(c.get().isFinishing());
    }

    /** Runs calls on a thread of their own, as a WebView runs its page's bridge calls; fails with what they threw. */
    private static void onBridgeThread(Runnable calls) throws InterruptedException {
        // A one-element array lets the lambda store what it caught, since a lambda can capture
        // only effectively final locals.
        Throwable[] thrown = new Throwable[1];
        Thread t = new Thread(() -> {
            try { calls.run(); } catch (Throwable e) { thrown[0] = e; }
        });
        t.start();
        // join makes the test wait for the calls to end. Rethrowing afterwards turns a throw on
        // that thread into a failure of this test instead of something lost with the thread.
        t.join();
        if (thrown[0] != null) throw new AssertionError("bridge call threw", thrown[0]);
    }
}
