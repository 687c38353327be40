/*
 * Tests the two link screens: an episode's links, reached from the programme's ItemList, and a
 * movie's links, started with a movie's uid and name set in DeveloperKey. button and texts read
 * each row's link button through fresh adapter views. Row taps are checked by the intent started,
 * the dialog shown, the toast text, or the subtitle file written under Download. setUp starts the
 * stub server, loads the settings that provide torrent package names and messages, and mounts
 * shared storage. The last tests force failures: offline ad networks, a server that drops a
 * subtitle download midway, and unmounted storage.
 */
package com.tv.eiho.ptv230320;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: an episode's links (ItemLinkList) and a movie's links (ItemLinkList_M). */
@RunWith(RobolectricTestRunner.class)
public class ItemLinkListTest {

    @Before
    public void setUp() {
        AppHost.server();
        // the app's settings (torrent apps, store id, messages) come from the intro, as on a launch
        AppHost.settings();
        // the device's shared storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The rows' link buttons. */
    static Button button(ListView list, int position) {
        // getView is called with no recycled view, so each call builds a fresh row; item_subject2
        // is the button that both labels and opens the link.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.item_subject2);
    }

    static String texts(ListView list) {
        StringBuilder out = new StringBuilder();
        // One line per row, each ending in a newline, so the expected strings end with one too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(button(list, i).getText()).append('\n');
        return out.toString();
    }

    /** An episode's links, reached by tapping its row in the programme's ItemList. */
    static ItemLinkList episodeLinks() {
        // Opens the programme list for uid 101; tapping row 0's golay view leads to that episode's
        // links.
        ItemList items = ItemListTest.open("101", "사랑의 온도", "");
        AppHost.row(items, 0).findViewById(R.id.golay).performClick();
        ItemLinkList a = AppHost.follow(items, ItemLinkList.class);
        ListView list = a.findViewById(R.id.mListView);
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0);
        return a;
    }

    /** A movie's links, started as a movie row starts them (ItemAdapter_item_M). */
    static ItemLinkList_M movieLinks(String uid, String nm) {
        // The movie is chosen through DeveloperKey.uid and item_nm, set before the build so the
        // screen sees them while it loads; the intent carries the remaining extras.
        DeveloperKey.uid = uid;
        DeveloperKey.item_nm = nm;
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ItemLinkList_M.class);
        it.putExtra("uid", "-");
        it.putExtra("title", "-");
        it.putExtra("ItemNum", "0");
        it.putExtra("searchkeyword", "무한");
        it.putExtra("toption", "");
        ItemLinkList_M a = Robolectric.buildActivity(ItemLinkList_M.class, it).setup().get();
        ListView list = a.findViewById(R.id.mListView);
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0);
        return a;
    }

    static void installTorrentApp() {
        PackageInfo p = new PackageInfo();
        // torrent_04 is filled in from the server's settings, which is why setUp loads them before
        // any test installs it.
        p.packageName = DeveloperKey.torrent_04;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    @Test
    public void episodeLinkRowsAndInfoHeader() {
        ItemLinkList a = episodeLinks();
        ListView list = a.findViewById(R.id.mListView);
        String rows = texts(list);
        System.out.println(rows);
        assertEquals("사랑의 온도.E03.720p 2.3GB\n사랑의 온도 3회 다시보기\n스트리밍 링크 사망!\n", rows);
        assertEquals("사랑의 온도 3회", a.getSupportActionBar().getCustomView().<android.widget.TextView>findViewById(R.id.top_title).getText().toString());

        // The second row is a streaming link and opens straight to a VIEW intent, with no dialog.
        button(list, 1).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://vod.example.org/play/1013", view.getDataString());

        // the info header opens the episode's link
        View header = a.findViewById(R.id.infoviewlink);
        assertEquals(View.VISIBLE, header.getVisibility());
        header.findViewById(R.id.item_subject2).performClick();
        assertEquals("https://old.example.org/play/1013", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void torrentRowOpensTheTorrentApp() {
        installTorrentApp();
        ItemLinkList a = episodeLinks();
        button(a.findViewById(R.id.mListView), 0).performClick();
        // With the torrent app installed, the dialog is titled with the file name without its
        // size, and accepting starts a magnet intent and toasts msg_05_01.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("사랑의 온도.E03.720p", shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent magnet = AppHost.waitFor(() -> shadowOf(a).getNextStartedActivity());
        assertEquals("magnet:?xt=urn:btih:0000000000000000000000000000000000001013", magnet.getDataString());
        assertEquals(DeveloperKey.msg_05_01, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void torrentRowWithoutAppOffersTheStorePage() {
        ItemLinkList a = episodeLinks();
        button(a.findViewById(R.id.mListView), 0).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Without the app, the dialog title is msg_06, and accepting opens the torrent client's
        // Play Store page.
        assertEquals(DeveloperKey.msg_06, shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = AppHost.waitFor(() -> shadowOf(a).getNextStartedActivity());
        assertEquals("https://play.google.com/store/apps/details?id=com.utorrent.client", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void movieInfoLinkSubtitleAndTorrentRows() throws Exception {
        // Granting the media permission lets the subtitle download start without the permission
        // prompt tested below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        installTorrentApp();
        ItemLinkList_M a = movieLinks("601", "서울의 밤");
        ListView list = a.findViewById(R.id.mListView);
        String rows = texts(list);
        System.out.println(rows);
        assertEquals("영화정보 : 서울의 밤\n서울의 밤 바로보기\n601.srt 자막다운\nNight.of.Seoul.2021.1080p 1.0GB\n", rows);

        button(list, 0).performClick();
        assertEquals("https://movie.example.org/info/601", shadowOf(a).getNextStartedActivity().getDataString());
        button(list, 1).performClick();
        assertEquals("https://vod.example.org/movie/601", shadowOf(a).getNextStartedActivity().getDataString());

        // the subtitle comes from the server into Download
        File srt = new File(Environment.getExternalStorageDirectory(), "Download/601.srt");
        // The file is deleted first so the tap downloads it rather than reporting that it exists.
        srt.delete();
        button(list, 2).performClick();
        assertEquals("자막 파일을 다운로드 합니다.", ShadowToast.getTextOfLatestToast());
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("/Download 폴더에 다운로드 완료"));
        // Byte equality with the stub server's file shows the whole body was written to Download.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/jamak/601.srt").toPath()),
                Files.readAllBytes(srt.toPath()));
        // A second tap finds the file already there and only toasts, without downloading again.
        button(list, 2).performClick();
        assertEquals("/Download 폴더에 같은 파일이 존재 합니다.", ShadowToast.getTextOfLatestToast());

        button(list, 3).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("magnet:?xt=urn:btih:0000000000000000000000000000000000000601",
                AppHost.waitFor(() -> shadowOf(a).getNextStartedActivity()).getDataString());
    }

    @Test
    public void subtitleWithoutStoragePermissionAsksForItFirst() {
        ItemLinkList_M a = movieLinks("602", "마지막 기차");
        ListView list = a.findViewById(R.id.mListView);
        File srt = new File(Environment.getExternalStorageDirectory(), "Download/602.srt");
        srt.delete();
        button(list, 2).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the dialog requests the media permission; since it is never granted, no file
        // is written even after more looper time.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.later(100);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        AppHost.later(500);
        assertFalse(srt.exists());
    }

    /** How many AdMob loading spinners the screens have shown. */
    static int adSpinners() {
        int n = 0;
        // getShownDialogs keeps every dialog shown during the test, so callers compare the count
        // before and after rather than read it alone.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog && "광고 로딩중입니다.".equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage()))) n++;
        return n;
    }

    /** The episode links, then the movie links. */
    static final List<Supplier<Activity>> LINK_SCREENS = Arrays.asList(ItemLinkListTest::episodeLinks, () -> movieLinks("601", "서울의 밤"));

    @Test
    public void failedBannerIsNotAddedAgainAndAgain() {
        com.facebook.ads.AudienceNetworkAds.offline = true;
        for (Supplier<Activity> open : LINK_SCREENS) {
            Activity a = open.get();
            // A long run of pending work gives a banner that re-adds itself after each failure the
            // chance to add more than one child.
            AppHost.tasks(2000);
            assertEquals(1, ((LinearLayout) a.findViewById(R.id.banner_container)).getChildCount());
        }
    }

    @Test
    public void failingInterstitialsStopAfterTheFallbackFails() {
        com.facebook.ads.AudienceNetworkAds.offline = true;
        com.google.android.gms.ads.MobileAds.offline = true;
        for (Supplier<Activity> open : LINK_SCREENS) {
            open.get();
            int before = adSpinners();
            // Facebook is tried until its retries are used up, then AdMob; AdMob failing too ends it
            AppHost.waitFor(() -> { AppHost.later(100); return adSpinners() > before; });
            // Another 60 s of looper time must add no spinner, so after AdMob fails once nothing
            // is loaded again.
            AppHost.later(60000);
            assertEquals(before + 1, adSpinners());
        }
    }

    /** A subtitle download whose connection drops midway is reported as failed and leaves no partial file to block a retry. */
    @Test
    public void droppedSubtitleDownloadIsNotReportedDone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        String jamak = DeveloperKey.Jamak_url;
        // A one-connection server on a free loopback port stands in for the subtitle host for this
        // test.
        try (ServerSocket drop = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = drop.accept()) {
                    // The request is read first, so the reply is written only after the client has
                    // sent it.
                    s.getInputStream().read(new byte[4096]);
                    // The reply declares chunked encoding and sends one 0x10 (16-byte) chunk, then
                    // closes without the final zero-length chunk, so the body ends early.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n10\r\n1\n00:00:01,000 -\r\n".getBytes("UTF-8"));
                } catch (IOException e) {
                    // the test then times out
                }
            }).start();
            // Jamak_url is a shared static and is restored in finally.
            DeveloperKey.Jamak_url = "http://127.0.0.1:" + drop.getLocalPort() + "/jamak";
            ItemLinkList_M a = movieLinks("601", "서울의 밤");
            File srt = new File(Environment.getExternalStorageDirectory(), "Download/601.srt");
            srt.delete();
            button(a.findViewById(R.id.mListView), 2).performClick();
            // Waits for any toast after the start message; it must be the failure message, and no
            // partial file may remain.
            AppHost.waitFor(() -> !"자막 파일을 다운로드 합니다.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("자막 다운로드에 실패했습니다.", ShadowToast.getTextOfLatestToast());
            assertFalse(srt.exists());
        } finally {
            DeveloperKey.Jamak_url = jamak;
        }
    }

    /** With no shared storage mounted, a subtitle tap says so instead of crashing the screen. */
    @Test
    public void subtitleWithoutStorageSaysSo() {
        // With shared storage unmounted, a subtitle tap must only toast, and the screen must stay
        // open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ItemLinkList_M a = movieLinks("601", "서울의 밤");
        button(a.findViewById(R.id.mListView), 2).performClick();
        assertEquals("저장공간을 사용할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
