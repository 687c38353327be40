/*
 * Shows one category's items as a paged list loaded from a server as JSON, with numbered page
 * buttons and a delayed banner ad. onCreate reads the category and search values from the intent
 * extras, wires the action-bar buttons and calls addDummyData for page 1. addDummyData swaps in an
 * empty list and adapter, then runs initOperation, whose background step calls uploadData to fill
 * the shared field resultof under the activity's lock. onPostExecute parses that reply, builds the
 * page buttons once, appends the rows and marks the current page. While the screen lives, its own
 * handler replaces the process's default uncaught-exception handler, and onDestroy puts the old
 * one back.
 */
package com.tv.eiho.ptv230320;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class co extends AppCompatActivity{

    SQLiteDatabase db;
    MySQLiteOpenHelper helper;
    private ListView list;


    //카테고리키
    private String cate_uid;
    /**
     * Category keys read from the intent extras; uploadData puts cate_uid, bsk_uid and cate into
     * the list query, and the reload button passes all of them on to the new instance.
     */
    private String bsk_uid;
    private String cate;

    // 검색
    private String toption;
    private String ItemNum = "";

    /**
     * Progress dialog created by each addDummyData call and dismissed in onPostExecute, on cancel
     * and in onDestroy; each call replaces the reference with a new dialog.
     */
    private ProgressDialog pd;



    //아이템 리스트(임시보드)
    private Items item;
    /**
     * Rows backing the list; addDummyData replaces it with a new empty list for every page, and
     * onPostExecute appends the parsed Items to whichever list is current when the reply arrives.
     */
    private ArrayList<Items> arrayItem;
    private ItemAdapter_co adapter_item;



    private TextView  topf;
    private String title;


    private String AdCheck_outAll = "Y";


    /**
     * Filled from the last entry of the MainDownAdCheck reply; MainDownAdCheck_outAll starts as
     * "Y" and keeps that value when the reply has no entries.
     */
    private String MainDownurl;
    private String MainDownfile_01;
    private String MainDownAdCheck_outAll = "Y";

    private ProgressDialog progressDialog;

    /**
     * One button per total page, built once by Btnfooter; noOfBtns holds their count and stays 0
     * until a page reply has been parsed, so the highlight loop in onPostExecute does nothing
     * before then.
     */
    private Button[] btns;



    // textviews
    private ImageView notice_img;

    private TextView notice;
    private Button close;

    //------------------------------------------facebook

    private AdView adView;
    private NativeAd nativeAd;
    private InterstitialAd interstitialAd;

    private Integer facebookCnt = 0;

    private LinearLayout adWrapper = null;

    private String sum_uid = "";

    private int noOfBtns;

    private int psize = 10;
    /**
     * 1-based page number; uploadData builds its query from this field, so every caller sets it
     * before calling addDummyData.
     */
    private int cur_page = 1;
    /**
     * Row count and page count from the latest reply, both kept as the strings the server sent;
     * gl_totalpage is parsed to an int only for Btnfooter.
     */
    private String gl_num;
    private String gl_totalpage;
    /**
     * Reply body shared by both request paths; each background task clears it and reads it back
     * inside synchronized (co.this), and uploadData and uploadDataNotice set it only on HTTP 200,
     * so a failed request leaves it null.
     */
    private String resultof = null;
    /**
     * Starts as "Y" and turns "N" once the page buttons exist, so later page replies reuse the
     * same buttons.
     */
    private String frist_chk="Y";

   /**
    * Search text from the extras; when not empty, it is appended to the list title after the row
    * count.
    */
   private String searchkeyword = "";



    private LinearLayout mBannerParentLayout;
    private static final String TAG = "GCM";

    /**
     * Handler that was the default before onCreate; onDestroy restores it, and the replacement
     * forwards every exception to it.
     */
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;


     boolean consent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // This replaces the process-wide default handler while this activity lives. The handler
        // that was in place before is kept in mUncaughtExceptionHandler and put back in onDestroy.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());

        Intent intent = getIntent();
        // getExtras() returns null when the intent has no extras, so callers must start this
        // screen with them; any of these keys that is absent reads as null.
        cate_uid 			= intent.getExtras().getString("cate_uid");

        title 			= intent.getExtras().getString("title");

        searchkeyword	 			= intent.getExtras().getString("searchkeyword");
        toption 			= intent.getExtras().getString("toption");
        bsk_uid 			= intent.getExtras().getString("bsk_uid");
        cate 			= intent.getExtras().getString("cate");


        // Initializes the Audience Network library before facebook_banner can build an AdView two
        // seconds later.
        AudienceNetworkAds.initialize(this);


        ActionBar actionBar = getSupportActionBar();

        actionBar.setCustomView(R.layout.abs_layout);
        actionBar.setIcon(R.drawable.transicon);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false); //this is set for remove <- arrow
        setContentView(R.layout.activity_main);



        // Page 1 is loaded first; this value also makes it the highlighted button once the buttons
        // exist.
        cur_page = 1;
        arrayItem = new ArrayList<>();
        list = (ListView) findViewById(R.id.mListView);




        // addDummyData below replaces this list and adapter with fresh ones, so this pair only
        // holds the list until then.
        adapter_item = new ItemAdapter_co(co.this, R.layout.listitem_co, arrayItem);
        list.setAdapter(adapter_item);

        addDummyData(cur_page);


        final View customView = getSupportActionBar().getCustomView();
        final TextView tv_rownum = (TextView) customView.findViewById(R.id.damgi_count);
        // Shows the size of DeveloperKey.ArrDamgi_Uid in the action bar; onStart and onResume set
        // it again.
        tv_rownum.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

        topf = (TextView) customView.findViewById(R.id.top_title);

        // fromHtml parses title as HTML, so markup and entities in it become styled text; the view
        // is hidden right after while the logo takes its place.
        topf.setText( Html.fromHtml(title));

        ((ImageView) customView.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
        ((ImageView) customView.findViewById(R.id.logo)).setImageResource(R.drawable.title_co);
        topf.setVisibility(View.GONE);


        ((ImageView) customView.findViewById(R.id.logo)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // overridePendingTransition is called right after finish() so the exit uses the
                // horizon_exit animation instead of the default transition.
                finish();
                overridePendingTransition(R.anim.none, R.anim.horizon_exit);
            }
        });

        ((ImageView) customView.findViewById(R.id.reload)).setVisibility(View.VISIBLE);


        ((ImageView) customView.findViewById(R.id.reload)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.e("torrent","?\u5360\uc3d9\uc619\u6fe1\uc493\ud02c\u5360\ufffd?????????????????????????????????????????????"	);

                // Reloads by starting a fresh instance with the same six extras and finishing this
                // one, which resets the list, page buttons and cur_page to page 1.
                Intent intent = new Intent(co.this,co.class);
                intent.putExtra("cate_uid"	  		, cate_uid	  		);
                intent.putExtra("title"			   	, title	  			);
                intent.putExtra("bsk_uid"		   	, bsk_uid	  		);
                intent.putExtra("cate"			   	, cate	  			);
                intent.putExtra("searchkeyword"		   	, searchkeyword	);
                intent.putExtra("toption"		   	, toption	);
                startActivity(intent);
                finish();
            }
        });



        ((ImageView) customView.findViewById(R.id.drawerbtn)).setImageResource(R.drawable.awwor);
        ((ImageView) customView.findViewById(R.id.drawerbtn)).setOnClickListener(new View.OnClickListener() {//중요 on 이벤트 클릭
            @Override
            public void onClick(View v) {
                // The arrow button only closes the screen, with the default transition.
                finish();
            }
        });



        // 공유 -----------------------

        final Button gongyu = (Button) customView.findViewById(R.id.gongyu);
        gongyu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens NoticeList for the fixed uid "230" with an empty search; CLEAR_TOP drops
                // activities above an existing NoticeList instead of stacking another.
                Intent intent = new Intent(getApplication(), NoticeList.class);
                intent.putExtra("uid", "230");
                intent.putExtra("title", "?\u5360\uc3d9\uc619\u5360\ufffd?????????????????????????????????????????????");
                intent.putExtra("searchkeyword", "");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });





        // search -----------------------
        final Button searchbtn = (Button) customView.findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows SearchPopup through the framework (not AndroidX) fragment manager under
                // the tag "datePicker".
                SearchPopup searchPopup = new SearchPopup();
                searchPopup.show(getFragmentManager(), "datePicker");
            }
        });
        //----------------------------------------------------------


        //--------------------
        Handler handler = new Handler();
        // Two seconds after onCreate, picks the banner source from DeveloperKey.Ad_Set_banner:
        // "FB" and "mint" run facebook_banner, "wad" and "appodeal" run appodeal_banner, and any
        // other value loads no banner. The Handler is created on the main thread, so the Runnable
        // runs there too.
        handler.postDelayed(new Runnable() {
            public void run() {

                if(DeveloperKey.Ad_Set_banner.equals("wad")){
                    appodeal_banner ();
                }
                else if(DeveloperKey.Ad_Set_banner.equals("FB")){
                    facebook_banner ();
                }
                else if(DeveloperKey.Ad_Set_banner.equals("appodeal")){
                    appodeal_banner ();
                }

                else if(DeveloperKey.Ad_Set_banner.equals("mint")){
                    facebook_banner ();
                }


            }
        }, 2000);
        //----------------------------


        LinearLayout adViewLayout = (LinearLayout)findViewById(R.id.liner_co);
        // The liner_co layout starts hidden.
        adViewLayout.setVisibility(View.GONE);


    }//oncreat

    /**
     * Puts one fixed string entry into outState before the superclass saves its own state, so the
     * saved bundle is never empty.
     */
    protected void onSaveInstanceState(Bundle outState) {
        String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a 50dp-high banner for the DeveloperKey.FB_banner placement, adds it to
     * banner_container and requests an ad; the listener only logs, except that a load error falls
     * back to appodeal_banner.
     */
    private void facebook_banner () {

        adView = new AdView(this, DeveloperKey.FB_banner, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        com.facebook.ads.AdListener listener = new AdListener() {


            public void onError(Ad ad, AdError adError) {


                Log.e("ptv0129","(co.java) facebook 배너 실패  appodeal_banner() 호출");
                appodeal_banner ();
                // Ad error callback
            }

            public void onAdLoaded(Ad ad) {

                Log.e("ptv0129", "(co.java) facebook 배너 onAdLoaded");

            }

            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("ptv0129", "(co.java) facebook 배너 onAdClicked");
            }

            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("ptv0129", "(co.java) facebook 배너 onLoggingImpression");


                if(DeveloperKey.Ad_Set_banner.equals("mint")){
                }


            }
        };


        // Add the ad view to your activity layout and request an ad
        adContainer.addView(adView);
        // The listener is attached through the load config; the view is already in the container,
        // so a loaded ad shows there.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());


    }


    private void appodeal_banner () {









    }



    /**
     * Converts dp to pixels with the screen density; for example 5 dp at density 2.0 gives 10.0,
     * which callers cast to int.
     */
    private float convertDpPixel(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }


    /**
     * Adds one numbered button per page to btnLay, labelled 1 to total_page, with size and margins
     * given in dp and converted to pixels. For total_page 3 it adds "1", "2", "3"; tapping "2"
     * sets cur_page to 2 and loads page 2. A total_page of 0 adds no buttons.
     */
    private void Btnfooter(int h_page, int total_page) {

        noOfBtns = total_page; // the number of buttons to be added

        LinearLayout ll = (LinearLayout) findViewById(R.id.btnLay);

        btns = new Button[noOfBtns];

        for (int i = 0; i < noOfBtns; i++) {

            btns[i] = new Button(this);

            btns[i].setBackgroundResource(R.drawable.black_btn);
            btns[i].setTextAppearance(this, R.style.ButtonText);

            btns[i].setText(""+(i + 1));
            btns[i].setTextSize((int) convertDpPixel(DeveloperKey.paging_font));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) convertDpPixel(DeveloperKey.paging_width), (int) convertDpPixel(DeveloperKey.paging_height));
            lp.setMargins((int) convertDpPixel(5), (int) convertDpPixel(5), (int) convertDpPixel(0), (int) convertDpPixel(4));
            ll.addView(btns[i], lp);

            // j copies i as a final value so each click listener keeps its own button index.
            final int j = i;

            btns[j].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    cur_page = j + 1;
                    addDummyData(j + 1);



                }
            });
        }



    }



    /**
     * Shows a cancelable progress dialog and swaps in a new empty list and adapter so the previous
     * page's rows disappear at once, then starts initOperation to fetch the page. Cancelling only
     * dismisses the dialog; the request keeps running and its rows still arrive.
     */
    protected void addDummyData(final int page) {


        pd = ProgressDialog.show(this, "", DeveloperKey.msg_01, true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                pd.dismiss();
            }
        });
        arrayItem = new ArrayList<>();
        list = (ListView) findViewById(R.id.mListView);
        adapter_item = new ItemAdapter_co(co.this, R.layout.listitem_co, arrayItem);
        list.setAdapter(adapter_item);


        new initOperation(page, psize).execute();

    }

    /**
     * Runs one page request: doInBackground fetches the reply through uploadData, and
     * onPostExecute, on the main thread, parses it into rows, buttons and the title.
     */
    private class initOperation extends AsyncTask<String, Void, String> {

        int from = 0;
        int to = 0;
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        initOperation( int from, int to){

            this.from = from;
            this.to = to;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // Holding the activity's lock while clearing, filling and reading resultof keeps a
            // MainDownAdCheck request from overwriting it between these steps.
            synchronized (co.this) { resultof = null;
            uploadData(from);
            return resultof; }
        }

        @Override
        protected void onPostExecute(String resultof) {



            // resultof is this request's own answer: null after a failed or thrown request, so
            // the failure toast shows instead of the previous page.
            if (resultof == null) {
                Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            } else {
                try {


                    Log.e("resultof", resultof);

                    // A reply that is not JSON, or that lacks data, num, totalpage or any field in
                    // an entry, throws JSONException; the catch below only logs it, and the dialog
                    // is still dismissed afterwards.
                    jsonObj = new JSONObject(resultof);

                    // looping through All Contacts
                    jsonArray = jsonObj.getJSONArray("data");
                    gl_num  = jsonObj.getString("num");
                    gl_totalpage  = jsonObj.getString("totalpage");

                    // Only the first reply that parses builds the buttons; a failed first request
                    // leaves frist_chk at "Y", so the next reply that parses builds them.
                    if(frist_chk == "Y") {
                        Btnfooter(cur_page ,Integer.parseInt(gl_totalpage));
                        frist_chk = "N";
                    }

                    //리스트가 있으면
                    if(gl_num != "0") {


                        // Each entry of data becomes one Items row, with its sixteen string fields
                        // passed in the order the constructor takes them.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject c = jsonArray.getJSONObject(i);

                            String uid	  		= c.getString("uid");

                            String cate_uid	  	= c.getString("cate_uid");


                            String nm		= c.getString("nm");
                            String onair	   	= c.getString("onair");
                            String bang_time	   	= c.getString("bang_time");
                            String msg_01	   	= c.getString("msg_01");
                            String msg_02	   	= c.getString("msg_02");
                            String display_num	   	= c.getString("display_num");
                            String item_cnt	   	= c.getString("item_cnt");



                            String write_wdate	   	= c.getString("write_wdate");
                            String wdate	   	= c.getString("wdate");
                            String file_01	   	= c.getString("file_01");
                            String bsk_uid	   	= c.getString("bsk_uid");
                            String bsk_nm	   	= c.getString("bsk_nm");
                            String bsk_img	   	= c.getString("bsk_img");
                            String cate_nm	   	= c.getString("cate_nm");


                            item = new Items (uid ,cate_uid,nm ,onair,bang_time,msg_01,msg_02
                                    ,display_num,item_cnt,write_wdate,wdate,file_01,bsk_uid,bsk_nm,bsk_img,cate_nm );


                            arrayItem.add(item);



                        }
                    }

                    // Rows were appended to the list the adapter already holds, so notifying it is
                    // enough to redraw.
                    adapter_item.notifyDataSetChanged();

                    // Builds, for example, "News(42):abc" for title "News", num "42" and search
                    // "abc", or "News(42)" without a search; topf was hidden in onCreate, so this
                    // text does not show while it stays GONE.
                    if (!searchkeyword.equals("")) {
                        topf.setText( Html.fromHtml(title + "("+ gl_num + "):" + searchkeyword));
                    } else {
                        topf.setText( Html.fromHtml(title + "("+ gl_num + ")"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }




            // Reached after a success, a failed request or a JSONException, so the dialog closes
            // in each of those cases.
            pd.dismiss();


            // Marks the current page red and the rest black; for example cur_page 2 with 3 buttons
            // makes btns[1] red and btns[0] and btns[2] black. With no buttons yet, noOfBtns is 0
            // and nothing runs.
            for (int i = 0; i < noOfBtns; i++) {
                if(i == cur_page-1) {
                    btns[cur_page - 1].setBackgroundResource(R.drawable.red_btn);
                } else {
                    btns[i].setBackgroundResource(R.drawable.black_btn);
                }
            }



        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Sends the list query and stores the reply body in resultof. The query takes page from
     * cur_page and a page size of 15, plus the category keys and DeveloperKey.reg_id, appended to
     * DeveloperKey.FORM_TARGET_URL_Co as given. On any status other than 200, or on an
     * IOException, resultof is left as the caller set it.
     */
    private void uploadData(int page){
        URL connectURL = null;
        HttpURLConnection conn = null;

        final String twoHyphens = "--";
        final String boundary =  "==================================";
        final String lineEnd = "\r\n";

        int responseCode = 0;
        //page, pagesize, cate_uid, bsk_uid  cate
        try{



            connectURL = new URL(DeveloperKey.FORM_TARGET_URL_Co + "&page="  + cur_page  + "&pagesize="  + 15 + "&cate_uid="  + cate_uid +  "&bsk_uid="  + bsk_uid + "&cate="  + cate + "&reg_id="  + DeveloperKey.reg_id );
            conn = (HttpURLConnection) connectURL.openConnection();

            conn.setDoOutput(true);

            conn.setDoInput(true);

            conn.setUseCaches(false);

            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);


            // header -----------------------------------------------------------------------------------------------
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            // The body holds only a closing multipart boundary followed by a blank line; no form
            // fields are sent.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            dos.writeBytes(lineEnd);





            // getResponseCode sends the request and waits for the status.
            responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;

                // Reads the whole body in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }

                byteData = baos.toByteArray();

                baos.close();
                is.close();

                Log.e("LOG2", new String(byteData) );
                // Decodes with the platform default charset, which on Android is UTF-8.
                resultof = new String(byteData);

            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, connectURL));
            }
        } catch (MalformedURLException mue) {
            // This branch comes before the IOException branch because MalformedURLException is a
            // subclass of it; both only log, leaving resultof null.
            Log.e("erroe_upload", "error_MalformedURLException");
            mue.printStackTrace();
        } catch (IOException ioe) {
            Log.e("erroe_upload", "error_IOException");
            ioe.printStackTrace();
        }
    }







    /**
     * Public so other code holding this activity can close it.
     */
    public void aed_callback() {

        this.finish();
    }



    public void aed2_callback() {


    }


    public void displayInterstitail() {

    }



    /**
     * Writes the trace of throwable and then of each cause in turn into one string; a null
     * argument gives an empty string.
     */
    private String getStackTrace(Throwable throwable) {
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        Throwable t = throwable;
        while (t != null) {
            t.printStackTrace(printWriter);
            t = t.getCause();
        }

        final String stackTrace = writer.toString();
        printWriter.close();
        return stackTrace;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page still loading leaves its dialog open; the handler in place before this screen takes over again.
        pd.dismiss();
        Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);

    }


    @Override
    public void onBackPressed() {
        // Back only finishes this screen, with the default transition.
        this.finish();
    }



    @Override
    public void onStart() {

        // Refreshes the count each time the screen becomes visible, so changes made to
        // DeveloperKey.ArrDamgi_Uid on other screens show on return.
        final View customView = getSupportActionBar().getCustomView();
        final TextView tv_rownum = (TextView) customView.findViewById(R.id.damgi_count);
        tv_rownum.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

        super.onStart();
    }


    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    public void onResume() {

        // Same refresh as onStart, repeated on every resume.
        final View customView = getSupportActionBar().getCustomView();
        final TextView tv_rownum = (TextView) customView.findViewById(R.id.damgi_count);
        tv_rownum.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        super.onResume();

    }



    /**
     * On any uncaught exception on any thread, this logs and starts IntroActivity with CLEAR_TOP,
     * clearing activities above it if one is already in the stack, then hands the exception on to
     * the handler saved in mUncaughtExceptionHandler.
     */
    class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {
        public void uncaughtException(Thread a_thread, Throwable a_exception) {

            Log.e("torrent", "  ?\u5360\uc3d9\uc619?\u5360\uc3d9\uc619\u8adb\uc496\uae6e"	);

            Intent intent_2 = new Intent( co.this.getApplication(), IntroActivity.class );
            intent_2.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            startActivity( intent_2 );
            // Forwarding to the saved handler keeps its handling in the chain after IntroActivity
            // has been requested.
            mUncaughtExceptionHandler.uncaughtException(a_thread, a_exception);

        }
    }





    /**
     * Fetches one fixed ad-settings URL through uploadDataNotice and copies view_yn, url and
     * file_01 from the reply's data entries into the MainDownAdCheck fields.
     */
    private class MainDownAdCheck extends AsyncTask<Void, Void, String> {
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(Void... arg0) {

            // The request goes through uploadDataNotice, so its body also lands in the shared
            // resultof, which this task clears and reads back under the activity's lock.
            synchronized (co.this) { resultof = null;
            uploadDataNotice("http://203.0.113.10/ExampleApp/app/android/json/JsonDataOutput.php?mode=YoAdView&CateKey=diet&uid=3" );

            return resultof; }
        }

        @Override
        protected void onPostExecute(String resultof) {

            if (resultof != null) {

                try {
                    Log.e("resultof", resultof);

                    jsonObj = new JSONObject(resultof);

                    // looping through All Contacts
                    jsonArray = jsonObj.getJSONArray("data");
                    // Each entry overwrites the three fields, so with several entries the last one
                    // wins; with none, they keep their earlier values.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        MainDownAdCheck_outAll       		= c.getString("view_yn");
                        MainDownurl		   							= c.getString("url");
                        MainDownfile_01	   							= c.getString("file_01");
                    }


                    if(MainDownAdCheck_outAll.equals("Y")){
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } // if

        }
    }

    /**
     * Same request and reply handling as uploadData, but the URL comes from the caller and the
     * method is POST; the reply body goes to resultof only on HTTP 200.
     */
    private void uploadDataNotice(String PostURL){
        URL connectURL = null;
        HttpURLConnection conn = null;

        final String twoHyphens = "--";
        final String boundary =  "==================================";
        final String lineEnd = "\r\n";

        int responseCode = 0;
        try{


            connectURL = new URL(PostURL);

            conn = (HttpURLConnection) connectURL.openConnection();

            conn.setDoOutput(true);

            conn.setDoInput(true);

            conn.setUseCaches(false);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);


            // header -----------------------------------------------------------------------------------------------
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            dos.writeBytes(lineEnd);





            responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;

                while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }

                byteData = baos.toByteArray();

                baos.close();
                is.close();

                Log.e("LOG2", new String(byteData) );
                resultof = new String(byteData);

            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, connectURL));
            }
        } catch (MalformedURLException mue) {
            Log.e("erroe_upload", "error_MalformedURLException");
            mue.printStackTrace();
        } catch (IOException ioe) {
            Log.e("erroe_upload", "error_IOException");
            ioe.printStackTrace();
        }
    }


}// class
