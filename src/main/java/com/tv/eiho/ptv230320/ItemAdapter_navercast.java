/*
 * Binds Items to rows that show an image from img, the HTML-rendered nm and air, and a rank line
 * built from lanking and vi. Tapping a row stores the item's key in the static
 * DeveloperKey.naver_key and then calls the listener's onButton2Click. With no listener set, taps
 * do nothing.
 */
package com.tv.eiho.ptv230320;

import android.content.Context;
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

public class ItemAdapter_navercast extends ArrayAdapter<Items> {

    int layoutResourceId;
    private Context ctx;
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    ImageLoader imageLoader;
    String[] imageUrls;
    ViewHolder holder;

    ViewHolder viewHolder = null;
    private ArrayList<Items> arrayItem;
    private Context context;
    private onButtonClickListener adptCallback = null;

    public ItemAdapter_navercast(Context context, int resource, ArrayList<Items> objects) {
        super(context, resource, objects);
        this.arrayItem = objects;
        this.context = context;
    }

    public void setOnButtonClickListener(onButtonClickListener callback) {
        adptCallback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;


        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The new row is assigned to convertView, which getView returns.
            convertView = vi.inflate(R.layout.listitem_navercast, null);

            holder = new ViewHolder();
            final Items item2 = arrayItem.get(position);

            holder.damgi = (ImageView) convertView.findViewById(R.id.damgi);

            holder.position = position;

            convertView.setTag(holder);

        } else {
            // Recycled rows return the holder stored as their tag when they were inflated.
            holder = (ViewHolder) convertView.getTag();
        }



        final Items items = arrayItem.get(position);
        if (items != null) {

            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            TextView nm = (TextView) convertView.findViewById(R.id.nm);
            TextView tv_item_cnt = (TextView) convertView.findViewById(R.id.bang_item_cnt);
            TextView tv_navervi = (TextView) convertView.findViewById(R.id.vi);
            TextView tv_navair = (TextView) convertView.findViewById(R.id.air);
            RelativeLayout golay = (RelativeLayout) convertView.findViewById(R.id.golay);


            ImageView file_01 = holder.file_01;
            ImageView chk2 = holder.chool_img;

            Items item = getItem(position);

            // getItem(position) returns the same element as items, since arrayItem is the list
            // passed to super.
            String imgUrl = item.img;
            ImageLoader imageLoader = new ImageLoader(context);
            imageLoader.DisplayImage(imgUrl, img);


            nm.setText(Html.fromHtml(items.nm));
            tv_navair.setText(Html.fromHtml(items.air));

            // lanking must not be null. Empty shows "-"; otherwise, e.g., lanking "3" and vi "X"
            // show "3위 X".
            if (items.lanking.equals("")) {
                tv_navervi.setText("-");
            } else {
                tv_navervi.setText(Html.fromHtml(items.lanking + "위 " + items.vi));
            }


            golay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adptCallback != null) {
                        // The key is copied before the callback so the receiver can read it from
                        // DeveloperKey.
                        DeveloperKey.naver_key = item.key;
                        adptCallback.onButton2Click(items, v, position);
                    }

                }
            });


        }

        return convertView;
    }


    /**
     * Kept as the row's tag; this adapter fills damgi and position.
     */
    static class ViewHolder {
        TextView subject;
        TextView item_time2;
        Button btn1;
        Button btn2;
        Button btn3;
        ImageView damgi;
        ImageView file_01;
        ImageView chool_img;
        int position;
    }

    /**
     * Only onButton2Click is called by this adapter, from the row tap.
     */
    public interface onButtonClickListener {
        public void onButton1Click(Items data, View v, int position);

        public void onButton2Click(Items data, View v, int position);

        public void onButton3Click(Items data, View v, int position);
        public void onButton4Click(Items data, View v, int position);
    }
}
