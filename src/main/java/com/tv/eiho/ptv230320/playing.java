/*
 * Runs a roulette lobby screen. On every resume a background request fetches the member's
 * roulette_tiket count, points and daily ad-reward tally and shows them. The start button sends
 * the hartuse request, then opens playingStart with the JSON fields copied into extras, or shows a
 * dialog when the server answers go=N. A rewarded interstitial ad can be watched up to a daily
 * limit, and an earned reward triggers a credit request. All requests go through MemberInfoData,
 * which leaves the body in the shared resultof field that each AsyncTask resets and reads under
 * the activity lock.
 */
package com.tv.eiho.ptv230320;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.actionbarsherlock.app.ActionBar;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so a swipe-to-refresh gesture recreates the screen through
 * onRefresh.
 */
public class playing extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @SuppressWarnings("unused")
    private static final String TAG = "GCM";
    /**
     * The same boundary text goes into the Content-Type header and into the closing delimiter that
     * MemberInfoData writes to the body, so both places must use this one value.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    /**
     * pd2 belongs to the member-info task. pd3 is shared by the hartuse and reward tasks, so
     * whichever of them started last owns the field.
     */
    private ProgressDialog pd,pd2,pd3;
    private Items item;
    private ListView list;
    private TextView notice,topf;
    private LinearLayout mBannerParentLayout;
    private Button[] btns;
    private int noOfBtns;
    private ProgressDialog progressDialog;
    private SlidingMenu menu;
    private ActionBar actionBar;
    private ImageView notice_img;
    /**
     * Taken from roulette_tiket in the member-info response, which onResume re-fetches each time.
     */
    private int hart;

    private String MainDownfile_01,MainDownurl;
    private String gl_num,gl_totalpage;
    /**
     * Filled from the hartuse response, one pair per position 1 to 10, and forwarded under the
     * same names as extras to playingStart.
     */
    private String wb_subject_1_1,wb_subject_1_2;
    private String wb_subject_2_1,wb_subject_2_2;
    private String wb_subject_3_1,wb_subject_3_2;
    private String wb_subject_4_1,wb_subject_4_2;
    private String wb_subject_5_1,wb_subject_5_2;
    private String wb_subject_6_1,wb_subject_6_2;
    private String wb_subject_7_1,wb_subject_7_2;
    private String wb_subject_8_1,wb_subject_8_2;
    private String wb_subject_9_1,wb_subject_9_2;
    private String wb_subject_10_1,wb_subject_10_2;

    /**
     * Five values per position 1 to 10, filled and forwarded the same way. The server must send
     * every key, or getString throws and the launch is abandoned.
     */
    private String wb_subject_1,wb_ji_01_1,wb_ji_02_1,wb_ji_03_1,wb_number_1;
    private String wb_subject_2,wb_ji_01_2,wb_ji_02_2,wb_ji_03_2,wb_number_2;
    private String wb_subject_3,wb_ji_01_3,wb_ji_02_3,wb_ji_03_3,wb_number_3;
    private String wb_subject_4,wb_ji_01_4,wb_ji_02_4,wb_ji_03_4,wb_number_4;
    private String wb_subject_5,wb_ji_01_5,wb_ji_02_5,wb_ji_03_5,wb_number_5;
    private String wb_subject_6,wb_ji_01_6,wb_ji_02_6,wb_ji_03_6,wb_number_6;
    private String wb_subject_7,wb_ji_01_7,wb_ji_02_7,wb_ji_03_7,wb_number_7;
    private String wb_subject_8,wb_ji_01_8,wb_ji_02_8,wb_ji_03_8,wb_number_8;
    private String wb_subject_9,wb_ji_01_9,wb_ji_02_9,wb_ji_03_9,wb_number_9;
    private String wb_subject_10,wb_ji_01_10,wb_ji_02_10,wb_ji_03_10,wb_number_10;

    Timer timer;
    private Integer facebookCnt=0;
    private Integer mintCnt=facebookCnt;
    private LinearLayout adWrapper = null;

    SwipeRefreshLayout swipeRefreshLayout;

    private int cur_page;
    private String reg_id="";
    private ArrayList<Items> arrayItem  = new ArrayList<Items>();

    private int psize=10;
    private String cate_uid;
    private String toption;
    
    private String AdCheck_outAll="Y";
    private String MainDownAdCheck_outAll="Y";

    boolean consent;

    /**
     * Ad unit id for the rewarded interstitial, read from DeveloperKey when the class is
     * initialized.
     */
    private static final String AD_UNIT_ID = DeveloperKey.ADKeyReward;
    /**
     * Holds a loaded ad ready to show, or null when none is held. showRewardedVideo checks it, and
     * loadRewardedInterstitialAd only issues a request while it is null.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    private int retryAttempt;
    /**
     * True from a load request until its success or failure callback runs.
     */
    boolean isLoadingAds;

    /**
     * MemberInfoData leaves each response body in resultof. Callers reset it to null first, so a
     * failed request reads back as null.
     */
    private String resultof=null,searchkeyword="";

    private AdView adView;

    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    private InterstitialAd interstitialAd;

    private String ItemNum = "";
    private String frist_chk="Y";
    MySQLiteOpenHelper helper ;
    SQLiteDatabase db;
    private Button close;

    private String title;
    /**
     * Comes from the launching intent. It is appended to the hartuse URL and passed on to
     * playingStart.
     */
    private String playoption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null, so the launching intent has to carry extras. A missing
        // playoption key leaves the field null, and the hartuse URL then carries the text null.
        playoption = getIntent().getExtras().getString("playoption");

        // Enter animation. The back, logo and arrow handlers play the matching horizon_exit
        // animation after finish().
        overridePendingTransition(R.anim.horizon_enter, R.anim.none);
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        bar.setCustomView(R.layout.abs_layout);
        bar.setIcon(R.drawable.transicon);
        bar.setDisplayShowTitleEnabled(false);
        // setDisplayOptions(int) replaces every display flag and leaves only the custom view
        // enabled, so the title flag set just above is cleared either way.
        bar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayHomeAsUpEnabled(false);

        setContentView(R.layout.playing);

        View actionbarView = getSupportActionBar().getCustomView();
        TextView cartCount = (TextView) actionbarView.findViewById(R.id.damgi_count);
        // The size of DeveloperKey.ArrDamgi_Uid is read only once, at creation; onResume does not
        // update this count.
        cartCount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

        topf=(TextView)actionbarView.findViewById(R.id.top_title);
        topf.setText(Html.fromHtml("경품룰렛"));

        ImageView logo = (ImageView) actionbarView.findViewById(R.id.logo);
        logo.setVisibility(View.VISIBLE);
        logo.setImageResource(R.drawable.title_gugudan);
        // The text title is hidden and the logo shown in its place, so the HTML text set above is
        // not visible.
        topf.setVisibility(View.GONE);

        // The logo and the arrow button both close this screen the same way onBackPressed does.
        logo.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.none, R.anim.horizon_exit);
        });

        ImageView ivdraw = (ImageView) actionbarView.findViewById(R.id.drawerbtn);

        ivdraw.setImageResource(R.drawable.awwor);

        ivdraw.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.none, R.anim.horizon_exit);
        });

        Button sbutton = (Button) actionbarView.findViewById(R.id.searchbtn);
        sbutton.setOnClickListener(view -> {
            SearchPopup df = new SearchPopup();
            // Shown through the framework fragment manager. Several dialogs on this screen reuse
            // the tag datePicker.
            df.show(getFragmentManager(), "datePicker");
        });

        TextView tviewmenu=(TextView)findViewById(R.id.textview_menuoption);
        tviewmenu.setText("경품구구단");

        Button btn_01 = findViewById(R.id.btn_01);
            
            btn_01.setOnClickListener(view -> {
                Intent intent = new Intent(playing.this, index.class);
                intent.putExtra("subject", "이벤트 룰렛");
                // The roulette page opens in index with the member's reg_id as a query parameter.
                intent.putExtra("url", DeveloperKey.domainurl+"/EihoApp/app/android/data/roulette/roulette.php?reg_id="+DeveloperKey.reg_id);
                startActivity(intent);
            });

        findViewById(R.id.btn_start).setOnClickListener(view -> {
            // Starts the hartuse request. Its result either opens playingStart or shows
            // roulette_nohart_pop.
            new Mmemberhartuse().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });

        findViewById(R.id.text_btn_info).setOnClickListener(view -> {
            // InfoUrl is shared static state, so this overwrites whatever value another screen
            // last stored there. option=3 is appended to the bosang base URL.
            DeveloperKey.InfoUrl=DeveloperKey.FORM_TARGET_URL_bosang+"&option=3";
            bosang_info_dialog df2 = new bosang_info_dialog();
            df2.show(getFragmentManager(), "datePicker");
        });

        findViewById(R.id.text_btn_info23).setOnClickListener(new View.OnClickListener()
        {public void onClick(View v) {
            Intent intent = new Intent(getApplication(), com.tv.eiho.ptv230320.index2.class);
            intent.putExtra("option", "3");
            intent.putExtra("subject", "경품신청");
            intent.putExtra("url", DeveloperKey.domainurl+"/EihoApp/app/android/data/itemlist.php");
            // With FLAG_ACTIVITY_CLEAR_TOP, if an index2 is already in the task, the activities
            // above it are removed instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }});
        findViewById(R.id.text_btn_info23234).setOnClickListener(new View.OnClickListener()
        {public void onClick(View v) {
            Intent intent = new Intent(getApplication(), com.tv.eiho.ptv230320.index2.class);
            // Same pattern as the handler above. The option values 1 to 4, together with the URL,
            // tell apart the four index2 pages opened from this screen.
            intent.putExtra("option", "4");
            intent.putExtra("subject", "경품신청내역");
            intent.putExtra("url", DeveloperKey.domainurl+"/EihoApp/app/android/data/myorder.php?reg_id="+DeveloperKey.reg_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }});

        findViewById(R.id.text_btn_ad_movie).setOnClickListener(v -> {
            Log.e("ptv0129","DeveloperKey.rewadDaylyChk="+DeveloperKey.rewadDaylyChk + " == DeveloperKey.rewadDaylylimt="+ DeveloperKey.rewadDaylylimt);

            // Checks the daily cap using values last stored by the member-info or reward response.
            // For example, with a limit of 3 and a tally of 3, the toast appears and no ad is
            // requested.
            if(DeveloperKey.rewadDaylyChk >= DeveloperKey.rewadDaylylimt){
                Toast.makeText(getApplication(), "오늘은 더이상 광고보기를 할수 없습니다. 내일 다시 시도해주세요", Toast.LENGTH_LONG).show();
            }else {
                // Starts SDK initialization and a fresh ad load while the dialog is showing. If
                // the user confirms before the load finishes, showRewardedVideo finds no ad and
                // reports a load failure.
                Rewardedread();
                AdDialogFragment adDialogFragment = AdDialogFragment.newInstance(5,
                        "개");
                // Only onShowAd can lead to a reward; cancelling just logs.
                adDialogFragment.setAdDialogInteractionListener(new AdDialogFragment.AdDialogInteractionListener() {
                    @Override
                    public void onShowAd() {
                        Log.e("ptv0129", "The rewarded interstitial ad is starting.");
                        showRewardedVideo();
                    }

                    @Override
                    public void onCancelAd() {
                        Log.e("ptv0129", "The rewarded interstitial ad was skipped before it starts.");
                    }
                });
                adDialogFragment.show(getSupportFragmentManager(),
                        "AdDialogFragment");
            }
        });
        findViewById(R.id.text_btn_hart).setOnClickListener(new View.OnClickListener()
        {public void onClick(View v) {
            Intent intent = new Intent(getApplication(), com.tv.eiho.ptv230320.index2.class);
            intent.putExtra("option", "2");
            intent.putExtra("subject", "룰렛이용내역");
            intent.putExtra("url", DeveloperKey.domainurl+"/EihoApp/app/android/data/roulette/tikethistory.php?reg_id="+DeveloperKey.reg_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }});
        findViewById(R.id.text_btn_point).setOnClickListener(new View.OnClickListener()
        {public void onClick(View v) {
            Intent intent = new Intent(getApplication(), com.tv.eiho.ptv230320.index2.class);
            intent.putExtra("option", "1");
            intent.putExtra("subject", "포인트내역");
            intent.putExtra("url", DeveloperKey.domainurl+"/EihoApp/app/android/data/pointhistory.php?reg_id="+DeveloperKey.reg_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }});

    }

    /**
     * The initialize callback runs once initialization completes. It drops any ad kept from an
     * earlier tap, so loadRewardedInterstitialAd always requests a new one.
     */
    private void Rewardedread(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ptv0129","admob 광고 초기화  ");
                rewardedInterstitialAd = null;
                loadRewardedInterstitialAd();
            }
        });

    }

    private void showRewardedVideo() {
        // Null means the load has not finished yet or has failed.
        if (rewardedInterstitialAd == null) {
            Log.e("ptv0129", "The rewarded interstitial ad wasn't ready yet.");
            Toast.makeText(this, "광고 로딩 실패", Toast.LENGTH_SHORT).show();
            return;
        }

        // The listener runs only when the user earns the reward. Closing the ad without earning it
        // sends no credit request.
        rewardedInterstitialAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                //보상 지급을 위해 API 호출
                Log.e("ptv0129", "The user earned the reward.");
                // Credits the reward on the server. The shown ad stays in the field until the next
                // Rewardedread clears it.
                new reward().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    private void loadRewardedInterstitialAd() {
        // Guards against replacing an ad that is already held; a request is made only when the
        // field is null.
        if (rewardedInterstitialAd == null) {
            isLoadingAds = true;

            // 광고 요청
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load is asynchronous, and exactly one of the two callbacks below reports its
            // outcome.
            RewardedInterstitialAd.load(
                    this,
                    AD_UNIT_ID,
                    adRequest,
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            // Stores the ad so that showRewardedVideo can display it.
                            rewardedInterstitialAd = ad;
                            isLoadingAds = false;
                            Log.e("ptv0129","reward onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            rewardedInterstitialAd = null;
                            isLoadingAds = false;
                            Log.e("ptv0129","reward onAdFailedToLoad");
                            // Failure also clears the field, so a later show attempt reports the
                            // failure again rather than showing an old ad.
                            Toast.makeText(playing.this, "광고 로딩 실패", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * Fetches the member's counters. The dialog appears before the request, the request runs on
     * the thread pool, and the JSON is applied to the views on the main thread.
     */
    private class MmemberInfo extends AsyncTask<Void, Void, String>{
        @Override
        protected void onPreExecute() {
            // 작업 시작 전 UI 작업
            super.onPreExecute();

            // The dialog is cancelable, but cancelling only hides it; the request keeps running.
            pd2 = ProgressDialog.show(playing.this,"" ,"포인트 정보를 가져오고 있습니다.", true, true,
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            pd2.dismiss();
                        }
                    });
        }
        @Override
        protected String doInBackground(Void... params) {
            // 오래걸리는 작업
            synchronized (playing.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_MemberInfo); return resultof; }
        }

        @Override
        protected void onPostExecute(String resultof) {
            // 작업 종료 후 UI 작업
            if(resultof == null){
                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }else {
                try {
                    // Every key read with getString or getInt must be present. A missing key
                    // throws JSONException and skips every later update, including showing the
                    // start button.
                    JSONObject object_j = new JSONObject(resultof);
                    ((TextView) findViewById(R.id.text_btn_hart)).setText("이용권 "+object_j.getString("roulette_tiket_format")+"개");
                    ((TextView) findViewById(R.id.text_btn_point)).setText("포인트 "+object_j.getString("point_format")+"P");


                    Log.e("ptv0129","rewadDaylyChk="+object_j.getInt("rewadDaylyChk"));
                    // rewadDaylyChk is the tally that the ad button in onCreate compares with
                    // rewadDaylylimt.
                    DeveloperKey.rewadDaylyChk = object_j.getInt("rewadDaylyChk");
                    DeveloperKey.review_yn = object_j.getInt("review_yn");
                    DeveloperKey.gong_yn = object_j.getInt("gong_yn");
                    TextView textView = findViewById(R.id.firstranktitle);
                    // A TextView must be in the selected state for a marquee to scroll. The
                    // message is rendered as HTML.
                    textView.setSelected(true);
                    textView.setText(Html.fromHtml(object_j.getString("MainfirstMsg")));



                    hart = object_j.getInt("roulette_tiket");
                    Log.e("ptv0129","DeveloperKey.choolsuk_pop="+DeveloperKey.choolsuk_pop);
                    // choolsuk_dialog appears only while the static flag is Y. Setting the flag to
                    // N right after showing makes later resumes skip it.
                    if(DeveloperKey.choolsuk_pop.equals("Y")){
                        choolsuk_dialog df3 = new choolsuk_dialog();
                        df3.show(getFragmentManager(), "datePicker");
                        DeveloperKey.choolsuk_pop="N";
                    }

                    ((Button)findViewById(R.id.btn_start)).setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }   pd2.dismiss();
            }

        }
    }
    /**
     * Sends the hartuse request with playoption. From the JSON answer it either launches
     * playingStart or shows roulette_nohart_pop.
     */
    private class Mmemberhartuse extends AsyncTask<Void, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd3 = ProgressDialog.show(playing.this,"" ,"이용권을 조회 중입니다.", true, true,
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            pd3.dismiss();
                        }
                    });
        }
        @Override
        protected String doInBackground(Void... params) {
            // playoption is appended before MemberInfoData adds reg_id, so the server receives
            // both parameters.
            synchronized (playing.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_hartuse+"&playoption="+playoption); return resultof; }
        }
        @Override
        protected void onPostExecute(String resultof) {
            // On a null result the screen closes without navigating anywhere.
            if(resultof == null){
                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }else {
                try {
                    // The answer carries the labels for positions 1 to 10 and a go flag. Any
                    // missing key aborts the whole block, so no navigation happens.
                    JSONObject object_j = new JSONObject(resultof);
                    wb_subject_1_1 = object_j.getString("wb_subject_1_1");
                    wb_subject_1_2 = object_j.getString("wb_subject_1_2");
                    wb_subject_2_1 = object_j.getString("wb_subject_2_1");
                    wb_subject_2_2 = object_j.getString("wb_subject_2_2");
                    wb_subject_3_1 = object_j.getString("wb_subject_3_1");
                    wb_subject_3_2 = object_j.getString("wb_subject_3_2");
                    wb_subject_4_1 = object_j.getString("wb_subject_4_1");
                    wb_subject_4_2 = object_j.getString("wb_subject_4_2");
                    wb_subject_5_1 = object_j.getString("wb_subject_5_1");
                    wb_subject_5_2 = object_j.getString("wb_subject_5_2");
                    wb_subject_6_1 = object_j.getString("wb_subject_6_1");
                    wb_subject_6_2 = object_j.getString("wb_subject_6_2");
                    wb_subject_7_1 = object_j.getString("wb_subject_7_1");
                    wb_subject_7_2 = object_j.getString("wb_subject_7_2");
                    wb_subject_8_1 = object_j.getString("wb_subject_8_1");
                    wb_subject_8_2 = object_j.getString("wb_subject_8_2");
                    wb_subject_9_1 = object_j.getString("wb_subject_9_1");
                    wb_subject_9_2 = object_j.getString("wb_subject_9_2");
                    wb_subject_10_1 = object_j.getString("wb_subject_10_1");
                    wb_subject_10_2 = object_j.getString("wb_subject_10_2");

                    wb_subject_1 = object_j.getString("wb_subject_1");
                    wb_ji_01_1 = object_j.getString("wb_ji_01_1");
                    wb_ji_02_1 = object_j.getString("wb_ji_02_1");
                    wb_ji_03_1 = object_j.getString("wb_ji_03_1");
                    wb_number_1 = object_j.getString("wb_number_1");

                    wb_subject_2 = object_j.getString("wb_subject_2");
                    wb_ji_01_2 = object_j.getString("wb_ji_01_2");
                    wb_ji_02_2 = object_j.getString("wb_ji_02_2");
                    wb_ji_03_2 = object_j.getString("wb_ji_03_2");
                    wb_number_2 = object_j.getString("wb_number_2");

                    wb_subject_3 = object_j.getString("wb_subject_3");
                    wb_ji_01_3 = object_j.getString("wb_ji_01_3");
                    wb_ji_02_3 = object_j.getString("wb_ji_02_3");
                    wb_ji_03_3 = object_j.getString("wb_ji_03_3");
                    wb_number_3 = object_j.getString("wb_number_3");

                    wb_subject_4 = object_j.getString("wb_subject_4");
                    wb_ji_01_4 = object_j.getString("wb_ji_01_4");
                    wb_ji_02_4 = object_j.getString("wb_ji_02_4");
                    wb_ji_03_4 = object_j.getString("wb_ji_03_4");
                    wb_number_4 = object_j.getString("wb_number_4");

                    wb_subject_5 = object_j.getString("wb_subject_5");
                    wb_ji_01_5 = object_j.getString("wb_ji_01_5");
                    wb_ji_02_5 = object_j.getString("wb_ji_02_5");
                    wb_ji_03_5 = object_j.getString("wb_ji_03_5");
                    wb_number_5 = object_j.getString("wb_number_5");

                    wb_subject_6 = object_j.getString("wb_subject_6");
                    wb_ji_01_6 = object_j.getString("wb_ji_01_6");
                    wb_ji_02_6 = object_j.getString("wb_ji_02_6");
                    wb_ji_03_6 = object_j.getString("wb_ji_03_6");
                    wb_number_6 = object_j.getString("wb_number_6");

                    wb_subject_7 = object_j.getString("wb_subject_7");
                    wb_ji_01_7 = object_j.getString("wb_ji_01_7");
                    wb_ji_02_7 = object_j.getString("wb_ji_02_7");
                    wb_ji_03_7 = object_j.getString("wb_ji_03_7");
                    wb_number_7 = object_j.getString("wb_number_7");

                    wb_subject_8 = object_j.getString("wb_subject_8");
                    wb_ji_01_8 = object_j.getString("wb_ji_01_8");
                    wb_ji_02_8 = object_j.getString("wb_ji_02_8");
                    wb_ji_03_8 = object_j.getString("wb_ji_03_8");
                    wb_number_8 = object_j.getString("wb_number_8");

                    wb_subject_9 = object_j.getString("wb_subject_9");
                    wb_ji_01_9 = object_j.getString("wb_ji_01_9");
                    wb_ji_02_9 = object_j.getString("wb_ji_02_9");
                    wb_ji_03_9 = object_j.getString("wb_ji_03_9");
                    wb_number_9 = object_j.getString("wb_number_9");

                    wb_subject_10 = object_j.getString("wb_subject_10");
                    wb_ji_01_10 = object_j.getString("wb_ji_01_10");
                    wb_ji_02_10 = object_j.getString("wb_ji_02_10");
                    wb_ji_03_10 = object_j.getString("wb_ji_03_10");
                    wb_number_10 = object_j.getString("wb_number_10");


                    Log.e("ptv0129","wb_subject_1 =  "+wb_subject_1);
                    Log.e("ptv0129","wb_subject_1_1 =  "+wb_subject_1_1);
                    Log.e("ptv0129","wb_subject_1_2 =  "+wb_subject_1_2);
                    Log.e("ptv0129","wb_ji_01_1 =  "+wb_ji_01_1);
                    Log.e("ptv0129","wb_ji_02_1 =  "+wb_ji_02_1);
                    Log.e("ptv0129","wb_ji_03_1 =  "+wb_ji_03_1);
                    Log.e("ptv0129","wb_number_1 =  "+wb_number_1);

                    // Every field is forwarded under the same name it had in the JSON.
                    Intent intent = new Intent(getApplication(), com.tv.eiho.ptv230320.playingStart.class);
                    intent.putExtra("playoption",playoption);

                    intent.putExtra("wb_subject_1_1",wb_subject_1_1);
                    intent.putExtra("wb_subject_1_2",wb_subject_1_2);
                    intent.putExtra("wb_subject_2_1",wb_subject_2_1);
                    intent.putExtra("wb_subject_2_2",wb_subject_2_2);
                    intent.putExtra("wb_subject_3_1",wb_subject_3_1);
                    intent.putExtra("wb_subject_3_2",wb_subject_3_2);
                    intent.putExtra("wb_subject_4_1",wb_subject_4_1);
                    intent.putExtra("wb_subject_4_2",wb_subject_4_2);
                    intent.putExtra("wb_subject_5_1",wb_subject_5_1);
                    intent.putExtra("wb_subject_5_2",wb_subject_5_2);
                    intent.putExtra("wb_subject_6_1",wb_subject_6_1);
                    intent.putExtra("wb_subject_6_2",wb_subject_6_2);
                    intent.putExtra("wb_subject_7_1",wb_subject_7_1);
                    intent.putExtra("wb_subject_7_2",wb_subject_7_2);
                    intent.putExtra("wb_subject_8_1",wb_subject_8_1);
                    intent.putExtra("wb_subject_8_2",wb_subject_8_2);
                    intent.putExtra("wb_subject_9_1",wb_subject_9_1);
                    intent.putExtra("wb_subject_9_2",wb_subject_9_2);
                    intent.putExtra("wb_subject_10_1",wb_subject_10_1);
                    intent.putExtra("wb_subject_10_2",wb_subject_10_2);

                    intent.putExtra("wb_subject_1",wb_subject_1);
                    intent.putExtra("wb_ji_01_1",wb_ji_01_1);
                    intent.putExtra("wb_ji_02_1",wb_ji_02_1);
                    intent.putExtra("wb_ji_03_1",wb_ji_03_1);
                    intent.putExtra("wb_number_1",wb_number_1);

                    intent.putExtra("wb_subject_2",wb_subject_2);
                    intent.putExtra("wb_ji_01_2",wb_ji_01_2);
                    intent.putExtra("wb_ji_02_2",wb_ji_02_2);
                    intent.putExtra("wb_ji_03_2",wb_ji_03_2);
                    intent.putExtra("wb_number_2",wb_number_2);

                    intent.putExtra("wb_subject_3",wb_subject_3);
                    intent.putExtra("wb_ji_01_3",wb_ji_01_3);
                    intent.putExtra("wb_ji_02_3",wb_ji_02_3);
                    intent.putExtra("wb_ji_03_3",wb_ji_03_3);
                    intent.putExtra("wb_number_3",wb_number_3);

                    intent.putExtra("wb_subject_4",wb_subject_4);
                    intent.putExtra("wb_ji_01_4",wb_ji_01_4);
                    intent.putExtra("wb_ji_02_4",wb_ji_02_4);
                    intent.putExtra("wb_ji_03_4",wb_ji_03_4);
                    intent.putExtra("wb_number_4",wb_number_4);

                    intent.putExtra("wb_subject_5",wb_subject_5);
                    intent.putExtra("wb_ji_01_5",wb_ji_01_5);
                    intent.putExtra("wb_ji_02_5",wb_ji_02_5);
                    intent.putExtra("wb_ji_03_5",wb_ji_03_5);
                    intent.putExtra("wb_number_5",wb_number_5);

                    intent.putExtra("wb_subject_6",wb_subject_6);
                    intent.putExtra("wb_ji_01_6",wb_ji_01_6);
                    intent.putExtra("wb_ji_02_6",wb_ji_02_6);
                    intent.putExtra("wb_ji_03_6",wb_ji_03_6);
                    intent.putExtra("wb_number_6",wb_number_6);

                    intent.putExtra("wb_subject_7",wb_subject_7);
                    intent.putExtra("wb_ji_01_7",wb_ji_01_7);
                    intent.putExtra("wb_ji_02_7",wb_ji_02_7);
                    intent.putExtra("wb_ji_03_7",wb_ji_03_7);
                    intent.putExtra("wb_number_7",wb_number_7);

                    intent.putExtra("wb_subject_8",wb_subject_8);
                    intent.putExtra("wb_ji_01_8",wb_ji_01_8);
                    intent.putExtra("wb_ji_02_8",wb_ji_02_8);
                    intent.putExtra("wb_ji_03_8",wb_ji_03_8);
                    intent.putExtra("wb_number_8",wb_number_8);

                    intent.putExtra("wb_subject_9",wb_subject_9);
                    intent.putExtra("wb_ji_01_9",wb_ji_01_9);
                    intent.putExtra("wb_ji_02_9",wb_ji_02_9);
                    intent.putExtra("wb_ji_03_9",wb_ji_03_9);
                    intent.putExtra("wb_number_9",wb_number_9);

                    intent.putExtra("wb_subject_10",wb_subject_10);
                    intent.putExtra("wb_ji_01_10",wb_ji_01_10);
                    intent.putExtra("wb_ji_02_10",wb_ji_02_10);
                    intent.putExtra("wb_ji_03_10",wb_ji_03_10);
                    intent.putExtra("wb_number_10",wb_number_10);

                    Log.e("ptv0129","playing go = "+object_j.getString("go"));
                     // go equal to N shows roulette_nohart_pop and stays on this screen. Any other
                     // value opens playingStart with CLEAR_TOP and finishes this activity.
                     if(object_j.getString("go").equals("N")){
                        roulette_nohart_pop df = new roulette_nohart_pop();
                        df.show(getFragmentManager(), "datePicker");
                    }else{
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }   pd3.dismiss();
            }

        }
    }
    /**
     * Credits an earned ad reward, then shows the server's msg along with the updated ticket and
     * point counters.
     */
    private class reward extends AsyncTask<Void, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd3 = ProgressDialog.show(playing.this,"" ,"보상지급중 기다려주세요", true, true,
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            pd3.dismiss();
                        }
                    });
        }
        @Override
        protected String doInBackground(Void... params) {
            // The hart parameter is read from the static DeveloperKey.rewadHart at the moment the
            // request starts.
            synchronized (playing.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_reward+"&hart="+DeveloperKey.rewadHart); return resultof; }
        }
        @Override
        protected void onPostExecute(String resultof) {
            if(resultof == null){
                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }else {
                try {
                    JSONObject object_j = new JSONObject(resultof);
                    ((TextView) findViewById(R.id.text_btn_hart)).setText("이용권 "+object_j.getString("roulette_tiket_format")+"개");
                    ((TextView) findViewById(R.id.text_btn_point)).setText("포인트 "+object_j.getString("point_format")+"P");

                    Log.e("ptv0129","main_rewadDaylyChk="+object_j.getInt("rewadDaylyChk"));
                    // Storing the new tally here lets the next ad tap hit the daily cap without
                    // waiting for another member-info request.
                    DeveloperKey.rewadDaylyChk = object_j.getInt("rewadDaylyChk");

                    // The toast text comes straight from the server's msg field.
                    Toast toast = Toast.makeText(getApplication(), object_j.getString("msg"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }   pd3.dismiss();
            }
        }
    }


    // Sends the request with reg_id appended and stores the response body in resultof.
    private void MemberInfoData(String strurl){
        // strurl must already contain a query string, because reg_id is appended with &. For
        // example, base?x=1 becomes base?x=1&reg_id= followed by the id.
        try {
            URL url = null ;
            Log.e("torrent","android_id="+reg_id);
            url = new URL(strurl+"&reg_id="+DeveloperKey.reg_id);


            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The multipart content type names the boundary that the body below closes with.
            conn.setRequestProperty("Content-Type","multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);

            // The whole body is a closing boundary line plus a blank line; no form fields are sent
            // in it.
            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
            outputStream.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
            outputStream.writeBytes("\r\n");
            // getResponseCode sends the request and waits for the status. Only a 200 stores a
            // body; anything else leaves resultof as the caller set it.
            int serverResponseCode = conn.getResponseCode();
            if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                // Stream Reader
                final InputStream is= conn.getInputStream();
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies the stream in 1024-byte chunks until read returns -1. For example, a
                // 2500-byte body needs three or more reads.
                final byte[] buffer = new byte[1024];
                int read = is.read(buffer);

                while(read != -1) {

                    baos.write(buffer, 0, read);
                    read = is.read(buffer);
                }
                final byte[] byteArray = baos.toByteArray();

                baos.close();
                is.close();
                Log.e("LOG2", new String(byteArray));
                // Decoded with the platform default charset, which is UTF-8 on Android.
                resultof=new String(byteArray);
            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", serverResponseCode, url));
            }
        } catch (MalformedURLException e) {
            // URL 의 주소값이 잘못되어졌을 경우에 대한 예외처리
            Log.e("erroe_upload", "error_MalformedURLException");
            // Exceptions are logged here and not rethrown, so the caller only sees resultof still
            // null.
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload", "error_IOException");
            e.printStackTrace();
        }
    }


    private float convertDpPixel(int dp){
        // Converts dp to pixels using the screen density. For example, 16dp at a density of 2.0
        // gives 32.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    @Override
    public void onRefresh() {
        // Stops the spinner, then starts a new instance of this screen and finishes the current
        // one, which reruns onCreate and the member-info fetch.
        swipeRefreshLayout.setRefreshing(false);
        Log.e("ptv0129","새로고침");
        startActivity(new Intent(this, playing.class));
        finish();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A fixed entry is put into outState before the superclass saves, so the saved bundle is
        // never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("ptv0129","playing onResume()");
        // Runs on every return to the foreground, including after playingStart or an index2 page
        // closes, so the counters reflect the latest server values.
        new MmemberInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Uses the same close path as the logo and arrow buttons: finish with the exit animation
        // instead of the default back handling.
        finish();
        overridePendingTransition(R.anim.none, R.anim.horizon_exit);
        return;
    }

}
