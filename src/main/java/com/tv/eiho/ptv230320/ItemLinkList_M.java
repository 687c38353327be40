/*
 * Shows a list of link and torrent entries fetched as JSON for the item held in DeveloperKey, and
 * routes each tap to an external video player, a torrent client or the Play Store. onCreate builds
 * the action bar and the adapter, starts the list load through addDummyData, and schedules a
 * banner one second later. Background AsyncTasks share the resultof field under the activity's
 * lock: each task clears it, calls one HTTP helper that fills it only on a 200 reply, and hands
 * the value to onPostExecute on the UI thread. After a list load, RewardChk asks the server
 * whether ads are waived; if not, an interstitial chain runs across Appodeal, Audience Network and
 * AdMob, retrying with the shared counter facebookCnt and reporting each shown ad through
 * gugudanadchk.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * onRefresh has an empty body, so a swipe gesture delivered to this listener starts no reload; the
 * list loads only through addDummyData.
 */
public class ItemLinkList_M extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
	
    /**
     * The Content-Type header names this boundary, and each HTTP helper then writes only the
     * closing delimiter built from it, so every request body is a multipart form with no parts.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    private ListView list;    
    private ItemAdapter_linklist_M adapter_item_M;
    private Items item;

    private String title;
    private String uid;
    /**
     * Retry counter shared by the appodeal_full, facebook_full and google_full chains. It climbs
     * by one per failed attempt until it equals DeveloperKey.facebookCnt, and the chain resets it
     * to 0 when it hands over to another network at that cap.
     */
    private Integer facebookCnt=0;
	private Integer mintCnt=0;
	private NativeAd nativeAd;
	private  ProgressDialog pd;
	private InterstitialAd interstitialAd;
	private ProgressDialog progressDialog;
	private String searchkeyword="";
	private String ItemNum="";
	/**
	 * Backing list of the adapter. addDummyData replaces it with a new empty list, so a reference
	 * taken before that call points at a list the screen no longer shows.
	 */
	private ArrayList<Items> arrayItem= new ArrayList<Items>();
	/**
	 * Passed as the second argument of initOperation, which stores it in its to field.
	 */
	private int psize=10;
	/**
	 * Advanced by one at the end of every initOperation.onPostExecute, whether or not that load
	 * succeeded.
	 */
	private int cur_page=1;
    private ImageView noItems;
    /**
     * This field holds the body of the last request that returned 200. Each task clears it, runs
     * its request and returns it while holding this activity's lock, so each onPostExecute reads
     * its own answer, or null when its request failed.
     */
    private String resultof=null;
    private String toption;
	private String MainDownurl;
	private String DamgiClick="no";
	private TextView topf;
	private int delete_int=0;
	private String sum_uid="";
	private String MainDownAdCheck_outAll="Y";
	private ProgressDialog dialog;
	private String gl_num;
	private String gl_totalpage;

	private String MainDownfile_01;
	private String co_uid= "";
	private String co_subject= "";
	private AdView adView;
	private LinearLayout mBannerParentLayout;
	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	SQLiteDatabase db;
	MySQLiteOpenHelper helper ;
	boolean consent;
	
	private int retryAttempt;
	private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

	/**
	 * Order matters here: the ad SDKs are initialized and an AdMob interstitial load starts before
	 * the layout exists, and the item click listener is attached only after addDummyData has
	 * swapped in its own adapter.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Appodeal.initialize(this, DeveloperKey.appodeal_APP_KEY, Appodeal.INTERSTITIAL, new ApdInitializationCallback() {
			@Override
			public void onInitializationFinished(List<ApdInitializationError> errors) {
			}
		});

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Log.e("ptv0129","admob 광고 초기화  ");
			}
		});
		// A successful preload is stored in mInterstitialAd. Only onAdLoaded is overridden, so a
		// failed preload leaves the field unchanged and logs nothing.
		google_full_readly();

		overridePendingTransition(R.anim.horizon_enter, R.anim.none);
		Intent intent=getIntent();
		
		// The launching intent must carry extras: getExtras() is dereferenced directly, so an
		// intent without any throws NullPointerException here. The list request itself reads
		// DeveloperKey.uid, not this uid extra.
		uid=intent.getExtras().getString("uid");
		title=intent.getExtras().getString("title");
		ItemNum=intent.getExtras().getString("ItemNum");
		searchkeyword=intent.getExtras().getString("searchkeyword");
		toption=intent.getExtras().getString("toption") ;
		
		Log.e("ptv0129","여기는 ItemLinkList_M");
		AudienceNetworkAds.initialize(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		actionBar.setDisplayShowTitleEnabled(false);
		// setDisplayOptions replaces the whole flag set with DISPLAY_SHOW_CUSTOM alone, so only
		// the abs_layout view is drawn in the bar.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);

		setContentView(R.layout.activity_main);

		// The title, counter, drawer and search views are looked up in this custom action bar
		// view, not in the activity layout.
		View v=getSupportActionBar().getCustomView();  
		topf=(TextView)v.findViewById(R.id.top_title);

		topf.setText(DeveloperKey.item_nm);

		// With SelfAdChk "Y" the layout's own banner image is shown, filled from SelfAdBImg by
		// ImageLoader, and a tap opens SelfAdUrl in whatever app handles ACTION_VIEW for it.
		if(DeveloperKey.SelfAdChk.equals("Y")){
			ImageView adbanerimg=(ImageView)findViewById(R.id.banerimg);
			adbanerimg.setVisibility(View.VISIBLE);

			String SelfAdBImg = DeveloperKey.SelfAdBImg;
			ImageLoader imageLoader = new ImageLoader(getApplication());
			imageLoader.DisplayImage(SelfAdBImg, adbanerimg);

			adbanerimg.setOnClickListener( new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.SelfAdUrl));
					startActivity(intent);
				}
			});

		}


		ImageView drawerbtn=(ImageView)v.findViewById(R.id.drawerbtn);
		drawerbtn.setImageResource(R.drawable.awwor);
        TextView damgi_count=(TextView)v.findViewById(R.id.damgi_count);
         // The count is the size of DeveloperKey.ArrDamgi_Uid when the screen is created; nothing
         // in this class updates it afterwards.
         damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
         Button damgilist=(Button)v.findViewById(R.id.damgilist);
         ImageView icon_number_round=(ImageView)v.findViewById(R.id.icon_number_round);
 		Button Search_btn=(Button)v.findViewById(R.id.searchbtn);
 		Search_btn.setOnClickListener(new Button.OnClickListener() { 

			@Override
			public void onClick(View v) {
				new SearchPopup().show(getFragmentManager(), "datePicker");

			}
 			
 		});
 		
         // The drawer icon is replaced by an arrow image and acts as a back button, closing the
         // screen with the same exit animation as onBackPressed.
         drawerbtn.setOnClickListener(new Button.OnClickListener() { 

				@Override
				public void onClick(View v) {
					 finish();
					   overridePendingTransition(R.anim.none, R.anim.horizon_exit);
				}
 			
 		 });
 		// The search button gets a listener above but is then hidden, so while it stays GONE the
 		// popup cannot be opened from here.
 		Search_btn.setVisibility(View.GONE);
 		
       cur_page=1;            
        list=(ListView)findViewById(R.id.mListView);

       // This first adapter is replaced almost at once by the one addDummyData creates.
       adapter_item_M = new ItemAdapter_linklist_M(this, R.layout.listitem_linklist, arrayItem);
		list.setAdapter(adapter_item_M);

       // addDummyData swaps in a new list and adapter, so the button listener below has to be
       // registered after this call; registered earlier, it would sit on the discarded adapter.
       addDummyData(cur_page);

		// Button 1 handles the item action; buttons 2 and 3 do nothing, and button 4 reruns the
		// reward check.
		adapter_item_M.setOnButtonClickListener(new ItemAdapter_linklist_M.onButtonClickListener() {

			@Override
			public void onButton1Click(final Items items, View v,int position) {

				// Entries whose chk is "link" take the player branch; every other value is handled
				// as a magnet link in items.magnet_url.
				if(items.chk.equals("link")){
					// Categories "6" and "7" open in an external video player through its URL
					// scheme, with the item's nm and msg_01 concatenated into the play URL as they
					// are.
					if(items.cate_uid.equals("6")||items.cate_uid.equals("7")){
						if (isAppInstalled("com.nhn.android.naverplayer")) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("naverplayer://vod_play?curVideoEncodingOptionId=480P_854_1024_128&playTime=0&isAdult=N" + "&title=" + items.nm + "&videoQualityList=(\u6028\uc88f\uc195\u5360\ufffd?????????????????????????," + items.msg_01+ ")"));
							v.getContext().startActivity(intent);
							// Every launch bumps an app-wide counter, and displayInterstitail runs
							// when it is a multiple of the interval: with an interval of 3 the
							// 3rd, 6th and 9th launches qualify. The interval must not be 0, or
							// the modulo throws ArithmeticException.
							DeveloperKey.naver_numindex++;
							Log.e("torrent", "DeveloperKey.naver_chknum = "+DeveloperKey.naver_numindex);
							if(DeveloperKey.naver_numindex%DeveloperKey.naver_chknum==0){
                                 displayInterstitail();
							}

						}else{
							// Without the player installed, the user is offered its Play Store
							// page; the negative button only closes the dialog.
							new AlertDialog.Builder(v.getContext()).setTitle(DeveloperKey.msg_08)
									.setMessage(DeveloperKey.msg_09)
									.setIcon(android.R.drawable.ic_menu_save)
									.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int whichButton) {
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer"));
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setPackage( "com.android.vending" ); // [선택 사항] 설치하고자 하는 app의 package를 명시함으로서, 타 마켓(예를 들면, 다음마켓 등)으로 연결되는 현상을 방지할 수 있음
											startActivity(intent);
											dialog.dismiss();
										}
									})
									.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int whichButton) {
											dialog.dismiss();
										}
									}).show();
						}

					}else {
						// Other link categories only record the entry as the current one in
						// DeveloperKey and open a cancelable spinner, stored in the dialog field,
						// that the back key can close.
						DeveloperKey.uid= items.uid;
						DeveloperKey.item_nm= items.nm;

						dialog = ProgressDialog.show(ItemLinkList_M.this, "", DeveloperKey.msg_01, true, true); //로딩 팝업창 시작하고
						dialog.show();

					}

				}else{
					// Any one of the four torrent client packages is enough; the magnet URI is
					// then handed to whichever app resolves ACTION_VIEW for it.
					if (isAppInstalled("com.utorrent.client")||isAppInstalled("com.utorrent.client.pro")||isAppInstalled("hu.tagsoft.ttorrent.lite")||isAppInstalled("hu.tagsoft.ttorrent.noads")) {
						new AlertDialog.Builder(v.getContext()).setTitle(items.nm)
								.setMessage(DeveloperKey.msg_05)
								.setIcon(android.R.drawable.ic_menu_save)
								.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int whichButton) {
										// The interstitial hook runs before the magnet intent
										// starts, on every confirmed download.
										displayInterstitail();
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.magnet_url));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										dialog.dismiss();
									}
								})
								.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								}).show();

					} else {
						new AlertDialog.Builder(v.getContext()).setTitle(DeveloperKey.msg_06)
								.setMessage(DeveloperKey.msg_09)
								.setIcon(android.R.drawable.ic_menu_save)
								.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int whichButton) {
										// Counts only confirmed store visits; every
										// torrentchknum-th one calls displayInterstitail, e.g. the
										// 2nd and 4th with an interval of 2. The interval must be
										// non-zero for the modulo.
										DeveloperKey.torrentchknumindex++;
										Log.e("torrent", "DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
										if(DeveloperKey.torrentchknumindex%DeveloperKey.torrentchknum==0){
											displayInterstitail();
										}
										Intent intent = new Intent(Intent.ACTION_VIEW);
										intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.utorrent.client"));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.setPackage( "com.android.vending" ); // [선택 사항] 설치하고자 하는 app의 package를 명시함으로서, 타 마켓(예를 들면, 다음마켓 등)으로 연결되는 현상을 방지할 수 있음
										startActivity(intent);
										dialog.dismiss();
									}
								})
								.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								}).show();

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
				Log.e("ptv0129","onButton4Click 클릭했네");
				// Tapping button 4 reruns RewardChk, which may start an interstitial one second
				// after its reply.
				new RewardChk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});


		final Handler handler = new Handler();
		// After one second, "wad" and "appodeal" both lead to appodeal_banner and "FB" to
		// facebook_banner; any other Ad_Set_banner value shows no banner.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DeveloperKey.Ad_Set_banner.equals("wad")) {
					appodeal_banner();
				} else if (DeveloperKey.Ad_Set_banner.equals("FB")) {
					facebook_banner();
				} else if (DeveloperKey.Ad_Set_banner.equals("appodeal")) {
					appodeal_banner();
				}
			}
		}, 1000);

		Button btn_co=(Button)findViewById(R.id.btn_co);
		// A flag of "N" hides the button, but its text and listener are still set below; the same
		// pattern holds for the other two game buttons.
		if(DeveloperKey.game_btn_yn_03.equals("N")){
			btn_co.setVisibility(View.GONE);
		}
		btn_co.setText(DeveloperKey.game_btn_title_03);

		btn_co.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(getApplication(), dog.class);

				intent.putExtra("playoption", "1");

				startActivity(intent);
			}
		});


		Button btn_ru=(Button)findViewById(R.id.btn_ru);
		if(DeveloperKey.game_btn_yn_02.equals("N")){
			btn_ru.setVisibility(View.GONE);
		}

		btn_ru.setText(DeveloperKey.game_btn_title_02);

		btn_ru.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				Log.e("ptv0129","ItemLinkList_M 경품룰렛 클릭");
				Intent intent = new Intent(getApplication(), index.class);
				intent.putExtra("subject", "이벤트 룰렛");
				// This URL gets "?reg_id=", so game_btn_url_02 must have no query string yet; the
				// server URLs in the request helpers get "&" parameters instead and must already
				// have one.
				intent.putExtra("url", DeveloperKey.game_btn_url_02+"?reg_id="+DeveloperKey.reg_id);
				startActivity(intent);
			}
		});

		Button btn_gugudan=(Button)findViewById(R.id.btn_gugudan);
		if(DeveloperKey.game_btn_yn_01.equals("N")){
			btn_gugudan.setVisibility(View.GONE);
		}

		btn_gugudan.setText(DeveloperKey.game_btn_title_01);

		btn_gugudan.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(getApplication(), index3.class);

				intent.putExtra("subject", "포인트슬롯");

				intent.putExtra("url", DeveloperKey.game_btn_url_01+"?reg_id="+DeveloperKey.reg_id);

				startActivity(intent);
			}
		});

	}
	/**
	 * Sends one request to geturl plus "&reg_id=", so geturl must already contain a query string.
	 * On a 200 reply the whole body goes into resultof; any other status or an I/O error is only
	 * logged, leaving resultof as the caller left it. IngiComunity calls it on a worker thread
	 * while holding the activity lock.
	 */
	private void CoInfoData(String geturl) {

		HttpURLConnection conn=null;
		DataOutputStream os=null;
		String lineEnd = "\r\n";  
        String twoHyphens = "--";  
        String boundary =  HTTP_FIELD_BOUNDARY;
        String Tag="erroe_upload";
        try{
        	Log.e("ptv0129" , geturl+"&reg_id="+DeveloperKey.reg_id);
      	      URL url = new URL(geturl+"&reg_id="+DeveloperKey.reg_id);
      	      conn = (HttpURLConnection) url.openConnection();

      	    conn.setDoOutput(true);
      	        conn.setDoInput(true);
      	        conn.setUseCaches(false);
      	        conn.setRequestMethod("GET");
      	        conn.setRequestProperty("Connection", "Keep-Alive");
      	        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);
      	        // getOutputStream opens the connection, and getResponseCode then blocks until the
      	        // server's status line arrives.
      	        os = new DataOutputStream(conn.getOutputStream());

    	    // The body is just the closing delimiter, "--" plus boundary plus "--" and CRLF,
    	    // followed by one more CRLF.
    	    os.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
	    		os.writeBytes(lineEnd);
	

    	    //Responses from the server (code and message)
    	    int serverResponseCode = conn.getResponseCode();
    	    if(serverResponseCode == 200){
    	    	InputStream  is=conn.getInputStream();  
    	        ByteArrayOutputStream  bytestrm=new ByteArrayOutputStream();  
    	        byte[] buffer=new byte[1024];  
    	          int readCount=-1;  
    	          // read returns -1 at end of stream, and each pass copies only readCount bytes,
    	          // so a short last read adds no stale buffer bytes: a 2500-byte reply arrives as
    	          // 1024, 1024 and 452.
    	          while( (readCount=is.read(buffer)) != -1){  
    	                bytestrm.write(buffer, 0, readCount);  
    	       }  
    	           byte[] data=bytestrm.toByteArray();  
    	           bytestrm.close();  
    	           is.close();  
    	           Log.e("LOG2" , new String(data));
    	           // The bytes are decoded with the platform default charset; this string is what
    	           // the task returns from doInBackground.
    	           resultof = new String(data);

    		}
		   else{
		   Log.e("LOG"
			        , String.format("Received the response code %d from the URL %s"
			                        , serverResponseCode
			                        , url)
			       );
		    }
        } catch (MalformedURLException ex) {
            Log.e(Tag, "error_MalformedURLException"); 
            ex.printStackTrace();
        } catch (IOException ioe) {
            Log.e(Tag, "error_IOException"); 
            ioe.printStackTrace();
        }
        return;
    }
	/**
	 * The AdView is added to banner_container before the load starts and stays there if the load
	 * fails and appodeal_banner is called.
	 */
	private void facebook_banner(){
		adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

		// A load error hands the banner over to appodeal_banner, as the log line says.
		AdListener adListener = new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("ptv0129","(ItemLinkList_M)  facebook 배너 실패  appodeal_banner() 호출");
				appodeal_banner();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e("ptv0129","(ItemLinkList_M)  facebook 배너 onAdLoaded");
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.e("ptv0129","(ItemLinkList_M)  facebook 배너 onAdClicked");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.e("ptv0129","(ItemLinkList_M)  facebook 배너 onLoggingImpression");
			}
		};

		adContainer.addView(adView);
		adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
	}

	private void appodeal_banner(){

	}

	/**
	 * Shows a loaded Appodeal interstitial and reports it; otherwise retries. With FullBannerIN
	 * "appodeal" each retry waits one second: with DeveloperKey.facebookCnt 2, checks run at
	 * counter 0 and 1, each bumping it, and the third check, at 2, calls google_full and resets
	 * the counter to 0.
	 */
	private void appodeal_full() {

		if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
			Log.e("ptv0129",  "Appodeal show()...");
			Appodeal.show(this, Appodeal.INTERSTITIAL);
			// ad_str names the network for the report that gugudanadchk sends next.
			DeveloperKey.ad_str="appodeal_mov";
			new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		} else {
			if(DeveloperKey.FullBannerIN.equals("appodeal")) {
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						// google_full reads facebookCnt while it still equals the cap, so it
						// treats AdMob as the last try; the reset has to stay after that call.
						if (facebookCnt.intValue() == DeveloperKey.facebookCnt) {

							Log.e("ptv0129", "google_full() gogo  facebookCnt=" + facebookCnt);
							google_full();
							facebookCnt = 0;

						} else {
								Log.e("ptv0129", "appodeal_full() gogo  facebookCnt=" + facebookCnt);
								facebookCnt++;

								appodeal_full();

						}

					}
				}, 1000);
			}else if (DeveloperKey.Ad_Set_full.equals("google_remove")){
				if (facebookCnt.intValue() == DeveloperKey.facebookCnt) {

					Log.e("ptv0129", "google_full() gogo  facebookCnt=" + facebookCnt);
					facebook_full();
					facebookCnt = 0;

				} else {
					Log.e("ptv0129", "appodeal_full() gogo  facebookCnt=" + facebookCnt);
					facebookCnt++;

					appodeal_full();

				}
			}else{
				// Any other configuration goes straight to Audience Network without retries.
				facebook_full();
			}

		}

	}

	/**
	 * Each call builds a new InterstitialAd in the field and shows it as soon as it loads. A load
	 * error retries after one second until facebookCnt reaches the cap, then hands over to
	 * google_full; the impression callback sends the report.
	 */
	private void facebook_full() {

			interstitialAd = new InterstitialAd(this, DeveloperKey.FB_full);
			InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {
					// Interstitial ad displayed callback
					Log.e("ptv0129", "(ItemLinkList_M) facebook 전면   onInterstitialDisplayed");
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					// Interstitial dismissed callback
					Log.e("ptv0129", "(ItemLinkList_M) facebook 전면   onInterstitialDismissed");
				}

				@Override
				public void onError(Ad ad, AdError adError) {
					Log.e("ptv0129", "facebook 전면   AdError");
					final Handler handler = new Handler();
					// Error occurred while loading the ad

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// As in appodeal_full, google_full sees the counter at the cap and
							// marks its attempt as the last; the reset runs only after it returns.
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
					// Interstitial ad is loaded and ready to be displayed
					Log.e("ptv0129", "(ItemLinkList_M) facebook 전면 true   onAdLoaded");
					// Show the ad
					interstitialAd.show();
				}

				@Override
				public void onAdClicked(Ad ad) {
					// Ad clicked callback
					Log.e("ptv0129", "(ItemLinkList_M) facebook 전면    onAdClicked");
				}

				@Override
				public void onLoggingImpression(Ad ad) {
					// Ad impression logged callback
					Log.e("ptv0129", "(ItemLinkList_M) facebook 전면    onLoggingImpression");
					// ad_str is set to this network just before gugudanadchk reads it to build its
					// request URL.
					DeveloperKey.ad_str="facebook_mov";
					new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			};

		interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

	}

	/**
	 * The spinner is dismissed on every path of the load callback, after the ad is shown, after
	 * the fallback has been started, or when the chain ends.
	 */
	private void google_full() {
		Log.e("ptv0129", "google_full()  ");
		// Called by a fallback chain that has used up its retries (facebookCnt at the cap), AdMob
		// is the last try: if it fails too, the chain ends here.
		final boolean last = facebookCnt.intValue() == DeveloperKey.facebookCnt;
		// The spinner stays up from the load request until the load callback runs.
		ProgressDialog asyncDialog = new ProgressDialog(this);

		asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		asyncDialog.setMessage("광고 로딩중입니다.");
		asyncDialog.show();
		AdRequest adRequest = new AdRequest.Builder().build();

		com.google.android.gms.ads.interstitial.InterstitialAd.load(this, DeveloperKey.ADKeyMain, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;

				Log.e("ptv0129", "admob onAdLoaded");
				// A null ad in onAdLoaded takes the same network fallback as a failed load, chosen
				// by FullBannerIN.
				if (mInterstitialAd != null) {
					mInterstitialAd.show(ItemLinkList_M.this);
					Log.e("ptv0129", "admob mInterstitialAd.show() ");
					DeveloperKey.ad_str = "google_mov";
					new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

					asyncDialog.dismiss();

				} else {
					Log.e("ptv0129", "admob The interstitial ad wasn't ready yet.");
					// FullBannerIN picks the fallback: "appodeal" restarts appodeal_full, any
					// other value restarts facebook_full, and each of these keeps counting on the
					// shared facebookCnt.
					if (DeveloperKey.FullBannerIN.equals("appodeal")) {
						appodeal_full();
					} else {
						facebook_full();
					}
					asyncDialog.dismiss();
				}

			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Handle the error
				mInterstitialAd = null;
				Log.e("ptv0129", "admob onAdFailedToLoad=" + loadAdError.getMessage());
				if (last) {
					asyncDialog.dismiss();
					return;
				}

				if (DeveloperKey.FullBannerIN.equals("appodeal")) {
					appodeal_full();
				} else {
					facebook_full();
				}
				asyncDialog.dismiss();

			}
		});

	}

	private void google_full_readly() {
		Log.e("ptv0129", "google_full_readly() 진입");
		AdRequest adRequest = new AdRequest.Builder().build();

		com.google.android.gms.ads.interstitial.InterstitialAd.load(this, DeveloperKey.ADKeyMain, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;

				Log.e("ptv0129", "admob onAdLoaded");

			}

		});

	}




	/**
	 * Same request and read sequence as CoInfoData but sent as POST to PostURL unchanged, so
	 * callers append their own query parameters. RewardChk, Reward and gugudanadchk call it while
	 * holding the activity lock; a 200 body lands in resultof and any failure is only logged.
	 */
	private void uploadDataNotice(String PostURL) {

		HttpURLConnection conn=null;
		DataOutputStream os=null;
		String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary =  HTTP_FIELD_BOUNDARY;
        String Tag="erroe_upload";
        try{
      	    URL url = new URL(PostURL);
      	      conn = (HttpURLConnection) url.openConnection();
      	      conn.setDoOutput(true);
      	        conn.setDoInput(true);
      	        conn.setUseCaches(false);
      	        conn.setRequestMethod("POST");
      	        conn.setRequestProperty("Connection", "Keep-Alive");
      	        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);
      	        os = new DataOutputStream(conn.getOutputStream());

     	    os.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
     	    		os.writeBytes(lineEnd);


     	    //Responses from the server (code and message)
     	    int serverResponseCode = conn.getResponseCode();
     	    if(serverResponseCode == 200){
     	    	InputStream  is=conn.getInputStream();
     	        ByteArrayOutputStream  bytestrm=new ByteArrayOutputStream();
     	        byte[] buffer=new byte[1024];
     	          int readCount=-1;
     	          while( (readCount=is.read(buffer)) != -1){
     	                bytestrm.write(buffer, 0, readCount);
     	       }
     	           byte[] data=bytestrm.toByteArray();
     	           bytestrm.close();
     	           is.close();
     	           Log.e("LOG2" , new String(data));
     	           resultof = new String(data);

     		}
 		   else{
 		   Log.e("LOG"
 			        , String.format("Received the response code %d from the URL %s"
 			                        , serverResponseCode
 			                        , url)
 			       );
 		    }
         } catch (MalformedURLException ex) {
             Log.e(Tag, "error_MalformedURLException");
             ex.printStackTrace();
         } catch (IOException ioe) {
             Log.e(Tag, "error_IOException");
             ioe.printStackTrace();
         }
		
	}
    
    
    /**
     * AsyncTask to get JSON
    */

    private class initOperation extends AsyncTask<String, Void, String> {
    	int from=0;
    	int to=0;
		initOperation(int from, int to){
    		this.from=from;
    		this.to=to;
    	}	  
       JSONObject jsonObj = null;
       JSONArray jsonArray = null;

           
       @Override
       protected String doInBackground(String... params) {

			// Holding the lock for the whole request means only one task's request runs at a time
			// even on the thread pool: a RewardChk started during a list load waits until the list
			// request finishes. Clearing first keeps a failed request from returning the previous
			// task's body.
			synchronized (ItemLinkList_M.this) { resultof = null;
			uploadData(from);           
           return resultof; }
       }

       @Override
       protected void onPostExecute(String resultof) {

    	   // A null resultof means this request did not return 200. In that case nothing is parsed
    	   // and the dialog stays open.
    	   if (resultof != null) {
               try{

                   // "data", "num" and "totalpage" are required keys; a missing one throws
                   // JSONException, which jumps to the catch below.
                   JSONObject jsonObject = new JSONObject(resultof);
                   JSONArray jsonArray=jsonObject.getJSONArray("data");
			   gl_num=jsonObject.getString("num");
				   gl_totalpage=jsonObject.getString("totalpage");


                   // A num of "0" means no results: nothing is added, but RewardChk still starts
                   // and the spinner is dismissed.
                   if(!gl_num.equals("0")){ //결과가 없으면 패스
                       for(int i = 0; i < jsonArray.length(); i++){
                           JSONObject c = jsonArray.getJSONObject(i);

                           // creating new Items
                           item = new Items(c.getString("uid"),c.getString("uid"), c.getString("nm"), c.getString("foption"), c.getString("link"), c.getString("msg_01"),c.getString("msg_01"), c.getString("magnet_url"), c.getString("yong"),c.getString("msg_01"),c.getString("id"),c.getString("msg_01"),c.getString("magnet_url"), c.getString("yong"), c.getString("file_01"),c.getString("yong"), c.getString("msg_01"), c.getString("msg_01") ,c.getString("msg_01")) ;

                           arrayItem.add(item);

                           adapter_item_M.notifyDataSetChanged();

                       }

				   }
					   // The reward check starts only after a successful parse, so a JSON error
					   // never leads to an interstitial from this path.
					   new RewardChk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					   pd.dismiss();

				   if(DeveloperKey.movie_click_index%DeveloperKey.movie_click==0) {
					   if(DeveloperKey.rewardYN.equals("Y")){
					   }
				   }
				   // Counts successful list loads app-wide; it is not reached when parsing throws.
				   DeveloperKey.movie_click_index++;

                }catch (JSONException e) {
               		// On a parse failure the spinner is dismissed and DeveloperKey.msg_10 is
               		// shown, and no reward check runs.
               		pd.dismiss();
               		Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();  
               }
           }		

           cur_page++;
         
 
       }

       @Override
       protected void onPreExecute() {
       }

       @Override
       protected void onProgressUpdate(Void... values) {

       }
   }    

	/**
	 * Must run on the UI thread, since it shows a dialog and sets the adapter. The spinner can be
	 * cancelled by the user, and initOperation's onPostExecute dismisses it after a load that
	 * returned a body.
	 */
	protected void addDummyData(final int page) {
		
	    pd=ProgressDialog.show(this, "", DeveloperKey.msg_01, true, true,
	    		new DialogInterface.OnCancelListener() {

					@Override
	        public void onCancel(DialogInterface dialog) {
	            pd.dismiss();
	            }	            	
	    		});

	      // Each call starts from an empty list with a new adapter, so earlier items are dropped
	      // instead of appended.
	      arrayItem= new ArrayList<Items>();
          list=(ListView)findViewById(R.id.mListView);
		  adapter_item_M = new ItemAdapter_linklist_M(this, R.layout.listitem_linklist, arrayItem);

		  list.setAdapter(adapter_item_M);
	      new initOperation(page,psize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		

	}

	/**
	 * Asks the server whether the user is exempt from interstitials, and if not, starts one one
	 * second later according to DeveloperKey.Ad_Set_full.
	 */
	private class RewardChk extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		JSONObject jsonObj = null;
		JSONArray jsonArray = null;

		@Override
		protected String doInBackground(Void[] objects) {
			Log.e("ptv00129","itemlinklist_m RewardChk");
			synchronized (ItemLinkList_M.this) { resultof = null;
			// The query carries reg_id, rewardTime and the network last recorded in ad_str.
			uploadDataNotice(DeveloperKey.FORM_TARGET_URL_rewardChk+"&reg_id="+DeveloperKey.reg_id+"&rewardTime="+DeveloperKey.rewardTime+"&ad="+DeveloperKey.ad_str);


			return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {

			if (resultof != null) {
				try {

					Log.e("resultof",resultof);
					JSONObject jsonObject = new JSONObject(resultof);
					Log.e("ptv0129","rewardYN = "+jsonObject.getString("rewardYN"));
					// rewardYN is stored in DeveloperKey first; the delayed runnable reads it one
					// second later, so any change made in between, such as by Reward, decides
					// whether an ad runs.
					DeveloperKey.rewardYN=jsonObject.getString("rewardYN");
					final Handler handler = new Handler();


					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							if(!DeveloperKey.rewardYN.equals("Y")){
								// nextInt(3) returns 0, 1 or 2 with equal odds, mapping to
								// Audience Network, Appodeal and AdMob.
								if (DeveloperKey.Ad_Set_full.equals("random")) {
									Random random = new Random();

									int ranNum = random.nextInt(3);

									if (ranNum == 0) {
										facebook_full();

									} else if (ranNum == 1) {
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
								} else if (DeveloperKey.Ad_Set_full.equals("google_remove")) {
									appodeal_full();

								}
							}
						}
					}, 1000);

				}catch (JSONException e) {
					e.printStackTrace();

				}
			}
		}

	}
	/**
	 * Claims a reward from the server. A non-empty reward_wdate is shown as a long toast and sets
	 * rewardYN to "Y", which suppresses interstitials until a later RewardChk reply overwrites it.
	 */
	private class Reward extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		
		JSONObject jsonObj = null;
    	JSONArray jsonArray = null;
    
		@Override
		protected String doInBackground(Void[] objects) {
			synchronized (ItemLinkList_M.this) { resultof = null;
			uploadDataNotice(DeveloperKey.FORM_TARGET_URL_reward+"&reg_id="+DeveloperKey.reg_id+"&rewardTime="+DeveloperKey.rewardTime+"&ad="+DeveloperKey.ad_str);
			return resultof; }
		}
		
		@Override
		protected void onPostExecute(String resultof) {

			if (resultof != null) {
				try {
					Log.e("resultof",resultof);
					JSONObject jsonObject = new JSONObject(resultof);
					if(!jsonObject.getString("reward_wdate").equals("")){
						Toast.makeText(ItemLinkList_M.this, jsonObject .getString("reward_wdate"), Toast.LENGTH_LONG).show();
						DeveloperKey.rewardYN="Y";
					}

					
				}catch (JSONException e) {
					e.printStackTrace();

				}
			}
		}
		
	}

	/**
	 * Reports a shown ad with msg set to ad_str plus reg_id and CateKey. A failed report closes
	 * this screen right after the ad has been shown.
	 */
	private class gugudanadchk extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void[] objects) {
			synchronized (ItemLinkList_M.this) { resultof = null;
			uploadDataNotice(DeveloperKey.FORM_TARGET_URL_guguadchk+"&msg="+DeveloperKey.ad_str+"&reg_id="+DeveloperKey.reg_id+"&CateKey="+DeveloperKey.catekey);
			return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {

			// resultof is null when this request did not return 200. The activity closes in that
			// case.
			if (resultof == null) {
				Toast toast=Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요." , Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();

			} else {
				try {
					// The reply is only parsed; a JSONException is logged, and nothing from the
					// object is read.
					JSONObject jsonObject = new JSONObject(resultof);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Fetches a single community headline through CoInfoData and makes it a tappable ticker; a
	 * failed request shows a connection toast and closes the screen.
	 */
	private class IngiComunity extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void[] objects) {
			synchronized (ItemLinkList_M.this) { resultof = null;
			CoInfoData(DeveloperKey.FORM_TARGET_URL_IngiComu);

			return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {

			if (resultof == null) {
				Toast toast=Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요." , Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();

			} else {
				try {

					JSONObject jsonObject = new JSONObject(resultof);

					// co_uid and co_subject are fields read when the headline is tapped, so a tap
					// opens the most recently fetched headline.
					co_uid = jsonObject.getString("uid");
					co_subject = jsonObject.getString("subject");
					TextView firstranktitle = (TextView)findViewById(R.id.firstranktitle);
					// Selection is what lets a TextView scroll as a marquee when its layout uses
					// marquee ellipsizing.
					firstranktitle.setSelected(true);

					// The subject is rendered as HTML here, while the raw subject string is what
					// the tap passes on as the title.
					firstranktitle.setText(Html.fromHtml(jsonObject.getString("subject")));
					Log.e("ptv0129" , "커뮤니티 한줄 가져오기="+ jsonObject.getString("subject"));
					firstranktitle.setOnClickListener( new View.OnClickListener() {


						public void onClick(View v) {

                        Intent intent = new Intent(getApplication() , co_view.class );
                        intent.putExtra("uid", co_uid );
                        intent.putExtra("title", co_subject );
                        intent.putExtra("ItemNum", "");
        				intent.putExtra("searchkeyword", "");
        				intent.putExtra("toption", "headline");
        				// webview_co_list gets "&uid=", so it must already contain a query string.
        				intent.putExtra("url", DeveloperKey.webview_co_list+"&uid="+co_uid);
        				startActivity(intent);
						}
					});

				} catch (JSONException e) {

					Log.e("ptv0129" , "커뮤니티 한줄 가져오기= 실패"+ e.toString());
					e.printStackTrace();
				}
			}

		}

	}

  	
    public void aed_callback(){

			finish();
 	   }

	public void aed2_callback(){

	}

	public void displayInterstitail(){

	}

  	
  	 @Override
     public void onStart() {
         super.onStart();


     }
  	 @Override
     protected void onDestroy() {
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
  	  * Back is handled without calling super: the screen finishes with the same exit animation as
  	  * the drawer button.
  	  */
  	 @Override
     public void onBackPressed() {
         finish();
		   overridePendingTransition(R.anim.none, R.anim.horizon_exit);

     }
  	 

		/**
		 * getPackageInfo throws NameNotFoundException for a package it cannot see, so both an
		 * absent package and one hidden by package visibility rules give false.
		 */
		boolean isAppInstalled(String strAppPackage) {

			boolean isInstalled=false;

			PackageManager mPmLnstalled = getApplication().getPackageManager();

			try
			{
				@SuppressWarnings("unused")
				PackageInfo mPkIlnfoInstalled = mPmLnstalled.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
				isInstalled=true;
				return isInstalled;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				return isInstalled;
			}
		  }

		/**
		 * Requests the list for DeveloperKey.uid, appended directly to
		 * FORM_TARGET_URL_cate_pop2_M, so that base URL must end where the uid value belongs;
		 * "&pagesize=100" is added after it. A 200 body goes into resultof for initOperation, and
		 * any failure is only logged.
		 */
		private void uploadData(int page) {

			HttpURLConnection conn=null;
			DataOutputStream os=null;
			String lineEnd = "\r\n";
			String twoHyphens = "--";
			String boundary =  HTTP_FIELD_BOUNDARY;
			String Tag="erroe_upload";
			try{
				URL url = new URL(DeveloperKey.FORM_TARGET_URL_cate_pop2_M+DeveloperKey.uid+"&pagesize=100");
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);
				os = new DataOutputStream(conn.getOutputStream());

				os.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
				os.writeBytes(lineEnd);


				//Responses from the server (code and message)
				int serverResponseCode = conn.getResponseCode();
				if(serverResponseCode == 200){
					InputStream  is=conn.getInputStream();
					ByteArrayOutputStream bytestrm=new ByteArrayOutputStream();
					byte[] buffer=new byte[1024];
					int readCount=-1;
					while( (readCount=is.read(buffer)) != -1){
						bytestrm.write(buffer, 0, readCount);
					}
					byte[] data=bytestrm.toByteArray();
					bytestrm.close();
					is.close();
					Log.e("LOG2" , new String(data));
					resultof = new String(data);

				}
				else{
					Log.e("LOG"
							, String.format("Received the response code %d from the URL %s"
					, serverResponseCode
							, url)
					);
				}
			} catch (MalformedURLException ex) {
				Log.e(Tag, "error_MalformedURLException");
				ex.printStackTrace();
			} catch (IOException ioe) {
				Log.e(Tag, "error_IOException");
				ioe.printStackTrace();
			}

		}

	/**
	 * Walks the cause chain, printing each throwable in turn into one string. printStackTrace also
	 * prints a throwable's own "Caused by" section, so a nested cause appears again in each later
	 * pass.
	 */
	private String getStackTrace(Throwable throwable) {

		final StringWriter writer = new StringWriter();

		final PrintWriter printWriter = new PrintWriter(writer);

		Throwable currentThrowable = throwable;

		while (currentThrowable != null) {

			currentThrowable.printStackTrace(printWriter);

			currentThrowable = currentThrowable.getCause();// 더 깊은 throwable 이 있으면 계속 throwable 추출

		}


		String stackTrace = writer.toString(); // StringWriter buffer 에 쓰여진 string 추출

		printWriter.close();

		return stackTrace;

	}

	@Override
	public void onRefresh() {

	}
}
