/*
 * Shows each Items entry as a row from listitem_bsklist with a name and an image, and turns a tap
 * into a search. The tap writes the item's uid and name into DeveloperKey and starts SearchList
 * with the name as searchkeyword. It only acts once setOnButtonClickListener has supplied a
 * non-null callback.
 */
package com.tv.eiho.ptv230320;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;

public class ItemAdapter_ingikeyword extends ArrayAdapter<Items> {
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;
	ViewHolder viewHolder = null;

	// Declare Variables
	ViewHolder holder;
        private Context context;
	ImageLoader imageLoader;
	int layoutResourceId;
	String[] imageUrls;
	private ArrayList<Items> arrayItem;
	public interface onButtonClickListener {
		void onButton1Click(Items item, View view, int position);
		void onButton2Click(Items item, View view, int position);
		void onButton3Click(Items item, View view, int position);
		void onButton4Click(Items item, View view, int position);
	}
	private onButtonClickListener adptCallback = null;	// 콜백 인터페이스 객체 참조 변수

	public void setOnButtonClickListener(onButtonClickListener callback) {
		this.adptCallback = callback;
	}

	public ItemAdapter_ingikeyword(Context context, int textViewResourceId,
                                   ArrayList<Items> objects) {
		super(context, textViewResourceId, objects);
		// Pass context
		arrayItem = objects;
		this.context=context;
	}

	/**
	 * Reuses the tagged row when one is passed; image visibility and the click listener are reset
	 * for each position so recycled rows don't keep old state.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflate the layout
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_bsklist, null);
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
		if (item != null) {

			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			TextView nm = (TextView) convertView.findViewById(R.id.nm);

			TextView bang_item_cnt = (TextView) convertView.findViewById(R.id.bang_item_cnt);
			RelativeLayout golay = (RelativeLayout) convertView.findViewById(R.id.golay);

			ImageView file_01 = holder.file_01;
			ImageView chool_img = holder.chool_img;

			final Items item_vo = getItem(position);
			String img_url = item_vo.img;
			ImageLoader imageLoader = new ImageLoader(context);
			imageLoader.DisplayImage(img_url, img);

			// counter must parse as an int, or NumberFormatException is thrown. Values above 9
			// hide the image: 10 hides it, 9 shows it.
			if( Integer.parseInt(item.counter)>9){
				img.setVisibility(View.GONE);
			}else{
				img.setVisibility(View.VISIBLE);
			}

			nm.setText(Html.fromHtml(item.nm));
			// bang_item_cnt is hidden on every row of this list.
			bang_item_cnt.setVisibility(View.GONE);

			golay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// With no callback registered, the tap is ignored.
					if (adptCallback != null) {

						DeveloperKey.bsk_uid = item.uid;
						DeveloperKey.bsk_nm = item.nm;

						Intent go_intent = new Intent(view.getContext(), SearchList.class);

						go_intent.putExtra("uid", "");
						go_intent.putExtra("title", "검색");
						go_intent.putExtra("ItemNum", "");
						go_intent.putExtra("searchkeyword", item.nm);
						go_intent.putExtra("toption", "");
						// If a SearchList is already in the task, the activities above it are
						// cleared instead of another search screen being stacked on top.
						go_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						view.getContext().startActivity(go_intent);

					}

				}
			});

		}

		return convertView;
	}

	/**
	 * getView sets only damgi and position; the other views are found with findViewById.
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
