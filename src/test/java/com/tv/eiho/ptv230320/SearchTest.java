/*
 * Opens the search dialog from BskList's action-bar button, enters a keyword, submits it, and
 * follows into SearchList to check its title count, its rows and where each row leads. search()
 * chains the steps. openSearch finds the dialog fragment by its tag, the keyword goes into
 * content_edit, and button2 submits. AppHost.follow then picks up the started SearchList, and a
 * wait holds until its title no longer begins with Searching. setUp starts the server before every
 * test, and host() builds a fresh BskList for each.
 */
package com.tv.eiho.ptv230320;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.tv.eiho.ptv230320.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the search dialog, its results in SearchList, and a result opening its links. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        AppHost.server();
    }

    /** Opens the search dialog from a list screen's search button (here the broadcaster list). */
    private static DialogFragment openSearch(BskList host) {
        // The search button sits in the action bar's custom view, not in the activity layout.
        host.getSupportActionBar().getCustomView().findViewById(R.id.searchbtn).performClick();
        // Commits the dialog's pending show now; without this, the lookup by tag just below could
        // give null.
        host.getFragmentManager().executePendingTransactions();
        // The search dialog is registered under the tag datePicker, so this lookup depends on that
        // exact tag.
        return (DialogFragment) host.getFragmentManager().findFragmentByTag("datePicker");
    }

    private static BskList host() {
        return Robolectric.buildActivity(BskList.class, AppHost.menuIntent(BskList.class, "0", "방송국", "", "")).setup().get();
    }

    private static SearchList search(BskList host, String keyword) {
        DialogFragment pop = openSearch(host);
        ((EditText) pop.getDialog().findViewById(R.id.content_edit)).setText(keyword);
        pop.getDialog().findViewById(R.id.button2).performClick();
        SearchList list = AppHost.follow(host, SearchList.class);
        // The title starts with Searching until the results arrive; after that it holds the count
        // and the keyword.
        AppHost.waitFor(() -> !((TextView) list.getSupportActionBar().getCustomView().findViewById(R.id.top_title))
                .getText().toString().startsWith("Searching"));
        return list;
    }

    @Test
    public void searchShowsResultsAndOpensTheirLinks() {
        SearchList s = search(host(), "서울");
        ListView lv = s.findViewById(R.id.mListView);
        // The title format is the count in parentheses followed by the keyword; this keyword must
        // yield 5 results.
        assertEquals("검색(5):서울", ((TextView) s.getSupportActionBar().getCustomView().findViewById(R.id.top_title)).getText().toString());
        assertEquals(5, lv.getAdapter().getCount());
        String all = "";
        // The rows are concatenated and checked by content, so the order of the results does not
        // matter here.
        for (int i = 0; i < 5; i++) all += AppHost.screen(row(s, i));
        assertTrue(all, all.contains("서울 로맨스 2회") && all.contains("서울 로맨스 1회") && all.contains("서울의 밤")
                && all.contains("서울 로맨스.E01.720p"));

        // an episode row drawn into a recycled movie row shows its broadcast again
        View recycled = lv.getAdapter().getView(0, row(s, 4), lv);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.id_bang).getVisibility());
        assertTrue(AppHost.screen(recycled).contains("방송중"));

        // the movie row (last) opens the movie links for its uid
        row(s, 4).findViewById(R.id.golay).performClick();
        // The movie row sets DeveloperKey.uid and item_nm and starts ItemLinkList_M at once, so no
        // wait is needed here.
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(ItemLinkList_M.class.getName(), next.getComponent().getClassName());
        assertEquals("601", DeveloperKey.uid);
        assertEquals("서울의 밤", DeveloperKey.item_nm);

        // an episode link row asks the server, then opens the episode links
        row(s, 0).findViewById(R.id.golay).performClick();
        // getNextStartedActivity gives null until the start happens after the server answers, so
        // the wait holds until a non-null intent comes back.
        next = AppHost.waitFor(() -> shadowOf(s).getNextStartedActivity());
        assertEquals(ItemLinkList.class.getName(), next.getComponent().getClassName());
        assertEquals("1082", DeveloperKey.uid);
        assertEquals("서울 로맨스 2회", DeveloperKey.item_nm);
    }

    @Test
    public void blankKeywordGivesToastAndStaysOpen() {
        BskList host = host();
        DialogFragment pop = openSearch(host);
        ((EditText) pop.getDialog().findViewById(R.id.content_edit)).setText("   ");
        // Input of only spaces counts as blank. The expected result is a toast, the dialog still
        // showing, and no activity started.
        pop.getDialog().findViewById(R.id.button2).performClick();
        // Gives the work posted by the click time to run before the checks below.
        AppHost.later(10);
        assertEquals("검색어를 입력하세요", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.getDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void keywordWithoutResultsShowsZero() {
        // A keyword with no match must still open SearchList with a count of 0 and an empty list,
        // and must not finish it.
        SearchList s = search(host(), "없는검색어");
        assertEquals("검색(0):없는검색어", ((TextView) s.getSupportActionBar().getCustomView().findViewById(R.id.top_title)).getText().toString());
        assertEquals(0, ((ListView) s.findViewById(R.id.mListView)).getAdapter().getCount());
        assertFalse(s.isFinishing());
    }
}
