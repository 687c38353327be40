/*
 * Loads a list of items as JSON from a server and shows it in a ListView, under a custom action
 * bar with navigation buttons, optional game buttons and a banner ad. onCreate reads the intent
 * extras and then calls addDummyData, which builds the adapter and starts initOperation. That
 * task's background step, uploadData, stores the response body in the shared field resultof, and
 * its onPostExecute parses that body into arrayItem and refreshes the adapter and the header
 * title. A row's third button adds the item to, or removes it from, a local SQLite table,
 * item_history. IngiComunity and CoInfoData use the same resultof handoff to fetch one community
 * headline.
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Imgikeyword extends AppCompatActivity {

	/**
	 * ListView that shows arrayItem through adapter_item; both are looked up and attached in
	 * addDummyData.
	 */
	private ListView list;
	MySQLiteOpenHelper helper;
	boolean consent;
	
	SQLiteDatabase db;

	/**
	 * Counter for Facebook ad attempts; nothing in this class reads or changes it after it is set
	 * to 0.
	 */
	private Integer facebookCnt = 0;

	private AdView adView;
    private InterstitialAd interstitialAd;

    private LinearLayout adWrapper = null;

    /**
     * Backing list for adapter_item. onPostExecute appends each parsed row here and then calls
     * notifyDataSetChanged, so rows only ever accumulate in the shown code.
     */
    private ArrayList<Items> arrayItem=new ArrayList<Items> ();
    private Items item;
    private Button[] btns;
    private int noOfBtns;

    private String cate_uid;
    private String title;
    
    // 커뮤니티 첫 글 정보
    private String co_uid="";
    private String co_subject="";

    /**
     * Page size passed to initOperation as its `to` value; the request URL itself uses a fixed
     * page size of 100.
     */
    private int psize=10;
    /**
     * Page number used in the list request URL. onCreate resets it to 1 before the first load.
     */
    private int cur_page=1;
    /**
     * Total row count from the "num" field of the list response, kept as a string and shown in the
     * header as title(num).
     */
    private String gl_num;
    /**
     * Total page count from the "totalpage" field of the list response.
     */
    private String gl_totalpage;

    private String cate;
    private String AdCheck_outAll="Y";
    private String MainDownfile_01;
    private String MainDownurl;
    private String MainDownAdCheck_outAll="Y";

    private Button close;
    private ProgressDialog progressDialog;

	private ProgressDialog pd;
    /**
     * Response body handed from a background request to the matching onPostExecute. It is null
     * until some request gets HTTP 200, and CoInfoData, uploadData and uploadDataNotice all write
     * to it.
     */
    private String resultof=null;

    private String searchkeyword="";
    private String toption;
    private TextView topf;
    private TextView notice;
    private ItemAdapter_ingikeyword adapter_item;

    private ImageView notice_img;

    private String ItemNum="";
    
    private String bsk_uid;
    private NativeAd nativeAd;

    // ===============================================================================
    // multipart 요청 경계 문자열
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    private static final String TAG = "GCM";
    // ===============================================================================

    @Override
	protected void onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);

        // facebook ads sdk 초기화
        AudienceNetworkAds.initialize(this);

        // Each of these extras is read with getString, so an extra missing from the launching
        // intent gives null. Later equals calls on searchkeyword and toption assume they are
        // present.
        final Intent intent = getIntent();
        cate_uid=intent.getExtras().getString("cate_uid");
        title=intent.getExtras().getString("title");
        searchkeyword=intent.getExtras().getString("searchkeyword");
        toption=intent.getExtras().getString("toption");
        bsk_uid=intent.getExtras().getString("bsk_uid");
        cate=intent.getExtras().getString("cate");
        
        // 액션바항목설정
        final ActionBar abs = getSupportActionBar();
        // The action bar shows only the custom abs_layout view. The later findViewById calls on
        // mCustomView look inside that layout, not the activity content.
        abs.setCustomView(R.layout.abs_layout);
        abs.setIcon(R.drawable.transicon);
        abs.setDisplayShowTitleEnabled(false);
        abs.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        abs.setDisplayHomeAsUpEnabled(false); //액션바 아이콘을 업 네비게이션 형태로 표시하지 않습니다.


        // The content view must be set before addDummyData, because addDummyData looks up
        // mListView and btnLay in this layout.
        setContentView(R.layout.activity_main);

        cur_page=1;

        // Creates adapter_item and starts the first load. It has to run before
        // adapter_item.setOnButtonClickListener further down, or that call would hit a null
        // adapter.
        addDummyData(1);
        
        View mCustomView = getSupportActionBar().getCustomView();
        TextView tv_damgi_count=(TextView) mCustomView.findViewById(R.id.damgi_count);
        // The badge shows how many entries the shared DeveloperKey.ArrDamgi_Uid list holds when
        // the screen opens. Nothing here updates it afterwards.
        tv_damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        
        topf=(TextView) mCustomView.findViewById(R.id.top_title);
        // Chooses the header: keyword searches show a text title, the "history" option shows the
        // HTML title, and otherwise the logo image replaces the text when ItemNum is empty.
        if(!searchkeyword.equals("")){
        	topf.setText("\u5360\ufffd??????????????????????????????????????????????\u5360\uc3d9\uc619("+gl_num+"):"+searchkeyword);
        }else{
        	if(toption.equals("history")){
        		topf.setText(Html.fromHtml(title));
        	}else{
            	if(ItemNum.equals(""))
            	{
            		((ImageView) mCustomView.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
            		((ImageView) mCustomView.findViewById(R.id.logo)).setImageResource(R.drawable.title_today);
            		topf.setVisibility(View.GONE);
            	}else{
            		topf.setText(Html.fromHtml(title+" ep:" + ItemNum));	
            	}
        	}
        }

        // Tapping the logo closes this screen. R.anim.none keeps the screen below still while this
        // one leaves with horizon_exit.
        ImageView logo=(ImageView) mCustomView.findViewById(R.id.logo);
        logo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Imgikeyword.this.finish();
                overridePendingTransition(R.anim.none, R.anim.horizon_exit);
            }
        });
        
        // 집계함 보기 버튼
        Button btn_damgi=(Button) mCustomView.findViewById(R.id.damgilist);
        ImageView btn_damgi2=(ImageView) mCustomView.findViewById(R.id.icon_number_round);
        // The round icon and the damgilist button share the same handler: with at least one stored
        // uid they open Allplay in "damgi" mode with uid "0", otherwise they only show a toast.
        btn_damgi2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if ( DeveloperKey.ArrDamgi_Uid.size()>0)
                {
                    	Intent intent = new Intent(getApplication(), Allplay.class);
                    	intent.putExtra("uid", "0");
                        intent.putExtra("title","?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
                        intent.putExtra("toption", "damgi");
                        intent.putExtra("searchkeyword", "");
                        startActivity(intent);
                       
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_damgi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if ( DeveloperKey.ArrDamgi_Uid.size()>0)
                {
                    Intent intent = new Intent(getApplication(), Allplay.class);
                    intent.putExtra("uid", "0");
                    intent.putExtra("title","?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
                    intent.putExtra("toption", "damgi");
                    intent.putExtra("searchkeyword", "");
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        ((ImageView) mCustomView.findViewById(R.id.drawerbtn)).setImageResource(R.drawable.awwor);
        ((ImageView) mCustomView.findViewById(R.id.drawerbtn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The drawer button, shown here as an arrow image, just finishes this activity.
            	Imgikeyword.this.finish();
           }
        });

        // 메시지 리스트
        ((Button) mCustomView.findViewById(R.id.gongyu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens NoticeList for uid "230". FLAG_ACTIVITY_CLEAR_TOP closes any activities
                // above an existing NoticeList in the task instead of stacking another copy.
                Intent intent = new Intent(getApplication(), NoticeList.class);
                intent.putExtra("uid", "230");
                intent.putExtra("title","?\u5360\uc3d9\uc619\u5360\ufffd?????????????????????????????????????????????");
                intent.putExtra("searchkeyword", "");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // 검색
        ((Button) mCustomView.findViewById(R.id.searchbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the search dialog through the platform fragment manager, under the tag
                // "datePicker".
                SearchPopup searchPopup = new SearchPopup();
                searchPopup.show(getFragmentManager(), "datePicker");
            }
        });

        Button btnRu=(Button) findViewById(R.id.btn_ru);
        // The game buttons are set up from DeveloperKey values: "N" hides a button with GONE, so
        // it takes no space, and the caption and target URL come from the matching title and url
        // fields.
        if(DeveloperKey.game_btn_yn_02.equals("N"))
        {
        	btnRu.setVisibility(View.GONE);
        }

		btnRu.setText(DeveloperKey.game_btn_title_02);
        btnRu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Log.e("ptv0129","Imgikeyword 경품룰렛 클릭");
                Intent intent = new Intent(Imgikeyword.this, index.class);
                intent.putExtra("subject", "이벤트 룰렛");
                // The device registration id is added as the first query parameter, so
                // game_btn_url_02 is expected to carry no query string of its own.
                intent.putExtra("url", DeveloperKey.game_btn_url_02+"?reg_id="+ DeveloperKey.reg_id);
                startActivity(intent);

            }
        });
        
        Button btnGugudan=(Button) findViewById(R.id.btn_gugudan);
        if(DeveloperKey.game_btn_yn_01.equals("N"))
        {
        	btnGugudan.setVisibility(View.GONE);
        }

		btnGugudan.setText(DeveloperKey.game_btn_title_01);
        btnGugudan.setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View v) {
            	// This button opens index3 rather than index, again with reg_id added to the
            	// configured URL.
            	Intent intent = new Intent(getApplication(), index3.class);   // 포인트슬롯
            	intent.putExtra("subject", "포인트슬롯");
            	intent.putExtra("url", DeveloperKey.game_btn_url_01+"?reg_id="+DeveloperKey.reg_id);
            	startActivity(intent);
            }
        });

        // Row button callbacks from the adapter. Buttons 1 and 4 do nothing, button 2 opens the
        // BskCatePop dialog, and button 3 toggles the row in item_history.
        adapter_item.setOnButtonClickListener(new ItemAdapter_ingikeyword.onButtonClickListener() {
            @Override

            public void onButton1Click(final Items item, View v, int position) {

            }
            public void onButton2Click(final Items item, View v, int position) {

            	BskCatePop bskCatePop = new BskCatePop();
                bskCatePop.show(getFragmentManager(), "datePicker");

            }
            @Override
            public void onButton3Click(final Items item, View v, int position) {
                // history_item is looked up in the row view passed in, so the icon change affects
                // only the tapped row.
                ImageView item_history=(ImageView)v.findViewById(R.id.history_item);

                   //DB에 넣기(스크랩).
                   helper=new MySQLiteOpenHelper(Imgikeyword.this,"person.db", null, 1);
                   // A new helper for person.db, version 1, is created on each tap and its
                   // writable database is kept in the db field.
                   db=helper.getWritableDatabase();

                  ContentValues values=new ContentValues();

                   //이전에 스크랩하였는지 검사한다.
                  String sql="select * from item_history where Uid = ?;";
                  // Looks the item up by uid to decide whether this tap saves it or removes it.
                  Cursor c=db.rawQuery(sql, new String[]{String.valueOf(item.uid)});
                  String _uid="";

                  if(c.moveToFirst())
                  {
                	  // Column index 1 is taken as the stored uid. If the query found a row and
                	  // that column is non-empty, the item counts as already saved.
                	  _uid=c.getString(1);
                  }
                  c.close();

                  if(!_uid.equals(""))
                  {
                	  Toast.makeText(getApplication(), "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
                	  // For an item already saved, the icon switches to off and its rows are
                	  // deleted by Uid.
                	  item_history.setImageResource(R.drawable.saveicon_off);
                	  String sql_delete="delete from item_history where Uid = ?;";
                      db.execSQL(sql_delete, new Object[]{item.uid});
                  }
                  else
                  {
                	  Toast.makeText(getApplication(), "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 \u7570\ubdc2\uc619? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
                	  item_history.setImageResource(R.drawable.saveicon_on);
                	  // New row: the item's uid, image file, name, time, category message and play
                	  // URL go into the Uid, img, subject, time, cate and playid columns.
                	  values.put("Uid", item.uid);
                	  values.put("img", item.file_01);
                	  values.put("subject", item.nm);
                	  values.put("time",item.time);
                	  values.put("cate",item.cate_top_msg);
                	  values.put("playid",item.url);

                	  db.insert("item_history", null, values);

                  }
            }
            @Override
            public void onButton4Click(final Items item, View v, int position) {

            }

        });
        
        
        // A launch URI with a uid query parameter forwards straight to ItemList for that uid,
        // using nm as the title. This screen stays beneath it.
        Uri uri=getIntent().getData();		

		
		if(uri!=null)
		{	
	    	String uid=uri.getQueryParameter("uid");
	    	String nm=uri.getQueryParameter("nm");
	    	
	    	if(uid!=null)
	    	{
	            Intent linkIntent = new Intent(getApplication(), ItemList.class);
	            linkIntent.putExtra("uid", uid);
	            linkIntent.putExtra("title",nm);
	            linkIntent.putExtra("searchkeyword", "");
	            startActivity(linkIntent);
	    	}
		}
        
        // 만약 하드웨어 메뉴버튼이 없다면
        boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
        // On a device with neither a permanent menu key nor a hardware back key, the spacer image
        // is made INVISIBLE. It still keeps its layout space, unlike GONE.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {        	
			ImageView iv=(ImageView) findViewById(R.id.spacepad);
			iv.setVisibility(View.INVISIBLE);
		}
        
        // One second after onCreate, the banner network is chosen from Ad_Set_banner: "wad" and
        // "appodeal" both go to appodeal_banner, "FB" goes to facebook_banner, and any other value
        // shows no banner.
        new Handler().postDelayed(new Runnable(){

            public void run() {

    			if(DeveloperKey.Ad_Set_banner.equals("wad"))
    			{
    				appodeal_banner();
    			}else if(DeveloperKey.Ad_Set_banner.equals("FB"))
                {
    				// facebook Banner 심기
                    facebook_banner();
                }else if(DeveloperKey.Ad_Set_banner.equals("appodeal"))
                {
                    appodeal_banner();
                }

            }}, 1000); 
        
        new Handler().postDelayed(new Runnable(){

            public void run() {
            	
            	// When rewardYN is "Y", the whole full-screen ad branch below is skipped.
            	if(DeveloperKey.rewardYN.equals("Y"))
                {
                }
                else
                {
                	if(DeveloperKey.Ad_Set_full.equals("wad"))
        			{	
        			}
        			else if(DeveloperKey.Ad_Set_full.equals("FB"))
        			{
                            Log.e("ptv0129","facebook 전면 호출 시작");
        			}
        			else if(DeveloperKey.Ad_Set_full.equals("appodeal"))
                    {
                    }
        			else if(DeveloperKey.Ad_Set_full.equals("mint"))
                    {
                    }
        			else if(DeveloperKey.FullBannerIN.equals("mintM"))
                    {

                    }
                }

            }}, 1000); 
        
       // The third configurable button follows the same "N" hides it rule and opens dog with
       // playoption "1".
       Button btnCo=(Button) findViewById(R.id.btn_co);
        
        if(DeveloperKey.game_btn_yn_03.equals("N"))
        {
        	btnCo.setVisibility(View.GONE);
        } 
        
        btnCo.setText(DeveloperKey.game_btn_title_03);
        btnCo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	Intent intent = new Intent(getApplication(), dog.class);
                intent.putExtra("playoption", "1");
                startActivity(intent);
            }
        });

	}

	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

	
	   /**
	    * Fetches the first community post in the background. The shared resultof field carries the
	    * body to onPostExecute, which turns it into a scrolling headline.
	    */
	   private class IngiComunity extends AsyncTask<Void, Void, Void>
	   {
		   
			@Override
			protected void onPreExecute() {				
				super.onPreExecute();
			}
			@Override
			protected Void doInBackground(Void... params) {				
				// CoInfoData blocks on the network, so it must run here off the UI thread.
				CoInfoData(DeveloperKey.FORM_TARGET_URL_IngiComu);
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {	
				
				// resultof is shared with the list request, so it is null here only if no request
				// has yet stored a body. In that case the user gets a centred toast and the screen
				// closes.
				if(resultof==null){
					Toast toast=Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
	   			    toast.setGravity(Gravity.CENTER,0,0);
				    toast.show();
				    finish();
				}else{
					try{ 
						// The body is expected to be a JSON object with "uid" and "subject".
						// Either key missing raises JSONException, which is logged and leaves the
						// headline unchanged.
						JSONObject jo=new JSONObject(resultof); 
						co_uid=jo.getString("uid");
						co_subject=jo.getString("subject");
						TextView headline=(TextView)findViewById(R.id.firstranktitle);
						// Selecting the TextView lets a marquee ellipsize scroll. The subject is
						// rendered through Html.fromHtml so markup in it is shown as formatted
						// text.
						headline.setSelected(true);
						headline.setText(Html.fromHtml(jo.getString("subject")));
						Log.e("ptv0129","커뮤니티 한줄 가져오기="+jo.getString("subject"));
						
						headline.setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				                Intent intent = new Intent(getApplication(), co_view.class);
				                intent.putExtra("uid", co_uid);
				                intent.putExtra("title",co_subject);
				                intent.putExtra("ItemNum","");
				                intent.putExtra("searchkeyword", "");
				                intent.putExtra("toption", "headline");
				                // co_view receives the community list URL with "&uid=" added, so
				                // webview_co_list must already contain a query string.
				                intent.putExtra("url", DeveloperKey.webview_co_list+"&uid="+co_uid);
				                startActivity(intent);
					    		
				            }
				        });

	
					}
					catch(JSONException e)
					{
							Log.e("ptv0129","커뮤니티 한줄 가져오기= 실패"+e.toString());
							e.printStackTrace();
					}
				}
			}
	   }
    
    // 커뮤니티 첫 글 정보 조회
	private void CoInfoData(String geturl) {
		// Sends a request to geturl with the device reg_id added as "&reg_id=...", which assumes
		// geturl already has a '?'. On HTTP 200 the whole body is stored in resultof; any other
		// outcome leaves resultof as it was.
		try {

			Log.e("ptv0129",geturl);

			URL url = new URL(geturl+"&reg_id="+DeveloperKey.reg_id);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// The method is set to GET but output is enabled, because the code then writes a
			// multipart closing delimiter into the request body.
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+ HTTP_FIELD_BOUNDARY);

			int serverResponseCode = 1;

			// Writes only "--boundary--" and a blank line, which is an empty multipart body with
			// no fields.
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			
			dos.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--" + "\r\n");
			dos.writeBytes("\r\n");

			// getResponseCode sends the request and waits for the status. A connection failure
			// becomes an IOException, which is only logged.
			serverResponseCode = conn.getResponseCode();
			// -- retrieve the response from server
			if (serverResponseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;
				// Reads the response in 1024-byte chunks until read returns -1, collecting them in
				// memory. new String then decodes the bytes with the platform default charset.
				while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
					baos.write(byteBuffer, 0, nLength);
				}
				byteData = baos.toByteArray();

				baos.close();
				is.close();

				Log.e("LOG2", new String(byteData));
				 
				resultof=new String(byteData);
			} else {
				Log.e("LOG", String.format("Received the response code %d from the URL %s",serverResponseCode, geturl));
			}

		} catch (MalformedURLException e) {
			Log.e("erroe_upload", "error_MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("erroe_upload", "error_IOException");
			e.printStackTrace();
		}
	}
		
	private void facebook_banner()
    {
        // Builds a 50 dp-high Audience Network banner with the placement id from DeveloperKey and
        // puts it in banner_container before loading it.
        adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
            	Log.e("ptv0129","(BskList) facebook 배너 실패  appodeal_banner() 호출");
            	// If the Facebook banner fails to load, the code falls back to appodeal_banner.
            	appodeal_banner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            	Log.e("ptv0129","(BskList) facebook 배너 onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            	Log.e("ptv0129","(BskList) facebook 배너 onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            	Log.e("ptv0129","(BskList) facebook 배너 onLoggingImpression");
            }
        };
        
        adContainer.addView(adView);
        // The listener is attached through the load config, so its callbacks apply to this one
        // load.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }
	
    private void appodeal_banner()
    {
    }

    private void initAds()
    {
    }

    public void displayInterstitail()
    {
    }
    
	protected void addDummyData(final int page) {
        // Shows a cancelable, indeterminate progress dialog with the msg_01 text. Cancelling
        // dismisses it, and onPostExecute also calls dismiss on every path.
        pd = ProgressDialog.show(this, "", DeveloperKey.msg_01, true, true, new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                pd.dismiss();
            }
        });
		 
	     // Listview 참조 및 Adapter달기
	     list = (ListView) findViewById(R.id.mListView);
	     // A new adapter is made over the existing arrayItem list and attached on each call, so
	     // rows already in the list stay visible.
	     adapter_item = new ItemAdapter_ingikeyword (this, R.layout.listitem_ingikeyword, arrayItem);
	     list.setAdapter(adapter_item);

	     // 백그라운드함수 실행
        new initOperation(page, psize).execute();
        // Draws the page buttons with fixed values, giving a single button labelled "1", whatever
        // the server's totalpage says.
        Btnfooter(1, 1);
    }
	
	
	/**
	 * Converts dp to pixels with the screen density; at density 2.0, for example,
	 * convertDpPixel(5) returns 10.0.
	 */
	private float convertDpPixel(int dpVal){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
	}

	/**
	 * Loads one page of the list. from holds the page argument and to holds psize; only from is
	 * passed to uploadData.
	 */
	private class initOperation extends AsyncTask<String, Void, String> {
        int from = 0;
        int to = 0;
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        initOperation(int _from, int _to) {
            from = _from;
            to = _to;
        }

        protected void onPreExecute() {
        }

        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs the blocking HTTP call off the UI thread. The result string is always
            // "Executed"; the outcome is signalled through resultof.
            uploadData(from);
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {	
        	 // If there is no data from server
        	if(resultof==null){
                // A null resultof means no request succeeded. The toast and dismiss run, and the
                // list stays as it was.
                Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619\u5360\ufffd????????????????????????????????????????????? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619. ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619 \u4e8c\uc1f1\uaf6d?\u5360\uc3d9\uc619.", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }else{
				try {
            		Log.e("resultof",resultof);
            		// Expected shape: {"num": ..., "totalpage": ..., "data": [ ... ]}. A missing
            		// key throws JSONException, handled below by closing the dialog.
            		JSONObject jo=new JSONObject(resultof);
			    	JSONArray data=jo.getJSONArray("data"); 
			    	gl_num=jo.getString("num");
			    	gl_totalpage=jo.getString("totalpage");
	            
			    	
			    	// num is compared as a string, so "0" skips the rows. Each row object needs
			    	// counter, uid, nm, img and bang_item_cnt, or the parse stops at that row.
			    	if(!gl_num.equals("0"))
			    	{
			    		for(int i=0; i<data.length(); i++) {			   
			                JSONObject c=data.getJSONObject(i);
		                    item = new Items(c.getString("counter"), c.getString("uid"), c.getString("nm"),
			                		c.getString("img"), c.getString("bang_item_cnt"));
			                // object 리스트 설정
			                arrayItem.add(item);
			            }
			    	}	
					// Refreshes the list even when no rows were added.
					adapter_item.notifyDataSetChanged();

                    // When SelfAdChk is "Y", the banerimg view shows the image from SelfAdBImg,
                    // and tapping it opens SelfAdUrl through an ACTION_VIEW intent.
                    if(DeveloperKey.SelfAdChk.equals("Y")){
                         //자체광고 세팅
                         ImageView banerimg=(ImageView)findViewById(R.id.banerimg);
                         banerimg.setVisibility(View.VISIBLE);

                         String imgurl=DeveloperKey.SelfAdBImg;
                         ImageLoader imgLd=new ImageLoader(getApplication());
                         imgLd.DisplayImage(imgurl, banerimg);

                         banerimg.setOnClickListener(new View.OnClickListener() {
                             public void onClick(View v) {

                                 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.SelfAdUrl));
                                 startActivity(browserIntent);
                             }
                         }); 	
                    	
                    }
				  
					// Replaces the header text with the count from the server. For example, title
					// "Top", num "12" and keyword "tv" give "Top(12):tv"; with no keyword it gives
					// "Top(12)".
					if(!searchkeyword.equals("")){	
						topf.setText(Html.fromHtml(title+"("+gl_num+"):"+searchkeyword));	
					}else{
						topf.setText(Html.fromHtml(title+"("+gl_num+")"));
					}
					
					
					
					pd.dismiss();
				    
				} catch (JSONException e) {
					// A malformed body only closes the dialog and prints the trace; rows parsed
					// before the error stay in arrayItem but the adapter is not notified here.
					pd.dismiss();
					e.printStackTrace();
				    }
            }       
      }
	}

    
    /**
     * Adds total_page numbered buttons to btnLay. Earlier buttons are not removed, so each call
     * adds to what is already there. For example, Btnfooter(1, 1) adds one button labelled "1".
     */
    private void Btnfooter(int h_page, int total_page){

		// 페이지 버튼을 그린다.
    	noOfBtns=total_page;
    	    	
        LinearLayout  btnLay = (LinearLayout)findViewById(R.id.btnLay);
        
        // btns and noOfBtns are replaced on each call, so they refer only to the buttons from the
        // latest call.
        btns = new Button[noOfBtns];

        for(int i = 0; i < noOfBtns ; i++) {

          btns[i] = new Button(this);
          
          btns[i].setBackgroundResource(R.drawable.black_btn);
          btns[i].setTextAppearance(this, R.style.ButtonText);  
          btns[i].setText("" + (i+1));
          // convertDpPixel(0) is 0, so the text size is set to 0 and the number does not show.
          btns[i].setTextSize((int)convertDpPixel(0));
          
          // Each button is 5 dp square with zero margins, laid out in order.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)convertDpPixel(5),
                  (int)convertDpPixel(5));

          params.setMargins((int)convertDpPixel(0),(int)convertDpPixel(0),(int)convertDpPixel(0),(int)convertDpPixel(0));                
         
          btnLay.addView(btns[i], params);
        	
        }
			
  }
	
  
  /**
   * Same request and read pattern as uploadData, but to a URL the caller supplies and with POST.
   * The body goes into the shared resultof field.
   */
  private void uploadDataNotice(String puturl) {
  	    String lineEnd = "\r\n";
  	    String twoHyphens = "--";
  	    String boundary =  "==================================";
  	    
  	    try
  	    {
  	        URL uploadURL = new URL(puturl);
  	        HttpURLConnection conn = (HttpURLConnection) uploadURL.openConnection();
  	        conn.setDoOutput(true);
  	        conn.setDoInput(true);
  	        conn.setUseCaches(false);
  	        conn.setRequestMethod("POST");
  	        conn.setRequestProperty("Connection", "Keep-Alive");
  	        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);

  	        int serverResponseCode = 1;

  	        DataOutputStream dos = new DataOutputStream( conn.getOutputStream() );
  	               
  	        // The body is only the multipart closing delimiter followed by a blank line.
  	        dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
  	        dos.writeBytes(lineEnd);

  	      serverResponseCode = conn.getResponseCode();
	          // -- retrieve the response from server
	          if (serverResponseCode == HttpURLConnection.HTTP_OK) {
	             
	        	  
	        	  InputStream is = conn.getInputStream();
		          
	                ByteArrayOutputStream baos = new ByteArrayOutputStream();
	               
	                byte[] byteBuffer = new byte[1024];
	                byte[] byteData = null;
	                int nLength = 0;
	                while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
	                    baos.write(byteBuffer, 0, nLength);
	                }
	                byteData = baos.toByteArray();
	                
	                baos.close();
	                is.close();
		            
		            Log.e("LOG2", new String(byteData));
		            resultof=new String(byteData);
	           	} else {
	        	   Log.e("LOG", String.format("Received the response code %d from the URL %s", serverResponseCode, uploadURL));
	           }                	               
    	    	        
  	    } 
  	    catch (MalformedURLException e)
  	    {
  	        Log.e("erroe_upload", "error_MalformedURLException");
  	        e.printStackTrace();      
  	    }
  	    catch (IOException e)
  	    {
  	        Log.e("erroe_upload", "error_IOException");
  	        e.printStackTrace();
  	    }
     }

	/**
	 * Requests the list with the cur_page field as the page and a fixed page size of 100; frompage
	 * is not placed in the URL. On HTTP 200 the body is stored in resultof.
	 */
	private void uploadData(int frompage) {
	    String lineEnd = "\r\n";
	    String twoHyphens = "--";
	    String boundary =  "==================================";
	    
	    try
	    {
	        // The target URL from DeveloperKey must already contain a query string, because
	        // parameters are added with '&'.
	        URL uploadURL = new URL(DeveloperKey.FORM_TARGET_URL_ingikeyword+"&page="+cur_page+"&pagesize="+100);
	        HttpURLConnection conn = (HttpURLConnection) uploadURL.openConnection();
	        conn.setDoOutput(true);
	        conn.setDoInput(true);
	        conn.setUseCaches(false);
	        conn.setRequestMethod("GET");
	        conn.setRequestProperty("Connection", "Keep-Alive");
	        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);

	        int serverResponseCode = 1;

	        DataOutputStream dos = new DataOutputStream( conn.getOutputStream() );

	        // Writes only the closing multipart delimiter, so the request carries no form fields.
	        dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
	        dos.writeBytes(lineEnd);

	      serverResponseCode = conn.getResponseCode();
	          // -- retrieve the response from server
	          if (serverResponseCode == HttpURLConnection.HTTP_OK) {
	             
	        	  
	        	  InputStream is = conn.getInputStream();
		          
	                ByteArrayOutputStream baos = new ByteArrayOutputStream();
	               
	                byte[] byteBuffer = new byte[1024];
	                byte[] byteData = null;
	                int nLength = 0;
	                while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
	                    baos.write(byteBuffer, 0, nLength);
	                }
	                byteData = baos.toByteArray();
	                
	                baos.close();
	                is.close();
		            
		            Log.e("LOG2", new String(byteData));
		            resultof=new String(byteData);
	           	} else {
	        	   // A non-200 status is only logged. resultof keeps its earlier value, which may
	        	   // be null or a body from an earlier request.
	        	   Log.e("LOG", String.format("Received the response code %d from the URL %s", serverResponseCode, uploadURL));
	           }                	               
    	    	        
	    } 
	    catch (MalformedURLException e)
	    {
	        Log.e("erroe_upload", "error_MalformedURLException");
	        e.printStackTrace();      
	    }
	    catch (IOException e)
	    {
	        Log.e("erroe_upload", "error_IOException");
	        e.printStackTrace();
	    }
   }

	// 예외와 그 원인들의 스택 트레이스를 문자열로 만든다.
	private String getStackTrace(Throwable th) {
	    // Writes the trace of th and then of each cause in turn into one StringWriter, stopping
	    // when getCause returns null.
	    StringWriter result = new StringWriter();
	    PrintWriter printWriter = new PrintWriter(result);
	    while (th != null) {
	        th.printStackTrace(printWriter);
	        th = th.getCause();
	    }
	    String stacktraceAsString = result.toString();
	    printWriter.close();
	    return stacktraceAsString;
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
	  public void onDestroy()
      {
          super.onDestroy();
          
      }

      /**
       * Finishing here closes the screen directly, without calling super.onBackPressed.
       */
      @Override
      public void onBackPressed() {

          finish();
      }

	 @Override
	 public void onStart() {
	 	
	 	super.onStart();
	 }


    /**
     * Callback that closes this activity. aed2_callback below has no effect.
     */
    public void aed_callback(){
	    finish();
    }

    public void aed2_callback(){
    }

    /**
     * Handles an uncaught exception by starting IntroActivity with CLEAR_TOP, which closes
     * activities above an existing IntroActivity in the task. It does not rethrow or hand the
     * exception on.
     */
    class UncaughtExceptionHandlerApplication implements java.lang.Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("torrent", "  ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619\u8adb\uc496\uae6e");
	    	Intent intent = new Intent(getApplication(), IntroActivity.class);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

   
}
