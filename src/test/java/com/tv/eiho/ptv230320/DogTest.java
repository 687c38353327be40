package com.tv.eiho.ptv230320;

import static com.tv.eiho.ptv230320.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Job 20: the dog run, reached from the main screen's dog button. */
@RunWith(RobolectricTestRunner.class)
public class DogTest {

    /** Launches the app and opens the dog run from the main screen, with the balances loaded. */
    private static dog open() {
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.btn_co).performClick();
        dog d = AppHost.follow(main, dog.class);
        AppHost.waitFor(() -> text(d, R.id.text_btn_point).startsWith("포인트 "));
        return d;
    }

    /** Taps the run button until the dog arrives and the server's award slides in. */
    private static String run(dog d) {
        for (int i = 0; i < 16; i++) {
            d.findViewById(R.id.dogrun).performClick();
            AppHost.later(100);
        }
        return AppHost.waitFor(() -> d.findViewById(R.id.pointmsg).getVisibility() == View.VISIBLE
                ? text(d, R.id.pointmsg) : null);
    }

    /** Uses up the member's tickets on the server, as games played elsewhere would. */
    static void spendTickets() throws Exception {
        while (true) {
            URL u = new URL(DeveloperKey.FORM_TARGET_URL_hartuse + "&playoption=1&reg_id=" + DeveloperKey.reg_id);
            try (InputStream in = u.openStream()) {
                if (new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("go").equals("N")) return;
            }
        }
    }

    private static String lastDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : AppHost.screen(dialog.getWindow().getDecorView());
    }

    @Test
    public void runToTheMartEarnsTheServersAward() {
        AppHost.server();
        dog d = open();
        assertEquals("이용권 5개", text(d, R.id.text_btn_hart));
        assertEquals("포인트 300P", text(d, R.id.text_btn_point));

        assertEquals("+10P 적립!", run(d));
        assertEquals("이용권 4개", text(d, R.id.text_btn_hart));
        assertEquals("포인트 310P", text(d, R.id.text_btn_point));
        assertTrue(d.findViewById(R.id.dogrun).isEnabled());

        // the next run: one tap brings the dog back, sixteen more reach the mart again
        d.findViewById(R.id.pointmsg).setVisibility(View.GONE);
        d.findViewById(R.id.dogrun).performClick();
        assertEquals("+10P 적립!", run(d));
        assertEquals("포인트 320P", text(d, R.id.text_btn_point));
    }

    @Test
    public void noTicketsShowsThePopupAndTheServerGivesNoAward() throws Exception {
        AppHost.server();
        MainActivity main = AppHost.launch();
        spendTickets();
        main.findViewById(R.id.btn_co).performClick();
        dog d = AppHost.follow(main, dog.class);
        AppHost.waitFor(() -> text(d, R.id.text_btn_hart).equals("이용권 0개"));

        d.findViewById(R.id.dogrun).performClick();
        AppHost.waitFor(() -> lastDialog().contains("남은 이용권이 없습니다."));

        assertEquals("이용권이 없어 포인트가 지급되지 않았습니다.", run(d));
        assertEquals("포인트 300P", text(d, R.id.text_btn_point));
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

        AppHost.waitFor(() -> "이용권 5개가 지급되었습니다. (오늘 1/5)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("이용권 10개", text(d, R.id.text_btn_hart));
    }
}
