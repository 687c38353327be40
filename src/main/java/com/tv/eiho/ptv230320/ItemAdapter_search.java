/*
 * Renders each search result Items entry into a listitem_search row, choosing the title markup,
 * the type icon and which sections are visible from the suffix of chk and from whether bang_nm
 * holds the literal text "null". Taps leave the row in three ways. The row container goes to the
 * onButtonClickListener registered through setOnButtonClickListener. The broadcaster logo first
 * copies bsk_uid and bsk_nm into static DeveloperKey fields and then calls that listener. The
 * program name starts ItemList itself. With no listener registered, the first two taps do nothing.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter_search extends ArrayAdapter<Items> {
    private Context context;
    int layoutResourceId;

    SQLiteDatabase db; //SQLiteDatabase 객체 선언
    MySQLiteOpenHelper helper; //SQLiteOpenHelper 객체 선언
    ImageLoader imageLoader;

    ViewHolder holder;
    String[] imageUrls;
    ViewHolder viewHolder = null;

    private ArrayList<Items> arrayItem;
    private Context ctx;

    // 어댑터에서 액티비티 액션을 가져오기 위해 사용하는 인터페이스 정의
    public interface onButtonClickListener {
        void onButton1Click(Items items, View v, int position);
        void onButton2Click(Items items, View v, int position);
        void onButton3Click(Items items, View v, int position);
        void onButton4Click(Items items, View v, int position);
    }
    // 클릭시 호출할 콜백
    private onButtonClickListener adptCallback = null;
    // 외부 클래스에서 클릭시 호출할 함수 지정
    public void setOnButtonClickListener(onButtonClickListener callback){
        adptCallback = callback;
    }

    /**
     * arrayItem holds the caller's list, and getView reads each row from it by position.
     */
    public ItemAdapter_search(Context context, int layoutResourceId, ArrayList<Items> objects) {
        super(context, layoutResourceId, objects);
        this.arrayItem = objects;
        this.context = context;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A row is inflated only when no recycled view is passed in. A recycled view keeps its old
        // text, visibility and listeners until the steps below overwrite them.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listitem_search, null);
            holder = new ViewHolder();
            holder.position = position;

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Items items = arrayItem.get(position);

        // A null entry returns the view untouched, so a recycled row still shows what it last
        // displayed.
        if (items != null) {

            String file_01, bsk_img;

            final ImageView img = (ImageView)view.findViewById(R.id.file_01); //포스터
            TextView item_subject = (TextView)view.findViewById(R.id.item_subject); // 제목
            final TextView item_time2 = (TextView)view.findViewById(R.id.wdate_msg); //작성일
            ImageView bsk_nm = (ImageView)view.findViewById(R.id.bsk_nm); // 방송사
            TextView cate_nm = (TextView)view.findViewById(R.id.cate_nm); // 카테고리명
            TextView bang_nm_level = (TextView)view.findViewById(R.id.bang_nm); // 방송명
            TextView onairtext = (TextView)view.findViewById(R.id.onair); // ICON
            ImageView chk3 = (ImageView)view.findViewById(R.id.chk3); // ICON
            RelativeLayout golay = (RelativeLayout)view.findViewById(R.id.golay);
            LinearLayout id_bang = (LinearLayout)view.findViewById(R.id.id_bang);

            file_01 = items.file_01;
            ImageLoader imgLoader = new ImageLoader(context);
            // The poster comes from the URL in file_01 and is loaded into the row's ImageView by
            // ImageLoader.
            imgLoader.DisplayImage(file_01, img);

            final Items item = getItem(position);

            // The branch depends on the suffix of chk, which therefore must be non-null. For
            // example, chk "xlink" gives the link icon and a plain title. A chk ending in "movie"
            // gives the torrent icon and a coloured "Movie." prefix. Anything else appends yong in
            // brackets, so nm "Show" with yong "720p" renders "Show [720p]".
            if (items.chk.endsWith("link")) {
                item_subject.setText(Html.fromHtml(items.nm));
                chk3.setImageResource(R.drawable.link);
            }else if (items.chk.endsWith("movie")) {
                chk3.setImageResource(R.drawable.torrent);
                item_subject.setText(Html.fromHtml("<font color='#559dff'>Movie.</font>"+items.nm));
            }else {
                chk3.setImageResource(R.drawable.torrent);
                item_subject.setText(Html.fromHtml(items.nm+"<font color='#00FFFF'> ["+items.yong+"]</font>"));
            }

            // These sections are made visible again first because a recycled row may have hidden
            // them for its previous item. Without this, a row would keep GONE sections it should
            // show.
            item_time2.setVisibility(View.VISIBLE);
            onairtext.setVisibility(View.VISIBLE);
            id_bang.setVisibility(View.VISIBLE);
            if (items.chk.endsWith("movie")) {
                onairtext.setVisibility(View.GONE);
                id_bang.setVisibility(View.GONE);
                // Movie rows hide the on-air label and the broadcaster block and show the two
                // messages joined, so "a" and "b" become "a | b".
                item_time2.setText( items.msg_01 +" | "+ items.msg_02);
            }else {

                // The comparison is against the literal text "null" as delivered, not a Java null.
                // A real null bang_nm throws here.
                if (items.bang_nm.equals("null")) {
                    item_time2.setVisibility(View.GONE);
                    onairtext.setVisibility(View.GONE);
                    id_bang.setVisibility(View.GONE);

                }else {
                    item_time2.setText(Html.fromHtml(items.wdate_msg));

                    bsk_img = items.bsk_img;
                    imgLoader = new ImageLoader(context);
                    imgLoader.DisplayImage(bsk_img, bsk_nm);

                    bang_nm_level.setText(Html.fromHtml(items.bang_nm));
                    // Only onair "Y" gets the green on-air label. Any other value, including "N"
                    // or an empty string, gets the red ended label.
                    if (items.onair.equals("Y")) {
                        onairtext.setText(Html.fromHtml("<font color=#5a8a57>방송중</font>"));
                    } else {
                        onairtext.setText(Html.fromHtml("<font color=red>방송종료</font>"));
                    }
                    // 카테고리 6, 7은 Onair영역 숨김처리
                    if(item.cate_uid.equals("6")|| item.cate_uid.equals("7") ){
                        onairtext.setVisibility(View.GONE);
                    }
                }
            }

            // Movie rows show a fixed label meaning "movie" in place of cate_nm.
            if (items.chk.endsWith("movie")) {
                cate_nm.setText(Html.fromHtml("영화"));
            }else {
                cate_nm.setText(Html.fromHtml(items.cate_nm));
            }

            // Listeners are replaced on every bind so the captured items and position always match
            // the row currently shown in a recycled view.
            golay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(adptCallback != null){
                        adptCallback.onButton1Click(items, v, position);
                    }
                }
            });
            // 방송사 클릭시
            bsk_nm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(adptCallback != null){
                        // The static fields are set before the callback runs so its handler can
                        // read them. They stay set for the whole app until the next logo tap
                        // overwrites them.
                        DeveloperKey.bsk_uid = items.bsk_uid;
                        DeveloperKey.bsk_nm = items.bsk_nm;
                        adptCallback.onButton2Click(items, v, position);
                    }
                }
            });
            // 방송명 클릭시 ItemList 화면으로 이동
            bang_nm_level.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // ItemList receives list_uid as "uid" and bang_nm as "title", with empty
                    // strings for the item number, search keyword and option extras.
                    Intent i = new Intent(v.getContext(), ItemList.class);
                    i.putExtra("uid",items.list_uid);
                    i.putExtra("title",items.bang_nm);
                    i.putExtra("ItemNum","");
                    i.putExtra("searchkeyword","");
                    i.putExtra("toption","");
                    v.getContext().startActivity(i);
                }
            });

        }

        return view;
    }

    /**
     * Attached to each newly inflated row as its tag. position is recorded only at inflation and
     * is not rewritten when the view is recycled.
     */
    static class ViewHolder
    {
        TextView item_time2;
        TextView subject;
        Button btn1;
        Button btn2;
        Button btn3;
        int position;
    }

}
