/*
 * Binds Items entries to rows inflated from listitem_detail: text goes through Html.fromHtml, two
 * images load through ImageLoader, and visibility switches on list_uid and cate_uid. A row tap
 * branches on cate_uid. Categories 6 and 7 launch an external player app through a custom-scheme
 * Intent, or offer to open its store page when it is missing. Any other category stores the item
 * in DeveloperKey, shows a progress dialog and runs MainDownAdCheck, which dismisses the dialog
 * and opens ItemLinkList when done. Taps on bang_nm go to the registered callback, and taps on
 * bsk_nm open BskCatePop.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import org.json.JSONObject;

public class ItemAdapter_detail extends ArrayAdapter<Items> {
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;
	ViewHolder viewHolder = null;
	private String resultof = null;

	// Declare Variables
	private ProgressDialog dialog;
	ViewHolder holder;
        private Context context;
	ImageLoader imageLoader;
	int layoutResourceId;
	String[] imageUrls;
	private String gl_totalpage;
	private String gl_num;
	private ArrayList<Items> arrayItem;
	/**
	 * Callbacks to the hosting screen; in this adapter getView calls only onButton4Click, from
	 * bang_nm.
	 */
	public interface onButtonClickListener {
		void onButton1Click(Items item, View view, int position);
		void onButton2Click(Items item, View view, int position);
		void onButton3Click(Items item, View view, int position);
		void onButton4Click(Items item, View view, int position);
	}
	private onButtonClickListener adptCallback = null;	// 콜백 인터페이스 객체 참조 변수

	/**
	 * Must be called before bang_nm can be tapped, because that click handler calls adptCallback
	 * without a null check.
	 */
	public void setOnButtonClickListener(onButtonClickListener callback) {
		this.adptCallback = callback;
	}

	public ItemAdapter_detail(Context context, int textViewResourceId,
							  ArrayList<Items> objects) {
		super(context, textViewResourceId, objects);
		// Pass context
		arrayItem = objects;
		this.context=context;
	}

	/**
	 * Reuses convertView and its tagged ViewHolder when one is passed, and otherwise inflates
	 * listitem_detail. All text, visibility and listeners are then applied again for this
	 * position, so a recycled row shows only the current item.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflate the layout
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_detail, null);
			holder = new ViewHolder();

			Items item = arrayItem.get(position);

			holder.position = position;
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();

		}
		final Items item = arrayItem.get(position);

		if (item != null) {

			// Set data from json
			LinearLayout torrent_web = (LinearLayout) convertView.findViewById(R.id.torrent_web);
			ImageView file_01 = (ImageView) convertView.findViewById(R.id.file_01);

			TextView item_subject = (TextView) convertView.findViewById(R.id.item_subject);
			TextView link_cnt = (TextView) convertView.findViewById(R.id.link_cnt);
			TextView torrent_cnt = (TextView) convertView.findViewById(R.id.torrent_cnt);

			TextView wdate_msg = (TextView) convertView.findViewById(R.id.wdate_msg);
			ImageView bsk_nm = (ImageView) convertView.findViewById(R.id.bsk_nm);
			TextView cate_nm = (TextView) convertView.findViewById(R.id.cate_nm);
			TextView bang_nm = (TextView) convertView.findViewById(R.id.bang_nm);

			RelativeLayout golay = (RelativeLayout) convertView.findViewById(R.id.golay);

			String file_01_url = item.file_01;
			ImageLoader imageLoader_file = new ImageLoader(context);
			imageLoader_file.DisplayImage(file_01_url, file_01);

			item_subject.setText(Html.fromHtml(item.nm));

			link_cnt.setText(Html.fromHtml(item.link_cnt));
			torrent_cnt.setText(Html.fromHtml(item.torrent_cnt));

			// Prefixes a fixed label to wdate_msg before the HTML is parsed.
			wdate_msg.setText(Html.fromHtml("방송 "+item.wdate_msg));

			String bsk_img_url = item.bsk_img;
			ImageLoader imageLoader = new ImageLoader(context);
			imageLoader.DisplayImage(bsk_img_url, bsk_nm);

			// A list_uid of "0" means there is no matching entry. The row then shows fixed red
			// text and hides cate_nm and bsk_nm; other rows show them again, since views are
			// recycled.
			if(item.list_uid.equals("0")){

				bang_nm.setText(Html.fromHtml("<font color=red>매칭정보없음</font>"));
				cate_nm.setVisibility(View.GONE);
				bsk_nm.setVisibility(View.GONE);

			}else{
				bang_nm.setText(Html.fromHtml(item.bang_nm));
				cate_nm.setText(Html.fromHtml(item.cate_nm));
				cate_nm.setVisibility(View.VISIBLE);
				bsk_nm.setVisibility(View.VISIBLE);
			}

			final Items item_vo = getItem(position);

			// cate_uid 6 or 7 hides the torrent_web block and any other value shows it again; the
			// same test chooses the click path below.
			if(item_vo.cate_uid.equals("6")||item_vo.cate_uid.equals("7")) {
				torrent_web.setVisibility(View.GONE);
			}else{
				torrent_web.setVisibility(View.VISIBLE);
			}

			// Copies display_num (not uid) into DeveloperKey.bsk_uid, along with bsk_nm, before
			// showing BskCatePop. The cast requires the view's context to be a FragmentActivity,
			// and the dialog uses that activity's framework fragment manager.
			bsk_nm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					DeveloperKey.bsk_uid = item.display_num;
					DeveloperKey.bsk_nm = item.bsk_nm;

					DialogFragment bskCatePop = new BskCatePop();

					bskCatePop.show(((FragmentActivity) v.getContext()).getFragmentManager(), "datePicker");
				}
			});

			// Queries item_history in person.db by Uid with a bound parameter; the cursor and
			// helper are both closed before getView returns.
			helper = new MySQLiteOpenHelper(convertView.getContext(),"person.db",null , 1);
			db = helper.getWritableDatabase();

			String sql = "select * from item_history where Uid = ?;";
			Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(item.uid)});

			ContentValues values = new ContentValues();

			if (cursor.moveToFirst()) {
				String history_uid = cursor.getString(1);

			}

			cursor.close();
			helper.close();

			golay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// For categories 6 and 7, the tap plays the item in the external player if it
					// is installed; otherwise it asks the user to install the player.
					if(item_vo.cate_uid.equals("6")||item_vo.cate_uid.equals("7")) {

						Log.e("torrent", "웹예능 혹은 웨디");

						if (isAppInstalled(v, "com.nhn.android.naverplayer")) {

							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The item's name and msg_01 are inserted into the URI unencoded, with
							// msg_01 filling the quality-list entry.
							intent.setData(Uri.parse("naverplayer://vod_play?curVideoEncodingOptionId=480P_854_1024_128&playTime=0&isAdult=N&title=" + item_vo.nm + "&videoQualityList=(고화질," + item_vo.msg_01 + ")"));
							v.getContext().startActivity(intent);

							// naver_numindex is static, so launches are counted across all rows
							// and screens. Every naver_chknum-th launch calls displayInterstitail;
							// with naver_chknum 3, for example, that is the 3rd, 6th and 9th
							// launch.
							DeveloperKey.naver_numindex++;
							Log.e("torrent", "DeveloperKey.naver_chknum = " + DeveloperKey.naver_numindex);
							if (DeveloperKey.naver_numindex % DeveloperKey.naver_chknum == 0){

								Log.e("torrent", " ㄴㅇㄹㅇㄴㄹ DeveloperKey.naver_numindex = " + DeveloperKey.naver_numindex);
								displayInterstitail();
							}

						} else {

							// Choosing yes opens the player's store listing, restricted to the
							// store app's package. FLAG_ACTIVITY_NEW_TASK lets the start succeed
							// even when the adapter's context is not an Activity.
							AlertDialog.Builder alert_confirm = new AlertDialog.Builder(v.getContext());
							alert_confirm.setTitle("네이버 미디어 플레이어를 설치 하셔야 합니다.")
									.setMessage("네이버 미디어 플레이어를 설치 하시겠습니까?")
									.setIcon(android.R.drawable.ic_menu_save)
									.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer"));
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setPackage("com.android.vending");
											getContext().startActivity(intent);
											dialog.dismiss();
										}
									})
									.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();

						}
					}else{

						// Other categories pass the selected uid and name through static
						// DeveloperKey fields, which MainDownAdCheck reads on its worker thread.
						DeveloperKey.uid = item_vo.uid;

						DeveloperKey.item_nm = item_vo.nm;

						dialog = ProgressDialog.show(v.getContext(), "", DeveloperKey.msg_02, true);
						dialog.show();

						// THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks
						// instead of queueing it on the default serial executor.
						new MainDownAdCheck().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

					}
				}
			});

			bang_nm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adptCallback.onButton4Click(item, v, position);
				}
			});
		}

		return convertView;
	}

	/**
	 * Requests FORM_TARGET_URL_cate_pop for DeveloperKey.uid with pagesize=50. onPostExecute does
	 * not read the reply: it dismisses the dialog and opens ItemLinkList whether or not the
	 * request succeeded.
	 */
	private class MainDownAdCheck extends AsyncTask<Void, Void, Void> {

		JSONObject jsonObj = null;
		JSONArray jsonArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			uploadDataNotice(DeveloperKey.FORM_TARGET_URL_cate_pop+DeveloperKey.uid+"&pagesize=50");

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismiss the progress dialog

			Log.e("ptv0129", "ItemAdaper_detail 클릭 했어");
			dialog.dismiss();

			Intent go_intent = new Intent(getContext(), ItemLinkList.class);

			// The fixed extras "-", "-" and "0" replace item data, and the search keyword is a
			// constant.
			go_intent.putExtra("uid", "-");
			go_intent.putExtra("title", "-");
			go_intent.putExtra("ItemNum", "0");
			go_intent.putExtra("searchkeyword", "무한");
			go_intent.putExtra("toption","");

			getContext().startActivity(go_intent);

		}

	}

	public void displayInterstitail(){

	}

	/**
	 * Returns true when the package manager knows the package and false when getPackageInfo throws
	 * NameNotFoundException.
	 */
	boolean isAppInstalled(View v,String strAppPackage) {

		PackageInfo packageInfo = null;
		PackageManager pm = v.getContext().getPackageManager();

		try {

			packageInfo = pm.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);

		} catch (PackageManager.NameNotFoundException e) {

			packageInfo = null;

		}

		if(packageInfo == null){

			return false;

		}else{

			return true;

		}

	}

	/**
	 * Blocking, so it runs only inside MainDownAdCheck.doInBackground. It sends a POST with the
	 * parameters in the URL and a body holding only a closing boundary line. On HTTP 200 the whole
	 * reply is kept in resultof; other status codes and I/O errors are only logged.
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
				byte[] b = new byte[1024];

				// Copies the reply in 1024-byte chunks until read returns -1.
				while( ( i= is.read( b ) ) != -1 ) {
					bo.write( b, 0, i );
				}

				byte[] result = bo.toByteArray();
				bo.close();
				is.close();

				// on success, keep the response body
				Log.e ("LOG2", new String( result ) );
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
	 * Only position is ever filled; views are found with findViewById on every bind.
	 */
	static class ViewHolder {
		Button btn1;
		Button btn2;
		Button btn3;

		TextView subject;
		TextView item_time2;

		int position;
	}


}
