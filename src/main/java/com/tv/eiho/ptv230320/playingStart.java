/*
 * Runs a timed ten-round choice quiz. Every question, the three answer labels and the expected
 * answer arrive as Intent extras, and onCreate copies them into per-round fields. A
 * java.util.Timer counts hundredths of a second into baseTime. Each correct click raises round and
 * calls start_mmon to redraw the next question. A wrong click, or a correct one in round 10, stops
 * the timer, hides the play rows and starts an AsyncTask that sends the record through
 * MemberInfoData, then fills a failure or success panel from the JSON reply. On failure an
 * interstitial is also shown, picked by DeveloperKey.rou_adset, and its impression is reported by
 * gugudanadchk.
 */
package com.tv.eiho.ptv230320;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.actionbarsherlock.app.ActionBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener only to provide onRefresh. All game state lives
 * in instance fields that the click handlers, the Timer thread and the background tasks share:
 * round, baseTime and resultof.
 */
public class playingStart extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "GCM";
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler; //오류 예외 처리하기 위한 것
    private InterstitialAd interstitialAd;//facebook 광고 전면 호출
    private AdView adView;
    private String MainDownurl;//메인씬 다운로드 받을 파일 경로
    private String MainDownfile_01;//메인씬 다운로드 받을 파일명
    private int retryAttempt; //광고 재시도 수
    private ActionBar actionBar;
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    private String playoption;
    private String toption;


    /**
     * One group of five fields per round, from 1 to 10, each filled from the extra of the same
     * name. wb_ji_01_n, wb_ji_02_n and wb_ji_03_n become the labels of the three buttons in round
     * n. wb_number_n is the label a click must match for the answer to count as correct.
     */
    private String wb_subject_1;
    private String wb_ji_01_1;
    private String wb_ji_02_1;
    private String wb_ji_03_1;
    private String wb_number_1;

    private String wb_subject_2;
    private String wb_ji_01_2;
    private String wb_ji_02_2;
    private String wb_ji_03_2;
    private String wb_number_2;

    private String wb_subject_3;
    private String wb_ji_01_3;
    private String wb_ji_02_3;
    private String wb_ji_03_3;
    private String wb_number_3;


    private String wb_subject_4;
    private String wb_ji_01_4;
    private String wb_ji_02_4;
    private String wb_ji_03_4;
    private String wb_number_4;


    private String wb_subject_5;
    private String wb_ji_01_5;
    private String wb_ji_02_5;
    private String wb_ji_03_5;
    private String wb_number_5;


    private String wb_subject_6;
    private String wb_ji_01_6;
    private String wb_ji_02_6;
    private String wb_ji_03_6;
    private String wb_number_6;


    private String wb_subject_7;
    private String wb_ji_01_7;
    private String wb_ji_02_7;
    private String wb_ji_03_7;
    private String wb_number_7;


    private String wb_subject_8;
    private String wb_ji_01_8;
    private String wb_ji_02_8;
    private String wb_ji_03_8;
    private String wb_number_8;


    private String wb_subject_9;
    private String wb_ji_01_9;
    private String wb_ji_02_9;
    private String wb_ji_03_9;
    private String wb_number_9;

    private String wb_subject_10;
    private String wb_ji_01_10;
    private String wb_ji_02_10;
    private String wb_ji_03_10;
    private String wb_number_10;


    /**
     * The two operands shown for each round. start_mmon joins wb_subject_n_1 and wb_subject_n_2
     * with " X " to build the question text for round n.
     */
    private String wb_subject_1_1;
    private String wb_subject_1_2;
    private String wb_subject_2_1;
    private String wb_subject_2_2;

    private String wb_subject_3_1;
    private String wb_subject_3_2;

    private String wb_subject_4_1;
    private String wb_subject_4_2;

    private String wb_subject_5_1;
    private String wb_subject_5_2;

    private String wb_subject_6_1;
    private String wb_subject_6_2;

    private String wb_subject_7_1;
    private String wb_subject_7_2;

    private String wb_subject_8_1;
    private String wb_subject_8_2;

    private String wb_subject_9_1;
    private String wb_subject_9_2;


    private String wb_subject_10_1;
    private String wb_subject_10_2;


    private LinearLayout mBannerParentLayout;


    private Button[] btns; /** this is your button array */
    private int noOfBtns; // this is your upper limit of buttons ...


    private ProgressDialog progressDialog; //프로그래스바1
    private ProgressDialog dialogloding; //프로그래스바2

    /**
     * Clock label on screen. The Timer thread never writes it directly; every tick posts the new
     * text through runOnUiThread.
     */
    private TextView timer;
    /**
     * Drives baseTime. It is cancelled by a round-10 success, by failure(), by success() and by
     * onDestroy. A cancelled java.util.Timer cannot be rescheduled, so a restart has to happen in
     * a new activity.
     */
    private Timer timer2;

    private String frist_chk = "Y";
    private int cur_page; //복기시 현재 페이지
    private String gl_totalpage; //복기시 총 페이지
    private String AdCheck_outAll = "Y";
    private String MainDownAdCheck_outAll = "Y";

    private String cate_uid;
    private String title;



    private int hart; //정답 0  오답1
    private String gl_num;


    private SlidingMenu menu;
    private Integer facebookCnt = 0;
    private Integer mintCnt = 0;
    private Button close;
    private ImageView notice_img;
    private LinearLayout adWrapper = null;
    private Handler handler;
    private String reg_id = "";
    private ArrayList<Items> arrayItem = new ArrayList<Items>();
    private int psize = 10;
    private ListView list;
    private TextView notice;
    private Items item;
    /**
     * Used twice in MemberInfoData: as the boundary parameter of the Content-Type header, and to
     * build the closing marker that forms the whole request body.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    /**
     * Response body of the most recent MemberInfoData call, or null when it failed. Each
     * background task sets it to null, calls MemberInfoData and returns it, all while holding the
     * lock on the activity. This keeps the failure or success task and gugudanadchk from
     * overwriting each other's result between the reset and the return.
     */
    private String resultof = null;
    private String searchkeyword = "";
    boolean consent;
    private String ItemNum = "";
    private ProgressDialog pd;
    /**
     * Elapsed ticks, one per 10 ms period, so 100 ticks make one displayed second. The Timer
     * thread writes it. The result tasks read it for the record parameter and for the frozen time
     * shown in the result panels.
     */
    private long baseTime;
    private long pauseTime;
    /**
     * Current question number, starting at 1. It only goes up, and only on a correct answer in
     * rounds 1 to 9. Round 10 never increments it, so it never passes 10.
     */
    private int round=1;


    /**
     * Google interstitial handed over by the load callback in google_full. It stays null until a
     * load succeeds and is set back to null when a load fails.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;


    /**
     * Sets up the whole game in one pass: copy the extras, start the clock, attach the answer and
     * result-panel listeners, then draw round 1. setContentView must run before any findViewById,
     * and start_mmon must run last, because it needs both the views and the copied fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching Intent must carry extras, because every getExtras() call below is
        // dereferenced without a null check. A missing single key only leaves its field null. Null
        // fields then show as the text "null" in the question line and can never match a button
        // label.
        Intent intent = getIntent();
        ////////////////////전달 받은 것들 시작
        playoption = intent.getExtras().getString("playoption");

        wb_subject_1_1 = intent.getExtras().getString("wb_subject_1_1");
        wb_subject_1_2 = intent.getExtras().getString("wb_subject_1_2");
        wb_subject_2_1 = intent.getExtras().getString("wb_subject_2_1");
        wb_subject_2_2 = intent.getExtras().getString("wb_subject_2_2");
        wb_subject_3_1 = intent.getExtras().getString("wb_subject_3_1");
        wb_subject_3_2 = intent.getExtras().getString("wb_subject_3_2");
        wb_subject_4_1 = intent.getExtras().getString("wb_subject_4_1");
        wb_subject_4_2 = intent.getExtras().getString("wb_subject_4_2");
        wb_subject_5_1 = intent.getExtras().getString("wb_subject_5_1");
        wb_subject_5_2 = intent.getExtras().getString("wb_subject_5_2");
        wb_subject_6_1 = intent.getExtras().getString("wb_subject_6_1");
        wb_subject_6_2 = intent.getExtras().getString("wb_subject_6_2");
        wb_subject_7_1 = intent.getExtras().getString("wb_subject_7_1");
        wb_subject_7_2 = intent.getExtras().getString("wb_subject_7_2");
        wb_subject_8_1 = intent.getExtras().getString("wb_subject_8_1");
        wb_subject_8_2 = intent.getExtras().getString("wb_subject_8_2");
        wb_subject_9_1 = intent.getExtras().getString("wb_subject_9_1");
        wb_subject_9_2 = intent.getExtras().getString("wb_subject_9_2");
        wb_subject_10_1 = intent.getExtras().getString("wb_subject_10_1");
        wb_subject_10_2 = intent.getExtras().getString("wb_subject_10_2");

        wb_subject_1 = intent.getExtras().getString("wb_subject_1");
        wb_ji_01_1 = intent.getExtras().getString("wb_ji_01_1");
        wb_ji_02_1 = intent.getExtras().getString("wb_ji_02_1");
        wb_ji_03_1 = intent.getExtras().getString("wb_ji_03_1");
        wb_number_1 = intent.getExtras().getString("wb_number_1");

        wb_subject_2 = intent.getExtras().getString("wb_subject_2");
        wb_ji_01_2 = intent.getExtras().getString("wb_ji_01_2");
        wb_ji_02_2 = intent.getExtras().getString("wb_ji_02_2");
        wb_ji_03_2 = intent.getExtras().getString("wb_ji_03_2");
        wb_number_2 = intent.getExtras().getString("wb_number_2");


        wb_subject_3 = intent.getExtras().getString("wb_subject_3");
        wb_ji_01_3 = intent.getExtras().getString("wb_ji_01_3");
        wb_ji_02_3 = intent.getExtras().getString("wb_ji_02_3");
        wb_ji_03_3 = intent.getExtras().getString("wb_ji_03_3");
        wb_number_3 = intent.getExtras().getString("wb_number_3");

        wb_subject_4 = intent.getExtras().getString("wb_subject_4");
        wb_ji_01_4 = intent.getExtras().getString("wb_ji_01_4");
        wb_ji_02_4 = intent.getExtras().getString("wb_ji_02_4");
        wb_ji_03_4 = intent.getExtras().getString("wb_ji_03_4");
        wb_number_4 = intent.getExtras().getString("wb_number_4");

        wb_subject_5 = intent.getExtras().getString("wb_subject_5");
        wb_ji_01_5 = intent.getExtras().getString("wb_ji_01_5");
        wb_ji_02_5 = intent.getExtras().getString("wb_ji_02_5");
        wb_ji_03_5 = intent.getExtras().getString("wb_ji_03_5");
        wb_number_5 = intent.getExtras().getString("wb_number_5");

        wb_subject_6 = intent.getExtras().getString("wb_subject_6");
        wb_ji_01_6 = intent.getExtras().getString("wb_ji_01_6");
        wb_ji_02_6 = intent.getExtras().getString("wb_ji_02_6");
        wb_ji_03_6 = intent.getExtras().getString("wb_ji_03_6");
        wb_number_6 = intent.getExtras().getString("wb_number_6");

        wb_subject_7 = intent.getExtras().getString("wb_subject_7");
        wb_ji_01_7 = intent.getExtras().getString("wb_ji_01_7");
        wb_ji_02_7 = intent.getExtras().getString("wb_ji_02_7");
        wb_ji_03_7 = intent.getExtras().getString("wb_ji_03_7");
        wb_number_7 = intent.getExtras().getString("wb_number_7");


        wb_subject_8 = intent.getExtras().getString("wb_subject_8");
        wb_ji_01_8 = intent.getExtras().getString("wb_ji_01_8");
        wb_ji_02_8 = intent.getExtras().getString("wb_ji_02_8");
        wb_ji_03_8 = intent.getExtras().getString("wb_ji_03_8");
        wb_number_8 = intent.getExtras().getString("wb_number_8");

        wb_subject_9 = intent.getExtras().getString("wb_subject_9");
        wb_ji_01_9 = intent.getExtras().getString("wb_ji_01_9");
        wb_ji_02_9 = intent.getExtras().getString("wb_ji_02_9");
        wb_ji_03_9 = intent.getExtras().getString("wb_ji_03_9");
        wb_number_9 = intent.getExtras().getString("wb_number_9");

        wb_subject_10 = intent.getExtras().getString("wb_subject_10");
        wb_ji_01_10 = intent.getExtras().getString("wb_ji_01_10");
        wb_ji_02_10 = intent.getExtras().getString("wb_ji_02_10");
        wb_ji_03_10 = intent.getExtras().getString("wb_ji_03_10");
        wb_number_10 = intent.getExtras().getString("wb_number_10");



        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(playingStart.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Initialization is asynchronous and this callback only logs. The game does not
                // wait for it, and google_full may later request an ad whether or not it has
                // finished.
                Log.e("ptv0129", "admob 광고 초기화  " );
            }
        });


        // Assumes the theme supplies a support action bar, since the result is used without a null
        // check. The custom layout and icon are set first and the bar is then hidden, so no bar
        // appears during play.
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        ab.setCustomView(R.layout.abs_layout);
        ab.setIcon(R.drawable.transicon);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.hide();

        setContentView(R.layout.playing222);

// timer 설정
        timer = (TextView) findViewById(R.id.timer);


        // Each run adds one tick and re-renders the clock. Because the task runs on the Timer's
        // own thread, all view work is posted to the UI thread.
        timer2 = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 1/100초 단위로 증가
                baseTime = baseTime + 1;
                // Worked example: baseTime 7523 gives 7523/100 = 75 whole seconds. That is 1
                // minute (75/60) and 15 seconds (75%60), with 23 hundredths left (7523%100), so
                // the text is "01:15:23". Minutes are not capped at 59.
                long min = (baseTime/100)/ 60; // 분
                long ss = (baseTime/100)% 60; // 초
                long as = (baseTime % 100);
                final String strTime = String.format("%02d:%02d:%02d", min, ss, as);
                // Only the formatted string crosses to the UI thread. It is final, so each posted
                // Runnable shows the value from its own tick.
                runOnUiThread(new Runnable() { public void run() { timer.setText(strTime); } });

            }

        };
        // No initial delay and a 10 ms period. java.util.Timer.schedule with a period uses
        // fixed-delay execution, so baseTime counts ticks actually run, and a busy device can fall
        // behind wall-clock time.
        timer2.schedule(task, 0, 10); // 10 ms



//button 설정
        Button btn_send_01 = (Button)findViewById(R.id.btn_send_01);
        // The three buttons share one decision pattern. The current round picks which wb_number_n
        // the clicked label must equal. A match in rounds 1 to 9 advances the game, a match in
        // round 10 ends it with success(), and any mismatch ends it with failure().
        Button btn_send_02 = (Button)findViewById(R.id.btn_send_02);
        Button btn_send_03 = (Button)findViewById(R.id.btn_send_03);


        btn_send_01.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View arg0)
            {

                // The order matters here: round is incremented before start_mmon, so the redraw
                // reads the next round's fields. A short 50 ms buzz confirms the correct answer.
                if(round==1) {

                    if(btn_send_01.getText().equals(wb_number_1)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        // A wrong answer ends the game at once. The 500 ms buzz marks it, and
                        // failure() stops the clock and starts the ad and the record upload.
                        Log.e("ptv0129", "오답 1-1 ");
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==2) {

                    if(btn_send_01.getText().equals(wb_number_2)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 1-2="+round);
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==3) {

                    if(btn_send_01.getText().equals(wb_number_3)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 1-3="+round);
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==4) {

                    if(btn_send_01.getText().equals(wb_number_4)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 1-4="+round);
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==5) {

                    if(btn_send_01.getText().equals(wb_number_5)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 1-5="+round);
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==6) {

                    if(btn_send_01.getText().equals(wb_number_6)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 1-6="+round);
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==7) {

                    if(btn_send_01.getText().equals(wb_number_7)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 1-7="+round);
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==8) {

                    if(btn_send_01.getText().equals(wb_number_8)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 1-8="+round);
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==9) {

                    if(btn_send_01.getText().equals(wb_number_9)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 1-9="+round);
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==10) {

                    // Last question answered correctly. The timer is cancelled before success() so
                    // baseTime is frozen. That frozen value is what the success task sends as
                    // record and shows in the panel.
                    if(btn_send_01.getText().equals(wb_number_10)) {
                        Log.e("ptv0129", "10문제 통과 기록 저장하자 ");
                        timer2.cancel();
                        vibrator(50, 50);
                        success();

                    } else {
                        Log.e("ptv0129", "오답 1-10="+round);
                        vibrator(500, 50);
                        failure();
                    }

                }
            }
        });


        // Same round-by-round rules as the first button, checked against this button's own label.
        btn_send_02.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View arg0)
            {

                if(round==1) {

                    if(btn_send_02.getText().equals(wb_number_1)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==2) {

                    if(btn_send_02.getText().equals(wb_number_2)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==3) {

                    if(btn_send_02.getText().equals(wb_number_3)) {
                        round++;
                        start_mmon();
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==4) {

                    if(btn_send_02.getText().equals(wb_number_4)) {
                        round++;
                        start_mmon();
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==5) {

                    if(btn_send_02.getText().equals(wb_number_5)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==6) {

                    if(btn_send_02.getText().equals(wb_number_6)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==7) {

                    if(btn_send_02.getText().equals(wb_number_7)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==8) {

                    if(btn_send_02.getText().equals(wb_number_8)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==9) {

                    if(btn_send_02.getText().equals(wb_number_9)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==10) {

                    if(btn_send_02.getText().equals(wb_number_10)) {
                        Log.e("ptv0129", "10문제 통과 기록 저장하자 ");
                        timer2.cancel();
                        vibrator(50, 50);
                        success();

                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }

                }
            }
        });



        // Same round-by-round rules as the first button, checked against the third button's label.
        btn_send_03.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View arg0)
            {

                if(round==1) {

                    if(btn_send_03.getText().equals(wb_number_1)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==2) {

                    if(btn_send_03.getText().equals(wb_number_2)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==3) {

                    if(btn_send_03.getText().equals(wb_number_3)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==4) {

                    if(btn_send_03.getText().equals(wb_number_4)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }

                } else if (round==5) {

                    if(btn_send_03.getText().equals(wb_number_5)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==6) {

                    if(btn_send_03.getText().equals(wb_number_6)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==7) {

                    if(btn_send_03.getText().equals(wb_number_7)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==8) {

                    if(btn_send_03.getText().equals(wb_number_8)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==9) {

                    if(btn_send_03.getText().equals(wb_number_9)) {
                        round++;
                        start_mmon();
                        vibrator(50, 50);
                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }


                } else if (round==10) {

                    if(btn_send_03.getText().equals(wb_number_10)) {
                        Log.e("ptv0129", "10문제 통과 기록 저장하자 ");
                        timer2.cancel();
                        vibrator(50, 50);
                        success();

                    } else {
                        Log.e("ptv0129", "오답 ");
                        vibrator(500, 50);
                        failure();
                    }

                }
            }
        });



        // Replay from the success panel opens the playing activity, passing only playoption.
        // finish() drops this finished game so Back does not return to it.
        Button btn_s_replay = (Button) findViewById(R.id.btn_s_replay);
        btn_s_replay.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                Intent intent1 = new Intent(getApplication(), com.tv.eiho.ptv230320.playing.class);
                intent1.putExtra("playoption", playoption );
                startActivity(intent1);
                finish();
            }
        });

        // Leaves the result screen. onDestroy then cancels the timer.
        Button btn_s_cancle = (Button) findViewById(R.id.btn_s_cancle);
        btn_s_cancle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                finish();
            }
        });

        // Writes the static DeveloperKey.InfoUrl, the bosang base URL with option=1 appended, and
        // then shows bosang_info_dialog through the platform fragment manager under the tag
        // "datePicker".
        Button btn_s_bosang = (Button) findViewById(R.id.btn_s_bosang);
        btn_s_bosang.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                DeveloperKey.InfoUrl = DeveloperKey.FORM_TARGET_URL_bosang+"&option=1" ;
                DialogFragment picker = new bosang_info_dialog();
                picker.show(getFragmentManager(), "datePicker");
            }
        });


        // The failure panel's replay, cancel and bosang buttons behave exactly like their
        // success-panel counterparts.
        Button btn_f_replay = (Button) findViewById(R.id.btn_f_replay);
        btn_f_replay.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                Intent intent1 = new Intent(getApplication(), com.tv.eiho.ptv230320.playing.class);
                intent1.putExtra("playoption", playoption );
                startActivity(intent1);
                finish();
            }
        });

        Button btn_f_cancle = (Button) findViewById(R.id.btn_f_cancle);
        btn_f_cancle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                finish();
            }
        });

        Button btn_f_bosang = (Button) findViewById(R.id.btn_f_bosang);
        btn_f_bosang.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                DeveloperKey.InfoUrl = DeveloperKey.FORM_TARGET_URL_bosang+"&option=1" ;
                DialogFragment picker = new bosang_info_dialog();
                picker.show(getFragmentManager(), "datePicker");
            }
        });



// round starts at 1, so this first call fills the round-1 question and labels. Every later redraw
// comes from a correct-answer branch.
start_mmon();

    }

    /**
     * Vibrates for mil milliseconds. From API 26 it uses a one-shot VibrationEffect at a fixed
     * amplitude of 30 on the 1 to 255 scale; older devices use the legacy duration-only call. Both
     * paths need the VIBRATE permission.
     */
    public void vibrator(int mil,int amp)
    {
        Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE );
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(mil , 30));
        } else {
            vibrator.vibrate(mil);
        }
    }



    /**
     * Ends a lost game in three steps. It stops the clock, swaps the play rows for the loading
     * view, then starts an interstitial and the failure upload. The ad and the upload run
     * concurrently, and the result panel appears only when the upload returns.
     */
    private void failure() {
        timer2.cancel();

        TableRow table_play_02 = (TableRow) findViewById(R.id.playing_01);
        table_play_02.setVisibility(View.GONE);

        TableRow table_play_03 = (TableRow) findViewById(R.id.playing_02);
        table_play_03.setVisibility(View.GONE);

        TableRow table_play_06 = (TableRow) findViewById(R.id.playing_06);
        table_play_06.setVisibility(View.GONE);

        View table_play_04 = findViewById(R.id.playing_03);
        table_play_04.setVisibility(View.GONE);

        View table_play_05 = findViewById(R.id.playing_05);
        table_play_05.setVisibility(View.GONE);

        LinearLayout table_play_07 = (LinearLayout) findViewById(R.id.playing_04);
        table_play_07.setVisibility(View.GONE);


        //로딩 보여주기.
        LinearLayout table_play_07_1 = (LinearLayout) findViewById(R.id.loadingid);
        table_play_07_1.setVisibility(View.VISIBLE);


        Log.e("ptv0129", "광고노출 시작 playoption="+playoption );



        // DeveloperKey.rou_adset must be non-null, because equals is called on it. "FB" and the
        // second listed value both open the com.facebook.ads interstitial first, and "google"
        // opens the Google one. Any other value shows no ad, but the upload still runs.
        if (DeveloperKey.rou_adset.equals("FB")) {
            facebook_full();
        } else if (DeveloperKey.rou_adset.equals("appodeal")) {
            facebook_full();
        } else if (DeveloperKey.rou_adset.equals("google")) {
            google_full();
        }

        // "failure" here is the inner AsyncTask class of the same name, not this method. The
        // thread-pool executor lets it run alongside a gugudanadchk task.
        new failure().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Mirrors failure() without the ad. It hides the play rows, shows the loading view and starts
     * the success upload. The round-10 handler has already cancelled the timer, so the extra
     * cancel here changes nothing.
     */
    private void success() {
        timer2.cancel();

        TableRow table_play_02 = (TableRow) findViewById(R.id.playing_01);
        table_play_02.setVisibility(View.GONE);

        TableRow table_play_03 = (TableRow) findViewById(R.id.playing_02);
        table_play_03.setVisibility(View.GONE);

        TableRow table_play_06 = (TableRow) findViewById(R.id.playing_06);
        table_play_06.setVisibility(View.GONE);

        View table_play_04 = findViewById(R.id.playing_03);
        table_play_04.setVisibility(View.GONE);

        View table_play_05 = findViewById(R.id.playing_05);
        table_play_05.setVisibility(View.GONE);

        LinearLayout table_play_07 = (LinearLayout) findViewById(R.id.playing_04);
        table_play_07.setVisibility(View.GONE);


        //로딩 보여주기.
        LinearLayout table_play_07_1 = (LinearLayout) findViewById(R.id.loadingid);
        table_play_07_1.setVisibility(View.VISIBLE);


        new success().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    ////////////////////////////////////////////////////////////////////// 실패
    private class failure extends AsyncTask<Void, Void, String> {

        protected void onPreExecute(){
            super.onPreExecute();
        }

        /**
         * Sends the losing record: record is the raw tick count, for example 7523 for 01:15:23,
         * followed by the device reg_id. MemberInfoData then appends reg_id once more.
         */
        protected String doInBackground(Void... unused) {

                // Holds the activity lock from the reset of resultof through the return. Without
                // it, a gugudanadchk task could overwrite resultof in between, and this task would
                // show the wrong body.
                synchronized (playingStart.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_failure + "&record=" + baseTime + "&reg_id=" + DeveloperKey.reg_id); return resultof; }
        }

        /**
         * The parameter hides the field of the same name, so this reads the value doInBackground
         * returned. null means no HTTP 200 body arrived, and the activity closes after a toast.
         */
        protected void onPostExecute(String resultof) {

            if(resultof ==null) {
                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {
                // A body that is not JSON leaves the loading view on screen. Since loading is
                // hidden and the panel shown before any key is read, a missing key leaves the
                // panel visible with the later fields unset.
                try {
                    JSONObject jObject = new JSONObject(resultof);

                    LinearLayout table_play_07 = (LinearLayout) findViewById(R.id.loadingid);
                    table_play_07.setVisibility(View.GONE);


                    LinearLayout table_play_07_1 = (LinearLayout) findViewById(R.id.f_frame_view);
                    table_play_07_1.setVisibility(View.VISIBLE);



                    // Same conversion as the live clock. It runs after the timer was cancelled, so
                    // the value shown equals the record that was sent.
                    long min = (baseTime/100)/ 60; // 분
                    long ss = (baseTime/100)% 60; // 초
                    long as = (baseTime % 100);
                    String strTime = String.format("%02d:%02d:%02d", min, ss, as);
                    TextView textview_f_timer = (TextView) findViewById(R.id.textview_f_timer);
                    // Both time labels are wrapped in <s> tags, so a failed time appears struck
                    // through.
                    textview_f_timer.setText(Html.fromHtml("<s>"+strTime+"</s>"));

                    TextView textview_f_tt = (TextView) findViewById(R.id.textview_f_tt);
                    textview_f_tt.setText(Html.fromHtml("<s>"+strTime+"</s>"));


                    TextView textview_f_yyyymmdd = (TextView) findViewById(R.id.textview_f_yyyymmdd);
                    // Server strings are passed through Html.fromHtml, so markup in the reply is
                    // rendered rather than shown as text.
                    textview_f_yyyymmdd.setText(Html.fromHtml(jObject.getString("yyyymmdd")));

                    TextView textview_f_bopoint = (TextView) findViewById(R.id.textview_f_bopoint);
                    textview_f_bopoint.setText(Html.fromHtml(jObject.getString("textview_f_bopoint")));



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    ////////////////////////////////////////////////////////////////////// 실패


    ////////////////////////////////////////////////////////////////////// 성공
    private class success extends AsyncTask<Void, Void, String> {

        protected void onPreExecute(){
            super.onPreExecute();
        }

        /**
         * Sends the winning record with playoption. Unlike the failure URL, reg_id is not added
         * here; MemberInfoData appends it.
         */
        protected String doInBackground(Void... unused) {

            // Same locking pattern as the failure task, for the same reason: resultof is shared
            // with any gugudanadchk task still running.
            synchronized (playingStart.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_success+ "&record=" + baseTime + "&playoption="+playoption); return resultof; }
        }

        /**
         * Same null and JSON handling as the failure task, but it reveals the success panel and
         * reads four keys instead of two.
         */
        protected void onPostExecute(String resultof) {

            if(resultof ==null) {
                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {
                try {
                    JSONObject jObject = new JSONObject(resultof);

                    LinearLayout table_play_07 = (LinearLayout) findViewById(R.id.loadingid);
                    table_play_07.setVisibility(View.GONE);


                    LinearLayout table_play_07_1 = (LinearLayout) findViewById(R.id.s_frame_view);
                    table_play_07_1.setVisibility(View.VISIBLE);



                    long min = (baseTime/100)/ 60; // 분
                    long ss = (baseTime/100)% 60; // 초
                    long as = (baseTime % 100);
                    String strTime = String.format("%02d:%02d:%02d", min, ss, as);
                    TextView textview_s_timer = (TextView) findViewById(R.id.textview_s_timer);
                    // No <s> wrapping here, so a winning time renders as plain text.
                    textview_s_timer.setText(Html.fromHtml(strTime));

                    TextView textview_s_tt = (TextView) findViewById(R.id.textview_s_tt);
                    textview_s_tt.setText(Html.fromHtml(strTime));


                    TextView textview_s_yyyymmdd = (TextView) findViewById(R.id.textview_s_yyyymmdd);
                    textview_s_yyyymmdd.setText(Html.fromHtml(jObject.getString("yyyymmdd")));

                    TextView textview_s_bopoint = (TextView) findViewById(R.id.textview_s_bopoint);
                    textview_s_bopoint.setText(Html.fromHtml(jObject.getString("textview_s_bopoint")));


                    // textview_s_getbosang and textview_s_sunwi come only from the success reply.
                    // Either key missing raises JSONException after the panel is already shown.
                    TextView textview_s_getbosang = (TextView) findViewById(R.id.textview_s_getbosang);
                    textview_s_getbosang.setText(Html.fromHtml(jObject.getString("textview_s_getbosang")));

                    TextView textview_s_sunwi = (TextView) findViewById(R.id.textview_s_sunwi);
                    textview_s_sunwi.setText(Html.fromHtml(jObject.getString("textview_s_sunwi")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
    ////////////////////////////////////////////////////////////////////// 성공



    private void start_mmon() {

        // Redraws the question for the current round. It looks up the views again on every call
        // instead of caching them. A round outside 1 to 10 matches no block and leaves the screen
        // unchanged.
        ImageView round_msg = (ImageView) findViewById(R.id.round_msg);

        TextView subject = (TextView) findViewById(R.id.subject);

        Button btn_send_01 = (Button)findViewById(R.id.btn_send_01);
        Button btn_send_02 = (Button)findViewById(R.id.btn_send_02);
        Button btn_send_03 = (Button)findViewById(R.id.btn_send_03);


        // Example: with round 1, an extra wb_subject_1_1 of "3" and wb_subject_1_2 of "4", the
        // question reads "3 X 4", and the three buttons take wb_ji_01_1 to wb_ji_03_1.
        if(round==1) {

            round_msg.setImageResource(R.drawable.round1);
            subject.setText(wb_subject_1_1 +" X "+ wb_subject_1_2);

            btn_send_01.setText(wb_ji_01_1);
            btn_send_02.setText(wb_ji_02_1);
            btn_send_03.setText(wb_ji_03_1);

        }

    // These are separate ifs rather than else-ifs. Since round holds one value per call, at most
    // one block still runs.
    if(round==2) {
        round_msg.setImageResource(R.drawable.round2);
        subject.setText(wb_subject_2_1 +" X "+ wb_subject_2_2);

        btn_send_01.setText(wb_ji_01_2);
        btn_send_02.setText(wb_ji_02_2);
        btn_send_03.setText(wb_ji_03_2);

    }


    if(round==3) {
        round_msg.setImageResource(R.drawable.round3);
        subject.setText(wb_subject_3_1 +" X "+ wb_subject_3_2);

        btn_send_01.setText(wb_ji_01_3);
        btn_send_02.setText(wb_ji_02_3);
        btn_send_03.setText(wb_ji_03_3);

    }


    if(round==4) {
        round_msg.setImageResource(R.drawable.round4);
        subject.setText(wb_subject_4_1 +" X "+ wb_subject_4_2);

        btn_send_01.setText(wb_ji_01_4);
        btn_send_02.setText(wb_ji_02_4);
        btn_send_03.setText(wb_ji_03_4);

    }

    if(round==5) {
        round_msg.setImageResource(R.drawable.round5);
        subject.setText(wb_subject_5_1 +" X "+ wb_subject_5_2);

        btn_send_01.setText(wb_ji_01_5);
        btn_send_02.setText(wb_ji_02_5);
        btn_send_03.setText(wb_ji_03_5);

    }


    if(round==6) {
        round_msg.setImageResource(R.drawable.round6);
        subject.setText(wb_subject_6_1 +" X "+ wb_subject_6_2);

        btn_send_01.setText(wb_ji_01_6);
        btn_send_02.setText(wb_ji_02_6);
        btn_send_03.setText(wb_ji_03_6);

    }


    if(round==7) {
        round_msg.setImageResource(R.drawable.round7);
        subject.setText(wb_subject_7_1 +" X "+ wb_subject_7_2);

        btn_send_01.setText(wb_ji_01_7);
        btn_send_02.setText(wb_ji_02_7);
        btn_send_03.setText(wb_ji_03_7);

    }



    if(round==8) {
        round_msg.setImageResource(R.drawable.round8);
        subject.setText(wb_subject_8_1 +" X "+ wb_subject_8_2);

        btn_send_01.setText(wb_ji_01_8);
        btn_send_02.setText(wb_ji_02_8);
        btn_send_03.setText(wb_ji_03_8);

    }


    if(round==9) {
        round_msg.setImageResource(R.drawable.round9);
        subject.setText(wb_subject_9_1 +" X "+ wb_subject_9_2);

        btn_send_01.setText(wb_ji_01_9);
        btn_send_02.setText(wb_ji_02_9);
        btn_send_03.setText(wb_ji_03_9);

    }


    // Round 10 is drawn like the others. Its answer check in the click handlers ends the game
    // instead of calling back here.
    if(round==10) {
        round_msg.setImageResource(R.drawable.round10);
        subject.setText(wb_subject_10_1 +" X "+ wb_subject_10_2);

        btn_send_01.setText(wb_ji_01_10);
        btn_send_02.setText(wb_ji_02_10);
        btn_send_03.setText(wb_ji_03_10);

    }


    }



    /**
     * Blocking HTTP helper, so it must run off the main thread; all three callers use
     * AsyncTask.doInBackground. It sets resultof only when the server answers 200. Any other
     * status, a bad URL or an I/O error leaves resultof as it was, and every caller has already
     * reset it to null.
     */
    private void MemberInfoData(String strurl) {

        try {
            Log.e("torrent", "android_id=" + reg_id);

            // Appends reg_id to every URL it is given. A caller that already put reg_id in its
            // query, like the failure task and gugudanadchk, ends up sending it twice.
            URL url = new URL(strurl+"&reg_id="+DeveloperKey.reg_id);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // doOutput is enabled so a body can be written below, even though the request method
            // is set to GET.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");

            conn.setRequestProperty("Connection", "Keep-Alive");
            // The multipart boundary declared here has to match the one written as the closing
            // marker below.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);

            // getOutputStream is where the connection is first opened, so an unreachable host
            // throws IOException here and lands in the catch below.
            DataOutputStream requestStream = new DataOutputStream(conn.getOutputStream());

            // The body is only the closing boundary and a blank line, with no form fields. All
            // parameters travel in the query string.
            String endBoundary = "--" + HTTP_FIELD_BOUNDARY + "--\r\n";
            requestStream.writeBytes(endBoundary);
            requestStream.writeBytes("\r\n");

            // getResponseCode completes the request. Only HTTP 200 produces a result.
            final int responseCode = conn.getResponseCode();

            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:

                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] byteBuffer = new byte[1024];
                    byte[] byteData = null;
                    int nLength = 0;

                    // Copies the body in chunks of up to 1024 bytes until read returns -1.
                    // Example: a 2500-byte reply arrives as reads of at most 1024 bytes each, and
                    // the buffer ends up holding all 2500.
                    while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                        baos.write(byteBuffer, 0, nLength);
                    }
                    byteData = baos.toByteArray();
                    baos.close();
                    is.close();
                    Log.e("LOG2", new String(byteData));
                    // Decodes the bytes with the platform default charset, which is UTF-8 on
                    // Android. The result is the raw body, which callers then parse as JSON.
                    resultof = new String(byteData);
                    break;
                // Non-200 codes are only logged, so the caller sees null and treats it like a
                // network failure.
                default:
                    Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
                    break;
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
     * Shows a spinner dialog, then loads a com.facebook.ads interstitial with the
     * DeveloperKey.FB_full placement. The listener dismisses the spinner on either outcome. On
     * load it shows the ad; on error it falls back to google_full. Each call builds a new ad and
     * replaces the interstitialAd field.
     */
    private void facebook_full() { //광고 데이터 불러오기

        final ProgressDialog asyncDialog = new ProgressDialog(playingStart.this);
        asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        asyncDialog.setMessage("광고 로딩중입니다.");
        asyncDialog.show();


        interstitialAd = new InterstitialAd(this, DeveloperKey.FB_full);

// 광고가 로드되었을 때 및 광고 표시 실패에 대한 응답을 돌려주도록 리스너를 설정합니다.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("ptv0129", "(MainActivity) facebook 전면   onInterstitialDisplayed" );
                // 광고가 성공적으로 표시되었습니다.
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("ptv0129", "(MainActivity) facebook 전면   onInterstitialDismissed" );
                // 광고를 닫았습니다.
            }

            // A failed load hands over to the Google interstitial. Because google_full's own load
            // failure ends with a toast and no further fallback, the chain stops after one try
            // from each provider.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ptv0129", "(MainActivity) facebook 전면   AdError" );
                // 광고 로드가 실패했습니다. 오류 세부 정보는 AdError.getErrorCode () 및 AdError.getErrorMessage ()를 사용하여 얻을 수 있습니다.

                asyncDialog.dismiss();

                        // The spinner is dismissed first, because google_full opens its own
                        // spinner dialog.
                        google_full();

           }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.e("ptv0129", "(MainActivity) facebook 전면 true   onAdLoaded" );
                asyncDialog.dismiss();

                // show() is only reached after onAdLoaded, which is required for the interstitial
                // to be ready.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("ptv0129", "(MainActivity) facebook 전면    onAdClicked" );
                // Only records the shared static ad_str. No report is sent from this callback.
                DeveloperKey.ad_str = "facebook_main";


            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("ptv0129", "(MainActivity) facebook 전면    onLoggingImpression" );

                DeveloperKey.ad_str = "facebook_gugu";

                // ad_str is set just before the task starts, because gugudanadchk reads
                // DeveloperKey.ad_str when it builds its URL on the background thread.
                new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); //광고 노출 기록 전송


                // 광고가 노출되었습니다(ad 에 대한 impression을 기록했습니다).
            }
        };

// 광고를 로드하고, 로드되면 onAdLoaded에서 표시합니다.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());


    }


    /**
     * Converts density-independent pixels to pixels using the display metrics. Example: 16 dp on a
     * screen with density 2.0 gives 32.0 pixels.
     */
    private float convertDpPixel(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Shows a spinner, then asynchronously loads a Google interstitial with
     * DeveloperKey.ADKeyMain. The loaded ad is shown right away; a failed load only shows a toast.
     */
    private void google_full() { //광고 데이터 불러오기
        Log.e("ptv0129", "광고 로딩"  );

        final ProgressDialog asyncDialog = new ProgressDialog(playingStart.this);
        asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        asyncDialog.setMessage("광고 로딩중입니다.");
        asyncDialog.show();


        AdRequest adRequest = new AdRequest.Builder().build();

        // The load result arrives later through the callback, so this method returns while the
        // spinner is still showing.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,DeveloperKey.ADKeyMain, adRequest,
                new InterstitialAdLoadCallback() {
                    // Stores the ad in mInterstitialAd, shows it over this activity, dismisses the
                    // spinner, and reports the impression at show time by setting ad_str before
                    // starting gugudanadchk.
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.e("ptv0129", "admob onAdLoaded"  );


                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(playingStart.this);
                                asyncDialog.dismiss();
                                Log.e("ptv0129", "admob mInterstitialAd.show() " );
                                DeveloperKey.ad_str = "google_gugu";

                            new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); //광고 노출 기록 전송

                        } else {
                                // The null branch falls back to the com.facebook.ads interstitial,
                                // after dismissing this method's spinner so the two dialogs do not
                                // stack.
                                asyncDialog.dismiss();
                                Log.e("ptv0129", "admob The interstitial ad wasn't ready yet." );
                                facebook_full();

                        }
                    }

                    // A failed load clears mInterstitialAd, dismisses the spinner and shows a
                    // short toast. No other provider is tried from here.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        Log.e("ptv0129", "admob onAdFailedToLoad="+loadAdError.getMessage() );

                            asyncDialog.dismiss();

                            Log.e("ptv0129", "admob The interstitial ad wasn't ready yet." );

                            Toast toast = Toast.makeText(getApplication(), "광고로딩실패.", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                    }
                });


    }



    //광고 적립 확인
    private class gugudanadchk extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Reports an ad impression: msg carries DeveloperKey.ad_str, which is "facebook_gugu" or
         * "google_gugu" when reached from the ad callbacks. It uses the same lock and resultof
         * reset as the result tasks.
         */
        protected String doInBackground(Void... unused) {

            synchronized (playingStart.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_guguadchk+ "&msg="+DeveloperKey.ad_str +"&reg_id="+DeveloperKey.reg_id); return resultof; }
        }

        /**
         * A null reply shows the connection toast and finishes the activity, so a failed
         * impression report also closes the game screen. A non-null reply is only checked to be
         * valid JSON, and its content is not used.
         */
        protected void onPostExecute(String resultof) {

            if (resultof == null) {

                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();

            } else {
                try {
                    JSONObject jObject = new JSONObject(resultof);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the refresh indicator, then restarts this activity through a plain Intent that carries
     * no extras. finish() removes the current instance so only the new one stays on the stack.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        Log.e("ptv0129", "새로고침"  );
        Intent intent = new Intent(playingStart.this, com.tv.eiho.ptv230320.playingStart.class); // 현재 Activity 재시동
        startActivity(intent);
        finish(); //마무리, 갱신 작업이 일어나기 전에 이전 Activity를 종료
    }

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A fixed dummy entry goes in before the super call, so the saved bundle is never empty. No
     * game state, neither round nor baseTime, is saved, so a recreated activity starts from round
     * 1.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Cancels the Timer so its thread stops updating views after destruction. Timer.cancel can be
     * called more than once without effect, and the field is cleared afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer2.cancel();
        try {
            timer2.cancel();
        } catch (Exception e) {

        }
        timer2 = null;
        finish();
    }



    /**
     * Back simply finishes the activity, whatever stage the game is in. The Timer keeps running
     * until onDestroy cancels it.
     */
    @Override
    public void onBackPressed() {

        finish();

    }
}
