package com.tv.eiho.ptv230320;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 14 (notices: gongyu button, main screen's notice line) and 15 (community: headline, co_view, co). */
@RunWith(RobolectricTestRunner.class)
public class NoticeCommunityTest {

    /** The list rows a screen shows, one a line. */
    private static String rows(Activity a) {
        AppHost.waitFor(() -> AppHost.list(a).getAdapter() != null && AppHost.list(a).getAdapter().getCount() > 0);
        return AppHost.rows(a);
    }

    private static View bar(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    /** A list screen started as the side menu starts it. */
    private static Activity listScreen(Class<? extends Activity> type) {
        Intent it = AppHost.menuIntent(type, type == MBangList.class ? "40" : "10", "드라마", "", "")
                .putExtra("uid", "101").putExtra("ItemNum", "");
        return Robolectric.buildActivity(type, it).setup().get();
    }

    @Test
    public void gongyuOpensTheNoticeList() {
        AppHost.server();
        MainActivity main = AppHost.launch();
        bar(main, R.id.gongyu).performClick();
        NoticeList notices = AppHost.follow(main, NoticeList.class);
        String shown = rows(notices);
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
            View gongyu = a.findViewById(R.id.gongyu) != null ? a.findViewById(R.id.gongyu) : bar(a, R.id.gongyu);
            gongyu.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(type.getName(), NoticeList.class.getName(), next.getComponent().getClassName());
            assertEquals("230", next.getStringExtra("uid"));
            assertTrue(rows(Robolectric.buildActivity(NoticeList.class, next).setup().get()).contains("서버 점검 안내"));
        }
    }

    @Test
    public void noticeLineOpensTheListItNames() {
        AppHost.server();
        MainActivity main = AppHost.launch();
        TextView notice = main.findViewById(R.id.notice);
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
        assertEquals(DeveloperKey.webview_co_list + "&uid=3", post.getIntent().getStringExtra("url"));
        assertEquals("룰렛 1등 후기", ((TextView) bar(post, R.id.top_title)).getText().toString());

        post.onBackPressed();
        co community = AppHost.follow(post, co.class);
        String shown = rows(community);
        assertTrue(shown, shown.contains("서비스 이용 안내") && shown.contains("구구단 기록 공유"));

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
        assertNull(shadowOf(post).getNextStartedActivity());
    }

    /** Binding the community list's rows leaves no database open. */
    @Test
    public void communityRowsLeaveNoDatabaseOpen() {
        AppHost.server();
        Activity c = listScreen(co.class);
        rows(c);
        assertFalse(((ItemAdapter_co) AppHost.list(c).getAdapter()).db.isOpen());
    }
}
