/*
 * Binds each Items entry to a row inflated from listitem_item: text fields go through
 * Html.fromHtml, ImageLoader fills the two images, and the damgi icon is marked from the shared
 * DeveloperKey.ArrDamgi_Uid list. Taps on the row area or the main image open ItemList for the
 * item, a damgi tap goes to the registered onButtonClickListener, and the category image area
 * stores the item's bsk fields in DeveloperKey before showing BskCatePop. A tap on the save icon
 * starts an addhistory task on the thread pool, which posts to
 * DeveloperKey.FORM_TARGET_URL_addhistory through uploadDataNotice. Its onPostExecute reads the
 * JSON "oo" field to choose the toast and the icon. The adapter-level resultof field carries each
 * reply from uploadDataNotice back to the task that asked for it.
 */
package com.tv.eiho.ptv230320;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemAdapter_item extends ArrayAdapter<Items> {
	ImageLoader imageLoader;
	MySQLiteOpenHelper helper;
	SQLiteDatabase db;
    int layoutResourceId;
    private Context ctx;
    ViewHolder holder;
    ViewHolder viewHolder = null;
    /**
     * Written by uploadDataNotice and read by addhistory.doInBackground inside a block
     * synchronized on this adapter; without that lock, two tasks in flight could reset or return
     * each other's reply.
     */
    private String resultof = null;
    private ArrayList<Items> arrayItem;
    private Context context;
    private onButtonClickListener adptCallback = null;
    
    /**
     * Of these four callbacks, only onButton2Click is called by this adapter, from a damgi tap;
     * while no listener is set, that tap does nothing.
     */
    public interface onButtonClickListener { 
		public void onButton1Click(Items me, View view, int position); 
		public void onButton2Click(Items me, View view, int position); 
		public void onButton3Click(Items me, View view, int position); 
		public void onButton4Click(Items me, View view, int position);
	} 
    
    public void setOnButtonClickListener(onButtonClickListener callback) { 
    	adptCallback = callback; 
    } 

	String[] imageUrls;
    /**
     * The given list is kept as arrayItem and read directly by getView; getView inflates
     * R.layout.listitem_item whatever layout id is passed here.
     */
    public ItemAdapter_item(Context context, int layoutResourceId, ArrayList<Items> objects) {
	    super(context, layoutResourceId, objects);
	    this.arrayItem = objects;
	    this.context = context;
    }
    
    @Override 
    public View getView(final int position, View convertView, final ViewGroup parent) { 
    	final View row;
    	// A new row gets a fresh holder stored as its tag, and a recycled row reuses the holder
    	// from its tag; the holder field is reassigned on every call, so it always refers to the
    	// row being bound.
    	if(convertView == null) { 
    		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		row = inflater.inflate(R.layout.listitem_item, null); 
    		holder = new ViewHolder();
    		Items item = arrayItem.get(position);
    		
    		holder.damgi = (ImageView) row.findViewById(R.id.damgi);
    		
    		// 실제로 위치를 넘겨줘야하는 값. 
    		holder.position = position;
    		
    		row.setTag(holder); 
        } else { 
    		row = convertView; 
    		holder = (ViewHolder)row.getTag(); 
        } 
    	
    	// For a null entry the row is returned without rebinding, so a recycled row keeps whatever
    	// it showed before.
    	final Items item = arrayItem.get(position);  
    	
    	if (item != null) {
    		holder.file_01 = (ImageView) row.findViewById(R.id.file_01);
    		TextView subject = (TextView) row.findViewById(R.id.item_subject);
    		TextView choul = (TextView) row.findViewById(R.id.choul);
    		TextView cate_nm = (TextView) row.findViewById(R.id.cate_nm);
    		TextView onair = (TextView) row.findViewById(R.id.onair);
    		TextView item_cnt = (TextView) row.findViewById(R.id.item_cnt);
    		TextView bang_time = (TextView) row.findViewById(R.id.bang_time);
    		
    		holder.chool_img = (ImageView) row.findViewById(R.id.chool_img);
    		ImageView chool_img = (ImageView) row.findViewById(R.id.chool_img); 		
    		
    		
    		ImageView newicon = (ImageView) row.findViewById(R.id.newicon);
    		ImageView damgi = (ImageView) row.findViewById(R.id.damgi);
    		ImageView damgi_on = (ImageView) row.findViewById(R.id.damgi_on);
    		
    		RelativeLayout golay = (RelativeLayout) row.findViewById(R.id.golay);
    		RelativeLayout golay_img = (RelativeLayout) row.findViewById(R.id.golay_img);
    		
    		// Reset to the plain icon first, because a recycled row may still show the on state;
    		// then any uid in ArrDamgi_Uid equal to item.uid switches it on, e.g. uid "7" in
    		// ["3","7"] matches at i = 1.
    		damgi.setImageResource(R.drawable.damgi);
    		
    		for (int i = 0 ; i < DeveloperKey.ArrDamgi_Uid.size(); i++) {
        		if (item.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))) {
        			 damgi.setImageResource(R.drawable.damgi_on);
        			
        		}
        	}
        	
            subject.setText(Html.fromHtml(item.nm));
            choul.setText(Html.fromHtml(item.msg_02));
            
            cate_nm.setText(Html.fromHtml(item.cate_nm));
            
            cate_nm.setText(Html.fromHtml(item.cate_nm));
            onair.setText(Html.fromHtml(item.onair));

            
            bang_time.setText(Html.fromHtml(item.bang_time));
            
            // The item count is shown after a fixed prefix and is also passed through
            // Html.fromHtml.
            String ItemNum = "에피소드 : " + item.item_cnt;  
            
            item_cnt.setText(Html.fromHtml(ItemNum));

            
			
            
            Items currentItem = getItem(position);
        	String imageURL = currentItem.file_01;
        	
        	// A new ImageLoader is created for each image: file_01 goes into the main image and
        	// bsk_img into chool_img.
        	new ImageLoader(context).DisplayImage(imageURL, holder.file_01);
        	String bskImageURL = currentItem.bsk_img;
        	new ImageLoader(context).DisplayImage(bskImageURL, chool_img);

            
        	holder.damgi.setTag(item.uid);
            
            final ImageView history_item = (ImageView) row.findViewById(R.id.history_item); 
            
			// Reset before the msg_01 check so a recycled row never keeps the previous item's
			// state.
			history_item.setImageResource(R.drawable.saveicon_off);

			// Opens the database on every bind, replacing the helper and db fields each time, and
			// closes it again.
			helper = new MySQLiteOpenHelper(row.getContext(), "person.db", null, 1);
			db = helper.getWritableDatabase();
			helper.close();
			ContentValues values = new ContentValues();
			
			// msg_01 값이 있으면 보관된 항목으로 표시
			if (item.msg_01.equals("")) {
				history_item.setImageResource(R.drawable.saveicon_off);
			} else {
				history_item.setImageResource(R.drawable.saveicon_on);
			}
           

		    // Passes the bound item, the tapped view and this call's position to the listener.
		    damgi.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if (adptCallback != null) adptCallback.onButton2Click(item, v ,position);
	            }
	        });
		    
		    
		    // The shared bsk_uid and bsk_nm fields are set before the dialog is shown; the view's
		    // context must be a FragmentActivity, or the cast throws.
		    golay_img.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	Log.e("torrent", "clock_bsk");
	            	
	            	DeveloperKey.bsk_uid = item.bsk_uid;
	            	DeveloperKey.bsk_nm = item.bsk_nm;
	            	
	            	Log.e("torrent", "DeveloperKey.bsk_uid=" + DeveloperKey.bsk_uid);
	            	
	            	
	            	new BskCatePop().show(((FragmentActivity)v.getContext()).getFragmentManager(), "datePicker");
	            }
	        });
			
		    
		    


            // Taps always send "add". The icon changes only after the server reply in
            // onPostExecute. Tasks run on the thread pool, so several taps can be in flight at
            // once; each task reads only its own reply.
            history_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// View.findViewById checks the view's own id first, so this returns the tapped
                	// icon itself.
                	ImageView history_item = (ImageView)v.findViewById(R.id.history_item);
                	
                	String oo = "add";
    				String itemUid = item.uid;
    				new addhistory(oo, itemUid, history_item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    				
    				
                }
            });
		    
		    
		    
		    // The row area and the main image open ItemList with the same extras: uid, name, count
		    // and empty search values.
		    golay.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	
	            	Intent it = new Intent(v.getContext(), ItemList.class);
					it.putExtra("uid", item.uid);
					it.putExtra("title", item.nm);
					it.putExtra("ItemNum", item.item_cnt);
					it.putExtra("searchkeyword", "");
					it.putExtra("toption", "");
					v.getContext().startActivity(it);
	            }
	        });
		    
		    
		    holder.file_01.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	Intent it = new Intent(v.getContext(), ItemList.class);
					it.putExtra("uid", item.uid);
					it.putExtra("title", item.nm);
					it.putExtra("ItemNum", item.item_cnt);
					it.putExtra("searchkeyword", "");
					it.putExtra("toption", "");
					v.getContext().startActivity(it);
	            }
	        });
       }
	   return row; 
    } 

    // ViewHolder 패턴을 구현한 class.
    static class ViewHolder { 
    	ImageView file_01;
    	Button btn1; 	
    	Button btn2; 
    	int position; 
    	TextView subject;
    	TextView item_time2;
    	ImageView chool_img;
    	Button btn3; 
    	ImageView damgi;
    } 
    
    
    @SuppressLint("NewApi")
	private class addhistory extends AsyncTask<Void, Void, String> {
		JSONObject jsonObj = null ;
   	 	JSONArray jsonArray = null;
   	 	
   	 	String oo = "";
		String itemUid = "";
		ImageView history_item;
		
		addhistory(String oo, String itemUid, ImageView history_item){
   		 this.oo = oo;
   		 this.itemUid = itemUid;
   		 this.history_item = history_item;
    	}
   	
    	@Override
        protected void onPreExecute() {
    		super.onPreExecute();
        }
    	
    	
        @Override
        protected String doInBackground(Void... arg0) {
        
        	// Values are appended to the query string as they are, e.g. oo "add" and itemUid "12"
        	// give "?oo=add&itemUid=12&reg_id=" followed by DeveloperKey.reg_id.
        	String url = DeveloperKey.FORM_TARGET_URL_addhistory;
        	url = url 	+ "?oo=" + oo            			
    						+ "&itemUid=" + itemUid
    						+ "&reg_id=" + DeveloperKey.reg_id;
        	

        	// The field is cleared first so that a failed request returns null and not an earlier
        	// reply.
        	synchronized (ItemAdapter_item.this) { resultof = null; uploadDataNotice(url); return resultof; }
        }
        
        
 
		
        @Override  
        protected void onPostExecute(String resultof) {
        	   
			try {
				
				// 요청이 실패해 응답이 없으면 처리하지 않음
				if (resultof == null) {
					return;
				}
				
				jsonObj = new JSONObject(resultof);
				String str = jsonObj.getString("oo");
				
				if (str.equals("add")) {
					Toast.makeText(getContext(), DeveloperKey.msg_19, Toast.LENGTH_SHORT).show();
					history_item.setImageResource(R.drawable.saveicon_on);
				} else {
					Toast.makeText(getContext(), DeveloperKey.msg_18, Toast.LENGTH_SHORT).show();
					history_item.setImageResource(R.drawable.saveicon_off);
				}
				
			
				
			} catch (JSONException e) {
				
				e.printStackTrace();
				
			}
        }
    }	
    
    /**
     * Sends a POST whose body holds only the multipart closing delimiter, so the parameters travel
     * in the URL's query string alone. On HTTP 200 the whole body becomes resultof. Bad URLs and
     * I/O errors are logged and leave resultof unchanged.
     */
    private void uploadDataNotice(String PostURL) {

        	try {
        		
    			String crlf = "\r\n";
    			String twoHyphens = "--";
        		String boundary = "==================================";
        		
        	
        		
        		URL url = new URL(PostURL);    
        		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        		conn.setDoOutput(true);
    			conn.setDoInput(true);
    			conn.setUseCaches(false);
    			conn.setRequestMethod("POST");
    			
    			conn.setRequestProperty("Connection", "Keep-Alive");
    			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    			
    			DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
        		
        		// Writes "--", the boundary, "--" and CRLF, which closes a multipart body that has
        		// no parts, then one more CRLF.
        		outputStream.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
    			
    			outputStream.writeBytes(crlf);
				
    			// getResponseCode sends the request if needed and blocks until the status line
    			// arrives.
    			int responseCode = conn.getResponseCode();
        		if (responseCode == HttpURLConnection.HTTP_OK) {
        			// サーバーからの応答を表示
        			
        			InputStream inStream = conn.getInputStream();
        			ByteArrayOutputStream stream = new ByteArrayOutputStream();
        			
        			byte[] buffer = new byte[1024];
        			int length = -1;
        			// Reads in 1024-byte chunks until read returns -1 at end of stream.
        			while((length = inStream.read(buffer)) != -1) {
        				stream.write(buffer, 0, length);
        			}
        			
        			byte[] bytedata = stream.toByteArray();
        			stream.close();
        			
        			inStream.close();
        			
        			// Decoded with the platform default charset, which is UTF-8 on Android.
        			String response = new String(bytedata);
        			Log.e("LOG2", response);
        			resultof = response;
        			
        		} else {
        			// On a non-200 reply, only a log line is written and resultof stays as the task
        			// set it, null.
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
}
