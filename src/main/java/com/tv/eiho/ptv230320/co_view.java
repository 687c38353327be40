/*
 * Shows one community post by POSTing the device's registration id to a URL passed in the
 * launching Intent and rendering the response in a WebView, with a loading dialog tied to page
 * start, finish and error. Page scripts talk back through a JavaScript bridge named Android, which
 * can open links, open the dialer, store an id, show toasts, swap the loading dialog or close the
 * screen. Around the content it schedules a banner after one second. On every coCnt_count-th
 * opening of this screen it also requests an interstitial that alternates between Audience Network
 * and AdMob when loads fail. Clicking an Audience Network interstitial reports a reward to the
 * server on a background task, and a granted reward stops later interstitials. Back and the drawer
 * button either finish or, for headline posts, reopen the community list.
 */
package com.tv.eiho.ptv230320;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-screen state lives in instance fields set up in onCreate, while counters and ad settings
 * come from static DeveloperKey fields, so those persist across every opening of this screen
 * within the process.
 */
public class co_view extends AppCompatActivity {
    private Items item;
    private Button btns[];
    private int noOfBtns;
    public static final int IMAGE_SELECTOR_REQ = 1;
    private ListView list;
    /**
     * Loading dialog for the WebView; it is created in onCreate before any page starts, replaced
     * by pdload and dismissed in onDestroy, so every path that touches it relies on it being
     * non-null.
     */
    private ProgressDialog pd;
    private ImageView noItems;
    private ItemAdapter_detail adapter_item;
    /**
     * Count of Audience Network interstitial failures retried so far; it is compared with
     * DeveloperKey.facebookCnt to decide when to hand over to AdMob, and reset to 0 right after
     * that hand-over.
     */
    private Integer facebookCnt = 0;
    private InterstitialAd interstitialAd;


    private String uid, title, ItemNum, searchkeyword, toption; //Strings to receive from BundleItems
    String url;

    private String Uid = "";


    private ProgressDialog dialog;
    private TextView topf;

    private ImageView history_item;
    private ArrayList<Items> arrayItem = new ArrayList<Items>();
    private String gl_totalpage;
    private int psize = 10;
    private int cur_page = 1;
    private String gl_num;
    private ProgressDialog progressDialog;
    /**
     * Response body of the last uploadDataNotice call; written and read back by the Reward
     * background task while it holds the lock on this activity.
     */
    private String resultof = null;
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

    private String DamgiClick = "no";
    // db
    SQLiteDatabase db;
    MySQLiteOpenHelper helper;
    private int delete_int = 0;
    private String sum_uid = "";

    WebView mWebView;

    private AdView adView;

    /**
     * Pending callback from the page's file input, kept between onShowFileChooser and
     * onActivityResult.
     */
    private ValueCallback mFilePathCallback;
    private String MainDownAdCheck_outAll = "Y";
    private String frist_chk = "Y";
    private String MainDownfile_01;
    private String MainDownurl;

    private NativeAd nativeAd; //페북 네이티브 광고
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd; //구글광고 전면

    boolean consent;
    /**
     * Reads all launch extras first because the title, the back behaviour and the loaded URL
     * depend on them; a launch with no extras makes getExtras() return null, and the first
     * getString then throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        AudienceNetworkAds.initialize(this);

        // Get String infos for url
        Intent intent = getIntent();
        uid = intent.getExtras().getString("uid");
        title = intent.getExtras().getString("title");
        ItemNum = intent.getExtras().getString("ItemNum");
        searchkeyword = intent.getExtras().getString("searchkeyword");
        toption = intent.getExtras().getString("toption");
        url = intent.getExtras().getString("url");

        //센서 방향에 따라 화면 회전
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // 인터넷 연결 체크!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
        if(!isNetworkConnected(this)){
            Toast.makeText(getApplication(), "인터넷 연결이 원할하지 않습니다.", Toast.LENGTH_SHORT).show();
            finish();
        }


        // Initialization is asynchronous; the listener only logs, and the ad loads below do not
        // wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ptv0129", "co_view.java admob 광고 초기화  ");
            }
        });


        // The custom action bar view must be installed here, because getCustomView() below is
        // where the title, buttons and counter are looked up.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.abs_layout);
        actionBar.setIcon(R.drawable.transicon);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);

        setContentView(R.layout.co_view);

        View v = getSupportActionBar().getCustomView();

        topf = (TextView) v.findViewById(R.id.top_title);
        history_item = (ImageView)v.findViewById(R.id.history_item); //정보
        // The title extra may carry HTML markup, which Html.fromHtml turns into styled text.
        topf.setText(Html.fromHtml(title));





        ImageView drawerbtn = (ImageView) v.findViewById(R.id.drawerbtn);
        drawerbtn.setImageResource(R.drawable.awwor);

        //정보
        TextView damgi_count = (TextView) v.findViewById(R.id.damgi_count);
        // Shows how many uids the shared DeveloperKey.ArrDamgi_Uid list holds; the value is read
        // once here and is not refreshed while this screen stays open.
        damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        Button damgilist = (Button) v.findViewById(R.id.damgilist);

        //정보
        ImageView icon_number_round = (ImageView) v.findViewById(R.id.icon_number_round);


        //SEARCH 클릭시
        final Button search = (Button) v.findViewById(R.id.searchbtn);
        search
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        new SearchPopup().show(getFragmentManager(), "datePicker");
                    }
                });

        //reload 버튼
        final ImageView reload = (ImageView) v.findViewById(R.id.reload);
        reload.setVisibility(View.VISIBLE);
        reload
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Reload starts this screen again with the same six extras and finishes
                        // the current one, so a fresh onCreate refetches the page; that also
                        // counts as another opening for the interstitial cadence.
                        Intent intent2            = new Intent(co_view.this, co_view.class);
                        intent2.putExtra("uid", uid);
                        intent2.putExtra("title", title);
                        intent2.putExtra("ItemNum", ItemNum);
                        intent2.putExtra("searchkeyword", searchkeyword);
                        intent2.putExtra("toption", toption);
                        intent2.putExtra("url", url);
                        startActivity(intent2);
                        finish();

                    }
                });

        drawerbtn
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Headline posts reopen the community list (cate 2, empty filters) rather
                        // than returning to the previous screen, and every other post just
                        // finishes; toption must be non-null or equals throws.
                        if(toption.equals("headline")){

                            Intent intent2            = new Intent(getApplication(), co.class);
                            intent2.putExtra("cate_uid", "");
                            intent2.putExtra("title", "커뮤니티");
                            intent2.putExtra("bsk_uid", "");
                            intent2.putExtra("cate", "2");
                            intent2.putExtra("searchkeyword", "");
                            intent2.putExtra("toption", "");
                            startActivity(intent2);
                            finish();
                        }else{
                            finish();
                        }

                    }
                });

        /*****************************   광고변수   *****************************/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                //BANNER 주생성 유료
                if (DeveloperKey.Ad_Set_banner.equals("wad")) {
                    facebook_banner();
                }else if (DeveloperKey.Ad_Set_banner.equals("FB")) {
                    facebook_banner();
                }else if (DeveloperKey.Ad_Set_banner.equals("appodeal")) {
                    appodeal_banner(); //어펄 banner로 바꾸기
                }
            }
        }, 1000);
        /*****************************   광고변수   *****************************/



        pd = ProgressDialog.show(this, "", "로딩중", true, true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        pd.dismiss();
                    }
                });




        setLayout();
        // On API 21 and above, HTTP content inside HTTPS pages is blocked, while first- and
        // third-party cookies are accepted so the page keeps its session cookies.
        if (Build.VERSION.SDK_INT >= 21) {
            Log.e("torrent", "잘 오니 "  );
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            cm.setAcceptThirdPartyCookies(mWebView, true);
        }

        // The WebChromeClient is installed before the first load, so pop-up windows and file
        // inputs are handled from the first request on.
        setmWebViewFileUploadPossible();
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and only goes to
        // the network on a miss.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebClient());
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Exposes a WebAppInterface to page scripts as window.Android; only its
        // @JavascriptInterface methods can be called from script.
        mWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Multiple-window support together with automatic window opening is what sends window.open
        // and target=_blank links through onCreateWindow below.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        // 설정값을 가져온다.
        getSharedPreferences("notice_wdate", MODE_PRIVATE).getString("user_id", "");  // notice_wdate(설정파일이름)  0(읽기쓰기모드)

        // The body is a single form field built by hand: with reg_id abc123 the page receives POST
        // data reg_id=abc123, encoded by getBytes in the platform default charset.
        String postNotice = "reg_id="+DeveloperKey.reg_id;
        mWebView.postUrl(url, postNotice.getBytes());

        //전면광고
        if (DeveloperKey.coCnt%DeveloperKey.coCnt_count==0 ) {
            // The half-second delay lets the page start loading first; "wad", "FB" and "appodeal"
            // all request the Audience Network interstitial, and "google" requests AdMob.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!DeveloperKey.rewardYN.equals("Y")) { // 리워드 상태가 아닐 때만 전면광고
                        if (DeveloperKey.Ad_Set_full.equals("wad")) {
                            facebook_full();
                        }else if (DeveloperKey.Ad_Set_full.equals("FB")){
                            facebook_full();
                        }else if (DeveloperKey.Ad_Set_full.equals("appodeal")){
                            facebook_full(); //어펄
                        }else if (DeveloperKey.Ad_Set_full.equals("google")){
                            google_full(); //구글
                        }
                    }
                }
            }, 500);
        }

        Log.e("ptv0129", "(co_view)"+DeveloperKey.coCnt+" = "+DeveloperKey.coCnt_count);
        DeveloperKey.coCnt++;
    }

    /**
     * Loads an Audience Network interstitial and shows it as soon as it loads; each call replaces
     * interstitialAd, so only the latest request is kept.
     */
    private void facebook_full() {
        interstitialAd = new InterstitialAd(this, DeveloperKey.FB_full);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("ptv0129", "(co_view) facebook 전면   onInterstitialDisplayed");
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("ptv0129", "(co_view) facebook 전면   onInterstitialDismissed");
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ptv0129", "(co_view) facebook 전면   AdError");

                // 실패 횟수가 한도에 이르면 구글 전면으로, 아니면 페북 전면 재시도
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With DeveloperKey.facebookCnt at 2, failures at counts 0 and 1 raise it
                        // to 1 and 2 and retry; the third failure, at 2, calls google_full and
                        // then resets the count, so three Audience Network attempts come before
                        // one AdMob attempt. google_full runs before the reset so that it sees the
                        // cap and treats itself as the last try.
                        if (facebookCnt.intValue() == DeveloperKey.facebookCnt) {
                            google_full();
                            facebookCnt = 0;
                        } else {
                            facebookCnt++;
                            facebook_full();

                        }
                    }
                }, 1000);


            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("ptv0129", "(co_view) facebook 전면 true   onAdLoaded");

                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("ptv0129", "(co_view) facebook 전면    onAdClicked");


                //리워드 준다.
                DeveloperKey.ad_str = "facebook_co_view";
                new Reward().execute();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("ptv0129", "(MainActivity) facebook 전면    onLoggingImpression");


            }
        };




        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }
    private void google_full() {
        // Called by a fallback chain that has used up its retries (facebookCnt at the cap), AdMob
        // is the last try: if it fails too, the chain ends here.
        final boolean last = facebookCnt.intValue() == DeveloperKey.facebookCnt;
        AdRequest adRequest = new AdRequest.Builder().build();

        // Every call issues a fresh AdMob load, and the loaded ad is shown at once rather than
        // kept for later.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, DeveloperKey.ADKeyMain, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.e("ptv0129", "admob onAdLoaded");
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(co_view.this);
                            Log.e("ptv0129", "admob mInterstitialAd.show() ");
                        } else {
                            Log.e("ptv0129", "admob The interstitial ad wasn't ready yet.");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        Log.e("ptv0129", "admob onAdFailedToLoad="+loadAdError.getMessage());
                        if (last) return;
                        // When onCreate calls this first, facebookCnt is normally 0, so a failure
                        // starts the Audience Network retries, which come back here as the last
                        // try once they reach the cap.
                        facebook_full(); //페북으로 넘기기
                    }
                });
    }

    /**
     * Makes a blocking POST to PostURL and stores the whole response body in resultof, so it must
     * run off the main thread, as it does from Reward.doInBackground. The parameters travel in the
     * URL query, and the request body carries no form fields, only a boundary marker.
     */
    private void uploadDataNotice(final String PostURL) {
        String crlf = "\r\n";
        String twoHyphens = "--";
        String boundary = "==================================";
        try {
            URL url = new URL(PostURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
            DataOutputStream request = new DataOutputStream(conn.getOutputStream());
            request.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
            request.writeBytes(crlf);

            // getResponseCode sends the request and waits for the reply; only HTTP 200 reads the
            // body, and any other status is logged and leaves resultof unchanged.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                // Copies the stream in chunks of up to 1024 bytes until read returns -1, so a body
                // of any length is collected whole before it is decoded with the default charset.
                while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.close();
                is.close();
                Log.e("LOG2", new String(byteData));
                resultof = new String(byteData);
            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
            }
        }catch (MalformedURLException e) {
            Log.e("erroe_upload", "error_MalformedURLException");
            e.printStackTrace();
        }catch (IOException e) {
            Log.e("erroe_upload", "error_IOException");
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any of mobile, Wi-Fi or WiMAX reports connected. Each NetworkInfo is null
     * on devices without that radio, which both branches guard against, and both branches give the
     * same answer.
     */
    public boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo wimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        final boolean connectedToWimax = wimax != null && wimax.isConnected();
        final boolean connectedToWifi = wifi != null && wifi.isConnected();
        if (mobile != null) {
            if (mobile.isConnected() || (connectedToWifi||connectedToWimax)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (connectedToWifi||connectedToWimax) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Sends pop-up windows to an external viewer and page file inputs to the system picker.
     */
    protected void setmWebViewFileUploadPossible() {

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                // The new window gets its own WebView, handed back through the transport message,
                // and sendToTarget must follow setWebView so the engine attaches it. Its first
                // navigation is then caught and opened with ACTION_VIEW, so pop-ups leave the app
                // instead of showing inside it.
                WebView newWebView = new WebView(co_view.this);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                });
                return true;
            }


            // file upload callback
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
                Log.e("torrent", "첨부파일 세팅 시작222");
                // Returning true commits this activity to answer the callback, which
                // onActivityResult does; the picker allows several images at once.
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


    class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("torrent", "onPageStarted "  );
            // Every navigation, including links followed inside the page, shows the dialog again,
            // and either finish or error hides it.
            pd.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("torrent", "onPageFinished "  );
            // 프로그레스바 중지
            pd.dismiss();
        }
        @Override
        public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
            // 에러 발생시 프로그레스바 중지
            pd.dismiss();
        }

    }
    /**
     * Must run after setContentView, as it does in onCreate, or findViewById returns null and
     * every WebView call after it throws.
     */
    private void setLayout() {
        mWebView = (WebView)findViewById(R.id.webview);
    }
    public class WebAppInterface {
        Context mContext;
        private WebView webView;

        public WebAppInterface(Activity activity, WebView webView){
            this.webView = webView;
            mContext = activity;
        }

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void interneturl(String keywords){
            // Opens the string as a URI in whatever app handles ACTION_VIEW; startActivity throws
            // ActivityNotFoundException if no app handles it.
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(keywords));
            startActivity(myIntent);
        }
        @JavascriptInterface
        public void SaveId(String id){
            SharedPreferences prefs = getSharedPreferences("notice_wdate", MODE_PRIVATE); //notice_wdate=필터파일명, 실행파일내에서 공유됨
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("user_id", id); // 값 저장
            // commit writes synchronously, and the value is stored under the same user_id key that
            // onCreate reads from this file.
            editor.commit(); // 영구 반영

        }
        @JavascriptInterface
        public void showToast(final String toast) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplication(), toast, Toast.LENGTH_SHORT).show();
                }
            });
        }
        @JavascriptInterface
        public void pdload(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The old dialog is dismissed before the new one is shown, so only one dialog
                    // is on screen and pd always refers to the visible one.
                    pd.dismiss();
                    pd = ProgressDialog.show(co_view.this, "", msg, true, true,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    pd.dismiss();
                                }
                            });
                }
            });
            Log.e("ptv0129", "롰렛 고고");

        }

        @JavascriptInterface
        public void pdload_end() {

            pd.dismiss();

        }

        @JavascriptInterface
        public void JsClose() {
            // Closes this screen from page script and skips the headline redirect that the back
            // button performs.
            finish();

        }

        @JavascriptInterface
        public void call(String number) {
            // ACTION_DIAL only fills in the dialer with the number, and the user still places the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startActivity(intent);
        }

        @JavascriptInterface
        public void PageMovie(String url, String target, String bid, String room_id) {
        }

    }
    /**
     * Reports an ad click to the reward endpoint off the main thread, then on the UI thread shows
     * the granted reward time and records the reward state.
     */
    private class Reward extends AsyncTask<Void, Void, String> {
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;
        @Override
        protected void onPreExecute() {


            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... arg0) {

            // The first parameter begins with &, so FORM_TARGET_URL_reward must already contain a
            // query; a click then requests, for example,
            // ...&reg_id=abc&rewardTime=10&ad=facebook_co_view.
            String uploadUrl = DeveloperKey.FORM_TARGET_URL_reward+"&reg_id="+DeveloperKey.reg_id+"&rewardTime="+DeveloperKey.rewardTime+"&ad="+DeveloperKey.ad_str;
            // Holding the activity's lock across the reset, the upload and the read keeps two
            // Reward tasks from overwriting each other's resultof.
            synchronized (co_view.this) { resultof = null;
            co_view.this.uploadDataNotice(uploadUrl);

            return resultof; }
        }

        @Override
        protected void onPostExecute(String resultof) {
            if(resultof!=null) {
                try {
                    Log.e("resultof", resultof);
                    JSONObject obj = new JSONObject(resultof);

                    // A non-empty reward_wdate means a reward was granted: it is shown to the user
                    // and rewardYN becomes Y, which stops onCreate from requesting interstitials.
                    // A missing key throws JSONException, and nothing changes.
                    if(!obj.getString("reward_wdate").equals("")){
                        Toast.makeText(co_view.this, obj.getString("reward_wdate"), Toast.LENGTH_LONG).show();
                        DeveloperKey.rewardYN = "Y";
                    }

                }   catch (JSONException e) {
                    e.printStackTrace(); }
            }   }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked files (null when cancelled) go to the page's upload field, which can then open the chooser again.
        if (requestCode == IMAGE_SELECTOR_REQ && mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // The callback is dropped after its single answer, so a later result cannot reach a
            // stale callback.
            mFilePathCallback = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }





    @Override
    public void onDestroy() {

        // Dismissing here keeps the dialog's window from leaking when the activity is destroyed
        // while a page is still loading.
        pd.dismiss();
        super.onDestroy();

    }

    @Override
    protected  void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Mirrors the drawer button: headline posts reopen the community list and all others just
        // finish.
        if(toption.equals("headline")){

            Intent intent2            = new Intent(getApplication(), co.class);
            intent2.putExtra("cate_uid", "");
            intent2.putExtra("title", "커뮤니티");
            intent2.putExtra("bsk_uid", "");
            intent2.putExtra("cate", "2");
            intent2.putExtra("searchkeyword", "");
            intent2.putExtra("toption", "");
            startActivity(intent2);
            finish();
        }else{
            finish();
        }
    }

    private void appodeal_banner(){
    }

    /**
     * Prints each throwable in the cause chain, outermost first, into one string; a null argument
     * yields an empty string.
     */
    private String getStackTrace(Throwable throwable){
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Throwable cause = throwable;
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = writer.toString();
        printWriter.close();
        return result;
    }

    /**
     * Creates a 50dp-high Audience Network banner and adds it to banner_container before the load,
     * so it shows in place once filled; on error it calls appodeal_banner. banner_container must
     * exist in the co_view layout, or addView throws.
     */
    private void facebook_banner() {
        adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);



        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ptv0129", "(co_view)  facebook 배너 실패  appodeal_banner() 호출");
                appodeal_banner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("ptv0129", "(co_view)  facebook 배너 onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("ptv0129", "(co_view)  facebook 배너 onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("ptv0129", "(co_view) facebook 배너 onLoggingImpression");
            }
        };

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

}
