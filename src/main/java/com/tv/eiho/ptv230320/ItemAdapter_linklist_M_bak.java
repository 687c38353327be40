/*
 * Binds Items to list rows and styles each row's main button by the item's bang_nm value. Its
 * click takes one of four actions: open items.onair, download a subtitle file into the Download
 * folder on shared storage, open a link, or launch a magnet link against a metered counter. The
 * counter is DownCnt in the "notice_wdate" shared preferences; a free launch spends one, and each
 * ad-reward button adds one and calls the listener's onButton4Click. Subtitle downloads run on a
 * DownloadThread, which posts 0 or 1 to the mAfterDown handler for the final toast. The listener
 * must be set before rows are clicked, because the ad-reward paths call it directly.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ItemAdapter_linklist_M_bak extends ArrayAdapter<Items> {

    int layoutResourceId;
    private Context ctx;
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    ImageLoader imageLoader;
    String[] imageUrls;
    ViewHolder holder;
    boolean consent;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private AdView adView;
    private Integer facebookCnt = 0;

    /**
     * Base address for subtitle files; a row's download URL is this value plus "/" plus
     * items.file_01.
     */
    String fileURL = DeveloperKey.Jamak_url;
    /**
     * Assigned in getView each time external storage is mounted, and null until then; the subtitle
     * click checks for that null.
     */
    String Save_Path;
    String Save_folder = "/Download";
    /**
     * Holds only the most recently started download; starting a new one replaces the reference
     * while earlier threads keep running to completion.
     */
    DownloadThread dThread;
    ProgressBar loadingBar;

    ViewHolder viewHolder = null;
    /**
     * The same list given to super, so arrayItem.get(position) and getItem(position) return the
     * same element.
     */
    private ArrayList<Items> arrayItem;
    private Context context;
    /**
     * Null until setOnButtonClickListener is called; the bsk_nm tap checks for null, the ad-reward
     * buttons do not.
     */
    private onButtonClickListener adptCallback = null;

    public ItemAdapter_linklist_M_bak(Context context, int resource, ArrayList<Items> objects) {
        super(context, resource, objects);
        this.arrayItem = objects;
        this.context = context;
    }

    public void setOnButtonClickListener(onButtonClickListener callback) {
        adptCallback = callback;
    }

    /**
     * Returns true when the package manager knows the package name; a NameNotFoundException means
     * it is not installed and yields false.
     */
    boolean isAppInstalled(View view, String strAppPackage) {
        PackageManager packageManager = view.getContext().getPackageManager();

        try {

            packageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;



        // Recomputed on every bind, so Save_Path becomes available once storage is mounted, even
        // if an earlier bind happened without it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Save_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + Save_folder;
        }

        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.listitem_linklist, null);

            // The holder is kept as the view's tag so a recycled view can hand it back; the holder
            // field always refers to the row bound last.
            holder = new ViewHolder();

            holder.position = position;

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null element leaves the row's views as they were, including any listeners from the
        // item the view showed before.
        final Items items = arrayItem.get(position);
        if (items != null) {

            ImageView file_01 = (ImageView) view.findViewById(R.id.file_01);
            TextView item_subject = (TextView) view.findViewById(R.id.item_subject);
            Button btn2 = (Button) view.findViewById(R.id.item_subject2);
            TextView wdate_msg = (TextView) view.findViewById(R.id.wdate_msg);
            ImageView bsk_nm = (ImageView) view.findViewById(R.id.bsk_nm);
            TextView cate_nm = (TextView) view.findViewById(R.id.cate_nm);
            TextView bang_nm = (TextView) view.findViewById(R.id.bang_nm);
            TextView onair = (TextView) view.findViewById(R.id.onair);
            ImageView play3 = (ImageView) view.findViewById(R.id.chk3);
            RelativeLayout golay = (RelativeLayout) view.findViewById(R.id.golay);
            LinearLayout id_bang = (LinearLayout) view.findViewById(R.id.id_bang);




            String imgUrl = items.file_01;
            // A new ImageLoader is made for every bind, so no loader state is shared between rows
            // through this adapter.
            ImageLoader imageLoader = new ImageLoader(context);
            imageLoader.DisplayImage(imgUrl, file_01);

            Items item = getItem(position);

            btn2.setText(Html.fromHtml(items.nm));

            // bang_nm must not be null here; "info", "link" and "z_jamak" get their own styles,
            // and any other value is styled as a torrent entry.
            if (items.bang_nm.equals("info")) {
                play3.setVisibility(View.GONE);

                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info, 0, 0, 0);
                btn2.setTextColor(Color.parseColor("#e6e572"));   // 노란색
                btn2.setBackgroundResource(R.drawable.black_btn);
                btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                // info and link rows show nm as plain text, so any markup in nm appears literally,
                // unlike the HTML set a few lines above.
                btn2.setText(items.nm);
            }

            else if (items.bang_nm.equals("link")) {
                play3.setVisibility(View.GONE);

                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.link, 0, 0, 0);
                btn2.setTextColor(Color.parseColor("#ffffff"));  // 하얀색
                btn2.setBackgroundResource(R.drawable.black_btn);
                btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                btn2.setText(items.nm);
            }
            else if (items.bang_nm.equals("z_jamak")) {
                play3.setVisibility(View.GONE);

                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jamak, 0, 0, 0);
                btn2.setTextColor(Color.parseColor("#e6e572"));   // 노란색
                btn2.setBackgroundResource(R.drawable.black_btn);
                btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                // Built as HTML so the download label renders in cyan; nm is inserted unescaped,
                // so markup in nm is interpreted.
                btn2.setText(Html.fromHtml(items.nm + "      <font color='#00FFFF'>자막다운</font>"));

            }
            else {
                play3.setVisibility(View.GONE);

                btn2.setTextColor(Color.parseColor("#ffffff"));  // 하얀색
                btn2.setBackgroundResource(R.drawable.black_btn);
                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.torrent_s, 0, 0, 0);
                btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // Shows msg_01 with yong after it in cyan, e.g. msg_01 "A" and yong "B" give "A"
                // followed by a cyan "B".
                btn2.setText(Html.fromHtml(items.msg_01 + "      <font color='#00FFFF'>" + items.yong + "</font>"));


            }



           // The click re-tests bang_nm in the same order as the styling above, so each row's
           // action matches its look.
           btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (items.bang_nm.equals("info")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(items.onair);
                        intent.setData(uri);
                        v.getContext().startActivity(intent);



                    }
                    else if (items.bang_nm.equals("z_jamak")) {

                        // Only logs; the download itself is decided by the checks below.
                        Log.e("ptv0129", "자막다운 클릭=" + items.file_01 + "sdfsdf=" + items.nm);

                        // Save_Path is set only while shared storage is mounted.
                        if (Save_Path == null) {
                            Toast.makeText(v.getContext(), "저장공간을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 저장 폴더가 없으면 만든다
                        File mkDir = new File(Save_Path);
                        // mkdir creates only the last folder, so the parent storage directory must
                        // already exist.
                        if (!mkDir.exists()) {
                            mkDir.mkdir();
                        }


                        Log.e("ptv0129", "자막다운 클릭===" + fileURL + "/" + items.file_01 + "====" + Save_Path + "/" + items.nm);
                        // The target name comes from items.nm. A name such as "../x" resolves
                        // outside the Download folder, so isInsideFolder rejects it and only a log
                        // line is written.
                        File saveFile = new File(Save_Path + "/" + items.nm);
                        if (!isInsideFolder(mkDir, saveFile)) {
                            Log.e("ptv0129", "자막 파일 이름 오류=" + items.nm);
                        } else if (!saveFile.exists()) {
                            // The toast appears at once; the success or failure toast comes later
                            // from mAfterDown when the thread ends.
                            dThread = new DownloadThread(fileURL + "/" + items.file_01, Save_Path + "/" + items.nm);
                            dThread.start();
                            Toast.makeText(v.getContext(), "자막 파일을 다운로드 합니다.", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(v.getContext(), "/Download 폴더에 같은 파일이 존재 합니다.", Toast.LENGTH_SHORT).show();
                        }

                    }
                     else if (items.bang_nm.equals("link")) {
                        // Link rows whose msg_01 is "Y" or "N" only log msg_03; any other msg_01
                        // opens onair in a viewer.
                        if (items.msg_01.equals("Y") || items.msg_01.equals("N")) {
                            Log.e("torrent", "데일리 정상 링크=" + items.msg_03);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(items.onair);
                            intent.setData(uri);
                            v.getContext().startActivity(intent);
                        }
                    } else {

                        // Any one of these five package names counts as an installed client and
                        // leads to the counter dialog.
                        if (isAppInstalled(v, "com.utorrent.client")       //유토* 설치여부
                                || isAppInstalled(v, "com.utorrent.client.pro")
                                || isAppInstalled(v, "com.delphicoder.flud")
                                || isAppInstalled(v, "com.bittorrent.client")
                                || isAppInstalled(v, "hu.tagsoft.ttorrent.lite")
                        ) {

                            // Read only for the dialog text; the buttons re-read the stored value
                            // when clicked, so writes made after the dialog opened are seen.
                            Integer xxxx = ItemAdapter_linklist_M_bak.this.getContext().getSharedPreferences("notice_wdate", 0).getInt("DownCnt", 0);
                            new AlertDialog.Builder(v.getContext())
                                    .setTitle(items.nm)
                                    .setMessage(" 무료다운로드: " + xxxx + " 회 가능 \n\n 무료 다운로드 하시겠습니까?")
                                    .setIcon(android.R.drawable.ic_menu_save)
                                    .setPositiveButton("무료다운(-1)",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                    Integer xxxx = ItemAdapter_linklist_M_bak.this.getContext().getSharedPreferences("notice_wdate", 0).getInt("DownCnt", 0);

                                                    // At zero or below no launch happens; a second
                                                    // dialog offers to add one through an ad.
                                                    if (xxxx <= 0) {
                                                        new AlertDialog.Builder(v.getContext())
                                                                .setTitle("무료다운로드")
                                                                .setMessage("무료다운로드 가능횟수가 모두 소진되었습니다. \n\n" +
                                                                        "[전면광고보기(+1)] 하시면 " +
                                                                        "무료다운로드 +1회가 생깁니다.")
                                                                .setIcon(android.R.drawable.ic_menu_save)
                                                                .setPositiveButton("전면광고보기(+1)",
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                                                Integer DownCnt = ItemAdapter_linklist_M_bak.this.getContext().getSharedPreferences("notice_wdate", 0).getInt("DownCnt", 0);

                                                                                Log.e("ptv0129", "DownCnt=" + DownCnt);
                                                                                SharedPreferences.Editor editor = ItemAdapter_linklist_M_bak.this.getContext().getSharedPreferences("notice_wdate", 0).edit();

                                                                                // commit writes synchronously, e.g. a stored 0
                                                                                // becomes 1 before onButton4Click runs.
                                                                                editor.putInt("DownCnt", (DownCnt + 1));
                                                                                editor.commit();

                                                                                adptCallback.onButton4Click(items, v, position);


                                                                                dialog.dismiss();
                                                                            }
                                                                        })
                                                                .show();


                                                    } else {


                                                        // Spends one launch before opening the link, e.g. 3
                                                        // stored becomes 2.
                                                        Integer DownCnt = xxxx - 1;
                                                        SharedPreferences.Editor editor = ItemAdapter_linklist_M_bak.this.getContext().getSharedPreferences("notice_wdate", 0).edit();
                                                        editor.putInt("DownCnt", DownCnt);
                                                        editor.commit();

                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.magnet_url));
                                                        // NEW_TASK lets startActivity work from the
                                                        // adapter's context even when it is not an Activity.
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        getContext().startActivity(intent);
                                                        dialog.dismiss();

                                                    }
                                                }
                                            }
                                    ).setNegativeButton("아니요",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    /* User clicked Cancel */
                                                    dialog.dismiss();
                                                }
                                            }

                                    ).setNeutralButton("전면광고보기(+1)",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                    // Adds one regardless of the current count, e.g. 2
                                                    // becomes 3, then hands the row to onButton4Click.
                                                    Integer xxxx = ItemAdapter_linklist_M_bak.this.getContext().getSharedPreferences("notice_wdate", 0).getInt("DownCnt", 0);

                                                    Log.e("ptv0129", "DownCnt=" + xxxx);
                                                    SharedPreferences.Editor editor = ItemAdapter_linklist_M_bak.this.getContext().getSharedPreferences("notice_wdate", 0).edit();
                                                    editor.putInt("DownCnt", (xxxx + 1));
                                                    editor.commit();

                                                    adptCallback.onButton4Click(items, v, position);
                                                    dialog.dismiss();


                                                }
                                            }


                                    ).show();

                        } else {



                            // 토렌트 설치

                            new AlertDialog.Builder(v.getContext())
                                    .setTitle("uTorrent 앱이 설치되어 있지 않습니다")
                                    .setMessage("구글플레이에서 설치 하시겠습니까?")
                                    .setIcon(android.R.drawable.ic_menu_save)
                                    .setPositiveButton(android.R.string.yes,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                    // The counter lives in a static DeveloperKey field,
                                                    // so it persists across rows for the process
                                                    // lifetime. Every torrentchknum-th "yes" calls
                                                    // displayInterstitail; with torrentchknum 3 that is
                                                    // the 3rd, 6th and later clicks. torrentchknum must
                                                    // not be zero.
                                                    DeveloperKey.torrentchknumindex = (DeveloperKey.torrentchknumindex) + 1;
                                                    Log.e("torrent", "DeveloperKey.torrentchknumindex = " + DeveloperKey.torrentchknumindex);
                                                    if ((DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum == 0)) {

                                                        displayInterstitail();                     // 전면 광고 띄우기
                                                    }

                                                    Intent intent = new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse("https://play.google.com/store/apps/details?id=com.utorrent.client"));
                                                    intent.addFlags(
                                                            Intent.FLAG_ACTIVITY_NEW_TASK // 새로운 태스크를 실행한다
                                                    );
                                                    // Restricts the intent to the store app's package so
                                                    // the store listing opens there.
                                                    intent.setPackage(
                                                            "com.android.vending" // 플레이스토어 앱의 패키지명
                                                    );
                                                    getContext().startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            })
                                    .setNegativeButton(android.R.string.no,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {


                                                    /* User clicked Cancel */
                                                    dialog.dismiss();

                                                }
                                            })
                                    .show();

                            // show() returns immediately, so this log runs as soon as the dialog
                            // appears, whatever the user picks.
                            Log.e("torrent", "토렌트 깔렸네 노설치");
                        }

                    }


                }
            });


            // Copies bsk_uid and bsk_nm into static DeveloperKey fields before the callback so the
            // receiver can read them; it does nothing while no listener is set.
            bsk_nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (adptCallback != null) {
                        DeveloperKey.bsk_uid = items.bsk_uid;
                        DeveloperKey.bsk_nm = items.bsk_nm;
                        adptCallback.onButton2Click(items, v, position);
                    }

                }
            });

            // 목록 화면으로 이동
            bang_nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens ItemList for the row's list_uid, using bang_nm as the title and blank
                    // item number, search keyword and option extras.
                    Intent go = new Intent(v.getContext(), ItemList.class);
                    go.putExtra("uid", items.list_uid);
                    go.putExtra("title", items.bang_nm);
                    go.putExtra("ItemNum", "");
                    go.putExtra("searchkeyword", "");
                    go.putExtra("toption", "");
                    v.getContext().startActivity(go);
                }
            });




        }

        return view;
    }

    /**
     * Only writes a log line; no ad is shown by this method.
     */
    public void displayInterstitail() {
        Log.e("torrent", "전면 고 직전");
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The separator is appended so that
     * for base "/x/Download", "/x/Download2/f" is rejected while "/x/Download/f" is accepted. Any
     * IOException counts as outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the body at ServerUrl into LocalPath off the main thread, then sends what to
     * mAfterDown: 0 for success, 1 for failure.
     */
    class DownloadThread extends Thread {

        String ServerUrl;
        String LocalPath;

        DownloadThread(String serverPath, String localPath) {
            ServerUrl = serverPath;
            LocalPath = localPath;
        }

        @Override
        public void run() {
            URL url = null;
            int what = 0;
            try {
                url = new URL(ServerUrl);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                // getContentLength returns -1 when the length is unknown. A known length sizes the
                // buffer to the whole file, e.g. 50000 bytes gives one 50000-byte buffer, while -1
                // or 0 gives 8192.
                int filesize = conn.getContentLength();
                // 길이를 모르면 기본 크기 버퍼 사용
                byte[] tmpByte = new byte[filesize > 0 ? filesize : 8192];
                InputStream is = conn.getInputStream();
                File file = new File(LocalPath);

                FileOutputStream fos = new FileOutputStream(file);
                int read;


                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // bytes actually read.
                while ((read = is.read(tmpByte)) > 0) {
                    fos.write(tmpByte, 0, read);
                }

                // 닫아줌.
                is.close();
                fos.close();
                conn.disconnect();
            } catch (MalformedURLException e) {
                Log.e("ptv0129", "err1=" + e.getMessage());
                what = 1;
            } catch (IOException e) {
                // HTTP error responses also land here, because getInputStream throws an
                // IOException for them.
                Log.e("ptv0129", "err2=" + e.getMessage());
                e.printStackTrace();
                // 받다 만 파일은 지워야 다시 받을 수 있다
                new File(LocalPath).delete();
                what = 1;
            }
            // Runs on both outcomes, so exactly one result toast follows each started download.
            mAfterDown.sendEmptyMessage(what);
        }
    }

    /**
     * A no-argument Handler uses the looper of the thread that builds the adapter, so the toast
     * runs there rather than on the download thread.
     */
    Handler mAfterDown = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(ItemAdapter_linklist_M_bak.this.getContext(), msg.what == 0 ? "/Download 폴더에 다운로드 완료 " : "자막 다운로드에 실패했습니다.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Stored as each row's tag; this adapter sets only position.
     */
    static class ViewHolder {
        TextView subject;   // 제목
        TextView item_time2;
        Button btn1;
        Button btn2;
        Button btn3;

        int position;
    }

    /**
     * This adapter calls onButton2Click for bsk_nm taps and onButton4Click for the ad-reward
     * buttons; the other two are never called here.
     */
    public interface onButtonClickListener {
        public void onButton1Click(Items data, View v, int position);

        public void onButton2Click(Items data, View v, int position);

        public void onButton3Click(Items data, View v, int position);

        public void onButton4Click(Items data, View v, int position);
    }
}
