/*
 * Shows a server-fetched list of basket entries with a custom action bar, game shortcut buttons
 * and banner ads. onCreate reads the launching intent's extras, wires up the action bar and bottom
 * buttons, then calls addDummyData, which binds the ListView adapter to arrayItem and starts
 * initOperation. Its background step calls uploadData, which leaves the raw response in the shared
 * field resultof. Its main-thread step parses that JSON into Items, refreshes the adapter and puts
 * the entry count in the title. A per-item button toggles a row in the local SQLite table
 * item_history, and one-second delayed handlers pick the banner source from DeveloperKey settings.
 */
package com.tv.eiho.ptv230320;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields here are shared between the main thread and AsyncTask worker threads; resultof in
 * particular is written by the network helpers and read by both onPostExecute methods.
 */
public class BskList extends AppCompatActivity {

    private ImageView notice_img;
    private TextView topf;
    private LinearLayout adWrapper = null;
    /**
     * Created in addDummyData; onCreate registers the item-button callback on it afterwards, so
     * that registration has to stay after the addDummyData call.
     */
    private ItemAdapter_bsklist adapter_item;
    private Button[] btns;
    private Button close;
    private ListView list;
    /**
     * Backing list for adapter_item; onPostExecute appends parsed Items to it on the main thread
     * and then notifies the adapter.
     */
    private ArrayList<Items> arrayItem = new ArrayList<Items>();
    private Items item;
    /**
     * Passed to initOperation as its second argument; the request URL itself always asks for a
     * page size of 300.
     */
    private int psize= 10;
    /**
     * The page number uploadData puts into the request URL; onCreate resets it to 1 before the
     * first fetch.
     */
    private int cur_page = 1;
    private ProgressDialog pd;
    private String AdCheck_outAll = "Y";
    private String MainDownfile_01;
    private String MainDownurl;
    private String MainDownAdCheck_outAll = "Y";
    private int noOfBtns;
    /**
     * Raw response text from the last successful HTTP request, null until one succeeds. A failed
     * request leaves it as it was, and both onPostExecute methods test it for null to choose
     * between an error path and parsing.
     */
    private String resultof = null;
    private String title;
    private String searchkeyword = "";
    private String ItemNum = "";
    private String toption;
    private String bsk_uid;
    private String cate_uid;
    private String cate;
    private String gl_num;
    /**
     * gl_num and gl_totalpage are set from the JSON keys 'num' and 'totalpage'; gl_num appears in
     * the title as the entry count.
     */
    private String gl_totalpage;
    private TextView notice;

    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    boolean consent;
    SQLiteDatabase db;
    MySQLiteOpenHelper helper;

    private ProgressDialog progressDialog;
    /**
     * Written as the closing multipart delimiter in every request body sent by the helpers below.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    private static final String TAG = "GCM";

    //facebook 광고
    private NativeAd nativeAd;
    private Integer facebookCnt = 0;
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Filled by IngiComunity from the headline JSON and read when the headline is tapped.
     */
    private String co_uid = "", co_subject = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the ad SDK before facebook_banner creates any AdView.
        AudienceNetworkAds.initialize(this);

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle.
        cate_uid = intent.getExtras().getString("cate_uid");
        title = intent.getExtras().getString("title"); // 타이틀
        searchkeyword = intent.getExtras().getString("searchkeyword"); // 검색 조건
        toption = intent.getExtras().getString("toption"); // 넘버링
        bsk_uid = intent.getExtras().getString("bsk_uid"); // 엄마바스켓 uid
        cate = intent.getExtras().getString("cate"); // 엄마바스켓 카테고리 uid
        // Replaces the default title with the custom abs_layout view, whose children are looked up
        // further down through getCustomView().
        ActionBar ab = getSupportActionBar();
        ab.setCustomView(R.layout.abs_layout);
        ab.setIcon(R.drawable.transicon);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setDisplayHomeAsUpEnabled(false);
        setContentView(R.layout.activity_main);


        cur_page = 1; // 초기화
        // Needs the layout set above because it looks up mListView and btnLay, and it creates
        // adapter_item, which setOnButtonClickListener uses below. The request runs
        // asynchronously, so onPostExecute runs on the main thread only after onCreate returns,
        // and topf is assigned by then.
        addDummyData(1);

        View view = getSupportActionBar().getCustomView();
        TextView tv = (TextView) view.findViewById(R.id.damgi_count);
        // The badge shows how many uids DeveloperKey.ArrDamgi_Uid currently holds.
        tv.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        topf = (TextView) view.findViewById(R.id.top_title);
        // Title choice runs in order. A non-empty search keyword wins, then toption 'history'
        // shows the title as HTML. If ItemNum is empty, the logo image is shown and the text
        // hidden; otherwise the title gets an ' ep:' suffix. A successful fetch later overwrites
        // this text with the count-bearing form.
        if (!searchkeyword.equals("")) topf.setText("\u5360\ufffd??????????????????????????????????????????????\u5360\uc3d9\uc619(" + gl_num + "):" + searchkeyword);
        else if (toption.equals("history")) topf.setText(Html.fromHtml(title));
        else if (ItemNum.equals("")) {
            // 탑캐스트
            ImageView titleLogo = (ImageView) view.findViewById(R.id.logo);
            titleLogo.setVisibility(View.VISIBLE);
            titleLogo.setImageResource(R.drawable.title_cast);
            topf.setVisibility(View.GONE);
        } else topf.setText(Html.fromHtml(title + " ep:" + ItemNum));
        ImageView logo = (ImageView) view.findViewById(R.id.logo);
        // Tapping the logo closes the activity with a horizontal exit animation.
        logo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.none, R.anim.horizon_exit);
            }
        });
        Button damgilist = (Button) view.findViewById(R.id.damgilist);
        ImageView damgilist2 = (ImageView) view.findViewById(R.id.icon_number_round);
        // The round badge icon and the button below behave the same. With at least one stored uid,
        // Allplay opens in 'damgi' mode with the count in its title; with none, only a toast
        // appears.
        damgilist2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
                    Intent pintent = new Intent(getApplication(), Allplay.class);
                    pintent.putExtra("uid", "0");
                    pintent.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
                    pintent.putExtra("toption", "damgi");
                    pintent.putExtra("searchkeyword", "");
                    startActivity(pintent);
                } else { // 북마크가 없으면
                    String s = "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619";
                    Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                }
            }
        });
        damgilist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
                    Intent pintent = new Intent(getApplication(), Allplay.class);
                    pintent.putExtra("uid", "0");
                    pintent.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
                    pintent.putExtra("toption", "damgi");
                    pintent.putExtra("searchkeyword", "");
                    startActivity(pintent);
                } else { // 북마크가 없으면
                    String s = "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619";
                    Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView listbtn = (ImageView) view.findViewById(R.id.drawerbtn);
        // The drawer button is reused as a back arrow that just finishes the activity.
        listbtn.setImageResource(R.drawable.awwor);
        listbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        Button gongyu = (Button) view.findViewById(R.id.gongyu);
        gongyu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens NoticeList for uid 230; CLEAR_TOP finishes any activities above an
                // existing NoticeList in this task instead of stacking a second copy on top.
                Intent pintent = new Intent(getApplication(), NoticeList.class);
                pintent.putExtra("uid", "230");
                pintent.putExtra("title", "?\u5360\uc3d9\uc619\u5360\ufffd?????????????????????????????????????????????");
                pintent.putExtra("searchkeyword", "");
                pintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 이렇게 해줘야 하나만 생겨요
                startActivity(pintent);
            }
        });
        Button searchbtn = (Button) view.findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogFragment newFragment = new SearchPopup();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });


        //Bottom btn
        final Button btn_co = (Button) findViewById(R.id.btn_co);

        // Each game button is hidden only when its DeveloperKey flag is exactly 'N'. Its text and
        // click handler are set either way, and any other flag value leaves it visible.
        if (DeveloperKey.game_btn_yn_03.equals("N")) {
            btn_co.setVisibility(View.GONE);

        }

        btn_co.setText(DeveloperKey.game_btn_title_03);

        btn_co.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent pintent = new Intent(getApplication(), dog.class);
                pintent.putExtra("playoption", "1");   // 무슨게임이냐

                startActivity(pintent);

            }
        });


        final Button btn_ru = (Button) findViewById(R.id.btn_ru);

        if (DeveloperKey.game_btn_yn_02.equals("N")) {
            btn_ru.setVisibility(View.GONE);

        }

        btn_ru.setText(DeveloperKey.game_btn_title_02);

        btn_ru.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Log.e("ptv0129", "BskList 경품룰렛 클릭");

                Intent pintent = new Intent(BskList.this, index.class);
                pintent.putExtra("subject", "이벤트 룰렛");
                // The registration id is attached with '?', so game_btn_url_02 must not already
                // contain a query string.
                pintent.putExtra("url", DeveloperKey.game_btn_url_02 + "?reg_id=" + DeveloperKey.reg_id);

                startActivity(pintent);

            }
        });


        final Button btn_gugudan = (Button) findViewById(R.id.btn_gugudan);

        if (DeveloperKey.game_btn_yn_01.equals("N")) {
            btn_gugudan.setVisibility(View.GONE);

        }
        btn_gugudan.setText(DeveloperKey.game_btn_title_01);

        btn_gugudan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent pintent = new Intent(getApplication(), index3.class);
                pintent.putExtra("subject", "포인트슬롯");
                // Same '?reg_id=' rule as the roulette button: game_btn_url_01 must not already
                // carry a query string.
                pintent.putExtra("url", DeveloperKey.game_btn_url_01 + "?reg_id=" + DeveloperKey.reg_id);

                startActivity(pintent);

            }
        });

        // Adapter 가 parsing 버튼클릭에 대한 callback 이벤트를 받음

        adapter_item.setOnButtonClickListener(new ItemAdapter_bsklist.onButtonClickListener() {

            // 바스켓
            @Override
            public void onButton2Click(Items item, View view, final int position) {
                // Opens the BskCatePop dialog; the tapped item and its position are not passed to
                // it.
                DialogFragment newFragment = new BskCatePop();
                newFragment.show(getFragmentManager(), "datePicker");

            }

            // 메모장
            @Override
            public void onButton3Click(Items item, View view, final int position) {
                ImageView view_history_item = (ImageView) view.findViewById(R.id.history_item);

                // Opens person.db at schema version 1 through MySQLiteOpenHelper on each tap of
                // this button.
                helper = new MySQLiteOpenHelper(BskList.this, "person.db", null, 1);
                db = helper.getWritableDatabase();

                ContentValues values = new ContentValues();
                // Query the table to verify that your data is persistent.
                String savedUid = "";
                // A lookup by Uid decides the branch. A match deletes the row and shows
                // saveicon_off; no match inserts the item and shows saveicon_on. Example: the
                // first tap on uid 42 inserts a row, and a second tap on the same item deletes it.
                String myCountQuery = "select * from item_history where Uid = ?;";
                Cursor cursor = db.rawQuery(myCountQuery, new String[]{String.valueOf(item.uid)});
                if (cursor.moveToFirst()) {
                    // Column index 1 is the second column of item_history; a non-empty value there
                    // marks the item as already saved.
                    savedUid = cursor.getString(1);
                }
                cursor.close();

                if (!savedUid.equals("")) {
                    Toast.makeText(getApplication(), "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
                    view_history_item.setImageResource(R.drawable.saveicon_off);
                    String sql = "delete from item_history where Uid = ?;";
                    db.execSQL(sql, new Object[]{item.uid});

                } else {
                    Toast.makeText(getApplication(), "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 \u7570\ubdc2\uc619? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
                    view_history_item.setImageResource(R.drawable.saveicon_on);
                    // These keys must match item_history's column names; SQLiteDatabase.insert
                    // returns -1 rather than throwing when the insert fails.
                    values.put("Uid", item.uid);
                    values.put("img", item.file_01);
                    values.put("subject", item.nm);
                    values.put("time", item.time);
                    values.put("cate", item.cate_top_msg);
                    values.put("playid", item.url);
                    // Insert the row.
                    db.insert("item_history", null, values);
                }


            }

            // 에디트
            @Override
            public void onButton1Click(Items item, View view, final int position) {


            }

            // 뷰
            @Override
            public void onButton4Click(Items item, View view, final int position) {

            }
        });

        /// 푸쉬를 받은경우
        Uri uri = this.getIntent().getData();
        // A data URI with a 'uid' query parameter opens ItemList for that uid, using 'nm' as the
        // title, while this activity stays underneath.
        if (uri != null) {
            String puid_01 = uri.getQueryParameter("uid");
            String puid_title = uri.getQueryParameter("nm");
            if (puid_01 != null) {
                Intent pintent = new Intent(getApplication(), ItemList.class);
                pintent.putExtra("uid", puid_01);
                pintent.putExtra("title", puid_title);
                pintent.putExtra("searchkeyword", "");
                startActivity(pintent);
            }
        }

        // 하단 여백으로 오는 고질적인 문제
        boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
        // With neither a permanent menu key nor a hardware back key, the spacer is made INVISIBLE,
        // which hides it but still keeps its layout space.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            ImageView spacepad = (ImageView) findViewById(R.id.spacepad);
            spacepad.setVisibility(View.INVISIBLE);
        }

        // 하단 광고 FB
        Handler handler01 = new Handler();
        // After one second the banner source comes from Ad_Set_banner. 'FB' and 'mint' load the
        // Audience Network banner, 'wad' and 'appodeal' call appodeal_banner, and any other value
        // loads nothing.
        handler01.postDelayed(new Runnable() {
            public void run() {
                // facebook
                if (DeveloperKey.Ad_Set_banner.equals("wad")) {
                    appodeal_banner();
                } else if (DeveloperKey.Ad_Set_banner.equals("FB")) {
                    facebook_banner();
                } else if (DeveloperKey.Ad_Set_banner.equals("appodeal")) {
                    appodeal_banner();
                } else if (DeveloperKey.Ad_Set_banner.equals("mint")) {
                    facebook_banner();
                }
            }
        }, 1000);
        //상단 메인 전면
        Handler handler02 = new Handler();
        // rewardYN 'Y' is tested before any Ad_Set_full value. Only the 'FB' branch acts, by
        // logging, and the last test reads FullBannerIN instead of Ad_Set_full.
        handler02.postDelayed(new Runnable() {
            public void run() {
                // facebook
                if (DeveloperKey.rewardYN.equals("Y")) {

                } else if (DeveloperKey.Ad_Set_full.equals("wad")) {

                } else if (DeveloperKey.Ad_Set_full.equals("FB")) {
                    Log.e("ptv0129", "facebook 전면 호출 시작");
                } else if (DeveloperKey.Ad_Set_full.equals("appodeal")) {
                } else if (DeveloperKey.Ad_Set_full.equals("mint")) {
                } else if (DeveloperKey.FullBannerIN.equals("mintM")) {
                }
            }
        }, 1000);


    }


    private void appodeal_banner() {     // 배너광고
    }

    private void facebook_banner() { // 배너광고
        // A 50dp-high banner using the placement id in DeveloperKey.FB_banner; it is added to
        // banner_container before loading, so it takes its place once filled.
        adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ptv0129", "(BskList) facebook 배너 실패  appodeal_banner() 호출");
                // A load failure falls back to appodeal_banner.
                appodeal_banner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("ptv0129", "(BskList) facebook 배너 onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("ptv0129", "(BskList) facebook 배너 onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("ptv0129", "(BskList) facebook 배너 onLoggingImpression");
            }

        };
        adContainer.addView(adView);
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);


    }

    private void initAds() {
    }

    public void displayInterstitail() {

    }

    public void aed_callback() {
        finish();

    }

    public void aed2_callback() {
    }

    /**
     * Shows a cancelable progress dialog, binds a fresh adapter over arrayItem, starts
     * initOperation on the thread pool and adds the footer button. The page argument reaches
     * initOperation, but uploadData builds its URL from cur_page.
     */
    protected void addDummyData(int page) {


        // Canceling only dismisses the dialog; the fetch keeps running, and onPostExecute
        // dismisses the dialog on each of its paths.
        pd = ProgressDialog.show(this, "", DeveloperKey.msg_01, true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                pd.dismiss();
            }
        });
        list = (ListView) findViewById(R.id.mListView);
        adapter_item = new ItemAdapter_bsklist (this, R.layout.listitem_bsklist, arrayItem);
        list.setAdapter(adapter_item);
        // get Items
        new initOperation(page, psize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Btnfooter(1, 1);
    }


    /**
     * Converts dp to pixels using the screen density; for example, 5 dp on a density-2.0 screen
     * gives 10.0, which callers truncate to int.
     */
    private float convertDpPixel(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Appends total_page buttons labeled 1 to total_page to btnLay, each 5 dp square with zero
     * margins. With the call Btnfooter(1, 1), one button labeled '1' is added.
     */
    private void Btnfooter(int h_page, int total_page) {
        noOfBtns = total_page;
        LinearLayout ll = (LinearLayout) findViewById(R.id.btnLay);

        int btnWidth = (int) convertDpPixel(5);
        int btnHeight = (int) convertDpPixel(5);
        int zeroPx = (int) convertDpPixel(0);
        btns = new Button[noOfBtns];
        for (int i = 0; i < btns.length; i++) {
            btns[i] = new Button(this);
            btns[i].setBackgroundResource(R.drawable.black_btn);
            btns[i].setTextAppearance(this, R.style.ButtonText);
            btns[i].setText("" + (i + 1));
            // 0 dp converts to 0 at any density, so the number label is drawn at zero size inside
            // the small button.
            btns[i].setTextSize(zeroPx);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            lp.setMargins(zeroPx, zeroPx, zeroPx, zeroPx);
            ll.addView(btns[i], lp);

        }
    }


    /**
     * from holds the page number passed by addDummyData. doInBackground only triggers uploadData,
     * and onPostExecute, which runs on the main thread, reads the shared resultof.
     */
    private class initOperation extends AsyncTask<String, Void, String> {
        int from = 0, to = 0;
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        initOperation(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // Send data
            uploadData(from);
            // The return value is ignored; the outcome travels through resultof instead.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // null means no request has succeeded yet, so a toast is shown and the dialog closed
            // without touching the list.
            if (resultof == null) {
                Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619\u5360\ufffd????????????????????????????????????????????? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619. ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619 \u4e8c\uc1f1\uaf6d?\u5360\uc3d9\uc619.", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            } else {
                try {
                    Log.e("resultof", resultof);
                    // Expects an object holding a 'data' array plus 'num' and 'totalpage'. A
                    // missing key throws a JSONException, and the catch below only dismisses the
                    // dialog and prints the trace.
                    JSONObject jsonOBJ = new JSONObject(resultof);
                    // getting JSON Array node
                    JSONArray array = jsonOBJ.getJSONArray("data");
                    gl_num = jsonOBJ.getString("num");
                    gl_totalpage = jsonOBJ.getString("totalpage");
                    // When num is "0" the array is skipped. Otherwise each element needs uid, nm,
                    // img and bang_item_cnt, and new Items are appended after any already in
                    // arrayItem.
                    if (!gl_num.equals("0")) {

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonOBJ2 = array.getJSONObject(i);
                            item = new Items(jsonOBJ2.getString("uid"), jsonOBJ2.getString("nm"), jsonOBJ2.getString
                                    ("img"),jsonOBJ2.getString("bang_item_cnt"));
                            arrayItem.add(item);
                        }
                    }

                    // 추가된 dataset으로 화면을 갱신합니다. 이 메서드는 반드시 ui 스레드에서 수행되어야 합니다.
                    adapter_item.notifyDataSetChanged();

                    // 셀프 광고 상단
                    if (DeveloperKey.SelfAdChk.equals("Y")) {
                        // When SelfAdChk is 'Y', banerimg is shown, loaded from SelfAdBImg, and a
                        // tap opens SelfAdUrl in whatever app handles ACTION_VIEW for it.
                        final ImageView ad = findViewById(R.id.banerimg);
                        ad.setVisibility(View.VISIBLE);
                        String url = DeveloperKey.SelfAdBImg;
                        new ImageLoader(getApplication()).DisplayImage(url, ad);

                        ad.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.SelfAdUrl));
                                startActivity(intent);
                            }
                        });

                    }
                    // The title now carries the count. For example, title 'Toys', num '12' and no
                    // keyword give 'Toys(12)', while keyword 'car' gives 'Toys(12):car'.
                    if (!searchkeyword.equals("")) topf.setText(Html.fromHtml(title + "(" + gl_num + "):" + searchkeyword));
                    else {
                        // 바스켓 타이틀
                        topf.setText(Html.fromHtml(title + "(" + gl_num + ")"));
                    }
                    pd.dismiss();

                } catch (JSONException e) {
                    pd.dismiss();
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    //http, content type 형태로 서버로 데이터 전송
    private void uploadData(int page) {
        // Runs on the AsyncTask worker thread. It writes an empty multipart closing delimiter as
        // the body and, on HTTP 200, stores the whole response as a string in resultof. Other
        // status codes and IO errors are only logged, leaving resultof unchanged.
        try {
            // '&page=' is appended, so FORM_TARGET_URL_BskList must already contain a query
            // string; the page number sent is cur_page, not the page argument.
            final String upLoadUrl1 = DeveloperKey.FORM_TARGET_URL_BskList + "&page=" + cur_page + "&pagesize=300";
            URL url = new URL(upLoadUrl1);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //송수신 가능하도록 설정
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            //header 설정
            // 대화연결 유지(keep-alive)
            conn.setRequestProperty("Connection", "Keep-Alive");

            // Content-Type: multipart/form-data boundary=======
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
            // Opening the output stream starts the request; getResponseCode below then completes
            // it and waits for the reply.
            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

            outputStream.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--" + "\r\n");

            outputStream.writeBytes("\r\n");

            // 응답 코드
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //ByteArrayOutputStream : 바이트로 데이터를 처리합니다.
                byte[] buffer = new byte[1024]; //버퍼의 처리는 내부적으로 처리되나 여기에서는 1024바이트씩 처리한다. 필요에 따라 성능을 위해 변경
                int read;
                // Reads to end of stream in 1024-byte chunks, so the whole body is held in memory
                // before it is converted.
                while ((read = is.read(buffer)) != -1) { //read는 읽혀지는 바이트의 길이. 끝에 도달하면 -1리턴
                    baos.write(buffer, 0, read); //버퍼에 있는 내용을 baos에 저장합니다.
                }
                byte[] fileArray = baos.toByteArray();
                baos.close();
                is.close();
                //서버쪽 결과값을 받기 위한 스트림
                Log.e("LOG2", new String(fileArray));  //서버 응답 코드
                // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
                // Android.
                resultof = new String(fileArray);
            } else {
                //응답 실패시
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
            }
        } catch (MalformedURLException e) {
            Log.e("erroe_upload", "error_MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload", "error_IOException");
            e.printStackTrace();
        }

    }

    //http, content type 형태로 서버로 데이터 전송
    private void uploadDataNotice(String url) {
        // Same exchange as uploadData, but as a POST to the caller-supplied URL, storing a 200
        // response in the same resultof field.
        try {
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            //송수신 가능하도록 설정
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Post 형태의 전송이기 때문에 캐시 사용은 안함
            conn.setUseCaches(false);
            //전송 방식은 POST
            conn.setRequestMethod("POST");
            //header 설정
            // 대화연결 유지(keep-alive)
            conn.setRequestProperty("Connection", "Keep-Alive");

            // Content-Type: multipart/form-data boundary=======
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

            outputStream.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--" + "\r\n");

            outputStream.writeBytes("\r\n");

            // 응답 코드
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //ByteArrayOutputStream : 바이트로 데이터를 처리합니다.
                byte[] buffer = new byte[1024]; //버퍼의 처리는 내부적으로 처리되나 여기에서는 1024바이트씩 처리한다. 필요에 따라 성능을 위해 변경
                int read;
                while ((read = is.read(buffer)) != -1) { //read는 읽혀지는 바이트의 길이. 끝에 도달하면 -1리턴
                    baos.write(buffer, 0, read); //버퍼에 있는 내용을 baos에 저장합니다.
                }
                byte[] fileArray = baos.toByteArray();
                baos.close();
                is.close();
                //서버쪽 결과값을 받기 위한 스트림
                Log.e("LOG2", new String(fileArray));  //서버 응답 코드
                resultof = new String(fileArray);
            } else {
                //응답 실패시
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
            }
        } catch (MalformedURLException e) {
            Log.e("erroe_upload", "error_MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload", "error_IOException");
            e.printStackTrace();
        }

    }

    /**
     * Fetches a single headline. doInBackground calls CoInfoData, and onPostExecute parses 'uid'
     * and 'subject' from resultof into the firstranktitle view and makes it tappable.
     */
    private class IngiComunity extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            CoInfoData(DeveloperKey.FORM_TARGET_URL_IngiComu);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // resultof is shared with the list fetch, so it is non-null here whenever either
            // request has succeeded. When it is null, a centered toast is shown and the activity
            // closes.
            if(resultof==null){
                final Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }else{
                try {

                    JSONObject obj = new JSONObject(resultof);

                    co_uid =  obj.getString("uid");
                    co_subject =  obj.getString("subject");

                    TextView headline = (TextView) findViewById(R.id.firstranktitle);
                    // Selecting the TextView lets marquee ellipsizing scroll, if the layout
                    // enables it.
                    headline.setSelected(true);
                    headline.setText(Html.fromHtml(obj.getString("subject")));
                    Log.e("ptv0129", "커뮤니티 한줄 가져오기="+obj.getString("subject"));

                    headline.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            Intent pintent = new Intent(getApplication(), co_view.class);
                            pintent.putExtra("uid", co_uid);
                            pintent.putExtra("title", co_subject);
                            pintent.putExtra("ItemNum", "");
                            pintent.putExtra("searchkeyword", "");
                            pintent.putExtra("toption", "headline");
                            // '&uid=' is appended, so webview_co_list must already contain a query
                            // string.
                            String listurl = DeveloperKey.webview_co_list + "&uid=" + co_uid;
                            pintent.putExtra("url", listurl);
                            startActivity(pintent);

                        }
                    });



                }catch(JSONException e){

                    Log.e("ptv0129", "커뮤니티 한줄 가져오기= 실패"+e.toString());

                    e.printStackTrace();
                }


            }




        }
    }

    /**
     * Same GET exchange as uploadData, sent to the given URL plus the registration id, storing a
     * 200 response in resultof.
     */
    private void CoInfoData(String url) {
        try {
            // "&reg_id=" is appended, so the given url must already contain a query string.
            final String upLoadUrl1 = url + "&reg_id="+ DeveloperKey.reg_id;
            Log.e("ptv0129", upLoadUrl1);
            URL url1 = new URL(upLoadUrl1);
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            //송수신 가능하도록 설정
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            //header 설정
            // 대화연결 유지(keep-alive)
            conn.setRequestProperty("Connection", "Keep-Alive");

            // Content-Type: multipart/form-data boundary=======
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

            outputStream.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--" + "\r\n");

            outputStream.writeBytes("\r\n");

            // 응답 코드
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //ByteArrayOutputStream : 바이트로 데이터를 처리합니다.
                byte[] buffer = new byte[1024]; //버퍼의 처리는 내부적으로 처리되나 여기에서는 1024바이트씩 처리한다. 필요에 따라 성능을 위해 변경
                int read;
                while ((read = is.read(buffer)) != -1) { //read는 읽혀지는 바이트의 길이. 끝에 도달하면 -1리턴
                    baos.write(buffer, 0, read); //버퍼에 있는 내용을 baos에 저장합니다.
                }
                byte[] fileArray = baos.toByteArray();
                baos.close();
                is.close();
                //서버쪽 결과값을 받기 위한 스트림
                Log.e("LOG2", new String(fileArray));  //서버 응답 코드
                resultof = new String(fileArray);
            } else {
                //응답 실패시
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url1));
            }
        } catch (MalformedURLException e) {
            Log.e("erroe_upload", "error_MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload", "error_IOException");
            e.printStackTrace();
        }

    }

    /**
     * Concatenates printStackTrace output for the throwable and then for each cause in turn.
     * Causes that printStackTrace already includes therefore appear again in their own block.
     */
    private String getStackTrace(final Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        Throwable t = throwable;
        while (t != null) {
            t.printStackTrace(pw);
            t = t.getCause();
        }
        String tstr = sw.toString();
        pw.close();
        return tstr;
    }

    /**
     * Once installed as a thread's handler, it starts IntroActivity with CLEAR_TOP on an uncaught
     * exception; it neither rethrows nor ends the process itself.
     */
    class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("torrent", "  ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619\u8adb\uc496\uae6e");
            Intent restartIntent = new Intent(getApplication(), IntroActivity.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 이렇게 해줘야 하나만 생겨요
            startActivity(restartIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly, without calling the superclass handler.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
