/*
 * Shows one page of a server-side item list in a ListView, with a header bar, bottom game buttons
 * and a banner ad. onCreate reads the intent extras, wires the header and the buttons, and calls
 * addDummyData(1). That call clears arrayItem and starts initOperation, whose background step runs
 * uploadData. uploadData builds the request from the extras and cur_page, or, when toption is
 * "history", from the uids in the local item_history table. onPostExecute parses the JSON "data",
 * "num" and "totalpage" fields into Items, builds the page buttons once and highlights the current
 * one. Every background task takes a lock on the activity and reads its response through the
 * shared resultof field, so their requests run one at a time.
 */
package com.tv.eiho.ptv230320;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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

public class MBangList extends AppCompatActivity {

    private static final String TAG = "GCM";
    /**
     * cate_uid, title, bsk_uid and cate come from the intent extras. They are passed on unchanged
     * when the reload button restarts this screen, and cate_uid, bsk_uid and cate go into the list
     * request URL.
     */
    private String cate_uid;
    private String title;
    private String bsk_uid;
    private String cate;
    private ProgressDialog pd;
    /**
     * Backs adapter_item_M. addDummyData clears it and onPostExecute refills it, so it only ever
     * holds the page last loaded.
     */
    private ArrayList<Items> arrayItem;
    private ItemAdapter_item_M adapter_item_M;
    /**
     * Scratch slot for the Items object being built in onPostExecute; each parsed row overwrites
     * it before it is added to arrayItem.
     */
    private Items item;
    private ImageView notice_img;
    private TextView notice;
    private Button close;
    /**
     * Set only by Btnfooter. Until the first successful parse noOfBtns stays 0 and btns stays
     * null, so the highlight loop in onPostExecute runs zero times.
     */
    private int noOfBtns;
    private Button[] btns;
    private ListView list;
    private InterstitialAd interstitialAd;

    private AdView adView;
    private NativeAd nativeAd;
    private Integer facebookCnt = 0; //페이스북 광고용 카운트
    private LinearLayout adWrapper=null;
    private String searchkeyword = "";
    /**
     * The value "history" switches uploadData to the local item_history table and makes removing a
     * saved item also drop its row from the list.
     */
    private String toption;
    /**
     * Reassigned on every history lookup or toggle, each time with a new MySQLiteOpenHelper on
     * "person.db" version 1.
     */
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    /**
     * Comma-joined Uid values from item_history, rebuilt by uploadData on each history load; rows
     * with Uid 12 and 40 give "12,40".
     */
    private String sum_uid ="";
    /**
     * Passed to initOperation as its page size, while the non-history request URL itself carries
     * pagesize=15.
     */
    private int psize = 10;
    /**
     * 1-based page number that uploadData puts in the request URL; the page buttons set it before
     * they load a page.
     */
    private int cur_page = 1;
    private String AdCheck_outAll = "Y";
    private String MainDownAdCheck_outAll = "Y";
    private String MainDownfile_01;
    private String MainDownurl;
    /**
     * One response buffer shared by CoInfoData, uploadDataNotice and uploadData. It is only
     * assigned on HTTP 200. Each task sets it to null before its request and hands on what is left,
     * so a task gets null when its own request failed.
     */
    private String resultof = null;
    private TextView topf;
    private ProgressDialog progressDialog;
    /**
     * Raw strings from the JSON "num" (total item count) and "totalpage" fields of the last parsed
     * page.
     */
    private String gl_num;
    private String gl_totalpage;
    private String ItemNum = "";
    /**
     * "Y" until the first page has been parsed, so the page buttons are built once per activity
     * instance.
     */
    private String frist_chk = "Y";
    /**
     * Written by IngiComunity after it parses the headline, and read later by that headline's
     * click listener.
     */
    private String co_uid = "";
    private String co_subject ="";
    boolean consent;

    /**
     * Used by CoInfoData; uploadDataNotice and uploadData write the same boundary text inline.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad SDK is initialised here, before facebook_banner can create an AdView one second
        // later.
        AudienceNetworkAds.initialize(this);
        Log.e("ptv0129","여기는 MbangList");
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so this screen expects to be started with these
        // six extras, as the reload button does.
        cate_uid = intent.getExtras().getString("cate_uid");
        title = intent.getExtras().getString("title");
        searchkeyword = intent.getExtras().getString("searchkeyword");
        toption = intent.getExtras().getString("toption");
        bsk_uid = intent.getExtras().getString("bsk_uid");
        cate = intent.getExtras().getString("cate");

        if(cate_uid.equals("43")){
        }else if(cate_uid.equals("44")){
        }
        // The custom header layout is installed before setContentView, and headerview is later
        // taken from it with getCustomView().
        ActionBar actionbar = getSupportActionBar();
        actionbar.setCustomView(R.layout.abs_layout);
        actionbar.setIcon(R.drawable.transicon);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setDisplayHomeAsUpEnabled(false);
        setContentView(R.layout.activity_main);
        // Reset so the first load requests page 1.
        cur_page = 1;

        // The self-promotion banner is shown only when SelfAdChk is "Y". Its image comes from
        // SelfAdBImg, and a tap opens SelfAdUrl with ACTION_VIEW.
        if(DeveloperKey.SelfAdChk.equals("Y")){
            final ImageView banerimg = (ImageView)findViewById(R.id.banerimg);
            banerimg.setVisibility(View.VISIBLE);
            String totalPath=DeveloperKey.SelfAdBImg;
            ImageLoader imageLoader=new ImageLoader(getApplication());
            imageLoader.DisplayImage(totalPath, banerimg);

            banerimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.SelfAdUrl));
                    startActivity(intent);
                }
            });
        }
        // The adapter holds a reference to arrayItem, so later changes to the list show up after
        // notifyDataSetChanged.
        arrayItem = new ArrayList<Items>();
        list = (ListView)findViewById(R.id.mListView);
        adapter_item_M = new ItemAdapter_item_M(this, R.layout.listitem_item_m, arrayItem);
        list.setAdapter(adapter_item_M);
        // First load of page 1. addDummyData empties arrayItem on every call, so
        // each page replaces the list instead of adding to it.
        addDummyData(cur_page);     // 최초 가져오기
        View headerview = getSupportActionBar().getCustomView();
        TextView damgi_count = (TextView) headerview.findViewById(R.id.damgi_count);
        // The header badge shows how many uids DeveloperKey.ArrDamgi_Uid holds when the screen is
        // created; it is not refreshed later here.
        damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        topf = (TextView) headerview.findViewById(R.id.top_title);

        // For cate_uid 40 to 44 a logo image replaces the text title and topf is hidden. Any other
        // value keeps topf, which onPostExecute fills with the title and item count.
        if(cate_uid.equals("40")) {
            ((ImageView) headerview.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
            ((ImageView) headerview.findViewById(R.id.logo)).setImageResource(R.drawable.title_movie01);
            topf.setVisibility(View.GONE);
        }else if (cate_uid.equals("41")){
            ((ImageView) headerview.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
            ((ImageView) headerview.findViewById(R.id.logo)).setImageResource(R.drawable.title_movie1);
            topf.setVisibility(View.GONE);
        }else if(cate_uid.equals("42")){
            ((ImageView) headerview.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
            ((ImageView) headerview.findViewById(R.id.logo)).setImageResource(R.drawable.title_ani);
            topf.setVisibility(View.GONE);
        }else if(cate_uid.equals("43")){
            ((ImageView) headerview.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
            ((ImageView) headerview.findViewById(R.id.logo)).setImageResource(R.drawable.title_ingim);
            topf.setVisibility(View.GONE);
        }else if(cate_uid.equals("44")){
            ((ImageView) headerview.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
            ((ImageView) headerview.findViewById(R.id.logo)).setImageResource(R.drawable.title_update);
            topf.setVisibility(View.GONE);
        }

        ((ImageView) headerview.findViewById(R.id.logo)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the logo closes the screen and plays the horizontal exit animation, with
                // R.anim.none for the screen that comes back.
                finish();
              overridePendingTransition(R.anim.none, R.anim.horizon_exit);
            }
        });

        // When its flag is "N" the button is hidden, but it still gets its text and listener.
        Button btn_ru = (Button) findViewById(R.id.btn_ru);
        if(DeveloperKey.game_btn_yn_02.equals("N")){
            btn_ru.setVisibility(View.GONE);
        }
        btn_ru.setText(DeveloperKey.game_btn_title_02);
        btn_ru.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //하단 버튼 이벤트
                Log.e("ptv0129","MBangList 경품룰렛 클릭");
                // The URL is built as game_btn_url_02 plus "?reg_id=", so that URL is expected to
                // carry no query string of its own.
                Intent i=new Intent(MBangList.this, index.class);
                i.putExtra("subject", "이벤트 룰렛");
                i.putExtra("url", DeveloperKey.game_btn_url_02+"?reg_id="+DeveloperKey.reg_id);
                startActivity(i);
            }
        });

        Button btn_gugudan = (Button) findViewById(R.id.btn_gugudan);
        if(DeveloperKey.game_btn_yn_01.equals("N")){
            btn_gugudan.setVisibility(View.GONE);
        }
        btn_gugudan.setText(DeveloperKey.game_btn_title_01);
        // Opens index3 with game_btn_url_01 plus "?reg_id=" and the device reg_id, in the same way
        // as the button above.
        btn_gugudan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //하단 버튼 이벤트
                Intent intent=new Intent(getApplication(), index3.class);
                intent.putExtra("subject", "포인트슬롯");
                intent.putExtra("url", DeveloperKey.game_btn_url_01+"?reg_id="+DeveloperKey.reg_id);
                startActivity(intent);
            }
        });


        // The damgilist button and the round number icon both run the same logic. They open
        // Allplay with toption "damgi" and uid "0" when ArrDamgi_Uid is non-empty, and show a
        // toast otherwise.
        final Button damgilist = (Button) headerview.findViewById(R.id.damgilist);
        ImageView btn_daim_plus = (ImageView) headerview.findViewById(R.id.icon_number_round);
        btn_daim_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DeveloperKey.ArrDamgi_Uid.size() > 0) {
                    Intent i = new Intent(getApplication(), Allplay.class);
                    i.putExtra("uid", "0");
                    i.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
                    i.putExtra("toption", "damgi");
                    i.putExtra("searchkeyword", "");
                    startActivity(i);
                }else{
                    Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
                }
            }
        });


        damgilist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DeveloperKey.ArrDamgi_Uid.size() > 0) {
                    Intent i = new Intent(getApplication(), Allplay.class);
                    i.putExtra("uid", "0");
                    i.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
                    i.putExtra("toption", "damgi");
                    i.putExtra("searchkeyword", "");
                    startActivity(i);
                }else{
                    Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The drawer button is given an arrow image and works as back: it finishes this screen.
        ImageView drawerbtn = (ImageView) headerview.findViewById(R.id.drawerbtn);
        drawerbtn.setImageResource(R.drawable.awwor);
        drawerbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Reload starts a new instance of this activity with the same six extras and finishes this
        // one, so the list, page buttons and frist_chk all start fresh.
        ImageView reload = (ImageView) headerview.findViewById(R.id.reload);
        reload.setVisibility(View.VISIBLE);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("torrent", "?\u5360\uc3d9\uc619\u6fe1\uc493\ud02c\u5360\ufffd??????????????????????????");
                Intent i = new Intent(MBangList.this, MBangList.class);
                i.putExtra("cate_uid", cate_uid);
                i.putExtra("title", title);
                i.putExtra("bsk_uid", bsk_uid);
                i.putExtra("cate", cate);
                i.putExtra("searchkeyword",searchkeyword);
                i.putExtra("toption", toption);
                startActivity(i);
                finish();
            }
        });

        // Opens NoticeList for uid "230" with FLAG_ACTIVITY_CLEAR_TOP, so an existing NoticeList
        // in the back stack is brought forward and the screens above it are closed.
        Button gongyu = (Button) headerview.findViewById(R.id.gongyu);
        gongyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplication(), NoticeList.class);
                i.putExtra("uid", "230");
                i.putExtra("title", "?\u5360\uc3d9\uc619\u5360\ufffd??????????????????????????");
                i.putExtra("searchkeyword", "");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        ((Button) headerview.findViewById(R.id.searchbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search dialog is a framework DialogFragment shown through
                // getFragmentManager(), not the support fragment manager.
                SearchPopup dialog = new SearchPopup( );
                dialog.show( getFragmentManager( ), "datePicker" );
            }
        });


        // Row button callbacks from the adapter: button 2 opens the BskCatePop dialog, button 3
        // toggles the row in item_history, and buttons 1 and 4 do nothing.
        adapter_item_M.setOnButtonClickListener (new ItemAdapter_item_M.onButtonClickListener(){
            public void onButton1Click(Items items, View v, int position) {

            }
            public void onButton2Click(Items items, View v, int position) {

                BskCatePop dialog = new BskCatePop();
                dialog.show( getFragmentManager( ), "datePicker" );

            }
            public void onButton3Click(Items items, View v, int position) {


                ImageView history_item = (ImageView) v.findViewById(R.id.history_item);
                // The database is opened and queried on the main thread each time the button is
                // tapped.
                helper = new MySQLiteOpenHelper(MBangList.this, "person.db", null, 1);
                db = helper.getWritableDatabase();

                ContentValues values = new ContentValues();

                String savedUid = "";
                String sql = "select * from item_history where Uid = ?;";
                Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(items.uid)});
                // Column 1 of item_history is read as the Uid, the same index uploadData uses.
                // When no row matches, savedUid stays "" and the item counts as not saved.
                if(cursor.moveToFirst()){
                    savedUid = cursor.getString(1);
                }

                cursor.close();

                // Not saved yet: insert the row and switch the icon on. Already saved: delete it
                // and switch the icon off. Each tap therefore flips the state.
                if(savedUid.equals("")){
                    Log.e("torrent", "\u5360\ufffd??????????????????????????="+ items.uid);
                    Toast.makeText(getApplication(), "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 \u7570\ubdc2\uc619? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
                    history_item.setImageResource(R.drawable.saveicon_on);
                    // These six columns are the ones uploadData later reads back by index, with
                    // the Uid at column 1.
                    values.put("Uid", items.uid);
                    values.put("img", items.file_01);
                    values.put("subject", items.nm);
                    values.put("time", items.time);
                    values.put("cate", items.cate_top_msg);
                    values.put("playid", items.url);
                    db.insert("item_history", null, values);
                }else{
                    Toast.makeText(getApplication(), "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
                    history_item.setImageResource(R.drawable.saveicon_off);


                    String resetsql = "delete from item_history where Uid = ?;";

                    // The uid is passed as a bound argument rather than pasted into the SQL text.
                    db.execSQL(resetsql, new Object[]{String.valueOf(items.uid)});


                    // In the history view the removed row is also taken out of arrayItem at the
                    // tapped position, so the list matches the table without a reload. Other views
                    // keep the row and only change the icon.
                    if(toption.equals("history")) {
                        arrayItem.remove(position);
                        adapter_item_M.notifyDataSetChanged();


                    }
                }
            }
            public void onButton4Click(Items items, View v, int position) {

            }
        });


        // A launch URI that carries a uid query parameter opens ItemList for that uid, with nm as
        // its title. This screen still loads its own list underneath.
        Uri data = this.getIntent().getData();
        if (data != null) {
            String uid = data.getQueryParameter("uid");
            String nm = data.getQueryParameter("nm");

            if (uid != null) {
                Intent i = new Intent(getApplication(), ItemList.class);
                i.putExtra("uid",uid);
                i.putExtra("title",nm);
                i.putExtra("searchkeyword","");
                startActivity(i);
            }
        }

        Handler delayHandler = new Handler();
        // Banner setup waits 1000 ms on the main thread. "FB" loads the Audience Network banner,
        // "wad" and "appodeal" call appodeal_banner, and any other value shows no banner.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //광고 설정 하기
                if(DeveloperKey.Ad_Set_banner.equals("wad")){
                  appodeal_banner();
                }else if(DeveloperKey.Ad_Set_banner.equals("FB")){
                    facebook_banner();
                }else if(DeveloperKey.Ad_Set_banner.equals("appodeal")){
                    appodeal_banner();
                }
            }
        }, 1000);

        // Like the other bottom buttons, it is hidden when its flag is "N" and opens dog with
        // playoption "1".
        Button btn_co = (Button) findViewById(R.id.btn_co);
        if(DeveloperKey.game_btn_yn_03.equals("N")){
            btn_co.setVisibility(View.GONE);
        }
        btn_co.setText(DeveloperKey.game_btn_title_03);

        btn_co.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //하단 버튼 이벤트
                Intent intent=new Intent(getApplication(), dog.class);
                intent.putExtra("playoption", "1");
                startActivity(intent);
            }
        });

    }


    /**
     * Loads one community headline into the firstranktitle view and makes it open co_view. A
     * failed request shows a connection toast and closes the whole screen.
     */
    private class IngiComunity extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... arg0) {
            // The lock on the activity lets resultof be cleared, filled by CoInfoData and read
            // back before any other task's request can write it.
            synchronized (MBangList.this) { resultof = null; CoInfoData(DeveloperKey.FORM_TARGET_URL_IngiComu); return resultof; } //데이타 읽기
        }
        @Override
        protected void onPostExecute(String resultof) {
            // Null means CoInfoData got no HTTP 200 or hit an exception, because only a 200
            // response assigns resultof.
            if(resultof == null){
                Toast toast = Toast.makeText(getApplication(),  "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }else {
                try {
                    JSONObject jobj = new JSONObject(resultof);
                    // getString throws JSONException when "uid" or "subject" is missing. The catch
                    // below then only logs, and the headline keeps its layout text with no click
                    // listener.
                    co_uid = jobj.getString("uid");
                    co_subject = jobj.getString("subject");
                    TextView text = (TextView) findViewById(R.id.firstranktitle);
                    // setSelected(true) is what makes a TextView set up for marquee ellipsizing
                    // start scrolling.
                    text.setSelected(true);
                    text.setText(Html.fromHtml(jobj.getString("subject")));
                    Log.e("ptv0129","커뮤니티 한줄 가져오기="+jobj.getString("subject"));
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The headline opens co_view with the saved co_uid and co_subject and
                            // a URL built as webview_co_list plus "&uid=".
                            Intent intent = new Intent(getApplication(), co_view.class);
                            intent.putExtra("uid", co_uid);
                            intent.putExtra("title", co_subject);
                            intent.putExtra("ItemNum", "");
                            intent.putExtra("searchkeyword", "");
                            intent.putExtra("toption", "headline");
                            intent.putExtra("url", DeveloperKey.webview_co_list+"&uid="+co_uid);
                            startActivity(intent);

                        }
                    });

                } catch (JSONException e) {
                    Log.e("ptv0129","커뮤니티 한줄 가져오기= 실패"+e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches GetUrl with reg_id added. GetUrl must already hold a query string, because
     * "&reg_id=" is appended. The caller runs this off the main thread.
     */
    private void CoInfoData(String GetUrl) {
        try {
            Log.e("ptv0129",GetUrl+"&reg_id="+DeveloperKey.reg_id);
            // reg_id is added with "&", which is why GetUrl must already contain a "?" query part.
            URL connectUrl = new URL(GetUrl+"&reg_id="+DeveloperKey.reg_id);

            HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
            // The connection is opened for output and the body written below is only a closing
            // multipart boundary, so the request carries no form fields.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);



            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
            dos.writeBytes("\r\n");


            // getResponseCode sends the request and blocks until the status line arrives, which is
            // why this must stay off the main thread.
            int responseCode=conn.getResponseCode();
            if(responseCode==HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                // The body is copied in 1024-byte chunks until read returns -1 at end of stream. A
                // 3000-byte reply takes three reads: 1024, 1024 and 952.
                while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.close();
                is.close();


                // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
                // Android.
                String response = new String(byteData);
                Log.e("LOG2",response);
                resultof = response;
            } else {
                // A non-200 status is only logged and resultof stays null, so the caller treats it
                // like a network failure.
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, connectUrl));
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
     * Creates a 50 dp high banner, adds it to banner_container and loads it. On error it hands on
     * to appodeal_banner().
     */
    private void facebook_banner(){
        // The placement id comes from DeveloperKey.FB_banner, and the banner is fixed at 50 dp
        // high.
        adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);
        // The AdView is added to banner_container before loading, so the container holds the view
        // even when the load fails.
        LinearLayout adviewLayout = (LinearLayout) findViewById(R.id.banner_container);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ptv0129","(ItemList)  facebook 배너 실패  appodeal_banner() 호출");
                // On any load error this falls back to appodeal_banner.
                appodeal_banner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("ptv0129","(ItemList)  facebook 배너 onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("ptv0129","(ItemList)  facebook 배너 onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("ptv0129","(ItemList) facebook 배너 onLoggingImpression");
            }
        };

        // Add the ad view to your activity layout
        adviewLayout.addView(adView);

        // The listener is attached through the load config, so it only receives events for this
        // one load.
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);
    }



    private void appodeal_banner(){

    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * Adds one numbered button per page to btnLay; a totalpage of 3 gives buttons "1", "2" and
     * "3", and 0 adds none. Sizes and margins come from DeveloperKey dp values converted to
     * pixels. It runs once per screen because frist_chk is cleared right after the call.
     */
    private void Btnfooter(int page, int totalpage){
        noOfBtns  = totalpage;
        LinearLayout btnLay = (LinearLayout) findViewById(R.id.btnLay);
        btns = new Button[noOfBtns];

        for (int i = 0; i < noOfBtns; i++) {
            btns[i] = new Button(this);
            btns[i].setBackgroundResource(R.drawable.black_btn);
            btns[i].setTextAppearance(this, R.style.ButtonText);

            // Labels are 1-based while the array index is 0-based; button i shows i + 1.
            btns[i].setText(i+1+"");
            btns[i].setTextSize((int) convertDpPixel(DeveloperKey.paging_font));
            // Width and height come from DeveloperKey.paging_width and paging_height, converted
            // from dp to pixels and truncated to int.
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams((int) convertDpPixel(DeveloperKey.paging_width), (int) convertDpPixel(DeveloperKey.paging_height));
            lparams.setMargins((int) convertDpPixel(5), (int) convertDpPixel(5), (int) convertDpPixel(0), (int) convertDpPixel(4));
            btnLay.addView(btns[i], lparams);

            final int j = i;
            btns[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cur_page is set before the load because uploadData reads cur_page, not the
                    // page passed in; button index 1 sets cur_page to 2 and loads page 2.
                    cur_page = j + 1;
                    addDummyData(j + 1); // 다시 가져오기
                }
            });
        }
    }
    /**
     * Converts dp to pixels with the screen density. At density 2.0, a value of 5 returns 10.0,
     * and callers cast the result to int, dropping any fraction.
     */
    private float convertDpPixel(int value){
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }


    //페이징 목록 더 가져오기
    protected void addDummyData(final int from_page) {

        // The dialog can be cancelled, but cancelling only dismisses it: the task keeps running
        // and still fills the list. Each call replaces pd, and onPostExecute dismisses whichever
        // dialog is current.
        this.pd = ProgressDialog.show(this, "", DeveloperKey.msg_01, true, true,
                new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog_i) {
                        pd.dismiss();
                    }
                });

        int page_size = psize;
        // The list is cleared before the request starts, so the old page disappears at once and
        // stays empty if the request fails.
        arrayItem.clear();
        // The ListView is looked up again and the same adapter is reattached, which resets the
        // list view over the now-empty data.
        list = (ListView)findViewById(R.id.mListView);
        list.setAdapter(adapter_item_M);

        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queueing behind them; only its request waits for one this screen already has running.
        // uploadData builds its URL from cur_page, not from from_page, so callers set cur_page first.
        (task = new initOperation(from_page,  page_size)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private initOperation task; // the latest page load
    /**
     * Loads one page. The background step fetches the text under the activity lock, and
     * onPostExecute parses it on the main thread into arrayItem, the title and the page buttons.
     */
    private class initOperation extends AsyncTask<String, Void, String> {
        int from = 0;
        int to = 0;
        JSONObject jobj = null;
        JSONArray jsonArray = null;

        /**
         * from is the requested page and to is the page size; doInBackground hands only from to
         * uploadData.
         */
        initOperation(int from_page, int page_size) {
            from = from_page;
            to = page_size;
        }
        @Override
        protected void onPreExecute(){
        }

        @Override
        protected String doInBackground(String... arg0) {

            // Same pattern as the other tasks: clear, request and read resultof while holding the
            // activity lock, so a parallel task's reply cannot be read in its place.
            synchronized (MBangList.this) { resultof = null; uploadData(from); return resultof; } //데이타 읽기
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        //서버에서 넘어온 데이타를 JSON으로 변환해서 처리 하기
        @Override
        protected void onPostExecute(String resultof) {
            if (task != this) return; // a later page load took over the list

            // 4. JSON 으로 파싱
            if(resultof == null){
                // A failed request only shows a toast. The dialog is still dismissed below and the
                // list stays empty.
                Toast.makeText(getApplicationContext(),"?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619\u5360\ufffd?????????????????????????? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619. ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619 \u4e8c\uc1f1\uaf6d?\u5360\uc3d9\uc619.", Toast.LENGTH_SHORT).show();
            }else {
                try {
                    Log.e("resultof", resultof);
                    // The reply must be a JSON object with a "data" array plus "num" and
                    // "totalpage" strings; if any is missing, parsing stops in the catch below.
                    JSONObject jobj = new JSONObject(resultof);
                    JSONArray jsonArray = jobj.getJSONArray("data");
                    // Both values are kept as strings; totalpage is parsed to int only for
                    // Btnfooter, where a non-numeric value would throw NumberFormatException,
                    // which this catch does not handle.
                    gl_num = jobj.getString("num");
                    gl_totalpage = jobj.getString("totalpage");

                    // Page buttons are built from the first page that parses; later loads reuse
                    // them and only change their highlight.
                    if(frist_chk == "Y"){
                        Btnfooter(cur_page, Integer.parseInt(gl_totalpage));
                        frist_chk = "N";
                    }

                    // A count of "0" skips the loop and leaves the list empty; any other value
                    // adds every element of "data", whatever the count says.
                    if (!gl_num.equals("0")) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            jobj = jsonArray.getJSONObject(i);
                            // The sixteen strings are passed in the constructor's positional
                            // order, so the keys here must stay aligned with the Items parameters.
                            item = new Items(   jobj.getString("uid")
                                    ,jobj.getString("movie_cate")
                                    ,jobj.getString("title")
                                    ,jobj.getString("sub_title")
                                    ,jobj.getString("make_year")
                                    ,jobj.getString("web_link")
                                    ,jobj.getString("img_link")
                                    ,jobj.getString("director")
                                    ,jobj.getString("actor")
                                    ,jobj.getString("user_point")
                                    ,jobj.getString("torrent_cnt")
                                    ,jobj.getString("img_link")
                                    ,jobj.getString("jamak_cnt")
                                    ,jobj.getString("torrent_cnt")
                                    ,jobj.getString("cate_nm")
                                    ,jobj.getString("link_cnt")
                            );

                            // 5. arraylist 로 관리
                            arrayItem.add(item);
                        }
                    }

                    // 6. notify
                    adapter_item_M.notifyDataSetChanged();

                    // Html.fromHtml renders markup in the title. For title "Movies", num "120" and
                    // keyword "abc" the header reads "Movies(120):abc", and without a keyword
                    // "Movies(120)".
                    if(!searchkeyword.equals("")){
                        topf.setText(Html.fromHtml(title+"("+gl_num+"):"+ searchkeyword));
                    }else{
                        topf.setText(Html.fromHtml(title+"("+gl_num+")"));
                    }
                } catch (JSONException e) {
                    // On a parse error, rows added before it stay in arrayItem, but the adapter is
                    // not notified here.
                    e.printStackTrace();
                }
            }
            // Reached on success, on a null result and after a parse error alike, so the progress
            // dialog never stays up once this task finishes.
            pd.dismiss();
            // The current page's button turns red and all others black; with cur_page 2 and three
            // buttons, btns[1] is red. This runs with the cur_page of the moment the task
            // finishes.
            for (int i = 0; i < noOfBtns; i++) {
                if(i == cur_page - 1){
                    btns[cur_page-1].setBackgroundResource(R.drawable.red_btn);
                }else{
                    btns[i].setBackgroundResource(R.drawable.black_btn);
                }
            }
        }
    }

    /**
     * Fetches ad settings by POST. The loop keeps view_yn, url and file_01 from the last element
     * of "data", and with an empty array the fields keep their previous values.
     */
    private class MainDownAdCheck extends AsyncTask<Void, Void, String> {

        JSONObject jobj = null;
        JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {


            String targetUri = "http://203.0.113.10/app/android/json/JsonDataOutput.php";
            targetUri = targetUri + "?mode=YoAdView&CateKey=diet&uid=3" ;
            // Uses the same lock-and-clear pattern on resultof as the other tasks.
            synchronized (MBangList.this) { resultof = null; uploadDataNotice(targetUri); return resultof; } //데이타 읽기
        }
        @Override
        protected void onPostExecute(String resultof) {

            // 4. JSON 으로 파싱
            if(resultof != null){
                // A null reply, from a non-200 status or an exception, leaves all three fields
                // unchanged.
                try {
                    Log.e("resultof", resultof);
                    JSONObject jobj = new JSONObject(resultof);
                    jsonArray = jobj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        MainDownAdCheck_outAll = c.getString("view_yn");
                        MainDownurl = c.getString("url");
                        MainDownfile_01 = c.getString("file_01");
                    }

                    if(MainDownAdCheck_outAll.equals("Y")){
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like CoInfoData but posts to PostURL exactly as given, with no reg_id added, and
     * assigns resultof only on HTTP 200.
     */
    private void uploadDataNotice(String PostURL) {

        try {
            URL connectUrl = new URL(PostURL);
            HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();


            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // POST with a body that holds only the closing multipart boundary, so no form fields
            // are sent.
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The boundary text written here is the same as HTTP_FIELD_BOUNDARY.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");



            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes("--==================================--\r\n");
            dos.writeBytes("\r\n");


            int responseCode=conn.getResponseCode();
            if(responseCode==HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.close();
                is.close();


                String response = new String(byteData);
                Log.e("LOG2",response);
                resultof = response;
            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, connectUrl));
            }
        } catch (MalformedURLException e) {
            Log.e("erroe_upload", "error_MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload", "error_IOException");
            e.printStackTrace();
        }

    }



    public void displayInterstitail() {

    }


    /**
     * Fetches one list page into resultof. It runs on the background thread under the activity
     * lock, and resultof is assigned only on HTTP 200.
     */
    private void uploadData(int page) {
        try {
            URL connectUrl;
            // History mode asks the server for details of the locally saved uids instead of a
            // category page.
            if (toption.equals("history")) {

                Log.e("diet","\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0");
                // The table is read on the background thread, while the toggle in onButton3Click
                // writes it on the main thread through its own helper.
                helper = new MySQLiteOpenHelper(MBangList.this, "person.db", null, 1);
                db = helper.getWritableDatabase();

                ContentValues values = new ContentValues();

                String sql = "select * from item_history";
                Cursor cursor = db.rawQuery(sql, null);
                // On an empty table moveToFirst() fails and isAfterLast() is true, so the loop is
                // skipped and the request is sent with an empty sum_uid.
                sum_uid = "";
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int key_uid = cursor.getInt(0);
                    String uid = cursor.getString(1);
                    String img = cursor.getString(2);
                    String subject = cursor.getString(3);
                    String time_title = cursor.getString(4);
                    String cata = cursor.getString(5);
                    String playid = cursor.getString(6);

                    // The first uid starts the list and each later one is added after a comma;
                    // uids "5" and "9" give "5,9".
                    if(sum_uid.equals("")){
                        sum_uid  = uid;
                    }else{
                        sum_uid  = sum_uid + "," + uid;
                    }
                    cursor.moveToNext();
                }
                cursor.close();

                // History request: page and the comma-joined uid list, with no page size or
                // category fields; an empty table sends "&uid=" with nothing after it.
                connectUrl = new URL(DeveloperKey.FORM_TARGET_URL_MBangList+"&page="+ cur_page +"&uid="+sum_uid);
            }else{
                // Category request: page, a fixed pagesize of 15, and the category, basket, cate
                // and search keyword taken straight from the extras.
                connectUrl = new URL(DeveloperKey.FORM_TARGET_URL_MBangList+"&page="+ cur_page +"&pagesize=15&cate_uid="+ cate_uid +"&bsk_uid="+bsk_uid+"&cate="+cate+"&searchkeyword="+searchkeyword);
            }


            // From here on the request is built and sent in the same way as in CoInfoData.
            HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();


            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");



            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes("--==================================--\r\n");
            dos.writeBytes("\r\n");


            int responseCode=conn.getResponseCode();
            if(responseCode==HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.close();
                is.close();


                String response = new String(byteData);
                Log.e("LOG2",response);
                resultof = response;
            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, connectUrl));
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
     * Closes this screen.
     */
    public void aed_callback() {

        finish();
    }



    public void aed2_callback(){

    }

    /**
     * Prints t and then each cause in turn into one string and returns it; a null t gives an empty
     * string.
     */
    private String getStackTrace(Throwable t) {
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // Walks the cause chain until getCause() returns null.
        while (t != null) {
            t.printStackTrace(printWriter);
            t = t.getCause();
        }
        String stacktraceAsString = result.toString();
        printWriter.close();

        return stacktraceAsString;
    }
    /**
     * On an uncaught exception it logs and starts IntroActivity with FLAG_ACTIVITY_CLEAR_TOP,
     * which returns to an existing IntroActivity and closes the screens above it.
     */
    class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {

        public void uncaughtException(Thread t, Throwable e) {
            Log.e("torrent", "  ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619\u8adb\uc496\uae6e");
            Intent intent = new Intent(getApplication(), IntroActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Back finishes this screen directly rather than calling the superclass handler.
     */
    public void onBackPressed() {
        finish();
        return;
    }
    public void onStart() {
        super.onStart();
    }
    protected void onPause() {
        super.onPause();
    }
    public void onResume() {
        super.onResume();
    }

}
