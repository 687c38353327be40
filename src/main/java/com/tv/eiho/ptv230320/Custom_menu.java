/*
 * Drawer fragment that fills a menu from DeveloperKey settings and a server response. onCreateView
 * inflates the layout and wires each fixed button to an activity or a store page, using
 * DeveloperKey flags, titles and URLs. It then starts sendingpost, which calls uploadData on a
 * worker thread to store the raw reply in resultof. On the main thread, sendingpost parses that
 * reply into parallel lists, updates the ticket and point labels and appends one clickable row per
 * entry. onCreateView, onStart and onResume each reopen person.db and count item_history rows for
 * the favourites label.
 */
package com.tv.eiho.ptv230320;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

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

public class Custom_menu extends Fragment {

    private Button button_close;
    private Button button_ok;
    private TextView Id;
    private TextView menu_title;
    private TextView payment_system;
    private TextView hitory_menu;
    private TextView reged_item;
    private Button snsgo;
    Button[] btn;
    EditText[] edit;
    ImageView[] img;
    ImageView[] newicon;
    LinearLayout[] llayout;
    RelativeLayout elayout;
    CheckBox[] chk;
    RelativeLayout[] rlayout;
    RelativeLayout[] elems;
    private ProgressDialog progressDialog;
    TextView[] tv;
    String[] tokens;
    private String device_version;
    View.OnClickListener btnclick;
    private Context context;
    private Button marketgo;
    private Button navercast;
    private Button kid_tv;
    private Button livebtn;

    private Button navercast_drama;
    private Button navercast_ye;
    private Button appupdate;

    private LinearLayout layout_appupdate;
    private AdView mAdView;
    /**
     * Reassigned in onCreateView, onStart and onResume, each time with a new helper for person.db
     * at version 1 and a fresh writable handle.
     */
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    EditText _edit = null;
    EditText hiddentxt = null;
    LinearLayout hiddenlay = null;
    String result = "", result2 = "", result3 = "";
    EditText myEditText;
    private String code = null, msg = null, userid = null;
    boolean confirm = false;
    /**
     * Raw body of the last HTTP 200 reply from uploadData. It is written on sendingpost's worker
     * thread and read in its onPostExecute, which AsyncTask runs after doInBackground returns, so
     * the read sees the write.
     */
    private String resultof = null;
    /**
     * Row count of item_history as text, refreshed by the three lifecycle queries; it holds "0"
     * only until the first query returns.
     */
    private String history_total_count = "0";

    /**
     * No arguments bundle is attached; the fragment reads everything it shows from DeveloperKey,
     * person.db and the server reply.
     */
    public static Custom_menu newInstance() {

        return new Custom_menu();
    }
    /**
     * Inflated drawer view. initAds and sendingpost.onPostExecute find their views through it, so
     * both depend on onCreateView having run first.
     */
    private View root;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept for the row click handlers, which obtain launch intents through this context's
        // PackageManager.
        context = getActivity();

        root = inflater.inflate(R.layout.custom_menu_drawer, container, false);

        menu_title = (TextView) root.findViewById(R.id.menutitle);
        menu_title.setText(R.string.app_name_menu);
        hitory_menu = (TextView) root.findViewById(R.id.hitory_menu);

        marketgo = (Button) root.findViewById(R.id.marketgo);
        navercast = (Button) root.findViewById(R.id.navercast);
        livebtn = (Button) root.findViewById(R.id.livebtn);
        navercast_drama = (Button) root.findViewById(R.id.navercast_drama);
        navercast_ye = (Button) root.findViewById(R.id.navercast_ye);
        kid_tv = (Button) root.findViewById(R.id.kid_tv);
        snsgo = (Button) root.findViewById(R.id.snsgo);
        appupdate = (Button) root.findViewById(R.id.appupdate);
        layout_appupdate = (LinearLayout) root.findViewById(R.id.layout_appupdate);


        Log.e("ptv0129", "DeveloperKey.device_version=" + DeveloperKey.device_version);
        // The update entry is hidden only when device_version equals UpdateBtnVew exactly; any
        // other value, including null, leaves it visible.
        if (DeveloperKey.UpdateBtnVew.equals(DeveloperKey.device_version)) {
            layout_appupdate.setVisibility(View.GONE);
        } else {
            layout_appupdate.setVisibility(View.VISIBLE);
        }

        root.findViewById(R.id.adMobView);
        initAds();

        helper = new MySQLiteOpenHelper(getActivity(),        // 현재 화면의 context
                "person.db",    // 파일명
                null,    // 커서 팩토리
                1);         // 버전 번호

        // getWritableDatabase opens person.db, letting the SQLiteOpenHelper subclass create its
        // schema when the file is new; the count query below relies on item_history existing.
        db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();

        // count(*) always returns one row, so moveToFirst succeeds and column 0 holds the count as
        // text, for example "3".
        String query = "select count(*) tcnt from item_history";
        Cursor c = db.rawQuery(query, null);
        if (c.moveToFirst()) {

            this.history_total_count = c.getString(0);

        }
        c.close();

        // This label carries no count; onStart, which runs after onCreateView, replaces it with
        // the counted form.
        hitory_menu.setText("즐겨찾기");
        hitory_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BangList in favourites mode: toption is "history" and the category,
                // station and keyword extras are empty.
                Intent intent = new Intent(getActivity(), BangList.class);
                intent.putExtra("cate_uid", "");
                intent.putExtra("title", "즐겨찾기");
                intent.putExtra("bsk_uid", "");
                intent.putExtra("cate", "");
                intent.putExtra("searchkeyword", "");
                intent.putExtra("toption", "history");
                startActivity(intent);

            }
        });

        Button btn_ru = (Button) root.findViewById(R.id.btn_ru);
        // The button is hidden only when the flag is exactly "N"; its title is set either way.
        if (DeveloperKey.game_btn_yn_02.equals("N")) {
            btn_ru.setVisibility(View.GONE);
        }
        btn_ru.setText(DeveloperKey.game_btn_title_02);

        btn_ru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), index.class);
                intent.putExtra("subject", "이벤트 룰렛");
                // The "?" here begins the query string, so a game_btn_url_02 that already carries
                // parameters would end up with two "?" separators.
                intent.putExtra("url", DeveloperKey.game_btn_url_02 + "?reg_id=" + DeveloperKey.reg_id);
                startActivity(intent);

            }
        });

        Button btn_co = (Button) root.findViewById(R.id.btn_co);
        if (DeveloperKey.game_btn_yn_03.equals("N")) {
            btn_co.setVisibility(View.GONE);
        }

        btn_co.setText(DeveloperKey.game_btn_title_03);

        btn_co.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), dog.class);
                intent.putExtra("playoption", "1");
                startActivity(intent);

            }
        });

        Button button1 = (Button) root.findViewById(R.id.button1);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), index2.class);
                intent.putExtra("option", "3");
                intent.putExtra("subject", "경품신청");
                intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/itemlist.php");

                // FLAG_ACTIVITY_CLEAR_TOP: if index2 is already in the task, the activities above
                // it are finished and index2 is reached at that point in the stack instead of
                // being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        Button button2 = (Button) root.findViewById(R.id.button2);
        // With button2 gone, the row's weight sum is set to 2 for the buttons still shown in
        // layout_btn.
        if (DeveloperKey.game_btn_yn_04.equals("N")) {
            button2.setVisibility(View.GONE);

            LinearLayout layout_btn = (LinearLayout) root.findViewById(R.id.layout_btn);
            layout_btn.setWeightSum(2f);
        }

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), index2.class);
                intent.putExtra("option", "3");
                intent.putExtra("subject", "경품신청");
                // Same target activity and option as button1, but it opens the itemlist-noad page.
                intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/itemlist-noad.php");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        Button button3 = (Button) root.findViewById(R.id.button3);

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), index2.class);
                intent.putExtra("option", "4");
                intent.putExtra("subject", "경품신청내역");
                // This button and the history buttons below send DeveloperKey.reg_id in the query
                // string; the two catalogue buttons above do not.
                intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/myorder.php?reg_id=" + DeveloperKey.reg_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        Button button10 = (Button) root.findViewById(R.id.button10);

        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), index2.class);
                intent.putExtra("option", "6");
                intent.putExtra("subject", "포인트 내보내기/가져오기");
                intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/point_put_get.php?reg_id=" + DeveloperKey.reg_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        Button text_btn_hart = (Button) root.findViewById(R.id.text_btn_hart);

        text_btn_hart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), index2.class);
                intent.putExtra("option", "2");
                intent.putExtra("subject", "룰렛이용내역");
                intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/roulette/tikethistory.php?reg_id=" + DeveloperKey.reg_id);
                startActivity(intent);

            }
        });

        Button text_btn_point = (Button) root.findViewById(R.id.text_btn_point);

        text_btn_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), index2.class);
                intent.putExtra("option", "1");
                intent.putExtra("subject", "포인트내역");
                intent.putExtra("url", DeveloperKey.domainurl + "/EihoApp/app/android/data/pointhistory.php?reg_id=" + DeveloperKey.reg_id);
                startActivity(intent);

            }
        });


        appupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market: scheme opens the store listing for DeveloperKey.pakageName in
                // whichever app handles that scheme.
                intent.setData(Uri.parse("market://details?id=" + DeveloperKey.pakageName));
                startActivity(intent);
            }
        });

        marketgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.sampleapp"));
                startActivity(intent);
            }
        });

        navercast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), NaverCast.class);
                it.putExtra("cate_uid", "");
                it.putExtra("title", "");
                it.putExtra("bsk_uid", "");
                it.putExtra("cate", "");
                it.putExtra("searchkeyword", "");
                it.putExtra("toption", "");
                startActivity(it);

            }

        });

        livebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), LiveBangsong.class);
                it.putExtra("cate_uid", "");
                it.putExtra("title", "");
                it.putExtra("bsk_uid", "");
                it.putExtra("cate", "");
                it.putExtra("searchkeyword", "");
                it.putExtra("toption", "");
                startActivity(it);

            }

        });

        navercast_drama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), BangList.class);
                it.putExtra("cate_uid", "");
                it.putExtra("title", "웹드라마");
                it.putExtra("bsk_uid", "");
                it.putExtra("cate", "6");
                it.putExtra("searchkeyword", "");
                it.putExtra("toption", "");
                startActivity(it);

            }

        });

        navercast_ye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), BangList.class);
                it.putExtra("cate_uid", "");
                it.putExtra("title", "웹예능");
                it.putExtra("bsk_uid", "");
                it.putExtra("cate", "7");
                it.putExtra("searchkeyword", "");
                it.putExtra("toption", "");
                startActivity(it);

            }

        });

        // THREAD_POOL_EXECUTOR runs this fetch alongside other AsyncTasks instead of queuing it
        // behind them on the default serial executor. A new task starts on every onCreateView, so
        // each inflated view fills its own content_holder.
        new sendingpost().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return root;
    }

    private void initAds() {
        LinearLayout adContainer = (LinearLayout) root.findViewById(R.id.adMobView);

        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.CENTER_HORIZONTAL;

    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which turns
     * the default true into false. GET_ACTIVITIES only widens the returned info, and that info is
     * discarded.
     */
    boolean isAppInstalled(String strAppPackage) {

        boolean boolAppExist = true;

        PackageManager packageManager = getActivity().getPackageManager();

        try {
            packageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            boolAppExist = false;
        }
        return boolAppExist;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("tag", "10");

        // Only request code 1 is handled, and only with RESULT_OK; data must then be non-null for
        // getStringExtra.
        if (requestCode == 1) {
            Log.e("tag", "11");

            // 정상적으로 수행되었는지 확인
            if (resultCode == getActivity().RESULT_OK) {

                // 데이터 읽기
                String result = data.getStringExtra("result");
                Log.e("tag", "13");
            }
        }
    }

    @Override
    public void onResume()
    {
        Log.e("DEBUG", "onResume of HomeFragment");
        super.onResume();
        // onResume follows onStart every time the fragment comes to the front. It counts
        // item_history again but resets the label to its uncounted text, replacing the counted
        // label that onStart has just set.
        helper = new MySQLiteOpenHelper(getActivity(),        // 현재 화면의 context
                "person.db",    // 파일명
                null,    // 커서 팩토리
                1);         // 버전 번호
        db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();

        String query = "select count(*) tcnt from item_history";
        Cursor c = db.rawQuery(query, null);
        if (c.moveToFirst()) {
            this.history_total_count = c.getString(0);
        }
        c.close();
        hitory_menu.setText("즐겨찾기");
    }
    /**
     * Multiplies dp by the screen density: 30 dp at density 2.0 gives 60.0, and at 1.5 it gives
     * 45.0. Callers cast to int, which drops any fraction. getResources needs the fragment to be
     * attached.
     */
    private float convertDpPixel(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

    }

    /**
     * show() comes before setContentView because a ProgressDialog builds its own content when
     * first shown; setting the layout afterwards replaces that content. If the context's window is
     * gone, show throws BadTokenException, which is swallowed, and the dialog is returned
     * configured but not showing.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        // Back presses do not close it, so whoever gets the dialog has to dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progessdialog);
        return dialog;
    }

    // 빈 multipart 요청을 POST 하고 응답 본문을 resultof 에 저장
    private void uploadData(String PostURL) {

        // A blocking network call, so it has to run off the main thread, as
        // sendingpost.doInBackground does. resultof is assigned only on HTTP 200; other codes and
        // exceptions only log and leave resultof as it was.
        HttpURLConnection conn = null;
        try {
            URL url = new URL(PostURL);
            conn = (HttpURLConnection) url.openConnection();

            // The boundary is declared in Content-Type, and the body holds only its closing
            // delimiter, so the server receives a multipart form with no parts. Every parameter
            // travels in the URL's query string.
            String boundary = "==================================";
            String end = "\r\n";


            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // getOutputStream opens the connection and fixes the request, so the method and
            // properties above must be set before it.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            // 종료 boundary
            dos.writeBytes("--" + boundary + "--" + end);
            dos.writeBytes(end);
            dos.close();


            // Reading the status code completes the request and blocks until the server replies.
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();


                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                // Copies the body in 1024-byte chunks until read returns -1 at end of stream; a
                // 2500-byte body takes reads of 1024, 1024 and 452.
                while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }

                byteData = baos.toByteArray();

                baos.close();
                is.close();
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String response = new String(byteData);
                Log.e("LOG2", response);

                resultof = response;


            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));

            }
        } catch (MalformedURLException e) {
            Log.e("erroe_upload", "error_MalformedURLException");

            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload", "error_IOException");

            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; conn is still null only when the URL could not be
            // parsed or opened.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Same request and response handling as uploadData, including the write to resultof.
     */
    private void uploadData2(String PostURL) {


        HttpURLConnection conn = null;
        try {
            URL url = new URL(PostURL);
            conn = (HttpURLConnection) url.openConnection();

            String boundary = "==================================";
            String end = "\r\n";


            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            // 종료 boundary
            dos.writeBytes("--" + boundary + "--" + end);
            dos.writeBytes(end);
            dos.close();


            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();


                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }

                byteData = baos.toByteArray();

                baos.close();
                is.close();
                String response = new String(byteData);
                Log.e("LOG2", response);

                resultof = response;


            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));

            }
        } catch (MalformedURLException e) {
            Log.e("erroe_upload", "error_MalformedURLException");

            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload", "error_IOException");

            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    public void onStart() {

        // Counts item_history again and shows the count in the label, so 3 rows give "즐겨찾기(3)".
        // onCreateView has already run by now, so hitory_menu is bound.
        helper = new MySQLiteOpenHelper(getActivity(),        // 현재 화면의 context
                "person.db",    // 파일명
                null,    // 커서 팩토리
                1);         // 버전 번호

        db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();

        String query = "select count(*) tcnt from item_history";
        Cursor c = db.rawQuery(query, null);
        if (c.moveToFirst()) {

            this.history_total_count = c.getString(0);

        }
        c.close();
        hitory_menu.setText("즐겨찾기(" + this.history_total_count + ")");
        super.onStart();
    }

    @Override
    public void onPause()
    {
        Log.e("DEBUG", "OnPause of HomeFragment");
        super.onPause();
    }

    /**
     * Parallel lists: index i in each list describes the same server menu row. They are fields, so
     * a failed fetch leaves what the last successful run put there.
     */
    ArrayList<String> uid = new ArrayList<>();
    ArrayList<String> nm = new ArrayList<>();
    ArrayList<String> file_01 = new ArrayList<>();

    ArrayList<String> url = new ArrayList<>();
    ArrayList<String> view_yn = new ArrayList<>();
    ArrayList<String> new_yn = new ArrayList<>();
    ArrayList<String> display_num = new ArrayList<>();

    String myValue = "";
    String myValue2 = "";

    /**
     * Fetches the server menu on a worker thread, then on the main thread refreshes the lists and
     * labels and builds the rows. It reads and writes the enclosing fragment's fields, so it must
     * start after root is inflated.
     */
    private class sendingpost extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            Log.e("ptv0129", "디바이스버젼 = " + DeveloperKey.device_version);
            // Parameters are appended with "&", so FORM_TARGET_URL_CATE_TOP must already contain a
            // "?". resultof is cleared first, so a failed fetch of a recreated view is not read as the
            // earlier answer.
            resultof = null;
            uploadData(DeveloperKey.FORM_TARGET_URL_CATE_TOP + "&device_version=" + DeveloperKey.device_version + "&reg_id=" + DeveloperKey.reg_id);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The fragment may have detached while the request ran; with no activity there is no
            // context for toasts or new views, so the result is dropped.
            if (getActivity() == null) return;
            // null means no HTTP 200 reply arrived. A toast is shown, but the row building below
            // still runs on whatever the lists already hold.
            if (resultof == null) {

                Toast.makeText(getActivity(), "일시적인 오류 입니다. 다시 시도 해 주세요.", Toast.LENGTH_SHORT).show();

            } else {


                try {
                    Log.e("resultof", resultof);

                    // A malformed body, a missing "data" array or a missing label key throws
                    // JSONException before the lists are cleared, so the earlier rows are kept.
                    jsonObj = new JSONObject(resultof);
                    jsonArray = jsonObj.getJSONArray("data");

                    Button text_btn_hart = (Button) root.findViewById(R.id.text_btn_hart);
                    text_btn_hart.setText("이용권 " + jsonObj.getString("roulette_tiket_format") + "개");

                    Button text_btn_point = (Button) root.findViewById(R.id.text_btn_point);
                    text_btn_point.setText("포인트 " + jsonObj.getString("point_format") + "P");

                    // The lists are emptied first, so a recreated view does not repeat the rows of
                    // an earlier run. Each entry appends to all seven lists in one pass to keep
                    // their indexes aligned. A missing key in entry i stops the loop there.
                    nm.clear();
                    uid.clear();
                    file_01.clear();
                    url.clear();
                    view_yn.clear();
                    new_yn.clear();
                    display_num.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject entry = jsonArray.getJSONObject(i);
                        nm.add(entry.getString("nm"));
                        uid.add(entry.getString("uid"));
                        file_01.add(entry.getString("file_01"));
                        url.add(entry.getString("url"));
                        view_yn.add(entry.getString("view_yn"));
                        new_yn.add(entry.getString("new_yn"));
                        display_num.add(entry.getString("display_num"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Rows are appended after whatever content_holder already contains. The view arrays
            // are sized from uid, so zero entries build no rows.
            LinearLayout content_holder = (LinearLayout) root.findViewById(R.id.content_holder);
            Log.e("before_enter_for", "before_enter_for");

            chk = new CheckBox[uid.size()];
            img = new ImageView[uid.size()];
            newicon = new ImageView[uid.size()];
            tv = new TextView[uid.size()];
            rlayout = new RelativeLayout[uid.size()];
            llayout = new LinearLayout[uid.size()];

            LinearLayout lay = new LinearLayout(getActivity());
            lay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            lay.setOrientation(LinearLayout.HORIZONTAL);


            btn = new Button[uid.size()];


            RelativeLayout.LayoutParams ly;
            LinearLayout.LayoutParams tp;
            // uid's size sets the row count, and url, nm, new_yn and file_01 are read at the same
            // index i.
            for (int i = 0; i < uid.size(); i++) {

                rlayout[i] = new RelativeLayout(getActivity());
                llayout[i] = new LinearLayout(getActivity());
                ly = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                llayout[i].setLayoutParams(ly);
                llayout[i].setBackgroundResource(R.drawable.dialogbox_underline);

                img[i] = new ImageView(getActivity());
                tp = new LinearLayout.LayoutParams((int) convertDpPixel(30), (int) convertDpPixel(30));
                tp.setMargins((int) convertDpPixel(5), (int) convertDpPixel(7), (int) convertDpPixel(5), 0);
                img[i].setLayoutParams(tp);
                // Rows whose url is "Torrent" get the torrent icon; every other row gets the
                // placeholder drawable.
                if (url.get(i).equals("Torrent")) {
                    img[i].setBackgroundResource(R.drawable.torrent);
                } else {
                    img[i].setBackgroundResource(R.drawable.noimg);
                }

                tv[i] = new TextView(getActivity());
                RelativeLayout.LayoutParams rL;
                // The row text sits in a fixed 45 dp height and is centred vertically in it.
                rL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) convertDpPixel(45));
                rL.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                tv[i].setLayoutParams(rL);
                tv[i].setGravity(Gravity.CENTER_VERTICAL);
                // nm is parsed as HTML, so markup in a server name styles the text and entities
                // are decoded.
                tv[i].setText(Html.fromHtml(nm.get(i)));
                tv[i].setTextColor(Color.parseColor("#FFFFFF"));

                newicon[i] = new ImageView(getActivity());
                tp = new LinearLayout.LayoutParams((int) convertDpPixel(18), (int) convertDpPixel(18));
                // The -5 dp left margin pulls the badge back toward the end of the text.
                tp.setMargins((int) convertDpPixel(-5), (int) convertDpPixel(7), (int) convertDpPixel(5), 0);
                newicon[i].setLayoutParams(tp);
                newicon[i].setImageResource(R.drawable.new_icon);


                llayout[i].addView(img[i]);
                llayout[i].addView(tv[i]);
                // The badge is added only when new_yn is exactly "Y"; any other value, including
                // "y", leaves it out.
                if (new_yn.get(i).equals("Y")) {
                    llayout[i].addView(newicon[i]);
                }

                // count is an effectively final copy of i that the listener can capture. The lists
                // are read when the row is clicked, not when it is built.
                int count = i;
                llayout[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {


                        // The row's url picks the action. An empty value opens BangList for the
                        // row's category uid, and each fixed keyword opens its own list activity.
                        // "설치" treats file_01 as a package name. Any other value is itself taken
                        // as a package name to launch or to find in the store.
                        if (url.get(count).equals("")) {
                            Intent it = new Intent(getActivity(), BangList.class);
                            it.putExtra("cate_uid", uid.get(count));
                            it.putExtra("title", nm.get(count));
                            it.putExtra("bsk_uid", "");
                            it.putExtra("cate", "");
                            it.putExtra("searchkeyword", "");
                            it.putExtra("toption", "");
                            startActivity(it);

                        } else if (url.get(count).equals("신규영상")) {
                            // This branch ignores the row's uid and name and passes a fixed title.
                            Intent it = new Intent(getActivity(), ItemList.class);
                            it.putExtra("uid", "");
                            it.putExtra("title", "신규영상");
                            it.putExtra("ItemNum", "");
                            it.putExtra("searchkeyword", "");
                            it.putExtra("toption", "");
                            startActivity(it);

                        } else if (url.get(count).equals("방송국")) {
                            Intent it = new Intent(getActivity(), BskList.class);
                            it.putExtra("cate_uid", uid.get(count));
                            it.putExtra("title", nm.get(count));
                            it.putExtra("bsk_uid", "");
                            it.putExtra("cate", "");
                            it.putExtra("searchkeyword", "");
                            it.putExtra("toption", "");
                            startActivity(it);
                        } else if (url.get(count).equals("검색어")) {
                            Intent it = new Intent(getActivity(), Imgikeyword.class);
                            it.putExtra("cate_uid", uid.get(count));
                            it.putExtra("title", nm.get(count));
                            it.putExtra("bsk_uid", "");
                            it.putExtra("cate", "");
                            it.putExtra("searchkeyword", "");
                            it.putExtra("toption", "");
                            startActivity(it);
                        } else if (url.get(count).equals("Torrent")) {

                            Intent it = new Intent(getActivity(), TorrentList.class);
                            it.putExtra("uid", uid.get(count));
                            it.putExtra("title", nm.get(count));
                            it.putExtra("ItemNum", "");
                            it.putExtra("searchkeyword", "");
                            it.putExtra("toption", "");
                            startActivity(it);

                        } else if (url.get(count).equals("설치")) {
                            // file_01 holds the package name here. When the package is absent its
                            // market: listing opens; when it is installed its launch intent
                            // starts.
                            if (isAppInstalled(file_01.get(count)) == false) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + file_01.get(count)));
                                startActivity(intent);
                            } else {
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(file_01.get(count));
                                startActivity(launchIntent);

                            }
                        } else if (url.get(count).equals("한국영화") || url.get(count).equals("해외영화") || url.get(count).equals("애니") || url.get(count).equals("인기영화") || url.get(count).equals("신규영화")) {


                            // Five movie keywords share MBangList and pass the row's uid and name.
                            Intent it = new Intent(getActivity(), MBangList.class);
                            it.putExtra("cate_uid", uid.get(count));
                            it.putExtra("title", nm.get(count));
                            it.putExtra("bsk_uid", "");
                            it.putExtra("cate", "");
                            it.putExtra("searchkeyword", "");
                            it.putExtra("toption", "");
                            startActivity(it);

                        } else if (url.get(count).equals("페이스북")) {

                            // The fb: scheme needs an app that handles it. Without one,
                            // startActivity throws ActivityNotFoundException, and the catch opens
                            // the same page in a browser instead.
                            try {
                                Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://samplepage-0000000000000000"));
                                startActivity(facebook);
                            } catch (Exception e) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplepage-0000000000000000/"));
                                startActivity(intent);
                            }

                        } else if (isAppInstalled(url.get(count)) == true) {
                            // In this fallback, url itself is the package name, and an installed
                            // package is launched directly.
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(url.get(count));
                            startActivity(launchIntent);

                        } else {
                            String data = null;

                            // When the package is not installed, the store's web listing opens.
                            // setPackage restricts the intent to the store app, and NEW_TASK is
                            // set on this intent only.
                            data = "https://play.google.com/store/apps/details?id=" + url.get(count);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage("com.android.vending");
                            startActivity(intent);


                        }

                    }
                });

                // Each row is attached as soon as it is built, so rows keep the server's order.
                content_holder.addView(llayout[i]);
            }

        }
    }

}
