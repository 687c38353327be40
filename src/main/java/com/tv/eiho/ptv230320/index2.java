/*
 * Shows a server page in a WebView and surrounds it with native buttons for games, point and
 * ticket history, a profile dialog and a rewarded ad. onCreate reads the "url", "subject" and
 * "option" extras and wires the buttons. It sets up the WebView with the "Android" script bridge,
 * popup windows and an image file chooser, then POSTs reg_id to the url. It also starts
 * MmemberInfo, which fetches member JSON and fills the ticket and point labels. The progress
 * dialog pd is shared by the page-load callbacks and the script bridge, and resultof is shared by
 * both background tasks under a lock on the activity. The rewarded ad runs in order: Rewardedread
 * loads it, showRewardedVideo shows it, and an earned reward starts the reward task.
 */
package com.tv.eiho.ptv230320;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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

import org.json.JSONException;
import org.json.JSONObject;

public class index2 extends AppCompatActivity{
	WebView mWebView;
	private ProgressDialog pd;
	/**
	 * Kept apart from pd so that WebClient's page events cannot dismiss the member-info dialog
	 * while MmemberInfo is still running.
	 */
	private ProgressDialog pd2; //포인트 정보 로딩

	private SlidingMenu menu;
	String url;  //서버에서 넘어온 url 값
	String subjecttitle;  //서버에서 넘어온 subject 값
	private static final int FILECHOOSER_NORMAL_REQ_CODE = 0;
	/**
	 * Set in onShowFileChooser and answered in onActivityResult. On a canceled pick it receives
	 * null and is cleared, so the page can open the chooser again.
	 */
	private ValueCallback mFilePathCallback;
	/**
	 * Request code that onActivityResult matches to recognize the image picker launched from
	 * onShowFileChooser.
	 */
	public static final int IMAGE_SELECTOR_REQ = 1;
	/**
	 * Used both in the Content-Type header and in the closing delimiter that MemberInfoData
	 * writes.
	 */
	private static String HTTP_FIELD_BOUNDARY = "==================================";
	/**
	 * Chooses the action bar logo at the end of onCreate. "1" to "4" map to specific images and
	 * anything else falls back to the default. equals is called on it unguarded, so every caller
	 * must supply this extra.
	 */
	String option;
	Double lat;
	Double lng;

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: setContentView must precede every findViewById, setLayout must run
		// before any mWebView call, and pd must exist before WebClient.onPageStarted calls
		// pd.show.
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.horizon_enter,R.anim.none);//새로운 엑티비티가 실행될때 애니메이션
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//##############앱 상단바 시작##############//
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setCustomView(R.layout.abs_layout);
		mActionBar.setIcon(R.drawable.transicon);   //홈버튼 없애고 싶을때
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		mActionBar.setDisplayHomeAsUpEnabled(false); //true:왼쪽 상단에 좌측 화살표 표시, false:화살표 미표시
		//##############앱 상단바 끝################//

		setContentView(R.layout.activity_webview2);

		Intent intent = getIntent();
    	// getExtras() is dereferenced directly, so the launching intent must carry extras.
    	// subjecttitle is later passed to Html.fromHtml, so it may contain HTML markup.
    	url = intent.getExtras().getString("url");
    	subjecttitle = intent.getExtras().getString("subject");
		option = intent.getExtras().getString("option");//왜 호출했는지에 대한 구분 값

		//*****************************쿠팡********************************//
		ImageView coupang = (ImageView) this.findViewById(R.id.coupang);
		ImageLoader imgLoader;
		imgLoader = new ImageLoader(this.getApplication());
		imgLoader.DisplayImage(DeveloperKey.coupang_img, coupang);
		coupang.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.coupang_link));
				startActivity(intent);
			}
		});
		// The banner container is only ever made visible here. Any value other than "Y" leaves
		// whatever visibility the layout declares.
		if(DeveloperKey.coupang_yn.equals("Y")){
			((LinearLayout)findViewById(R.id.coupangbg)).setVisibility(View.VISIBLE);
		}
		//*****************************쿠팡********************************//

		// 복샹 버튼
		Button btn_co = (Button) this.findViewById(R.id.btn_co);//복샹스 버튼
		// Only "N" hides the button. The title and listener are still set either way, so they are
		// ready whatever the flag says.
		if(DeveloperKey.game_btn_yn_03.equals("N")) //버튼 유무.
		{
			btn_co.setVisibility(View.GONE);
		}
		btn_co.setText(DeveloperKey.game_btn_title_03); //버튼 타이틀 설정
		btn_co.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v)
			{
				Intent it = new Intent(getApplication(), dog.class);
				// Starts dog with "playoption" set to "1".
				it.putExtra("playoption","1");//일반모드(0) or 오토모드(1)
				startActivity(it);
			}
		});
		// 복샹 버튼

		// 경품룰렛
		Button btn = (Button) this.findViewById(R.id.btn_ru);
		if(DeveloperKey.game_btn_yn_02.equals("N")) //버튼 유무.
		{
			btn.setVisibility(View.GONE);
		}
		btn.setText(DeveloperKey.game_btn_title_02); //버튼 타이틀 설정

		btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v)
			{
				Log.e("ptv0129","MainActivity 경품룰렛 클릭");
				Intent it = new Intent(getApplication(), index.class);
				it.putExtra("subject","이벤트 룰렛");
				// The query string is built by plain concatenation, for example
				// "<game_btn_url_02>?reg_id=<reg_id>".
				it.putExtra("url",DeveloperKey.game_btn_url_02+"?reg_id="+DeveloperKey.reg_id);
				startActivity(it);
			}
		});
		// 경품룰렛

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Log.e("ptv0129","admob 광고 초기화  ");
			}
		});

		TextView subject = (TextView) findViewById(R.id.subject);//게시판 제목 엑션바에 표시
		subject.setText(Html.fromHtml(subjecttitle));
		//*****************progressdialog 시작*****************************//
		// 첫번째 ProgressDialog
		pd = ProgressDialog.show(this, "", "토렌티비", true, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				pd.dismiss();
			}
		});
		//*****************progressdialog 끝*******************************//
		setLayout();
		// Mixed-content mode and third-party cookie settings exist only from Lollipop on. This
		// blocks http resources on https pages and lets this WebView keep third-party cookies.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Log.e("torrent","잘 오니 ");
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setAcceptThirdPartyCookies(mWebView, true);
		}

		// Must run after setLayout because it dereferences mWebView. It installs the chrome client
		// that handles popup windows and file choosing.
		setmWebViewFileUploadPossible();
		// Cached copies are used whenever they exist, even when stale, and the network is used
		// only on a cache miss.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebClient());
		//투명화
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Exposes the @JavascriptInterface methods to page script as window.Android. The
		// one-argument constructor is used, so the bridge's webView field stays null.
		mWebView.addJavascriptInterface(new WebAppInterface(this), "Android"); //자바스크립트함수사용.
		//------------윈도우 팝업 ---------------//
		//웹뷰 설정
		WebSettings webViewSettings = mWebView.getSettings();
		webViewSettings.setJavaScriptEnabled(true);
		// Together with setSupportMultipleWindows, script window.open and target=_blank links
		// reach onCreateWindow in the chrome client instead of being ignored.
		webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webViewSettings.setSupportMultipleWindows(true);
		//------------윈도우 팝업 ---------------//

		SharedPreferences settings = getSharedPreferences("notice_wdate", MODE_PRIVATE);
		String user_id = settings.getString("user_id", "");
		// The body is form-style text. For example, reg_id "abc" gives the bytes of "reg_id=abc",
		// encoded with the platform default charset by getBytes().
		String postParams = "reg_id=" + DeveloperKey.reg_id;
		// A POST rather than a GET, so reg_id reaches the server in the request body and not in
		// the url.
		mWebView.postUrl(url,postParams.getBytes());

		//*****************앱 전면 광고 시작 **********************//
		final ImageView imgBtn_intent = (ImageView) findViewById(R.id.logo);
		// Tapping the logo closes the screen with the same exit animation that onBackPressed uses.
		imgBtn_intent.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.none,R.anim.horizon_exit);
			}
		});

		// ADKeyMainChk is a shared flag that is reset to "N" at the end of this block, so later
		// openings of this screen skip it until something sets it back to "Y".
		if(DeveloperKey.ADKeyMainChk.equals("Y")){
			if(DeveloperKey.rewardYN.equals("Y")){ //리워드 혹은 일반 광고 체크
			}else{
				Log.e("ptv0129","DeveloperKey.FullBannerIN = "+DeveloperKey.FullBannerIN);
				if(DeveloperKey.FullBannerIN.equals("FB")||DeveloperKey.FullBannerIN.equals("appodeal")){
				}else if(DeveloperKey.FullBannerIN.equals("google")){
				}
			}
			DeveloperKey.ADKeyMainChk = "N";
		}


		//이용권 텍스트 클릭시.
		TextView text_btn_hart = (TextView) this.findViewById(R.id.text_btn_hart);
		text_btn_hart.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				// Reopens this same activity with option "2", which selects the ticket history
				// logo, and a ticket history url. finish() then removes the current instance so
				// the back stack does not grow.
				Intent it = new Intent(getApplication(), index2.class);
				it.putExtra("option","2");//왜 호출했는지에 대한 구분 값
				it.putExtra("subject","룰렛이용내역");
				it.putExtra("url",DeveloperKey.domainurl+"/EihoApp/app/android/data/roulette/tikethistory.php?reg_id="+DeveloperKey.reg_id);
				startActivity(it);
				finish();
			}
		});
		//이용권 텍스트 클릭시.

		//포인트 텍스트 클릭시.
		TextView text_btn_point = (TextView) this.findViewById(R.id.text_btn_point);
		text_btn_point.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				// Same pattern as the ticket label, but with option "1", which selects the point
				// history logo, and the point history url.
				Intent it = new Intent(getApplication(), index2.class);
				it.putExtra("option","1");//왜 호출했는지에 대한 구분 값
				it.putExtra("subject","포인트내역");
				it.putExtra("url",DeveloperKey.domainurl+"/EihoApp/app/android/data/pointhistory.php?reg_id="+DeveloperKey.reg_id);
				startActivity(it);
				finish();
			}
		});
		//포인트 텍스트 클릭시.

		//내정보 텍스트 클릭시.
		Button text_btn_info = (Button) this.findViewById(R.id.text_btn_info);
		text_btn_info.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){

				// The value is stored in the static DeveloperKey.InfoUrl before the dialog is
				// shown. "&option=5" is appended with & and not ?.
				DeveloperKey.InfoUrl = DeveloperKey.FORM_TARGET_URL_bosang+"&option=5";
				bosang_info_dialog dialog = new bosang_info_dialog();
				dialog.show(getFragmentManager(), "datePicker");
			}
		});
		//내정보 텍스트 클릭시.

		//광고 텍스트 클릭시.
		Button text_btn_ad_movie = (Button) this.findViewById(R.id.text_btn_ad_movie);
		text_btn_ad_movie.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){

				Log.e("ptv0129","DeveloperKey.rewadDaylyChk="+DeveloperKey.rewadDaylyChk+" == DeveloperKey.rewadDaylylimt="+DeveloperKey.rewadDaylylimt );
				// rewadDaylyChk is refreshed from server JSON by MmemberInfo and by the reward
				// task. With a count of 5 and a limit of 5, the toast shows and no ad is loaded.
				if(DeveloperKey.rewadDaylyChk >= DeveloperKey.rewadDaylylimt){
					Toast.makeText(getApplication(), "오늘은 더이상 광고보기를 할수 없습니다. 내일 다시 시도해주세요", Toast.LENGTH_LONG).show();
				}else{
					// Loading is asynchronous while the dialog appears at once. If the user
					// confirms before onAdLoaded fires, showRewardedVideo finds no ad and shows
					// the loading-failure toast.
					Rewardedread();
					AdDialogFragment adDialogFragment = AdDialogFragment.newInstance(5, "개");
					adDialogFragment.setAdDialogInteractionListener(
							new AdDialogFragment.AdDialogInteractionListener() {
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
					adDialogFragment.show(getSupportFragmentManager(), "AdDialogFragment");
				}
			}
		});
		//광고 텍스트 클릭시.
		new MmemberInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);//포인트 가져오기 비동기 하게 위해서.
		View mcustomview = getSupportActionBar().getCustomView(); //액션바 커스텀 얻기.
		Log.e("ptv0129","업션값 option="+option);
		((ImageView) mcustomview.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
		// Example: option "3" selects title_order. A value outside "1" to "4" shows title_tv.
		if(option.equals("1")){ //왜 호출했는지에 대한 구분 값. 1=포인트내역 2=룰렛이용내역
			((ImageView) mcustomview.findViewById(R.id.logo)).setImageResource(R.drawable.title_pointhistory);
		}else if(option.equals("2")){
			((ImageView) mcustomview.findViewById(R.id.logo)).setImageResource(R.drawable.title_tikekhistory);
		}else if(option.equals("3")){
			((ImageView) mcustomview.findViewById(R.id.logo)).setImageResource(R.drawable.title_order);
		}else if(option.equals("4")){
			((ImageView) mcustomview.findViewById(R.id.logo)).setImageResource(R.drawable.title_itemhistory);
		}
		else{
			((ImageView) mcustomview.findViewById(R.id.logo)).setImageResource(R.drawable.title_tv);
		}
		((TextView)mcustomview.findViewById(R.id.top_title)).setVisibility(View.GONE);//타이틀 제거
		((ImageView) mcustomview.findViewById(R.id.drawerbtn)).setImageResource(R.drawable.awwor);
		((Button) mcustomview.findViewById(R.id.searchbtn)).setVisibility(View.GONE);//메뉴버튼 제거


		((ImageView) mcustomview.findViewById(R.id.drawerbtn)).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				finish();
				overridePendingTransition(R.anim.none,R.anim.horizon_exit);
			}
		});
	}//oncreat  end


	/**
	 * Page script calls these methods on a WebView background thread, not the UI thread. roulette,
	 * AndroidAlert, pdload and pdload_end therefore post their view work through runOnUiThread.
	 */
	public class WebAppInterface {
		private WebView webView;
		Context mContext;

		/** Instantiate the interface and set the context */
		public WebAppInterface(Activity activity, WebView webView) {
			this.webView = webView;
			mContext = activity;
		}
		WebAppInterface(Context c) {
			mContext = c;
		}

		/** Show a toast from the web page */
		@JavascriptInterface
		public void showToast(String toast) {
			// Uses the outer activity's application context; mContext is not read here.
			Toast.makeText(getApplication(), toast, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void itemOrder(String item_uid) {
			Log.e("ptv0129","맞아 여기 잘 오네 item_uid="+item_uid);
			// The uid goes into the static DeveloperKey.item_uid. SearchPopup2 is given no
			// arguments directly.
			DeveloperKey.item_uid = item_uid;
			SearchPopup2 order_popup = new SearchPopup2();
			order_popup.show(getFragmentManager(), "datePicker");
		}

		@JavascriptInterface
		public void ordercancle(String io_uid) {
			Log.e("ptv0129","맞아 여기 잘 오네 io_uid="+io_uid);
			// Same hand-off as itemOrder, but through DeveloperKey.io_uid for OrderCanclePopup.
			DeveloperKey.io_uid = io_uid;
			OrderCanclePopup ordercancle = new OrderCanclePopup();
			ordercancle.show(getFragmentManager(), "datePicker");
		}

		@JavascriptInterface
		public void roulette(String code, String msg, String hart, String point) {
			runOnUiThread(() -> {
			if(code.equals("9")){ //당첨
				Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
				//이용권 갯수 새로고침
				TextView text_btn_hart = (TextView) findViewById(R.id.text_btn_hart);
				text_btn_hart.setText("이용권 "+hart+"개");
				TextView text_btn_point = (TextView) findViewById(R.id.text_btn_point);
				text_btn_point.setText("포인트 "+point+"P");
			}else if(code.equals("2")){ //이용권 부족
				roulette_nohart_pop nohart_pop = new roulette_nohart_pop();
				nohart_pop.show(getFragmentManager(), "datePicker");
			}else{ //FAIL
				Toast.makeText(getApplication(), msg+code, Toast.LENGTH_SHORT).show();
			}
			});
		}

		@JavascriptInterface
		public void AdGo(String msg) {
			//광고 시작
			Log.e("ptv0129","광고 고고");
			ad_full_dialog ad = new ad_full_dialog();
			ad.show(getFragmentManager(), "datePicker");
		}

		@JavascriptInterface
		public void interneturl(String url) {
			// Hands whatever url the page passes to the system with ACTION_VIEW, so the handling
			// app is chosen outside this activity.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		}

		@JavascriptInterface
		public void SaveId(String user_id) {

			// Writes the same "notice_wdate" preferences file and "user_id" key that onCreate
			// reads. commit() writes synchronously on the calling bridge thread.
			SharedPreferences.Editor editor = getSharedPreferences("notice_wdate", MODE_PRIVATE).edit();
			editor.putString("user_id", user_id);
			editor.commit();// 완료한다.
		}

		@JavascriptInterface
		public void PageMovie(String url, String target, String bid, String room_id) {
		}

		@JavascriptInterface
		public void AndroidAlert(String msg, final String option) {
			runOnUiThread(() -> {
			AlertDialog.Builder alert= new AlertDialog.Builder(index2.this);
			alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					if(option.equals("close")){
						finish();
					}else if(option.equals("main")){
						Intent intent = new Intent(index2.this, index2.class);
						intent.putExtras(getIntent());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// 플래그 없으면 새로운 엑티비티 생성
						// 플래그 있으면 기존에 생성된 엑티비티에 새로운 기능 더해서 실행
						startActivity(intent); // 인텐트에 설정한 기능 실행 시키는코드
						finish(); // 현재 액티비티 종료
					}
				}
			});
			alert.setMessage(msg);
			alert.show();
			});
		}

		@JavascriptInterface
		public void call(String number) {
			// ACTION_DIAL only opens the dialer with the number filled in and places no call. An
			// input of "0101234" becomes "tel:0101234".
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));      //전화 걸기 화면 열기
			startActivity(intent);

		}

		@JavascriptInterface
		public void pdload(String msg) {
			runOnUiThread(() -> {
			// Replaces the pd reference with a new dialog. From then on, WebClient's show and
			// dismiss calls and pdload_end act on this instance.
			pd = ProgressDialog.show(index2.this, "", msg, true, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					pd.dismiss();
				}
			});
			});
			Log.e("ptv0129","룰렛 고 고");
		}

		@JavascriptInterface
		public void pdload_end() {
			// Dismisses whichever dialog pd references at the moment it runs on the UI thread.
			runOnUiThread(() -> pd.dismiss());
		}

		@JavascriptInterface
		public void JsClose() {
			finish();
		}
	}

	@SuppressWarnings("deprecation")
	class WebClient extends WebViewClient { // 웹뷰 클라이언트
		@Override   //웹뷰가 시작될때 호출되는 함수
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.e("torrent","onPageStarted ");
			pd.show();
		}


		@Override // 페이지 이동
		public void onPageFinished(WebView view, String url) {
			// webview progrssbar
			Log.e("torrent","onPageFinished ");
			pd.dismiss();
		}

		/**
		 * This is the legacy error callback, covered by the class-level deprecation suppression.
		 * Dismissing here keeps the spinner from staying up after a failed load.
		 */
		@Override   //웹페이지 출력할때 에러 처리하는 부분
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {

			// 웹페이지 앱 에러처리 진입시 해당 프로그레스바 제거.
			pd.dismiss();
		}


	}

	protected void setmWebViewFileUploadPossible(){

		// The popup WebView is never added to a layout. Its client sends every url it would load
		// to an external ACTION_VIEW intent and returns true, so popup content is not rendered in
		// the app. The transport returns the new view to the opener, and sendToTarget completes
		// the handshake.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
										  boolean isUserGesture, final Message resultMsg) {
				WebView newWebView = new WebView(index2.this);
				newWebView.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
						return true;
					}
				});

				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(newWebView);
				resultMsg.sendToTarget();
				return true;
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {

				Log.e("torrent","첨부파일 세팅 시작222");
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

	/**
	 * Binds mWebView from the layout, so it must run after setContentView and before any WebView
	 * setup.
	 */
	private void setLayout() {
		//webview 출력하는 부분
		mWebView = (WebView) findViewById(R.id.webview);
	}

	//*********************광고 전면(구글) ***************************//
	private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

	/**
	 * Shows a spinner, loads an interstitial for ADKeyMain and displays it as soon as it arrives.
	 * Both the success and the failure callback dismiss the spinner, and failure also shows a
	 * centered toast.
	 */
	private void google_full() {
		Log.e("ptv0129","google_full()  ");
		ProgressDialog asyncDialog = new ProgressDialog(index2.this);
		asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		asyncDialog.setMessage("광고 로딩중입니다.");
		asyncDialog.show();
		AdRequest adRequest = new AdRequest.Builder().build();
		com.google.android.gms.ads.interstitial.InterstitialAd.load(this,DeveloperKey.ADKeyMain, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
				// The mInterstitialAd reference will be null until
				// an ad is loaded.
				mInterstitialAd = interstitialAd;
				Log.e("ptv0129","admob onAdLoaded");

				// Guards the show call; when the reference is null, the spinner is closed and a
				// failure toast appears instead.
				if (mInterstitialAd != null) {
					mInterstitialAd.show(index2.this);
					Log.e("ptv0129","admob mInterstitialAd.show() ");
					asyncDialog.dismiss();
				} else {
					Log.e("ptv0129","admob The interstitial ad wasn't ready yet.");
					asyncDialog.dismiss();

					Toast toast = Toast.makeText(getApplication(), "광고로딩실패.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Handle the error
				mInterstitialAd = null;
				Log.e("ptv0129","admob onAdFailedToLoad="+loadAdError.getMessage());
				asyncDialog.dismiss();
				Toast toast = Toast.makeText(getApplication(), "광고로딩실패.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}


	//**********************광고 전면(구글) ***************************//

	//**********************광고 전면(페북) ***************************//
	private Integer facebookCnt = 0; //페이스북 카운트 용.
	private InterstitialAd interstitialAd;

	private void facebook_full(){
		// Each call builds a new InterstitialAd, so every retry replaces the interstitialAd field.
		// The listener shows the ad the moment it loads.
		interstitialAd = new InterstitialAd(this, DeveloperKey.FB_full);
		InterstitialAdListener listener = new InterstitialAdListener() {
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
				// Ad error callback: 1초 후 다시 로드
				Log.e("ptv0129","(MainActivity) facebook 전면   AdError");


				new Handler().postDelayed(new Runnable() {
					@SuppressLint("NewApi")
					public void run() {
						// Both branches reload. The counter only decides between resetting and
						// incrementing: with DeveloperKey.facebookCnt at 3, errors step the
						// counter 0, 1, 2, 3, then it returns to 0.
						if(facebookCnt==DeveloperKey.facebookCnt){
							facebook_full();
							facebookCnt=0;
						}else{
							facebookCnt++;
							facebook_full();
						}
					}
				}, 1*1000);//1초후에 실행

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.e("ptv0129","(MainActivity) facebook 전면 true   onAdLoaded");
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.e("ptv0129","(MainActivity) facebook 전면    onAdClicked");
				// Records in the static DeveloperKey.ad_str that the click came from this
				// interstitial.
				DeveloperKey.ad_str="facebook_main";
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.e("ptv0129","(MainActivity) facebook 전면    onLoggingImpression");
			}
		};

		InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
				.withAdListener(listener)
				.build();

		interstitialAd.loadAd(loadAdConfig);

	}

	//**********************광고 전면(페북) ***************************//

	//####	child thread  리워드 지급     ####//
	private class reward extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// 리워드 지급 후 json 결과 받기
			synchronized (index2.this) {
				resultof = null;
				// Example: base "...?a=1", rewadHart 5 and reg_id "r" become
				// "...?a=1&hart=5&reg_id=r" once MemberInfoData appends reg_id.
				MemberInfoData(DeveloperKey.FORM_TARGET_URL_reward+"&hart="+DeveloperKey.rewadHart);
				return resultof;
			}
		}
		@Override
		protected void onPostExecute(String resultof) {
			// null means MemberInfoData hit an exception or got a non-200 response, since only a
			// 200 body is stored.
			if(resultof==null){
				Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
			}
			else
			{
				try {
					JSONObject jsonObject = new JSONObject(resultof);
					// DB에서 추출한 결과 처리
					TextView text_btn_hart = (TextView) findViewById(R.id.text_btn_hart);
					// The keys roulette_tiket_format, point_format, rewadDaylyChk and msg are read
					// in order. A missing key throws JSONException, so labels already set stay
					// updated and the rest are skipped.
					text_btn_hart.setText("이용권 "+jsonObject.getString("roulette_tiket_format")+"개");//설정했기 때문에 변경해줌
					TextView text_btn_point = (TextView) findViewById(R.id.text_btn_point);
					text_btn_point.setText("포인트 "+jsonObject.getString("point_format")+"P");//설정했기 때문에 변경해줌

					Log.e("ptv0129","main_rewadDaylyChk="+jsonObject.getInt("rewadDaylyChk"));
					DeveloperKey.rewadDaylyChk=jsonObject.getInt("rewadDaylyChk");
					Toast toast = Toast.makeText(getApplication(), jsonObject.getString("msg"), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

				} catch (JSONException e) {
					Log.e("ptv0129","실패로 빠지네.");
					e.printStackTrace();
				}
			}

		}

	}
//####	child thread  끝     ####//


	//####	child thread  포인트 가져오기용.     ####//
	public class MmemberInfo extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//*****************progressdialog 시작*****************************//
			// 두번째 ProgressDialog
			pd2 = ProgressDialog.show(index2.this, "", "포인트 정보를 가져오고 있습니다.", true, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					pd2.dismiss();
				}});
			//*****************progressdialog 끝*******************************//
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// 목록 가져와서 json 으로 처리
			synchronized (index2.this) {
				// The same locking pattern as the reward task, against the member-info url.
				resultof = null;
				MemberInfoData(DeveloperKey.FORM_TARGET_URL_MemberInfo);
				return resultof;
			}
		}
		@Override
		protected void onPostExecute(String resultof) {
			if(resultof==null){
				Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
			}
			else
			{
				try {
					// A JSONException partway through leaves the earlier labels and fields
					// updated. pd2.dismiss sits after the catch, so the dialog still closes on a
					// parse failure.
					JSONObject jsonObject = new JSONObject(resultof);
					// DB에서 추출한 결과 처리
					TextView text_btn_hart = (TextView) findViewById(R.id.text_btn_hart);
					text_btn_hart.setText("이용권 "+jsonObject.getString("roulette_tiket_format")+"개");//설정했기 때문에 변경해줌
					TextView text_btn_point = (TextView) findViewById(R.id.text_btn_point);
					text_btn_point.setText("포인트 "+jsonObject.getString("point_format")+"P");//설정했기 때문에 변경해줌
					Log.e("ptv0129","rewadDaylyChk="+jsonObject.getInt("rewadDaylyChk"));
					DeveloperKey.rewadDaylyChk=jsonObject.getInt("rewadDaylyChk");
					// Stored as ints in static DeveloperKey fields; only rewadDaylyChk is read
					// back in this activity, by the ad button.
					DeveloperKey.review_yn=jsonObject.getInt("review_yn");
					DeveloperKey.gong_yn=jsonObject.getInt("gong_yn");

					final TextView firstranktitle = (TextView) findViewById(R.id.firstranktitle);//1위 베팅인증 표시
					// A marquee-ellipsized TextView only scrolls while it is selected, so this
					// lets a long message scroll.
					firstranktitle.setSelected(true);
					firstranktitle.setText(Html.fromHtml(jsonObject.getString("MainfirstMsg")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				pd2.dismiss();
			}
		}
	}
	//####	child thread  포인트 가져오기용     ####//


	//***************************보상형 광고**********************************//
	final private static String AD_UNIT_ID = DeveloperKey.ADKeyReward;
	private RewardedInterstitialAd rewardedInterstitialAd;  //리워드 광고
	boolean isLoadingAds;
	/**
	 * Each tap clears any ad still held and loads a fresh one once initialization completes,
	 * because loadRewardedInterstitialAd only loads when the field is null.
	 */
	private void Rewardedread(){
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Log.e("ptv0129","admob 광고 초기화  ");
				rewardedInterstitialAd =null;
				loadRewardedInterstitialAd();
			}
		});

	}
	// Show the ad if it's ready.
	private void showRewardedVideo() {
		// Stays null until onAdLoaded runs, and goes back to null after a failed load.
		if (rewardedInterstitialAd == null) {
			Log.e("ptv0129", "The rewarded interstitial ad wasn't ready yet.");
			Toast.makeText(this, "광고 로딩 실패", Toast.LENGTH_SHORT).show();
			return;
		}

		// The callback fires only when the user earns the reward. The server claim then runs on
		// the thread pool through the reward task.
		rewardedInterstitialAd.show(this, rewardItem -> {
			// Handle the reward.
			Log.e("ptv0129", "The user earned the reward.");
			new reward().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		});
	}

	private void loadRewardedInterstitialAd() {
		// Prevents a second load while an ad is held. isLoadingAds tracks an in-flight request
		// between this point and either callback.
		if (rewardedInterstitialAd == null) {
			isLoadingAds = true;
			AdRequest adRequest = new AdRequest.Builder().build();
			// [START load_ad]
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
							Toast.makeText(index2.this,"광고 로딩 실패",Toast.LENGTH_SHORT ).show();
						}
					});
			// [END load_ad]
		}
	}
	//***************************보상형 광고**********************************//


	private String resultof = null;
	/**
	 * Blocking network call, so callers run it from doInBackground, because Android rejects
	 * network access on the main thread. It stores the body of a 200 response in resultof and
	 * otherwise leaves the value the caller set.
	 */
	private void MemberInfoData(String url) {
		try {
			// Appended with &, so url must already contain a query string. For example,
			// "x.php?a=1" becomes "x.php?a=1&reg_id=<reg_id>".
			url = url +"&reg_id="+DeveloperKey.reg_id;
			URL connectUrl = new URL(url);

			HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();

			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());

			// The body is only the closing delimiter "--" + boundary + "--" and a blank line,
			// which is an empty multipart body.
			out.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
			out.writeBytes("\r\n");

			// Sends the request and blocks until the status line arrives.
			int responseCode = conn.getResponseCode();

			if (responseCode == HttpURLConnection.HTTP_OK) {
				// 전송 성공

				String tmpLog = null;
				// 서버에서 날아오는 로그 때 씁니다.
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;
				// Reads in chunks of up to 1024 bytes until read returns -1; a 2500-byte body
				// arrives as 1024, 1024 and 452.
				while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
					byteArrayOutputStream.write(byteBuffer, 0, nLength);
				}
				byteData = byteArrayOutputStream.toByteArray();

				byteArrayOutputStream.close();
				is.close();

				// Decoded with the platform default charset, which is UTF-8 on Android.
				tmpLog = new String(byteData);

				Log.e("LOG2", tmpLog);

				resultof=tmpLog;



			} else {
				// 전송 실패
				Log.e("LOG",
						String.format("Received the response code %d from the URL %s", responseCode, url));
			}

		} catch (MalformedURLException e) {
			// Exceptions are logged and swallowed, leaving resultof null, which both tasks treat
			// as a connection problem.
			Log.e("erroe_upload", "error_MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("erroe_upload", "error_IOException");
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		//백버튼 처리.
		finish();
		overridePendingTransition(R.anim.none,R.anim.horizon_exit);
	}
	
	boolean isAppInstalled(String strAppPackage) {
		
		// Reports true when getPackageInfo finds the package and false on NameNotFoundException.
		PackageManager packageManager = getApplication().getPackageManager();
		try {
			packageManager.getPackageInfo(strAppPackage,
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the image chooser's result is handled; any other request code is ignored.
		if (requestCode == IMAGE_SELECTOR_REQ) { //content type.
			Log.e("torrent","111111");
			if (resultCode == RESULT_OK) {
				Log.e("torrent","22222");
				// A multiple selection arrives as ClipData and a single pick as getData. Three
				// images give a three-element Uri array, and a null item leaves a null slot.
				if (data.getClipData() != null) {
					Log.e("torrent","33333");
					int count = data.getClipData().getItemCount();
					int currentItem = 0;
					Uri[] results = new Uri[count];
					while (currentItem < count) {
						Uri fileUri = data.getClipData().getItemAt(currentItem).getUri();
						if (fileUri != null) {
							results[currentItem] = fileUri;
						}
						currentItem++;
					}
					mFilePathCallback.onReceiveValue(results);
				} else if (data.getData() != null) {
					Log.e("torrent","444");
					mFilePathCallback.onReceiveValue(new Uri[]{data.getData()});
				}
			} else {
				// A canceled pick must still answer the callback. Sending null here and clearing
				// the field lets the page open the chooser again.
				Log.e("torrent","555");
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
		Log.e("ptv0129","index onResume()");
	}

	@Override
	protected void onPause() {
		Log.e("ptv0129","index.java onPause() ");
		super.onPause();
		// Stops the CookieSyncManager's sync while the activity is paused.
		CookieSyncManager.getInstance().stopSync();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ptv0129","index.java onDestroy() ");
	}


}
