/*
 * Shows one page of items fetched as JSON from a server, with a header title, a footer of page
 * buttons, banner and game buttons, and actions on each row. addDummyData starts a page load: it
 * replaces arrayItem and the adapter, then launches initOperation, whose background step calls
 * uploadData and whose onPostExecute parses the reply, appends rows, builds the footer once and
 * highlights the current page. uploadData, uploadDataNotice and CoInfoData all write their reply
 * into the shared resultof field, so the tasks that use a reply clear it, fill it and read it
 * inside a lock on the activity. Row buttons keep picked items in DeveloperKey's parallel lists
 * and toggle a local SQLite history table, while the header history icon is set by a server call.
 */
package com.tv.eiho.ptv230320;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.facebook.ads.NativeAd;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemList extends AppCompatActivity {
	private Button[] btns;
	private Items item;

	private ItemAdapter_detail adapter_item;
	/**
	 * Kept so that every adapter made by a later addDummyData call gets the same row button
	 * handlers; it is still null during the first load and is set when onCreate registers the
	 * handlers.
	 */
	private ItemAdapter_detail.onButtonClickListener rowCallback;
	/**
	 * Replaced by a fresh list on each page load and filled by initOperation.onPostExecute; list
	 * click positions and row button positions index into it.
	 */
	private ArrayList<Items> arrayItem=new ArrayList<Items>();
	private ListView list;
	private AdView adView;
	private String uid;
	private String Uid = "";
	private String searchkeyword = "";
	private String title;
	private String ItemNum = "";
	private Integer facebookCnt = 0;

	private	String MainDownurl;private String MainDownfile_01;
	private InterstitialAd interstitialAd;
	private NativeAd nativeAd;
	private String toption;
	private int psize= 10;
	/**
	 * One-based page number; uploadData sends it in the request and initOperation.onPostExecute
	 * uses it to pick the highlighted footer button.
	 */
	private int cur_page = 1;
	/**
	 * Footer button count, taken from the server's totalpage on the first parsed reply; while it
	 * is 0 the highlight loop in onPostExecute does nothing.
	 */
	private int noOfBtns;
	private String gl_num;
	private String gl_totalpage;
	/**
	 * Shared reply buffer written by the HTTP helpers; a task that needs the reply sets it to
	 * null, runs a helper and returns it while holding the lock on ItemList.this, so another task
	 * cannot overwrite it in between.
	 */
	private String resultof=null;
	/**
	 * Reset on each row tap and set to "yes" by the pick buttons when the tapped item's uid is
	 * already in DeveloperKey.ArrDamgi_Uid.
	 */
	private String DamgiClick = "no";
	/**
	 * Loading dialog for page loads; it is dismissed in initOperation.onPostExecute, or by the
	 * user cancelling it.
	 */
	private ProgressDialog pd;
	private ProgressDialog progressDialog;
	private int delete_int=0;
	private String sum_uid = "";
	private TextView topf;
	private ImageView noItems;
	private ImageView history_item;
	/**
	 * Opened fresh by the row history button on each tap, against the local person.db database.
	 */
	MySQLiteOpenHelper helper;
	SQLiteDatabase db;
	private String MainDownAdCheck_outAll="Y";
	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	/**
	 * CoInfoData builds both its Content-Type header and its closing delimiter from this value.
	 */
	private static String HTTP_FIELD_BOUNDARY = "==================================";
	/**
	 * Stays "Y" until the footer has been built once, so later page loads reuse the existing page
	 * buttons instead of adding another row of them.
	 */
	private String frist_chk="Y";

	/**
	 * Filled by IngiComunity from the headline reply and read when the headline is tapped.
	 */
	private String co_uid = "";
	private String co_subject = "";

	/**
	 * Shown by the row download button and dismissed by MainDownAdCheck.onPostExecute.
	 */
	private ProgressDialog dialog;
	boolean consent;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ptv0129", "여기는 ItemList.java");

		// The ad SDK is initialised here, before facebook_banner creates an AdView one second
		// later.
		AudienceNetworkAds.initialize(this);

		Intent in = getIntent();
		// The extras are read with getString and later compared with equals; ItemNum and toption
		// may be absent (deep link, notice line) and then read as "", the "not set" value.
		uid = in.getExtras().getString("uid");
		title = in.getExtras().getString("title");
		ItemNum = in.getExtras().getString("ItemNum", "");
		searchkeyword = in.getExtras().getString("searchkeyword");
		toption = in.getExtras().getString("toption", "");

		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);
		setContentView(R.layout.activity_main);

		View view = getSupportActionBar().getCustomView();
		topf = (TextView)view.findViewById(R.id.top_title);
		history_item = (ImageView)view.findViewById(R.id.history_item);

		// Picks the header text: a search shows the count and keyword; otherwise the title is
		// shown through Html.fromHtml so its markup renders, with " ep:" and ItemNum appended when
		// ItemNum is set, e.g. title "Show" with ItemNum "3" gives "Show ep:3".
		if(!searchkeyword.equals("")){
			topf.setText("("+gl_num+"):"+searchkeyword);
		}else if(toption.equals("history")){
			topf.setText(Html.fromHtml(title));
		}else{
			if(ItemNum.equals("")) {
				topf.setText(Html.fromHtml(title));
			}else{
				topf.setText(Html.fromHtml(title+" ep:"+ItemNum));
			}
		}

		// The in-house banner is shown when DeveloperKey.SelfAdChk is "Y"; its image is loaded
		// from SelfAdBImg and a tap opens SelfAdUrl with ACTION_VIEW.
		if(DeveloperKey.SelfAdChk.equals("Y")){
			ImageView banerimg = (ImageView)findViewById(R.id.banerimg);
			banerimg.setVisibility(View.VISIBLE);
			String imageUrl = DeveloperKey.SelfAdBImg;
			ImageLoader il = new ImageLoader(getApplication());
			il.DisplayImage(imageUrl, banerimg);
			banerimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.SelfAdUrl));
					startActivity(intent);
				}
			});
		}

		ImageView drawerbtn = (ImageView) view.findViewById(R.id.drawerbtn);
		drawerbtn.setImageResource(R.drawable.awwor);
		TextView damgi_count = (TextView)view.findViewById(R.id.damgi_count);
		// Count of picked items at creation time; the pick and unpick handlers below rewrite this
		// same TextView after each change.
		damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

		Button damgilist = (Button)view.findViewById(R.id.damgilist);
		ImageView icon_number_round = (ImageView)view.findViewById(R.id.icon_number_round);

		Button searchbtn = (Button)view.findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SearchPopup().show(getFragmentManager(), "datePicker");
			}
		});

		//=========================리스트추가
		cur_page = 1;
		// Must run before the list click listener and adapter_item.setOnButtonClickListener below,
		// because it creates the ListView reference and the adapter they use.
		addDummyData(cur_page);

		// Opens Allplay in "damgi" mode with uid "0" when at least one item is picked, and shows a
		// toast otherwise.
		icon_number_round.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DeveloperKey.ArrDamgi_Uid.size()>0){
					Intent in = new Intent(getApplication() ,
							Allplay.class);
					in.putExtra("uid", "0");
					in.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
					in.putExtra("toption", "damgi");
					startActivity(in);
				}else{
					Toast.makeText(getApplicationContext(),"?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619",Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Same as the round icon, except that it passes this list's uid to Allplay.
		damgilist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DeveloperKey.ArrDamgi_Uid.size()>0){
					Intent in = new Intent(getApplication() ,
							Allplay.class);
					in.putExtra("uid", uid);
					in.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
					in.putExtra("toption", "damgi");
					startActivity(in);
				}else{
					Toast.makeText(getApplicationContext(),"?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619",Toast.LENGTH_SHORT).show();
				}
			}
		});

		ImageView btn_reload = (ImageView)view.findViewById(R.id.reload);
		btn_reload.setVisibility(View.VISIBLE);
		// Reloads by starting a new ItemList with the same extras and finishing this one, so the
		// back stack keeps a single copy.
		btn_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ItemList.this, ItemList.class);
				intent.putExtra("uid",uid);
				intent.putExtra("title",title);
				intent.putExtra("ItemNum",ItemNum);
				intent.putExtra("searchkeyword",searchkeyword);
				intent.putExtra("toption",toption);
				startActivity(intent);
				finish();
			}
		});

		// The header history button appears only for a real list, that is, when uid is not empty.
		if(!uid.equals("")) {
			ImageView btn_history = (ImageView) view.findViewById(R.id.history_item);
			btn_history.setVisibility(View.VISIBLE);
			btn_history.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The server reply, not this tap, decides which icon addhistory finally shows.
					new ItemList.addhistory("add",uid,(ImageView) v.findViewById(R.id.history_item)).execute();
				}
			});
		}

		drawerbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button btn_allplay=(Button)view.findViewById(R.id.item_allplay);
		// Opens Allplay for the whole list; during a search the title is replaced with a search
		// label that carries gl_num and the keyword.
		btn_allplay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent remk_to = new Intent(getApplication(), Allplay.class);
					remk_to.putExtra("uid", uid);
					if(searchkeyword.equals("")){
						remk_to.putExtra("title", title);
					}else{
						remk_to.putExtra("title", "\u5360\ufffd?????????????????????????????????????????????????\u5360\uc3d9\uc619(" + gl_num + "):" + searchkeyword);
					}
					remk_to.putExtra("toption", "allplay");
					remk_to.putExtra("searchkeyword", searchkeyword);
					startActivity(remk_to);
				}
			});

			Button btn_gongyu = (Button)view.findViewById(R.id.gongyu);
		btn_gongyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens NoticeList for the fixed uid "230"; FLAG_ACTIVITY_CLEAR_TOP brings back an
				// existing NoticeList in the task and closes the activities above it.
				Intent remk_to = new Intent(getApplication(), NoticeList.class);
				remk_to.putExtra("uid", "230");
				remk_to.putExtra("title", "?\u5360\uc3d9\uc619\u5360\ufffd????????????????????????????????????????????????");
				remk_to.putExtra("searchkeyword", "");
				remk_to.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(remk_to);
			}
		});




		// listview
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {


				final TextView tv = (TextView) v.findViewById(R.id.item_subject);

				final ImageView damgi = (ImageView)v.findViewById(R.id.damgi);

				final ImageView damgi_on = (ImageView)v.findViewById(R.id.damgi_on);

				DamgiClick = "no";
				// 클릭한 아이템 객체
				final Items items = arrayItem.get(position);
				// 담기 버튼
				damgi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Appends the item's play id, uid, image, name, time and category to six
						// parallel lists, so one index in all six describes one picked item.
						damgi.setVisibility(View.GONE);
						damgi_on.setVisibility(View.VISIBLE);
						for(int i=0;i<DeveloperKey.ArrDamgi_Uid.size();i++){
							if(items.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))){
								DamgiClick="yes";
							}
						}
						DeveloperKey.ArrDamgi_playid.add(items.url);
						DeveloperKey.ArrDamgi_Uid.add(items.uid);
						DeveloperKey.ArrDamgi_img.add(items.file_01);
						DeveloperKey.ArrDamgi_subject.add(items.nm);
						DeveloperKey.ArrDamgi_time.add(items.time);
						DeveloperKey.ArrDamgi_cate.add(items.cate_top_msg);
						View view = getSupportActionBar().getCustomView();
						TextView damgi_count = (TextView)view.findViewById(R.id.damgi_count);
						damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
					}
				});
				// 담기해재 버튼
				damgi_on.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the matching index from all six lists together so they stay
						// aligned, then refreshes the header count.
						damgi.setVisibility(View.VISIBLE);
						damgi_on.setVisibility(View.GONE);
						for(int i=0;i<DeveloperKey.ArrDamgi_Uid.size();i++){
							if(items.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))){
								DamgiClick="yes";
								DeveloperKey.ArrDamgi_playid.remove(i);
								DeveloperKey.ArrDamgi_Uid.remove(i);
								DeveloperKey.ArrDamgi_img.remove(i);
								DeveloperKey.ArrDamgi_subject.remove(i);
								DeveloperKey.ArrDamgi_time.remove(i);
								DeveloperKey.ArrDamgi_cate.remove(i);

							}
						}
						View view = getSupportActionBar().getCustomView();
						TextView damgi_count = (TextView)view.findViewById(R.id.damgi_count);
						damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

					}
				});
			}
		});
		// 다른폴더 열기
		adapter_item.setOnButtonClickListener(rowCallback = new ItemAdapter_detail.onButtonClickListener() {
			@Override
			public void onButton3Click(Items item, View v, int position) {
				//히스토리에 저장하기 버튼

				final ImageView history_item = (ImageView)v.findViewById(R.id.history_item);

				helper =
						new MySQLiteOpenHelper(ItemList.this, "person.db", null, 1);
				db = helper.getWritableDatabase();
				ContentValues values ;
				values = new ContentValues();
				String savedUid = "";
				String strQuery = "select * from item_history where Uid = ?;";
				Cursor cursor = db.rawQuery(strQuery, new String[]{item.uid});
				// Reads the second column of the first matching row; savedUid stays "" when the
				// item has no history row.
				if(cursor.moveToFirst()){
					savedUid = cursor.getString(1);
				}
				cursor.close();
				// A saved item is removed from history and its icon turned off; in the history
				// view its row is also dropped from arrayItem, using position as the list index.
				if(!savedUid.equals("")){
					Toast.makeText(getApplication(),"\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619",Toast.LENGTH_SHORT).show();
					history_item.setImageResource(R.drawable.saveicon_off);
					String sql = "delete from item_history where Uid = ?;";
					db.execSQL(sql, new Object[]{item.uid});
					//자기폴더에서 호출 될 경우
					if(toption.equals("history")){
						arrayItem.remove(position);
						adapter_item.notifyDataSetChanged();
					}
				}else {
					// An unsaved item is inserted with its uid, image, name, time, category and
					// play id, and its icon turned on.
					Toast.makeText(getApplication(),"\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 \u7570\ubdc2\uc619? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619",Toast.LENGTH_SHORT).show();
					history_item.setImageResource(R.drawable.saveicon_on);
					values.put("Uid", item.uid);
					values.put("img", item.file_01);
					values.put("subject", item.nm);
					values.put("time", item.time);
					values.put("cate", item.cate_top_msg);
					values.put("playid", item.url);
					db.insert("item_history", null, values);
				}
			}

			@Override
			public void onButton1Click(Items item, View v, int position) {
				//========================= 마이리스트
				new BskCatePop().show(getFragmentManager(), "datePicker");
			}

			@Override
			public void onButton4Click(Items item, View v, int position) {
				//=========================리스트추가

				if(item.list_uid.equals("0")){
					Toast.makeText(v.getContext(),
							"\u8adb\u2479\ub11a \uf9cd\u317c\ubb36?\u5360\uc3d9\uc619\u8e42\ub310\uc619? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619.", Toast.LENGTH_SHORT).show();
				}else{
					Intent in = new Intent(v.getContext(), ItemList.class);
					in.putExtra("uid", item.list_uid);
					in.putExtra("title",item.bang_nm);
					in.putExtra("ItemNum","");
					in.putExtra("searchkeyword","");
					in.putExtra("toption","");
					startActivity(in);
					// This activity is finished after the jump when it was showing a list with a
					// non-empty uid.
					if(!uid.equals("")){
						finish();
					}
				}



			}

			@Override
			public void onButton2Click(Items item, View v, int position) {
				//다운보내기
				Log.e("torrent","DeveloperKey.uid="+DeveloperKey.uid);
				Log.e("torrent","DeveloperKey.item_nm="+DeveloperKey.item_nm);
				// The progress dialog stays up until MainDownAdCheck.onPostExecute dismisses it.
				dialog = ProgressDialog.show(ItemList.this, "", DeveloperKey.msg_02, true);
				dialog.show();

				Log.e("ptv0129", "여기는 ItemList.java");
				new ItemList.MainDownAdCheck().execute();
			}
		});
		// 1초 후에 배너 광고 표시
		Handler handler = new Handler();
		// The banner is requested 1000 ms after creation; "wad" and "FB" both use facebook_banner,
		// and "appodeal" uses appodeal_banner.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				if(DeveloperKey.Ad_Set_banner.equals("wad")){
					facebook_banner();

				}else if(DeveloperKey.Ad_Set_banner.equals("FB")){
					facebook_banner();
				}else if(DeveloperKey.Ad_Set_banner.equals("appodeal")){
					appodeal_banner();
				}

			}

		}, 1000);

		// Each game button is hidden when its DeveloperKey flag is "N"; its label and target come
		// from DeveloperKey as well.
		Button btn_co = (Button)findViewById(R.id.btn_co);
		if(DeveloperKey.game_btn_yn_03.equals("N")){
			btn_co.setVisibility(View.GONE);
		}
		btn_co.setText(DeveloperKey.game_btn_title_03);
		btn_co.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				Intent remk_to = new Intent(getApplication(), dog.class);
				remk_to.putExtra("playoption", "1");
				startActivity(remk_to);
			}
		});

		Button btn_ru = (Button)findViewById(R.id.btn_ru);
		if(DeveloperKey.game_btn_yn_02.equals("N")){
			btn_ru.setVisibility(View.GONE);
		}
		btn_ru.setText(DeveloperKey.game_btn_title_02);
		btn_ru.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				Log.e("ptv0129", "ItemList 경품룰렛 클릭");
				Intent intent = new Intent(ItemList.this,index.class);
				intent.putExtra("subject", "이벤트 룰렛");
				// The registration id is appended as the reg_id query parameter to the configured
				// game URL.
				intent.putExtra("url", DeveloperKey.game_btn_url_02+"?reg_id="+DeveloperKey.reg_id);
				startActivity(intent);

			}
		});

		Button btn_gugudan = (Button)findViewById(R.id.btn_gugudan);
		if(DeveloperKey.game_btn_yn_01.equals("N")){
			btn_gugudan.setVisibility(View.GONE);
		}
		btn_gugudan.setText(DeveloperKey.game_btn_title_01);
		btn_gugudan.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplication(), index3.class);
				intent.putExtra("subject", "포인트슬롯");
				intent.putExtra("url", DeveloperKey.game_btn_url_01+"?reg_id="+DeveloperKey.reg_id);
				startActivity(intent);
			}
		});



	};

private void appodeal_banner(){

}

	/**
	 * Creates a 50 dp high banner from DeveloperKey.FB_banner, adds it to banner_container and
	 * loads it; a load error calls appodeal_banner.
	 */
	private void facebook_banner(){

		// Instantiate an AdView view
		adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout adContainer= (LinearLayout) findViewById(R.id.banner_container);
		AdListener listener_banner = new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e("ptv0129","(ItemList)  facebook 배너 실패  appodeal_banner() 호출");
				appodeal_banner();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ad loaded callback
				Log.e("ptv0129","(ItemList)  facebook 배너 onAdLoaded");
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.e("ptv0129","(ItemList)  facebook 배너 onAdClicked");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.e("ptv0129", "(ItemList) facebook 배너 onLoggingImpression");
			}



		};

		// Add the ad view to your activity layout
		adContainer.addView(adView);

		// Request an ad
		adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener_banner).build());
	}


	/**
	 * Prints each throwable in the cause chain in turn, outermost first, into one string.
	 */
	private String getStackTrace(final Throwable throwable) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		Throwable cause = throwable;
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		final String stacktrace = sw.toString();
		pw.close();
		return stacktrace;
	}

	/**
	 * Starts a page load: it shows a cancelable loading dialog, replaces the row list and adapter,
	 * attaches rowCallback and runs initOperation on the thread pool executor, so the load is not
	 * queued behind other AsyncTasks on the default serial executor.
	 */
	protected void addDummyData(final int page) {
		Log.e("ptv0129","여기는 ItemList.java addDummyData() 시작");
		pd = ProgressDialog.show(ItemList.this, "", DeveloperKey.msg_01, true,true,new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				pd.dismiss();
			}
		});
		// Because a new adapter replaces the old one, a slower earlier task finds its own adapter
		// no longer current and drops its rows.
		arrayItem = new ArrayList<Items>();
		list = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_detail(this,
				R.layout.listitem_detail, arrayItem);
		adapter_item.setOnButtonClickListener(rowCallback);
		list.setAdapter(adapter_item);
		Log.e("ptv0129", "여기는 ItemList.java  initOperation() 시작 직전");
		new initOperation(page, psize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	//PIXEL 로 바꾸기
	private float convertDpPixel(int dp) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}

	/**
	 * Adds one numbered button per page to btnLay, e.g. a total of 3 gives buttons "1", "2" and
	 * "3"; tapping "2" (j = 1) sets cur_page to 2 and reloads.
	 */
	private void Btnfooter(int h_page,int total_page) {
		noOfBtns = total_page;
		LinearLayout ll = (LinearLayout) findViewById(R.id.btnLay);
		btns = new Button[noOfBtns];

		for (int i = 0; i < noOfBtns; i++) {
			btns[i] = new Button(this);
			btns[i].setBackgroundResource(R.drawable.black_btn);
			btns[i].setTextAppearance(this, R.style.ButtonText);
			btns[i].setText("" + (i + 1));
			btns[i].setTextSize((int)convertDpPixel(DeveloperKey.paging_font));


			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int)convertDpPixel(DeveloperKey.paging_width), (int)convertDpPixel(DeveloperKey.paging_height));

			params.setMargins((int)convertDpPixel(5), (int)convertDpPixel(5), (int)convertDpPixel(0),
					(int)convertDpPixel(4));
			ll.addView(btns[i], params);

			// A final copy of the loop index, so each click handler keeps its own page number.
			final int j = i;

			btns[j].setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					cur_page = 1 + j;
					addDummyData(1 + j);
				}
			});

		}
	}




	private class initOperation extends
			AsyncTask<String, Void, String> {
		int from = 0;
		int to = 0;
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;
		/**
		 * The adapter that was current when this task was created; onPostExecute compares it with
		 * adapter_item to detect a newer load.
		 */
		ItemAdapter_detail adapter = adapter_item;

		public initOperation(int from, int to) {
			this.from = from;
			this.to = to;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.e("ptv0129","여기는 ItemList.java onPreExecute()");
		}

		@Override
		protected String doInBackground(String... params) {
			Log.e("ptv0129","여기는 ItemList.java doInBackground()   " + from);
			// Clearing, filling and returning resultof under one lock ties the returned reply to
			// this task's own request.
			synchronized (ItemList.this) { resultof = null; uploadData(from); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			Log.e("ptv0129","여기는 ItemList.java onPostExecute() ");
			// A later page load has replaced this one's list; its rows belong to no list shown.
			if (adapter != adapter_item) return;

			// resultof is this task's own answer, null when its request failed or was not 200.
			if(resultof==null) {
				Toast.makeText(getApplicationContext(),
						"",Toast.LENGTH_SHORT).show();
			}else {
				try {
					Log.e("ptv0129","여기는 ItemList.java onPostExecute  try ");
					jsonObj = new JSONObject(resultof);
					jsonArray = jsonObj.getJSONArray("data");
					gl_num = jsonObj.getString("num");
					gl_totalpage = jsonObj.getString("totalpage");

					// The footer is built from totalpage on the first parsed reply only.
					if(frist_chk=="Y"){
						Btnfooter(cur_page,Integer.parseInt(gl_totalpage));
						frist_chk="N";
					}




					if (gl_num != "0") {
						Log.e("torrent", "sdfsdf="+jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject c = jsonArray.getJSONObject(i);
							// The header history icon follows msg_01 of each row in turn, so after
							// the loop it matches the last row.
							if(c.getString("msg_01").equals("")){
								history_item.setImageResource(R.drawable.saveicon_off);
							}else{
								history_item.setImageResource(R.drawable.saveicon_on);
							}
							// getString throws JSONException when a key is missing; the catch
							// below then leaves the rows added so far without calling
							// notifyDataSetChanged.
							item = new Items( c.getString("uid"),
									c.getString("list_uid"), c.getString("nm"),
									c.getString("bang_nm"),c.getString("onair"),
									c.getString("cate_uid"), c.getString("cate_nm"),
									c.getString("write_wdate"), c.getString("bsk_nm"), c.getString("bsk_img")
									,c.getString("file_01"),c.getString("wdate")
									,c.getString("wdate_msg"),c.getString("msg_01"),c.getString("msg_02"),c.getString("msg_03"),c.getString("msg_04")
									,c.getString("bsk_uid"), c.getString("link_cnt"), c.getString("torrent_cnt"));
							arrayItem.add(item);
						}
					}
					// 어댑터 객체에 목록 갱신
					adapter_item.notifyDataSetChanged();

					// A search header is rewritten here because gl_num is known only after the
					// reply is parsed.
					if(!searchkeyword.equals("")){
						topf.setText(Html.fromHtml(title+"("+gl_num+"):"+searchkeyword));
					}


				} catch (JSONException e1) {
					Log.e("ptv0129","여기는 ItemList.java onPostExecute  catch (JSONException e1) ");
					e1.printStackTrace();
				}

			}
			// Reached after success, an empty reply and a JSON error alike, so the loading dialog
			// closes in each of those cases.
			pd.dismiss();

			// Marks the current page in red and the others in black, e.g. cur_page 2 with 3
			// buttons makes index 1 red and indexes 0 and 2 black.
			for (int i = 0; i < noOfBtns; i++) {
				if (i == cur_page - 1) {
					btns[cur_page - 1].setBackgroundResource(R.drawable.red_btn);
				} else {
					btns[i].setBackgroundResource(R.drawable.black_btn);
				}
			}



		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	private void uploadData(int page) {
		Log.e("ptv0129","여기는 ItemList.java  uploadData()  시작");
		try {
			// The page sent is read from cur_page, which callers set before starting a load; uid
			// and the keyword are URL-encoded, and the page size sent is 20.
			URL connectUrl = new URL(DeveloperKey.FORM_TARGET_URL_ItemList
					+ "&reg_id="+DeveloperKey.reg_id+"&pagesize=20&page=" + cur_page
					+ "&list_uid=" + URLEncoder.encode(uid,"UTF-8")
					+ "&s_word=" + URLEncoder.encode(searchkeyword,"UTF-8"));
			Log.e("torrent",DeveloperKey.FORM_TARGET_URL_ItemList
					+ "&page=" + cur_page
					+ "&list_uid=" + URLEncoder.encode(uid,"UTF-8")
					+ "&s_word=" + URLEncoder.encode(searchkeyword,"UTF-8"));
			Log.e("ptv0129","여기는 ItemList.java  uploadData()  시작  1");
			// open connection
			HttpURLConnection conn = (HttpURLConnection) connectUrl
					.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary===================================");

			// write data
			DataOutputStream dos = new DataOutputStream(
					conn.getOutputStream());

			dos.writeBytes("--==================================--\r\n");
			dos.writeBytes("\r\n");
			Log.e("ptv0129","여기는 ItemList.java  uploadData()  시작  2");

			// getResponseCode sends the request and waits for the status line.
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;
				// Copies the body in 1024-byte chunks until read returns -1 at end of stream.
				while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
					baos.write(byteBuffer, 0, nLength);
				}
				byteData = baos.toByteArray();
				baos.close();
				is.close();
				Log.e("LOG2", new String(byteData));
				// Decoded with the platform default charset, which is UTF-8 on Android.
				resultof = new String(byteData);

			} else {
				// A status other than 200 leaves resultof untouched, so a caller that cleared it
				// first gets null.
				Log.e("LOG",
						String.format(
								"Received the response code %d from the URL %s",
								responseCode, connectUrl));
			}
			Log.e("ptv0129","여기는 ItemList.java  uploadData()  시작  3");

		} catch (MalformedURLException e) {
			Log.e("ptv0129","여기는 ItemList.java  uploadData()  error_MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {

			Log.e("ptv0129","여기는 ItemList.java  uploadData()  error_IOException");
			e.printStackTrace();

		}

	}

	public void aed_callback(){
		finish();
	}

	public void aed2_callback(){

	}


	/**
	 * Posts to geturl exactly as given and stores a 200 reply body in resultof, like uploadData.
	 */
	private void uploadDataNotice(String geturl) {

		try {
			URL connectUrl = new URL(geturl);


			// open connection
			HttpURLConnection conn = (HttpURLConnection) connectUrl
					.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary===================================");

			// write data
			DataOutputStream dos = new DataOutputStream(
					conn.getOutputStream());

			dos.writeBytes("--==================================--\r\n");
			dos.writeBytes("\r\n");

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
				Log.e("LOG2", new String(byteData));
				resultof = new String(byteData);

			} else {
				Log.e("LOG",
						String.format(
								"Received the response code %d from the URL %s",
								responseCode, connectUrl));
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
	 * Sends the item uid and the given oo value to the history URL; the oo value in the server's
	 * JSON reply picks the toast and the icon.
	 */
	private class addhistory extends AsyncTask<Void, Void, String> {
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;

		String oo = "";
		String itemUid = "";
		ImageView history_item;

		addhistory(String oo, String itemUid,ImageView history_item) {
			this.oo = oo;
			this.itemUid = itemUid;
			this.history_item = history_item;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.e("ptv0129","여기는 ItemList.java  addhistory onPreExecute");
		}

		@Override
		protected String doInBackground(Void... arg0) {
			Log.e("ptv0129","여기는 ItemList.java  addhistory doInBackground");
			// The query starts with "?" here because FORM_TARGET_URL_addhistory is used without a
			// query string of its own.
			synchronized (ItemList.this) { resultof = null; uploadDataNotice(DeveloperKey.FORM_TARGET_URL_addhistory + "?oo="+oo
					+ "&itemUid="+itemUid+"&reg_id="+ DeveloperKey.reg_id); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			// A failed request changes nothing on screen.
			if (resultof == null) return;
			try {
				jsonObj = new JSONObject(resultof);
				if(jsonObj.getString("oo").equals("add")){
					Toast.makeText(getApplication(), DeveloperKey.msg_19, Toast.LENGTH_SHORT).show();
					history_item.setImageResource(R.drawable.saveicon_on);
				}else{
					Toast.makeText(getApplication(), DeveloperKey.msg_18, Toast.LENGTH_SHORT).show();
					history_item.setImageResource(R.drawable.saveicon_off);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	private class sendingpost extends AsyncTask<Void, Void, Void> {
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs uploadData under the same lock as the other tasks and discards its reply.
			synchronized (ItemList.this) { uploadData(0); }
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}

	}




	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

		savedInstanceState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");

		super.onSaveInstanceState(savedInstanceState);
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

	@Override
	public void onBackPressed(){
			finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Loads the one-line community headline. If its request gets no answer, it shows a toast and closes
	 * this activity.
	 */
	private class IngiComunity extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			synchronized (ItemList.this) { resultof = null; CoInfoData(DeveloperKey.FORM_TARGET_URL_IngiComu); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			if (resultof == null) {
				Toast toast = Toast.makeText(getApplication(),
						"인터넷 연결을 확인해 주세요.",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
			} else {
				try {
					JSONObject jsonObj = new JSONObject(resultof);
					co_uid = jsonObj.getString("uid");
					co_subject = jsonObj.getString("subject");

					TextView firstranktitle;
					// The selected state lets a TextView set to marquee ellipsizing scroll its
					// text.
					firstranktitle=(TextView)findViewById(R.id.firstranktitle);
					firstranktitle.setSelected(true);
					firstranktitle.setText(Html.fromHtml(jsonObj.getString("subject")));
					Log.e("ptv0129", "커뮤니티 한줄 가져오기="+ jsonObj.getString("subject"));

					firstranktitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the headline in co_view with toption "headline" and a web URL
							// built from webview_co_list plus the headline uid.
							Intent remk_to = new Intent(getApplication(), co_view.class);
							remk_to.putExtra("uid", co_uid);
							remk_to.putExtra("title", co_subject);
							remk_to.putExtra("ItemNum", "");
							remk_to.putExtra("searchkeyword", "");
							remk_to.putExtra("toption", "headline");
							remk_to.putExtra("url", DeveloperKey.webview_co_list+"&uid="+co_uid);
							startActivity(remk_to);
						}
					});



				} catch (JSONException e) {
					Log.e("ptv0129", "커뮤니티 한줄 가져오기= 실패"+ e.toString());
					e.printStackTrace();
				}

			}

		}
	}


	private class MainDownAdCheck extends AsyncTask<Void, Void, Void> {
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.e("ptv0129","여기는 ItemList.java MainDownAdCheck onPreExecute()");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			Log.e("ptv0129","여기는 ItemList.java MainDownAdCheck doInBackground()");
			// Requests the category URL for DeveloperKey.uid with a page size of 50; the reply is
			// not read afterwards.
			synchronized (ItemList.this) { uploadDataNotice(DeveloperKey.FORM_TARGET_URL_cate_pop
					+ DeveloperKey.uid+"&pagesize=50"); }
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			Log.e("torrent","?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619\uf9e1\u247a\ubefc\u5360\ufffd???????????????????????????????????????????????3?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619");
			// Closes the dialog opened by the row download button, whether or not the request
			// succeeded.
			dialog.dismiss();

		}
	}

	class UncaughtExceptionHandlerApplication implements java.lang.Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread thread, Throwable e) {
			Log.e("torrent","ItemList  ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619\u8adb\uc496\uae6e");
			// Restarts IntroActivity with FLAG_ACTIVITY_CLEAR_TOP on an uncaught exception.
			Intent intent = new Intent(getApplication(),IntroActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Appends "&reg_id=" directly, so geturl must already contain a query string.
	 */
	private void CoInfoData(String geturl){
		try {
			Log.e("ptv0129",geturl+ "&reg_id="
					+ DeveloperKey.reg_id);
			// Sends a GET request with a multipart header and stores a 200 reply body in resultof.
			URL connectUrl = new URL(geturl+ "&reg_id="
					+ DeveloperKey.reg_id);
			// open connection
			HttpURLConnection conn = (HttpURLConnection) connectUrl
					.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary="
							+ HTTP_FIELD_BOUNDARY);

			// write data
			DataOutputStream dos = new DataOutputStream(
					conn.getOutputStream());

			// The body is only a closing delimiter, "--" plus the boundary plus "--", followed by
			// an empty line.
			dos.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
			dos.writeBytes("\r\n");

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
				Log.e("LOG2", new String(byteData));
				resultof = new String(byteData);
			} else {
				Log.e("LOG",
						String.format(
								"Received the response code %d from the URL %s",
								responseCode, connectUrl));
			}

		} catch (MalformedURLException e) {
			Log.e("erroe_upload", "error_MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("erroe_upload", "error_IOException");
			e.printStackTrace();
		}
	}

}
