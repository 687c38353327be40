/*
 * Binds each entry of a list of Items to a row that shows either a streaming link or a torrent
 * download, and sends taps on that row to a browser, a download dialog, a store page, another list
 * screen or a registered listener. getView inflates or reuses a row view, styles its main button
 * from the item's bang_nm and msg_01 fields, and attaches click handlers that close over the
 * current item and position. Both torrent dialogs advance a static counter in DeveloperKey, and
 * every torrentchknum-th confirmation calls displayInterstitail. The basket-icon handler writes
 * the item's basket fields into DeveloperKey before calling the listener, so whatever reads them
 * afterwards sees the last tapped row.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.Toast;

import java.util.ArrayList;

public class ItemAdapter_linklist extends ArrayAdapter<Items> {
    SQLiteDatabase db;
    MySQLiteOpenHelper helper;
    ImageLoader imageLoader;
    ViewHolder viewHolder = null;
    ViewHolder holder;
    private Context ctx;
    int layoutResourceId;
    String[] imageUrls;
    private ArrayList<Items> arrayItem;
    private Context context;
    /**
     * Stays null until setOnButtonClickListener is called, and taps on the basket icon do nothing
     * while it is null.
     */
    private onButtonClickListener adptCallback = null;

    public ItemAdapter_linklist(Context context, int layoutResourceId, ArrayList<Items> arrays) {
        super(context, layoutResourceId, arrays);

        // The same list reference goes to the superclass and is kept here, and getView reads rows
        // from it by position, so later changes to the list show up in both.
        this.arrayItem = arrays;
        this.context = context;

    }


    public void setOnButtonClickListener(onButtonClickListener callback){
        this.adptCallback = callback;
    }

    // Returns whether the given package is installed on the device
    boolean isAppInstalled(View vw, String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
        // next line means the package is installed.
        PackageManager pm = vw.getContext().getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        View v = convertView;
        // A recycled row keeps its earlier tag, so the holder is only created, and its position
        // only recorded, when a new row is inflated.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listitem_linklist, null);
            holder = new ViewHolder();
            holder.position = position;
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final Items items = arrayItem.get(position);
        // A null entry returns the row without rebinding it, so a recycled view keeps the content
        // and listeners of whatever row it showed before.
        if (items != null) {

            ImageView imgview = (ImageView) v.findViewById(R.id.file_01);
            TextView subject = (TextView) v.findViewById(R.id.item_subject);
            final Button subject2 = (Button) v.findViewById(R.id.item_subject2);
            TextView wdate_msg = (TextView) v.findViewById(R.id.wdate_msg);
            ImageView bsk_nm = (ImageView) v.findViewById(R.id.bsk_nm);
            TextView cate_nm = (TextView) v.findViewById(R.id.cate_nm);
            TextView bang_nm = (TextView) v.findViewById(R.id.bang_nm);
            TextView onair = (TextView) v.findViewById(R.id.onair);
            ImageView chk3 = (ImageView) v.findViewById(R.id.chk3);
            RelativeLayout golay = (RelativeLayout) v.findViewById(R.id.golay);
            LinearLayout id_bang = (LinearLayout) v.findViewById(R.id.id_bang);

            String imgUrl01 = items.file_01;

            new ImageLoader(context).DisplayImage(imgUrl01, imgview);
            Items item = getItem(position);

            subject2.setText(Html.fromHtml(items.nm));

            // A bang_nm of "link" marks a streaming entry, styled one of three ways by msg_01: "Y"
            // shows the daily icon and loads the msg_02 image into chk3, "N" swaps the label for a
            // fixed message in yellow, and any other value shows the plain name. Every other
            // bang_nm is treated as a torrent.
            if (items.bang_nm.equals("link")) {
                if (items.msg_01.equals("Y")){
                    subject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.daily, 0, 0, 0);
                    subject2.setTextColor(Color.parseColor("#ffffff"));
                    subject2.setBackgroundResource(R.drawable.black_btn);
                    chk3.setVisibility(View.VISIBLE);
                    String imgUrl02 = items.msg_02;
                    new ImageLoader(getContext()).DisplayImage(imgUrl02, chk3);
                }else if (items.msg_01.equals("N")){
                    chk3.setVisibility(View.GONE);
                    subject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.linkout, 0, 0, 0);
                    subject2.setText(Html.fromHtml("스트리밍 링크 사망!"));
                    subject2.setTextColor(Color.parseColor("#f1e387"));
                    subject2.setBackgroundResource(R.drawable.black_btn);
                }else {
                        chk3.setVisibility(View.GONE);
                        subject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.link, 0, 0, 0);
                        subject2.setTextColor(Color.parseColor("#ffffff"));
                        subject2.setBackgroundResource(R.drawable.black_btn);
                        subject2.setText(items.nm);
                    }
            } else {
                chk3.setVisibility(View.GONE);
                subject2.setTextColor(Color.parseColor("#ffffff"));
                subject2.setBackgroundResource(R.drawable.black_btn);
                subject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.torrent_s, 0, 0, 0);
                // Torrent rows append the yong value in cyan after six spaces through an HTML font
                // tag, so the name and that value share one button label.
                subject2.setText(Html.fromHtml(items.nm + "      <font color='#00FFFF'>" + items.yong + "</font>"));
            }

            subject2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View vw) {


                    if (items.bang_nm.equals("link")) {
                        Intent URLintent = new Intent("android.intent.action.VIEW");
                        // Streaming rows hand the onair string to any app that accepts a VIEW
                        // intent for that URI.
                        URLintent.setData(Uri.parse(items.onair));
                        vw.getContext().startActivity(URLintent);
                    } else {
                        // The OR chain short-circuits, so the packages are checked in order and
                        // the checks stop at the first installed one. The download dialog opens if
                        // any of the eight is present, and the install prompt opens otherwise.
                        if (isAppInstalled(vw, DeveloperKey.torrent_01) || isAppInstalled(vw, DeveloperKey.torrent_02) || isAppInstalled(vw, DeveloperKey.torrent_03) || isAppInstalled(vw, DeveloperKey.torrent_04)
                                || isAppInstalled(vw, DeveloperKey.torrent_05) || isAppInstalled(vw, DeveloperKey.torrent_06) || isAppInstalled(vw, DeveloperKey.torrent_07) || isAppInstalled(vw, DeveloperKey.torrent_08)) {
                            new AlertDialog.Builder(vw.getContext())
                                    .setTitle(items.nm)
                                    .setMessage("다운로드 하시겠습니까?")
                                    .setIcon(android.R.drawable.ic_menu_save)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // Every Yes press in either dialog increments the
                                            // shared static counter. With torrentchknum set to 3,
                                            // presses 3, 6 and 9 give a remainder of 0 and call
                                            // displayInterstitail, and the rest skip it.
                                            // torrentchknum must not be 0, because integer modulo
                                            // by zero throws.
                                            DeveloperKey.torrentchknumindex = DeveloperKey.torrentchknumindex + 1;
                                            Log.e("torrent", "DeveloperKey.torrentchknumindex = " + DeveloperKey.torrentchknumindex);
                                            if (DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum == 0) {
                                                displayInterstitail();
                                            }
                                            Intent URLintent = new Intent("android.intent.action.VIEW", Uri.parse(items.magnet_url));
                                            // The adapter's context need not be an Activity, and
                                            // starting an activity from a non-Activity context
                                            // requires FLAG_ACTIVITY_NEW_TASK.
                                            URLintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getContext().startActivity(URLintent);
                                            // The toast appears after the launch unless rewardYN
                                            // is exactly "Y".
                                            if (!DeveloperKey.rewardYN.equals("Y")) {
                                                Toast.makeText(vw.getContext(),DeveloperKey.msg_05_01,Toast.LENGTH_LONG).show();
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            //토렌트 깔아라
                            new AlertDialog.Builder(vw.getContext())
                                    .setTitle(DeveloperKey.msg_06)
                                    .setMessage(DeveloperKey.msg_06_02)
                                    .setIcon(android.R.drawable.ic_menu_save)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            DeveloperKey.torrentchknumindex = DeveloperKey.torrentchknumindex + 1;
                                            Log.e("torrent", "DeveloperKey.torrentchknumindex = " + DeveloperKey.torrentchknumindex);
                                            if (DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum == 0) {
                                                displayInterstitail();
                                            }
                                            String url = "https://play.google.com/store/apps/details?id=" + DeveloperKey.msg_06_01;
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // Setting the package sends the intent straight to the
                                            // store app instead of letting the system choose an
                                            // app for the URL.
                                            i.setPackage("com.android.vending");
                                            getContext().startActivity(i);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            // This log runs as soon as the dialog is shown, before the user picks
                            // either button.
                            Log.e("torrent", "토렌트 깔렸네 노설치");
                        }
                    }
                }
            });


            bsk_nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vw) {
                    if(adptCallback != null){
                        // These static fields are written before the callback, so the listener and
                        // any screen it opens can read the tapped item's basket id and name from
                        // DeveloperKey.
                        DeveloperKey.bsk_uid = items.bsk_uid;
                        DeveloperKey.bsk_nm = items.bsk_nm;
                        adptCallback.onButton2Click(items, vw, position);
                    }
                }
            });



            bang_nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vw) {
                        // Opens ItemList for this item's list_uid with bang_nm as its title,
                        // passing empty strings for the item number, search keyword and option
                        // extras.
                        Intent bannList=new Intent(vw.getContext(),ItemList.class);
                        bannList.putExtra("uid", items.list_uid);
                        bannList.putExtra("title",items.bang_nm);
                        bannList.putExtra("ItemNum", "");
                        bannList.putExtra("searchkeyword", "");
                        bannList.putExtra("toption", "");
                        vw.getContext().startActivity(bannList);
                }
            });

        }
        return v;
    }

    /**
     * Row state kept in the view tag. position holds the index at which the row was first
     * inflated, and getView does not update it when the row is reused.
     */
    static class ViewHolder {
        int position;
        Button btn1;
        Button btn2;
        TextView item_time2;
        TextView subject;
        Button btn3;
    }

    /**
     * getView only calls onButton2Click, from the basket icon, and passes the item, the tapped
     * view and the adapter position.
     */
    public interface onButtonClickListener{
        void onButton1Click(Items items, View v, int position);
        void onButton2Click(Items items, View v, int position);
        void onButton3Click(Items items, View v, int position);
        void onButton4Click(Items items, View v, int position);
    }

    /**
     * Called from both dialogs whenever the counter reaches a multiple of torrentchknum, and its
     * body is empty here.
     */
    public void displayInterstitail() {
    }
}
