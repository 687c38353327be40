/*
 * Hosts one WebView screen that loads a server page by POSTing the device's reg_id, and surrounds
 * it with native buttons, ticket and point counters, and ad flows. onCreate reads the "url" and
 * "subject" extras, wires the action-bar and layout buttons, and configures the WebView. It also
 * adds a chrome client for pop-up windows and image picking, and exposes WebAppInterface to page
 * scripts as "Android". Every onResume starts MmemberInfo; it, gugudanadchk and reward all go
 * through MemberInfoData and the shared resultof field while holding the activity's monitor. The
 * page drives native behaviour through the bridge: pdload opens a progress dialog and blocks back,
 * roulette updates counters and unblocks back, and AdGo requests an interstitial. AdGo picks
 * between Audience Network, Appodeal and ad_full_dialog using DeveloperKey settings, with timed
 * retries counted in facebookCnt.
 */
package com.tv.eiho.ptv230320;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most cross-screen state lives in static DeveloperKey fields (reg_id, reward counters, ad
 * settings), so values written here are seen by other screens and by later instances of this
 * activity.
 */
public class index extends AppCompatActivity {
    /**
     * Request code sent with the image chooser in onShowFileChooser and matched again in
     * onActivityResult; both places must use this same constant.
     */
    public static final int IMAGE_SELECTOR_REQ = 1;
    boolean isLoadingAds;
    WebView mWebView;
    /**
     * Holds the WebView's file-chooser callback from onShowFileChooser until onActivityResult
     * hands back the picked URIs; only the cancel path clears it.
     */
    private @Nullable
    ValueCallback mFilePathCallback;
    private static final int FILECHOOSER_NORMAL_REQ_CODE = 0;
    /**
     * Used both in the Content-Type header and in the closing delimiter that MemberInfoData
     * writes, so the two always agree.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    /**
     * Scratch slot for the last HTTP body. Each task nulls it, calls MemberInfoData (which fills
     * it only on HTTP 200) and returns it, so null means any failure; access happens inside
     * synchronized(index.this).
     */
    private String resultof = null;
    /**
     * pd is the page-loading dialog, reused by WebClient and replaced by pdload; pd2 belongs to
     * MmemberInfo and pd3 to reward.
     */
    private ProgressDialog pd, pd2, pd3;
    private AdView mAdView;
    private InterstitialAd interstitialAd;
    private TextView topf;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

    Double lng, lat;

    String url, subjecttitle;

    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Copied from DeveloperKey.ADKeyReward once, when this class is initialized; later changes to
     * that field do not reach it.
     */
    private static final String AD_UNIT_ID = DeveloperKey.ADKeyReward;


    /**
     * Retry counter for the interstitial fallbacks. When it equals DeveloperKey.facebookCnt, the
     * chain falls through to the next network and the counter goes back to 0.
     */
    private Integer facebookCnt = 0;
    private SlidingMenu menu;
    /**
     * Set false by pdload and true again by roulette, so back presses are ignored while the page
     * is processing a roulette spin.
     */
    private boolean isBackEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_PAN, the window pans to keep the focused field visible when the keyboard
        // opens, instead of resizing the layout around the WebView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Log.e("ptv0129", "룰렛 페이지 진입 index.java ");
        //화면 세로 고정 하기
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 세로 상태로 고정한다.

        //화면전환 애니메이션
        overridePendingTransition(R.anim.horizon_enter, R.anim.none);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.abs_layout);
        actionBar.setIcon(R.drawable.transicon);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);
        // The bar is hidden, but its custom view is still looked up below and its buttons still
        // get listeners.
        actionBar.hide();
        setContentView(R.layout.activity_webview);


        Intent intent = getIntent(); //보내는 쪽에서 첨부한 데이터 추출하기
        // getExtras() must not be null, so callers must always attach extras. The url later gets
        // "&version=" appended, so it is expected to already carry a query string.
        url = intent.getExtras().getString("url");
        subjecttitle = intent.getExtras().getString("subject");


        //Appodeal 전면 광고 초기화 부분입니다.
        Appodeal.initialize(this, DeveloperKey.appodeal_APP_KEY, Appodeal.INTERSTITIAL, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(@Nullable List<ApdInitializationError> errors) {
            }
        });


        //admob 초기화 부분입니다.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView); // 광고를 출력할 view 변수 작성한다.
        AdRequest adRequest = new AdRequest.Builder().build(); // 광고 요청 객체를 작성한다.
        // The banner request goes out right after initialize is called, without waiting for the
        // completion callback.
        mAdView.loadAd(adRequest); // 광고를 요청한다. 요청이 완료되면 자동으로 광고가 출력된다.


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ptv0129", "admob 광고 초기화  ");
            }
        });





        final View viewActionBar = getSupportActionBar().getCustomView();

        final TextView mTitleTextView = (TextView) viewActionBar.findViewById(R.id.damgi_count);
        // The count of DeveloperKey.ArrDamgi_Uid is written once at creation and is not refreshed
        // in onResume.
        mTitleTextView.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

        topf = (TextView) viewActionBar.findViewById(R.id.top_title);
        topf.setText(Html.fromHtml("경품룰렛"));


        // The logo takes the title's place; tapping it finishes with the same exit animation as
        // drawerbtn and onBackPressed.
        ImageView logo = (ImageView) viewActionBar.findViewById(R.id.logo);
        logo.setVisibility(View.VISIBLE);
        topf.setVisibility(View.GONE);
        logo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.none, R.anim.horizon_exit);
            }
        });



        final Button damgilist_btn = (Button) viewActionBar.findViewById(R.id.damgilist);
        ImageView icon_number_round = (ImageView) viewActionBar.findViewById(R.id.icon_number_round);
        // This listener and the one on damgilist_btn do the same thing, so a change to one should
        // be mirrored in the other.
        icon_number_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allplay opens only when the static list has at least one entry; otherwise a
                // short toast is shown. The title extra includes the current list size.
                if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
                    Intent intent = new Intent(getApplication(), Allplay.class);
                    intent.putExtra("uid", "0");
                    intent.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
                    intent.putExtra("toption", "damgi");
                    intent.putExtra("searchkeyword", "");
                    startActivity(intent);
                } else
                    Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
            }
        });


        damgilist_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
                    Intent intent = new Intent(getApplication(), Allplay.class);
                    intent.putExtra("uid", "0");
                    intent.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
                    intent.putExtra("toption", "damgi");
                    intent.putExtra("searchkeyword", "");
                    startActivity(intent);
                } else
                    Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
            }
        });


        ImageView drawerbtn = (ImageView) viewActionBar.findViewById(R.id.drawerbtn);
        drawerbtn.setImageResource(R.drawable.awwor);
        drawerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.none, R.anim.horizon_exit);
            }
        });


        ImageView ImageReload = (ImageView) viewActionBar.findViewById(R.id.reload);
        ImageReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("torrent", "?\u5360\uc3d9\uc619\u6fe1\uc493\ud02c\u5360\ufffd?????????????????????????????????????????????");
            }
        });




        final Button gongyu_btn = (Button) viewActionBar.findViewById(R.id.gongyu);
        gongyu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP makes an existing NoticeList instance in this task come
                // forward, with the activities above it cleared, instead of stacking a new one.
                Intent intent = new Intent(getApplication(), NoticeList.class);
                intent.putExtra("uid", "230");
                intent.putExtra("title", "?\u5360\uc3d9\uc619\u5360\ufffd?????????????????????????????????????????????");
                intent.putExtra("searchkeyword", "");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });


        final Button searchbtn = (Button) viewActionBar.findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchPopup searchPopup = new SearchPopup();
                // Uses the framework fragment manager; the "datePicker" tag is shared by every
                // dialog shown from this activity.
                searchPopup.show(getFragmentManager(), "datePicker");
            }
        });


        TextView subject = (TextView) findViewById(R.id.subject);
        subject.setText(Html.fromHtml(subjecttitle));


        // The dialog is indeterminate and cancelable, and canceling just dismisses it. The same
        // instance is shown again by WebClient on every page start until pdload replaces it.
        pd = ProgressDialog.show(index.this, "", "토렌티비", true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                pd.dismiss();
            }
        });


        // Assigns mWebView; every line after this dereferences it.
        setLayout();


        //API 21 이상에서는 혼합 콘텐츠를 막고 서드파티 쿠키를 허용한다
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);

        }
        // Installs the chrome client that handles window.open and file inputs; the WebViewClient
        // set below is a separate object and does not replace it.
        setmWebViewFileUploadPossible();
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when expired and goes to the
        // network only when nothing is cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWebView.getSettings().setJavaScriptEnabled(true);//자바스크립트 활성화
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebClient());
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Page scripts reach WebAppInterface as window.Android. Its @JavascriptInterface methods
        // run on a WebView background thread, which is why several of them wrap UI work in
        // runOnUiThread.
        mWebView.addJavascriptInterface(new WebAppInterface(this), "Android");


        //웹뷰 광고때문에 추가 웹뷰를 실행할수 있게 만듬
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows supported and automatic opening allowed, a window.open call from
        // the page reaches onCreateWindow instead of navigating this view.
        webSettings.setSupportMultipleWindows(true);


        //=================================================================================================================
        // 웹뷰에 포스트방식을 날리실때입니다
        SharedPreferences notice_pref = getSharedPreferences("notice_wdate", MODE_PRIVATE);
        String userid = notice_pref.getString("user_id", "");
        // The form body carries only reg_id; postUrl sends it as a POST body together with the URL
        // below.
        String postData = "reg_id=" + DeveloperKey.reg_id;
        Log.e("ptv0129", url + "&version=" + DeveloperKey.device_version);

        // For a url of "page.php?a=1", this posts to "page.php?a=1&version=" followed by
        // DeveloperKey.device_version.
        mWebView.postUrl(url + "&version=" + DeveloperKey.device_version, postData.getBytes());


        //=================================================================================================================
        //회전하는 로고 이미지입니다.
        final ImageView ImageView_ptv = (ImageView) findViewById(R.id.logo);
        ImageView_ptv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation rotation = AnimationUtils.loadAnimation(
                        index.this, R.anim.rotate);
                ImageView_ptv.startAnimation(rotation);
            }
        });


        //보상 안내 팝업 버튼입니다.
        final Button text_btn_info = (Button) findViewById(R.id.text_btn_info);
        text_btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // option=5 is appended with '&', so FORM_TARGET_URL_bosang must already contain a
                // query string. The URL is stored in the static DeveloperKey.InfoUrl before the
                // dialog is shown.
                DeveloperKey.InfoUrl = DeveloperKey.FORM_TARGET_URL_bosang + "&option=5";
                bosang_info_dialog infoDialog = new bosang_info_dialog();
                infoDialog.show(getFragmentManager(), "datePicker");
            }
        });
        //여기서부터는 경품신청 버튼입니다
        final Button text_btn_info23 = (Button) findViewById(R.id.text_btn_info23);
        text_btn_info23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens index2 in "option" 3 mode on the item list and keeps this activity on the
                // stack, unlike the next two buttons, which finish it.
                Intent intent = new Intent(getApplication(), index2.class);
                intent.putExtra("option", "3");
                intent.putExtra("subject", "경품신청");
                intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/itemlist.php");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });


        //추가된 경품신청 버튼 (광고 없는 목록)
        final Button text_btn_info24 = (Button) findViewById(R.id.text_btn_info24);


        //game_btn_yn_04 가 N 이면 버튼을 감추자
        if (DeveloperKey.game_btn_yn_04.equals("N")) {
            text_btn_info24.setVisibility(View.GONE);
        }

        text_btn_info24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplication(), index2.class);
                intent.putExtra("option", "3");
                intent.putExtra("subject", "경품신청");
                intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/itemlist-noad.php");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                // Finishing after startActivity means back from index2 does not return to this
                // screen.
                finish();
            }
        });


        //여기서부터는 신청내역 버튼입니다
        final Button text_btn_info23234 = (Button) findViewById(R.id.text_btn_info23234);
        text_btn_info23234.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplication(), index2.class);
                intent.putExtra("option", "4");
                intent.putExtra("subject", "경품신청내역");
                // reg_id goes into the query string so the order history is fetched for this
                // device.
                intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/myorder.php?reg_id=" + DeveloperKey.reg_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();
            }
        });


        //광고보기(보너스 받기) 버튼입니다.
        final Button text_btn_ad_movie = (Button) findViewById(R.id.text_btn_ad_movie);
        text_btn_ad_movie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.e("ptv0129", "DeveloperKey.rewadDaylyChk=" + DeveloperKey.rewadDaylyChk + " == DeveloperKey.rewadDaylylimt=" + DeveloperKey.rewadDaylylimt);

                // rewadDaylyChk is refreshed from the server by MmemberInfo and reward. For
                // example, with a count of 3 and a limit of 3, the toast is shown and no ad is
                // loaded.
                if (DeveloperKey.rewadDaylyChk >= DeveloperKey.rewadDaylylimt) {
                    Toast.makeText(getApplication(), "오늘은 더이상 광고보기를 할수 없습니다. 내일 다시 시도해주세요", Toast.LENGTH_LONG).show();
                } else {


                    // Loading is asynchronous and the dialog below is shown at once, so if the
                    // user confirms before onAdLoaded, showRewardedVideo finds a null ad and shows
                    // the failure toast.
                    Rewardedread();  //admob 광고 로드


                    AdDialogFragment dialogFragment = AdDialogFragment.newInstance(5, "개");

                    dialogFragment.setAdDialogInteractionListener(new AdDialogFragment.AdDialogInteractionListener() {

                        @Override

                        public void onShowAd() {

                            Log.e("ptv0129", "The rewarded interstitial ad is starting.");
                            // The reward is granted only from the ad's earned-reward callback,
                            // never from this confirmation itself.
                            showRewardedVideo();

                        }

                        @Override

                        public void onCancelAd() {

                            Log.e("ptv0129", "The rewarded interstitial ad was skipped before it starts.");
                        }
                    });
                    dialogFragment.show(getSupportFragmentManager(), "AdDialogFragment");

                }


            }
        });

    }


    /**
     * Shows ad_full_dialog; this is the final fallback when the other interstitial networks keep
     * failing.
     */
    private void google_full() {

        ad_full_dialog adDialog = new ad_full_dialog();
        adDialog.show(getFragmentManager(), "datePicker");

    }

    // Appodeal 전면 광고, 로드되지 않았으면 재시도하거나 페이스북/구글 광고로 넘긴다
    private void appodeal_full() {
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Log.e("ptv0129", "Appodeal show()...");
            Appodeal.show(this, Appodeal.INTERSTITIAL);
            // gugudanadchk sends ad_str in its request, so this value is set before the task
            // starts.
            DeveloperKey.ad_str = "appodeal_rou";
            gugudanadchk guguadc = new gugudanadchk();
            guguadc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {


            if (DeveloperKey.FullBannerIN.equals("appodeal")) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (facebookCnt == DeveloperKey.facebookCnt) {
                            Log.e("ptv0129", "google_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                            google_full();
                            facebookCnt = 0;
                        } else {
                            Log.e("ptv0129", "appodeal_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                            facebookCnt = facebookCnt + 1;
                            appodeal_full();
                        }
                    }
                }, 1000);
            } else {

                if (DeveloperKey.rou_adset.equals("google_remove")) {
                    if (facebookCnt == DeveloperKey.facebookCnt) {
                        Log.e("ptv0129", "google_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                        facebook_full();
                        facebookCnt = 0;
                    } else {
                        Log.e("ptv0129", "appodeal_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                        facebookCnt = facebookCnt + 1;
                        appodeal_full();
                    }
                } else {
                    facebook_full();
                }
            }


        }
    }

    //룰렛이 페북으로
    private void facebook_full() {
        // Each call builds a new ad object and overwrites the field; the listener shows whatever
        // the field holds when onAdLoaded fires.
        interstitialAd = new InterstitialAd(this, DeveloperKey.FB_full);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("ptv0129", "(index) facebook 전면   onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("ptv0129", "(index) facebook 전면   onInterstitialDismissed");
            }

            // In "google_remove" mode, the flow hands back to appodeal_full after 1 s, and
            // Appodeal's own counter can send it here again. Otherwise it retries this network
            // every second until facebookCnt reaches DeveloperKey.facebookCnt, then shows
            // google_full.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ptv0129", "(index) facebook 전면   AdError");

                if (DeveloperKey.rou_adset.equals("google_remove")) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            appodeal_full();
                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (facebookCnt == DeveloperKey.facebookCnt) {
                                Log.e("ptv0129", "google_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                                google_full();
                                facebookCnt = 0;
                            } else {
                                Log.e("ptv0129", "facebook_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                                facebookCnt++;
                                facebook_full();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("ptv0129", "(MainActivity) facebook 전면 true   onAdLoaded");
                // The ad is shown the moment it loads, so calling facebook_full both loads and
                // displays it.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("ptv0129", "(MainActivity) facebook 전면    onAdClicked");
                // A click only updates the static ad_str; no report is sent from here.
                DeveloperKey.ad_str = "facebook_main";
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("ptv0129", "(MainActivity) facebook 전면    onLoggingImpression");

                // The report for this network is sent on the impression callback, not when the ad
                // is shown or clicked.
                DeveloperKey.ad_str = "facebook_rou";
                gugudanadchk guguadc = new gugudanadchk();
                guguadc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }



    /**
     * Calls MobileAds.initialize again and starts the load from its completion callback. Clearing
     * rewardedInterstitialAd first keeps an ad from an earlier load from being shown while the new
     * one is loading.
     */
    private void Rewardedread() {
        Log.e("ptv0129", "admob 광고 초기화 진입전  ");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ptv0129", "admob 광고 초기화  ");
                rewardedInterstitialAd = null;
                loadRewardedInterstitialAd();
            }
        });


    }


    /**
     * A null ad means either the load has not finished or it failed; either way the user gets a
     * toast and nothing is shown. The field is not cleared after show, so the next button press
     * reloads through Rewardedread.
     */
    private void showRewardedVideo() {
        if (rewardedInterstitialAd == null) {

            Log.e("ptv0129", "The rewarded interstitial ad wasn't ready yet.");

            Toast.makeText(this, "광고 로딩 실패", Toast.LENGTH_SHORT).show();
            return;
        }

        rewardedInterstitialAd.show(index.this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // Handle the reward.

                Log.e("ptv0129", "The user earned the reward.");

                // The server grants the reward through the reward task, which also refreshes the
                // counters on screen.
                reward rewardTask = new reward();
                rewardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });
    }


    /**
     * The callback stores the loaded ad for showRewardedVideo, or clears the field and shows a
     * centered toast on failure.
     */
    private void loadRewardedInterstitialAd() {
        Log.e("ptv0129", "google_full 광고 loadRewardedInterstitialAd() 입장");
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(
                this, AD_UNIT_ID, adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        rewardedInterstitialAd = ad;
                        Log.e("ptv0129", "admob onAdLoaded");


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        rewardedInterstitialAd = null;
                        Log.e("ptv0129", "admob onAdFailedToLoad=" + loadAdError.getMessage());
                        Log.e("ptv0129", "admob The interstitial ad wasn't ready yet.");
                        Toast toast = Toast.makeText(index.this, "광고로딩실패.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
    }


    /**
     * Sets up the chrome client for window.open and file inputs. Must run after setLayout, because
     * it dereferences mWebView.
     */
    protected void setmWebViewFileUploadPossible() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new WebView is never attached to the layout. It only receives the pop-up's
                // first navigation, which its client sends to an external app via ACTION_VIEW, and
                // it returns true so the view itself loads nothing.
                WebView newWebView = new WebView(index.this);

                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                // sendToTarget hands newWebView back to the page, which makes it the target of
                // window.open.
                resultMsg.sendToTarget();


                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent openURI = new Intent(Intent.ACTION_VIEW);
                        openURI.setData(Uri.parse(url));
                        startActivity(openURI);
                        return true;
                    }

                });

                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.e("torrent", "첨부파일 세팅 시작222");

                mFilePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select picture"), IMAGE_SELECTOR_REQ);
                return true;

            }

        });
    }


    /* 객체 세팅 메소드 */
    private void setLayout() {
        mWebView = (WebView) findViewById(R.id.webview); // 웹뷰 객체 초기화
    }


    /**
     * Performs a blocking network call, so it is only called from doInBackground. The given URL
     * gets "&reg_id=" appended, so it must already hold a query string. The request carries only a
     * closing multipart delimiter as its body.
     */
    private void MemberInfoData(String geturl) {
        try {

            final URL url = new URL(geturl + "&reg_id=" + DeveloperKey.reg_id);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            //헤더값 입력해주기
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);

            //dataoutputstream 객체는 입력받은 Value값을 전송하기 위해 필요
            DataOutputStream stream = new DataOutputStream(urlConnection.getOutputStream());

            stream.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
            stream.writeBytes("\r\n");



            int responseCode = urlConnection.getResponseCode();

            // Only HTTP 200 fills resultof; any other code is logged and leaves it null, which
            // callers treat as a connection failure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // parsing 한다.
                InputStream in = urlConnection.getInputStream();
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                // Reads the whole body into memory in 1 KB chunks; a 2500-byte reply arrives as
                // reads of 1024, 1024 and 452 bytes, then -1.
                while ((nLength = in.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    bao.write(byteBuffer, 0, nLength);
                }
                byteData = bao.toByteArray();
                bao.close();
                in.close();


                Log.e("LOG2", new String(byteData));

                // Decoded with the platform default charset, which is UTF-8 on Android.
                resultof = new String(byteData);


            } else {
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

    @Override
    public void onBackPressed() {
        // While pdload has disabled back, presses are logged and ignored; otherwise the screen
        // finishes with the exit animation.
        if (isBackEnabled == true) {
            super.onBackPressed();
            Log.e("ptv0129", "뒤로가기 활성 ");
            finish();
            // 화면전환 애니메이션 설정
            overridePendingTransition(R.anim.none, R.anim.horizon_exit);
        } else {
            Log.e("ptv0129", "뒤로가기 비활성 ");
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException for packages that are absent or not visible to
     * this app, and both cases return false.
     */
    boolean isAppInstalled(String strAppPackage) {
        PackageManager pm = getApplication().getPackageManager();
        try {
            pm.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IMAGE_SELECTOR_REQ) {
            Log.e("torrent", "111111");
            if (resultCode == RESULT_OK) {
                Log.e("torrent", "22222");

                // A multi-item pick arrives as ClipData and a single pick as getData; for example,
                // three chosen images produce a Uri array of length 3.
                if (data.getClipData() != null) {
                    Log.e("torrent", "33333");

                    int count = data.getClipData().getItemCount();
                    int currentItem = 0;
                    Uri[] results = new Uri[count];
                    while (currentItem < count) {
                        Uri fileUri = data.getClipData().getItemAt(currentItem).getUri();
                        results[currentItem] = fileUri;
                        currentItem = currentItem + 1;
                    }


                    mFilePathCallback.onReceiveValue(results);

                } else if (data.getData() != null) {
                    Log.e("torrent", "444");

                    mFilePathCallback.onReceiveValue(new Uri[]{data.getData()});
                }


            } else {
                Log.e("torrent", "555");

                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            }
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("ptv0129", "index onResume()");


        MmemberInfo mm = new MmemberInfo();
        mm.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("ptv0129", "index.java onPause() ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ptv0129", "index.java onDestroy() ");
    }

    //웹뷰클라이언트
    class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("torrent", "onPageStarted ");

            pd.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("torrent", "onPageFinished ");


            pd.dismiss();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            pd.dismiss(); // 오류가 발생했을 때 ProgressDialog 종료

        }


    }




 /* <---------------------------ASYNC 호출시작------------------------->*/

    public class MmemberInfo extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd2 = ProgressDialog.show(index.this, "", "포인트 정보를 가져오고 있습니다.", true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    pd2.dismiss();
                }
            });
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Holding the activity's monitor keeps this task, gugudanadchk and reward from
            // interleaving their writes to the shared resultof.
            synchronized (index.this) {
                resultof = null;
                MemberInfoData(DeveloperKey.FORM_TARGET_URL_MemberInfo);

                return resultof;
            }
        }

        @Override
        protected void onPostExecute(String resultof) {

            // A null reply means no HTTP 200 body arrived; the screen shows a toast and closes.
            if (resultof == null) {
                // 통신 실패
                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {
                try {

                    // For a reply with roulette_tiket_format "3" and point_format "1,200", the
                    // counters read "이용권 3개" and "포인트 1,200P". A missing key throws JSONException,
                    // and values set before it stay applied.
                    JSONObject joinfo = new JSONObject(resultof);

                    final TextView text_btn_hart = (TextView) findViewById(R.id.text_btn_hart);
                    text_btn_hart.setText("이용권 " + joinfo.getString("roulette_tiket_format") + "개");


                    final TextView text_btn_point = (TextView) findViewById(R.id.text_btn_point);
                    text_btn_point.setText("포인트 " + joinfo.getString("point_format") + "P");


                    Log.e("ptv0129", "rewadDaylyChk=" + joinfo.getInt("rewadDaylyChk"));


                    DeveloperKey.rewadDaylyChk = joinfo.getInt("rewadDaylyChk");

                    DeveloperKey.review_yn = joinfo.getInt("review_yn");
                    DeveloperKey.gong_yn = joinfo.getInt("gong_yn");

                    final TextView firstranktitle = (TextView) findViewById(R.id.firstranktitle);
                    firstranktitle.setSelected(true);
                    firstranktitle.setText(Html.fromHtml(joinfo.getString("MainfirstMsg")));

                    Log.e("ptv0129", "DeveloperKey.choolsuk_pop=" + DeveloperKey.choolsuk_pop);

                    // Setting choolsuk_pop to "N" after showing the dialog makes it appear only
                    // once, not on every resume.
                    if (DeveloperKey.choolsuk_pop.equals("Y")) {
                        choolsuk_dialog choolsukDialog = new choolsuk_dialog();
                        choolsukDialog.show(getFragmentManager(), "datePicker");

                        DeveloperKey.choolsuk_pop = "N";
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                pd2.dismiss();
            }

        }
    }

    // 자바스크립트에서 호출하는 안드로이드 인터페이스
    public class WebAppInterface {
        Context mContext;
        private WebView webView;

        public WebAppInterface(Activity mContext, WebView webView) {
            this.webView = webView;
            this.mContext = mContext;
        }

        WebAppInterface(Context c) {
            mContext = c;
        }

        //상품주문.
        @JavascriptInterface
        public void itemOrder(String item_uid) {

            Log.e("ptv0129", "맞아 여기 잘 오네 item_uid=" + item_uid);

            // The selected item uid is passed to the popup through the static
            // DeveloperKey.item_uid.
            DeveloperKey.item_uid = item_uid;
            SearchPopup2 orderPopup = new SearchPopup2();
            orderPopup.show(getFragmentManager(), "datePicker");


        }


        //주문취소
        @JavascriptInterface
        public void ordercancle(String io_uid) {

            Log.e("ptv0129", "맞아 여기 잘 오네 io_uid=" + io_uid);

            // The order uid to cancel is passed to the popup through the static
            // DeveloperKey.io_uid.
            DeveloperKey.io_uid = io_uid;
            OrderCanclePopup cancelPopup = new OrderCanclePopup();
            cancelPopup.show(getFragmentManager(), "datePicker");


        }



        //1. 룰렛 이용권 던지기 ok 눌렀을때..
        @JavascriptInterface
        public void roulette(String code, String msg, String hart, String point) {
            // Code "9" means success and updates both counters, "2" opens the not-enough-tickets
            // popup, and anything else toasts msg and code joined, e.g. "error" and "5" become
            // "error5".
            runOnUiThread(() -> {
            if (code.equals("9")) {
                Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();

                final TextView text_btn_hart = (TextView) findViewById(R.id.text_btn_hart);
                text_btn_hart.setText("이용권 " + hart + "개");


                final TextView text_btn_point = (TextView) findViewById(R.id.text_btn_point);
                text_btn_point.setText("포인트 " + point + "P");


            } else if (code.equals("2")) {//이용권 부족
                roulette_nohart_pop nohartPopup = new roulette_nohart_pop();
                nohartPopup.show(getFragmentManager(), "datePicker");

            } else {
                Toast.makeText(getApplication(), msg + code, Toast.LENGTH_SHORT).show();
            }
            });

            // Runs for every code, on the bridge thread, so back is always re-enabled once the
            // page reports a result.
            isBackEnabled = true;
        }

        //외부 브라우저로 url 열기
        @JavascriptInterface
        public void interneturl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }


        //안드로이드 경고창입니다.
        @JavascriptInterface
        public void AndroidAlert(String msg, final String option) {
            // Option "close" finishes the screen. Option "main" restarts this activity with the
            // same extras and CLEAR_TOP, then finishes the current one. Any other option only
            // dismisses the alert.
            runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(index.this);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    if (option.equals("close")) {
                        finish();
                    } else if (option.equals("main")) {
                        Intent intent = new Intent(index.this, index.class);
                        intent.putExtras(getIntent());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            });

            builder.setMessage(msg);
            builder.show();
            });
        }


        // 로그인 저장하기 -------------------------------------------------------------------
        @JavascriptInterface
        public void SaveId(String id) {
            // commit writes synchronously; onCreate reads "user_id" back from the same
            // "notice_wdate" file.
            SharedPreferences preferences = getSharedPreferences("notice_wdate", MODE_PRIVATE);
            SharedPreferences.Editor editor;
            editor = preferences.edit();
            editor.putString("user_id", id); //리스트에서 쓰는 값
            editor.commit();
        }


        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(getApplication(), toast, Toast.LENGTH_SHORT).show();
        }

        //광고불러오기
        @JavascriptInterface
        public void AdGo(String option) {

            Log.e("ptv0129", "광고 고고  DeveloperKey.rou_adset = " + DeveloperKey.rou_adset);

            // In "random" mode, nextInt(3) picks 0, 1 or 2 with equal odds for Audience Network,
            // Appodeal or google_full. A rou_adset value not listed here requests no ad at all.
            if (DeveloperKey.rou_adset.equals("random")) {
                Random rand = new Random();
                int h = rand.nextInt(3);
                if (h == 0) {
                    facebook_full();
                } else if (h == 1) {
                    appodeal_full();
                } else {
                    google_full();
                }
            } else if (DeveloperKey.rou_adset.equals("FB")) {
                facebook_full();
            } else if (DeveloperKey.rou_adset.equals("google")) {
                google_full();
            } else if (DeveloperKey.rou_adset.equals("appodeal")) {
                appodeal_full();
            } else if (DeveloperKey.rou_adset.equals("google_remove")) {
                appodeal_full();
            }
        }


        //처리상태 알려주기 - 시작
        @JavascriptInterface
        public void pdload(String msg) {
            runOnUiThread(() -> {
            // A new dialog replaces pd, so later pdload_end and WebClient calls dismiss this one.
            pd = ProgressDialog.show(index.this, "", msg, true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    pd.dismiss();
                }
            });
            });

            Log.e("ptv0129", "룰렛 고 고");

            // Back stays disabled until the page calls roulette.
            isBackEnabled = false;
        }


        //처리상태 알려주기 - 종료
        @JavascriptInterface
        public void pdload_end() {
            // Dismisses whatever dialog pd holds at the moment the UI thread runs this.
            runOnUiThread(() -> pd.dismiss());
        }


        //화면 닫기
        @JavascriptInterface
        public void JsClose() {
            finish();
        }


        //전화 걸기 화면 열기
        @JavascriptInterface
        public void call(String number) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startActivity(intent);
        }


        @JavascriptInterface
        public void PageMovie(String subjectTitle, String movie_num, String downurl, String subtitle) {
        }


    }


    /**
     * Reports which ad was shown (ad_str) together with reg_id and catekey. The reply is parsed,
     * but nothing is read from it.
     */
    private class gugudanadchk extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(Void... arg0) {

            synchronized (index.this) {
                resultof = null;
                MemberInfoData(DeveloperKey.FORM_TARGET_URL_guguadchk + "&msg=" + DeveloperKey.ad_str + "&reg_id=" + DeveloperKey.reg_id + "&CateKey=" + DeveloperKey.catekey);


                return resultof;
            }
        }

        @Override
        protected void onPostExecute(String resultof) {


            // A failed report closes the whole screen, just as a failed MmemberInfo does.
            if (resultof == null) {
                // 통신 실패
                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {
                try {

                    JSONObject joinfo = new JSONObject(resultof);


                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }

        }
    }


    /**
     * Asks the server to grant DeveloperKey.rewadHart after a rewarded ad, then refreshes the
     * counters and the daily count.
     */
    private class reward extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd3 = ProgressDialog.show(index.this, "", "보상지급중 기다려주세요", true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    pd3.dismiss();
                }
            });

        }

        @Override
        protected String doInBackground(Void... arg0) {

            synchronized (index.this) {
                resultof = null;
                // rewadHart is appended with '&', so FORM_TARGET_URL_reward must already carry a
                // query string; reg_id is added by MemberInfoData.
                MemberInfoData(DeveloperKey.FORM_TARGET_URL_reward + "&hart=" + DeveloperKey.rewadHart);


                return resultof;
            }
        }

        @Override
        protected void onPostExecute(String resultof) {

            if (resultof == null) {
                // 통신 실패
                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {
                try {

                    JSONObject joinfo = new JSONObject(resultof);

                    final TextView text_btn_hart = (TextView) findViewById(R.id.text_btn_hart);
                    text_btn_hart.setText("이용권 " + joinfo.getString("roulette_tiket_format") + "개");


                    final TextView text_btn_point = (TextView) findViewById(R.id.text_btn_point);
                    text_btn_point.setText("포인트 " + joinfo.getString("point_format") + "P");


                    Log.e("ptv0129", "main_rewadDaylyChk=" + joinfo.getInt("rewadDaylyChk"));


                    // Storing the new count means the next tap on the ad button checks the daily
                    // limit against the server's latest value.
                    DeveloperKey.rewadDaylyChk = joinfo.getInt("rewadDaylyChk");

                    Toast toast = Toast.makeText(getApplication(), joinfo.getString("msg"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (JSONException e) {
                    Log.e("ptv0129", "실패로 빠지네.");
                    e.printStackTrace();
                }

                // Runs after both a successful parse and a JSONException, so the dialog closes
                // either way once a reply has arrived.
                pd3.dismiss();
            }

        }
    }


}
