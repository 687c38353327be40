/*
 * Binds each Items entry to a row inflated from listitem_co, fills its text fields through
 * Html.fromHtml, loads two images through ImageLoader, and highlights the damgi icon when the
 * item's uid is in DeveloperKey.ArrDamgi_Uid. Tapping the golay area opens co_view with the item's
 * uid, name and count, plus a url built from DeveloperKey.webview_co_list. The nested addhistory
 * task and uploadDataNotice share the resultof field. The background step stores the response body
 * there, and onPostExecute parses it afterwards on the UI thread.
 */
package com.tv.eiho.ptv230320;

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

public class ItemAdapter_co  extends ArrayAdapter<Items> {
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;
	ViewHolder viewHolder = null;
	/**
	 * Holds the response body of the latest successful uploadDataNotice call. It stays null until
	 * one succeeds, and a later failed call leaves the previous body in place.
	 */
	private String resultof = null;

	// Declare Variables

	ViewHolder holder;
        private Context context;
	ImageLoader imageLoader;
	int layoutResourceId;
	String[] imageUrls;
	private ArrayList<Items> arrayItem;
	/**
	 * Keeps the same list reference that ArrayAdapter receives, so arrayItem.get and getItem read
	 * the same entries.
	 */
	public ItemAdapter_co(Context context, int textViewResourceId,
						   ArrayList<Items> objects) {
		super(context, textViewResourceId, objects);
		// Pass context
		arrayItem = objects;
		this.context=context;
	}

	/**
	 * When the ListView passes a recycled convertView, its ViewHolder comes from the tag;
	 * otherwise a new row is inflated and tagged. Every field and listener is then set again for
	 * this position, because a recycled row still shows the previous item.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflate the layout
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_co, null);
			holder = new ViewHolder();

			final Items item = arrayItem.get(position);
			holder.damgi = (ImageView) convertView.findViewById(R.id.damgi);

			holder.position = position;
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();

		}
		final Items item = arrayItem.get(position);

		// A null entry leaves the row exactly as it was inflated or last bound.
		if (item != null) {

			// Set data from json
			holder.file_01 = (ImageView) convertView.findViewById(R.id.file_01);

			TextView item_subject = (TextView) convertView.findViewById(R.id.item_subject);
			TextView choul = (TextView) convertView.findViewById(R.id.choul);

			TextView cate_nm = (TextView) convertView.findViewById(R.id.cate_nm);
			TextView onair = (TextView) convertView.findViewById(R.id.onair);
			TextView item_cnt = (TextView) convertView.findViewById(R.id.item_cnt);
			TextView view_cnt = (TextView) convertView.findViewById(R.id.view_cnt);
			TextView bang_time = (TextView) convertView.findViewById(R.id.bang_time);
			holder.chool_img = (ImageView) convertView.findViewById(R.id.chool_img);

			ImageView chool_img = (ImageView) convertView.findViewById(R.id.chool_img);
			ImageView newicon = (ImageView) convertView.findViewById(R.id.newicon);
			ImageView damgi = (ImageView) convertView.findViewById(R.id.damgi);
			ImageView damgi_on = (ImageView) convertView.findViewById(R.id.damgi_on);

			RelativeLayout golay = (RelativeLayout) convertView.findViewById(R.id.golay);
			RelativeLayout golay_img = (RelativeLayout) convertView.findViewById(R.id.golay_img);

			// The icon is reset to the plain one first, so a recycled row doesn't keep an old
			// highlight. The loop then switches it to damgi_on when item.uid equals any entry; for
			// example, uid 12 with the list [5, 12] ends as damgi_on.
			damgi.setImageResource(R.drawable.damgi);
			for(int i=0;i<DeveloperKey.ArrDamgi_Uid.size();i++){
				if(item.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))){
					damgi.setImageResource(R.drawable.damgi_on);
				}
			}
			item_subject.setText(Html.fromHtml(item.nm));

			choul.setText(Html.fromHtml(item.msg_02));

			cate_nm.setText(Html.fromHtml(item.cate_nm));
			cate_nm.setText(Html.fromHtml(item.cate_nm));

			onair.setText(Html.fromHtml(item.onair));

			bang_time.setText(Html.fromHtml(item.bang_time));

			view_cnt.setText(Html.fromHtml(item.item_cnt));

			ImageView file_01=holder.file_01;

			Items item_vo = getItem(position);
			String file_01_img = item_vo.file_01;

			// A new ImageLoader is created on every bind for each image, and DisplayImage receives
			// the item's URL string and the target view.
			ImageLoader imageLoader_file_01 = new ImageLoader(context);
			imageLoader_file_01.DisplayImage(file_01_img, file_01);

			String bsk_img_url = item_vo.bsk_img;

			ImageLoader imageLoader = new ImageLoader(context);
			imageLoader.DisplayImage(bsk_img_url, chool_img);

			// The damgi view carries the item's uid as its tag.
			damgi.setTag(item_vo.uid);

			final ImageView history_item = (ImageView) convertView.findViewById(R.id.history_item);
			history_item.setImageResource(R.drawable.saveicon_off);
			helper = new MySQLiteOpenHelper(convertView.getContext(),"person.db",null , 1);
			db = helper.getWritableDatabase();
			helper.close();

			ContentValues values = new ContentValues();

			// An empty msg_01 shows saveicon_off and any other value shows saveicon_on; msg_01
			// must be non-null because equals is called on it.
			if(item.msg_01.equals("")){
				history_item.setImageResource(R.drawable.saveicon_off);
			}else{
				history_item.setImageResource(R.drawable.saveicon_on);
			}

			golay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent go_intent = new Intent(view.getContext(), co_view.class);
					go_intent.putExtra("uid", item.uid);
					go_intent.putExtra("title", item.nm);
					go_intent.putExtra("ItemNum", item.item_cnt);
					go_intent.putExtra("searchkeyword", "");
					go_intent.putExtra("toption", "");

					String co_list_url = DeveloperKey.webview_co_list;

					// The uid is appended after "&uid=" without URL encoding. For example, uid 42
					// adds &uid=42 to the end of webview_co_list.
					String go_url = co_list_url + "&uid=" + item.uid;

					go_intent.putExtra("url", go_url);

					view.getContext().startActivity(go_intent);
				}
			});

		}


		return convertView;
	}

	/**
	 * Sends oo, itemUid and DeveloperKey.reg_id to FORM_TARGET_URL_addhistory on a worker thread,
	 * then updates the given history icon on the UI thread from the JSON reply.
	 */
	private class addhistory extends AsyncTask<Void, Void, Void> {

		JSONObject jsonObj = null;
		JSONArray jsonArray = null;
		String oo="";
		String itemUid="";
		ImageView history_item;
		addhistory(String oo,String itemUid,ImageView history_item){
			this.oo=oo;
			this.itemUid=itemUid;
			this.history_item=history_item;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The three values are concatenated into the query string unencoded; the POST body
			// itself carries no form fields.
			uploadDataNotice(DeveloperKey.FORM_TARGET_URL_addhistory+"?oo="+oo+"&itemUid="+itemUid+"&reg_id="+DeveloperKey.reg_id);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A reply whose oo field equals add shows msg_19 and the saved icon; any other
				// value shows msg_18 and the unsaved icon. A malformed body or a missing oo key
				// ends in the catch and leaves the icon unchanged.
				jsonObj = new JSONObject(resultof);
				String res_sql=jsonObj.getString("oo");
				if(res_sql.equals("add")){
					Toast.makeText(getContext(),DeveloperKey.msg_19,Toast.LENGTH_SHORT).show();
					history_item.setImageResource(R.drawable.saveicon_on);
				}else{
					Toast.makeText(getContext(),DeveloperKey.msg_18,Toast.LENGTH_SHORT).show();
					history_item.setImageResource(R.drawable.saveicon_off);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}
	/**
	 * Performs blocking network I/O, so it must run off the main thread, as in
	 * addhistory.doInBackground. Only an HTTP 200 reply is read and stored in resultof; any other
	 * status, a malformed URL or an IOException is only logged.
	 */
	private void uploadDataNotice( String PostURL ) {
		try {
			URL url = new URL(  PostURL );

			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			connection.setDoOutput( true );
			connection.setDoInput( true );
			connection.setUseCaches( false );

			connection.setRequestMethod( "POST" );
			connection.setRequestProperty( "Connection", "Keep-Alive" );
			connection.setRequestProperty( "Content-Type", "multipart/form-data; boundary==================================="  );

			DataOutputStream request = new DataOutputStream( connection.getOutputStream() );
			request.writeBytes( "--==================================--\r\n" );

			request.writeBytes( "\r\n" );

			// Get server responses from server-side.
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {

				InputStream is = connection.getInputStream();
				ByteArrayOutputStream bo = new ByteArrayOutputStream();

				int i;
				// Reads the stream in 1024-byte chunks until read returns -1, so a body of any
				// length is collected whole.
				byte[] b = new byte[1024];

				while( ( i= is.read( b ) ) != -1 ) {
					bo.write( b, 0, i );
				}

				byte[] result = bo.toByteArray();
				bo.close();
				is.close();

				// on success, keep the response body for JSON parsing
				Log.e ("LOG2", new String( result ) );
				// new String decodes with the platform default charset, which is UTF-8 on Android.
				resultof = new String( result );

			} else {
				// response error
				Log.e( "LOG", String.format( "Received the response code %d from the URL %s", code, url ) );
			}

		} catch (MalformedURLException e) {
			Log.e("erroe_upload","error_MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("erroe_upload","error_IOException");
			e.printStackTrace();
		}

	}

	/**
	 * The tag object attached to each inflated row. getView fills only damgi, file_01, chool_img
	 * and position, and finds the other views with findViewById on every bind.
	 */
	static class ViewHolder {
		Button btn1;
		Button btn2;
		Button btn3;

		TextView subject;
		TextView item_time2;
		ImageView file_01;
		ImageView chool_img;
		ImageView damgi;

		int position;
	}


}
