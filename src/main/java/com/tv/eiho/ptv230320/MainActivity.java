/*
 * Drives the app's main screen. It initializes the Appodeal and Google Mobile Ads SDKs, attaches a
 * left sliding menu and a custom action bar, and shows one ListView whose content is chosen by a
 * five-position TabLayout. Each tab sets new_url and choice, and addDummyData then swaps in a
 * fresh adapter and starts initOperation or initOperation_M; these fetch a page through
 * uploadData, fill the list and build the numbered page buttons once per tab. After a regular list
 * load, initOperation may open the menu, show notice and attendance dialogs and a launch
 * interstitial, then starts Notice, which in turn starts IngiComunity. Full-screen ads fall back
 * among facebook_full, appodeal_full and google_full, sharing the facebookCnt retry counter, and
 * every network task clears, fills and reads the shared resultof field while holding the
 * activity's monitor.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.actionbarsherlock.app.ActionBar;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields below are written both by UI-thread listeners and by AsyncTask callbacks, and several
 * (cur_page, new_url, resultof) are read again on worker threads when a request is built, so their
 * values at request time matter more than their values when a task was created.
 */
public class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

	private static final String TAG = "GCM";
	/**
	 * Used both as the multipart boundary in every request's Content-Type and to write the closing
	 * delimiter that forms the whole request body in the three HTTP helpers.
	 */
	private static String HTTP_FIELD_BOUNDARY = "==================================";

	boolean consent;

	/**
	 * Filled only by AdCheck from the device's ANDROID_ID; every other request in this class sends
	 * DeveloperKey.reg_id instead.
	 */
	private String reg_id = "";
	/**
	 * uid and subject hold the headline post from IngiComunity; the headline click listener reads
	 * them when it is tapped, so it sees the latest values.
	 */
	private String uid = "";
	private String subject = "";

	private LinearLayout adWrapper = null;

	// 데이터 리스트 변수
    private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private Items item;
	private ItemAdapter_item adapter_item;
	/**
	 * Kept so that each fresh ItemAdapter_item created in addDummyData can be given the same row
	 * button handlers that onCreate installs on the first adapter.
	 */
	private ItemAdapter_item.onButtonClickListener rowCallback;
	private ItemAdapter_item adapter_item2;

    /**
     * Recreated on every movie-mode load in addDummyData; initOperation_M appends parsed rows to
     * whichever list is current when it finishes.
     */
    private ArrayList<Items> arrayItem_M;
    private Items item_M;
    private ItemAdapter_item_M adapter_item_M;

	private ListView list;
    private ListView list_M;

    /**** 광고 관련 ****/
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
	private InterstitialAd interstitialAd;
	private LinearLayout mBannerParentLayout;
    private AdView adView;
	/**
	 * Retry counter shared by the appodeal_full and facebook_full fallback chains; it counts
	 * failed attempts up to DeveloperKey.facebookCnt and is reset to 0 whenever a chain switches
	 * to another network.
	 */
	private Integer facebookCnt = 0;
	private Integer mintCnt = 0;
	private int retryAttempt;
	private ProgressDialog progressDialog;
	private ProgressDialog pd;
	private TextView notice;
	private ImageView notice_img;
	private ActionBar actionBar;
	/**
	 * One-based page number. Page buttons set it before loading, uploadData reads it when building
	 * the URL, and the post-load loops use it to pick the red button.
	 */
	private int cur_page;
	/**
	 * Filled by Btnfooter; noOfBtns stays 0 until the first footer is built, so the highlight
	 * loops in the list tasks do nothing before then.
	 */
	private Button[] btns;
	private int noOfBtns;
	private int psize = 10;
	private Button close;
	private String AdCheck_outAll="Y";
	private String MainDownAdCheck_outAll="Y";
	private String MainDownurl;
	private String MainDownfile_01;

	/**
	 * Shared result slot for all network tasks. The HTTP helpers write the response body here only
	 * on HTTP 200, so a task that clears it first reads null on any failure.
	 */
	private String resultof = null;
	private String searchkeyword = "";
	private String ItemNum = "";
	private String title;
	private String toption;
	private String gl_num, gl_totalpage;
	private String frist_chk = "Y";
	/**
	 * Base list URL for the current tab; the list tasks read it on the worker thread, and
	 * uploadData adds reg_id, page and page size to it.
	 */
	private String new_url = DeveloperKey.FORM_TARGET_URL_Main;
	private String cate_uid;
	/**
	 * "movie" selects the movie row layout, ItemAdapter_item_M and initOperation_M in
	 * addDummyData; any other value uses the regular item list.
	 */
	private String choice = "";

	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

	private SlidingMenu menu;

	SQLiteDatabase db;
	MySQLiteOpenHelper helper;

	Timer timer;

    private TabLayout tabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the interstitial ad type is requested; appodeal_full later checks Appodeal.isLoaded
		// for that same type before showing.
		Appodeal.initialize(MainActivity.this, DeveloperKey.appodeal_APP_KEY, Appodeal.INTERSTITIAL, new ApdInitializationCallback() {
			@Override
			public void onInitializationFinished(@NonNull List<ApdInitializationError> list) {
				// Appodeal finished initialization
			}
		});

		//구글애드몹 애드 초기화
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Log.e("ptv0129","admob 광고 초기화  ");
			}
		});

		//구글 풀배너 가져오기
		google_full_readly();

		overridePendingTransition(R.anim.horizon_enter, R.anim.none);

		menu = new SlidingMenu(MainActivity.this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(MainActivity.this, SlidingMenu.SLIDING_WINDOW);
		// setMenu inflates the layout that holds R.id.menu_frame, so it comes before the fragment
		// transaction that fills that container with Custom_menu.
		menu.setMenu(R.layout.menu_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new Custom_menu()).commit();

		/***** ActionBar 영역 *****/
		final androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
		// The custom action bar view set here is fetched again after setContentView to wire the
		// logo, the saved-list counter and the toolbar buttons.
		actionbar.setCustomView(R.layout.abs_layout);
		actionbar.setIcon(R.drawable.transicon);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		// All findViewById lookups below depend on this layout, so they must come after this call.
		setContentView(R.layout.activity_main_tab);
		notice = (TextView) findViewById(R.id.notice);

		cur_page = 1;

		list = (ListView) findViewById(R.id.mListView);
        adapter_item = new ItemAdapter_item(this, R.layout.listitem_item, arrayItem);
        list.setAdapter(adapter_item);

        // The tab listener is registered only further down, so the first list is loaded directly
        // here with the same settings that selecting tab 0 uses.
        choice = "";
        cur_page = 1;
        new_url = DeveloperKey.FORM_TARGET_URL_Main+"&main_option=1";
        addDummyData(cur_page);

        tabLayout = (TabLayout)findViewById(R.id.tab_layout) ;
        // Tabs come from the layout; each label is set only if a tab exists at that position, so a
        // layout with fewer tabs does not crash here.
        TabLayout.Tab tab = tabLayout.getTabAt(0) ;
        if (tab != null) {
            tab.setText("드라마");
        }
        tab = tabLayout.getTabAt(1) ;
        if (tab != null) {
            tab.setText("예능");
        }
        tab = tabLayout.getTabAt(2) ;
        if (tab != null) {
            tab.setText("영화");
        }
		tab = tabLayout.getTabAt(3) ;
		if (tab != null) {
			tab.setText("인기방송");
		}
		tab = tabLayout.getTabAt(4) ;
		if (tab != null) {
			tab.setText("인기영화");
		}

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition() ;
                // Resetting frist_chk and clearing btnLay makes the next parsed response rebuild
                // the page buttons for the new tab instead of appending to the old row.
                frist_chk = "Y";
                ((LinearLayout) findViewById(R.id.btnLay)).removeAllViews();
                // Positions 0, 1 and 3 load the regular list with main_option 1, 2 or 4 (position
                // 3 also adds cate_uid=26); position 2 and every other position use the movie
                // list, with position 4 and above adding cate_uid=43. Each branch restarts at page
                // 1.
                if(pos==0){ // 드라마 탭 클릭시
                    choice = "";
                    cur_page = 1;
                    new_url = DeveloperKey.FORM_TARGET_URL_Main+"&main_option=1";
                    addDummyData(cur_page);
                }else if(pos==1){
                    choice = "";
                    cur_page = 1;
                    new_url = DeveloperKey.FORM_TARGET_URL_Main+"&main_option=2";
                    addDummyData(cur_page);
                }else if(pos==2){
					choice = "movie";
					cur_page = 1;
					new_url = DeveloperKey.FORM_TARGET_URL_MBangList;
					addDummyData(cur_page);
				}else if(pos==3){
					choice = "";
					cur_page = 1;
					new_url = DeveloperKey.FORM_TARGET_URL_Main+"&main_option=4&cate_uid=26";

					addDummyData(cur_page);
				}else{
					choice = "movie";
					cur_page = 1;
					new_url = DeveloperKey.FORM_TARGET_URL_MBangList+"&cate_uid=43";
					addDummyData(cur_page);

				}
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.getPosition() ;
            }
        });


		//자체광고 로딩
		if (DeveloperKey.SelfAdChk.equals("Y")) {
			ImageView banerimg = (ImageView) findViewById(R.id.banerimg);
			banerimg.setVisibility(View.VISIBLE);
			String url = DeveloperKey.SelfAdBImg;
			ImageLoader imgLoader = new ImageLoader(getApplication());
			imgLoader.DisplayImage(url, banerimg);

			banerimg.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.SelfAdUrl));
					startActivity(myIntent);
				}
			});
		}


		View customV = getSupportActionBar().getCustomView();

		ImageView logoimg = (ImageView) customV.findViewById(R.id.logo);
		logoimg.setVisibility(View.VISIBLE);
		logoimg.setImageResource(R.drawable.title_new);
		TextView subject = (TextView) customV.findViewById(R.id.top_title);
		subject.setVisibility(View.GONE);

		TextView damgi_count = (TextView) customV.findViewById(R.id.damgi_count);
		// The saved-list count is written once when the screen is created; adding to
		// DeveloperKey.ArrDamgi_Uid later does not change this text.
		damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) );
		Button damgilist = (Button) customV.findViewById(R.id.damgilist);

		ImageView damgi_logoimg = (ImageView) customV.findViewById(R.id.icon_number_round);
		damgi_logoimg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) {
				// Opens Allplay in "damgi" mode with a title carrying the current count, for
				// example a list of 3 gives the title with "(3)" appended; an empty list shows a
				// toast instead.
				if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
					Intent intent = new Intent(getApplication(), Allplay.class);
					intent.putExtra("uid", "0");
					intent.putExtra("title", "담기리스트"+"("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
					intent.putExtra("toption", "damgi");
					intent.putExtra("searchkeyword", "");
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "담기목록이 없습니다", Toast.LENGTH_SHORT).show();

				}
			}
		});

		// Same behaviour as the round icon above, wired to the separate button in the action bar.
		damgilist.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) {
				if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
					Intent intent = new Intent(getApplication(), Allplay.class);
					intent.putExtra("uid", "0");
					intent.putExtra("title", "담기리스트"+"("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
					intent.putExtra("toption", "damgi");
					intent.putExtra("searchkeyword", "");
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "담기목록이 없습니다", Toast.LENGTH_SHORT).show();

				}
			}
		});

		ImageView reload_logoimg = (ImageView) customV.findViewById(R.id.reload);
		reload_logoimg.setVisibility(View.VISIBLE);
		reload_logoimg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) {
				Log.e("torrent", "새로고침");

				// Reloads by starting a new MainActivity and finishing this one, so onCreate runs
				// again, including ad initialization and the first page load.
				Intent intent = new Intent(MainActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});

		ImageView drawerbtn = (ImageView) customV.findViewById(R.id.drawerbtn);
		drawerbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				menu.toggle();
			}
		});

		Button gongyu = (Button) customV.findViewById(R.id.gongyu);

		gongyu.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) {
				// Opens NoticeList for uid "230"; FLAG_ACTIVITY_CLEAR_TOP makes an existing
				// NoticeList instance in the task come to the top instead of being stacked again.
				Intent intent = new Intent(getApplication(), NoticeList.class);
				intent.putExtra("uid", "230");
				intent.putExtra("title", "알림");
				intent.putExtra("searchkeyword", "");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//기존꺼 삭제
				startActivity(intent);
			}
		});

		Button searchbtn = (Button) customV.findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) {

				// Every dialog fragment in this class is shown with the same "datePicker" tag.
				DUIDialogFragment dialog = new SearchPopup();
				dialog.show(getFragmentManager(), "datePicker");


			}
		});


		// The handler is stored in rowCallback as it is installed, which is what lets addDummyData
		// reattach it to later adapters.
		adapter_item.setOnButtonClickListener(rowCallback = new ItemAdapter_item.onButtonClickListener() {
			@Override
			public void onButton1Click(Items item, View v, int position) {

			}

			// Toggles the row as a favourite in the item_history table keyed by Uid, switching the
			// row's star icon to match.
			@Override public void onButton3Click(Items item, View v, int position) {
				ImageView history_item = (ImageView) v.findViewById(R.id.history_item);

				// A new helper and writable database are opened on each tap and stored in the db
				// and helper fields, replacing the previous ones.
				helper = new MySQLiteOpenHelper(MainActivity.this, "person.db", null, 1);
				db = helper.getWritableDatabase();
				ContentValues values = new ContentValues();


				String sql = "";
				sql = "select * from item_history where Uid = ?;";


				Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(item.uid)});
				String savedUid = "";
				// Only the first matching row is read, and its second column is taken as the saved
				// value; no row leaves savedUid empty, which selects the insert branch.
				if (cursor.moveToFirst()) {
					savedUid = cursor.getString(1);
				}

				cursor.close();

				// Insert branch: stores the row's id, image, name, time, category text and play
				// URL so the favourite can be shown without the server.
				if (savedUid.equals("")) {
					Toast.makeText(getApplication(), "즐겨찾기 추가 되었습니다", Toast.LENGTH_SHORT).show();
					Log.e("torrent", "adfsdf=" + item.uid);
					history_item.setImageResource(R.drawable.saveicon_on);
					values.put("Uid", item.uid);
					values.put("img", item.file_01);
					values.put("subject", item.nm);
					values.put("time", item.time);
					values.put("cate", item.cate_top_msg);
					values.put("playid", item.url);

					// 전달 받은 값들을 insert()를 이용해 DB에 입력
					db.insert("item_history", null, values);
				} else {
					Toast.makeText(getApplication(), "즐겨찾기 해제 되었습니다", Toast.LENGTH_SHORT).show();

					history_item.setImageResource(R.drawable.saveicon_off);
					// Delete branch removes every row with this Uid, so duplicates from earlier
					// inserts are cleared together.
					sql = "delete from item_history where Uid = ?;";
					db.execSQL(sql, new Object[]{item.uid});

				}
			}

			@Override
			public void onButton4Click(Items item, View v, int position) {

			}

            // The second row button ignores which row was tapped and opens the BskCatePop dialog.
            @Override public void onButton2Click(Items item, View v, int position) {
                // 버튼 클릭시
                DUIDialogFragment dialog = new BskCatePop();
                dialog.show(getFragmentManager(), "datePicker");
            }

        });

        //자신의 앱으로 바로 바로가기
        Uri urlData = getIntent().getData();
        if(urlData != null){
            String appuid = urlData.getQueryParameter("uid");
            String appname = urlData.getQueryParameter("nm");

            if(appuid != null){
                Intent intent = new Intent(getApplication(), ItemList.class);
                intent.putExtra("uid", appuid);
                intent.putExtra("title", appname);
                intent.putExtra("searchkeyword", "");
                startActivity(intent);
            }
        }



		// Banner loading waits 2 seconds after onCreate. "wad" and "appodeal" both go to
		// appodeal_banner, "FB" loads the Facebook banner, and any other value loads no banner.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if(DeveloperKey.Ad_Set_banner.equals("wad")){
					appodeal_banner();
				}else if(DeveloperKey.Ad_Set_banner.equals("FB")){
					facebook_banner();
				}else if(DeveloperKey.Ad_Set_banner.equals("appodeal")){
					appodeal_banner();
				}

			}
		}, 2000);



		// When the device has neither a permanent menu key nor a hardware back key, the spacepad
		// image is made invisible; being INVISIBLE rather than GONE, it still takes up its space
		// in the layout.
		boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

		if (!hasMenuKey && !hasBackKey) {
			// 메뉴 및 백버튼이 없음

			ImageView spacepad = (ImageView) findViewById(R.id.spacepad);
			spacepad.setVisibility(View.INVISIBLE);
		}



		/*게임 버튼 3개*/

		Button btn_co = (Button) findViewById(R.id.btn_co);
		// Each game button is hidden when its flag is "N", but its text and click handler are
		// still set, so showing it again needs no other change.
		if(DeveloperKey.game_btn_yn_03.equals("N")){
			btn_co.setVisibility(View.GONE);
		}
		btn_co.setText(DeveloperKey.game_btn_title_03);
		btn_co.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), dog.class);
				intent.putExtra("playoption", "1");
				startActivity(intent);

			}
		});



		Button btn_ru = (Button) findViewById(R.id.btn_ru);
		if(DeveloperKey.game_btn_yn_02.equals("N")){
			btn_ru.setVisibility(View.GONE);
		}
		btn_ru.setText(DeveloperKey.game_btn_title_02);
		btn_ru.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("ptv0129","MainActivity 경품룰렛 클릭");
				Intent intent = new Intent(MainActivity.this, index.class);
				intent.putExtra("subject", "이벤트 룰렛");
				// reg_id is joined to the configured URL with "?", so game_btn_url_02 is expected
				// to have no query string of its own; the same holds for game_btn_url_01 below.
				intent.putExtra("url", DeveloperKey.game_btn_url_02+"?reg_id="+DeveloperKey.reg_id);
				startActivity(intent);

			}
		});

		Button btn_gugudan = (Button) findViewById(R.id.btn_gugudan);
		if(DeveloperKey.game_btn_yn_01.equals("N")){
			btn_gugudan.setVisibility(View.GONE);
		}
		btn_gugudan.setText(DeveloperKey.game_btn_title_01);
		btn_gugudan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MainActivity.this, index3.class);
				intent.putExtra("subject", "포인트슬롯");
				intent.putExtra("url", DeveloperKey.game_btn_url_01+"?reg_id="+DeveloperKey.reg_id);
				startActivity(intent);

			}
		});
	}

	private void appodeal_banner() {
	}

	private void facebook_banner() {
		// Banner height is fixed at 50dp. The view is added to banner_container before the load
		// request, and load errors are only logged, so a failed banner leaves an empty ad view in
		// the container.
		adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		AdListener adListener = new AdListener() {
			@Override
			public void onError(Ad ad, com.facebook.ads.AdError adError) {
				Log.e("ptv0129","(MainActivity) facebook 배너 실패  appodeal_banner() 호출");
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e("ptv0129","(BangList) facebook 배너 onAdLoaded");
				// Ad loaded callback
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.e("ptv0129","(MainActivity) facebook 배너 onAdClicked");
				// Ad clicked callback
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.e("ptv0129","(MainActivity) facebook 배너 onLoggingImpression");
				// Ad impression logged callback
			}
		};

		adContainer.addView(adView);

		// Request an ad
		adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
	}

	/**
	 * Shows an Appodeal interstitial if one is loaded and reports it through gugudanadchk; ad_str
	 * is set before the task starts because the task reads it when building its request.
	 */
	private void appodeal_full() {
		if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
			Log.e("ptv0129","Appodeal show()...");
			Log.e("ptv0129","appodeal_full() 성공");
			Appodeal.show(this, Appodeal.INTERSTITIAL);
			DeveloperKey.ad_str="appodeal_main";
			new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			Log.e("ptv0129","appodeal_full() 실패");
			// Fallback when nothing is loaded depends on FullBannerIN. With "appodeal" it retries
			// every second; with a limit of 3, failures at counts 0, 1 and 2 each retry and raise
			// the counter, and the failure at count 3 calls google_full and resets the counter to
			// 0.
			if(DeveloperKey.FullBannerIN.equals("appodeal")){

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						if(facebookCnt==DeveloperKey.facebookCnt){
							Log.e("ptv0129","google_full() gogo  facebookCnt="+String.valueOf(facebookCnt));
							google_full();
							facebookCnt = 0;
						}else{
							Log.e("ptv0129","appodeal_full() gogo  facebookCnt="+String.valueOf(facebookCnt));
							facebookCnt++;
							appodeal_full();
						}
					}
				}, 1000);

			}else if(DeveloperKey.FullBannerIN.equals("google_remove")){

				// With "google_remove" the retry happens at once without any delay, and reaching
				// the limit switches to facebook_full instead of Google.
				if(facebookCnt==DeveloperKey.facebookCnt){
					Log.e("ptv0129", "facebook_full() gogo  facebookCnt=" + facebookCnt);

					facebook_full();
					facebookCnt = 0;
				}else{
					Log.e("ptv0129", "appodeal_full() gogo  facebookCnt=" + facebookCnt);
					facebookCnt++;
					appodeal_full();
				}
			}else{
				// Any other FullBannerIN value goes straight to Facebook after a single Appodeal
				// miss.
				facebook_full();
			}
		}

	}

	/**
	 * Starts a fresh Google interstitial load on every call and shows the ad as soon as it
	 * arrives, reporting "google_main" through gugudanadchk.
	 */
	private void google_full() {
		AdRequest adRequest = new AdRequest.Builder().build();
		com.google.android.gms.ads.interstitial.InterstitialAd.load(this,DeveloperKey.ADKeyMain, adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
						mInterstitialAd = interstitialAd;
						Log.e("ptv0129","google_full onAdLoaded");
						if (mInterstitialAd != null) {
							mInterstitialAd.show(MainActivity.this);
							Log.e("ptv0129","google_full mInterstitialAd.show() ");
							DeveloperKey.ad_str="google_main";
							new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							Log.e("ptv0129","admob The interstitial ad wasn't ready yet.");
							facebook_full();
						}
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						mInterstitialAd = null;
						Log.e("ptv0129","admob onAdFailedToLoad="+loadAdError.getMessage());
						// On a Google load failure the chain moves to Appodeal when FullBannerIN
						// is "appodeal", and to Facebook for every other value.
						if(DeveloperKey.FullBannerIN.equals("appodeal")) {
							appodeal_full();
						}else{
							facebook_full();
						}
					}
				});
	}

	/**
	 * Load-only variant: it stores the ad and overrides no failure callback, so a failed preload
	 * just leaves mInterstitialAd as it was.
	 */
	private void google_full_readly() {
		Log.e("ptv0129","google_full_readly() 진입");
		AdRequest adRequest = new AdRequest.Builder().build();
		com.google.android.gms.ads.interstitial.InterstitialAd.load(this,DeveloperKey.ADKeyMain, adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
						mInterstitialAd = interstitialAd;
						Log.e("ptv0129","google_full_readly onAdLoaded");
					}
				});
	}

	private void facebook_full() {
		// Each call creates a new InterstitialAd and replaces the field; the listener below shows
		// the ad as soon as it loads, so loading and display happen together.
		interstitialAd = new InterstitialAd(this, DeveloperKey.FB_full);
		InterstitialAdListener interstitialListener = new InterstitialAdListener() {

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
			public void onError(Ad ad, com.facebook.ads.AdError adError) {
				Log.e("ptv0129","(MainActivity) facebook 전면   AdError");
				// With "google_remove", a Facebook error hands over to appodeal_full after one
				// second; otherwise Facebook is retried every second up to
				// DeveloperKey.facebookCnt times, then google_full is called and the counter is
				// reset.
				if(DeveloperKey.FullBannerIN.equals("google_remove")) {
					Log.e("ptv0129","(MainActivity) google_remove 1초후  appodeal_full() 이동   AdError");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							appodeal_full();
						}
					}, 1000);
				}else{
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							if(facebookCnt==DeveloperKey.facebookCnt){
								Log.e("ptv0129","google_full() gogo  facebookCnt="+String.valueOf(facebookCnt));
								google_full();
								facebookCnt = 0;
							}else{
								Log.e("ptv0129","facebook_full() gogo  facebookCnt="+String.valueOf(facebookCnt));
								facebookCnt++;
								facebook_full();
							}
						}
					}, 1000);
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e("ptv0129","(MainActivity) facebook 전면 true   onAdLoaded");
				interstitialAd.show();

			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.e("ptv0129","(MainActivity) facebook 전면    onAdClicked");
				// A click sends the Reward request with ad "facebook_main"; a non-empty
				// reward_wdate in its answer sets rewardYN, which turns off the launch and exit
				// interstitials.
				DeveloperKey.ad_str="facebook_main";
				new Reward().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				// Ad clicked callback
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// The impression callback, not onInterstitialDisplayed, is where a shown Facebook
				// interstitial is reported to the server.
				DeveloperKey.ad_str="facebook_main";
				new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				Log.e("ptv0129","(MainActivity) facebook 전면    onLoggingImpression");
				// Ad impression logged callback

			}
		};

		interstitialAd.loadAd(
				interstitialAd.buildLoadAdConfig().withAdListener(interstitialListener).build());
	}




	public Context getContext() {
		return null;
	}

	public void aed_callback() {
		finish();
	}



	public void aed2_callback() {
	}

	public void displayInterstitail() {
	}

	private void loadRewardedVideoAd() {
	}

	private void rewradalert() {
		// Shows DeveloperKey.rewardMsg in a dialog; both buttons only dismiss it, so the dialog
		// takes no further action.
		new AlertDialog.Builder(this)
				.setTitle("리워드 동영상")
				.setMessage(DeveloperKey.rewardMsg)
				.setIcon(android.R.drawable.ic_menu_save)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Logs the Base64 of a SHA digest of each signing certificate of this package, one line per
	 * signature.
	 */
	private void getHashKey(){
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null)
			Log.e("KeyHash", "KeyHash:null");

		for (Signature signature : packageInfo.signatures) {
			try {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			} catch (NoSuchAlgorithmException e) {
				Log.e("KeyHash", "Unable to get MessageDigest. signature=" + signature, e);
			}
		}
	}



	private float convertDpPixel(int dp) {

		// Converts dp to pixels with the screen density; for example at density 3.0, 5dp becomes
		// 15.0 pixels, which callers truncate to int.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

	}

	/**
	 * Appends one numbered button per page to btnLay, labelled "1" up to total_page; a total of 0
	 * adds none. Callers clear btnLay on tab change, because this method never removes old
	 * buttons.
	 */
	private void Btnfooter(int h_page, int total_page) {
		// 네비버튼 생성
		noOfBtns = total_page;
		LinearLayout btnLay = (LinearLayout) findViewById(R.id.btnLay);
		// creating the buttons dynamically
		btns = new Button[noOfBtns];
		for (int i = 0; i < noOfBtns; i++) {
			btns[i] = new Button(this);
			btns[i].setBackgroundResource(R.drawable.black_btn);
			btns[i].setTextAppearance(this, R.style.ButtonText);
			btns[i].setText("" + (i + 1));
			btns[i].setTextSize((int) convertDpPixel(DeveloperKey.paging_font));

			LinearLayout.LayoutParams btn_p =
					new LinearLayout.LayoutParams(
							(int) convertDpPixel(DeveloperKey.paging_width),
							(int) convertDpPixel(DeveloperKey.paging_height));
			btn_p.setMargins((int) convertDpPixel(5),(int) convertDpPixel(5),(int) convertDpPixel(0),(int) convertDpPixel(4));
			btnLay.addView(btns[i], btn_p);

			// The loop index is copied into a final one-based page number for the listener; a tap
			// sets cur_page first because uploadData reads cur_page rather than the argument.
			final int j = i + 1;
			// register click events for all buttons
			btns[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					cur_page = j;
					addDummyData(j);

				}
			});
		}
	}


	/**
	 * Shows a cancelable progress dialog and stores it in pd, replacing any earlier one; the list
	 * tasks dismiss whatever pd holds when they finish.
	 */
	protected void addDummyData(int page) {
		pd = ProgressDialog.show(this, "", DeveloperKey.msg_01, true, true,new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				pd.dismiss();
			}
		});
        // Both branches reuse the same ListView id but install a brand-new list and adapter, which
        // the tasks compare against to drop results from loads that were replaced. Only the
        // regular branch gets the row button handler.
        if(choice.equals("movie")) {
            arrayItem_M = new ArrayList<Items>();
            list_M = (ListView) findViewById(R.id.mListView);
            adapter_item_M = new ItemAdapter_item_M(this, R.layout.listitem_item_m, arrayItem_M);
            list_M.setAdapter(adapter_item_M);
            new initOperation_M(page, psize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            arrayItem = new ArrayList<Items>();
            list = (ListView) findViewById(R.id.mListView);
            adapter_item = new ItemAdapter_item(this, R.layout.listitem_item, arrayItem);
            adapter_item.setOnButtonClickListener(rowCallback);
            list.setAdapter(adapter_item);

            new initOperation(page, psize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
	}

	private class initOperation extends AsyncTask<String, Void, String> {
		int page = 0, pageSize = 0;
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;
		/**
		 * Captured when the task is constructed in addDummyData, which runs after the new adapter
		 * is assigned, so it identifies the list this load belongs to.
		 */
		ItemAdapter_item adapter = adapter_item;

		initOperation(int page, int pageSize) {
			this.page = page;
			this.pageSize = pageSize;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			// Holding the activity's monitor across clearing, requesting and reading resultof
			// serializes all network tasks of this class, so a slow request delays every other
			// task waiting for the lock.
			synchronized (MainActivity.this) { resultof = null; uploadData(new_url); return resultof; }
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String resultof) {
			// A later page or tab load has replaced this one's list; its rows belong to no list shown.
			if (list.getAdapter() != adapter) return;
			// A failed request shows a toast and dismisses the spinner but skips the menu, dialog
			// and ad steps below; the Notice step at the end still runs.
			if (resultof == null) {
				Toast.makeText(getApplicationContext(), "일시적인 오류 입니다. 다시 시도 해 주세요.", Toast.LENGTH_SHORT).show();
				pd.dismiss();
			} else {
				try {
					Log.e("resultof", resultof);

					JSONObject jobject = new JSONObject(resultof);
					JSONArray jsonArray = jobject.getJSONArray("data");

					// num and totalpage are strings from the server; totalpage is parsed as an int
					// only when the page buttons are built.
					gl_num = jobject.getString("num");
					gl_totalpage = jobject.getString("totalpage");

					// frist_chk only ever holds the literals "Y" and "N", and both are interned,
					// so this identity check passes only until the first parsed response. The page
					// buttons are therefore built once per tab (a tab change sets it back to "Y"),
					// using the totalpage of the tab's first list.
					if (frist_chk == "Y") {

						Btnfooter(cur_page, Integer.parseInt(gl_totalpage));
						frist_chk = "N";
					}
					if (gl_num != "0") {
						// Each data object must have all sixteen keys; a missing one throws
						// JSONException, which leaves the rows added so far in arrayItem and skips
						// the notify call below.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject c = jsonArray.getJSONObject(i);
							item = new Items(
									c.getString("uid"),
									c.getString("cate_uid"),
									c.getString("nm"),
									c.getString("onair"),
									c.getString("bang_time"),
									c.getString("msg_01"),
									c.getString("msg_02"),
									c.getString("display_num"),
									c.getString("item_cnt"),
									c.getString("write_wdate"),
									c.getString("wdate"),
									c.getString("file_01"),
									c.getString("bsk_uid"),
									c.getString("bsk_nm"),
									c.getString("bsk_img"),
									c.getString("cate_nm")

							);

							arrayItem.add(item);
						}
					}

					// arrayItem is the same list handed to adapter_item in addDummyData, so
					// notifying this adapter displays the appended rows.
					adapter_item.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// MenuOpen "Y" runs this block once: 2 seconds after the load it opens the side
				// menu and sets the flag to "N", so later loads skip the menu, notice, ad and
				// attendance steps.
				if (DeveloperKey.MenuOpen.equals("Y")) {
					new Handler().postDelayed(new Runnable() {
						@Override public void run() {
							menu.toggle();
							DeveloperKey.MenuOpen="N";

							if (DeveloperKey.notice_yn.equals("Y")) {
								// The saved value is a time in seconds since the epoch until which
								// the notice stays hidden; an empty value counts as 0, so the
								// notice is shown.
								SharedPreferences noticePrefs = getSharedPreferences("notice_wdate", MODE_PRIVATE);
								String savedTime = noticePrefs.getString("wdate222", "");
								Log.e("torrent", "2233val=" + savedTime + "===현재==" + System.currentTimeMillis() / 1000);
								long hideUntil;
								if(savedTime.equals("")){
									hideUntil=0;
								}else{
									hideUntil=Long.parseLong(savedTime);
								}
								// For example, a saved "1000" with the current time 999 keeps the
								// notice hidden; at 1001 it is shown again.
								if (System.currentTimeMillis() / 1000 > hideUntil) {
									DUIDialogFragment dialog = new notice_dialog();
									dialog.show(getFragmentManager(), "datePicker");
								}
							}

							// The launch interstitial runs only when ADKeyMainChk is "Y" and no
							// reward has been earned.
							if(DeveloperKey.ADKeyMainChk.equals("Y")){
								Log.e("ptv0129","DeveloperKey.rewardYN 광고 디펜서 Y N= "+DeveloperKey.rewardYN);
								//리워드일때는 의미 없음
								if(!DeveloperKey.rewardYN.equals("Y")){
									Log.e("ptv0129","DeveloperKey.FullBannerIN = "+DeveloperKey.FullBannerIN);

									if(DeveloperKey.FullBannerIN.equals("random")){
										// nextInt(3) gives 0, 1 or 2 with equal chance, choosing
										// Facebook, Appodeal or Google.
										int randomNumber = new Random().nextInt(3);

										if(randomNumber == 0){
											facebook_full();
										}else if(randomNumber == 1){
											appodeal_full();
										}else{
											google_full();
										}
									}else if(DeveloperKey.FullBannerIN.equals("FB")){
										facebook_full();
									}else if(DeveloperKey.FullBannerIN.equals("appodeal")){
										appodeal_full();
									}else if(DeveloperKey.FullBannerIN.equals("google")){
										google_full();
									}else if(DeveloperKey.FullBannerIN.equals("google_remove")){
										appodeal_full();
									}
									
								}
							}


							Log.e("ptv0129","DeveloperKey.choolsuk_pop="+DeveloperKey.choolsuk_pop);
							// The attendance dialog is shown at most once per true value of
							// choolsuk_pop, since the flag is cleared right after showing.
							if(DeveloperKey.choolsuk_pop.equals("Y")){
								DUIDialogFragment dialog = new choolsuk_dialog();
								dialog.show(getFragmentManager(), "datePicker");
								DeveloperKey.choolsuk_pop="N";
							}


						}
					}, 2000);

				}

				pd.dismiss();
				// Colours the current page red and every other button black; with no buttons built
				// yet, noOfBtns is 0 and nothing happens.
				for (int i = 0; i < noOfBtns; i++) {
					if (i == cur_page - 1) {
						btns[cur_page - 1].setBackgroundResource(R.drawable.red_btn);
					} else
						btns[i].setBackgroundResource(R.drawable.black_btn);
				}
			}

			// Runs after every regular list load, whether or not it succeeded, and Notice then
			// starts IngiComunity.
			if(DeveloperKey.MainNoticeView.equals("Y")){
				new Notice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	/**
	 * POST request whose body is only the closing multipart boundary; on HTTP 200 the whole
	 * response is read in 1024-byte chunks and decoded with the platform charset into resultof.
	 */
	private void uploadDataNotice(String geturl) {
		try {
			URL url = new URL(geturl);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");

			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);

			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			ds.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
			ds.writeBytes("\r\n");

			int responseCode = conn.getResponseCode();
			// Any status other than 200 is only logged, leaving resultof as the caller set it,
			// which is null for every task here.
			if (responseCode == HttpURLConnection.HTTP_OK) {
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

				String response = new String(byteData);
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
	 * Same read and store logic as uploadDataNotice, but it sends GET and appends "&reg_id=" to
	 * geturl, so geturl must already contain a query string.
	 */
	private void CoInfoData(String geturl) {
		try {
			Log.e("ptv0129",geturl+"&reg_id="+DeveloperKey.reg_id);
			URL url = new URL(geturl+"&reg_id="+DeveloperKey.reg_id);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);

			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			ds.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
			ds.writeBytes("\r\n");

			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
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

				String response = new String(byteData);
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
	 * Page request used by both list tasks; the result lands in resultof under the caller's lock.
	 */
	private void uploadData(String geturl) {

		try {
			Log.e("ptv0129", "page=" + cur_page);
			Log.e("ptv0129", "url2=" + geturl);
			// geturl must already carry a query string, because everything is added with "&".
			// cur_page is read here on the worker thread when the request is sent, not when the
			// task was created. Example: new_url ending in "&main_option=2" on page 3 becomes
			// "...&main_option=2&reg_id=<id>&page=3&pagesize=8".
			URL url = new URL(geturl + "&reg_id=" + DeveloperKey.reg_id+ "&page=" + cur_page + "&pagesize=8");

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);

			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			ds.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
			ds.writeBytes("\r\n");

			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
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
				String response = new String(byteData);
				Log.e("LOG2", response);
				// resultof is shared by every task in this class; each task sets it to null, makes
				// its request and takes the value under one lock, so a failed or non-200 request
				// gives that task null.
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
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause()");
		super.onPause();
	}

	@Override
	public void onRefresh() {

	}
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	/**
	 * Back first closes an open side menu. Otherwise it may start an exit interstitial and then
	 * shows the exit dialog; super.onBackPressed is never called, so the activity does not finish
	 * here.
	 */
	public void onBackPressed() {

		if (menu.isMenuShowing()) {
			menu.toggle();
		} else {
			// The exit ad needs ADKeyMainChkOut "Y" and no earned reward; "google_remove" starts
			// with Appodeal, and unknown FullBannerOut values show no ad.
			if (DeveloperKey.ADKeyMainChkOut.equals("Y") && !DeveloperKey.rewardYN.equals("Y")) {
				Log.e("ptv0129","DeveloperKey.FullBannerOut = "+DeveloperKey.FullBannerOut);
				if(DeveloperKey.FullBannerOut.equals("FB")){
					facebook_full();
				}else if(DeveloperKey.FullBannerOut.equals("google")){
					google_full();
				}else if(DeveloperKey.FullBannerOut.equals("appodeal")){
					appodeal_full();
				}else if(DeveloperKey.FullBannerOut.equals("google_remove")){
					appodeal_full();
				}
			}

			// The exit dialog is shown in every non-menu case, with or without an ad.
			DUIDialogFragment dialog = new Application_exit_dialog();
			dialog.show(getFragmentManager(), "datePicker");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

    /**
     * Fetches the notice list and turns the notice text into a link into ItemList.
     */
    private class Notice extends AsyncTask<Void, Void, String> {
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... arg0) {
            synchronized (MainActivity.this) { resultof = null; uploadDataNotice(DeveloperKey.FORM_TARGET_URL_main_Notice); return resultof; }
        }

        @Override
        protected void onPostExecute(String resultof) {
            if (resultof == null) {
                Toast.makeText(getApplication(), "일시적인 오류 입니다. 다시 시도 해 주세요.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    Log.e("resultof", resultof);

                    JSONObject jobject = new JSONObject(resultof);
                    JSONArray jsonArray = jobject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // Only entries with an empty file_01 set a click listener, and each one
                        // replaces the previous listener, so the last such entry decides what a
                        // tap does.
                        if (c.getString("file_01").equals("")) {
                            final String out_url = c.getString("out_url");
                            final String in_url = c.getString("in_url");
                            notice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap acts only for an entry with no out_url and a non-empty
                                    // in_url; other entries set a listener that does nothing.
                                    if (out_url.equals("") && !in_url.equals("")) {
                                        // in_url is expected as "<uid>//<title>", for example
                                        // "123//Drama" gives uid "123" and title "Drama". Without
                                        // a "//" there is no uidAndTitle[1].
                                        String[] uidAndTitle = in_url.split("//");
                                        Intent intent = new Intent(v.getContext(), com.tv.eiho.ptv230320.ItemList.class);
                                        intent.putExtra("uid", uidAndTitle[0]);
                                        intent.putExtra("title", uidAndTitle[1]);
                                        intent.putExtra("searchkeyword", "");
                                        v.getContext().startActivity(intent);
                                    }
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // IngiComunity is started after every notice result, including a failed request or a
            // parse error.
            new IngiComunity().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

	/**
	 * Fetches an ad record; when the data array has several entries, the fields end up holding the
	 * last entry's view_yn, url and file_01.
	 */
	private class MainDownAdCheck extends AsyncTask<Void, Void, String> {
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... arg0) {
			synchronized (MainActivity.this) { resultof = null; uploadDataNotice("http://203.0.113.10/ExampleApp/app/android/json/JsonDataOutput.php?mode=YoAdView&CateKey=diet&uid=2"); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			if (resultof != null) {
				try {
					Log.e("resultof", resultof);

					JSONObject jobject = new JSONObject(resultof);
					JSONArray jsonArray = jobject.getJSONArray("data");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(i);

						MainDownAdCheck_outAll = c.getString("view_yn");
						MainDownurl = c.getString("url");
						MainDownfile_01 = c.getString("file_01");

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class AdCheck extends AsyncTask<Void, Void, String> {
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... arg0) {
			// ANDROID_ID is read on the worker thread before the lock is taken, and stored in
			// reg_id for the request URL.
			reg_id = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

			synchronized (MainActivity.this) { resultof = null; uploadDataNotice(DeveloperKey.FORM_TARGET_URL_noad+ "&reg_id=" + reg_id); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			if (resultof != null) {
				try {
					Log.e("resultof", resultof);

					JSONObject jobject = new JSONObject(resultof);
					JSONArray jsonArray = jobject.getJSONArray("data");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(i);

						// Only the last entry's view_yn survives the loop; an empty array keeps
						// the default "Y".
						AdCheck_outAll = c.getString("view_yn");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads one community headline into the scrolling title; without any response it shows a toast
	 * and closes the activity.
	 */
	private class IngiComunity extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			synchronized (MainActivity.this) { resultof = null; CoInfoData(DeveloperKey.FORM_TARGET_URL_IngiComu); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			if (resultof == null) {
			 
				Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();

			} else {
				try {

					JSONObject c_jsonObj;
					c_jsonObj = new JSONObject(resultof);

					// The fields are written before the listener is attached, and the listener
					// reads them at tap time, so a later run of this task changes where an
					// existing listener leads.
					uid = c_jsonObj.getString("uid");
					subject = c_jsonObj.getString("subject");


					final TextView firstranktitle = (TextView) findViewById(R.id.firstranktitle);
					firstranktitle.setSelected(true);
					// The subject is rendered as HTML, while the extra passed to co_view is the
					// raw subject string.
					firstranktitle.setText(Html.fromHtml(c_jsonObj.getString("subject")));
					Log.e("ptv0129", "커뮤니티 한줄 가져오기=" + c_jsonObj.getString("subject"));
					firstranktitle.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View arg0) {
							Intent intent = new Intent(getApplication(), co_view.class);
							intent.putExtra("uid", uid);
							intent.putExtra("title", subject);
							intent.putExtra("ItemNum", "");
							intent.putExtra("searchkeyword", "");
							intent.putExtra("toption", "headline");
							intent.putExtra("url", DeveloperKey.webview_co_list+"&uid="+uid);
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

	/**
	 * Reports an ad click with the reward time and ad_str; the URL is built on the worker thread,
	 * so ad_str must be set before the task starts.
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
			synchronized (MainActivity.this) { resultof = null; uploadDataNotice(DeveloperKey.FORM_TARGET_URL_reward + "&reg_id=" + DeveloperKey.reg_id + "&rewardTime=" + DeveloperKey.rewardTime + "&ad=" + DeveloperKey.ad_str); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			if (resultof != null) {
				try {
					Log.e("resultof", resultof);

					JSONObject c = new JSONObject(resultof);

					// A non-empty reward_wdate is shown as a long toast and sets rewardYN to "Y",
					// which stops the launch and exit interstitials from then on.
					if (!c.getString("reward_wdate").equals("")) {
						Toast.makeText(MainActivity.this, c.getString("reward_wdate"), Toast.LENGTH_LONG).show();
						DeveloperKey.rewardYN = "Y";
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Movie-list counterpart of initOperation: it reuses the Items constructor with movie keys in
	 * the same sixteen slots, so img_link and torrent_cnt each fill two of them.
	 */
	private class initOperation_M extends AsyncTask<String, Void, String> {
        int page = 0, pageSize = 0;
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;
        ItemAdapter_item_M adapter = adapter_item_M;

        initOperation_M(int page, int pageSize) {
            this.page = page;
            this.pageSize = pageSize;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            synchronized (MainActivity.this) { resultof = null; uploadData(new_url);
            Log.e("ptv0129","new_url= "+new_url);

            return resultof; }
        }

        @Override
        protected void onPostExecute(String resultof) {
            // A later page or tab load has replaced this one's list; its rows belong to no list shown.
            if (list_M.getAdapter() != adapter) return;
            if (resultof == null) {
                Toast.makeText(getApplicationContext(), "일시적인 오류 입니다. 다시 시도 해 주세요", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    Log.e("resultof", resultof);

                    JSONObject jobject = new JSONObject(resultof);
                    JSONArray jsonArray = jobject.getJSONArray("data");

                    gl_num = jobject.getString("num");
                    gl_totalpage = jobject.getString("totalpage");

                    if (frist_chk == "Y") {

                        // Same once-per-tab rule as the list task: the footer is sized from the
                        // tab's first response.
                        Btnfooter(cur_page, Integer.parseInt(gl_totalpage));
                        frist_chk = "N";
                    }
                    if (gl_num != "0") {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            // Key order decides which Items field each value lands in, and
                            // ItemAdapter_item_M reads those fields; changing this order changes
                            // what each row shows.
                            item_M = new Items(
                                    c.getString("uid"),
                                    c.getString("movie_cate"),
                                    c.getString("title"),
                                    c.getString("sub_title"),
                                    c.getString("make_year"),
                                    c.getString("web_link"),
                                    c.getString("img_link"),
                                    c.getString("director"),
                                    c.getString("actor"),
                                    c.getString("user_point"),
                                    c.getString("torrent_cnt"),
                                    c.getString("img_link"),
                                    c.getString("jamak_cnt"),
                                    c.getString("torrent_cnt"),
                                    c.getString("cate_nm"),
                                    c.getString("link_cnt")
                            );

                            arrayItem_M.add(item_M);
                        }
                    }
                    adapter_item_M.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Unlike the regular list task, the spinner is dismissed here on both success and
            // failure, and no menu, notice or ad steps follow a movie load.
            pd.dismiss();
            for (int i = 0; i < noOfBtns; i++) {
                if (i == cur_page - 1) {
                    btns[cur_page - 1].setBackgroundResource(R.drawable.red_btn);
                } else
                    btns[i].setBackgroundResource(R.drawable.black_btn);
            }



        }



        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

	/**
	 * Reports a shown interstitial, identified by ad_str together with reg_id and CateKey; the
	 * parsed reply is not used.
	 */
	private class gugudanadchk extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			synchronized (MainActivity.this) { resultof = null; uploadDataNotice(DeveloperKey.FORM_TARGET_URL_guguadchk+"&msg="+DeveloperKey.ad_str+"&reg_id="+DeveloperKey.reg_id+"&CateKey="+DeveloperKey.catekey); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			// A missing reply also shows the connection toast.
			if (resultof == null) {

				Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// Closes the activity when this report got no answer, even though this task only
				// reports an ad event.
				finish();

			} else {
				try {
					JSONObject c_jsonObj;
					c_jsonObj = new JSONObject(resultof);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Prints the throwable and then each cause in turn into one string; a null argument gives an
	 * empty string.
	 */
	private String getStackTrace(Throwable th) {
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		Throwable cause = th;
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		final String stacktraceAsString = result.toString();
		printWriter.close();
		return stacktraceAsString;
	}
}
