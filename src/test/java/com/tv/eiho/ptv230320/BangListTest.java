/*
 * Tests the programme list (BangList) and the movie list (MBangList) as the side menu opens them,
 * against StubServer. open builds the screen from AppHost.menuIntent and returns once page buttons
 * or an error toast appear. addRows grows StubServer's static data through reflection so that a
 * category needs a second page; setUp's reset later undoes this. The local favourites table in
 * person.db is written and read directly through MySQLiteOpenHelper, alongside the rows' own save
 * taps. Some tests also change StubServer's failing and slow fields to check error toasts, banner
 * fallback and overlapping page loads.
 */
package com.tv.eiho.ptv230320;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

import static com.tv.eiho.ptv230320.AppHost.list;
import static com.tv.eiho.ptv230320.AppHost.row;
import static com.tv.eiho.ptv230320.AppHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: programme lists (BangList), movie lists (MBangList), paging and the local favourites. */
@RunWith(RobolectricTestRunner.class)
public class BangListTest {

    @Before
    public void setUp() {
        // Each test gets reset server data, online ads and the test member id.
        AppHost.server();
    }

    /** The screen as the side menu starts it, with its first page (or its error toast) in. */
    private static <A extends Activity> A open(Class<A> type, String cateUid, String title, String cate, String toption) {
        A a = Robolectric.buildActivity(type, AppHost.menuIntent(type, cateUid, title, cate, toption)).setup().get();
        // Waiting for either condition lets a failed first load return here too, so the tests can
        // then check the toast.
        AppHost.waitFor(() -> ((LinearLayout) a.findViewById(R.id.btnLay)).getChildCount() > 0
                || ShadowToast.shownToastCount() > 0);
        return a;
    }

    private static String title(androidx.appcompat.app.AppCompatActivity a) {
        return ((TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.top_title)).getText().toString();
    }

    /** Adds n copies of the first row of data.json's list key (new uid and name) to the stand-in server's data; reset() restores it. */
    private static void addRows(String key, int from, String nameKey, String name, int n) throws Exception {
        // The data field is private and static; setAccessible allows the read, and get(null) reads
        // it with no instance.
        Field f = StubServer.class.getDeclaredField("data");
        f.setAccessible(true);
        JSONArray a = ((JSONObject) f.get(null)).getJSONArray(key);
        JSONObject base = a.getJSONObject(from);
        for (int i = 1; i <= n; i++)
            a.put(new JSONObject(base.toString()).put("uid", "9" + from + i).put(nameKey, name + " " + i));
    }

    /** Clicks page button n and waits for its rows. */
    private static void page(Activity a, int n) {
        LinearLayout btns = a.findViewById(R.id.btnLay);
        // Page buttons are numbered from 1 but children from 0, so page 2 is child 1.
        btns.getChildAt(n - 1).performClick();
        AppHost.waitFor(() -> list(a).getAdapter().getCount() > 0);
    }

    @Test
    public void categoryListOpensEpisodes() {
        BangList b = open(BangList.class, "10", "드라마", "", "");
        String shown = rows(b);
        assertEquals(9, list(b).getAdapter().getCount());
        assertTrue(shown, shown.contains("사랑의 온도") && shown.contains("마지막 여름") && shown.contains("에피소드 : 3"));
        assertEquals(1, ((LinearLayout) b.findViewById(R.id.btnLay)).getChildCount());
        row(b, 0).findViewById(R.id.golay).performClick();
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(ItemList.class.getName(), next.getComponent().getClassName());
        // The episode screen is told which programme to show through the uid extra, here the first
        // row's "101".
        assertEquals("101", next.getStringExtra("uid"));
    }

    @Test
    public void webDramaList() {
        BangList b = open(BangList.class, "", "웹드라마", "6", "");
        // The title shown in the bar includes the count of rows in brackets, here 2.
        assertEquals("웹드라마(2)", title(b));
        String shown = rows(b);
        assertTrue(shown, shown.contains("편의점 청춘") && shown.contains("우리 반 비밀"));
    }

    @Test
    public void pagingKeepsRowButtons() throws Exception {
        addRows("programmes", 9, "nm", "예능 특집", 12); // variety: 4 + 12 rows, two pages of 15
        BangList b = open(BangList.class, "12", "예능", "", "");
        LinearLayout btns = b.findViewById(R.id.btnLay);
        assertEquals(2, btns.getChildCount());
        assertEquals("2", ((Button) btns.getChildAt(1)).getText().toString());
        assertEquals(15, list(b).getAdapter().getCount());
        page(b, 2);
        // The second page holds only the 16th row.
        assertEquals(1, list(b).getAdapter().getCount());
        assertTrue(rows(b), rows(b).contains("예능 특집 12"));
        // the row's damgi icon still reaches the screen's listener (BskCatePop) after the page change
        row(b, 0).findViewById(R.id.damgi).performClick();
        // The click only queues the fragment transaction; running it now makes the tag lookup see
        // the fragment.
        b.getFragmentManager().executePendingTransactions();
        assertNotNull(b.getFragmentManager().findFragmentByTag("datePicker"));
    }

    @Test
    public void favouritesListTheLocalTable() {
        // The helper opens the same database name and version as the app, so rows inserted here
        // are the ones the favourites list reads.
        SQLiteDatabase db = new MySQLiteOpenHelper(org.robolectric.RuntimeEnvironment.getApplication(), "person.db", null, 1)
                .getWritableDatabase();
        for (String uid : new String[]{"103", "601"}) {
            ContentValues v = new ContentValues();
            v.put("Uid", uid);
            db.insert("item_history", null, v);
        }
        BangList b = open(BangList.class, "", "즐겨찾기", "", "history");
        String shown = rows(b);
        assertEquals(2, list(b).getAdapter().getCount());
        assertTrue(shown, shown.contains("푸른 바다의 약속") && shown.contains("서울의 밤"));
        // The favourites list is expected to show the logo view in the action bar.
        assertEquals(View.VISIBLE, b.getSupportActionBar().getCustomView().findViewById(R.id.logo).getVisibility());
    }

    @Test
    public void emptyFavourites() {
        BangList b = open(BangList.class, "", "즐겨찾기", "", "history");
        assertEquals(0, list(b).getAdapter().getCount());
    }

    @Test
    public void noAnswerFromServerGivesToast() {
        String url = DeveloperKey.FORM_TARGET_URL_BangList;
        // The URL is a static field, so it is restored in finally; otherwise later tests would
        // also try a port that refuses the connection.
        DeveloperKey.FORM_TARGET_URL_BangList = "http://127.0.0.1:1/json.php?mode=BangList"; // nothing listens there
        try {
            BangList b = open(BangList.class, "10", "드라마", "", "");
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(0, list(b).getAdapter().getCount());
        } finally {
            DeveloperKey.FORM_TARGET_URL_BangList = url;
        }
    }

    @Test
    public void movieListSaveIconTogglesFavourite() {
        MBangList m = open(MBangList.class, "40", "한국영화", "", "");
        String shown = rows(m);
        assertEquals(4, list(m).getAdapter().getCount());
        assertTrue(shown, shown.contains("서울의 밤") && shown.contains("작은 영웅") && shown.contains("김감독"));
        View r = row(m, 0);
        r.findViewById(R.id.history_item).performClick();
        // The first tap saves (msg_19 toast, one row in the table), and the second tap removes it
        // again (msg_18 toast, no row).
        assertEquals(DeveloperKey.msg_19, ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved("601"));
        r.findViewById(R.id.history_item).performClick();
        assertEquals(DeveloperKey.msg_18, ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved("601"));
        // the row opens the movie's links
        row(m, 1).findViewById(R.id.golay).performClick();
        assertEquals(ItemLinkList_M.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        // Opening a movie's links goes through the static DeveloperKey.uid, which now holds row
        // 1's uid.
        assertEquals("602", DeveloperKey.uid);
    }

    @Test
    public void moviePagingKeepsRowButtons() throws Exception {
        addRows("movies", 3, "title", "해외 특선", 13); // foreign films: 3 + 13 rows, two pages of 15
        MBangList m = open(MBangList.class, "41", "해외영화", "", "");
        assertEquals(2, ((LinearLayout) m.findViewById(R.id.btnLay)).getChildCount());
        assertEquals(15, list(m).getAdapter().getCount());
        page(m, 2);
        assertTrue(rows(m), rows(m).contains("해외 특선 13"));
        row(m, 0).findViewById(R.id.damgi).performClick();
        m.getFragmentManager().executePendingTransactions();
        assertNotNull(m.getFragmentManager().findFragmentByTag("datePicker"));
    }

    private static int saved(String uid) {
        SQLiteDatabase db = new MySQLiteOpenHelper(org.robolectric.RuntimeEnvironment.getApplication(), "person.db", null, 1)
                .getWritableDatabase();
        // The uid is passed as a bound argument, and the cursor is closed once it has been
        // counted.
        Cursor c = db.rawQuery("select * from item_history where Uid = ?;", new String[]{uid});
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Binding list rows, and a movie row's save tap, leave no database open. */
    @Test
    public void rowsLeaveNoDatabaseOpen() {
        BangList b = open(BangList.class, "10", "드라마", "", "");
        row(b, 0);
        // db is reachable here because the tests share the adapter's package; it must be closed
        // once a row has been bound.
        assertFalse(((ItemAdapter_item) list(b).getAdapter()).db.isOpen());
        MBangList m = open(MBangList.class, "40", "한국영화", "", "");
        ItemAdapter_item_M movies = (ItemAdapter_item_M) list(m).getAdapter();
        View r = row(m, 0);
        assertFalse(movies.db.isOpen());
        r.findViewById(R.id.history_item).performClick();
        assertFalse(movies.db.isOpen());
    }

    /** A programme's save tap the server fails shows neither toast nor saved icon, not an earlier tap's answer. */
    @Test
    public void failedSaveIsNotShownAsSaved() {
        BangList b = open(BangList.class, "10", "드라마", "", "");
        row(b, 0).findViewById(R.id.history_item).performClick();
        // A first save that succeeds puts msg_19 on screen, so a later toast with the same text
        // could be mistaken for a new answer.
        AppHost.waitFor(() -> DeveloperKey.msg_19.equals(ShadowToast.getTextOfLatestToast()));
        int toasts = ShadowToast.shownToastCount();
        StubServer.failing = "addhistory";
        ImageView save = row(b, 1).findViewById(R.id.history_item);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Taking a snapshot of the completed count lets the wait below tell when the failed save's
        // own task has finished, not an earlier one.
        long done = pool.getCompletedTaskCount();
        save.performClick();
        AppHost.waitFor(() -> pool.getCompletedTaskCount() > done && pool.getActiveCount() == 0);
        // later(0) runs whatever the finished task posted to the main looper, before the toast
        // count and icon are checked.
        AppHost.later(0);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The icon must still be drawn from saveicon_off, since the server did not save the row.
        assertEquals(R.drawable.saveicon_off, shadowOf(save.getDrawable()).getCreatedFromResId());
    }

    /** Saves the uids in the local favourites table, as a row's save icon does. */
    private static SQLiteDatabase save(String... uids) {
        SQLiteDatabase db = new MySQLiteOpenHelper(org.robolectric.RuntimeEnvironment.getApplication(), "person.db", null, 1)
                .getWritableDatabase();
        for (String uid : uids) {
            ContentValues v = new ContentValues();
            v.put("Uid", uid);
            db.insert("item_history", null, v);
        }
        return db;
    }

    /** Runs the main looper's queued tasks one at a time (a banner that reloads itself on error never lets it go idle); gives the banner area's views. */
    private static int bannerViews(Activity a) {
        AppHost.tasks(60);
        int n = ((LinearLayout) a.findViewById(R.id.banner_container)).getChildCount();
        com.facebook.ads.AudienceNetworkAds.offline = false; // ends such a loop, so later steps can idle the looper
        ShadowLooper.idleMainLooper();
        return n;
    }

    @Test
    public void failedBannerFallsBackOnce() {
        String set = DeveloperKey.Ad_Set_banner;
        // The banner setting is static, so it is put back in finally.
        DeveloperKey.Ad_Set_banner = "FB";
        try {
            com.facebook.ads.AudienceNetworkAds.offline = true;
            assertEquals(1, bannerViews(open(BangList.class, "10", "드라마", "", "")));
            // bannerViews turns the flag off again, so it has to be set for the second screen as
            // well.
            com.facebook.ads.AudienceNetworkAds.offline = true;
            assertEquals(1, bannerViews(open(MBangList.class, "40", "한국영화", "", "")));
        } finally {
            DeveloperKey.Ad_Set_banner = set;
        }
    }

    /** Reloads page 1 while the server answers 503: the error toast, not the earlier page. */
    private static void failedReload(Activity a) {
        StubServer.failing = "json.php";
        int toasts = ShadowToast.shownToastCount();
        ((LinearLayout) a.findViewById(R.id.btnLay)).getChildAt(0).performClick();
        // The load is over once the latest progress dialog is no longer showing.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The page shown before must be cleared, not left in place, when the reload fails.
        assertEquals(0, list(a).getAdapter().getCount());
        StubServer.failing = null;
    }

    @Test
    public void failedPageLoadShowsErrorNotOldPage() {
        failedReload(open(BangList.class, "10", "드라마", "", ""));
        failedReload(open(MBangList.class, "40", "한국영화", "", ""));
    }

    /** Taps page button a, cancels its progress dialog as the back key does, taps page button b while the first load runs; the rows once both loads are over. */
    private static String twoLoads(Activity s, int a, int b) throws InterruptedException {
        StubServer.slow = "json.php";
        // Each list request takes 500 ms, so the second tap happens while the first load is still
        // running.
        StubServer.slowMs = 500;
        LinearLayout btns = s.findViewById(R.id.btnLay);
        btns.getChildAt(a - 1).performClick();
        // Cancelling the dialog is what makes the second tap possible, much as the back key would
        // close it.
        ShadowDialog.getLatestDialog().cancel();
        btns.getChildAt(b - 1).performClick();
        // The real-time sleep lets both delayed requests finish before the looper is idled to
        // deliver their results.
        Thread.sleep(2000);
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        StubServer.slow = null;
        return rows(s);
    }

    @Test
    public void twoPageLoadsAtOnceShowTheLastPage() throws Exception {
        addRows("programmes", 9, "nm", "예능 특집", 12); // variety: 4 + 12 rows, two pages of 15
        BangList b = open(BangList.class, "12", "예능", "", "");
        String shown = twoLoads(b, 2, 1);
        // Page 1 was tapped last, so its 15 rows must be shown and none of page 2's added rows.
        assertEquals(shown, 15, list(b).getAdapter().getCount());
        assertFalse(shown, shown.contains("예능 특집 12"));
        addRows("movies", 3, "title", "해외 특선", 13); // foreign films: 3 + 13 rows, two pages of 15
        MBangList m = open(MBangList.class, "41", "해외영화", "", "");
        shown = twoLoads(m, 2, 1);
        assertEquals(shown, 15, list(m).getAdapter().getCount());
        assertFalse(shown, shown.contains("해외 특선 13"));
    }

    @Test
    public void favouritesReloadReadsTheTableAgain() {
        SQLiteDatabase db = save("103", "601");
        BangList b = open(BangList.class, "", "즐겨찾기", "", "history");
        assertEquals(2, list(b).getAdapter().getCount());
        // Deleting a row directly stands for an unsave done from another screen; the open list
        // does not know of it.
        db.execSQL("delete from item_history where Uid = ?;", new Object[]{"103"}); // as the episode list's save toggle does
        // Tapping page 1 must read the table again, so only 601 is left.
        page(b, 1);
        assertEquals(rows(b), 1, list(b).getAdapter().getCount());
        // The table now holds 601 and 602, since 103 was deleted above.
        save("602");
        MBangList m = open(MBangList.class, "", "즐겨찾기", "", "history");
        assertEquals(2, list(m).getAdapter().getCount());
        row(m, 0).findViewById(R.id.history_item).performClick(); // unsaves 601
        page(m, 1);
        assertEquals(rows(m), 1, list(m).getAdapter().getCount());
        // Only 602's row should remain after the unsave and the reload.
        assertTrue(rows(m), rows(m).contains("마지막 기차"));
    }
}
