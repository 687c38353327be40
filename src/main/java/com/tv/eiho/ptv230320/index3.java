/*
 * Shows a prize-roulette web page in a WebView and connects it to native views, ads and a
 * member-info server. onCreate sets up the header and bottom buttons, then POSTs reg_id to the
 * intent's URL. WebClient shows and hides the progress dialog pd while pages load. The page calls
 * WebAppInterface methods, exposed as "Android", to start and stop the slot animation (pdload,
 * then pdload_end), show dialogs and popups, and trigger ads. Each onResume runs MmemberInfo, and
 * an earned rewarded ad runs reward; both go through MemberInfoData, which fills the shared field
 * resultof while holding a lock on the activity.
 */
package com.tv.eiho.ptv230320;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state is shared between the UI thread, the JavaScript bridge thread, timer threads and
 * AsyncTask workers, so several fields below are written on one thread and read on another.
 */
public class index3 extends AppCompatActivity {
	WebView mWebView;
	Double lat,lng;
	/**
	 * Set to true when a rewarded interstitial load starts, and back to false in either load
	 * callback.
	 */
	boolean isLoadingAds;
	private TextView topf;
	String url,subjecttitle;
	/**
	 * Phase counters for the two slot timers: martcount cycles 0,1 and martcount2 cycles 0..5.
	 * pdload does not reset them, so a new spin resumes from the last phase.
	 */
	private int martcount=0;
	private int martcount2=0;
	private InterstitialAd interstitialAd;
	private TextView msgview;
	/**
	 * pd follows page loads, pd2 covers the member-info fetch and pd3 covers the reward request.
	 * Each dismisses itself when cancelled.
	 */
	private ProgressDialog pd,pd2,pd3;
	private SlidingMenu menu;
	/**
	 * Created by pdload and cancelled by roulette, pdload_end and onDestroy. Both stay null until
	 * the page first calls pdload.
	 */
	private Timer timer_mart,timer_mart2;
	/**
	 * Each queued frame update checks this flag, so frames posted just before a cancel return
	 * early and do not overwrite the final images set by pdload_end.
	 */
	private boolean isSlotRun = false;
	/**
	 * Counts consecutive Facebook interstitial failures; facebook_full compares it with
	 * DeveloperKey.facebookCnt to decide when to fall back to google_full.
	 */
	private Integer facebookCnt = 0;
	private static final int FILECHOOSER_NORMAL_REQ_CODE = 0;
	/**
	 * Request code that onShowFileChooser passes to startActivityForResult and that
	 * onActivityResult matches.
	 */
	public static final int IMAGE_SELECTOR_REQ = 1;
	/**
	 * Pending WebView file-chooser callback. onShowFileChooser stores it and onActivityResult
	 * completes it, with null on cancel or with the picked URIs.
	 */
	private ValueCallback mFilePathCallback;
	private AdView mAdView;
	// 서버 연동
	private static String HTTP_FIELD_BOUNDARY = "==================================";
	// 서버 연동
	private String resultof = null;

	private RewardedInterstitialAd rewardedInterstitialAd;
	private static final String AD_UNIT_ID =  DeveloperKey.ADKeyReward;

	/**
	 * Order matters: setLayout must assign mWebView before any WebView setting is applied, and pd
	 * must exist before the page load starts, because WebClient.onPageStarted calls pd.show().
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pan instead of resize when the keyboard opens, lock portrait, and play the slide-in
		// animation that onBackPressed reverses.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		overridePendingTransition(R.anim.horizon_enter, R.anim.none);

		// The action bar gets a custom view and is then hidden; its custom view still provides the
		// header widgets looked up below.
		ActionBar actionbar = getSupportActionBar();
		actionbar.setCustomView(R.layout.abs_layout);
		actionbar.setIcon(R.drawable.transicon);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.hide();
		setContentView(R.layout.activity_webview3);

		MobileAds.initialize(index3.this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		// The banner request does not wait for either initialize callback.
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Intent로 넘겨받은 주소와 제목으로 웹 페이지 출력
		Intent intent = getIntent();
		// getExtras() must not be null: "url" and "subject" are required extras, and a missing
		// bundle throws before the page is built.
		url = intent.getExtras().getString("url");
		subjecttitle = intent.getExtras().getString("subject");

		// A second initialize call whose callback only logs.
		MobileAds.initialize(index3.this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
					Log.e("ptv0129","admob 광고 초기화  ");
			}
		});

		// 아래 코드를 삽입해야 action bar 가 사용 가능
		View mCustomView = getSupportActionBar().getCustomView();

		TextView btn_damgi = (TextView) mCustomView.findViewById(R.id.damgi_count);
		// The badge count is read from DeveloperKey.ArrDamgi_Uid once at creation and is not
		// refreshed on resume.
		btn_damgi.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

		topf = (TextView) mCustomView.findViewById(R.id.top_title);
		topf.setText(Html.fromHtml("경품룰렛"));

		// The logo is shown instead of the title, and tapping it closes the screen with the exit
		// animation.
		ImageView logoimg = (ImageView)mCustomView.findViewById(R.id.logo);
		logoimg.setVisibility(View.VISIBLE);
		topf.setVisibility(View.GONE);

		logoimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.none, R.anim.horizon_exit);
			}
		});

		Button btn_damgilist = (Button) mCustomView.findViewById(R.id.damgilist);
		ImageView btn_damgi_circle = (ImageView) mCustomView.findViewById(R.id.icon_number_round);
		// The round badge and the list button behave the same way: they open Allplay in "damgi"
		// mode only when the list is non-empty, and show a toast otherwise.
		btn_damgi_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( DeveloperKey.ArrDamgi_Uid.size() > 0 ) {
					Intent intent = new Intent(getApplication(), Allplay.class);
					intent.putExtra("uid", "0");
					intent.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
					intent.putExtra("toption", "damgi");
					intent.putExtra("searchkeyword", "");
					startActivity(intent);
				}else{
					Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619",Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn_damgilist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( DeveloperKey.ArrDamgi_Uid.size() > 0 ) {
					Intent intent = new Intent(getApplication(), Allplay.class);
					intent.putExtra("uid", "0");
					intent.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
					intent.putExtra("toption","damgi");
					intent.putExtra("searchkeyword","");
					startActivity(intent);
				}else{
					Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619",Toast.LENGTH_SHORT).show();
				}
			}
		});

		ImageView btn_drawer = (ImageView) mCustomView.findViewById(R.id.drawerbtn);
		btn_drawer.setImageResource(R.drawable.awwor);
		btn_drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.none, R.anim.horizon_exit);
			}
		});

		// The reload button only writes a log entry.
		ImageView btn_reload = (ImageView) mCustomView.findViewById(R.id.reload);
		btn_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("torrent", "?\u5360\uc3d9\uc619\u6fe1\uc493\ud02c\u5360\ufffd?????????????????????????????????????????????");
			}
		});

		Button btn_gy = (Button) mCustomView.findViewById(R.id.gongyu);

		// Opens NoticeList with uid "230". CLEAR_TOP reuses an existing instance in the task.
		btn_gy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), NoticeList.class);
				intent.putExtra("uid", "230");
				intent.putExtra("title", "?\u5360\uc3d9\uc619\u5360\ufffd?????????????????????????????????????????????");
				intent.putExtra("searchkeyword", "");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		Button btn_search = (Button) mCustomView.findViewById(R.id.searchbtn);

		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchPopup mSearchPopup = new SearchPopup();
				mSearchPopup.show(getFragmentManager(), "datePicker");
			}
		});

		TextView subject = (TextView) findViewById(R.id.subject);
		subject.setText(Html.fromHtml(subjecttitle));
		// Indeterminate and cancelable. It is shown here right away and again by WebClient on
		// every page start.
		pd = ProgressDialog.show(index3.this, "", "토렌티비", true, true, new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				pd.dismiss();
			}
		});

		setLayout();

		//아래 코드 버전별 처리
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From API 21: block mixed HTTP content on HTTPS pages, and accept third-party cookies
			// for this WebView.
			Log.e("torrent","잘 오니 "); mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setAcceptThirdPartyCookies(mWebView, true);
		}


		// Installs the chrome client that handles window.open and file inputs; the popup settings
		// set further down route through it.
		setmWebViewFileUploadPossible();

		// Uses cached resources whenever they exist, even expired ones, and goes to the network
		// only when nothing is cached.
		mWebView.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebClient());
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getSettings().setCacheMode ( WebSettings.LOAD_CACHE_ELSE_NETWORK );
		// Exposes WebAppInterface to page scripts as window.Android. The one-argument constructor
		// leaves its webView field null.
		mWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// With multiple windows enabled, window.open reaches onCreateWindow instead of replacing
		// the current page.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //자바스크립트에서 팝업을 줬을경우 대응(window.open)
		webSettings.setSupportMultipleWindows(true);
		SharedPreferences wdata = getSharedPreferences("notice_wdate", MODE_PRIVATE);
		String user_id = wdata.getString("user_id", "");
		// The page receives reg_id in the POST body rather than in the query string, unlike the
		// history URLs built below.
		String postparm = "reg_id=" + DeveloperKey.reg_id;
		mWebView.postUrl(url, postparm.getBytes());


		ImageView logo = (ImageView)findViewById(R.id.logo);
		// This logo belongs to the content layout, not to the action bar; tapping it only plays a
		// rotation.
		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation am = AnimationUtils.loadAnimation(index3.this, R.anim.rotate);
				logo.startAnimation(am);
			}
		});

		TextView text_btn_hart = (TextView) findViewById(R.id.text_btn_hart);
		// Opens the ticket-history page in index2 with option "2". MmemberInfo later overwrites
		// this label's text with the ticket count.
		text_btn_hart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), index2.class);
				intent.putExtra("option", "2");
				intent.putExtra("subject", "룰렛이용내역");
				intent.putExtra("url",  DeveloperKey.domainurl + "/EihoApp/app/android/data/roulette/tikethistory.php?reg_id=" + DeveloperKey.reg_id);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		TextView text_btn_point = (TextView) findViewById(R.id.text_btn_point);
		// Opens the point-history page with option "1"; the label later shows the point total from
		// MmemberInfo.
		text_btn_point.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), index2.class);
				intent.putExtra("option", "1");
				intent.putExtra("subject", "포인트내역");
				intent.putExtra("url",  DeveloperKey.domainurl + "/EihoApp/app/android/data/pointhistory.php?reg_id=" + DeveloperKey.reg_id);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});


		// 이용방법
		Button text_btn_info = (Button) findViewById(R.id.text_btn_info);
		// Opens dog with playoption "1".
		text_btn_info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), dog.class);
				intent.putExtra("playoption", "1");
				startActivity(intent);
			}
		});


		Button text_btn_info23 = (Button) findViewById(R.id.text_btn_info23);
		// Opens the prize list with option "3". Unlike the other pages it carries no reg_id in its
		// URL.
		text_btn_info23.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), index2.class);
				intent.putExtra("option", "3");
				intent.putExtra("subject", "경품신청");
				intent.putExtra("url",  DeveloperKey.domainurl + "/EihoApp/app/android/data/itemlist.php");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});


		Button text_btn_info23234 = (Button) findViewById(R.id.text_btn_info23234);
		// Opens the user's prize orders with option "4", keyed by reg_id.
		text_btn_info23234.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), index2.class);
				intent.putExtra("option", "4");
				intent.putExtra("subject", "경품신청내역");
				intent.putExtra("url",  DeveloperKey.domainurl + "/EihoApp/app/android/data/myorder.php?reg_id=" + DeveloperKey.reg_id);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});


		Button text_btn_ad_movie = (Button) findViewById(R.id.text_btn_ad_movie);
		// Starts index on the roulette page without CLEAR_TOP, so it stacks on top of this screen.
		text_btn_ad_movie.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(index3.this, index.class);
				intent.putExtra("subject", "이벤트 룰렛");
				intent.putExtra("url",  DeveloperKey.domainurl + "/EihoApp/app/android/data/roulette/roulette.php?reg_id=" + DeveloperKey.reg_id);
				startActivity(intent);

			}
		});

		// Target of the msgview bridge method, which renders HTML into it on the UI thread.
		msgview = (TextView) findViewById(R.id.msgview);

	}

	/**
	 * Full-screen fallback: shows the ad_full_dialog fragment.
	 */
	private void google_full(){
		new ad_full_dialog().show(getFragmentManager(), "datePicker");
	}

	/**
	 * Builds a new Facebook interstitial on every call and shows it as soon as it loads. On error
	 * it retries after one second until the failure count equals DeveloperKey.facebookCnt, then
	 * falls back to google_full and resets the count. Example with a limit of 2: the counter goes
	 * 0→1 and 1→2 on retries, and the third error finds 2 and falls back, so Facebook is tried
	 * three times.
	 */
	private void facebook_full(){
		interstitialAd = new InterstitialAd(this,  DeveloperKey.FB_full);
		InterstitialAdListener	interstitialAdListener = new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
				Log.e("ptv0129","(MainActivity) facebook 전면   onInterstitialDisplayed");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				Log.e("ptv0129","(MainActivity) facebook 전면   onInterstitialDismissed");
			}
			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e("ptv0129","(MainActivity) facebook 전면   AdError");

				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (facebookCnt.intValue() == DeveloperKey.facebookCnt) {
							//광고 실패횟수 넘었다. 구글 광고
							google_full();
							facebookCnt = 0;
						} else {
							//광고 감시카운터
							facebookCnt++;
							//광고 한번더 시그널
							facebook_full();
						}
					}
				}, 1000);

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ad loaded callback
				Log.e("ptv0129","(MainActivity) facebook 전면 true   onAdLoaded");
				// 광고시작
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.e("ptv0129","(MainActivity) facebook 전면    onAdClicked");
				// Records that the last clicked ad came from the Facebook full-screen path.
				DeveloperKey.ad_str = "facebook_main";
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.e("ptv0129","(MainActivity) facebook 전면    onLoggingImpression");
			}
		};

		interstitialAd.loadAd(
				interstitialAd.buildLoadAdConfig()
						.withAdListener(interstitialAdListener)
						.build());
	}


	/**
	 * Clears any held ad only after initialization completes, so the check inside
	 * loadRewardedInterstitialAd always passes and a fresh load starts.
	 */
	private void Rewardedread(){
		MobileAds.initialize(index3.this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Log.e("ptv0129", "admob 광고 초기화  ");
				rewardedInterstitialAd = null;
				loadRewardedInterstitialAd();
			}
		});

	}


	/**
	 * Works only after loadRewardedInterstitialAd has stored an ad; otherwise it shows a toast.
	 * Only the earned-reward callback starts the reward request, so closing the ad early grants
	 * nothing.
	 */
	private void showRewardedVideo() {
		// Check if the ad has finished loading.
		if (rewardedInterstitialAd == null) {
			Log.e("ptv0129", "The rewarded interstitial ad wasn't ready yet.");
			Toast.makeText(index3.this, "광고 로딩 실패", Toast.LENGTH_SHORT).show();
			return;
		}

		rewardedInterstitialAd.show(
				index3.this,
				new OnUserEarnedRewardListener() {
					@Override
					public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
						Log.e("ptv0129", "The user earned the reward.");

						//무료포인트충전
						new reward().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

					}
				});


	}


	/**
	 * The null check prevents a second request while an ad is already held. The load callbacks run
	 * later, and either one clears isLoadingAds.
	 */
	private void loadRewardedInterstitialAd() {
		if (rewardedInterstitialAd == null) {
			isLoadingAds = true;
			AdRequest adRequest = new AdRequest.Builder().build();
			RewardedInterstitialAd.load(
					this,
					AD_UNIT_ID,
					adRequest,
					new RewardedInterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(RewardedInterstitialAd ad) {
							rewardedInterstitialAd = ad;
							isLoadingAds = false;

							Log.e("ptv0129", "reward onAdLoaded");
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							rewardedInterstitialAd = null;
							isLoadingAds = false;

							Log.e("ptv0129", "reward onAdFailedToLoad");
							Toast.makeText(index3.this,  "광고 로딩 실패", Toast.LENGTH_SHORT).show();
						}
					});
		}

	}





	protected void setmWebViewFileUploadPossible(){
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				WebView newWebView = new WebView(index3.this);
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
				// Returning true tells WebView the new window was supplied through the transport.
				return true;
			}
			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
				Log.e("torrent","첨부파일 세팅 시작222");
				mFilePathCallback = filePathCallback;



				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);  // 멀티파일 선택가능하게 하려면...
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "Select picture"), IMAGE_SELECTOR_REQ);


				return true;
			}
		});
	}

	private void setLayout( ) {
		mWebView = (WebView) findViewById(R.id.webview);
	}


	/**
	 * Refreshes tickets, points and server flags on each resume. The keys roulette_tiket_format,
	 * point_format, rewadDaylyChk, review_yn, gong_yn and MainfirstMsg are required: a missing key
	 * throws JSONException, which skips the remaining updates, but pd2 is still dismissed.
	 */
	public class MmemberInfo extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd2 = ProgressDialog.show(index3.this, "", "포인트 정보를 가져오고 있습니다.", true, true, new OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					pd2.dismiss();
				}
			});
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// 서버에서 회원 정보를 가져온다
			synchronized (index3.this) {
				resultof = null;
				MemberInfoData(DeveloperKey.FORM_TARGET_URL_MemberInfo);
				return resultof;
			}
		}

		@Override
		protected void onPostExecute(String resultof) {
			// A null result means the request failed; the screen shows a toast and closes.
			if (resultof == null) {
				Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
			} else {
				try {
					JSONObject object = new JSONObject(resultof);
					TextView btn_hart = (TextView) findViewById(R.id.text_btn_hart);
					btn_hart.setText("이용권 "+object.getString("roulette_tiket_format")+"개");

					TextView text_btn_point = (TextView) findViewById(R.id.text_btn_point);
					text_btn_point.setText("포인트 "+object.getString("point_format")+"P");

					Log.e("ptv0129","rewadDaylyChk="+object.getInt("rewadDaylyChk"));
					DeveloperKey.rewadDaylyChk = object.getInt("rewadDaylyChk");


					DeveloperKey.review_yn = object.getInt("review_yn");
					DeveloperKey.gong_yn = object.getInt("gong_yn");

					TextView firstranktitle = (TextView) findViewById(R.id.firstranktitle);
					// Selecting the TextView lets a marquee ellipsis, if the layout sets one,
					// scroll.
					firstranktitle.setSelected(true);
					firstranktitle.setText(Html.fromHtml(object.getString("MainfirstMsg")));


					Log.e("ptv0129","DeveloperKey.choolsuk_pop="+DeveloperKey.choolsuk_pop);
					// Shows the attendance dialog once; setting the flag to "N" stops later
					// resumes from showing it again.
					if(DeveloperKey.choolsuk_pop.equals("Y")){
						new choolsuk_dialog().show(getFragmentManager(), "datePicker");
						DeveloperKey.choolsuk_pop ="N";
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				pd2.dismiss();
			}
		}
	}
	/**
	 * JavaScript bridge calls arrive on a WebView background thread, which is why the methods that
	 * touch views post that work with runOnUiThread.
	 */
	public class WebAppInterface {
		Context mContext;
		private WebView webView;


		public WebAppInterface(Activity  activity,  WebView aWebView){
			webView = aWebView;
			mContext = activity ;
		}



		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;

		}

		/**
		 * Stores the uid in the static DeveloperKey.item_uid before SearchPopup2 is created.
		 */
		@JavascriptInterface
		public void itemOrder(String item_uid){
			Log.e("ptv0129","맞아 여기 잘 오네 item_uid="+item_uid);
			DeveloperKey.item_uid = item_uid;

			SearchPopup2 mSearchPopup = new SearchPopup2();
			mSearchPopup.show(getFragmentManager(), "datePicker");

		}



		@JavascriptInterface
		public void ordercancle(String io_uid ){
			Log.e("ptv0129","맞아 여기 잘 오네 io_uid="+io_uid);
			DeveloperKey.io_uid = io_uid;

			OrderCanclePopup mOrderCanclePopup = new OrderCanclePopup();
			mOrderCanclePopup.show(getFragmentManager(), "datePicker");
		}

		@JavascriptInterface
		public void roulette(String code){
			if (timer_mart != null) {
				timer_mart.cancel();
				timer_mart2.cancel();
			}
			runOnUiThread(() -> {
			if(code.equals("2")){
				nopoint_pop mnopoint_pop = new nopoint_pop();
				mnopoint_pop.show(getFragmentManager(), "datePicker");
			}else{
				Toast.makeText(getApplication(), "오류발생 앱을 재실행 해주세요", Toast.LENGTH_SHORT).show();
			}
			});
		}

		@JavascriptInterface
		public void interneturl(String url) {
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(myIntent);
		}

		@JavascriptInterface
		public void AndroidAlert(String msg, final String option) {
			runOnUiThread(() -> {
			AlertDialog.Builder alert = new AlertDialog.Builder(index3.this);
			alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					if(option.equals("close")){
						finish();
					}else if(option.equals("main")){
						Intent intent = new Intent(index3.this, index3.class);
						intent.putExtras(getIntent());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}


				}
			});

			alert.setMessage(msg);

			alert.show();
			});

		}
		@JavascriptInterface
		public void SaveId(String user_id) {
			SharedPreferences.Editor idSave = getSharedPreferences("notice_wdate", MODE_PRIVATE).edit();
			idSave.putString("user_id", user_id);
			idSave.commit();
		}

		@JavascriptInterface
		public void showToast(String toast) {
			Toast.makeText(getApplication(), toast, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void AdGo(String msg) {
			Log.e("ptv0129","광고 고고");
			if(DeveloperKey.rou_adset.equals("FB")){
				facebook_full();
			}else if(DeveloperKey.rou_adset.equals("google")){
				google_full();
			}
		}
		@JavascriptInterface
		public void msgview(String msg){
			runOnUiThread(() -> msgview.setText(Html.fromHtml(msg)));

		}
		@JavascriptInterface
		public void pdload(String msg){
			isSlotRun = true;
			timer_mart = new Timer();
			timer_mart2 = new Timer();
			final ImageView bingo = (ImageView) findViewById(R.id.bingo);
			final ImageView jumsu = (ImageView) findViewById(R.id.jumsu);
			TimerTask bingoTask = new TimerTask() {
				public void run() {
					runOnUiThread(() -> {
					if (!isSlotRun) return;
					// martcount 0 shows bingo_off and moves to 1; 1 shows bingo_off1 and returns
					// to 0.
					if (martcount % 2 == 0) {
						bingo.setImageResource(R.drawable.bingo_off);
						martcount++;
					} else if (martcount % 2 == 1) {
						bingo.setImageResource(R.drawable.bingo_off1);
						martcount = 0;
					}
					Log.e("ptv0129","timer_mart="+martcount);
					});
				}
			};
			timer_mart.schedule(bingoTask, 0, 300); //Timer 실행

			TimerTask jumsuTask = new TimerTask() {
				public void run() {
					runOnUiThread(() -> {
					if (!isSlotRun) return;
					// The order is 50, 20, 10, 5, 3, 1, and the counter wraps to 0 after the "1"
					// image.
					if (martcount2 % 6 == 0) {
						jumsu.setImageResource(R.drawable.jumsu_50on);
						martcount2++;
					} else if (martcount2 % 6 == 1) {
						jumsu.setImageResource(R.drawable.jumsu_20on);
						martcount2++;
					} else if (martcount2 % 6 == 2) {
						jumsu.setImageResource(R.drawable.jumsu_10on);
						martcount2++;
					} else if (martcount2 % 6 == 3) {
						jumsu.setImageResource(R.drawable.jumsu_5on);
						martcount2++;
					} else if (martcount2 % 6 == 4) {
						jumsu.setImageResource(R.drawable.jumsu_3on);
						martcount2++;
					} else if (martcount2 % 6 == 5) {
						jumsu.setImageResource(R.drawable.jumsu_1on);
						martcount2 = 0;
					}
					});
				}
			};
			timer_mart2.schedule(jumsuTask, 0, 100); //Timer 실행
			Log.e("ptv0129","슬롯 Start 고 고");



		}
		@JavascriptInterface
		public void pdload_end( String msg, String msg2  ){
			if (timer_mart != null) {
				timer_mart.cancel();
				timer_mart2.cancel();
			}
			// Cleared before posting the final images, so frames already queued by the timers
			// return early instead of overwriting them.
			isSlotRun = false;
			runOnUiThread(() -> {

			final ImageView bingo = (ImageView) findViewById(R.id.bingo);
			final ImageView jumsu= (ImageView) findViewById(R.id.jumsu);


			if(msg.equals("999")){
				bingo.setImageResource(R.drawable.bingo_off);
				jumsu.setImageResource(R.drawable.jumsu_off);
			}else{
				bingo.setImageResource(R.drawable.bingo_on);
				if(msg2.equals("50")){
					jumsu.setImageResource(R.drawable.jumsu_50on);
				}else if(msg2.equals("20")){
					jumsu.setImageResource(R.drawable.jumsu_20on);
				}else if(msg2.equals("10")){
					jumsu.setImageResource(R.drawable.jumsu_10on);
				}else if(msg2.equals("5")){
					jumsu.setImageResource(R.drawable.jumsu_5on);
				}else if(msg2.equals("3")){
					jumsu.setImageResource(R.drawable.jumsu_3on);
				}else if(msg2.equals("1")){
					jumsu.setImageResource(R.drawable.jumsu_1on);
				}else {
					jumsu.setImageResource(R.drawable.jumsu);
				}

				Log.e("ptv0129","슬롯 end" );
			}
			});

		}

		@JavascriptInterface
		public void PageMovie(String url, String target, String  bid, String  room_id) {

		}

		/**
		 * Lets page script close this screen.
		 */
		@JavascriptInterface
		public void JsClose() {
			// 자바스크립트에서 requiest를 받아서 처리를한다.

			finish();

		}

		@JavascriptInterface
		public void call(String number) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
			startActivity(intent);
		}



	}

	/**
	 * Asks the server to grant the reward after a rewarded ad, then updates the ticket and point
	 * labels and shows the server's "msg" text. A null result closes the screen, just as in
	 * MmemberInfo.
	 */
	private class reward extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd3 = ProgressDialog.show(index3.this, "", "보상지급중 기다려주세요", true, true, new OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					pd3.dismiss();
				}
			});
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// 서버에 보상 지급 요청
			synchronized (index3.this) {
				resultof = null;
				// The base URL must already contain a query string: "&hart=" is appended here, and
				// MemberInfoData then appends "&reg_id=...".
				MemberInfoData(DeveloperKey.FORM_TARGET_URL_reward+"&hart="+DeveloperKey.rewadHart);
				return resultof;
			}
		}

		@Override
		protected void onPostExecute(String resultof) {
			if (resultof == null) {
				Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
			} else {
				try {
					JSONObject object = new JSONObject(resultof);
					TextView btn_hart = (TextView) findViewById(R.id.text_btn_hart);
					btn_hart.setText("이용권 "+object.getString("roulette_tiket_format")+"개");

					TextView text_btn_point = (TextView) findViewById(R.id.text_btn_point);
					text_btn_point.setText("포인트 "+object.getString("point_format")+"P");

					Log.e("ptv0129","main_rewadDaylyChk="+object.getInt("rewadDaylyChk"));
					DeveloperKey.rewadDaylyChk = object.getInt("rewadDaylyChk");
					Toast toast = Toast.makeText(getApplication(),object.getString("msg"),Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();


				} catch (JSONException e) {
					Log.e("ptv0129","실패로 빠지네.");
					e.printStackTrace();
				}
				pd3.dismiss();
			}
		}
	}



	// 서버 연동
	private void MemberInfoData(String geturl){
		try {
			// The reg_id is always appended with "&", so geturl must already carry a query string.
			URL url = new URL(geturl+"&reg_id="+DeveloperKey.reg_id);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;"+" boundary=" + HTTP_FIELD_BOUNDARY);
			DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
			// Sends only a closing boundary, with no form fields.
			outputStream.writeBytes("--"+HTTP_FIELD_BOUNDARY+"--\r\n"); outputStream.writeBytes("\r\n");

			int statusCode = conn.getResponseCode();
			if (statusCode == HttpURLConnection.HTTP_OK) { // 응답 수신
				InputStream inputStream = conn.getInputStream();
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;
				// Reads the stream in 1024-byte chunks into memory until read returns -1.
				while ((nLength = inputStream.read(byteBuffer)) != -1) { byteArrayOutputStream.write(byteBuffer, 0, nLength); }
				// new String(byte[]) decodes with the platform default charset, which is UTF-8 on
				// Android.
				byteData = byteArrayOutputStream.toByteArray(); byteArrayOutputStream.close(); inputStream.close(); Log.e("LOG2", new String(byteData)); resultof= new String(byteData);
			} else { Log.e("LOG", String.format("Received the response code %d from the URL %s", statusCode, url)); }
		} catch (MalformedURLException e) { Log.e("erroe_upload", "error_MalformedURLException"); e.printStackTrace(); } catch (IOException e) { Log.e("erroe_upload", "error_IOException"); e.printStackTrace(); }
	}


	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.none, R.anim.horizon_exit);
	}
	/**
	 * Returns true when PackageManager finds the package, and false on NameNotFoundException.
	 */
	boolean isAppInstalled(String strAppPackage) { PackageManager pm = getApplication().getPackageManager(); try {
		pm.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
		return true;
	} catch (PackageManager.NameNotFoundException e) {
		return false;
	} }
	/**
	 * Ties pd to the page lifecycle: shown on every page start, including redirects, and dismissed
	 * on finish or error.
	 */
	class WebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
			Log.e("torrent","onPageStarted "); pd.show();


		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.e("torrent","onPageFinished "); pd.dismiss();
		}

		@Override
		public void onReceivedError(final WebView webview, int errorCode, final String description, final String failingUrl) {
			pd.dismiss();

		}
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == IMAGE_SELECTOR_REQ)
		{
			Log.e("torrent","111111");
			if (resultCode != RESULT_OK) { Log.e("torrent","555");
				// 선택이 취소되면 null 전달
				if (mFilePathCallback != null)
				{
					mFilePathCallback.onReceiveValue(null);
					mFilePathCallback = null;
				}
				return;
			} else {
				Log.e("torrent","22222");
			}

			if ( null != intent.getClipData() ) { Log.e("torrent","33333");
				int count = intent.getClipData().getItemCount();
				Uri[] results = new Uri[count];
				for (int i = 0; i<count; i++)
				{
					results[i] = intent.getClipData().getItemAt(i).getUri();
				}
				mFilePathCallback.onReceiveValue(results);
			} else {
				if(null != intent.getData()){	Log.e("torrent","444");
					mFilePathCallback.onReceiveValue(new Uri[]{ intent.getData() });
				}
			}
		}

	} // onActivityResult end

	@Override
	public void onResume(){
		super.onResume();
		Log.e("ptv0129","index onResume()");
		new MmemberInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("ptv0129","index.java onPause() ");

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			timer_mart.cancel();
			timer_mart2.cancel();
		}catch (Exception e){

		}

		timer_mart= null;
		timer_mart2= null;
		finish();

	}




}
