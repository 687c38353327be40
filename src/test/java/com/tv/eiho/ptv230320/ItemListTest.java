/*
 * Robolectric tests that drive the ItemList episode screen against the stub server that AppHost
 * prepares before each test. Each test opens the screen with the same intent extras a programme
 * row passes, then waits on the list adapter before it asserts. The helpers open, basket and
 * header are shared. When a request is meant to fail or race, a test waits with settled instead of
 * waiting for rows to appear. The DeveloperKey basket lists are static and live across tests.
 * StubServer's failing and slow fields are set only by the tests that need them.
 */
package com.tv.eiho.ptv230320;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static com.tv.eiho.ptv230320.AppHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: a programme's episodes in ItemList, its pager, save toggle, basket and other-programme link. */
@RunWith(RobolectricTestRunner.class)
public class ItemListTest {

    @Before
    public void setUp() {
        AppHost.server();
        // The six basket lists are static, so entries left by an earlier test would otherwise be
        // counted by the size and content checks in basketAddsAndRemoves.
        DeveloperKey.ArrDamgi_Uid.clear();
        DeveloperKey.ArrDamgi_playid.clear();
        DeveloperKey.ArrDamgi_img.clear();
        DeveloperKey.ArrDamgi_subject.clear();
        DeveloperKey.ArrDamgi_time.clear();
        DeveloperKey.ArrDamgi_cate.clear();
    }

    /** ItemList started as a programme row starts it (ItemAdapter_item), with its first page loaded. */
    static ItemList open(String uid, String title, String itemNum) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ItemList.class);
        in.putExtra("uid", uid);
        in.putExtra("title", title);
        in.putExtra("ItemNum", itemNum);
        // All five extras are given, with the search keyword and option left empty, as for a row
        // opened outside a search.
        in.putExtra("searchkeyword", "");
        in.putExtra("toption", "");
        // setup() takes the activity through create, start and resume, so the first page request
        // has gone out by the time get() returns. Its rows are bound later, which is why open
        // waits below.
        ItemList a = Robolectric.buildActivity(ItemList.class, in).setup().get();
        ListView list = a.findViewById(R.id.mListView);
        // Returns only after at least one row is bound, so callers only open programmes for which
        // the stub returns episodes. Test 199 builds its own activity for that reason.
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0);
        return a;
    }

    /** Taps a row (which arms its basket icons) and then the given icon, as the user does. */
    static void basket(ItemList a, int position, int icon) {
        ListView list = a.findViewById(R.id.mListView);
        // Passing null as the convertView builds a fresh row, so the icon clicked is on the same
        // view that received the item click.
        View row = list.getAdapter().getView(position, null, list);
        // The item click must come first: per the helper's comment, it arms the row's basket icons
        // that the next line taps.
        list.performItemClick(row, position, position);
        row.findViewById(icon).performClick();
    }

    static String header(ItemList a, int id) {
        // Title, basket count and save icon all live in the action bar's custom view, not in the
        // activity layout.
        return ((TextView) a.getSupportActionBar().getCustomView().findViewById(id)).getText().toString();
    }

    @Test
    public void programmeShowsItsEpisodes() {
        // ItemNum "3" is appended to the header as " ep:3", as the next assertion checks.
        ItemList a = open("101", "사랑의 온도", "3");
        String rows = rows(a);
        System.out.println(rows);
        assertEquals("사랑의 온도 ep:3", header(a, R.id.top_title));
        assertEquals(3, rows.split("\n").length);
        assertTrue(rows.startsWith("사랑의 온도 3회 방송 2023-03-13 링크 2 토렌트 1 드라마 사랑의 온도"));
        assertTrue(rows.contains("사랑의 온도 1회"));
        LinearLayout pager = a.findViewById(R.id.btnLay);
        // Three episodes fit on one page, so the pager holds a single button.
        assertEquals(1, pager.getChildCount());
    }

    @Test
    public void pagerLoadsNextPageAndRowsStillOpenTheirProgramme() {
        // An empty uid with this title lists episodes of many programmes: 20 rows on page 1 and 19
        // on page 2.
        ItemList a = open("", "신규영상", "");
        ListView list = a.findViewById(R.id.mListView);
        String first = rows(a);
        assertEquals(20, list.getAdapter().getCount());
        LinearLayout pager = a.findViewById(R.id.btnLay);
        assertEquals(2, pager.getChildCount());
        assertEquals("2", ((Button) pager.getChildAt(1)).getText().toString());

        pager.getChildAt(1).performClick();
        // A count of 19 rather than 20 shows that page 2's answer has been bound.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 19);
        String second = rows(a);
        System.out.println(second);
        // Page 1's first row is gone, so the new page replaces the old rows instead of being
        // appended to them.
        assertFalse(second.contains(first.split("\n")[0]));
        // The selected page's button turns red_btn and the others go back to black_btn.
        assertEquals(R.drawable.red_btn, shadowOf(pager.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.black_btn, shadowOf(pager.getChildAt(0).getBackground()).getCreatedFromResId());

        // the programme name on a page-2 row opens that programme's list
        Items item = (Items) list.getAdapter().getItem(0);
        View row = list.getAdapter().getView(0, null, list);
        // Tapping the programme name starts ItemList again, carrying that row's list_uid and
        // bang_nm as uid and title.
        row.findViewById(R.id.bang_nm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ItemList.class.getName(), next.getComponent().getClassName());
        assertEquals(item.list_uid, next.getStringExtra("uid"));
        assertEquals(item.bang_nm, next.getStringExtra("title"));
        assertEquals(item.bang_nm, ((TextView) row.findViewById(R.id.bang_nm)).getText().toString());
    }

    @Test
    public void saveToggleAddsThenRemovesOnServer() {
        ItemList a = open("101", "사랑의 온도", "");
        ImageView save = a.getSupportActionBar().getCustomView().findViewById(R.id.history_item);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals(R.drawable.saveicon_off, shadowOf(save.getDrawable()).getCreatedFromResId());

        save.performClick();
        // The msg_19 toast marks the answer to the add request. The icon is checked only after it
        // appears.
        AppHost.waitFor(() -> DeveloperKey.msg_19.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.saveicon_on, shadowOf(save.getDrawable()).getCreatedFromResId());

        // a new visit shows the saved state the server now reports
        ItemList again = open("101", "사랑의 온도", "");
        ImageView saved = again.getSupportActionBar().getCustomView().findViewById(R.id.history_item);
        assertEquals(R.drawable.saveicon_on, shadowOf(saved.getDrawable()).getCreatedFromResId());

        // The first screen's icon, still on, is tapped again. This time it sends a remove, which
        // is answered with msg_18.
        save.performClick();
        AppHost.waitFor(() -> DeveloperKey.msg_18.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.saveicon_off, shadowOf(save.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void basketAddsAndRemoves() {
        ItemList a = open("101", "사랑의 온도", "");
        basket(a, 0, R.id.damgi);
        basket(a, 1, R.id.damgi);
        assertEquals("2", header(a, R.id.damgi_count));
        // Entries are kept in tap order: row 0 (episode 3) and then row 1 (episode 2).
        assertEquals(Arrays.asList("사랑의 온도 3회", "사랑의 온도 2회"), DeveloperKey.ArrDamgi_subject);

        // damgi_on on row 0 removes that episode, and both the subject and image lists shrink to
        // one entry.
        basket(a, 0, R.id.damgi_on);
        assertEquals("1", header(a, R.id.damgi_count));
        assertEquals(Arrays.asList("사랑의 온도 2회"), DeveloperKey.ArrDamgi_subject);
        assertEquals(1, DeveloperKey.ArrDamgi_img.size());
    }

    /** A web-drama row with no matching programme (list_uid "0") hides its category, logo and torrent area; its view reused for a drama row shows them again. */
    @Test
    public void recycledRowShowsItsOwnCategoryLogoAndTorrents() {
        ItemList a = open("", "신규영상", "");
        ListView list = a.findViewById(R.id.mListView);
        int web = -1, drama = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String cate = ((Items) list.getAdapter().getItem(i)).cate_uid;
            // web and drama end up as the last index of each kind, where category 6 or 7 counts as
            // web.
            if (cate.equals("6") || cate.equals("7")) web = i; else drama = i;
        }
        ((Items) list.getAdapter().getItem(web)).list_uid = "0";
        View row = list.getAdapter().getView(web, null, list);
        // the bind's look-up in the saved table leaves no database open
        assertFalse(((ItemAdapter_detail) list.getAdapter()).db.isOpen());
        assertEquals(View.GONE, row.findViewById(R.id.torrent_web).getVisibility());
        // Passing the web row back as the convertView reuses it, so these checks prove the drama
        // bind resets the views that the previous bind set to GONE.
        row = list.getAdapter().getView(drama, row, list);
        for (int id : new int[]{R.id.cate_nm, R.id.bsk_nm, R.id.torrent_web})
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
    }

    /** Waits until every background task has ended and its result has been handed to the screen. */
    static void settled() {
        // The fixed pause comes before AppHost.tasksOver, so tasks started by the calling step
        // have begun before the drain.
        try { Thread.sleep(300); } catch (InterruptedException e) { throw new RuntimeException(e); }
        AppHost.tasksOver();
    }

    @Test
    public void failedPageShowsNoRowsOfTheEarlierPage() {
        ItemList a = open("", "신규영상", "");
        LinearLayout pager = a.findViewById(R.id.btnLay);
        // From here on, the stub fails json.php requests, so the page-2 tap gets no rows.
        StubServer.failing = "json.php";
        pager.getChildAt(1).performClick();
        settled();
        // The list is emptied, not left showing page 1's 20 rows.
        assertEquals(0, AppHost.list(a).getAdapter().getCount());
    }

    @Test
    public void twoQuickPageTapsShowOnlyTheLastPage() {
        ItemList a = open("", "신규영상", "");
        String first = rows(a);
        LinearLayout pager = a.findViewById(R.id.btnLay);
        // Page 2's answer is held back 500 ms, and page 1 is tapped before it arrives. The late
        // page-2 answer must not replace page 1's rows.
        StubServer.slow = "json.php";
        StubServer.slowMs = 500;
        pager.getChildAt(1).performClick();
        pager.getChildAt(0).performClick();
        settled();
        assertEquals(first, rows(a));
    }

    @Test
    public void saveTapWithNoAnswerAtAllKeepsTheScreen() {
        // Failing every ".php" request makes both the first load and the save tap fail. open() is
        // not used because it would wait for rows that never come.
        StubServer.failing = ".php";
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ItemList.class);
        in.putExtra("uid", "101").putExtra("title", "사랑의 온도").putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", "");
        ItemList a = Robolectric.buildActivity(ItemList.class, in).setup().get();
        settled();
        ImageView save = a.getSupportActionBar().getCustomView().findViewById(R.id.history_item);
        save.performClick();
        settled();
        // With no answer, the icon stays saveicon_off and the activity is not finished.
        assertEquals(R.drawable.saveicon_off, shadowOf(save.getDrawable()).getCreatedFromResId());
        assertFalse(a.isFinishing());
    }
}
