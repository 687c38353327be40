/*
 * Binds Items to rows of the listitem_bsklist layout, loading each item's img into the row image
 * and rendering nm and the broadcast count as HTML. Views are reused through a ViewHolder stored
 * as the view tag. A tap on a row's golay area stores the item's uid and nm in DeveloperKey and
 * then calls onButton2Click on the registered listener. With no listener set, taps do nothing. Of
 * the listener's four methods, only onButton2Click is called here.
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

public class ItemAdapter_bsklist extends ArrayAdapter<Items> {


    /**
     * Shared field that each getView call points at the holder of the row being bound.
     */
    ViewHolder holder;
    private ArrayList<Items> arrayItem;
    private Context context;
    ImageLoader imageLoader;
    String[] imageUrls;
    SQLiteDatabase db;
    MySQLiteOpenHelper helper;
    int layoutResourceId;
    ViewHolder viewHolder = null;
    /**
     * Null until setOnButtonClickListener is called; row taps are ignored while it is null.
     */
    private onButtonClickListener adptCallback = null;
    private Context ctx;


    static class ViewHolder {


        Button btn1;
        Button btn2;
        Button btn3;

        TextView subject;
        ImageView damgi;
        ImageView file_01;
        ImageView chool_img;
        TextView item_time2;

        /**
         * Set only when the holder is first created, so a recycled row keeps the position it was
         * first built for.
         */
        int position; // ListView의 항목을 정의하기 위한 변수
    }


    /**
     * The layout id goes to the superclass, but getView inflates R.layout.listitem_bsklist itself.
     */
    public ItemAdapter_bsklist(Context context, int layoutResourceId2, ArrayList<Items> objects) {
        super(context, layoutResourceId2, objects);
        arrayItem = objects;
        this.context = context;


    }

    public void setOnButtonClickListener(onButtonClickListener callback) {       // activity에서 함수 실행시킬 수 있도록 한다.
        adptCallback =  callback;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A null convertView means a new row must be inflated; otherwise the holder saved in the
        // view's tag is reused.
        if(convertView == null){
            LayoutInflater inflater  = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.listitem_bsklist, null);

            holder = new ViewHolder();

            final Items items1 = arrayItem.get(position);
            holder.damgi = (ImageView) convertView.findViewById(R.id.damgi);
            holder.position = position;

            // store the holder with the view
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is read again for every call, so recycled rows show the data for the current
        // position.
        final Items items = arrayItem.get(position);

        if (items != null) {
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        TextView nm = (TextView) convertView.findViewById(R.id.nm);
        TextView bang_item_cnt = (TextView) convertView.findViewById(R.id.bang_item_cnt);

        RelativeLayout golay = (RelativeLayout) convertView.findViewById(R.id.golay);
        ImageView file_01 = holder.file_01;
            ImageView chool_img = holder.chool_img;

        final Items item = getItem(position);
        String path2 = item.img;

        // A new ImageLoader is created for every row that is bound.
        ImageLoader imageloader2 = new ImageLoader(context);
            imageloader2.DisplayImage(path2, img);


        // Html.fromHtml lets nm contain markup, which is rendered instead of shown as plain text.
        nm.setText(Html.fromHtml(items.nm));
        bang_item_cnt.setText(Html.fromHtml("방송수 : " + items.bang_item_cnt));


        // The click listener is set again on every bind, so a recycled row's listener uses the
        // current item and position.
        golay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adptCallback != null) { //버튼클릭


                    // The static fields are set before the callback runs, so the callback and
                    // later screens can read the chosen item's uid and nm.
                    DeveloperKey.bsk_uid=item.uid;
                    DeveloperKey.bsk_nm=item.nm;

                    adptCallback.onButton2Click(items,view,position);
                }
            }

        });



        }
        return convertView;
    }

    /**
     * Implemented by the host screen and registered through setOnButtonClickListener; each method
     * gets the item, the tapped view and the row position.
     */
    public interface onButtonClickListener{
        void onButton1Click(Items items, View view, int pos) ;
        void onButton2Click(Items items, View view, int pos) ;
        void onButton3Click(Items items, View view, int pos) ;
        void onButton4Click(Items items, View view, int pos) ;
    }

}
