/*
 * Shows a list of items for a category uid or a search keyword, fetched from a server as JSON, and
 * sends each item tap to another screen. onCreate reads the Intent extras and builds the action
 * bar, the game buttons and the list, then starts the fetch through addDummyData, initOperation
 * and uploadData. Every HTTP helper stores a 200 response body in the shared resultof field, and
 * the AsyncTask onPostExecute methods parse that field on the main thread. Interstitials pass
 * between Audience Network, Appodeal and AdMob through appodeal_full, facebook_full and
 * google_full, which share the facebookCnt counter to decide when to switch network. Each shown
 * interstitial is reported to the server by gugudanadchk, and most settings and URLs come from
 * static DeveloperKey fields.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also registered as a swipe-refresh listener, but onRefresh does nothing, so a pull gesture
 * triggers no reload.
 */
public class SearchList extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    AdRequest adRequest;
    /**
     * Spinner shown while MainDownAdCheck runs; the onPostExecute of that task dismisses it.
     */
    private ProgressDialog dialog;

    //광고관련 변수
    private AdView adView;
    private InterstitialAd interstitialAd;
    //facebook
    private Integer facebookCnt = 0;
    private Integer mintCnt = 0;
    boolean consent;
    ////////구글 전면
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Title TextView inside the custom action bar view. initOperation rewrites it with the result
     * count once the search returns.
     */
    private TextView topf;
    /**
     * Read from the "toption" extra; only the value "history" changes how onCreate builds the
     * title.
     */
    private String toption;
    private LinearLayout mBannerParentLayout;

    private ImageView noItems;
    private ListView list;
    private Items item;
    private ItemAdapter_search adapter_item;
    ////////list param
    private String uid;
    private String title;
    private String ItemNum = "";
    private String searchkeyword = "";
    private ProgressDialog progressDialog;
    /**
     * Backing list of the adapter. addDummyData replaces it with a new list together with a new
     * adapter, so the two always belong together.
     */
    private ArrayList<Items> arrayItem = new ArrayList<>();
    ///// 페이징 //////
    private String gl_num;
    /**
     * Total page count returned by the server; it is stored but the footer is still built with one
     * button.
     */
    private String gl_totalpage;
    /**
     * Passed to initOperation as its "to" value, while the request itself always asks the server
     * for pagesize=300.
     */
    private int psize = 10;
    /**
     * One-based page index. uploadData sends this field, not its page argument, and initOperation
     * uses cur_page - 1 to pick the red footer button.
     */
    private int cur_page = 1;   ///// 현재 페이지
    /**
     * Last 200 response body from any of uploadDataNotice, CoInfoData or uploadData. It is only
     * overwritten on success, so after a failed request it still holds the previous body, or null
     * if none has succeeded yet.
     */
    private String resultof = null;
    ///// 페이징 끝 //////
    private String MainDownurl;
    private String MainDownfile_01;
    private String DamgiClick = "no";
    private int delete_int = 0;
    private String sum_uid = "";

    private String MainDownAdCheck_outAll = "Y";

    /**
     * Number of footer buttons that Btnfooter created; it bounds the colouring loop in
     * initOperation.
     */
    private int noOfBtns;
    /**
     * Footer buttons indexed from 0, where button i shows the label i + 1.
     */
    private Button[] btns;
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    /**
     * Boundary text that CoInfoData uses in both the Content-Type header and the closing
     * delimiter; the two must match.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    private String frist_chk = "Y";

    /**
     * Loading dialog opened by addDummyData and dismissed at the end of
     * initOperation.onPostExecute.
     */
    private ProgressDialog pd;

    //커뮤니티 한줄
    private String co_uid = "";
    /**
     * Together with co_uid, holds the headline fetched by IngiComunity so its click listener can
     * open the right post after the task has finished.
     */
    private String co_subject = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() must be non-null and must carry all five keys. A missing "searchkeyword" or
        // "toption" leaves a null that the equals calls below would throw on, so every caller
        // passes "" instead of leaving a key out.
        Intent intent = getIntent();
        uid = intent.getExtras().getString("uid");
        title = intent.getExtras().getString("title");
        ItemNum = intent.getExtras().getString("ItemNum");
        searchkeyword = intent.getExtras().getString("searchkeyword");
        toption = intent.getExtras().getString("toption");

        ////////////////////////////////////////////////페북
        AudienceNetworkAds.initialize(this);
        ////////////////////////// 어비앱///////////
        Appodeal.initialize(this, DeveloperKey.appodeal_APP_KEY, Appodeal.INTERSTITIAL, new ApdInitializationCallback() {

            @Override
            public void onInitializationFinished(List<ApdInitializationError> errors) {
            }

        });

        // The completion callback only logs; ads may be requested before initialization finishes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ptv0129", "admob 광고 초기화  ");
            }
        });

        ///////////////상단바 애니메이션///////
        overridePendingTransition(R.anim.horizon_enter, R.anim.none);

        //////////////////////////커스텀바
        final ActionBar abar = getSupportActionBar();
        // The custom view has to be set on the action bar before getCustomView() below can return
        // it to look up top_title and the buttons.
        abar.setCustomView(R.layout.abs_layout);
        abar.setIcon(R.drawable.transicon);
        abar.setDisplayShowTitleEnabled(false);
        abar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        abar.setDisplayHomeAsUpEnabled(false);

        ///////////////layout 연동
        setContentView(R.layout.activity_main);
        // Gets the same view installed by setCustomView above; all custom-bar widgets are looked
        // up from it rather than from the activity layout.
        View view = getSupportActionBar().getCustomView();
        topf = view.findViewById(R.id.top_title);

        // A keyword search gets a "Searching...." title until the results arrive. Otherwise
        // history entries and entries without an episode number show the HTML title alone, and the
        // rest add " ep:" and ItemNum, for example "Title ep:12".
        if (!searchkeyword.equals("")) {
            topf.setText("Searching....(" + gl_num + "):" + searchkeyword);
        } else {
            if (toption.equals("history")) {
                topf.setText(Html.fromHtml(title));
            } else {
                if (ItemNum.equals("")) {
                    topf.setText(Html.fromHtml(title));
                } else {
                    topf.setText(Html.fromHtml(title + " ep:" + ItemNum));
                }
            }
        }

        //////////////자체 광고 배너
        if (DeveloperKey.SelfAdChk.equals("Y")) {
            // House banner shown only when DeveloperKey.SelfAdChk is "Y"; tapping it opens
            // SelfAdUrl with ACTION_VIEW.
            ImageView bannerImg = (ImageView) findViewById(R.id.banerimg);
            bannerImg.setVisibility(View.VISIBLE);
            ImageLoader loader = new ImageLoader(getApplication());
            loader.DisplayImage(DeveloperKey.SelfAdBImg, bannerImg);
            bannerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.SelfAdUrl));
                    startActivity(intent);
                }
            });
        }

        ///////커스텀바
        ImageView drawerbtn = (ImageView) view.findViewById(R.id.drawerbtn);
        drawerbtn.setImageResource(R.drawable.awwor);
        TextView damgi_count = (TextView) view.findViewById(R.id.damgi_count);
        // Shows how many uids DeveloperKey.ArrDamgi_Uid currently holds. The value is read once
        // here and is not refreshed while the screen is open.
        damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        Button damgilist = (Button) view.findViewById(R.id.damgilist);
        ImageView icon_number_round = (ImageView) view.findViewById(R.id.icon_number_round);

        // The left icon acts as a back button and uses the same exit animation as onBackPressed.
        drawerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.none, R.anim.horizon_exit);
            }
        });

        ////////////상단 서치바 검색
        Button searchbtn = (Button) view.findViewById(R.id.searchbtn);

        // Opens SearchPopup as a DialogFragment on the framework fragment manager.
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new SearchPopup();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });
        ////////////상단 서치바 검색 end


        /////////////////////////////////////////case 버튼 설정 이벤트
        Button btn_rl = (Button) findViewById(R.id.btn_ru);
        // Each of the three game buttons is hidden when its DeveloperKey.game_btn_yn_* flag is
        // "N", yet still gets its text and listener, so only visibility depends on the flag.
        if (DeveloperKey.game_btn_yn_02.equals("N")) {
            btn_rl.setVisibility(View.GONE);

        }
        btn_rl.setText(DeveloperKey.game_btn_title_02);
        // Opens index with the configured URL plus "?reg_id=" and the device id. If
        // game_btn_url_02 already holds a query string, the URL ends up with two '?' characters.
        btn_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ptv0129", "SearchList 경품룰렛 클릭");
                Intent intent = new Intent(SearchList.this, index.class);
                intent.putExtra("subject", "이벤트 룰렛");
                intent.putExtra("url", DeveloperKey.game_btn_url_02 + "?reg_id=" + DeveloperKey.reg_id);
                startActivity(intent);
            }
        });


        Button btn_gugudan = (Button) findViewById(R.id.btn_gugudan);
        if (DeveloperKey.game_btn_yn_01.equals("N")) {
            btn_gugudan.setVisibility(View.GONE);
        }

        btn_gugudan.setText(DeveloperKey.game_btn_title_01);
        // Same pattern as the button above, but opens index3 with game_btn_url_01.
        btn_gugudan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), index3.class);
                intent.putExtra("subject", "포인트슬롯");
                //url 값 넘기기
                intent.putExtra("url", DeveloperKey.game_btn_url_01 + "?reg_id=" + DeveloperKey.reg_id);
                startActivity(intent);
            }
        });

        Button btn_co = (Button) findViewById(R.id.btn_co);
        if (DeveloperKey.game_btn_yn_03.equals("N")) {
            btn_co.setVisibility(View.GONE);

        }
        btn_co.setText(DeveloperKey.game_btn_title_03);
        // Opens dog with playoption "1"; no URL is passed.
        btn_co.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), dog.class);
                intent.putExtra("playoption", "1");
                startActivity(intent);
            }
        });


        //////페이징 구간


        cur_page = 1;
        // addDummyData immediately replaces this list and adapter with new ones, so the pair made
        // here is only attached briefly.
        arrayItem = new ArrayList<>();
        list = findViewById(R.id.mListView);
        adapter_item = new ItemAdapter_search(this, R.layout.listitem_search, arrayItem);
        list.setAdapter(adapter_item);

        // This call has to come before setOnButtonClickListener below, because addDummyData
        // assigns a new adapter to adapter_item. Setting the listener earlier would attach it to
        // the adapter that gets thrown away.
        addDummyData(cur_page);
        // Routes taps by the item's chk field: "movie" goes to ItemLinkList_M, "link" goes to an
        // external player or to a server lookup, and anything else goes to ItemLinkList. Button 2
        // opens BskCatePop and button 4 opens another SearchList for the item's list_uid.
        adapter_item.setOnButtonClickListener(new ItemAdapter_search.onButtonClickListener() {

            @Override
            public void onButton1Click(final Items data, View v, int position) {

                // Both movie and broadcast paths pass the chosen item through the static
                // DeveloperKey.uid and item_nm rather than as extras; the extras sent are fixed
                // placeholders.
                if (data.chk.equals("movie")) {

                    DeveloperKey.uid = data.uid;
                    DeveloperKey.item_nm = data.nm;

                    Context context = v.getContext();
                    Intent intent = new Intent(context, ItemLinkList_M.class);
                    intent.putExtra("uid", "-");
                    intent.putExtra("title", "-");
                    intent.putExtra("ItemNum", "0");
                    intent.putExtra("searchkeyword", "\u81fe\ub304\ube33");
                    intent.putExtra("toption", "");
                    startActivity(intent);
                } else if (data.chk.equals("link")) {
                    // Link items in category "6" or "7" are played in an external player app,
                    // checked by package name. Other links fetch their link list first through
                    // MainDownAdCheck.
                    if (data.cate_uid.equals("6") || data.cate_uid.equals("7")) {
                        // When the player app is not installed, a dialog offers its store listing.
                        // setPackage limits the intent to the store app, so startActivity fails if
                        // that app is absent.
                        if (!isAppInstalled("com.nhn.android.naverplayer")) {
                            // 네이버 플레이어 미설치 시 스토어 안내
                            Context context = v.getContext();
                            AlertDialog.Builder alert_confirm = new AlertDialog.Builder(context);
                            alert_confirm.setTitle(DeveloperKey.msg_08).setMessage(DeveloperKey.msg_09).setIcon(android.R.drawable.ic_menu_save).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer"));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setPackage("com.android.vending");
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    })

                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    }).show();
                        } else {
                            // Builds a custom-scheme URI with the item name and msg_01 placed into
                            // the query as they are, without URL encoding.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("naverplayer://vod_play?curVideoEncodingOptionId=480P_854_1024_128&playTime=0&isAdult=N&title=" + data.nm + "&videoQualityList=(\u6028\uc88f\uc195\u5360\ufffd???????????????????????????????????????????????," + data.msg_01 + ")"));
                            v.getContext().startActivity(intent);

                            // Counts player launches across screens in a static field; with
                            // naver_chknum = 3, displayInterstitail runs on the 3rd, 6th, 9th
                            // launch and so on.
                            DeveloperKey.naver_numindex++;
                            Log.e("torrent", "DeveloperKey.naver_chknum = " + DeveloperKey.naver_numindex);
                            if (DeveloperKey.naver_numindex % DeveloperKey.naver_chknum == 0) {
                                displayInterstitail();

                            }
                        }
                    } else {
                        ///방송 클릭
                        Log.e("ptv0129", "SearchList.java 방송 클릭11");
                        DeveloperKey.uid = data.uid;
                        DeveloperKey.item_nm = data.nm;
                        // The spinner stays up until MainDownAdCheck.onPostExecute dismisses it,
                        // which happens just before ItemLinkList opens.
                        dialog = ProgressDialog.show(SearchList.this, "", DeveloperKey.msg_01, true);
                        dialog.show();
                        // Runs on the thread pool so it does not wait behind other AsyncTasks on
                        // the default serial executor.
                        new MainDownAdCheck().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }


                } else {

                    ///방송 클릭
                    Log.e("ptv0129", "SearchList.java 방송 클릭22");
                    // Unlike the other branches, this one stores msg_01 rather than nm as
                    // DeveloperKey.item_nm.
                    DeveloperKey.uid = data.uid;
                    DeveloperKey.item_nm = data.msg_01;


                    Context context = v.getContext();
                    Intent intent = new Intent(context, ItemLinkList.class);
                    intent.putExtra("uid", "-");
                    intent.putExtra("title", "-");
                    intent.putExtra("ItemNum", "0");
                    intent.putExtra("searchkeyword", "무한");
                    intent.putExtra("toption", "");
                    startActivity(intent);
                }
            }

            @Override
            public void onButton2Click(final Items data, View v, int position) {

                // Opens the category picker; the tapped item and its position are not passed to
                // it.
                DialogFragment bskCateFragment = new BskCatePop();
                bskCateFragment.show(getFragmentManager(), "datePicker");


            }

            @Override
            public void onButton3Click(final Items data, View v, int position) {

            }

            @Override
            public void onButton4Click(final Items data, View v, int position) {

                // A list_uid of "0" means the item has no parent list, so a toast is shown instead
                // of opening one.
                if (data.list_uid.equals("0")) {
                    Toast.makeText(v.getContext(), "\u8adb\u2479\ub11a \uf9cd\u317c\ubb36?\u5360\uc3d9\uc619\u8e42\ub310\uc619? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619.", Toast.LENGTH_SHORT).show();
                } else {
                    // Opens a new SearchList for the item's list, with an empty keyword so it
                    // lists by uid.
                    Intent intent = new Intent(v.getContext(), SearchList.class);
                    intent.putExtra("uid", data.list_uid);
                    intent.putExtra("title", data.bang_nm);
                    intent.putExtra("ItemNum", "");
                    intent.putExtra("searchkeyword", "");
                    intent.putExtra("toption", "");
                    startActivity(intent);

                    // Only a uid-based list closes itself; a keyword search (empty uid) stays on
                    // the back stack under the new screen.
                    if (!uid.equals("")) {
                        finish();
                    }
                }

            }

        });

        // deviceHasKey and hasNav are computed but not used further down in this method.
        ViewConfiguration vc = ViewConfiguration.get(this);
        boolean deviceHasKey = vc.hasPermanentMenuKey();
        boolean hasNav = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        ////광고넣기


        new Handler().postDelayed(new Runnable() {

            // 1초 후에 배너 광고 로드
            public void run() {
                // Banner network chosen by DeveloperKey.Ad_Set_banner after a one-second delay.
                // Both "wad" and "FB" load the Audience Network banner; "appodeal" calls
                // appodeal_banner, which has an empty body.
                if (DeveloperKey.Ad_Set_banner.equals("wad")) {
                    facebook_banner();
                } else if (DeveloperKey.Ad_Set_banner.equals("FB")) {
                    facebook_banner();
                } else if (DeveloperKey.Ad_Set_banner.equals("appodeal")) {
                    appodeal_banner();
                }
            }
        }, 1000);
    }



    //페이스북
    private void facebook_banner(){


        // Creates a 50dp-high Audience Network banner with the FB_banner placement id and adds it
        // to banner_container before loading.
        adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // Create an ad listener to get notified when the ad is loaded.
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ptv0129", "(ItemLinkList_M)  facebook 배너 실패  appodeal_banner() 호출");
                facebook_banner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("ptv0129", "(ItemLinkList_M)  facebook 배너 onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("ptv0129", "(ItemLinkList_M)  facebook 배너 onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("ptv0129", "(ItemLinkList_M)  facebook 배너 onLoggingImpression");
            }
        };
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The listener must be attached through the load config, because loadAd reports success or
        // error only to the listener given there.
        AdView.AdViewLoadConfig loadConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadConfig);
    }

    //어비배너
    private void appodeal_banner() {

    }
    //전면

    private void appodeal_full(){
        // A cached Appodeal interstitial is shown at once and reported as "appodeal_search"
        // through gugudanadchk. Otherwise the method waits and either retries or falls back,
        // depending on FullBannerIN.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Log.e("ptv0129", "Appodeal show()...");
            Appodeal.show(this, Appodeal.INTERSTITIAL);
            DeveloperKey.ad_str = "appodeal_search";
            new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            // Waits one second before deciding on a fallback, so repeated misses do not poll
            // Appodeal without pause.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    // In "appodeal" mode each miss waits one more second and retries Appodeal
                    // until facebookCnt equals DeveloperKey.facebookCnt, then switches to AdMob
                    // and resets the counter. With a limit of 2, the counter goes 0 to 1 to 2 over
                    // three misses, and the third miss calls google_full.
                    if (DeveloperKey.FullBannerIN.equals("appodeal")) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // facebookCnt is shared with facebook_full, so retries counted
                                // there also bring this switch closer.
                                if (facebookCnt == DeveloperKey.facebookCnt) {
                                    Log.e("ptv0129", "google_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));

                                    google_full();
                                    facebookCnt = 0;
                                } else {
                                    Log.e("ptv0129", "appodeal_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                                    facebookCnt++;
                                    appodeal_full();
                                }
                            }
                        }, 1000);
                    } else {
                        // "google_remove" mode uses the same counting, but falls back to Audience
                        // Network instead of AdMob and has no extra one-second wait.
                        if (DeveloperKey.FullBannerIN.equals("google_remove")) {

                            if (facebookCnt == DeveloperKey.facebookCnt) {
                                Log.e("ptv0129", "google_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));

                                facebook_full();
                                facebookCnt = 0;
                            } else {
                                Log.e("ptv0129", "appodeal_full() gogo  facebookCnt=" + String.valueOf(facebookCnt));
                                facebookCnt++;
                                appodeal_full();
                            }


                        } else {
                            // Any other FullBannerIN value goes straight to Audience Network on
                            // the first miss.
                            facebook_full();
                        }
                    }

                }
            }, 1000);


        }
    }

    //페이스북
    private void facebook_full(){
        // A new InterstitialAd is created on every call and kept in the field, so the onAdLoaded
        // listener shows the instance from the latest call.
        interstitialAd = new InterstitialAd(this, DeveloperKey.FB_full);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("ptv0129", "(ItemLinkList_M) facebook 전면   onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Ad dismissed callback
                Log.e("ptv0129", "(ItemLinkList_M) facebook 전면   onInterstitialDismissed");

            }

            // On a load error, "google_remove" mode hands over to Appodeal after one second.
            // Otherwise it retries Audience Network, counting in the shared facebookCnt until it
            // reaches DeveloperKey.facebookCnt, then switches to AdMob and resets the counter.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ptv0129", "facebook 전면   AdError");
                if (DeveloperKey.FullBannerIN.equals("google_remove")) {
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

            // The ad is shown as soon as it loads; there is no preloading step here.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("ptv0129", "(ItemLinkList_M) facebook 전면 true   onAdLoaded");
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("ptv0129", "(ItemLinkList_M) facebook 전면    onAdClicked");
            }

            // The impression, not the display callback, is what triggers the "facebook_search"
            // report to the server.
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("ptv0129", "(ItemLinkList_M) facebook 전면    onLoggingImpression");
                DeveloperKey.ad_str = "facebook_search";
                new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        };

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        interstitialAd.loadAd(loadAdConfig);


    }
    ///구글
    private void google_full(){

        // constructor
        final ProgressDialog asyncDialog = new ProgressDialog(SearchList.this);
        // The spinner covers the AdMob load and is dismissed in every callback path, whether the
        // ad loads or fails.
        asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // set message
        asyncDialog.setMessage("광고 로딩중입니다.");

        // show dialog
        asyncDialog.show();

        AdRequest request = new AdRequest.Builder().build();
        // Loads with the DeveloperKey.ADKeyMain unit; the result arrives asynchronously on one of
        // the two callbacks below.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(SearchList.this, DeveloperKey.ADKeyMain, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.e("ptv0129", "admob onAdLoaded");
                // On success the ad is shown and reported as "google_search". The null branch
                // falls back in the same way as a load failure.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(SearchList.this);
                    Log.e("ptv0129", "admob mInterstitialAd.show() ");
                    DeveloperKey.ad_str = "google_search";
                    new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    asyncDialog.dismiss();
                } else {
                    Log.e("ptv0129", "admob The interstitial ad wasn't ready yet.");
                    asyncDialog.dismiss();
                    if (DeveloperKey.FullBannerIN.equals("appodeal")) {

                        appodeal_full();
                    } else {
                        facebook_full();
                    }

                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                mInterstitialAd = null;
                Log.e("ptv0129", "admob onAdFailedToLoad=" + loadAdError.getMessage());
                asyncDialog.dismiss();

                // On failure it falls back to Appodeal in "appodeal" mode and to Audience Network
                // otherwise, so the three show methods can keep handing off to one another while
                // every network fails.
                if (DeveloperKey.FullBannerIN.equals("appodeal")) {

                    appodeal_full();
                } else {
                    facebook_full();
                }


            }
        });

    }

    /**
     * Only loads and caches an AdMob interstitial in mInterstitialAd; it has no failure callback
     * and never shows the ad.
     */
    private void google_full_readly(){
        Log.e("ptv0129", "google_full_readly() 진입");
        AdRequest request = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, DeveloperKey.ADKeyMain, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                // 미리 로드만 해 둔다.
                mInterstitialAd = interstitialAd;
                Log.e("ptv0129", "admob onAdLoaded");
            }
        });
    }

    /**
     * Sends a POST with an empty multipart body and stores a 200 response in resultof. Other
     * status codes and IO errors are only logged. It blocks on the network, so callers run it from
     * doInBackground.
     */
    private void uploadDataNotice(String PostURL) {
        String response = null;
        try {
            URL url = new URL(PostURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The boundary is written inline in the header and must match the literal closing
            // delimiter written below.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");

            // Opening the output stream sends the request. getResponseCode below then waits for
            // the server's reply.
            DataOutputStream request = new DataOutputStream(conn.getOutputStream());
            request.writeBytes("--==================================--\r\n");
            request.writeBytes("\r\n");
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                // Copies the body in chunks of up to 1024 bytes until read returns -1. new
                // String(byteData) then decodes it with the platform default charset.
                while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.close();
                is.close();
                response = new String(byteData);
                Log.e("LOG2", response);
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



    ///방송 링크 목록 조회 후 이동
    private class MainDownAdCheck extends AsyncTask<Void, Void, Void> {
        /**
         * jsonObj and jsonArray are declared but not used by this task.
         */
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Requests the link list for the static DeveloperKey.uid with pagesize=50. The body
            // lands in resultof, but onPostExecute does not read it.
            uploadDataNotice(DeveloperKey.FORM_TARGET_URL_cate_pop + DeveloperKey.uid + "&pagesize=50");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Opens ItemLinkList whether the request succeeded or not; the next screen works from
            // the static DeveloperKey values and its fixed extras.
            dialog.dismiss();
            Intent intent = new Intent(getApplication(), ItemLinkList.class);
            intent.putExtra("uid", "-");
            intent.putExtra("title", "-");
            intent.putExtra("ItemNum", "0");
            intent.putExtra("searchkeyword", "\u81fe\ub304\ube33");
            intent.putExtra("toption", "");
            startActivity(intent);
        }
    }


    ///광고를 보고 리워드
    private class Reward extends AsyncTask<Void, Void, Void> {
        /**
         * Reports a watched-ad reward to the server; it is not started anywhere in this class.
         */
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The query carries reg_id, rewardTime and the network tag in ad_str; the values are
            // appended without URL encoding.
            uploadDataNotice(DeveloperKey.FORM_TARGET_URL_reward + "&reg_id=" + DeveloperKey.reg_id + "&rewardTime=" + DeveloperKey.rewardTime + "&ad=" + DeveloperKey.ad_str);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A missing "reward_wdate" key makes getString throw, and the exception is caught
                // below. A non-empty value is shown as a long toast and sets DeveloperKey.rewardYN
                // to "Y".
                if (resultof != null) {
                    Log.e("resultof", resultof);
                    JSONObject jsonObj = new JSONObject(resultof);
                    if (!jsonObj.getString("reward_wdate").equals("")) {
                        Toast toast = Toast.makeText(SearchList.this, jsonObj.getString("reward_wdate"), Toast.LENGTH_LONG);
                        toast.show();
                        DeveloperKey.rewardYN = "Y";
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    ///리워드 체크 후 전면 광고
    private class RewardChk extends AsyncTask<Void, Void, Void> {
        /**
         * Asks the server whether the device is in a reward period and, if it is not, shows an
         * interstitial chosen by DeveloperKey.Ad_Set_full.
         */
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.e("ptv0129", "DeveloperKey.ad_str = " + DeveloperKey.ad_str);
            uploadDataNotice(DeveloperKey.FORM_TARGET_URL_rewardChk + "&reg_id=" + DeveloperKey.reg_id + "&rewardTime=" + DeveloperKey.rewardTime + "&ad=" + DeveloperKey.ad_str);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (resultof != null) {
                    Log.e("resultof", resultof);
                    JSONObject jsonObj = new JSONObject(resultof);
                    Log.e("ptv0129", "rewardYN = " + jsonObj.getString("rewardYN"));
                    // The server's rewardYN replaces the static flag. The delayed check below
                    // reads it one second later.
                    DeveloperKey.rewardYN = jsonObj.getString("rewardYN");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!DeveloperKey.rewardYN.equals("Y")) {

                                // "random" picks a network with nextInt(3): 0 for Audience
                                // Network, 1 for Appodeal and 2 for AdMob, each about one in
                                // three.
                                if (DeveloperKey.Ad_Set_full.equals("random")) {
                                    Random random = new Random();
                                    int adNetwork = random.nextInt(3);
                                    if (adNetwork == 0) {
                                        facebook_full();
                                    } else if (adNetwork == 1) {
                                        appodeal_full();
                                    } else {
                                        google_full();
                                    }
                                } else if (DeveloperKey.Ad_Set_full.equals("FB")) {
                                    facebook_full();
                                } else if (DeveloperKey.Ad_Set_full.equals("appodeal")) {

                                    appodeal_full();
                                } else if (DeveloperKey.Ad_Set_full.equals("google")) {
                                    google_full();
                                } else {
                                    // An unrecognised Ad_Set_full shows an ad only in
                                    // "google_remove" mode, and then through Appodeal.
                                    if (DeveloperKey.FullBannerIN.equals("google_remove")) {
                                        appodeal_full();
                                    }
                                }

                            }
                        }
                    }, 1000);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    ///광고 노출 기록
    private class gugudanadchk extends AsyncTask<Void, Void, Void> {
        /**
         * Reports an ad impression with the network tag from DeveloperKey.ad_str, the device id
         * and DeveloperKey.catekey.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            uploadDataNotice(DeveloperKey.FORM_TARGET_URL_guguadchk + "&msg=" + DeveloperKey.ad_str + "&reg_id=" + DeveloperKey.reg_id + "&CateKey=" + DeveloperKey.catekey);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // resultof can only be null here if no request has ever succeeded on this screen. In
            // that case the user is told to check the connection and the activity closes.
            if (resultof == null) {
                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {

                try {

                    // The reply is only checked to be valid JSON; its content is not used.
                    JSONObject jsonObj = new JSONObject(resultof);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //업로드
    private void CoInfoData(String geturl) {
        // Same download pattern as uploadDataNotice, but it adds &reg_id to the given URL, uses
        // HTTP_FIELD_BOUNDARY and sets the method to GET before writing a body.
        String response = null;
        Log.e("ptv0129", geturl);
        try {
            // The base URL must already contain a query string, because reg_id is appended with
            // '&' rather than '?'.
            URL url = new URL(geturl + "&reg_id=" + DeveloperKey.reg_id);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);

            DataOutputStream request = new DataOutputStream(conn.getOutputStream());
            request.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
            request.writeBytes("\r\n");
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.close();
                is.close();
                response = new String(byteData);
                Log.e("LOG2", response);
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

    ///인기 커뮤니티 한줄


    private class IngiComunity extends AsyncTask<Void, Void, Void> {

        /**
         * Loads one headline post and shows it in firstranktitle; it is not started anywhere in
         * this class.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // CoInfoData runs on the worker thread and fills resultof, which onPostExecute reads
            // back on the main thread.
            CoInfoData(DeveloperKey.FORM_TARGET_URL_IngiComu);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Like gugudanadchk, a null resultof closes the screen after a toast.
            if (resultof == null) {
                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {

                try {

                    JSONObject jsonObj = new JSONObject(resultof);
                    // uid and subject are copied into fields so the click listener, created later,
                    // opens the post that was fetched here.
                    co_uid = jsonObj.getString("uid");
                    co_subject = jsonObj.getString("subject");
                    TextView providerTextView = findViewById(R.id.firstranktitle);
                    providerTextView.setSelected(true);

                    providerTextView.setText(Html.fromHtml(jsonObj.getString("subject")));
                    Log.e("ptv0129", "커뮤니티 한줄 가져오기=" + jsonObj.getString("subject"));
                    // Opens co_view with the post uid, its title and a webview URL made from
                    // webview_co_list plus "&uid=".
                    providerTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                    Log.e("ptv0129", "커뮤니티 한줄 가져오기= 실패" + e.toString());
                    e.printStackTrace();
                }
            }
        }

    }


    public void onRefresh() {

    }


    /**
     * Finishes the activity; the method is public and takes no arguments.
     */
    public void aed_callback() {
        finish();
    }

    public void aed2_callback() {

    }


    public void displayInterstitail() {


    }

    /**
     * Returns true only when the package manager knows the package name; NameNotFoundException is
     * turned into false.
     */
    boolean isAppInstalled(String packageName) {
        PackageManager pm = getApplication().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    ///////////////페이징 구간

    /**
     * 목록을 비우고 검색 결과를 다시 불러온다.
     */
    protected void addDummyData(final int page) {

        // pd must exist before the task starts, because initOperation.onPostExecute always
        // dismisses it.
        pd = ProgressDialog.show(this, "", DeveloperKey.msg_01);
        // A new list and adapter are made on every call, so rows from an earlier load never stay
        // on screen.
        arrayItem = new ArrayList<>();
        list = (ListView) findViewById(R.id.mListView);
        adapter_item = new ItemAdapter_search(SearchList.this, R.layout.listitem_search, arrayItem);
        list.setAdapter(adapter_item);
        //페이징
        new initOperation(page, psize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Builds one footer button labelled "1". It runs before the task's onPostExecute can,
        // because that callback is posted to this same main thread, so btns is ready when the task
        // colours it.
        Btnfooter(1, 1);
    }

    /**
     * Fetches one page of search results in the background and, on the main thread, turns the JSON
     * "data" array into Items rows and updates the title and footer.
     */
    private class initOperation extends AsyncTask<String, Void, String> {
        int from = 0;
        int to = 0;
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        /**
         * from receives the page number and to receives psize; only from is passed on, and
         * uploadData ignores it in favour of cur_page.
         */
        initOperation(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            uploadData(from);


            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null resultof adds no rows and leaves the title unchanged, but still dismisses
                // the dialog and recolours the footer.
                if (resultof != null) {

                    JSONObject jsonObj = new JSONObject(resultof);
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    // "num" is the total match count shown in the title, for example
                    // "Title(42):keyword".
                    gl_num = jsonObj.getString("num");
                    gl_totalpage = jsonObj.getString("totalpage");
                    String frist = frist_chk;
                    if (gl_num != "0") {


                        // Each element must supply all 19 string fields. A missing key throws
                        // JSONException, which drops the rest of the page and goes to the catch
                        // block.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            Log.e("torrent", jo.getString("list_uid"));
                            item = new Items(
                                    jo.getString("uid"), jo.getString("list_uid"),
                                    jo.getString("nm"), jo.getString("bang_nm"),
                                    jo.getString("onair"), jo.getString("cate_uid"),
                                    jo.getString("cate_nm"), jo.getString("wdate_msg"),
                                    jo.getString("bsk_uid"), jo.getString("bsk_nm"),
                                    jo.getString("bsk_img"), jo.getString("wdate"),
                                    jo.getString("magnet_url"), jo.getString("yong"),
                                    jo.getString("file_01"), jo.getString("chk"),
                                    jo.getString("msg_01"), jo.getString("msg_02"),
                                    jo.getString("msg_03"));

                            arrayItem.add(item);

                        }
                    }

                    // Rows are added to arrayItem, the adapter's own list, so a single notify
                    // afterwards refreshes the ListView.
                    adapter_item.notifyDataSetChanged();
                    if (!searchkeyword.equals("")) {
                        topf.setText(Html.fromHtml(title + "(" + gl_num + "):" + searchkeyword));
                    }

                }
            } catch (JSONException e) {
                // Malformed JSON is shown as a zero count in the title plus the
                // DeveloperKey.msg_10 toast.
                topf.setText(Html.fromHtml(title + "(0):" + searchkeyword));
                Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
            }
            // Dismissed after both the success path and the JSON-error path.
            pd.dismiss();

            //아래는 버튼 페이징 관련
            for (int i = 0; i < noOfBtns; i++) {

                // Only the button for the current page gets red_btn and all others black_btn. With
                // cur_page = 1 and one button, btns[0] is red.
                if (i == cur_page - 1) {
                    //color active
                    btns[cur_page - 1].setBackgroundResource(R.drawable.red_btn);

                } else {
                    //color inactive
                    btns[i].setBackgroundResource(R.drawable.black_btn);
                }

            }
            //아래는 버튼 페이징 관련 끝
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    ////1 버튼 푸터
    private void Btnfooter(int currentSet, int totalpages) {
        // currentSet is not used; totalpages decides how many buttons are made, and addDummyData
        // passes 1.
        noOfBtns = totalpages;
        btns = new Button[noOfBtns];
        LinearLayout ll = (LinearLayout) findViewById(R.id.btnLay);

        //when you want to align the buttons programmatically, you need to set the LayoutParams
        for (int i = 0; i < noOfBtns; i++) {

            // Each button is added to btnLay without first clearing that layout, so every call to
            // Btnfooter adds more buttons to it.
            btns[i] = new Button(this);
            btns[i].setBackgroundResource(R.drawable.black_btn);
            btns[i].setTextAppearance(this, R.style.ButtonText);
            btns[i].setText("" + (i + 1));
            // convertDpPixel(0) is 0, so the text size is set to 0.
            btns[i].setTextSize((int) convertDpPixel(0));
            // Each button is a 5dp by 5dp square with zero margins. On a screen with density 2.0
            // that is 10 by 10 pixels.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams((int) convertDpPixel(5), (int) convertDpPixel(5));
            btnParams.setMargins((int) convertDpPixel(0), (int) convertDpPixel(0), (int) convertDpPixel(0), (int) convertDpPixel(0));
            ll.addView(btns[i], btnParams);
        }


    }

    ///dp 를 픽셀로 변환
    private float convertDpPixel(int size) {
        // Multiplies the dp value by the display density, so 5 dp at density 3.0 gives 15.0 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size,
                this.getResources().getDisplayMetrics()
        );
    }

    ///업로드로 데이터 가져오기
    private void uploadData(int page) {
        // Fetches the search results and stores a 200 response in resultof, using the same
        // download pattern as uploadDataNotice.
        String response = null;


        try {
            // uid and searchkeyword are URL-encoded as UTF-8 and must not be null, or encode
            // throws. The page number sent is the cur_page field, and the page size is fixed at
            // 300.
            URL url = new URL(DeveloperKey.Search + "&pagesize=300" + "&page=" + cur_page + "&list_uid=" + URLEncoder.encode(uid, "UTF-8") + "&s_word=" + URLEncoder.encode(searchkeyword, "UTF-8"));

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
            DataOutputStream request = new DataOutputStream(conn.getOutputStream());

            request.writeBytes("--==================================--\r\n");
            request.writeBytes("\r\n");
            int responseCode = conn.getResponseCode();
            // Only status 200 updates resultof. Any other code is logged and leaves the previous
            // value for onPostExecute to read.
            if (responseCode == 200) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.close();
                is.close();
                response = new String(byteData);
                Log.e("LOG2", response);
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

    /**
     * Runs uploadData in the background and does nothing when it finishes; it is not started
     * anywhere in this class.
     */
    private class sendingpost extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            uploadData(0);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }



    /**
     * state 값을 저장한다.
     *
     * @param outState Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds one constant entry so outState is never empty when it reaches
        // super.onSaveInstanceState.
        final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        final String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Prints the throwable and then each cause in turn into one string. printStackTrace already
     * includes "Caused by" sections, so for A caused by B, B's trace appears twice: once inside
     * A's and once alone.
     */
    private String getStackTrace(Throwable aThrowable) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        Throwable throwable = aThrowable;
        // The loop ends when getCause() returns null; a throwable whose cause is itself would make
        // it loop forever.
        while (throwable != null) {
            throwable.printStackTrace(printWriter);
            throwable = throwable.getCause();
        }
        final String stacktraceAsString = result.toString();
        printWriter.close();
        return stacktraceAsString;
    }




    /**
     * Back closes this screen with the same exit animation as the action bar arrow, instead of the
     * default transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.horizon_exit);
    }


}
