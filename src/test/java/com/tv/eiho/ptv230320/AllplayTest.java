/*
 * Tests the Allplay basket screen by driving it from ItemList. Each test opens an ItemList for a
 * programme and taps one of its action-bar buttons. It then starts the Allplay intent that
 * ItemList sent, under Robolectric, and reads the rows back through AppHost. setUp reuses
 * ItemListTest's own setUp, so the ItemListTest helpers find the state they rely on. loaded blocks
 * until the list adapter has rows, because Allplay fills them after it is created.
 */
package com.tv.eiho.ptv230320;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the basket screen Allplay, with the collected items or all of a programme's episodes. */
@RunWith(RobolectricTestRunner.class)
public class AllplayTest {

    @Before
    public void setUp() {
        new ItemListTest().setUp();
    }

    static Allplay loaded(Allplay a) {
        ListView list = a.findViewById(R.id.mListView);
        // The supplier returns a Boolean, so waitFor keeps running the looper until the count is
        // above zero, and fails after 10 s if it never is.
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0);
        return a;
    }

    @Test
    public void basketListsCollectedItemsAndOpensTheirLinks() {
        ItemList items = ItemListTest.open("101", "사랑의 온도", "");
        // Rows 0 and 2 of the episode list are basketed, so the basket must end up with exactly
        // two entries.
        ItemListTest.basket(items, 0, R.id.damgi);
        ItemListTest.basket(items, 2, R.id.damgi);
        items.getSupportActionBar().getCustomView().findViewById(R.id.damgilist).performClick();
        Allplay a = loaded(AppHost.follow(items, Allplay.class));
        ListView list = a.findViewById(R.id.mListView);
        String rows = AppHost.rows(a);
        System.out.println(rows);
        assertEquals(2, list.getAdapter().getCount());
        // The rows start with the titles ending in 3회 and then 1회, in that order.
        assertTrue(rows.startsWith("사랑의 온도 3회"));
        assertTrue(rows.split("\n")[1].startsWith("사랑의 온도 1회"));

        // Row 1 is the 1회 row; its golay view sends Allplay on to ItemLinkList for that episode.
        list.getAdapter().getView(1, null, list).findViewById(R.id.golay).performClick();
        ItemLinkList links = AppHost.follow(a, ItemLinkList.class);
        ListView linkList = links.findViewById(R.id.mListView);
        AppHost.waitFor(() -> linkList.getAdapter().getCount() > 0);
        assertEquals("사랑의 온도 1회 다시보기",
                ItemLinkListTest.button(linkList, 1).getText().toString());
    }

    @Test
    public void playAllListsTheProgrammesEpisodes() {
        ItemList items = ItemListTest.open("102", "바람의 집", "");
        items.getSupportActionBar().getCustomView().findViewById(R.id.item_allplay).performClick();
        Allplay a = loaded(AppHost.follow(items, Allplay.class));
        String rows = AppHost.rows(a);
        System.out.println(rows);
        // rows ends every row with a newline, and split drops the trailing empty string, so
        // "a\nb\n" gives two parts, one per episode.
        assertEquals(2, rows.split("\n").length);
        assertTrue(rows.startsWith("바람의 집 2회"));
        assertTrue(rows.contains("바람의 집 1회"));
    }

    @Test
    public void emptyBasketStaysWithAToast() {
        ItemList items = ItemListTest.open("101", "사랑의 온도", "");
        View button = items.getSupportActionBar().getCustomView().findViewById(R.id.icon_number_round);
        // With nothing basketed, the tap may only show a toast; getNextStartedActivity staying
        // null proves that no screen was started.
        button.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        Intent next = shadowOf(items).getNextStartedActivity();
        assertNull(next);
    }
}
