/*
 * Shows a paged list of items fetched from a server, or in history mode the items saved locally,
 * and wires the action bar, game buttons, banner ads and per-row save toggles around it. onCreate
 * reads the launching extras, binds arrayItem to the adapter and calls addDummyData for page 1.
 * addDummyData starts an initOperation task, whose background step calls uploadData to build the
 * request URL from cur_page and the extras. onPostExecute parses the JSON into Items, builds the
 * page buttons once through Btnfooter and highlights the current page. Every network task clears
 * and reads the shared resultof field while holding a lock on the activity, and saved items live
 * in the item_history table of person.db.
 */
package com.tv.eiho.ptv230320;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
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
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BangList extends AppCompatActivity {
	/**
	 * Holds the writable database opened most recently; both the save toggle and a history load
	 * open a new helper and replace this handle.
	 */
	SQLiteDatabase db;
	/**
	 * Backs the adapter as the very same list instance; each page load clears it and onPostExecute
	 * refills it, so it only ever holds the current page.
	 */
	private ArrayList<Items>		arrayItem;
	private ItemAdapter_item   adapter_item;
	private static final String TAG = "GCM";
	private ProgressDialog pd;
	private  ListView list;

	private AdView adView;

	private String title,toption;
	private Button close;
	private Items item;
	private LinearLayout      mBannerParentLayout;
	private ProgressDialog progressDialog;
	private Button[] btns;
	/**
	 * Number of page buttons built by Btnfooter; it stays 0 until the first parsed response, so
	 * the highlight loop in onPostExecute does nothing before then.
	 */
	private int noOfBtns;
	/**
	 * gl_num and gl_totalpage are the total count and page count strings from the last parsed
	 * response; they stay null until the first page arrives.
	 */
	private String gl_num,gl_totalpage,bsk_uid,cate,cate_uid;
	private NativeAd nativeAd;
	MySQLiteOpenHelper helper;
	private LinearLayout adWrapper = null;
	/**
	 * Comma-joined Uids from item_history, rebuilt from empty by uploadData before each history
	 * request.
	 */
	private String sum_uid  = "";
	boolean consent;
	private ImageView notice_img;
	private TextView notice;
	private TextView topf;
	private Integer facebookCnt = 0;
	
	private int psize = 10;   //한페이지당 게시물 디폴트10
	/**
	 * Page the next request asks for; a page button sets it before reloading, uploadData reads it
	 * to build the URL, and onPostExecute highlights button cur_page-1.
	 */
	private int cur_page = 1; //Cur_Page 전역변수 카테고리 및 한페이지당 게시물이 셋팅될때 사용.
	private String AdCheck_outAll = "Y",MainDownAdCheck_outAll = "Y" ; //앱에서 광고를 송출할것인지 하지 않을것인지 컨트롤 하기 위함
	/**
	 * Single response slot shared by every network task; each task clears it, runs its request and
	 * returns it without releasing the lock on BangList.this, so the value it returns came from
	 * its own call.
	 */
	private String resultof = null; //통신 리스폰스값 받는 변수.
	private String searchkeyword ="";
	private String ItemNum	= "";
	/**
	 * Stays "Y" until the first parsed response has built the page buttons, then becomes "N" so
	 * later pages do not add a second row of buttons.
	 */
	private String	 frist_chk 	= "Y";
	private String MainDownurl,MainDownfile_01;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.horizon_enter, R.anim.none);
		Intent intent 	= getIntent();
		// All six extras are read without defaults; searchkeyword, toption and cate_uid are later
		// compared with equals, so launching without them throws NullPointerException.
		cate_uid 		= intent.getExtras().getString("cate_uid");
		title	 		= intent.getExtras().getString("title");
		searchkeyword	= intent.getExtras().getString("searchkeyword");
		toption	 		= intent.getExtras().getString("toption");
		bsk_uid			= intent.getExtras().getString("bsk_uid");
		cate			= intent.getExtras().getString("cate");
		// Required initialization logic here!
		AudienceNetworkAds.initialize(BangList.this);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);

		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.activity_main);  
		cur_page = 1;
	
		//자체광고 사용시 배너광고 영역
		if(DeveloperKey.SelfAdChk.equals("Y")){
			ImageView  SelfBanner = (ImageView )findViewById(R.id.banerimg);
			SelfBanner.setVisibility(View.VISIBLE);
			String imageUrl = DeveloperKey.SelfAdBImg;
			ImageLoader mImageLoader = new ImageLoader(BangList.this.getApplication());
			mImageLoader.DisplayImage(imageUrl, SelfBanner);
			SelfBanner.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent =new Intent(Intent.ACTION_VIEW,  Uri.parse(DeveloperKey.SelfAdUrl));
					startActivity(intent);
				}
				
			});
		}else{
			 View adMobView = findViewById(R.id.adMobView);
			  if(DeveloperKey.ADKeyAdSize.equals("BANNER")) {}
		}
		//자체광고 사용시 배너광고 영역
		arrayItem      			= new ArrayList<Items>();
		list = (ListView) findViewById(R.id.mListView);
		// The adapter keeps a reference to arrayItem, so the rows added in onPostExecute show once
		// notifyDataSetChanged runs; addDummyData(1) then starts the first load.
		adapter_item = new ItemAdapter_item(this,R.layout.listitem_item,arrayItem);
		list.setAdapter(adapter_item);
		addDummyData(cur_page);
		//각메뉴별 상단타이틀 표출하기
		View v 			= getSupportActionBar().getCustomView();
		TextView damgi_count 	= (TextView) v.findViewById(R.id.damgi_count);
		// The badge shows how many entries DeveloperKey.ArrDamgi_Uid currently holds, read once at
		// creation.
		damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		topf 			= (TextView) v.findViewById(R.id.top_title);
		//검색결과가 ture일때
		if(!searchkeyword.equals("") ) {
			topf.setText("("+gl_num+")"+":"+searchkeyword);
		// 검색결과가 true가 아닐경우
		}else {
			// Without a keyword, history mode and the categories "10", "11", "12" and "26" show a
			// logo image and hide the text title; any other category shows the title rendered as
			// HTML.
			if(toption.equals("history") ) {
					((ImageView) v.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
					((ImageView) v.findViewById(R.id.logo)).setImageResource(R.drawable.title_fa);
					topf.setVisibility(View.GONE);
			}else if(ItemNum.equals("")){
					if(cate_uid.equals("10")) {
						((ImageView) v.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
						((ImageView) v.findViewById(R.id.logo)).setImageResource(R.drawable.title_drama);
						topf.setVisibility(View.GONE);
					}else if(cate_uid.equals("11")) {
						((ImageView) v.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
						((ImageView) v.findViewById(R.id.logo)).setImageResource(R.drawable.title_si);
						topf.setVisibility(View.GONE);
					}else if(cate_uid.equals("12")) {
						((ImageView) v.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
						((ImageView) v.findViewById(R.id.logo)).setImageResource(R.drawable.title_enter);
						topf.setVisibility(View.GONE);
					}else if(cate_uid.equals("26")) {
						((ImageView) v.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
						((ImageView) v.findViewById(R.id.logo)).setImageResource(R.drawable.title_ingi);
						topf.setVisibility(View.GONE);
					}else {
						topf.setText(Html.fromHtml(title));
					}
			 }else {
				 topf.setText(Html.fromHtml(title+" ep:"+ItemNum));
			 }
			 ((ImageView) v.findViewById(R.id.logo)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish(); 
						overridePendingTransition(R.anim.none, R.anim.horizon_exit);
					}
			 });
		}
		 Button damgilist 	= (Button) v.findViewById(R.id.damgilist);
		 ((ImageView) v.findViewById(R.id.icon_number_round)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(DeveloperKey.ArrDamgi_Uid.size() > 0) {
								Intent intent = new Intent(getApplication(), Allplay.class);
								intent.putExtra("uid", "0");
								intent.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619"+"("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
								intent.putExtra("toption","damgi");
								intent.putExtra("searchkeyword","");
								startActivity(intent);
					} else {
								Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
					}
				}
		 }); 
			 damgilist.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(DeveloperKey.ArrDamgi_Uid.size() > 0) {
							Intent intent = new Intent(getApplication(), Allplay.class);
							intent.putExtra("uid", "0");
							intent.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619"+"("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
							intent.putExtra("toption","damgi");
							intent.putExtra("searchkeyword","");
							startActivity(intent);
						} else {
							Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
						}
					}
			 });
		 ((ImageView) v.findViewById(R.id.drawerbtn)).setImageResource(R.drawable.awwor);
		 ((ImageView) v.findViewById(R.id.drawerbtn)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
		 });
		 ((ImageView) v.findViewById(R.id.reload)).setVisibility(View.VISIBLE);
		 ((ImageView) v.findViewById(R.id.reload)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//새로고침 버튼 누를시 현재 액티비티 초기화 하고 새로고침 버튼
						Log.e("torrent", "?\u5360\uc3d9\uc619\u6fe1\uc493\ud02c\u5360\ufffd?????????????????????????????????????????????");
						Intent intent = new Intent(BangList.this, BangList.class); 
						intent.putExtra("cate_uid", cate_uid);
						intent.putExtra("title", title);
						intent.putExtra("bsk_uid", bsk_uid);
						intent.putExtra("cate", cate);
						intent.putExtra("searchkeyword", searchkeyword);
						intent.putExtra("toption", toption); 
						startActivity(intent);
						BangList.this.finish();  
				}
		 });
		 
		 Button gong = (Button) v.findViewById(R.id.gongyu);
		 gong.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens NoticeList with the fixed uid "230"; FLAG_ACTIVITY_CLEAR_TOP reuses an
					// existing NoticeList in the task and drops the screens above it.
					Intent intent = new Intent(getApplication(), NoticeList.class);
					intent.putExtra("uid", "230");
					intent.putExtra("title", "?\u5360\uc3d9\uc619\u5360\ufffd?????????????????????????????????????????????");
					intent.putExtra("searchkeyword", "");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});

		 Button searchbtn 	= (Button) v.findViewById(R.id.searchbtn);
		 searchbtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							SearchPopup  searchPopup = new SearchPopup(); // 어떤 액션을 할지 팝업 다이얼로그 클래스
							searchPopup.show(getFragmentManager(), "datePicker");
						}
		 });
		 //경품 룰렛 실행
		 Button button = (Button) findViewById(R.id.btn_ru);
		 // A button whose yn flag is "N" is hidden but still gets its label and listener; its URL
		 // gets "?reg_id=" appended, so the configured base URL must not already carry a query
		 // string.
		 if(DeveloperKey.game_btn_yn_02.equals("N") ){
			 button.setVisibility(View.GONE);
		 }
		 button.setText(DeveloperKey.game_btn_title_02);
		 button.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 Log.e("ptv0129", "BangList 경품룰렛 클릭");
				 Intent intent = new Intent(BangList.this, index.class);
				 intent.putExtra("subject","이벤트 룰렛");
				 intent.putExtra("url", DeveloperKey.game_btn_url_02+"?reg_id="+DeveloperKey.reg_id);
				 BangList.this.startActivity(intent);
			 }
		 });
		  button = (Button) findViewById(R.id.btn_gugudan);
		 if(DeveloperKey.game_btn_yn_01.equals("N") ){
			 button.setVisibility(View.GONE);
		 }
		 button.setText(DeveloperKey.game_btn_title_01);
		 button.setOnClickListener(new View.OnClickListener()
		 {
			 @Override
			 public void onClick(View v)
			 {
				 Intent intent = new Intent(getApplication(), index3.class);
				 intent.putExtra("subject", "포인트슬롯");
				 intent.putExtra("url", DeveloperKey.game_btn_url_01+"?reg_id="+DeveloperKey.reg_id);
				 startActivity(intent);
			 }
		 });
/*보관하기*/		 
		adapter_item.setOnButtonClickListener(new ItemAdapter_item.onButtonClickListener() {	
			@Override
			public void onButton1Click(Items item, View v,int position) {
			}
			@Override
			public void onButton2Click(Items item, View v,int position) {
						BskCatePop BskDialog = new BskCatePop();
						BskDialog.show(getFragmentManager(), "datePicker");	
			}
			@Override
			public void onButton3Click(Items items, View v,int position) {
						ImageView history_item = (ImageView) v.findViewById(R.id.history_item);
						// Each tap opens a new helper and writable database, and the row is looked
						// up by Uid with a bound parameter.
						helper 			= new MySQLiteOpenHelper(BangList.this, "person.db", null, 1);
						db 				= helper.getWritableDatabase();
						ContentValues values = new ContentValues();
						String select_sql = "select * from item_history where Uid = ?;";
						Cursor c = db.rawQuery(select_sql, new String[] { String.valueOf(items.uid) }); 
						String savedUid = "";
					          // Column 1 of the first matching row is taken as the saved Uid; an
					          // empty result leaves savedUid empty, which counts as not saved.
					          if (c.moveToFirst()) {     
				              savedUid = c.getString(1);
					          }
					          c.close();
					          if(!savedUid.equals("")) {
										Toast.makeText(getApplication(), "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
										history_item.setImageResource(R.drawable.saveicon_off);
										String delet_sql = "delete from item_history where Uid = ?;";
										db.execSQL(delet_sql, new Object[] { items.uid });
										// In history mode the list shows only saved items, so
										// unsaving also removes the row at position at once;
										// position must still index arrayItem.
										if(toption.equals("history")) {
											arrayItem.remove(position);
											adapter_item.notifyDataSetChanged();
										}
					          }else {
									Log.e("torrent", "\u5360\ufffd?????????????????????????????????????????????="+items.uid);
									Toast.makeText(getApplication(), "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 \u7570\ubdc2\uc619? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
									history_item.setImageResource(R.drawable.saveicon_on);
									// A new save stores the Uid, image, name, time, category
									// message and URL of the item, which are the columns later
									// read back by uploadData.
									values.put("Uid", items.uid);
									values.put("img", items.file_01);
									values.put("subject", items.nm);
									values.put("time", items.time);
									values.put("cate", items.cate_top_msg);
									values.put("playid",items.url);
									db.insert("item_history", null, values);
						}
			}
			@Override
			public void onButton4Click(Items item, View v, int position) {
			}
		});
/*보관하기*/ 
	   
/*딥링크*/
		Uri data = getIntent().getData(); 
        if( data != null) {  
	        String uid = data.getQueryParameter("uid"); 
	        String nm = data.getQueryParameter("nm");
	        if( uid != null ) {
				intent = new Intent(getApplication(), ItemList.class);
				intent.putExtra("uid", uid);
				intent.putExtra("title", nm);
				intent.putExtra("searchkeyword", "");
				startActivity(intent);
	        } 
    	}
		/*딥링크*/
        //자체광고 사용시 배너광고 영역
		  Handler handler = new Handler();
		  // Two seconds after creation the banner network is picked from Ad_Set_banner: "FB" and
		  // "mint" call facebook_banner, "wad" and "appodeal" call appodeal_banner, and any other
		  // value requests no banner.
		  handler.postDelayed(new Runnable(){
							@Override
							public void run(){
								if (DeveloperKey.Ad_Set_banner.equals("wad") ) {
									appodeal_banner();
								} else if (DeveloperKey.Ad_Set_banner.equals("FB") ) {
									facebook_banner();
								} else if (DeveloperKey.Ad_Set_banner.equals("appodeal")) {
									appodeal_banner();
								} else if (DeveloperKey.Ad_Set_banner.equals("mint") ) {
									facebook_banner();
								}
							}
		  },2000); 

		 // The third game button opens dog with playoption "1" and is hidden when game_btn_yn_03
		 // is "N".
		 button = (Button) findViewById(R.id.btn_co);
		 if(DeveloperKey.game_btn_yn_03.equals("N") ){
			 button.setVisibility(View.GONE);
		 }
		 button.setText(DeveloperKey.game_btn_title_03);
		 button.setOnClickListener(new View.OnClickListener(){
			 @Override
			 public void onClick(View v){
				 Intent intent = new Intent(getApplication(), dog.class);
				 intent.putExtra("playoption","1");
				 startActivity(intent);
			 }
		 }); 

	}
	private InterstitialAd interstitialAd;
		/**
		 * uid and subject are filled from the headline response and read only when the headline is
		 * tapped, so the latest response decides where the tap goes.
		 */
		private String uid = "";
		private String subject = "";
	
	  private void initAds(){}
	  public void displayInterstitail(){}
	  /**
	   * Fetches one headline from FORM_TARGET_URL_IngiComu through CoInfoData, shows its subject
	   * in firstranktitle, and opens co_view with that uid when the headline is tapped.
	   */
	  private class IngiComunity extends AsyncTask<Void, Void, String> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute(); 
			}

			@Override
			protected String doInBackground(Void... params) {
				synchronized (BangList.this) { resultof = null; CoInfoData(DeveloperKey.FORM_TARGET_URL_IngiComu); return resultof; }
			}
			 
			@Override
			protected void onPostExecute(String resultof) {
				// A null result means a non-200 reply or an IO failure in CoInfoData; the screen
				// then shows a centred toast and closes itself.
				if (resultof == null) {
					Toast toast = Toast.makeText(BangList.this.getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
				} else {
					try {
						JSONObject json = new JSONObject(resultof);
						uid 		= json.getString("uid");
						subject 	= json.getString("subject");
						TextView firstranktitle = (TextView) findViewById(R.id.firstranktitle);
						// Selecting the view is what lets a marquee-ellipsized TextView scroll its
						// text.
						firstranktitle.setSelected(true);
						// A missing uid or subject key throws JSONException before this point, so
						// the headline and its listener stay unset.
						firstranktitle.setText(Html.fromHtml(json.getString("subject")));
						Log.e("ptv0129", "커뮤니티 한줄 가져오기="+json.getString("subject"));
						firstranktitle.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getApplication(), co_view.class);
								intent.putExtra("uid", uid);
								intent.putExtra("title", subject);
								intent.putExtra("ItemNum", "");
								intent.putExtra("searchkeyword", "");
								intent.putExtra("toption","headline");
								intent.putExtra("url", DeveloperKey.webview_co_list+"&uid="+uid);
								startActivity(intent);
							}
						});
					} catch (JSONException e) {
						Log.e("ptv0129", "커뮤니티 한줄 가져오기= 실패"+e.toString());
						e.printStackTrace();
					}
				}
			}
		}	 
	  private void facebook_banner(){
			// Each call builds a new 50dp-high Audience Network banner for the FB_banner placement
			// and adds it to banner_container before loading it.
			adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);
			LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
			AdListener adListener = new AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
					// Ad error callback
					Log.e("ptv0129", "(BangList) facebook 배너 실패 "+" appodeal_banner() 호출");
					appodeal_banner();
				}

				@Override
				public void onAdLoaded(Ad ad) {
					Log.e("ptv0129", "(BangList) facebook 배너 onAdLoaded");
					// Ad loaded callback
				}

				@Override
				public void onAdClicked(Ad ad) {
					Log.e("ptv0129", "(BangList) facebook 배너 onAdClicked");
					// Ad clicked callback
				}

				@Override
				public void onLoggingImpression(Ad ad) {
					// Ad impression logged callback
					Log.e("ptv0129", "(BangList) facebook 배너 onLoggingImpression");
					  if(DeveloperKey.Ad_Set_banner.equals("mint")) {
					}
				}
			};
			adContainer.addView(adView);
			AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
			adView.loadAd(loadAdConfig);
	  }
		private void appodeal_banner(){

		}
	    
/*페이징UI*/
		private float convertDpPixel(int dp) {
			return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
					BangList.this.getResources().getDisplayMetrics());
		}
		/**
		 * Builds one button per page in btnLay, labelled 1 to total_page; e.g. total_page 3 gives
		 * "1", "2" and "3", and tapping "2" sets cur_page to 2 and loads page 2. A total of 0
		 * builds no buttons, and a negative total throws NegativeArraySizeException when the array
		 * is created.
		 */
		private void Btnfooter(int h_page,int total_page) {
			noOfBtns 			= total_page;
			LinearLayout llyt 	= (LinearLayout) findViewById(R.id.btnLay);
		    btns = new Button[noOfBtns];
			for (int i = 0; i < noOfBtns; i++) {
				// Each listener captures its own final copy of the loop index, so every button
				// loads its own page.
				final int index = i;
				btns[index] 		= new Button(this);
				btns[index].setBackgroundResource(R.drawable.black_btn);
				btns[index].setTextAppearance(this, R.style.ButtonText);
				btns[index].setText(""+(index+1));
				btns[index].setTextSize((int)convertDpPixel(DeveloperKey.paging_font));
				LinearLayout.LayoutParams llpm	=	new LinearLayout.LayoutParams((int)convertDpPixel(DeveloperKey.paging_width), (int)convertDpPixel(DeveloperKey.paging_height));
				// Each button gets 5 dp on the left and top, nothing on the right and 4 dp below,
				// all converted to pixels.
				llpm.setMargins((int)convertDpPixel(5), (int)convertDpPixel(5), (int)convertDpPixel(0), (int)convertDpPixel(4));
				llyt.addView(btns[index],llpm);
				btns[index].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) { 
						cur_page = index+1;
						addDummyData(index+1); 
					}
				});
			}
		}
		/*페이징UI*/
		protected void addDummyData(final int page) {
			// Cancelling the dialog only dismisses it; the started task still runs and fills the
			// list.
			pd = ProgressDialog.show(this, "", DeveloperKey.msg_01, true, true,
					new  DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							pd.dismiss();
						}
					});
				// Clearing before the request starts empties the list at once, so rows from the
				// previous page never mix with the new ones.
				arrayItem.clear();
				list = (ListView) findViewById(R.id.mListView);
				list.setAdapter(adapter_item);
				 (task = new initOperation(page,psize)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		/**
		 * Set to the newest task in addDummyData; onPostExecute compares against it, so only the
		 * newest load writes the list, titles and buttons.
		 */
		private initOperation task; // the latest page load
		/**
		 * Loads one page; it runs on the thread pool, so several loads can be in flight, but the
		 * lock on BangList.this runs their requests one at a time.
		 */
		private class initOperation extends AsyncTask<String, Void, String> {
			int from = 0, to = 0; 
			JSONObject jsonObj = null;
			JSONArray jsonArray = null;
			initOperation(int from, int to) {
				this.from = from; 
				this.to = to;
			}			 
			protected String doInBackground(String... params) {
				synchronized (BangList.this) { resultof = null; uploadData(from); return resultof; }
			} 
			@Override
			protected void onPreExecute() {
			}
			@Override
			protected void onPostExecute(String resultof) {
				if (task != this) return; // a later page load took over the list
				// A null result means the request failed or returned a non-200 code; the toast is
				// shown and the dialog and button colours below are still updated.
				if (resultof == null) {
					Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619\u5360\ufffd????????????????????????????????????????????? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619. ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619 \u4e8c\uc1f1\uaf6d?\u5360\uc3d9\uc619.", Toast.LENGTH_SHORT).show();
				} else {
					try {
						Log.e("resultof", resultof);
						JSONObject json 		= new JSONObject(resultof);
						JSONArray jArray 		= json.getJSONArray("data");
						gl_num 					= json.getString("num");
						// totalpage must parse as an int when the buttons are first built; a
						// non-numeric value throws NumberFormatException, which the JSONException
						// handler does not catch.
						gl_totalpage 			= json.getString("totalpage");
						if (frist_chk == "Y") {
							Btnfooter(cur_page,Integer.parseInt(gl_totalpage));
							frist_chk = "N";
						}
						// A count of "0" skips the data array, leaving the list empty, but the
						// adapter and title are still refreshed.
						if( !gl_num.equals("0")) {
							 for (int i = 0; i < jArray.length(); i++) {
								 JSONObject json_data	 	= jArray.getJSONObject(i);
								 // Every entry must carry all sixteen keys; a missing key throws
								 // JSONException, which stops the loop and skips the title update,
								 // while rows already added stay in the list.
								 item 						= new Items(json_data.getString("uid"),json_data.getString("cate_uid"),json_data.getString("nm"),
										 json_data.getString("onair"),json_data.getString("bang_time"),json_data.getString("msg_01"),json_data.getString("msg_02")
										 ,json_data.getString("display_num"),json_data.getString("item_cnt"),json_data.getString("write_wdate"),json_data.getString("wdate")
										 ,json_data.getString("file_01"),json_data.getString("bsk_uid"),json_data.getString("bsk_nm"),json_data.getString("bsk_img"),json_data.getString("cate_nm"));
								 arrayItem.add(item); 
							 }
						}
						adapter_item.notifyDataSetChanged();
						// The title shows the response count, e.g. title "Drama" with num "42"
						// becomes "Drama(42)", or "Drama(42):abc" when the keyword is "abc".
						if( !searchkeyword.equals("") ) {
							topf.setText(Html.fromHtml(title+"("+gl_num+")"+":"+searchkeyword));
						}else {
							topf.setText(Html.fromHtml(title+"("+gl_num+")"));
						}
					} catch (JSONException e) {
							e.printStackTrace();
					}
				}
				// This dismisses the dialog shown by the addDummyData call that started the newest
				// task.
				pd.dismiss();
				// Only the colours change on later pages; e.g. with cur_page 2 of 3, button index
				// 1 turns red and the rest turn black.
				for( int i = 0; i < noOfBtns ; i++) {
							if(i == cur_page-1) {
								btns[cur_page-1].setBackgroundResource(R.drawable.red_btn);
							}else {
								btns[i].setBackgroundResource(R.drawable.black_btn);
							}
				}
			}
			@Override
			protected void onProgressUpdate(Void... values) {
			}
		}
		 @Override
		 protected void onSaveInstanceState(Bundle outState) {
		       // A fixed key is added before the superclass saves state, so the saved bundle is
		       // never empty.
		       outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		       super.onSaveInstanceState(outState);
		 }
		 /**
		  * Asks a fixed endpoint through uploadDataNotice whether the main-down ad is shown; each
		  * entry of the data array overwrites view_yn, url and file_01, so the last entry wins and
		  * an empty array keeps the previous values, with view_yn starting at "Y".
		  */
		 private class MainDownAdCheck extends AsyncTask<Void, Void, String> {
				JSONObject jsonObj = null;
				JSONArray jsonArray = null;
				@Override
				protected void onPreExecute() {
					super.onPreExecute(); 
				}
				@Override
				protected String doInBackground(Void... params) {
					String FORM_TARGET_URL		= "http://203.0.113.10/SampleApp/app/android/json/JsonDataOutput.php?mode=YoAdView&CateKey=diet&uid=3";
					synchronized (BangList.this) { resultof = null; uploadDataNotice(FORM_TARGET_URL); return resultof; }
				}
				@Override
				protected void onPostExecute(String resultof) {
					if (resultof != null) {
						try {
								Log.e("resultof", resultof);
								JSONObject json 		= new JSONObject(resultof);
								JSONArray jArray 		= json.getJSONArray("data");
								for (int i = 0; i < jArray.length(); i++) {
									 JSONObject json_data	 		= jArray.getJSONObject(i);
									 MainDownAdCheck_outAll	 		= json_data.getString("view_yn");
									 MainDownurl	 				= json_data.getString("url");
									 MainDownfile_01	 			= json_data.getString("file_01");
								}
								if(MainDownAdCheck_outAll.equals("Y")) {
								}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		 /**
		  * Sends a POST whose body is only the closing boundary line and a blank line; on HTTP 200
		  * the whole body goes into resultof, while any other code or an exception only logs and
		  * leaves resultof as the caller set it.
		  */
		 private void uploadDataNotice(String PostURL){
				try {
					
					String lineEnd = "\r\n";
					String twoHyphens = "--";
					java.net.URL url= new URL(PostURL);
					HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
					httpConn.setDoOutput(true);
					httpConn.setDoInput(true);			
					
					httpConn.setUseCaches(false); 
					httpConn.setRequestMethod("POST");			
					httpConn.setRequestProperty("Connection", "Keep-Alive");
					httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+HTTP_FIELD_BOUNDARY);			
					DataOutputStream request = new DataOutputStream(httpConn.getOutputStream());
					request.writeBytes(twoHyphens + HTTP_FIELD_BOUNDARY +twoHyphens + lineEnd);
					request.writeBytes(lineEnd);
					// getResponseCode sends the request and blocks until the status line arrives.
					int responseCode = httpConn.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						// Uploaded successfully...
						InputStream responseStream = httpConn.getInputStream();	
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
					    int read = 0;
					    // Reads 1024 bytes at a time until read returns -1, so responses of any
					    // length are kept whole.
					    while ((read = responseStream.read(buffer)) != -1) {
					        bos.write(buffer, 0, read);
					    }
					    
					    byte[] set = bos.toByteArray();
					    bos.close();
					    responseStream.close();
						Log.e("LOG2", new String(set));
						// new String decodes the bytes with the platform default charset.
						resultof = new String(set); 
					} else {
				        Log.e("LOG",String.format("Received the response code %d from the URL %s", responseCode, url));
				    }
					   
				}catch (MalformedURLException e) {
					Log.e("erroe_upload","error_MalformedURLException");
					e.printStackTrace();
				}catch (IOException e) {
					Log.e("erroe_upload","error_IOException");
					e.printStackTrace();
					
				}
		 }
		public void aed_callback() { 
			finish();
		}
		public void aed2_callback() {} 	
       /**
        * When installed as a thread's uncaught exception handler, it logs and starts IntroActivity
        * with FLAG_ACTIVITY_CLEAR_TOP instead of letting the exception go further.
        */
       class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler  {
			public void uncaughtException(Thread t, Throwable e) {
				Log.e("torrent","  ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619\u8adb\uc496\uae6e");
				Intent intent = new Intent(getApplication(), IntroActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}  
       }
		    /**
		     * Boundary used in the Content-Type header and the closing line of all three request
		     * methods.
		     */
		    private static String HTTP_FIELD_BOUNDARY = "==================================";
           
		    /**
		     * Appends "&reg_id=" to geturl, so the passed URL must already contain a query string;
		     * on HTTP 200 the body is stored in resultof for IngiComunity to read.
		     */
		    private void CoInfoData(String geturl) {          
		    	try {
		                Log.e("ptv0129", geturl+"&reg_id="+DeveloperKey.reg_id);
		                URL url 				= new URL(geturl+"&reg_id="+DeveloperKey.reg_id);
		                HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
		                httpConn.setDoOutput(true);
		                httpConn.setDoInput(true);
		                httpConn.setUseCaches(false);
		                httpConn.setRequestMethod("GET");
		                httpConn.setRequestProperty("Connection", "Keep-Alive");
		                httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);
		                DataOutputStream request = new DataOutputStream( httpConn.getOutputStream());
		                request.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
		                request.writeBytes("\r\n");
		                int responseCode = httpConn.getResponseCode();
		                if( responseCode == HttpURLConnection.HTTP_OK) {
		                        InputStream response_inputStream = httpConn.getInputStream();
		                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
			                    byte[] data = new byte[1024];
			                    int nRead;
			                    while ((nRead = response_inputStream.read(data)) != -1) {
			                            bos.write(data, 0, nRead);
			                    }
			                    byte[] bytes = bos.toByteArray();
			                    bos.close();
			                    response_inputStream.close();
		                        Log.e("LOG2", new String(bytes));
		                        resultof = new String(bytes); 
		                 } else {
		                         Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
		                 }                          
		                         
		         }catch (MalformedURLException e) {
		                         Log.e("erroe_upload","error_MalformedURLException");
		                         e.printStackTrace();
		         }catch (IOException e) {
		                 Log.e("erroe_upload","error_IOException");
		                 e.printStackTrace();                            
		         }            
		 }
		    /**
		     * Builds the list request from the cur_page field, not from page; both callers set
		     * cur_page to the same value before they start a load.
		     */
		    private void uploadData(int page){
				try {
					URL url;
					// History mode sends the saved Uids instead of category filters, e.g. stored
					// rows "5" and "9" give uid=5,9 with history=Y.
					if(toption.equals("history")) {
						Log.e("diet", "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0");
						helper 			= new MySQLiteOpenHelper(this, "person.db", null, 1);
						db 				= helper.getWritableDatabase();
						ContentValues values = new ContentValues(); 
						String select_sql = "select * from item_history" ;  
						Cursor c = db.rawQuery(select_sql, null); 
						sum_uid = "";
						// On an empty table moveToFirst leaves the cursor after the last row, so
						// the loop never runs and the request carries an empty uid.
						c.moveToFirst(); 
						while(!c.isAfterLast() ) {				
					              int number = c.getInt(0);
					              // Only column 1 feeds the request; the other columns are read
					              // but not used.
					              String savedUid = c.getString(1);
					              String data2 = c.getString(2);
					              String data3 = c.getString(3);
					              String data4 = c.getString(4);
					              String data5 = c.getString(5);
					              String data6 = c.getString(6);
					 
								if( sum_uid.equals("")) {
									sum_uid = savedUid;
								}else {
									sum_uid = sum_uid+","+savedUid;
								}
					              c.moveToNext();
					          } 
						c.close();    
				          url 	= new URL(DeveloperKey.FORM_TARGET_URL_BangList+"&page="+cur_page+"&uid="+sum_uid+"&reg_id="+DeveloperKey.reg_id+"&history=Y");
					}else {
						// Values are joined into the URL without encoding, e.g. cur_page 2 and
						// cate_uid "10" give "&page=2&pagesize=15&cate_uid=10" followed by the
						// bsk_uid, cate and reg_id values.
						url 	= new URL(DeveloperKey.FORM_TARGET_URL_BangList+"&page="+cur_page+"&pagesize=15&cate_uid="+cate_uid+"&bsk_uid="+bsk_uid+"&cate="+cate+"&reg_id="+DeveloperKey.reg_id);
					} 
					String lineEnd = "\r\n";
					String twoHyphens = "--";
					HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
					httpConn.setDoOutput(true);
					httpConn.setDoInput(true);			
					
					httpConn.setUseCaches(false); 
					httpConn.setRequestMethod("GET");			
					httpConn.setRequestProperty("Connection", "Keep-Alive");
					httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+HTTP_FIELD_BOUNDARY);			
					DataOutputStream request = new DataOutputStream(httpConn.getOutputStream());
					request.writeBytes(twoHyphens + HTTP_FIELD_BOUNDARY +twoHyphens + lineEnd);
					request.writeBytes(lineEnd);
					int responseCode = httpConn.getResponseCode(); 
					// Only HTTP 200 fills resultof; any other code leaves it null, which
					// onPostExecute reports with a toast.
					if (responseCode == HttpURLConnection.HTTP_OK) {
						// Uploaded successfully...
						InputStream responseStream = httpConn.getInputStream();	
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
					    int read = 0;
					    while ((read = responseStream.read(buffer)) != -1) {
					        bos.write(buffer, 0, read);
					    }
					    
					    byte[] set = bos.toByteArray();
					    bos.close();
					    responseStream.close();
						Log.e("LOG2", new String(set));
						resultof = new String(set); 
					} else {
				        Log.e("LOG",String.format("Received the response code %d from the URL %s", responseCode, url));
				    }
					   
				}catch (MalformedURLException e) {
					Log.e("erroe_upload","error_MalformedURLException");
					e.printStackTrace();
				}catch (IOException e) {
					Log.e("erroe_upload","error_IOException");
					e.printStackTrace();
					
				}
		 }
		 
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }

	    /**
	     * Walks the cause chain and prints each throwable's trace into one string; null input
	     * returns an empty string.
	     */
	    private String getStackTrace(final Throwable throwable) {
	         final Writer writer = new StringWriter();
	         final PrintWriter printWriter = new PrintWriter(writer);
	         Throwable cause = throwable;
	         while (cause != null) {
	             cause.printStackTrace(printWriter);
	             cause = cause.getCause();
	         }
	         final String result = writer.toString();
	         printWriter.close();
	         return result;
		}
	   
	    @Override 
		public void onBackPressed() {
			   finish(); 
		} 
		//활성화시 생명주기
		@Override
		public void onStart() {
			super.onStart();
			 
		}
		//종료화시 생명주기
		@Override
		protected void onPause() {
			super.onPause();
			 
		}	 
		// 현재 화면을 보여주고 있을 때 실행
		@Override
		public void onResume() {
			super.onResume(); 
		}
		private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;     
}
