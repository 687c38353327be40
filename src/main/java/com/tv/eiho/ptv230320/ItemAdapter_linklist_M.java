/*
 * Fills each row of a link list with one Items entry and routes taps on the row's main button by
 * the entry's bang_nm value. info and link entries open a URL, z_jamak entries download a file
 * into the shared Download folder, and every other value opens magnet_url when one of eight
 * packages named in DeveloperKey is installed, or else offers a store page. getView builds the
 * row, picks its icon, colour and label, and attaches click handlers that capture that row's
 * Items. A download goes through resolveDownloadFile, then a DownloadThread, which posts one
 * message to mAfterDown, and that handler shows the result toast. Save_Path is shared state that
 * getView writes and the click handlers read.
 */
package com.tv.eiho.ptv230320;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * arrayItem keeps the list handed to the constructor, and getView indexes it by position to find
 * each row's entry.
 */
public class ItemAdapter_linklist_M extends ArrayAdapter<Items> {

	private Context ctx;
	private ArrayList<Items> arrayItem;
	private Context context;
    private AdView adView;
    private InterstitialAd interstitialAd;
	private NativeAd nativeAd;
	ImageLoader imageLoader;
	private Integer facebookCnt = 0;
    private int permissionCheck = 0;
    boolean consent;
    //자막
    String[] imageUrls;
    /**
     * Base URL for subtitle downloads: a z_jamak tap fetches fileURL + "/" + items.file_01.
     */
    String fileURL = DeveloperKey.Jamak_url;
    String Save_folder = "/Download";
    /**
     * Absolute path of the Download folder on shared storage; it stays null until getView runs
     * while storage is mounted, and the download tap checks for that first.
     */
    String Save_Path;
    DownloadThread dThread;
    ProgressBar loadingBar;

	public ItemAdapter_linklist_M(Context context, int textViewResourceId, ArrayList<Items> objects) {
        super(context, textViewResourceId, objects);

        this.arrayItem = objects;
    	this.context = context;
    }

    /**
     * Stays null until setOnButtonClickListener is called, and while it is null a tap on bsk_nm
     * does nothing.
     */
    private onButtonClickListener adptCallback = null;

    public void setOnButtonClickListener(onButtonClickListener callback) {        // 온버튼 클릭 리스너 설정 메서드
        adptCallback = callback;
    }
    /**
     * Of these four methods, only onButton2Click is called in this adapter, from the bsk_nm tap.
     */
    public interface onButtonClickListener {    // 버튼 클릭 리스너 인터페이스
        void onButton1Click(Items items,View v, int position);
        void onButton2Click(Items items,View v, int position);
        void onButton3Click(Items items,View v, int position);
        void onButton4Click(Items items,View v, int position);
    }
    int layoutResourceId;


    // 앱 설치 확인 메서드
    boolean isAppInstalled(View v ,String strAppPackage) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so
        // reaching the next line means it is installed; the returned info itself is never used.
        PackageManager packageManager = v.getContext().getPackageManager();
        boolean isInstall = false;

        try {
            packageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
            isInstall = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstall = false;
        }

        return isInstall;
    }

    SQLiteDatabase db;
    MySQLiteOpenHelper helper;
    ViewHolder holder;
    ViewHolder viewHolder = null;


    /**
     * Reuses convertView when the list passes one back and inflates listitem_linklist only for new
     * rows, keeping a ViewHolder as the tag. Every listener below captures this position's items,
     * so a recycled row gets new listeners on each call.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        //자막
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Save_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + Save_folder;
        }

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with a null parent, so no parent layout params are applied to the root
            // while inflating.
            v = vi.inflate(R.layout.listitem_linklist, null);


            holder = new ViewHolder();
			holder.position = position;

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();        	
        }
        
        // A null entry leaves the row's views and listeners as they were, whether the row is new
        // or recycled.
        final Items items = arrayItem.get(position);

        if (items != null) {
            ImageView file_01 = (ImageView) v.findViewById(R.id.file_01);
            TextView item_subject = (TextView) v.findViewById(R.id.item_subject);
            Button item_subject2 = (Button) v.findViewById(R.id.item_subject2);

            TextView wdate_msg = (TextView) v.findViewById(R.id.wdate_msg);

            ImageView bsk_nm = (ImageView) v.findViewById(R.id.bsk_nm);
            TextView cate_nm = (TextView) v.findViewById(R.id.cate_nm);
            TextView bang_nm = (TextView) v.findViewById(R.id.bang_nm);

            TextView onair = (TextView) v.findViewById(R.id.onair);
            ImageView chk3 = (ImageView) v.findViewById(R.id.chk3);
            RelativeLayout golay = (RelativeLayout) v.findViewById(R.id.golay);
            LinearLayout id_bang = (LinearLayout) v.findViewById(R.id.id_bang);

            //이미지 로드
            String imgUrl = items.file_01;
            // 쿼리로 가져온 이미지 Url 등록
            ImageLoader imgLoader = new ImageLoader(context);
            // Treats file_01 as an image URL and loads it into the row's thumbnail.
            imgLoader.DisplayImage(imgUrl, file_01);

            //이미지 로드 done

            Items item = getItem(position);

            item_subject2.setText(Html.fromHtml(items.nm));





            // Each branch below restyles item_subject2 and replaces the text set just above: info
            // and link show nm as plain text, z_jamak shows nm followed by a cyan HTML suffix, and
            // any other value shows msg_01 followed by yong in cyan. bang_nm must be non-null,
            // since equals is called on it.
            if(items.bang_nm.equals("info")) {

                chk3.setVisibility(View.GONE);
                item_subject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info, 0, 0, 0);
                item_subject2.setTextColor(Color.parseColor("#e6e572"));
                item_subject2.setBackgroundResource(R.drawable.black_btn);
                item_subject2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                item_subject2.setText(items.nm);

            }else if(items.bang_nm.equals("link")) {

                chk3.setVisibility(View.GONE);
                item_subject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.link, 0, 0, 0);
                item_subject2.setTextColor(Color.parseColor("#ffffff"));
                item_subject2.setBackgroundResource(R.drawable.black_btn);
                item_subject2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                item_subject2.setText(items.nm);

            }else if(items.bang_nm.equals("z_jamak")) {

                chk3.setVisibility(View.GONE);

                item_subject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jamak, 0, 0, 0);
                item_subject2.setTextColor(Color.parseColor("#e6e572"));
                item_subject2.setBackgroundResource(R.drawable.black_btn);

                item_subject2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                item_subject2.setText(Html.fromHtml(items.nm+"      <font color='#00FFFF'>자막다운</font>"));

            }else{

                chk3.setVisibility(View.GONE);

                item_subject2.setTextColor(Color.parseColor("#ffffff"));
                item_subject2.setBackgroundResource(R.drawable.black_btn);
                item_subject2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.torrent_s, 0, 0, 0);

                item_subject2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                item_subject2.setText(Html.fromHtml(items.msg_01+"      <font color='#00FFFF'>"+items.yong+"</font>"));

            }


            //<---------------------------- 버튼 클릭 이벤트 리스너 시작
            item_subject2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(items.bang_nm.equals("info")) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // For info entries, onair holds the URL handed to the viewer.
                        intent.setData(Uri.parse(items.onair));
                        v.getContext().startActivity(intent);

                    }else if(items.bang_nm.equals("z_jamak")){

                        Log.e("ptv0129","자막다운 클릭="+items.file_01+"sdfsdf="+items.nm);

                        // Save_Path is set only while shared storage is mounted.
                        if(Save_Path == null){
                            Toast.makeText(v.getContext(),"저장공간을 사용할 수 없습니다.",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String DownPath = Save_Path;
                        File folder = new File(DownPath);
                        if(!folder.exists()){
                            // If this fails, the download thread's FileOutputStream throws, and
                            // the failure toast is shown.
                            folder.mkdir();
                        }

                        // From API 33 the check uses READ_MEDIA_IMAGES, and below that
                        // WRITE_EXTERNAL_STORAGE; the same split is repeated inside the dialog and
                        // in the request.
                        if(android.os.Build.VERSION.SDK_INT >= 33){
                            permissionCheck = ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_MEDIA_IMAGES);

                        }else{
                            permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        }

                        // When permission is denied, a dialog explains why it is needed. Its only
                        // button checks again before asking, because the state may have changed
                        // while the dialog was open.
                        if(permissionCheck == PackageManager.PERMISSION_DENIED){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                            alertDialog.setPositiveButton("권한 주기", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(android.os.Build.VERSION.SDK_INT >= 33){
                                        permissionCheck = ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_MEDIA_IMAGES);
                                    }else{
                                        permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    }
                                    if(permissionCheck == PackageManager.PERMISSION_DENIED){

                                        if(android.os.Build.VERSION.SDK_INT >= 33){
                                            // Casting getContext() to Activity requires an
                                            // Activity context for this adapter. Request code 1 is
                                            // passed, and nothing here starts a download after the
                                            // request, so the user taps again once permission is
                                            // granted.
                                            ActivityCompat.requestPermissions((Activity)getContext(), new String[]{ Manifest.permission.READ_MEDIA_IMAGES},1);
                                        }else{
                                            ActivityCompat.requestPermissions((Activity)getContext(), new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                                        }


                                    }else{
                                        Log.e("ptv0129","자막다운 클릭==="+fileURL+"/"+items.file_01+"===="+Save_Path+"/"+items.nm);
                                        // resolveDownloadFile returns null when nm leads outside
                                        // Save_Path, and in that case only a log line is written.
                                        File f = resolveDownloadFile(items.nm);
                                        if(f == null){
                                            Log.e("ptv0129","자막 파일명 오류="+items.nm);
                                        }else if(f.exists() == false){
                                            dThread = new DownloadThread(fileURL + "/" + items.file_01, f.getPath());
                                            dThread.start();
                                            Toast.makeText(v.getContext(),"자막 파일을 다운로드 합니다.",Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(v.getContext(),"/Download 폴더에 같은 파일이 존재 합니다.",Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    dialog.dismiss();
                                }
                            });

                            alertDialog.setMessage("자막다운로드를 위해서  저장공간 권한을 요구 합니다. \n\n 최초 한번만 진행합니다.");

                            alertDialog.show();


                        }else {
                            // Same steps as the granted branch inside the dialog, run directly
                            // when permission is already held.
                            Log.e("ptv0129","자막다운 클릭==="+fileURL+"/"+items.file_01+"===="+Save_Path+"/"+items.nm);
                            File f = resolveDownloadFile(items.nm);
                            if(f == null){
                                Log.e("ptv0129","자막 파일명 오류="+items.nm);
                            }else if(f.exists() == false){
                                dThread = new DownloadThread(fileURL + "/" + items.file_01, f.getPath());
                                dThread.start();

                                Toast.makeText(v.getContext(),"자막 파일을 다운로드 합니다.",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(v.getContext(),"/Download 폴더에 같은 파일이 존재 합니다.",Toast.LENGTH_SHORT).show();
                            }
                        }

                    }else if(items.bang_nm.equals("link")) {


                        // A msg_01 of Y or N only logs msg_03; any other value opens onair in a
                        // viewer.
                        if (items.msg_01.equals("Y") || items.msg_01.equals("N")) {
                            Log.e("torrent", "데일리 정상 링크="+items.msg_03);
                        }else {

                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(items.onair));
                            v.getContext().startActivity(intent2);

                        }
                    }else{

                        // True as soon as one of the eight DeveloperKey packages is installed; ||
                        // stops checking at the first match.
                        if(isAppInstalled(v,DeveloperKey.torrent_01) || isAppInstalled(v,DeveloperKey.torrent_02) || isAppInstalled(v,DeveloperKey.torrent_03) || isAppInstalled(v,DeveloperKey.torrent_04) || isAppInstalled(v,DeveloperKey.torrent_05) || isAppInstalled(v,DeveloperKey.torrent_06) || isAppInstalled(v,DeveloperKey.torrent_07) || isAppInstalled(v,DeveloperKey.torrent_08)) {
                            Integer chkNum = getContext().getSharedPreferences("notice_wdate", Context.MODE_PRIVATE).getInt("DownCnt", 0);
                            AlertDialog.Builder ad = new AlertDialog.Builder(v.getContext());
                            ad.setTitle(items.nm);
                            ad.setMessage("무료 다운로드 하시겠습니까?");
                            ad.setIcon(android.R.drawable.ic_menu_save);
                            ad.setPositiveButton("무료다운", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(items.magnet_url));
                                    // NEW_TASK is needed because the activity is started through
                                    // getContext(), which need not be an Activity.
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(intent2);

                                    // The extra toast shows only when DeveloperKey.rewardYN is
                                    // anything other than Y.
                                    if(!DeveloperKey.rewardYN.equals("Y")) {
                                        Toast.makeText(v.getContext(), DeveloperKey.msg_05_01, Toast.LENGTH_LONG).show();
                                    }

                                }
                            });


                            ad.setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            ad.show();

                        } else {
                            Context context = v.getContext();
                            new AlertDialog.Builder(context)
                                    .setTitle("uTorrent 앱이 설치되어 있지 않습니다")
                                    .setMessage("구글플레이에서 설치 하시겠습니까?")
                                    .setIcon(android.R.drawable.ic_menu_save)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            // The counter is static in DeveloperKey, so it counts
                                            // yes taps across all rows. With torrentchknum at 3,
                                            // taps 3, 6 and 9 call displayInterstitail before the
                                            // store page opens.
                                            DeveloperKey.torrentchknumindex++;

                                            Log.e("torrent","DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
                                            if(DeveloperKey.torrentchknumindex%DeveloperKey.torrentchknum==0){
                                                displayInterstitail();
                                            }

                                            // java code to go the page in play store in app
                                            String url = "https://play.google.com/store/apps/details?id=" + DeveloperKey.msg_06_01;
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // setPackage limits the intent to the store app with
                                            // that package, so the page opens there and no chooser
                                            // appears.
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

                            Log.e("torrent", "토렌트 깔렸네 노설치");
                        }


                    }
                }
            });

            //<---------------------------- 버튼 클릭 이벤트 리스너 끝



            bsk_nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (adptCallback != null) {
                        // The static fields are set before the callback runs, so the receiver can
                        // read the basket values from DeveloperKey as well as from items.
                        DeveloperKey.bsk_uid = items.bsk_uid;
                        DeveloperKey.bsk_nm = items.bsk_nm;
                        adptCallback.onButton2Click(items,v, position);
                    }
                }
            });

            bang_nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ItemList for this entry's list_uid, with bang_nm as the title and the
                    // other three extras empty.
                    Intent intent = new Intent(v.getContext(), ItemList.class);
                    intent.putExtra("uid", items.list_uid);
                    intent.putExtra("title", items.bang_nm);
                    intent.putExtra("ItemNum", "");
                    intent.putExtra("searchkeyword", "");
                    intent.putExtra("toption", "");
                    v.getContext().startActivity(intent);
                }
            });

        }
        return v;
    }


    /**
     * Copies one URL to one local file off the main thread. Each start has its own URL and path,
     * and dThread keeps only the thread started last.
     */
    class DownloadThread extends Thread{

        String ServerUrl; //다운로드할 파일 URL
        String LocalPath; //로컬 경로

        DownloadThread(String serverPath, String localPath){
            this.ServerUrl = serverPath;
            this.LocalPath = localPath;
        }

        @Override
        public void run() {
            int what = 0;
            try {
                URL url = new URL(ServerUrl);
                HttpURLConnection conn = (HttpURLConnection)url.openConnection(); //서버와 접속하는 클라이언트 객체 생성

                // content length may be -1 or 0 when unknown
                byte[] tmpByte = new byte[4096];
                // getInputStream sends the request, and an HTTP error status throws IOException,
                // which the catch below reports as a failure.
                InputStream is = conn.getInputStream(); //입력 스트림
                File file = new File(LocalPath); //파일 객체
                FileOutputStream fos = new FileOutputStream(file); //파일 출력 스트림
                int read = 0;

                // read returns -1 at end of stream, which ends the loop. Each pass writes only the
                // bytes just read, so a final 1000-byte chunk writes 1000 bytes, not 4096.
                while((read = is.read(tmpByte)) > 0){

                    fos.write(tmpByte, 0, read);
                }
                is.close();
                fos.close();
                conn.disconnect();

            } catch (MalformedURLException e) {

				// A malformed URL fails before any file is opened, so there is nothing to delete
				// here.
				Log.e("ptv0129", "err1="+e.getMessage());
                what = 1;
            } catch (IOException e) {
                Log.e("ptv0129", "err2="+e.getMessage());
                e.printStackTrace();
                // A partial file would make a later tap report the file as already there.
                new File(LocalPath).delete();
                what = 1;
            }

            // This runs after the try/catch, so the handler gets exactly one message per thread:
            // 0 when the copy finished, 1 when it threw.
            mAfterDown.sendEmptyMessage(what);
        }
    }
    /**
     * Built without a Looper argument, so it is bound to the Looper of the thread that creates the
     * adapter, and the toast runs there rather than on the download thread.
     */
    Handler mAfterDown = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // what 0 shows the completion toast, and any other value shows the failure toast.
            Toast.makeText(getContext(),msg.what == 0 ? "/Download 폴더에 다운로드 완료 " : "자막 다운로드에 실패했습니다.",Toast.LENGTH_SHORT).show();
        }

    };


    /**
     * Kept as each row's tag; getView fills only position, once, when the row is first inflated.
     */
    static class ViewHolder {
		int position;
		TextView subject;
		Button btn1;
		Button btn2;
		Button btn3;
		TextView item_time2;

        
    }

    /**
     * Only writes a log line; the store flow calls it on every torrentchknum-th yes tap.
     */
    public void displayInterstitail() {

        Log.e("torrent","전면 고 직전");
    }

    // 저장 폴더 안의 파일만 반환, 폴더 밖을 가리키면 null
    private File resolveDownloadFile(String name) {
        // Canonical paths resolve "." and ".." segments and symlinks. A name of "sub.srt" gives
        // Save_Path/sub.srt, which is returned, while "../x.srt" resolves outside the folder and
        // gives null. Adding the separator to basePath keeps a sibling folder such as Download2
        // from passing the prefix test, and a name that resolves to the folder itself fails too.
        File base = new File(Save_Path + "/");
        File target = new File(Save_Path + "/" + name);
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            if (targetPath.startsWith(basePath + File.separator)) {
                return target;
            }
        } catch (IOException e) {
            // An I/O error while resolving either path also ends in null, so the caller logs a
            // name error and writes nothing.
            Log.e("ptv0129", "err3="+e.getMessage());
        }
        return null;
    }


}
