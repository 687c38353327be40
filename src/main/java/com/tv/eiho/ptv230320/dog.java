/*
 * Runs a tap-to-run mini game: each tap on the run button moves a looping dog sprite toward a shop
 * image, and on arrival the server is told that the round finished and sends back points and
 * ticket counts to display. onCreate wires the views, starts the sprite timer and launches
 * MmemberInfo to load the member's tickets, points and flags. The run button's handler drives the
 * round counter, requests an interstitial ad midway through the round and launches Dogmartfinish
 * at the end. Interstitials come from Appodeal, Facebook Audience Network or AdMob, chained with
 * delayed retries and one fallback, and every shown ad is reported through gugudanadchk. All
 * server calls go through MemberInfoData, which writes the response into the shared resultof
 * field, so each AsyncTask clears and reads that field while holding the activity's monitor.
 */
package com.tv.eiho.ptv230320;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.actionbarsherlock.app.ActionBar;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class dog extends AppCompatActivity  implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefreshLayout;
    private static final String TAG = "GCM";
    private int cur_page;
    private String AdCheck_outAll = "Y";
    private String MainDownAdCheck_outAll = "Y";
    private ProgressDialog progressDialog = null;
    /**
     * pd2 and pd3 are the cancelable progress dialogs shown while MmemberInfo and reward are
     * running. Each is dismissed by its own task or by its cancel listener.
     */
    private ProgressDialog pd, pd2,pd3;
    private int psize = 10;
    private String gl_num,gl_totalpage;
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    private Button[] btns;
    private int noOfBtns;
    private ListView list;
    private TextView topf;
    private String searchkeyword = "";
    private LinearLayout adWrapper = null;
    private String ItemNum="";
    private SlidingMenu menu;
    private TextView notice;
    private String cate_uid;
    private String toption;
    private Items item;
    private ActionBar actionBar;
    private ImageView  notice_img;
    private Button close;
    private LinearLayout mBannerParentLayout;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    private String reg_id = "";
    private AdView mAdView,adView;
    private InterstitialAd interstitialAd;
    /**
     * Absolute TranslationX target for the dog, in pixels. It grows by runstep on every moving tap
     * and goes back to 0 when a round finishes. Because of this, each animation heads to a fixed
     * position instead of adding to wherever the sprite currently is.
     */
    private float is=0;
    private ArrayList<Items> arrayItem = new ArrayList<Items>();
    Timer timer;
    /**
     * Response body of the last MemberInfoData call, or null when that request failed. Every task
     * shares this field, which is why each one resets and reads it inside synchronized (dog.this).
     */
    private String resultof=null;
    SQLiteDatabase db;
    MySQLiteOpenHelper helper;
    private String MainDownurl,MainDownfile_01,title;
    private String frist_chk="Y";

    private Button dogrun;
    /**
     * timer2 drives the dog's sprite frames for the life of the activity. timer_mart makes the
     * shop image blink while a finish request is running. Once cancelled, a java.util.Timer cannot
     * schedule again, so timer_mart is replaced at the start of each new round.
     */
    private Timer timer2,timer_mart;
    /**
     * runstep is the distance in pixels that one tap moves the dog, chosen from the real screen
     * width in the click handler.
     */
    private float dogw=0,pointmsgw=0,runstep=0;
    private String playoption;
    /**
     * Frame counters for the dog and shop animations. Their timer tasks change them only inside
     * runOnUiThread, so they are only changed on the UI thread.
     */
    private int dogcount=0,martcount=0;
    /**
     * Starts at 1, and the click handler increments it after every tap. A value of 8 after the
     * increment requests the midway interstitial, and 17 ends the round. Dogmartfinish sets it to
     * 0 so that the next tap only resets the scene.
     */
    private int dogruntouch = 1;//개 달린터치수
    /**
     * Copy of roulette_tiket from the member info response. The run button checks the static
     * DeveloperKey.roulette_tiket instead.
     */
    private int hart;
    /**
     * When "Y", the midway interstitial may fire. MmemberInfo and Dogmartfinish replace it with
     * the server's dogAdchk value.
     */
    private String dogAdchk = "Y";
    /**
     * facebookCnt counts the failed attempts in the current interstitial retry chain. Both
     * appodeal_full and facebook_full add to it, and it goes back to 0 whenever the chain falls
     * back to its last network.
     */
    private Integer facebookCnt=0,mintCnt=0;
    private boolean adFallback; // the chain's last network is being tried: its failure ends the chain
    private final Handler adHandler = new Handler(); // pending ad retries, dropped at onDestroy
    private int roulette_tiket=1;
    private int retryAttempt;
    /**
     * Holds the loaded rewarded interstitial, or null until loadRewardedInterstitialAd succeeds.
     * showRewardedVideo refuses to show anything while it is null.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    // 광고 유닉크 아이디
    private static final String AD_UNIT_ID = DeveloperKey.ADKeyReward;
    /**
     * Set to true when a rewarded load starts and to false in either load callback.
     */
    boolean isLoadingAds;
    boolean consent;
    /**
     * Multipart boundary; MemberInfoData uses it only to build the closing delimiter that it
     * writes as the request body.
     */
    private  static String HTTP_FIELD_BOUNDARY="==================================";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching Intent must carry extras, because getExtras() is dereferenced here without
        // a check.
        playoption = getIntent().getExtras().getString("playoption");
        Log.e("ptv0129","멍멍이진입"+"  dog.java ");
        overridePendingTransition(R.anim.horizon_enter, R.anim.none);
        // The action bar gets its custom layout and display options and is then hidden, so the
        // screen shows no bar at all.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.abs_layout);
        actionBar.setIcon(R.drawable.transicon);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.hide();

        setContentView(R.layout.dog_activity);

        /**Appodeal 전면 광고 초기화*/
        Appodeal.initialize(this, DeveloperKey.appodeal_APP_KEY, Appodeal.INTERSTITIAL, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(@Nullable List<ApdInitializationError> errors) {
            }
        });

        /**어드몹 초기 광고 초기화*/
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The promo image is fetched from a URL held in DeveloperKey through ImageLoader. Tapping
        // it sends an ACTION_VIEW Intent for the configured link, which is handled by whatever app
        // claims that URI.
        ImageView img = (ImageView) findViewById(R.id.coupang);
        ImageLoader imgLoader = new ImageLoader(getApplication());
        imgLoader.DisplayImage(DeveloperKey.coupang_img, img);
        img.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        // 쿠팡링크
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.coupang_link));
                        startActivity(intent);
                    }
                }
        );

        // The promo container is only made visible when the flag is "Y"; otherwise it keeps the
        // visibility set in the layout.
        if(DeveloperKey.coupang_yn.equals("Y")) {
            LinearLayout coupangbg = (LinearLayout) findViewById(R.id.coupangbg);
            coupangbg.setVisibility(View.VISIBLE);
        }

        final ImageView dog = (ImageView)findViewById(R.id.dog);
        dogrun = (Button) findViewById(R.id.dogrun);
        final TextView pointmsg = (TextView)findViewById(R.id.pointmsg);
        // Both timers are created up front. timer_mart stays idle until Dogmartfinish schedules
        // the blink task on it.
        timer2 = new Timer();
        timer_mart = new Timer();
        // Sprite loop: every 70 ms the counter advances, and frame = dogcount % 10 picks one of
        // ten images. Frame 9 shows dog1 and resets the counter to 0, so the order dog2…dog10,
        // dog1 repeats every 700 ms. Timer runs tasks on its own thread, so the image change is
        // posted to the UI thread.
        TimerTask timertask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() { public void run() {
                dogcount = dogcount+1;
                int frame= dogcount%10;

                if(frame == 0) {
                    dog.setImageResource(R.drawable.dog2);
                }else if(frame == 1) {
                    dog.setImageResource(R.drawable.dog3);
                }else if(frame == 2) {
                    dog.setImageResource(R.drawable.dog4);
                }else if(frame == 3) {
                    dog.setImageResource(R.drawable.dog5);
                }else if(frame == 4) {
                    dog.setImageResource(R.drawable.dog6);
                }else if(frame == 5) {
                    dog.setImageResource(R.drawable.dog7);
                }else if(frame == 6) {
                    dog.setImageResource(R.drawable.dog8);
                }else if(frame == 7) {
                    dog.setImageResource(R.drawable.dog9);
                }else if(frame == 8) {
                    dog.setImageResource(R.drawable.dog10);
                }else if(frame == 9) {
                    dog.setImageResource(R.drawable.dog1);
                    dogcount=0;
                }
                }});
            }
        };
        timer2.schedule(timertask, 0, 70); //Timer 실행
        dogw = dog.getX();
        pointmsgw = pointmsg.getX();
        Log.e("ptv0129"," dog.getX() ="+dog.getX());
        Log.e("ptv0129"," pointmsg.getX() ="+pointmsg.getX());
        Log.e("ptv0129"," dog.getWidth() ="+dog.getWidth());

        // Per tap the handler checks tickets, then either resets the scene or moves the dog, then
        // increments the counter and may request an ad or finish the round. Trace from a fresh
        // screen: the first tap moves the dog and the counter goes from 1 to 2. The 7th tap makes
        // it 8 and requests the ad. The 16th tap makes it 17 and sends the finish request, after
        // 16 moves of 55 px, or 880 px, on a screen 1080 px wide.
        dogrun.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                // With no tickets left, the popup is shown and the tap is not counted. The count
                // comes from MmemberInfo and is refreshed by reward and Dogmartfinish.
                if(DeveloperKey.roulette_tiket<=0){
                    DialogFragment newFragment = new roulette_nohart_pop();
                    newFragment .show(getFragmentManager(), "datePicker");
                    return;
                }

                    // 새 판 시작: 개를 출발점으로 되돌린다
                    if(dogruntouch==0){
                        // A counter of 0 means the previous round has just finished. This tap
                        // moves nothing: it puts the dog back at x = 0 and restores the shop
                        // image. It also builds a new Timer, because Dogmartfinish cancelled the
                        // old one and a cancelled Timer throws IllegalStateException when asked to
                        // schedule.
                        timer_mart = new Timer();
                        dog.setX(0);
                        ImageView mart = (ImageView)findViewById(R.id.mart);
                        mart.setImageResource(R.drawable.dog_mart2);
                    }else{

                    // 객체의 특성을 갖고 있는 클래스
                    Display display = getWindowManager().getDefaultDisplay();
                    // 객체를 표시할 객체 크기 선언
                    Point size = new Point();
                    // 객체 크기 얻어오기
                    display.getRealSize(size);
                    // 넓이 얻어오기
                    int width = size.x;
                    // 높이 얻어오기
                    int height = size.y;

                    // getRealSize includes the system bars. Screens up to 1080 px wide move the
                    // dog 55 px per tap; wider screens move it 90 px.
                    if(width<=1080){
                        runstep = 55;
                    }else{
                        runstep = 90;
                    }

                    is =  is+runstep;

                    // Animates TranslationX to the accumulated target, for example 55, 110, 165
                    // px, over 100 ms. A tap made while an animation is running starts a new
                    // animator toward the further target, so no step is lost.
                    ValueAnimator translationAnimation = ObjectAnimator.ofFloat(dog, "TranslationX", is); // change the x position
                    translationAnimation.setDuration(100);                      // set the anim duration
                    translationAnimation.start();
                    }

                    dogruntouch = dogruntouch+1;
                    Log.e("ptv0129","개달료 dogruntouch = "+dogruntouch+" DeveloperKey.rou_adset = "+DeveloperKey.rou_adset);
                    // 전면 광고를 요청합니다.
                    if(dogruntouch==8 && dogAdchk.equals("Y")){
                        adFallback = false;
                        if(DeveloperKey.rou_adset.equals("random")){
                            Random random = new Random();
                            int n = random.nextInt(3);
                            if(n==0) {
                                facebook_full();
                            }else if(n==1){
                                appodeal_full();
                            }else{
                                google_full();
                            }
                        }else if(DeveloperKey.rou_adset.equals("FB")){
                            facebook_full();
                        }else if(DeveloperKey.rou_adset.equals("appodeal")){
                            appodeal_full();
                        }else if(DeveloperKey.rou_adset.equals("google")){
                            google_full();
                        }else if(DeveloperKey.rou_adset.equals("google_remove")){
                            appodeal_full();
                        }
                    }


                // Dogmartfinish disables the button in onPreExecute, which runs right away on this
                // thread. This means the counter cannot go past 17 while the request is running.
                if(dogruntouch==17){
                    Log.e("ptv0129","개 도착");
                    Log.e("ptv0129"," pointmsg.getX() ="+pointmsg.getX());
                    Log.e("ptv0129"," pointmsg.getY() ="+pointmsg.getY());
                    Dogmartfinish dogmartfinish = new Dogmartfinish();
                    dogmartfinish.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }
        });

        // Each of the four header buttons opens index2 with an option code, a title and a page
        // URL, clearing any activities above index2 and closing this screen. The codes are 3 for
        // the item list, 4 for orders, 2 for ticket history and 1 for point history; all but the
        // item list add reg_id to the URL.
        Button text_btn_info23 = (Button) findViewById(R.id.text_btn_info23);
        text_btn_info23.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(dog.this.getApplication(),index2.class); //위에 this는 context
                        intent.putExtra("option", "3");
                        intent.putExtra("subject", "경품신청");
                        intent.putExtra("url", DeveloperKey.domainurl+"/EihoApp/app/android/data/itemlist.php");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent); //필수
                        finish();
                    }
                }
        );

        Button text_btn_info23234 = (Button) findViewById(R.id.text_btn_info23234);
        text_btn_info23234.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(dog.this.getApplication(),index2.class); //위에 this는 context
                        intent.putExtra("option", "4");
                        intent.putExtra("subject", "경품신청내역");
                        intent.putExtra("url", DeveloperKey.domainurl+"/EihoApp/app/android/data/myorder.php?reg_id="+DeveloperKey.reg_id);
                        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent); //필수
                        finish();
                    }
                }
        );

        Button text_btn_ad_movie = (Button) findViewById(R.id.text_btn_ad_movie);
        //일일 최대 광고 보기 체크
        text_btn_ad_movie.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {

                        Log.e("ptv0129","DeveloperKey.rewadDaylyChk="+DeveloperKey.rewadDaylyChk+" == DeveloperKey.rewadDaylylimt="+DeveloperKey.rewadDaylylimt);
                        // When the server-reported count has reached the daily limit, the button
                        // only shows a toast.
                        if(DeveloperKey.rewadDaylyChk>=DeveloperKey.rewadDaylylimt){
                            Toast.makeText(getApplication(), "오늘은 더이상 광고보기를 할수 없습니다. 내일 다시 시도해주세요", Toast.LENGTH_LONG).show();
                        }else{
                            // The rewarded ad starts loading while the dialog is on screen. It can
                            // only be shown if the load finishes before the user confirms;
                            // otherwise showRewardedVideo reports a load failure.
                            Rewardedread(); //구글 보상형 광고 불러오기
                            final int Rewardhart = 5;
                            // The dialog is given 5 and "개" for display only. The amount actually
                            // sent to the server is DeveloperKey.rewadHart, read in reward.
                            final AdDialogFragment dialogFragment = AdDialogFragment.newInstance(Rewardhart, "개");
                            dialogFragment.setAdDialogInteractionListener(new AdDialogFragment.AdDialogInteractionListener() {
                                @Override
                                public void onShowAd() {
                                    Log.e("ptv0129","The rewarded interstitial ad is starting.");
                                    // 구글 보상형 광고 시작합니다.
                                    showRewardedVideo();
                                }

                                @Override
                                public void onCancelAd() {
                                    Log.e("ptv0129","The rewarded interstitial ad was skipped before it starts.");
                                }
                            });
                            dialogFragment.show(getSupportFragmentManager(),"AdDialogFragment");
                        }

                    }
                });

        //회원 개의 이용권 갯수
        TextView text_btn_hart = (TextView)findViewById(R.id.text_btn_hart);
        text_btn_hart.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(dog.this.getApplication(),index2.class); //위에 this는 context
                        intent.putExtra("option", "2");
                        intent.putExtra("subject", "룰렛이용내역");
                        intent.putExtra("url", DeveloperKey.domainurl+"/EihoApp/app/android/data/roulette/tikethistory.php?reg_id="+DeveloperKey.reg_id);
                        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent); //필수
                        finish();
                    }
                });

        //회원 포인트 값
        TextView text_btn_point = (TextView)findViewById(R.id.text_btn_point);
        text_btn_point.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(dog.this.getApplication(),index2.class); //위에 this는 context
                        intent.putExtra("option", "1");
                        intent.putExtra("subject", "포인트내역");
                        intent.putExtra("url", DeveloperKey.domainurl+"/EihoApp/app/android/data/pointhistory.php?reg_id="+DeveloperKey.reg_id);
                        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent); //필수
                        finish();
                    }
                });

        // The title image closes the screen with the same exit slide as the back button.
        ImageView titleimg = (ImageView)findViewById(R.id.title);
        titleimg.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition( R.anim.none, R.anim.horizon_exit );
                    }
                });

        // 회원 정보를 가져온다
        MmemberInfo mmemberInfo = new MmemberInfo();
        // The member info request starts last, so every view it fills has already been found and
        // wired.
        mmemberInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Shows a loaded Appodeal interstitial and reports it; otherwise it picks the next step of the
     * chain. With FullBannerIN set to "appodeal", it checks again every second and counts in
     * facebookCnt; when the count equals DeveloperKey.facebookCnt, it marks the fallback and loads
     * from AdMob. Example with a limit of 2: checks run at 0 s, 1 s and 2 s, and the AdMob request
     * starts at 3 s.
     */
    private void appodeal_full(){
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Log.e("ptv0129","Appodeal show()...");
            Appodeal.show(dog.this, Appodeal.INTERSTITIAL);
            // ad_str must be set before the report task starts, because gugudanadchk puts it into
            // its URL.
            DeveloperKey.ad_str ="appodeal_dog";
            gugudanadchk gugudanadchk = new gugudanadchk();
            gugudanadchk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            if(DeveloperKey.FullBannerIN.equals("appodeal")){
                adHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(facebookCnt==DeveloperKey.facebookCnt) {
                            Log.e("ptv0129", "google_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                            adFallback = true;
                            google_full();
                            facebookCnt = 0;
                        }else{
                            Log.e("ptv0129", "appodeal_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                            facebookCnt = facebookCnt+1;
                            appodeal_full();
                        }
                    }
                }, 1000);
            }else{
                // Under "google_remove", the retries recurse straight away with no delay until the
                // count reaches the limit. Facebook then becomes the fallback, with adFallback set
                // so that its failure ends the chain. For any other setting, Facebook is tried
                // directly.
                if(DeveloperKey.rou_adset.equals("google_remove")) {
                    if(facebookCnt==DeveloperKey.facebookCnt) {
                        Log.e("ptv0129", "google_full() gogo  facebookCnt=" + facebookCnt);
                        adFallback = true;
                        facebook_full();
                        facebookCnt = 0;
                    }else{
                        Log.e("ptv0129", "appodeal_full() gogo  facebookCnt=" + facebookCnt);
                        facebookCnt = facebookCnt+1;
                        appodeal_full();
                    }
                }else{
                    facebook_full();
                }

            }
        }


    }

    /**
     * Builds a new Facebook interstitial on every attempt and shows it as soon as it loads. The
     * report is sent when the impression is logged, not when the ad loads. A failure either
     * returns to Appodeal after a second, or retries Facebook every second until facebookCnt
     * reaches the limit and then falls back to AdMob.
     */
    private void facebook_full() {
        Log.e("ptv0129", "facebook 광고 로딩");
        interstitialAd = new InterstitialAd(dog.this, DeveloperKey.FB_full );

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("ptv0129", "(dog) facebook 전면   onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("ptv0129", "(dog) facebook 전면   onInterstitialDismissed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ptv0129", "facebook 전면   AdError");

                if(DeveloperKey.rou_adset.equals("google_remove")) {
                    // Under "google_remove", a non-fallback Facebook failure hands control back to
                    // appodeal_full, which keeps counting against the same limit.
                    if(adFallback) return; // Facebook was the fallback after Appodeal

                    adHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            appodeal_full();
                        }
                    }, 1000);
                }else{
                    adHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Shares the counter with appodeal_full. With a limit of 2, Facebook
                            // is tried three times before AdMob is requested.
                            if(facebookCnt==DeveloperKey.facebookCnt) {
                                Log.e("ptv0129", "google_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                                adFallback = true;
                                google_full();
                                facebookCnt = 0;
                            }else{
                                Log.e("ptv0129", "facebook_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                                facebookCnt = facebookCnt+1;
                                facebook_full();
                            }
                        }
                    }, 1000);
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("ptv0129", "(MainActivity) facebook 전면 true   onAdLoaded");
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("ptv0129", "(dog) facebook 전면    onAdClicked");
                // A click only sets ad_str and sends nothing; the value stays in the static field
                // until something overwrites it or a report reads it.
                DeveloperKey.ad_str ="facebook_main";
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("ptv0129", "(dog) facebook 전면    onLoggingImpression");
                // The impression is the point at which a Facebook ad counts as shown, so the
                // report is sent here.
                DeveloperKey.ad_str ="facebook_dog";
                gugudanadchk gugudanadchk = new gugudanadchk();
                gugudanadchk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        };

        // 리스너를 달아 광고를 로드한다
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());

    }

    /**
     * Loads one AdMob interstitial and shows it as soon as it arrives, then reports it. If AdMob
     * was the chain's first network and fails, control passes to Appodeal or Facebook according to
     * FullBannerIN, and that branch may later come back here as the fallback.
     */
    private void google_full() {
        Log.e("ptv0129", "google 광고 로딩");
        AdRequest adRequest = new AdRequest.Builder().build();
        // 광고 모듈 생성
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, DeveloperKey.ADKeyMain, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.e("ptv0129", "admob onAdLoaded");
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(dog.this);
                            Log.e("ptv0129", "admob mInterstitialAd.show() ");
                            DeveloperKey.ad_str ="google_dog";
                            gugudanadchk gugudanadchk = new gugudanadchk();
                            gugudanadchk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            Log.e("ptv0129", "admob The interstitial ad wasn't ready yet.");
                            if(DeveloperKey.FullBannerIN.equals("appodeal")) {
                                appodeal_full();
                            }else{
                                facebook_full();
                            }
                        }
                    }


                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        Log.e("ptv0129", "admob onAdFailedToLoad=" +loadAdError.getMessage());
                        Log.e("ptv0129", "admob The interstitial ad wasn't ready yet.");
                        if(adFallback) return; // Google was the fallback: the chain ends here
                        if(DeveloperKey.FullBannerIN.equals("appodeal")) {
                            appodeal_full();
                        }else{
                            facebook_full();
                        }
                    }

                });
    }

    /**
     * Runs MobileAds initialisation again. Once it completes, it drops any rewarded ad already
     * held and requests a new one, so each press of the ad button starts from an empty slot.
     */
    private void Rewardedread() {
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.e("ptv0129", "admob 광고 초기화  ");
                // Initialize the Rewarded ad.
                rewardedInterstitialAd = null;
                loadRewardedInterstitialAd();
            }
        });
    }

    /**
     * Requires a loaded ad. When the user earns the reward, the reward task reports it to the
     * server. The shown ad stays in the field until the next Rewardedread clears it.
     */
    private void showRewardedVideo() {
        if (rewardedInterstitialAd == null) {
            Log.e("ptv0129", "The rewarded interstitial ad wasn't ready yet.");
            Toast.makeText(dog.this, "광고 로딩 실패", Toast.LENGTH_SHORT).show();
            return;
        }

        rewardedInterstitialAd.show(dog.this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                Log.e("ptv0129", "The user earned the reward.");
                reward reward = new reward();
                reward.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    private void loadRewardedInterstitialAd() {
        // The load only starts when the slot is empty. Rewardedread always clears it first, so
        // each button press causes one request.
        if (rewardedInterstitialAd == null) {
            isLoadingAds = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(
                    dog.this,
                    AD_UNIT_ID,
                    adRequest,
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                            rewardedInterstitialAd = ad;
                            isLoadingAds = false;
                            Log.e("ptv0129", "reward onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedInterstitialAd = null;
                            isLoadingAds = false;
                            Log.e("ptv0129", "reward onAdFailedToLoad");
                            // A failed load leaves the slot null, so a later confirm in the dialog
                            // shows the failure toast again.
                            Toast.makeText(dog.this, "광고 로딩 실패", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Runs on a background thread and sends one request to str. str must already contain a query
     * string, because reg_id is appended with '&': "…?a=1" becomes "…?a=1&reg_id=<id>". On success
     * the response body is stored in resultof. On any other outcome only a log entry is written,
     * and resultof keeps the null that the calling task set.
     */
    private void MemberInfoData(String str){

        try {
            Log.e("torrent","android_id="+reg_id);
            String member_code = DeveloperKey.reg_id;
            URL targetURL = new URL(str+"&reg_id="+member_code);

            HttpURLConnection httpConn = (HttpURLConnection)targetURL.openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setUseCaches(false);

            // 요청방식을 설정합니다.
            httpConn.setRequestMethod("GET");
            // 데이터 형식이 multipart/form-data 형식이라는 사실을 서버에게 알리기 위해서
            // 헤더 값에 이 내용을 설정해줍니다.
            httpConn.setRequestProperty("Connection", "Keep-Alive");
            httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+ HTTP_FIELD_BOUNDARY);

            // 위에서 설정한 Connection 객체로 부터 다시 OutputStream 객체를 얻어옵니다.
            DataOutputStream httpOut = new DataOutputStream(httpConn.getOutputStream());
            // 끝임을 알리는 구분선
            String closingBoundary = "--" + HTTP_FIELD_BOUNDARY + "--\r\n";
            // The body is just the closing boundary and a blank line; everything the server needs
            // travels in the URL.
            httpOut.writeBytes(closingBoundary);
            httpOut.writeBytes("\r\n");

            // getResponseCode sends the request and blocks until the status line arrives.
            int responseCode = httpConn.getResponseCode();
            if ( responseCode == HttpURLConnection.HTTP_OK ){
                InputStream is = httpConn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                // Reads the body in 1 KB chunks until end of stream. new String then decodes it
                // with the platform default charset.
                while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.close();
                is.close();
                Log.e("LOG2", new String(byteData));
                resultof = new String(byteData);
            }else{
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, targetURL));
            }
        } catch ( MalformedURLException e ){
            Log.e("erroe_upload","error_MalformedURLException");
            e.printStackTrace();
        } catch ( IOException e ){
            Log.e("erroe_upload","error_IOException");
            e.printStackTrace();
        }
    }

    /**
     * dp 값을 픽셀 값으로 변환한다.
     */
    private float convertDpPixel(int dp){
        // Multiplies by the display density; for example, 10 dp at density 3.0 gives 30 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }




    @Override
    public void onRefresh(){
        // Stops the refresh spinner, then replaces this screen with a new instance started from a
        // new Intent for this class.
        swipeRefreshLayout.setRefreshing(false);
        Log.e("ptv0129","새로고침");
        Intent intent = new Intent(dog.this, dog.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.e("ptv0129","playing onResume()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ad retry runnables, so no step of the chain runs against a destroyed
        // activity.
        adHandler.removeCallbacksAndMessages(null);

        // Stopping the timers ends their runOnUiThread posts. Timer.cancel may be called more than
        // once, so the repeated calls below have no further effect.
        timer2.cancel(); //쓰레드 종료

        if (timer2 != null) {
            try {
                timer2.cancel();
            }
            catch(Exception e){

            }
            timer2 = null;
        }

        timer_mart.cancel(); //쓰레드 종료

        if (timer_mart != null) {
            try {
                timer_mart.cancel();
            }
            catch(Exception e){

            }
            timer_mart = null;
        }
        finish();
    }

    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition( R.anim.none, R.anim.horizon_exit );
    }

    /**
     * Loads the member's ticket count, points, daily reward count and flags, and fills the header
     * labels. Its null result is the only path that closes the screen before play starts.
     */
    private class MmemberInfo extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Cancelling the dialog only dismisses it; the request keeps running and onPostExecute
            // still updates the screen.
            pd2 = ProgressDialog.show(dog.this, "", "포인트 정보를 가져오고 있습니다.", true, true,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pd2.dismiss();
                        }
                    });
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Clearing resultof under the lock makes a null result mean that this request failed,
            // not that an earlier task's result was left behind. The lock also stops concurrent
            // tasks on THREAD_POOL_EXECUTOR from overwriting each other's responses.
            synchronized (dog.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_MemberInfo); return resultof; }
        }

        protected void onPostExecute(String resultof) {

            // No response closes the screen after a centred toast.
            if(resultof==null){
                Toast toast = Toast.makeText(dog.this.getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                finish();
            }else{

                try {
                    JSONObject member_obj = new JSONObject(resultof);

                    TextView text_btn_hart = (TextView)findViewById(R.id.text_btn_hart);
                    text_btn_hart.setText("이용권 "+member_obj.getString("roulette_tiket_format")+"개");

                    TextView text_btn_point = (TextView)findViewById(R.id.text_btn_point);
                    text_btn_point.setText("포인트 "+member_obj.getString("point_format")+"P");

                    // The static fields are shared with other screens. rewadDaylyChk also feeds
                    // this screen's daily ad limit check.
                    DeveloperKey.rewadDaylyChk = member_obj.getInt("rewadDaylyChk");
                    DeveloperKey.review_yn  = member_obj.getInt("review_yn");
                    DeveloperKey.gong_yn  = member_obj.getInt("gong_yn");

                    Log.e("ptv0129","dogAdchk="+member_obj.getString("dogAdchk"));
                    dogAdchk = member_obj.getString("dogAdchk");

                    DeveloperKey.roulette_tiket =  member_obj.getInt("roulette_tiket");
                    hart = member_obj.getInt("roulette_tiket");

                    Log.e("ptv0129","DeveloperKey.choolsuk_pop="+DeveloperKey.choolsuk_pop);
                    // The attendance dialog shows once per process, because the flag is switched
                    // to "N" right after it is shown.
                    if(DeveloperKey.choolsuk_pop.equals("Y")){
                        DialogFragment newFragment = new choolsuk_dialog();
                        newFragment .show(getFragmentManager(), "datePicker");
                        DeveloperKey.choolsuk_pop = "N";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after the JSON block even when parsing fails, so the dialog is dismissed
                // on any non-null response.
                pd2.dismiss();
            }
        }

    }

    /**
     * Reports an earned rewarded ad. The server answers with updated counts and a message to show.
     */
    private class reward extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd3 = ProgressDialog.show(dog.this, "", "보상지급중 기다려주세요", true, true,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pd3.dismiss();
                        }
                    });
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // The reward amount comes from DeveloperKey.rewadHart, not from the dialog's value.
            synchronized (dog.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_reward+"&hart="+DeveloperKey.rewadHart); return resultof; }
        }

        protected void onPostExecute(String resultof) {

            if(resultof==null){
                Toast toast = Toast.makeText(dog.this.getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                finish();
            }else{

                try {
                    JSONObject member_obj = new JSONObject(resultof);

                    TextView text_btn_hart = (TextView)findViewById(R.id.text_btn_hart);
                    text_btn_hart.setText("이용권 "+member_obj.getString("roulette_tiket_format")+"개");

                    TextView text_btn_point = (TextView)findViewById(R.id.text_btn_point);
                    text_btn_point.setText("포인트 "+member_obj.getString("point_format")+"P");

                    Log.e("ptv0129","main_rewadDaylyChk="+member_obj.getInt("rewadDaylyChk"));
                    // Updating this count lets the next press of the ad button see the new total
                    // against the daily limit.
                    DeveloperKey.rewadDaylyChk = member_obj.getInt("rewadDaylyChk");

                    DeveloperKey.roulette_tiket =  member_obj.getInt("roulette_tiket");

                    // The server's msg field is shown as is, as a long centred toast.
                    Toast toast = Toast.makeText(dog.this.getApplication(), member_obj.getString("msg"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pd3.dismiss();
            }
        }

    }

    /**
     * Reports which network showed an ad, using ad_str and CateKey. The response is parsed but
     * nothing from it is used. If the server cannot be reached, this screen is closed.
     */
    private class gugudanadchk extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... arg0) {

            synchronized (dog.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_guguadchk+"&msg="+DeveloperKey.ad_str+"&reg_id="+DeveloperKey.reg_id+"&CateKey="+DeveloperKey.catekey); return resultof; }
        }

        protected void onPostExecute(String resultof) {

            if(resultof==null){
                Toast toast = Toast.makeText(dog.this.getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                finish();
            }else{
                try {
                    JSONObject member_obj = new JSONObject(resultof);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Completes a round: the shop blinks while the server records the arrival. The reply's point
     * message slides in, the labels update and the run button is re-armed for a reset tap.
     */
    private class Dogmartfinish extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 이미지뷰
            final ImageView mart = (ImageView)findViewById(R.id.mart);
            // Blink trace: at martcount 0 the first image shows and the count becomes 1; at 1 the
            // second image shows and the count returns to 0. The images therefore swap every 300
            // ms.
            TimerTask timertask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() { public void run() {
                    int frame= martcount%2;

                    if(frame == 0) {
                        mart.setImageResource(R.drawable.dog_mart);
                        martcount++;
                    }else if(frame == 1) {
                        mart.setImageResource(R.drawable.dog_mart2);
                        martcount=0;
                    }

                    Log.e("ptv0129","timer_mart="+martcount);
                    }});
                }
            };
            timer_mart.schedule(timertask, 0, 300); //Timer 실행

            // Disabling the button here keeps extra taps from counting while the request runs;
            // only a successful parse turns it back on.
            dogrun.setEnabled(false);

        }

        @Override
        protected String doInBackground(Void... arg0) {

            // reg_id is also appended by MemberInfoData, so it appears in the URL twice.
            synchronized (dog.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_Dogmartfinish+"&reg_id="+DeveloperKey.reg_id); return resultof; }
        }

        protected void onPostExecute(String resultof) {

            if(resultof==null){
                Toast toast = Toast.makeText(dog.this.getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                finish();
            }else{

                try {
                    JSONObject member_obj = new JSONObject(resultof);

                    // Ends the blink and leaves the first shop image showing. The cancelled timer
                    // is replaced on the next round's first tap.
                    timer_mart.cancel();
                    ImageView mart = (ImageView)findViewById(R.id.mart);
                    mart.setImageResource(R.drawable.dog_mart);

                    final TextView pointmsg = (TextView) findViewById(R.id.pointmsg);
                    pointmsg.setText(member_obj.getString("pointmsg"));
                    pointmsg.setVisibility(View.VISIBLE);
                    // Slides the message 300 px to the left over 300 ms. After 1500 ms the posted
                    // runnable slides it back to translation 0.
                    ValueAnimator pointanimation = ObjectAnimator.ofFloat(pointmsg, "TranslationX", -300); // change the x position
                    pointanimation.setDuration(300);                      // set the anim duration
                    pointanimation.start();

                    TextView text_btn_hart = (TextView) findViewById(R.id.text_btn_hart);
                    text_btn_hart.setText("이용권 " + member_obj.getString("roulette_tiket_format") + "개");

                    TextView text_btn_point = (TextView) findViewById(R.id.text_btn_point);
                    text_btn_point.setText("포인트 " + member_obj.getString("point_format") + "P");

                    // A counter of 0 makes the next tap a reset tap, and is = 0 makes the next
                    // moves start again from the origin.
                    dogruntouch=0;
                    is=0;

                    dogrun.setEnabled(true);

                    Log.e("ptv0129","dogAdchk="+member_obj.getString("dogAdchk"));
                    // The server decides again after each round whether the next round's midway ad
                    // may fire.
                    dogAdchk = member_obj.getString("dogAdchk");

                    DeveloperKey.roulette_tiket =  member_obj.getInt("roulette_tiket");

                    // 잠시 후 포인트 메시지를 원래 위치로 되돌린다
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ValueAnimator pointanimation = ObjectAnimator.ofFloat(pointmsg, "TranslationX", 0); // change the x position
                            pointanimation.setDuration(300);                      // set the anim duration
                            pointanimation.start();
                        }
                    }, 1500);


                }  catch (JSONException e) {
                    // A reply that is not valid JSON shows the connection toast and closes the
                    // screen.
                    e.printStackTrace();
                    Toast.makeText(dog.this.getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT).show();
                    finish();
                }


            }
        }

    }



}
