/*
 * Robolectric tests for MainActivity against the stub server. They cover its five tabs of
 * programme and movie rows, the pager, row taps that start ItemList or ItemLinkList_M, the deep
 * link, the self-ad banner, the notice and attendance dialogs, and the back-press exit. The rows
 * helper waits until a named programme is in the first row, and on programme tabs also until the
 * headline is filled. This keeps a test from reading rows that are still being replaced. Stub
 * settings are changed with StubServer.setSetting before AppHost.launch, so the activity reads
 * them when it starts.
 */
package com.tv.eiho.ptv230320;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.tv.eiho.ptv230320.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 16, 24 and 25: the main screen's lists, deep link, dialogs and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppHost.server();
    }

    /**
     * The list's rows, one a line, once its first row shows first. A programme load sets off the
     * notice and headline requests after it (a movie load none), which share the screen's resultof
     * field with the next load: the headline shows they are answered, and is cleared so that the
     * next load's is waited for too.
     */
    private static String rows(MainActivity main, String first) {
        ListView list = main.findViewById(R.id.mListView);
        TextView headline = main.findViewById(R.id.firstranktitle);
        int tab = ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition();
        // Tabs 2 and 4 hold movies, and a movie load sends no headline request, so only programme
        // tabs wait on the headline.
        boolean movies = tab == 2 || tab == 4;
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0 && (movies || headline.length() > 0)
                && AppHost.screen(list.getAdapter().getView(0, null, list)).contains(first));
        // Clearing the headline makes the next call wait for its own load's headline rather than
        // this one's.
        headline.setText("");
        return AppHost.rows(main);
    }

    private static int pages(MainActivity main) {
        // The pager holds one button per page, so the child count is the page count.
        return ((LinearLayout) main.findViewById(R.id.btnLay)).getChildCount();
    }

    /** The dialog of the given type shown on the main screen, or null. */
    private static <F extends Fragment> F dialog(MainActivity main, Class<F> type) {
        // Without this, a dialog whose show transaction is still pending would not be in the
        // fragment list yet.
        main.getFragmentManager().executePendingTransactions();
        for (Fragment f : main.getFragmentManager().getFragments())
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        return null;
    }

    @Test
    public void tabsListTheServersRows() {
        MainActivity main = AppHost.launch();
        String drama = rows(main, "사랑의 온도");
        assertTrue(drama, drama.contains("서울 로맨스") && !drama.contains("웃음 한가득"));
        // The drama tab spans two pages. The variety tab, below, fits on one.
        assertEquals(2, pages(main));
        TabLayout tabs = main.findViewById(R.id.tab_layout);

        tabs.getTabAt(1).select();
        String variety = rows(main, "웃음 한가득");
        assertTrue(variety, variety.contains("캠핑 가자") && !variety.contains("사랑의 온도"));
        assertEquals(1, pages(main));

        tabs.getTabAt(2).select();
        String movies = rows(main, "서울의 밤");
        assertTrue(movies, movies.contains("Ocean Road 해외영화") && movies.contains("로봇 친구 애니"));
        assertEquals(2, pages(main));

        tabs.getTabAt(3).select();
        String popular = rows(main, "사랑의 온도");
        // The popular tab mixes programmes from different tabs, such as the variety title, but
        // leaves out some drama rows.
        assertTrue(popular, popular.contains("웃음 한가득") && !popular.contains("바람의 집"));

        tabs.getTabAt(4).select();
        String popularMovies = rows(main, "서울의 밤");
        assertTrue(popularMovies, popularMovies.contains("Silent Star") && !popularMovies.contains("Ocean Road"));
        assertEquals(1, pages(main));
    }

    @Test
    public void programmeRowOpensItsEpisodes() {
        MainActivity main = AppHost.launch();
        rows(main, "사랑의 온도");
        // Row 1's golay area opens that programme's episode list, whose title and two episodes are
        // checked next.
        row(main, 1).findViewById(R.id.golay).performClick();
        ItemList episodes = AppHost.follow(main, ItemList.class);
        String title = AppHost.screen(episodes.getSupportActionBar().getCustomView());
        assertTrue(title, title.contains("바람의 집"));
        ListView list = episodes.findViewById(R.id.mListView);
        AppHost.waitFor(() -> list.getAdapter().getCount() == 2);
        String eps = AppHost.screen(list.getAdapter().getView(0, null, list)) + AppHost.screen(list.getAdapter().getView(1, null, list));
        assertTrue(eps, eps.contains("바람의 집 1회") && eps.contains("바람의 집 2회"));
    }

    @Test
    public void movieRowOpensItsLinks() {
        MainActivity main = AppHost.launch();
        rows(main, "사랑의 온도");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        rows(main, "서울의 밤");
        row(main, 3).findViewById(R.id.golay).performClick();
        // The tap on movie row 3 has set DeveloperKey.uid to that movie's uid by the time control
        // returns here.
        assertEquals("604", DeveloperKey.uid);
        ItemLinkList_M links = AppHost.follow(main, ItemLinkList_M.class);
        ListView list = links.findViewById(R.id.mListView);
        // More than one row means the info row and at least one link row are bound.
        AppHost.waitFor(() -> list.getAdapter().getCount() > 1);
        String info = AppHost.screen(list.getAdapter().getView(0, null, list)) + AppHost.screen(list.getAdapter().getView(1, null, list));
        assertTrue(info, info.contains("영화정보 : Ocean Road") && info.contains("Ocean Road 바로보기"));
    }

    @Test
    public void pageButtonsLoadTheirPageAndKeepRowButtons() {
        MainActivity main = AppHost.launch();
        rows(main, "사랑의 온도");
        LinearLayout pager = main.findViewById(R.id.btnLay);
        assertEquals(2, pager.getChildCount());
        Button two = (Button) pager.getChildAt(1);
        assertEquals("2", two.getText().toString());

        two.performClick();
        // Page 2 has a single row, and its first row names a title that is not on page 1.
        String page2 = rows(main, "마지막 여름");
        assertEquals(page2, 1, page2.split("\n").length);
        assertEquals(R.drawable.red_btn, shadowOf(two.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.black_btn, shadowOf(pager.getChildAt(0).getBackground()).getCreatedFromResId());

        // the row's broadcaster button still answers on the new page's adapter
        row(main, 0).findViewById(R.id.damgi).performClick();
        // Here waitFor is given a check that returns the dialog, and its result is that dialog.
        assertTrue(AppHost.waitFor(() -> dialog(main, BskCatePop.class)) != null);
    }

    @Test
    public void selfAdBannerOpensItsLink() {
        MainActivity main = AppHost.launch();
        View banner = main.findViewById(R.id.banerimg);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The banner starts an ACTION_VIEW intent for a page on the stub server's base address.
        assertEquals(StubServer.BASE + "/EihoApp/app/android/data/itemlist.php", open.getDataString());
    }

    @Test
    public void noSelfAdBannerWhenServerSaysN() {
        // The setting is changed before launch, because it is read when the main screen starts.
        StubServer.setSetting("SelfAdChk", "N");
        MainActivity main = AppHost.launch();
        assertEquals(View.GONE, main.findViewById(R.id.banerimg).getVisibility());
    }

    @Test
    public void deepLinkOpensThatProgrammesEpisodes() {
        // The programme name is encoded because it goes into the query string next to uid.
        Uri link = Uri.parse("ptv230320://item?uid=102&nm=" + Uri.encode("바람의 집"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        ItemList episodes = AppHost.follow(main, ItemList.class);
        String title = AppHost.screen(episodes.getSupportActionBar().getCustomView());
        assertTrue(title, title.contains("바람의 집"));
        ListView list = episodes.findViewById(R.id.mListView);
        AppHost.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(AppHost.screen(list.getAdapter().getView(1, null, list)).contains("바람의 집"));
    }

    @Test
    public void linkWithoutUidOpensNothing() {
        Uri link = Uri.parse("ptv230320://item?nm=x");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // Gives posted work 100 ms to run. With no uid in the link, no activity is started.
        AppHost.later(100);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noticeAndAttendanceDialogsShowAfterTheFirstList() {
        MainActivity main = AppHost.launch();
        rows(main, "사랑의 온도");
        // The dialogs are shown only after a delay, so neither is present straight after the first
        // list.
        assertNull(dialog(main, notice_dialog.class));
        AppHost.later(2000);
        notice_dialog notice = dialog(main, notice_dialog.class);
        String text = AppHost.screen(notice.getView());
        assertTrue(text, text.contains("룰렛, 슬롯, 강아지 달리기로 포인트를 모아 경품을 신청하세요."));
        String hello = AppHost.screen(dialog(main, choolsuk_dialog.class).getView());
        assertTrue(hello, hello.contains("오늘도 방문해 주셔서 감사합니다."));
        // After showing the attendance dialog, the screen sets choolsuk_pop to "N".
        assertEquals("N", DeveloperKey.choolsuk_pop);
    }

    @Test
    public void noticeHiddenUntilTomorrowAfterNotToday() {
        MainActivity main = AppHost.launch();
        rows(main, "사랑의 온도");
        AppHost.later(2000);
        // button2 on the notice dialog dismisses it. On the next launch, the notice stays hidden
        // while the attendance dialog still shows.
        dialog(main, notice_dialog.class).getView().findViewById(R.id.button2).performClick();
        assertNull(dialog(main, notice_dialog.class));

        MainActivity again = AppHost.launch();
        rows(again, "사랑의 온도");
        AppHost.later(2000);
        assertNull(dialog(again, notice_dialog.class));
        assertTrue(dialog(again, choolsuk_dialog.class) != null);
    }

    @Test
    public void noDialogsWhenServerFlagsAreN() {
        StubServer.setSetting("notice_yn", "N");
        StubServer.setSetting("choolsuk_pop", "N");
        MainActivity main = AppHost.launch();
        rows(main, "사랑의 온도");
        AppHost.later(2000);
        assertNull(dialog(main, notice_dialog.class));
        assertNull(dialog(main, choolsuk_dialog.class));
    }

    @Test
    public void backClosesMenuThenAsksAndYesCloses() {
        MainActivity main = AppHost.launch();
        rows(main, "사랑의 온도");
        AppHost.later(2000);
        View menuFrame = main.findViewById(R.id.menu_frame);
        assertTrue(menuFrame.isShown());

        // The first back press only closes the open menu frame and asks nothing. The second shows
        // the exit dialog.
        main.onBackPressed();
        assertFalse(menuFrame.isShown());
        assertNull(dialog(main, Application_exit_dialog.class));

        main.onBackPressed();
        Application_exit_dialog exit = dialog(main, Application_exit_dialog.class);
        assertTrue(AppHost.screen(exit.getView()).contains("앱을 종료하시겠습니까?"));
        assertFalse(main.isFinishing());
        // button2 on the exit dialog finishes the activity.
        exit.getView().findViewById(R.id.button2).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedPageShowsNoRowsOfTheEarlierPage() {
        // With MainNoticeView set to "N", the only json.php request left is the page load. It is
        // set back in finally because the field is static.
        DeveloperKey.MainNoticeView = "N"; // no notice or headline request after the list
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, AppHost.settings()).setup().get();
            // The drama tab's first page has eight rows.
            AppHost.waitFor(() -> AppHost.list(main).getAdapter().getCount() == 8);
            StubServer.failing = "json.php";
            ((LinearLayout) main.findViewById(R.id.btnLay)).getChildAt(1).performClick();
            // A failed page load shows this toast, empties the list and leaves the last dialog
            // closed.
            AppHost.waitFor(() -> "일시적인 오류 입니다. 다시 시도 해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, AppHost.list(main).getAdapter().getCount());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            DeveloperKey.MainNoticeView = "Y";
        }
    }

    @Test
    public void pageReadsItsOwnAnswerWhileTheHeadlineLoads() throws Exception {
        MainActivity main = AppHost.launch();
        String first = rows(main, "사랑의 온도");
        LinearLayout pager = main.findViewById(R.id.btnLay);
        // With each answer delayed 400 ms, page 2's notice request and the later page-1 and
        // headline requests arrive one after another.
        StubServer.slow = "json.php"; // the server answers one call at a time, each late
        StubServer.slowMs = 400;
        pager.getChildAt(1).performClick();
        AppHost.waitFor(() -> AppHost.list(main).getAdapter().getCount() > 0 && AppHost.screen(row(main, 0)).contains("마지막 여름")); // its notice request is on its way
        // Page 1 is tapped while page 2's notice request is still unanswered.
        pager.getChildAt(0).performClick();
        Thread.sleep(600);
        // Running the main looper hands over the notice answer, which sends the headline request
        // after page 1's.
        ShadowLooper.idleMainLooper(); // the notice's answer sends the headline request, after page 1's
        Thread.sleep(1000);
        // Page 1 must show its own rows, not the headline's answer, even though both share the
        // screen's resultof field.
        assertEquals(first, rows(main, "사랑의 온도"));
    }
}
