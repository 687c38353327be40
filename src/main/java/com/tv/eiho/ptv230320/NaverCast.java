/*
 * Shows a paged list of items fetched as JSON from the server URL held in DeveloperKey, with
 * action-bar controls for the saved list, search, notices and reload. onCreate reads the launch
 * extras, then calls addDummyData, which shows a progress dialog, builds a fresh list and adapter,
 * and starts initOperation. Its background step calls uploadData, which leaves the response body
 * in resultof. onPostExecute then parses that body into Items rows, refreshes the adapter,
 * dismisses the dialog and advances cur_page. Row buttons either open an external player app or
 * store page, or toggle the item in a local SQLite item_history table.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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

public class NaverCast extends AppCompatActivity {
	private LinearLayout adWrapper = null;
	
	private String cate_uid;
	private String title;
	private String bsk_uid;
	private String cate;
	
	private ListView list;
	private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private ItemAdapter_navercast adapter_item;
	private ProgressDialog pd;
	private Items item;
	private Button close;
	/**
	 * Page size handed to initOperation as its second argument; the request URL itself carries
	 * only the page number.
	 */
	private int psize = 10;
	/**
	 * Page number sent to the server. It is reset to 1 in onCreate and incremented after every
	 * response is handled, whether parsing succeeded or not.
	 */
	private int cur_page = 1;
	
	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	private ProgressDialog progressDialog;
	private ImageView notice_img;
	private String AdCheck_outAll = "Y";
	
	private String MainDownAdCheck_outAll = "Y";
	private String MainDownurl;
	private String MainDownfile_01;
	
	private TextView notice;
	/**
	 * Response body written by uploadData on the background thread and read by onPostExecute on
	 * the UI thread. It keeps its last value when a later request fails or returns a non-200 code.
	 */
	private String resultof = null;
	/**
	 * Filled from the num and totalpage keys of each parsed response.
	 */
	private String gl_num,gl_totalpage;
	private String searchkeyword = "";
	private String ItemNum = "";
	
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;
	
	private TextView topf;
	private static final String TAG = "GCM";
	private String toption;
	
	/**
	 * Restarts IntroActivity with CLEAR_TOP on any uncaught exception on any thread, then hands the
	 * exception on to the handler saved in mUncaughtExceptionHandler.
	 */
	class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread thread, Throwable e) {
			// 에러가 났을때 처리
			Log.e("torrent", "  ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619\u8adb\uc496\uae6e");
			Intent intent = new Intent(getApplication(), IntroActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			mUncaughtExceptionHandler.uncaughtException(thread, e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Saved before the replacement is installed, so the new handler can pass exceptions on and
		// onDestroy can put it back.
		mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());

		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		// getExtras() returns null for an intent that carries no extras, so every launch of this
		// screen must put at least one extra. Keys that are absent just yield null here.
		cate_uid = intent.getExtras().getString("cate_uid");
		title = intent.getExtras().getString("title");
		searchkeyword = intent.getExtras().getString("searchkeyword");
		toption = intent.getExtras().getString("toption");
		bsk_uid = intent.getExtras().getString("bsk_uid");
		cate = intent.getExtras().getString("cate");
		
		ActionBar abs = getSupportActionBar();
		abs.setCustomView(R.layout.abs_layout);
		abs.setIcon(R.drawable.transicon);
		abs.setDisplayShowTitleEnabled(false);
		abs.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		abs.setDisplayHomeAsUpEnabled(false);
		
		setContentView(R.layout.activity_main);
		
		cur_page = 1;
		list    = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_navercast(NaverCast.this, R.layout.listitem_navercast, arrayItem);
		list.setAdapter(adapter_item);

		// Replaces the adapter built just above with a new one. The row-button listener further
		// down is therefore set after this call, so it lands on the adapter the list actually
		// uses.
		addDummyData(cur_page);

		if (DeveloperKey.SelfAdChk.equals("Y")) {
		}
		
		TextView damgi_count = (TextView)getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
		damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		
		topf = (TextView)getSupportActionBar().getCustomView().findViewById(R.id.top_title);
		topf.setText(DeveloperKey.msg_03);
		
		final Button btntoplist = (Button)getSupportActionBar().getCustomView().findViewById(R.id.damgilist);
		ImageView img = (ImageView)getSupportActionBar().getCustomView().findViewById(R.id.icon_number_round);
		// This icon and the button below open the saved list with identical extras. When
		// ArrDamgi_Uid is empty they only show a toast.
		img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(DeveloperKey.ArrDamgi_Uid.size()>0) {
					
					Intent intent = new Intent(getApplication(), Allplay.class);
					
					intent.putExtra("uid", "0");
					intent.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619("+ Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
					intent.putExtra("toption", "damgi");
					intent.putExtra("searchkeyword", "");
					
					startActivity(intent);
					
				} else {
					Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btntoplist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(DeveloperKey.ArrDamgi_Uid.size()>0) {
					
					Intent intent = new Intent(getApplication(), Allplay.class);
					
					intent.putExtra("uid", "0");
					intent.putExtra("title", "?\u5360\uc3d9\uc619\u6e72\uacd5\u2501?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619("+ Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
					intent.putExtra("toption", "damgi");
					intent.putExtra("searchkeyword", "");
					
					startActivity(intent);
					
				} else {
					Toast.makeText(getApplicationContext(), "?\u5360\uc3d9\uc619\u6e72\uacd5\u3049\u6fe1\uc579\uc520 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		ImageView drawerbtn = (ImageView)getSupportActionBar().getCustomView().findViewById(R.id.drawerbtn);
		drawerbtn.setImageResource(R.drawable.awwor);
		drawerbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		Button gongyu = (Button)getSupportActionBar().getCustomView().findViewById(R.id.gongyu);
		gongyu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), NoticeList.class);
				
				intent.putExtra("uid", "230");
				intent.putExtra("title", "?\u5360\uc3d9\uc619\u5360\ufffd??????????????????????????????????????????????");
				intent.putExtra("searchkeyword", "");
				// CLEAR_TOP reuses an existing NoticeList in the task and drops any screens above
				// it, instead of stacking a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		Button searchbtn = (Button)getSupportActionBar().getCustomView().findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SearchPopup np = new SearchPopup();
				np.show(getFragmentManager(), "datePicker");
			}
		});
		
		ImageView reloadbtn = (ImageView)getSupportActionBar().getCustomView().findViewById(R.id.reload);
		reloadbtn.setVisibility(View.VISIBLE);
		reloadbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			Log.e("torrent", "?\u5360\uc3d9\uc619\u6fe1\uc493\ud02c\u5360\ufffd??????????????????????????????????????????????");
				// Restarts this screen with every extra set to an empty string, then finishes the
				// current instance, so the list is reloaded from page 1.
				Intent intent = new Intent(NaverCast.this, NaverCast.class);
				intent.putExtra("cate_uid", "");
				intent.putExtra("title", "");
				intent.putExtra("bsk_uid", "");
				intent.putExtra("cate", "");
				intent.putExtra("searchkeyword", "");
				intent.putExtra("toption", "");
				startActivity(intent);
				finish();
			}
		});
		adapter_item.setOnButtonClickListener( new ItemAdapter_navercast.onButtonClickListener() 
		{

			@Override
			public void onButton1Click(Items  item, View v, int position) 
			{
			}
			@Override
			public void onButton2Click(Items  item, View v, int position) 
			{
				
				Log.e("torrent", "aksw="+DeveloperKey.naver_key);
				// When the player package is installed, it is opened through its custom URI scheme
				// with the channel id from DeveloperKey. Otherwise a confirmation dialog offers
				// its store page.
				boolean installcheck = isAppInstalled("com.nhn.android.naverplayer");
				if(installcheck) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("naverplayer://vng_play?minAppVersion=1580&channelId="+DeveloperKey.naver_key+"&uuid=B6O5YMJNLUEFQ&qualityId=720"));
					startActivity(i);
				} else {
					
					Log.e("torrent", "DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
					
					new AlertDialog.Builder(v.getContext())
		            .setTitle(DeveloperKey.msg_20)
		            .setMessage(DeveloperKey.msg_21)
		            .setIcon(android.R.drawable.ic_menu_save)
		            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() 
		            {
		         
		            @Override
		            public void onClick(DialogInterface dialog, int whichButton){
		            	
		            	DeveloperKey.torrentchknumindex++;
		            	Log.e("torrent", "DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
		            	// The modulus gates displayInterstitail. With torrentchknum 3, the 3rd,
		            	// 6th and 9th confirmations call it. A torrentchknum of zero throws
		            	// ArithmeticException here.
		            	if((DeveloperKey.torrentchknumindex%DeveloperKey.torrentchknum)==0) {
			            		Log.e("torrent", " ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
			            	displayInterstitail();
		            	}
		            	final Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer"));
		            	linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            	// Limiting the intent to the store package means only that app may handle
		            	// it. startActivity throws ActivityNotFoundException if it is absent.
		            	linkIntent.setPackage("com.android.vending");
		            	startActivity(linkIntent);
		            	
		            	 dialog.dismiss();
		               }                
		            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

		            @Override
		            public void onClick(DialogInterface dialog, int whichButton){
		            	dialog.dismiss();
		               }
		        }).show();
				}
			}
			@Override
			public void onButton3Click(Items  item, View v, int position) 
			{
				// 북 추가
				
				ImageView jjim = (ImageView) v.findViewById(R.id.history_item);  // 저장버튼
				// Opens person.db at schema version 1 on every click; the helper and database are
				// kept in the fields until the next click replaces them.
				helper = new MySQLiteOpenHelper(NaverCast.this, "person.db", null, 1);
				db = helper.getWritableDatabase();
				
				// save 눌렀을때 
				String sql = "select * from item_history where Uid = ?;";
				Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(item.uid) });
		    	String bookuid_q = "";
		    	// Column 1 of the first matching row decides the state. A match whose column 1 is
		    	// empty counts as not saved, and a second row with the same Uid is inserted.
		    	if(cursor.moveToFirst()) {
		    		bookuid_q = cursor.getString(1);
		    	}
		    	cursor.close();
		    	ContentValues valus = new ContentValues();
		    	// Saved items are deleted and unsaved ones inserted, so each tap toggles the
		    	// database row and the icon together.
		    	if(!bookuid_q.equals("")) {
		    		Toast.makeText(getApplication(), "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619 ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
		    		jjim.setImageResource(R.drawable.saveicon_off);
					
					String sql3 = "delete from item_history where Uid = ?;";
					db.execSQL(sql3, new Object[] { item.uid });
				} else {
					Toast.makeText(getApplication(), "\uf9dd\uba2d\uaebc\uf9e1\uc598\ub9b0 \u7570\ubdc2\uc619? ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619", Toast.LENGTH_SHORT).show();
					jjim.setImageResource(R.drawable.saveicon_on);
					// The item's url is stored under playid and cate_top_msg under cate; the other
					// columns keep their own names.
					valus.put("Uid", item.uid);
		        	valus.put("img", item.file_01);
		        	valus.put("subject", item.nm);
		        	valus.put("time", item.time);
		        	valus.put("cate", item.cate_top_msg);
		        	valus.put("playid", item.url);
		        		        	
		        	db.insert("item_history", null, valus);
				}
			}
			
			@Override
			public void onButton4Click(Items  item, View v, int position) 
			{
				
			}
		});
		
		final Uri uri = getIntent().getData();
		
		// 링크로 들어온 경우 해당 목록으로 이동
		 if (uri != null) {
			 	// The local title shadows the field. If the link has no uid parameter it is
			 	// ignored and this screen stays open.
			 	final String tuid = uri.getQueryParameter("uid");
			 	final String title = uri.getQueryParameter("nm");
			 	
			 	
			 if(tuid != null) {
					Intent listIntent = new Intent(getApplication(), ItemList.class);
					
					listIntent.putExtra("uid", tuid);
					listIntent.putExtra("title", title);
					listIntent.putExtra("searchkeyword", "");
					startActivity(listIntent);
			 }
			 
		}
		 
		
	}
	boolean isAppInstalled(String strAppPackage)
	{
	    // getPackageInfo throws NameNotFoundException for a package that is not installed, and
	    // that exception is turned into false.
	    PackageManager localPackageManager = getApplication().getPackageManager();
	    try{
	        // Check if application installed
	        localPackageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	protected void addDummyData(int page) {
		// The dialog stays up until onPostExecute dismisses it, whether the request succeeded,
		// failed or returned malformed JSON.
		pd = ProgressDialog.show(this, "", DeveloperKey.msg_01);					
		pd.show();
		// A fresh list and adapter drop rows from any earlier load, and this request's results are
		// appended to the new list.
		arrayItem = new ArrayList<Items>();
        list    = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_navercast(NaverCast.this, R.layout.listitem_navercast, arrayItem);
		list.setAdapter(adapter_item);
		// page becomes initOperation.from and psize becomes its to.
		new initOperation(page,psize).execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
	
	/**
	 * POSTs a body holding only a closing boundary line to PostURL. On HTTP 200 it stores the
	 * decoded response in resultof. Other codes and I/O errors are only logged, leaving resultof
	 * unchanged.
	 */
	private void uploadDataNotice(String PostURL) {
		URL url;
		try {
			url = new URL(PostURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
			
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.writeBytes("--==================================--\r\n");
			dos.writeBytes("\r\n");
			
			int serverResponseCode = conn.getResponseCode();
			if(serverResponseCode == 200){
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				// Reads in 1024-byte chunks until read returns -1 at the end of the stream,
				// collecting everything in memory.
				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				while (true) {
					int read = is.read(buffer);
					if (read == -1) {
						break;
					}
					bao.write(buffer, 0, read);
				}
				byte[] responseArray = bao.toByteArray();
				
				
				
				bao.close();
				is.close();
				Log.e("LOG2", new String(responseArray));
				
				resultof = new String(responseArray);
				
			}
			else{
				Log.e("LOG", String.format("Received the response code %d from the URL %s", serverResponseCode, url));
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
	 * Runs uploadData off the UI thread, then turns the stored response into list rows back on the
	 * UI thread. The two steps share only the resultof field.
	 */
	private class initOperation extends AsyncTask<String, Void, String> {
		int from = 0;
		int to = 0;
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;
		
		initOperation(int from, int to) {
			this.from = from;
			this.to = to;			
		}
	 
		
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected String doInBackground(String... params) {
			uploadData(this.from);
			return "Executed";
		}
		
		@Override
		protected void onProgressUpdate(Void... unused) {
		}
	
		@Override
		protected void onPostExecute(String result) {
			
			// null means no request has succeeded yet. In that case the toast and the dialog
			// dismissal are all that happen.
			if(resultof==null) {
				Toast.makeText(getApplicationContext(), DeveloperKey.msg_01, Toast.LENGTH_SHORT).show();
				pd.dismiss();
			} else {
				try{
					Log.e("resultof", resultof);
					JSONObject jsonObj = new JSONObject(resultof);
	           		// Expects an object with a data array plus num and totalpage values. A missing
	           		// key throws JSONException, caught below. Rows already appended by then stay
	           		// in the list but are not announced to the adapter.
	           		JSONArray jsonArray = jsonObj.getJSONArray("data");
	           		
	           		gl_num = jsonObj.getString("num");
	           		gl_totalpage = jsonObj.getString("totalpage");
	           		
	           		if(gl_num!="0") {
		           		for( int i = 0; i < jsonArray.length() ; ++ i )
		           		{
		           			JSONObject jsonObject = jsonArray.getJSONObject(i);
		           			// Each data element becomes one Items built from nm, img, air, key,
		           			// lanking and vi, in that order.
		           			item = new Items(jsonObject.getString("nm") , jsonObject.getString("img") , 
		           					jsonObject.getString("air"), jsonObject.getString("key"), jsonObject.getString("lanking"), jsonObject.getString("vi"));
		           			
		           			arrayItem.add(item);
		           		}
	           		}
	            	// 리스트새로 고침                 
	            	adapter_item.notifyDataSetChanged();                   
	
					// When the self-ad flag is Y, the banner image is loaded from SelfAdBImg and a
					// tap opens SelfAdUrl in whatever app handles it.
					if(DeveloperKey.SelfAdChk.equals("Y")) {
		        		
		        		ImageView banerimg = (ImageView) findViewById(R.id.banerimg);
		        		banerimg.setVisibility(View.VISIBLE);
		        		String imgurl = DeveloperKey.SelfAdBImg;
		        		ImageLoader imgLoader = new ImageLoader(getApplication());
		    		    imgLoader.DisplayImage(imgurl, banerimg);
		    		    
		        		banerimg.setOnClickListener(new View.OnClickListener() 
		        		{	
		        			@Override
		        			public void onClick(View v) 
		        			{
		        				// 광고 링크 이동
		        				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeveloperKey.SelfAdUrl));
		        				startActivity(intent);
		        			}
		        		});
		        		
		    		}
					pd.dismiss();

				} catch (JSONException e) {
					pd.dismiss();
					e.printStackTrace();
				}
			}
			// Runs after every outcome, including a null response or a JSON error.
			cur_page ++;
		}
	}
	
	private void uploadData(int page){
		URL url;
		try {
			
			// The page number comes from the cur_page field, not from the page argument. With
			// cur_page 2 the query ends in &page=2.
			url = new URL(DeveloperKey.FORM_TARGET_URL_navercast+"&page="+cur_page);
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
			
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.writeBytes("--==================================--\r\n");
			dos.writeBytes("\r\n");
			
			int serverResponseCode = conn.getResponseCode();
			if(serverResponseCode == 200){
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				while (true) {
					int read = is.read(buffer);
					if (read == -1) {
						break;
					}
					bao.write(buffer, 0, read);
				}
				byte[] responseArray = bao.toByteArray();
				bao.close();
				is.close();
				// new String(bytes) decodes with the platform default charset.
				Log.e("LOG2", new String(responseArray));
				
				resultof = new String(responseArray);
				
			}
			else{
				Log.e("LOG", String.format("Received the response code %d from the URL %s", serverResponseCode, url));
			}
			
			
		} catch (MalformedURLException e) {
			Log.e("erroe_upload", "error_MalformedURLException");
			
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("erroe_upload", "error_IOException");
			e.printStackTrace();
		}
		
	}
	
	private String getStackTrace(Throwable throwable) {
	     final StringWriter sw = new StringWriter();
	     final PrintWriter pw = new PrintWriter(sw);
	     // Prints each throwable in the cause chain in turn, outermost first, into one buffer that
	     // is returned as a string.
	     for (; throwable != null; throwable = throwable.getCause()) {
	    	 throwable.printStackTrace(pw);
	     }
	     String trace = sw.toString();
	     pw.close();
	     return trace;
	}

	public void aed_callback() {
		finish();
	}
	public void aed2_callback() {
		
	}
	public void displayInterstitail() {
	
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    // Adds one fixed entry to the bundle before the superclass writes its own state.
	    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The handler that was in place before this screen takes over again.
		Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);
	}
	@Override
	public void onBackPressed() {
		// Closes this screen directly instead of going through the default back handling.
		finish();
	}

	@Override
	public void onStart() {
		// Refreshes the saved-count badge whenever the screen starts, since other screens may
		// change ArrDamgi_Uid while this one is hidden.
		TextView damgi_count = (TextView)getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
		damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		super.onStart();
	}
	@Override
	public void onResume() {
		// Refreshes the badge again on resume, which also covers returning from a dialog or
		// another activity.
		TextView damgi_count = (TextView)getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
		damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		super.onResume();
	}
}
