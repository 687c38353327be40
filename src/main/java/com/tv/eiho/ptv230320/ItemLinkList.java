/*
 * Shows the entries of one category, fetched from a server as JSON, in a list, and opens each
 * entry in an external player, a store page or a torrent client. It also runs full-screen and
 * banner ads from AdMob, Facebook Audience Network and Appodeal through fallback chains. onCreate
 * reads the intent extras, builds the action bar and calls addDummyData, which creates the adapter
 * and starts initOperation. initOperation fetches rows through uploadData, fills the list and then
 * starts RewardChk, whose answer decides whether and which interstitial runs. Every interstitial
 * that is shown is reported through gugudanadchk. The background tasks pass their answers through
 * the shared resultof field under the activity's lock, and most settings are read from
 * DeveloperKey static fields.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemLinkList extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener{

    // global vars
    private String uid,ItemNum="",title,searchkeyword="",toption,gl_num,gl_totalpage;
    /**
     * Holds the row most recently built in initOperation.onPostExecute; each loop pass overwrites
     * it before adding it to arrayItem.
     */
    private Items item;
    /**
     * facebookCnt counts retries inside an interstitial fallback chain and is compared against the
     * cap DeveloperKey.facebookCnt. It is reset to 0 when a chain hands over to google_full or
     * facebook_full after reaching the cap.
     */
    private Integer facebookCnt=0,mintCnt=0;
    /**
     * Written by both the google_full and google_full_readly load callbacks, and set to null by a
     * failed google_full load.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Backing list handed to the adapter. addDummyData replaces both the list and the adapter, so
     * initOperation always appends to the list the current adapter holds.
     */
    private ArrayList<Items> arrayItem=new ArrayList<>();
    private TextView topf;
    boolean consent;
    private ListView list;

    //For controlling listview item

    private int psize=10;
    /**
     * Starts at 1 and is incremented once at the end of every initOperation.onPostExecute, whether
     * or not parsing succeeded.
     */
    private int cur_page= 1;
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    private ProgressDialog progressDialog;
    /**
     * Spinner shown by addDummyData. It is dismissed by initOperation after a successful parse or
     * a JSONException, or by the user cancelling it.
     */
    private ProgressDialog pd;
    /**
     * Holds the body of the most recent HTTP 200 response from uploadData, uploadDataNotice or
     * CoInfoData. Each AsyncTask here clears it, runs its request and returns it while holding
     * this activity's lock, so each onPostExecute reads its own answer, or null when its request
     * failed.
     */
    private String resultof=null;

    /**
     * Recreated on every addDummyData call; onCreate must call addDummyData before it registers
     * the button listener on this field.
     */
    private ItemAdapter_linklist adapter_item;
    private String DamgiClick="no";
    private ImageView noItems;

    SQLiteDatabase db;
    MySQLiteOpenHelper helper;
    private int delete_int=0;
    private String sum_uid="";
    private AdView adView;
    /**
     * Set from every parsed row. The info button's click listener reads this field at click time,
     * not when the listener is set, so it opens whatever link the last parsed row left here.
     */
    private String link="";
    private String msg_01="";
    /**
     * Only CoInfoData uses this constant; uploadData and uploadDataNotice build their own local
     * boundary string.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";

    //파일경로 담을 변수

    private String MainDownfile_01;
    private String MainDownurl;
    private int retryAttempt;
    private NativeAd nativeAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private LinearLayout mBannerParentLayout;

    private String MainDownAdCheck_outAll ="Y";
    /**
     * Filled by IngiComunity and read later by the headline's click listener, which builds the
     * co_view intent from them.
     */
    private String co_uid ="";
    private String co_subject ="";
    /**
     * Spinner shown when a "link" row outside categories 6 and 7 is tapped.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Appodeal is set up for interstitials only, before any call to appodeal_full; the
        // callback ignores initialization errors.
        Appodeal.initialize(this, DeveloperKey.appodeal_APP_KEY, Appodeal.INTERSTITIAL, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(@Nullable List<ApdInitializationError> errors) {
            }
        });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ptv0129", "admob 광고 초기화  ");
            }
        });
        // Preloads an AdMob interstitial into mInterstitialAd. google_full still loads and shows
        // its own ad instead of using this one.
        google_full_readly();

        overridePendingTransition(R.anim.horizon_enter, R.anim.none);
        Log.e("ptv0129", "여기는 ItemLinkList");

        // getExtras() must not be null, so the activity has to be started with these extras or
        // this line throws.
        Intent intent=getIntent();
        uid=intent.getExtras().getString("uid");
        title=intent.getExtras().getString("title");
        ItemNum=intent.getExtras().getString("ItemNum");
        searchkeyword=intent.getExtras().getString("searchkeyword");
        toption=intent.getExtras().getString("toption");


        // The custom action bar view is set before setContentView, and a theme with an action bar
        // is required, because getSupportActionBar() must not be null here.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.abs_layout);
        actionBar.setIcon(R.drawable.transicon);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);

        setContentView(R.layout.activity_main);

        // The Audience Network SDK is initialized here, before facebook_banner runs one second
        // later and before any facebook_full call.
        AudienceNetworkAds.initialize(this);


        // 액션바 타이틀 설정
        View actionBarView = getSupportActionBar().getCustomView();
        topf = (TextView) actionBarView.findViewById(R.id.top_title);

        // The title comes from the shared DeveloperKey.item_nm, which tapping a "link" row also
        // overwrites, not from the title extra.
        this.topf.setText(DeveloperKey.item_nm);

        if (DeveloperKey.rewardYN.equals("Y")) {

        } else {

        }

        // The in-house banner is shown only when SelfAdChk is "Y". Its image is loaded from
        // SelfAdBImg, and a tap on it opens SelfAdUrl in a viewer.
        if (DeveloperKey.SelfAdChk.equals("Y")) {
            ImageView banerImg = (ImageView) findViewById(R.id.banerimg);
            banerImg.setVisibility(View.VISIBLE);
            String url = DeveloperKey.SelfAdBImg;
            ImageLoader mImageLoader = new ImageLoader(getApplication());
            mImageLoader.DisplayImage(url, banerImg);
            banerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.SelfAdUrl));
                    startActivity(i);
                }
            });
        }

        if(DeveloperKey.SelfAdChk.equals("Y")){
        }

        // 액션 버튼 클릭 이벤트


        ImageView mDrawerImg = (ImageView) actionBarView.findViewById(R.id.drawerbtn);
        mDrawerImg.setImageResource(R.drawable.awwor);

        //보관함 숫치 넣기
        TextView damgi_count = (TextView) actionBarView.findViewById(R.id.damgi_count);
        // The badge shows the size of DeveloperKey.ArrDamgi_Uid at creation time and is not
        // refreshed later in this activity.
        damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

        Button damgilist = (Button) actionBarView.findViewById(R.id.damgilist);

        ImageView icon_number_round = (ImageView) actionBarView.findViewById(R.id.icon_number_round);

        Button searchbtn = (Button) actionBarView.findViewById(R.id.searchbtn);

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The back arrow closes the screen with the same exit animation as onBackPressed.
        mDrawerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.none, R.anim.horizon_exit);
            }
        });




        searchbtn.setVisibility(Button.GONE);

        cur_page=1;


        // Must run before the next two statements, because it is what creates list and
        // adapter_item; moving those calls above it would hit null fields.
        addDummyData(1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView parent, View v, int position, long id)
        {   }
        });

        adapter_item.setOnButtonClickListener(new ItemAdapter_linklist.onButtonClickListener() {

            @Override
            public void onButton1Click(final Items items, View v, int position) {
                // items.chk selects the action. "link" rows in categories 6 and 7 go to the
                // external player; other "link" rows store their uid and name in DeveloperKey and
                // show a spinner. Any other chk value is handled as a magnet link.
                if(items.chk.equals("link")){
                    if((items.cate_uid.equals("6")) || (items.cate_uid.equals("7"))) {
                        // The player is launched only if its package is installed. Otherwise a
                        // dialog offers to open the player's store page.
                        if(isAppInstalled("com.nhn.android.naverplayer")){
                            Intent naverPlayerIntent = new Intent(Intent.ACTION_VIEW);
                            naverPlayerIntent.setData(Uri.parse("naverplayer://vod_play?curVideoEncodingOptionId=480P_854_1024_128&playTime=0&isAdult=N"+"&title="+items.nm+"&videoQualityList="+"(\u6028\uc88f\uc195\u5360\ufffd????????????????????????????????????????????,"+items.msg_01 +")" ));
                            v.getContext().startActivity(naverPlayerIntent);

                            // naver_numindex is static, so it counts player launches across
                            // screens. displayInterstitail runs on every naver_chknum-th launch,
                            // e.g. with naver_chknum 3 on the 3rd, 6th and so on; a naver_chknum
                            // of 0 makes the modulo throw ArithmeticException.
                            DeveloperKey.naver_numindex++;
                            Log.e("torrent","DeveloperKey.naver_chknum = "+DeveloperKey.naver_numindex);
                            if(DeveloperKey.naver_numindex%DeveloperKey.naver_chknum==0) {
                                displayInterstitail();
                            }
                            // 매번 인터스티션 안나오게 

                        }else {

                            new AlertDialog.Builder(v.getContext())
                                    .setTitle(DeveloperKey.msg_08)
                                    .setMessage(DeveloperKey.msg_09)
                                    .setIcon(android.R.drawable.ic_menu_save)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer"));
                                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent2.setPackage("com.android.vending");
                                            startActivity(intent2);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                        }
                    }//if((items.cate_uid.equals("6")) || (items.cate_uid.equals("7"))) {
                    else{

                        // uploadData builds its request URL from DeveloperKey.uid, so this line
                        // selects what the next list load fetches; item_nm becomes the next title.
                        DeveloperKey.uid=items.uid;
                        DeveloperKey.item_nm=items.nm;
                        dialog = ProgressDialog.show(ItemLinkList.this, "", DeveloperKey.msg_01, true, true);
                        dialog.show();

                    }
                }
                else  /*마그넷处理*/
                {
                    // Either of the two torrent client packages is enough. The user confirms
                    // first, then magnet_url is opened with ACTION_VIEW in a new task.
                    if(isAppInstalled("com.utorrent.client")||isAppInstalled("com.utorrent.client.pro")){

                        new AlertDialog.Builder(v.getContext())
                                .setTitle(items.nm)
                                .setMessage(DeveloperKey.msg_05)
                                .setIcon(android.R.drawable.ic_menu_save)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {


                                        displayInterstitail();
                                        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(items.magnet_url));

                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        dialog.dismiss();

                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();

                    }
                    else{
                        new AlertDialog.Builder(v.getContext())
                                .setTitle(DeveloperKey.msg_06)
                                .setMessage(DeveloperKey.msg_09)
                                .setIcon(android.R.drawable.ic_menu_save)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Counts the confirmations that send the user to the
                                        // store; every torrentchknum-th one triggers
                                        // displayInterstitail, e.g. with 2 on the 2nd, 4th and so
                                        // on.
                                        DeveloperKey.torrentchknumindex++;
                                        Log.e("torrent","DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
                                        if(DeveloperKey.torrentchknumindex%DeveloperKey.torrentchknum==0) {
                                            displayInterstitail();
                                        }
                                        // msg_06_01 supplies the package id of the client app
                                        // whose store page is opened.
                                        String url = "https://play.google.com/store/apps/details?id="+DeveloperKey.msg_06_01;
                                        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setPackage("com.android.vending");
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            }

            @Override
            public void onButton2Click(Items items, View v, int position) {

            }

            @Override
            public void onButton3Click(Items items, View v, int position) {

            }

            @Override
            public void onButton4Click(Items items, View v, int position) {
            }
        });




        // NEW 에드 페북 광고 배너 호출
        new android.os.Handler().postDelayed(
                new Runnable() {
                    // Runs one second after onCreate. "wad" and "FB" both load the Facebook
                    // banner, "appodeal" calls appodeal_banner, and any other value shows no
                    // banner.
                    public void run() {

                        if(DeveloperKey.Ad_Set_banner.equals("wad"))
                        {
                            facebook_banner();
                        }else if(DeveloperKey.Ad_Set_banner.equals("FB"))
                        {
                            facebook_banner();
                        }else if(DeveloperKey.Ad_Set_banner.equals("appodeal"))
                        {
                            appodeal_banner();
                        }

                    }
                }, 1000);



        // 버튼
        Button btn_co = (Button)findViewById(R.id.btn_co);
        // Each of the three game buttons is hidden when its flag is "N", but its text and click
        // listener are set either way.
        if (DeveloperKey.game_btn_yn_03.equals("N"))
        {
            btn_co.setVisibility(View.GONE);
        }

        btn_co.setText(DeveloperKey.game_btn_title_03);
        btn_co.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dog screen with playoption "1".
                Intent intent = new Intent(getApplication(), dog.class);
                intent.putExtra("playoption","1");
                startActivity(intent);
            }
        });


        // 버튼
        Button btn_ru = (Button)findViewById(R.id.btn_ru);
        if (DeveloperKey.game_btn_yn_02.equals("N"))
        {
            btn_ru.setVisibility(View.GONE);
        }
        btn_ru.setText(DeveloperKey.game_btn_title_02);
        btn_ru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ptv0129", "ItemLinkList 경품룰렛 클릭");
            Intent intent = new Intent(getApplication(), index.class);
            intent.putExtra("subject","이벤트 룰렛");
            // The id is appended with "?", so game_btn_url_02 must not already carry a query
            // string, e.g. "…/roulette" becomes "…/roulette?reg_id=abc".
            intent.putExtra("url", DeveloperKey.game_btn_url_02+"?reg_id="+ DeveloperKey.reg_id);
            startActivity(intent);

            }
        });

        // 구구단 게임
        Button btn_gugudan = (Button)findViewById(R.id.btn_gugudan);
        if (DeveloperKey.game_btn_yn_01.equals("N"))
        {
            btn_gugudan.setVisibility(View.GONE);
        }
        btn_gugudan.setText(DeveloperKey.game_btn_title_01);
        btn_gugudan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), index3.class);
                intent.putExtra("subject","포인트슬롯");
                // Same pattern as the roulette button: game_btn_url_01 + "?reg_id=" + reg_id,
                // opened in index3.
                intent.putExtra("url", DeveloperKey.game_btn_url_01+"?reg_id="+ DeveloperKey.reg_id);
                startActivity(intent);
            }
        });

    }//oncreat 닫기 -------------------------------------------------------------------

    // 커뮤니티 한줄 내용 가져오기.
    private void CoInfoData(String geturl) {
        // Appends the id with "&", so geturl must already contain a query string.
        String PostURL= geturl+"&reg_id="+ DeveloperKey.reg_id;

        try {
            HttpURLConnection conn;
            DataOutputStream dos;
            String lineEnd = "\r\n";
            String twoHyphens = "--";
            Log.e("ptv0129", PostURL);

            URL url = new URL(PostURL);
            conn = (HttpURLConnection) url.openConnection();

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);

            // The body written is only the closing boundary line and an empty line, with no form
            // fields.
            dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(twoHyphens + HTTP_FIELD_BOUNDARY + twoHyphens + lineEnd);

            dos.writeBytes(lineEnd);

            // Responses from the server (code and message)
            int serverResponseCode = conn.getResponseCode();
            if(serverResponseCode == HttpURLConnection.HTTP_OK){
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bab = new ByteArrayOutputStream();
                byte[] bufc = new byte[1024];
                // Reads the body in 1 KB chunks until read returns -1, then decodes it with the
                // platform default charset, which is UTF-8 on Android.
                while (true){
                    int readd = is.read(bufc);
                    if(readd== -1) //读取结束
                        break;
                    bab.write(bufc,0,readd); //写出读取的内容
                }
                byte[] resd = bab.toByteArray(); //获取存储在bab的responsecontent
                bab.close(); //用完一定记得关闭
                is.close();
                Log.e("LOG2",new String(resd));
                resultof	= new String (resd);

            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", serverResponseCode, url));
            }

        } catch (MalformedURLException e) {
            Log.e("erroe_upload","error_MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload","error_IOException");
            e.printStackTrace();
        }
    }


    /**
     * When an Appodeal interstitial is loaded, it is shown and reported with ad_str
     * "appodeal_bang". Otherwise the fallback depends on FullBannerIN and Ad_Set_full. With a cap
     * of 2 and FullBannerIN "appodeal", it retries once a second at counts 0 and 1, then at count
     * 2 calls google_full and resets the count.
     */
    private void appodeal_full() {
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            // Appodeal 이면서
            Log.e("ptv0129", "Appodeal show()...");
            Appodeal.show(this, Appodeal.INTERSTITIAL);
            // ad_str is set before gugudanadchk starts, because that task puts it in its URL as
            // msg.
            DeveloperKey.ad_str = "appodeal_bang";
            new gugudanadchk().executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // 실패하면
            if (DeveloperKey.FullBannerIN.equals("appodeal")) {
                // 인풀인이 이면
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                // 구글 인터 광고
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
            } else  {
                // With "google_remove", the retries call appodeal_full again at once, with no
                // delay, so every retry up to the cap runs within this one call; at the cap the
                // chain hands over to Facebook instead of AdMob. Any other setting goes to
                // Facebook at once.
                if (DeveloperKey.Ad_Set_full.equals("google_remove")) {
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
                    facebook_full();
                }
            }
        }
    }//appodeal_full() end

    // 전면 - 페이스북
    private void facebook_full(){
        // Every call creates a new Facebook interstitial and replaces the field, and the ad is
        // shown as soon as it loads.
        interstitialAd = new InterstitialAd(this, DeveloperKey.FB_full);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("ptv0129", "facebook 전면   onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("ptv0129", "facebook 전면   onInterstitialDismissed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ptv0129", "facebook 전면   AdError");

                // On a Facebook error, "google_remove" moves to Appodeal after one second without
                // counting. Any other setting retries Facebook once a second until facebookCnt
                // reaches the cap, then calls google_full and resets the count.
                if (DeveloperKey.Ad_Set_full.equals("google_remove")) {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    appodeal_full();
                                }

                            }, 1000);
                } else {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    // 구글 인터 광고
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
                Log.e("ptv0129", "facebook 전면 true   onAdLoaded");

                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("ptv0129", "facebook 전면    onAdClicked");
            }

            // The report is sent on the impression callback rather than the display callback, with
            // ad_str "facebook_bang".
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("ptv0129", "facebook 전면    onLoggingImpression");
                DeveloperKey.ad_str="facebook_bang";
                new gugudanadchk().executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }
    // 페북 배너 광고
    private void facebook_banner() {
        // Creates a 50-dp-high Facebook banner and adds it to banner_container before the ad is
        // requested.
        adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Create an ad listener to get notified when the ad is loaded.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ptv0129", "(ItemLinkList) facebook 배너 실패  appodeal_banner() 호출");

                // An error hands the banner over to appodeal_banner, as the log line says.
                appodeal_banner();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("ptv0129", "(ItemLinkList) facebook 배너 onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("ptv0129", "(ItemLinkList) facebook 배너 onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("ptv0129", "(ItemLinkList) facebook 배너 onLoggingImpression");
            }
        };

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    private void appodeal_banner() {
    }

    // 구글인터
    private void google_full(){

        Log.e("ptv0129", "google_full()  ");
        // Called by a fallback chain that has used up its retries (facebookCnt at the cap), AdMob
        // is the last try: if it fails too, the chain ends here.
        final boolean last = facebookCnt == DeveloperKey.facebookCnt;
        // The spinner stays up while AdMob loads and is dismissed in every callback branch below.
        final ProgressDialog asyncDialog =  new ProgressDialog(this);

        asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        asyncDialog.setMessage("광고 로딩중입니다.");
        asyncDialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,  DeveloperKey.ADKeyMain, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.e("ptv0129", "admob onAdLoaded");

                        if(mInterstitialAd != null) {
                            mInterstitialAd.show(ItemLinkList.this);
                            Log.e("ptv0129", "admob mInterstitialAd.show() ");
                            DeveloperKey.ad_str="google_bang";
                            new gugudanadchk().executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
                            asyncDialog.dismiss();
                        } else {
                            Log.e("ptv0129","admob The interstitial ad wasn't ready yet.");
                            if (DeveloperKey.FullBannerIN.equals("appodeal")) {
                                appodeal_full();
                            } else {    // 구글인도 안되고 무조건 페북으로
                                facebook_full();
                            }
                            asyncDialog.dismiss();
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        Log.e("ptv0129", "google_full onAdFailedToLoad=" + loadAdError.getMessage());
                        if (last) {
                            asyncDialog.dismiss();
                            return;
                        }
                        // Otherwise a failed AdMob load falls back to Appodeal when FullBannerIN is
                        // "appodeal", and to Facebook otherwise.
                        if (DeveloperKey.FullBannerIN.equals("appodeal")) {
                            appodeal_full();
                        } else {    // 구글인도 안되고 무조건 페북으로
                            facebook_full();
                        }
                        asyncDialog.dismiss();
                    }
                });
    }

    // 구글인터 준비
    private void google_full_readly(){

        // Only preloads the ad. A failed preload leaves mInterstitialAd as it was, because no
        // failure callback is overridden.
        Log.e("ptv0129", "google_full_readly() 진입");
        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, DeveloperKey.ADKeyMain, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.e("ptv0129", "admob onAdLoaded");

                        if(mInterstitialAd != null) {

                        } else {

                        }
                    }
                });
    }

    /**
     * Same read loop and error handling as CoInfoData, but sent as a POST, and the URL is used
     * exactly as given.
     */
    private void uploadDataNotice(String PostURL) {
        try {
            HttpURLConnection conn;
            DataOutputStream dos;
            String lineEnd = "\r\n";
            String twoHyphens = "--";
            String boundary =  "==================================";
            Log.e("ptv0129", "PostURL="+PostURL);

            URL url = new URL(PostURL);
            conn = (HttpURLConnection) url.openConnection();

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            dos.writeBytes(lineEnd);

            // Responses from the server (code and message)
            int serverResponseCode = conn.getResponseCode();
            // A non-200 response leaves resultof as the calling task set it (null), so the task
            // sees that this request failed.
            if(serverResponseCode == HttpURLConnection.HTTP_OK){
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bab = new ByteArrayOutputStream();
                byte[] bufc = new byte[1024];
                while (true){
                    int readd = is.read(bufc);
                    if(readd== -1) //读取结束
                        break;
                    bab.write(bufc,0,readd); //写出读取的内容
                }
                byte[] resd = bab.toByteArray(); //获取存储在bab的responsecontent
                bab.close(); //用完一定记得关闭
                is.close();
                Log.e("LOG2",new String(resd));
                resultof	= new String (resd);

            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", serverResponseCode, url));
            }

        } catch (MalformedURLException e) {
            Log.e("erroe_upload","error_MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload","error_IOException");
            e.printStackTrace();
        }
    }

    /**
     * Shows a cancelable spinner, replaces the list and its adapter, which drops any rows shown
     * before, and then starts initOperation with the page and psize, which is 10. Cancelling only
     * dismisses the spinner; the task keeps running.
     */
    protected void addDummyData(final int page) {
        pd = ProgressDialog.show(this, "", DeveloperKey.msg_01, true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                pd.dismiss();
            }
        });
        arrayItem = new ArrayList<>();
        list = (ListView) findViewById(R.id.mListView);
        adapter_item = new ItemAdapter_linklist(this, R.layout.listitem_linklist, arrayItem);
        list.setAdapter(adapter_item);
        new initOperation(page, psize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public void aed2_callback() {
    }

    /**
     * Closes this screen.
     */
    public void aed_callback() {
        finish();
    }


    @Override
    public void onStart (){
        super.onStart();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onBackPressed(){
        // overridePendingTransition comes after finish so that the closing uses the horizon_exit
        // animation.
        this.finish();
        overridePendingTransition(R.anim.none,R.anim.horizon_exit);
    }



    /**
     * Loads one batch of rows. from is the page number and to is the page size, and doInBackground
     * passes from to uploadData.
     */
    private class initOperation extends AsyncTask<String, Void, String> {

        int from = 0;
        JSONArray jsonArray = null;
        JSONObject jsonObj = null;
        int to = 0;
        initOperation(int from, int to) {
            super();
            this.from = from;
            this.to = to;
        }

        public void onPreExecute() {
        }

        public void onProgressUpdate(Void... values) {
        }

        public String doInBackground(String... params) {

            // Runs the blocking request and hands its own answer to onPostExecute.
            synchronized (ItemLinkList.this) { resultof = null;
            ItemLinkList.this.uploadData(this.from);

            return resultof; }
        }

        /**
         * Expects an object with "num", "totalpage" and a "data" array. When num is "0" no rows
         * are added. When resultof is null none of this runs, so the spinner stays until the user
         * cancels it.
         */
        public void onPostExecute(String resultof) {
            try {
                if (resultof != null) {
                    JSONObject json_object = new JSONObject(resultof);

                    JSONArray jarray = json_object.getJSONArray("data");

                    gl_num=json_object.getString("num");
                    gl_totalpage=json_object.getString("totalpage");
                       if(!gl_num.equals("0")) {
                       for (int i = 0; i < jarray.length(); ++i) {

                           JSONObject object = jarray.getJSONObject(i);

                           // Any missing key makes getString throw JSONException. Several
                           // constructor arguments repeat the same keys, such as "wdate",
                           // "magnet_url", "yong" and "msg_01".
                           item = new Items(object.getString("uid"),
                                   object.getString("item_uid"),
                                   object.getString("nm"),
                                   object.getString("foption"),
                                   object.getString("link"),
                                   object.getString("msg_01"),
                                   object.getString("msg_02"),
                                   object.getString("magnet_url"),
                                   object.getString("yong"),
                                   object.getString("wdate"),
                                   object.getString("id"),
                                   object.getString("wdate"),
                                   object.getString("magnet_url"),
                                   object.getString("yong"),
                                   object.getString("yong"),
                                   object.getString("yong"),
                                   object.getString("msg_01"),
                                   object.getString("msg_02"),
                                   object.getString("dayly_key"));

                           arrayItem.add(item);
                           link = object.getString("link");
                           msg_01 = object.getString("msg_01");


                           // A row with a non-empty link makes the info bar visible; its label is
                           // msg_01 plus a suffix, rendered as HTML.
                           if(!link.equals("")){
                               LinearLayout infoviewlink = (LinearLayout) findViewById(R.id.infoviewlink);
                               infoviewlink.setVisibility(View.VISIBLE);
                               ((Button)findViewById(R.id.item_subject2)).setText(Html.fromHtml(msg_01 + " 방송정보"));
                               ((Button)findViewById(R.id.item_subject2)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.info,0,0,0);

                               ((Button)findViewById(R.id.item_subject2)).setOnClickListener(new Button.OnClickListener(){
                                   public void onClick(View v) {
                                       Log.e("ptv0129","link="+link);
                                       Intent intent = new Intent(Intent.ACTION_VIEW);
                                       intent.setData(Uri.parse(link));
                                       startActivity(intent);
                                   }});

                        }
                       }


                   }
                    adapter_item.notifyDataSetChanged();
                    Log.e("ptv0129","RewardChk 발동 직전");
                     // RewardChk starts only after a successful parse, so a JSONException also
                     // means no interstitial for this load.
                     new RewardChk().executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);

                    pd.dismiss();


                }
            } catch (JSONException e) {
                // On a parse error the spinner is dismissed and msg_10 is shown as a toast.
                pd.dismiss();
                Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();

            }
            cur_page++;
        }

    }

    /**
     * Asks the server whether this device is exempt from ads and stores the answer in
     * DeveloperKey.rewardYN. If it is not "Y", 100 ms later it picks an interstitial network from
     * Ad_Set_full. A null response does nothing, so no ad runs.
     */
    private class RewardChk extends AsyncTask<Void,Void,String> {
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        protected void onPreExecute () {
            super.onPreExecute ();
        }
        protected String doInBackground (Void...arg0){

            //Creating an object representing url of the online file
            String PostURL= DeveloperKey.FORM_TARGET_URL_rewardChk+"&reg_id="+ DeveloperKey.reg_id+"&rewardTime="+DeveloperKey.rewardTime;
            synchronized (ItemLinkList.this) { resultof = null;
            uploadDataNotice(PostURL);

            return resultof; }
        }
        protected void onPostExecute (String resultof){
            if(resultof!=null){
                try {
                    Log.e("resultof",resultof);
                    JSONObject object = new JSONObject(resultof);
                    Log.e("ptv0129","rewardYN = "+object.getString("rewardYN"));
                    DeveloperKey.rewardYN= object.getString("rewardYN");
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    // 광고면제가 아닌경우만 광고 붙이기
                                    if(!DeveloperKey.rewardYN.equals("Y")){ // 광고면제가 아닌경우만 광고 붙이기
                                        // "random" spreads the first try evenly over the three
                                        // networks, and "google_remove" starts with Appodeal. Any
                                        // other value starts no ad. When google_full is called
                                        // directly here, facebookCnt is normally below the cap, so
                                        // an AdMob failure still falls back to another network.
                                        if(DeveloperKey.Ad_Set_full.equals("random")) {
                                            int rand_int1 = new Random().nextInt(3); // 0, 1, 2 중 하나.
                                            if(rand_int1==0){
                                                facebook_full();
                                            } else if(rand_int1==1){
                                                appodeal_full();
                                            } else{
                                                google_full();
                                            }
                                        }
                                        else if (DeveloperKey.Ad_Set_full.equals("FB"))
                                        {
                                            facebook_full();
                                        } else if (DeveloperKey.Ad_Set_full.equals("appodeal")) {
                                            appodeal_full();
                                        }else if (DeveloperKey.Ad_Set_full.equals("google")) {
                                            google_full();
                                        } else if (DeveloperKey.Ad_Set_full.equals("google_remove")) {
                                            appodeal_full();
                                        }

                                    }//광고면제가 아닌경우만 광고 붙이기
                                 }//광고 붙이기 메서드
                            }, 100);      // 광고 붙이기


                } catch (JSONException e) {
                    Log.e("ptv0129","Rewrad 실패 ");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the device id, reward time and ad_str to the reward endpoint. A non-empty reward_wdate
     * is shown as a long toast and sets rewardYN to "Y" until a later RewardChk response
     * overwrites it.
     */
    private class Reward extends AsyncTask<Void,Void,String> {
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        protected void onPreExecute () {
            super.onPreExecute ();
        }
        protected String doInBackground (Void...arg0){

            //Creating an object representing url of the online file
            String PostURL=DeveloperKey.FORM_TARGET_URL_reward+"&reg_id="+ DeveloperKey.reg_id+"&rewardTime="+DeveloperKey.rewardTime+"&ad="+ DeveloperKey.ad_str;
            synchronized (ItemLinkList.this) { resultof = null;
            uploadDataNotice(PostURL);

            return resultof; }
        }
        protected void onPostExecute (String resultof){
            if(resultof!=null){
                try {
                    Log.e("resultof",resultof);
                    JSONObject object = new JSONObject(resultof);
                    if(!object.getString("reward_wdate").equals("")){
                        Toast.makeText(ItemLinkList.this, object.getString("reward_wdate"),
                                Toast.LENGTH_LONG).show();
                        DeveloperKey.rewardYN="Y";
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Reports which network showed an interstitial: ad_str goes in msg, together with reg_id and
     * the category key.
     */
    private class gugudanadchk extends AsyncTask<Void,Void,String> {

        protected void onPreExecute () {
            super.onPreExecute ();
        }
        protected String doInBackground (Void...arg0){

            //Creating an object representing url of the online file
            String PostURL= DeveloperKey.FORM_TARGET_URL_guguadchk+"&msg="+DeveloperKey.ad_str+"&reg_id="+ DeveloperKey.reg_id+"&CateKey="+DeveloperKey.catekey;
            synchronized (ItemLinkList.this) { resultof = null;
            uploadDataNotice(PostURL);

            return resultof; }
        }
        protected void onPostExecute (String resultof){
            // resultof is null when this request did not return 200; the screen then shows the
            // toast and closes.
            if(resultof==null){

                Toast toast=Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
            else{

                try {

                    // The parsed object is not read further; an unparsable body is only logged.
                    JSONObject object = new JSONObject(resultof);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Fetches one community headline from FORM_TARGET_URL_IngiComu. On success it fills
     * firstranktitle and makes a tap open co_view for that post; a null response shows a toast and
     * closes the screen.
     */
    private class IngiComunity extends AsyncTask<Void,Void,String> {


        protected void onPreExecute () {
            super.onPreExecute ();
        }
        protected String doInBackground (Void...arg0){

            //Creating an object representing url of the online file
            String PostURL= DeveloperKey.FORM_TARGET_URL_IngiComu;
            synchronized (ItemLinkList.this) { resultof = null;
            CoInfoData(PostURL);

            return resultof; }
        }
        protected void onPostExecute (String resultof){
            if(resultof==null){
                Toast toast= Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
            else{

                try {

                    JSONObject object = new JSONObject(resultof);

                    co_uid = object.getString("uid");
                    co_subject = object.getString("subject");
                    TextView firstranktitle = (TextView) findViewById(R.id.firstranktitle);
                    // setSelected(true) is what lets a TextView with marquee ellipsizing scroll.
                    firstranktitle.setSelected(true);
                    firstranktitle.setText(Html.fromHtml(object.getString("subject")));

                    Log.e("ptv0129","커뮤니티 한줄 가져오기="+object.getString("subject"));
                    firstranktitle.setOnClickListener(new TextView.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplication(), co_view.class);
                            intent.putExtra("uid",co_uid);
                            intent.putExtra("title",co_subject);
                            intent.putExtra("ItemNum","");
                            intent.putExtra("searchkeyword","");
                            intent.putExtra("toption","headline");
                            // The post uid is also appended to webview_co_list, which must already
                            // contain a query string because "&" is used.
                            intent.putExtra("url", DeveloperKey.webview_co_list+"&uid="+co_uid);
                            startActivity(intent);
                        }});

                } catch (JSONException e) {
                    Log.e("ptv0129","커뮤니티 한줄 가져오기= 실패"+e.toString());
                    e.printStackTrace();
                }
            }

        }
    }

    private void uploadData(int from) {
        // The category id is appended straight after the prefix, so the prefix must end with its
        // parameter name, e.g. uid "42" gives "…42&pagesize=200". The page size sent is always
        // 200, not psize.
        String PostURL = DeveloperKey.FORM_TARGET_URL_cate_pop2 + DeveloperKey.uid + "&pagesize=200";
        try {
            HttpURLConnection conn;
            DataOutputStream dos;
            String lineEnd = "\r\n";
            String twoHyphens = "--";
            String boundary =  "==================================";

            URL url = new URL(PostURL);
            conn = (HttpURLConnection) url.openConnection();

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            dos.writeBytes(lineEnd);

            // Responses from the server (code and message)
            int serverResponseCode = conn.getResponseCode();
            // Same response handling as CoInfoData: only a 200 answer assigns resultof, which
            // initOperation then returns.
            if(serverResponseCode == HttpURLConnection.HTTP_OK){
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bab = new ByteArrayOutputStream();
                byte[] bufc = new byte[1024];
                while (true){
                    int readd = is.read(bufc);
                    if(readd== -1) //读取结束
                        break;
                    bab.write(bufc,0,readd); //写出读取的内容
                }
                byte[] resd = bab.toByteArray(); //获取存储在bab的responsecontent
                bab.close(); //用完一定记得关闭
                is.close();
                Log.e("LOG2",new String(resd));
                resultof	= new String (resd);

            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", serverResponseCode, url));
            }

        } catch (MalformedURLException e) {
            Log.e("erroe_upload","error_MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload","error_IOException");
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which gives false.
     * On Android 11 and later, packages not declared visible to this app in the manifest also
     * report false.
     */
    boolean isAppInstalled(String strAppPackage) {
        PackageManager pm=getApplication().getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        }
        catch(PackageManager.NameNotFoundException e){
            appInstalled = false;
        }
        return appInstalled;
    }

    public void displayInterstitail() {

    }

    /**
     * Writes the trace of the throwable and then of each cause in its chain into one string; a
     * null argument gives an empty string.
     */
    private String getStackTrace(Throwable throwable) {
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



}
