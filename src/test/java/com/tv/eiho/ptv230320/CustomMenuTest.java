/*
 * Drives the side menu inside MainActivity: openMenu launches the app, opens the drawer and waits
 * for the menu rows the server sends. The row helper finds a row by its visible label, and tap
 * clicks a view and takes the intent it started from the main activity. open goes further: it
 * starts the target screen from that intent and returns its title plus first data row, which tests
 * match with startsWith. The tests cover balances, server rows, list buttons, game and prize
 * buttons, and two lifecycle cases: leaving while the menu request is pending, and recreating the
 * menu while the server fails.
 */
package com.tv.eiho.ptv230320;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the side menu (Custom_menu in MainActivity's SlidingMenu). */
@RunWith(RobolectricTestRunner.class)
public class CustomMenuTest {

    /**
     * Set by openMenu and read by tap, so openMenu must run before any tap in a test.
     */
    private MainActivity main;

    /** Launches the app, taps the drawer button and waits for the server's menu rows. */
    private View openMenu() {
        AppHost.server();
        main = AppHost.launch();
        main.getSupportActionBar().getCustomView().findViewById(R.id.drawerbtn).performClick();
        View root = main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        // The menu's rows are only added after the server answers, so the wait polls for the first
        // child of content_holder.
        AppHost.waitFor(() -> ((ViewGroup) root.findViewById(R.id.content_holder)).getChildCount() > 0);
        // isShown is true only if the menu and all its ancestors are visible, which shows the
        // drawer actually opened.
        assertTrue(root.isShown());
        return root;
    }

    /** The menu row whose label is nm. */
    private static View row(View root, String nm) {
        ViewGroup rows = root.findViewById(R.id.content_holder);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (AppHost.screen(rows.getChildAt(i)).trim().equals(nm)) return rows.getChildAt(i);
        throw new AssertionError("no menu row " + nm);
    }

    /** Taps v and returns the intent it sent. */
    private Intent tap(View v) {
        v.performClick();
        // Robolectric's getNextStartedActivity removes the intent from the queue, so each tap sees
        // only the activity it started itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started");
        return next;
    }

    /** Taps v, checks it opens type, starts that screen and gives its title and first list row. */
    private <A extends Activity> String open(View v, Class<A> type) {
        Intent next = tap(v);
        assertEquals(type.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(type, next).setup().get();
        ListView list = a.findViewById(R.id.mListView);
        // Header views count toward the adapter, so the wait needs a row beyond the headers, and
        // the first data row sits at index getHeaderViewsCount().
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        TextView title = a.getWindow().getDecorView().findViewById(R.id.top_title);
        // Screens without a top_title return only the row text; otherwise the result is the title,
        // then " | ", then the row with newlines turned into spaces, as in the drama case below.
        return (title == null ? "" : title.getText() + " | ")
                + AppHost.screen(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).replace('\n', ' ').trim();
    }

    @Test
    public void menuShowsBalancesAndServerRows() {
        View root = openMenu();
        assertEquals("이용권 5개", ((TextView) root.findViewById(R.id.text_btn_hart)).getText().toString());
        assertEquals("포인트 300P", ((TextView) root.findViewById(R.id.text_btn_point)).getText().toString());
        String menu = AppHost.screen(root.findViewById(R.id.content_holder));
        // AppHost.screen ends every row's text with a newline, so the expected list has a trailing
        // one after the last row.
        assertEquals("드라마\n예능\n시사교양\n인기방송\n신규영상\n방송국\n인기 검색어\n토렌트 모음\n한국영화\n해외영화\n애니\n인기영화\n신규영화\n페이스북\n추천 앱 설치\n파트너 앱\n", menu);
    }

    @Test
    public void serverRowsOpenTheirScreens() {
        View root = openMenu();
        assertTrue(open(row(root, "드라마"), BangList.class).startsWith("드라마(9) | 사랑의 온도 드라마 사랑의 온도 3회"));
        assertTrue(open(row(root, "시사교양"), BangList.class).startsWith("시사교양(2) | 세상 이야기"));
        assertTrue(open(row(root, "신규영상"), ItemList.class).startsWith("신규영상 | 게임 한판 2회"));
        assertTrue(open(row(root, "방송국"), BskList.class).startsWith("방송국(6) | KBS"));
        assertTrue(open(row(root, "인기 검색어"), Imgikeyword.class).startsWith("인기 검색어(12) | 사랑의 온도"));
        assertTrue(open(row(root, "토렌트 모음"), TorrentList.class).startsWith("토렌트 모음 | 예능 스페셜"));
        assertTrue(open(row(root, "한국영화"), MBangList.class).startsWith("한국영화(4) | 서울의 밤"));
        assertTrue(open(row(root, "애니"), MBangList.class).startsWith("애니(2) | 구름 위의 고양이"));
        // Links to outside apps are not started here; only the data URI of the intent is checked.
        assertEquals("fb://samplepage-0000000000000000", tap(row(root, "페이스북")).getDataString());
        assertEquals("market://details?id=com.example.partnerapp", tap(row(root, "추천 앱 설치")).getDataString());
        Intent store = tap(row(root, "파트너 앱"));
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.partnerapp2", store.getDataString());
    }

    @Test
    public void listButtonsOpenTheirScreens() {
        View root = openMenu();
        ContentValues saved = new ContentValues();
        saved.put("Uid", "102");
        saved.put("subject", "바람의 집");
        // A row saved in item_history of person.db is what the favourites button lists, which is
        // why its title shows a count of 1.
        new MySQLiteOpenHelper(main, "person.db", null, 1).getWritableDatabase().insert("item_history", null, saved);
        assertTrue(open(root.findViewById(R.id.hitory_menu), BangList.class).startsWith("즐겨찾기(1) | 바람의 집"));
        assertTrue(open(root.findViewById(R.id.navercast_drama), BangList.class).startsWith("웹드라마(2) | 편의점 청춘"));
        assertTrue(open(root.findViewById(R.id.navercast_ye), BangList.class).startsWith("웹예능(2) | 게임 한판"));
        assertTrue(open(root.findViewById(R.id.navercast), NaverCast.class).contains("KBS 1TV 1위 12,345명 9시 뉴스"));
        assertTrue(open(root.findViewById(R.id.livebtn), LiveBangsong.class).contains("KBS 1TV 1위 12,345명 9시 뉴스"));
    }

    @Test
    public void gameAndPrizeButtonsOpenTheirScreens() {
        View root = openMenu();
        String data = DeveloperKey.domainurl + "/EihoApp/app/android/data/";
        // Each pair holds the option extra and the page, relative to data, that index2 must
        // receive; the order matches ids.
        String[][] pages = {{"3", "itemlist.php"}, {"3", "itemlist-noad.php"}, {"4", "myorder.php?reg_id=" + DeveloperKey.reg_id},
                {"6", "point_put_get.php?reg_id=" + DeveloperKey.reg_id}, {"2", "roulette/tikethistory.php?reg_id=" + DeveloperKey.reg_id},
                {"1", "pointhistory.php?reg_id=" + DeveloperKey.reg_id}};
        int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button10, R.id.text_btn_hart, R.id.text_btn_point};
        Intent next = null;
        for (int i = 0; i < ids.length; i++) {
            next = tap(root.findViewById(ids[i]));
            assertEquals(index2.class.getName(), next.getComponent().getClassName());
            assertEquals(pages[i][0], next.getStringExtra("option"));
            assertEquals(data + pages[i][1], next.getStringExtra("url"));
        }
        // Only the last intent is built into a screen, to check that index2 does not finish itself
        // during setup.
        assertFalse(Robolectric.buildActivity(index2.class, next).setup().get().isFinishing());

        assertEquals("이벤트 룰렛", ((Button) root.findViewById(R.id.btn_ru)).getText().toString());
        next = tap(root.findViewById(R.id.btn_ru));
        assertEquals(data + "roulette/roulette.php?reg_id=" + DeveloperKey.reg_id, next.getStringExtra("url"));
        assertFalse(Robolectric.buildActivity(index.class, next).setup().get().isFinishing());

        assertEquals("강아지 달리기", ((Button) root.findViewById(R.id.btn_co)).getText().toString());
        next = tap(root.findViewById(R.id.btn_co));
        assertEquals("1", next.getStringExtra("playoption"));
        assertFalse(Robolectric.buildActivity(dog.class, next).setup().get().isFinishing());

        assertEquals("market://details?id=com.tv.eiho.ptv230320", tap(root.findViewById(R.id.appupdate)).getDataString());
    }

    @Test
    public void leavingBeforeTheMenuIsAnsweredDoesNotCrash() {
        AppHost.server();
        // settings returns the intent the intro would use to start MainActivity, with the settings
        // already filled in.
        Intent start = AppHost.settings();
        // The menu request is held back for 500 ms, so the activity is destroyed while the request
        // is still pending.
        stubserver.StubServer.slow = "json.php";
        stubserver.StubServer.slowMs = 500;
        Robolectric.buildActivity(MainActivity.class, start).setup().pause().stop().destroy();
        // tasksOver lets the late answer arrive after destroy; the test passes if handling it does
        // not throw.
        AppHost.tasksOver();
    }

    @Test
    public void recreatedMenuWhoseFetchFailsSaysSo() {
        openMenu();
        androidx.fragment.app.FragmentManager fm = main.getSupportFragmentManager();
        androidx.fragment.app.Fragment menu = fm.findFragmentById(R.id.menu_frame);
        stubserver.StubServer.failing = "json.php";
        // Detaching and reattaching recreates the menu fragment's view, which sends the menu
        // request again; with json.php failing, the fragment must show the error toast.
        fm.beginTransaction().detach(menu).commitNow();
        fm.beginTransaction().attach(menu).commitNow();
        AppHost.waitFor(() -> "일시적인 오류 입니다. 다시 시도 해 주세요.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
