/*
 * Exercises the reward-info dialog (bosang_info_dialog) under Robolectric against the stub server.
 * It opens it from two places: the roulette web screen index, and the quiz screen playing followed
 * by the playingStart screen it leads to. Each test starts a screen from an intent and taps its
 * info or reward button. It then polls with AppHost.waitFor until the dialog fragment is attached
 * and its title view holds the server's text, and compares that text. The title helper reads the
 * dialog's R.id.title view through AppHost.text.
 */
package com.tv.eiho.ptv230320;

import static com.tv.eiho.ptv230320.AppHost.find;
import static com.tv.eiho.ptv230320.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 22: the reward info dialog `bosang_info_dialog` shows the server's text for options 5, 3 and 1. */
@RunWith(RobolectricTestRunner.class)
public class BosangInfoTest {

    @Test
    public void rouletteInfoShowsTheServersText() {
        // The info text arrives from the server after the tap, so both the stub server and the
        // intro's settings must be in place before the screen is built.
        AppHost.serverAndSettings();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), index.class);
        it.putExtra("subject", "이벤트 룰렛");
        it.putExtra("url", DeveloperKey.game_btn_url_02 + "?reg_id=" + DeveloperKey.reg_id);
        index a = Robolectric.buildActivity(index.class, it).setup().get();
        a.findViewById(R.id.text_btn_info).performClick();
        // find returns null until the dialog fragment is attached to the activity, so the wait
        // covers the time between the click and the dialog appearing.
        bosang_info_dialog info = AppHost.waitFor(() -> find(a, bosang_info_dialog.class));
        // The ternary yields null until the title begins with the roulette heading, so the value
        // returned is the fully loaded text rather than a placeholder title.
        String shown = AppHost.waitFor(() -> title(info).startsWith("룰렛 보상 안내") ? title(info) : null);
        assertEquals("룰렛 보상 안내\n룰렛 1회에 이용권 1개가 필요합니다.\n광고를 보면 하루 5번까지 이용권 5개를 드립니다.\n"
                + "강아지 달리기 완주 시 10P를 드립니다.", shown);
        info.getView().findViewById(R.id.btn3).performClick();
        // Tapping btn3 must remove the dialog; the test waits until find no longer returns it.
        AppHost.waitFor(() -> find(a, bosang_info_dialog.class) == null);
    }

    @Test
    public void quizInfoShowsTheServersTextForOptionsThreeAndOne() {
        AppHost.serverAndSettings();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), playing.class);
        it.putExtra("playoption", "1");
        playing quiz = Robolectric.buildActivity(playing.class, it).setup().get();
        quiz.findViewById(R.id.text_btn_info).performClick();
        bosang_info_dialog info = AppHost.waitFor(() -> find(quiz, bosang_info_dialog.class));
        // Here the wait compares the whole title at once, because the quiz screen's text is
        // checked exactly.
        AppHost.waitFor(() -> title(info).equals("경품구구단 안내\n게임 1회에 이용권 1개가 필요합니다.\n성공하면 100P를 드립니다."));

        // Starting the quiz moves to playingStart, whose own reward button opens a second dialog
        // with different server text.
        quiz.findViewById(R.id.btn_start).performClick();
        playingStart run = AppHost.follow(quiz, playingStart.class);
        run.findViewById(R.id.btn_s_bosang).performClick();
        bosang_info_dialog info1 = AppHost.waitFor(() -> find(run, bosang_info_dialog.class));
        String shown = AppHost.waitFor(() -> title(info1).startsWith("구구단 보상 안내") ? title(info1) : null);
        // Only the closing sentence is checked, so the rest of this heading's text may change
        // without failing the test.
        assertTrue(shown.contains("10문제를 모두 맞히면 100P를 드립니다."));
    }

    private static String title(bosang_info_dialog d) {
        return text(d, R.id.title);
    }
}
