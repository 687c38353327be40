/*
 * Binds each Items entry to a row inflated from listitem_item_m, showing several fields under
 * fixed text prefixes or inside colored spans. The saved state lives locally in the item_history
 * table of person.db. Each bind looks up the item's Uid there to choose the save icon, and a tap
 * on that icon deletes the matching rows if one is found or inserts a new row if not. Taps on the
 * row area or the main image store the item's uid and name in DeveloperKey and open
 * ItemLinkList_M. A damgi tap goes to the registered listener.
 */
package com.tv.eiho.ptv230320;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ItemAdapter_item_M extends ArrayAdapter<Items> {
	ImageLoader imageLoader;
	MySQLiteOpenHelper helper;
	SQLiteDatabase db;
    int layoutResourceId;
    private Context ctx;
    ViewHolder holder;
    ViewHolder viewHolder = null;
    private ArrayList<Items> arrayItem;
    private Context context;
    private onButtonClickListener adptCallback = null;
    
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
     * The list is kept as arrayItem for getView; rows are always inflated from
     * R.layout.listitem_item_m.
     */
    public ItemAdapter_item_M(Context context, int layoutResourceId, ArrayList<Items> objects) {
	    super(context, layoutResourceId, objects);
	    this.arrayItem = objects;
	    this.context = context;
    }
    
    @Override 
    public View getView(final int position, View convertView, final ViewGroup parent) { 
    	final View row;
    	// A new row gets a fresh holder stored as its tag, and a recycled row reuses the holder
    	// from its tag.
    	if(convertView == null) { 
    		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		row = inflater.inflate(R.layout.listitem_item_m, null); 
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
    	
    	final Items item = arrayItem.get(position);  
    	
    	if (item != null) {
    		holder.file_01 = (ImageView) row.findViewById(R.id.file_01);
    		TextView subject = (TextView) row.findViewById(R.id.item_subject);
    		
    		TextView cate_nm = (TextView) row.findViewById(R.id.cate_nm);
    		TextView onair = (TextView) row.findViewById(R.id.onair);
    		TextView item_cnt = (TextView) row.findViewById(R.id.item_cnt);
    		TextView bang_time = (TextView) row.findViewById(R.id.bang_time);
    		
    		holder.chool_img = (ImageView) row.findViewById(R.id.chool_img);
    		ImageView chool_img = (ImageView) row.findViewById(R.id.chool_img); 		
    		
    		
    		ImageView newicon = (ImageView) row.findViewById(R.id.newicon);
    		ImageView damgi = (ImageView) row.findViewById(R.id.damgi);
    		ImageView damgi_on = (ImageView) row.findViewById(R.id.damgi_on);
    		
    		TextView director2 = (TextView) row.findViewById(R.id.director2);
    		TextView actor = (TextView) row.findViewById(R.id.actor);
    		TextView user_point = (TextView) row.findViewById(R.id.user_point);
    		TextView movie_cate_nm = (TextView) row.findViewById(R.id.movie_cate_nm);
    		TextView torrent_cnt = (TextView) row.findViewById(R.id.torrent_cnt);
    		TextView jamak_cnt = (TextView) row.findViewById(R.id.jamak_cnt);
    		
    		RelativeLayout golay = (RelativeLayout) row.findViewById(R.id.golay);
    		
    		// Reset to the plain icon before matching item.uid against the shared ArrDamgi_Uid
    		// list, so a recycled row never keeps another item's on state.
    		damgi.setImageResource(R.drawable.damgi);
    		
    		for (int i = 0 ; i < DeveloperKey.ArrDamgi_Uid.size(); i++) {
        		if (item.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))) {
        			 damgi.setImageResource(R.drawable.damgi_on);
        			
        		}
        	}
        	
            subject.setText(Html.fromHtml(item.nm));
            
            // The mapping is fixed: onair shows bang_time in a colored span, item_cnt shows onair,
            // director2 shows display_num, actor shows item_cnt, user_point shows write_wdate, and
            // movie_cate_nm shows bsk_img.
            cate_nm.setText(Html.fromHtml("링크 " + item.cate_nm));
            onair.setText(Html.fromHtml("제작년도  <font color='#ed6941'>" + item.bang_time + "</font>"));
            bang_time.setText(Html.fromHtml(item.bang_time));
            
            item_cnt.setText(Html.fromHtml(item.onair));
            
            director2.setText(Html.fromHtml(item.display_num));
            actor.setText(Html.fromHtml(item.item_cnt));
            user_point.setText(Html.fromHtml("평점  <font color='#ed6941'>" + item.write_wdate + "</font>"));
            movie_cate_nm.setText(Html.fromHtml(item.bsk_img));
            
            // The bsk_uid and bsk_nm fields are shown after their own prefixes.
            jamak_cnt.setText(Html.fromHtml("자막 " + item.bsk_uid));
            torrent_cnt.setText(Html.fromHtml("토렌트 " + item.bsk_nm));
            
			
            
            Items currentItem = getItem(position);
        	String imageURL = currentItem.file_01;
        	
        	// Only the main image is loaded for this layout; chool_img is looked up but not
        	// filled.
        	new ImageLoader(context).DisplayImage(imageURL, holder.file_01);

            
        	holder.damgi.setTag(item.uid);
            
            final ImageView history_item = (ImageView) row.findViewById(R.id.history_item); 
            
			// Reset to off before the database lookup, because the lookup only ever switches it
			// on.
			history_item.setImageResource(R.drawable.saveicon_off);

			helper = new MySQLiteOpenHelper(row.getContext(), "person.db", null, 1);
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			
			
			String select_query = "select * from item_history where Uid = ?;";
			
				String saved_uid = "";
				// getString(1) reads the second column of the first row with this Uid; the icon
				// turns on when that value is non-empty, and stays off when no row matches and
				// saved_uid keeps "".
				Cursor cursor = db.rawQuery(select_query, new String[] { String.valueOf(item.uid) });
	            if (cursor.moveToFirst()) {
	            	saved_uid = cursor.getString(1);
	            }
	            cursor.close();
	            // Closing the helper also closes the database it opened.
	            helper.close();
			
			if (!saved_uid.equals("")) {
				history_item.setImageResource(R.drawable.saveicon_on);
			}


		    damgi.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if (adptCallback != null) adptCallback.onButton2Click(item, v ,position);
	            }
	        });


            // Toggles local storage: a first tap finds no row and inserts one, showing msg_19 and
            // the on icon; the next tap finds it, deletes every row with that Uid, and shows
            // msg_18 and the off icon. The icon and toast change before the write runs.
            history_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	ImageView history_item = (ImageView)v.findViewById(R.id.history_item);
                	helper = new MySQLiteOpenHelper(v.getContext(), "person.db", null, 1);
        			db = helper.getWritableDatabase();
        			ContentValues values = new ContentValues();
        			
        			
        			String select_query = "select * from item_history where Uid = ?;";
        			Cursor cursor = db.rawQuery(select_query, new String[] { String.valueOf(item.uid) });
        			
        			String strId = "";
        			
        			if ( cursor.moveToFirst() ) {
        				strId = cursor.getString(1);
        			}
        			cursor.close();
        			
        			
        			// 이미 보관된 항목이면 삭제, 아니면 추가
        			if (!strId.equals("")) {
	        			
        				Toast.makeText(v.getContext(), DeveloperKey.msg_18, Toast.LENGTH_SHORT).show();
	        			history_item.setImageResource(R.drawable.saveicon_off);
	        			
	        			String delete_query = "delete from item_history where Uid = ?;";
	                    db.execSQL(delete_query, new Object[] { item.uid });
	                    
        			} else {
        				
        				Toast.makeText(v.getContext(), DeveloperKey.msg_19, Toast.LENGTH_SHORT).show();
        				
        				history_item.setImageResource(R.drawable.saveicon_on);
	        			
        		
	        			// Six columns are written from the item, and Uid is the key that both the
	        			// lookup and the delete use.
	        			values.put("Uid", item.uid);
	        			
	                    values.put("img", item.file_01);
	                    values.put("subject", item.nm);
	                    values.put("time", item.time);
	                    values.put("cate", item.cate_top_msg);
	                    values.put("playid", item.url);
	                    
	                    db.insert("item_history", null, values);	
        			}
        			// Closed after either branch so that each tap opens and releases its own
        			// database handle.
        			helper.close();
                	
                }
            });
		    
		    
		    
		    // The intent carries only fixed placeholder extras, so the chosen item is passed
		    // through DeveloperKey.uid and item_nm, which are set before the start.
		    golay.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	
	            	DeveloperKey.uid = item.uid;
	        		DeveloperKey.item_nm = item.nm;
	        		
	            	
	            	// The intent is built with the adapter's context but started from the tapped
	            	// view's context.
	            	Intent it = new Intent(ItemAdapter_item_M.this.getContext(), ItemLinkList_M.class);
					it.putExtra("uid", "-");
					it.putExtra("title", "-");
					it.putExtra("ItemNum", "0");
					it.putExtra("searchkeyword", "무한");
					it.putExtra("toption", "");
					v.getContext().startActivity(it);
	            }
	        });
		    
		    
		    // Same action as the row area: store the item in DeveloperKey and open ItemLinkList_M
		    // with the same placeholder extras.
		    holder.file_01.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	DeveloperKey.uid = item.uid;
	        		DeveloperKey.item_nm = item.nm;
	        		
	            	
	            	Intent it = new Intent(ItemAdapter_item_M.this.getContext(), ItemLinkList_M.class);
					it.putExtra("uid", "-");
					it.putExtra("title", "-");
					it.putExtra("ItemNum", "0");
					it.putExtra("searchkeyword", "무한");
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
    
}
