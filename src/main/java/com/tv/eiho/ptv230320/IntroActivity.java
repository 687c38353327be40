/*
 * Shows an animated intro screen, then reports the device's ANDROID_ID and app version to a server
 * and spreads the JSON reply into static fields of DeveloperKey and Consts for later screens.
 * onCreate starts a wave animation and a dog frame loop, then calls setLayoutStart. After a delay,
 * setLayoutStart loads the saved account data and runs sendingpost, whose background step calls
 * uploadData to store the raw reply in resultof. onPostExecute parses that reply on the UI thread.
 * It then closes with a toast, offers another app in the store, or opens MainActivity.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tv.eiho.Consts;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroActivity extends AppCompatActivity {

    /**
     * Used both in the multipart Content-Type header and as the closing marker written into the
     * request body.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    /**
     * Base request URL; uploadData appends parameters starting with "&", so this value is expected
     * to already carry a query string.
     */
    private static String FORM_TARGET_URL = DeveloperKey.FORM_TARGET_URL_Main_intro;
    private static String returnValue = "";
    private String version;
    private String device_version;
    /**
     * Receives "totalpage" from the server reply; it is only written in this class.
     */
    private String gl_totalpage;
    private String code = null;
    private String msg = null;
    /**
     * Stays null unless uploadData gets a 200 reply; onPostExecute reads null as "no connection".
     * It is written on the AsyncTask thread and read in onPostExecute, which runs after
     * doInBackground returns.
     */
    private String resultof = null;
    private String userid = null;
    /**
     * Filled with the device's ANDROID_ID in setLayoutStart and sent as the reg_id parameter.
     */
    private String reg_id = "";
    private float is = 0;
    /**
     * Incremented on every timer tick; its value modulo 10 picks the next dog frame.
     */
    private int dogcount = 0;
    /**
     * Loaded from the "account" preferences in the delayed task, defaulting to "" when nothing was
     * saved.
     */
    String pre_account = "";
    String pre_password = "";

    private Context appContext = null;


    int REQUEST_CODE = 366;
    private String vision_url;

    /**
     * Created in onCreate; cancelled in rewradalert, when the vision dialog appears, and in
     * onDestroy.
     */
    private Timer dogTimer;

    boolean consent;

    private FrameLayout mBannerParentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 타이틀바 제거~
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.intro_activity);
        // Global flag set for other screens as soon as the intro opens.
        DeveloperKey.MenuOpen = "Y";
        Log.e("ptv0129","intro 1");
        // 1500은 딜레이 시간을 의미함  * 시작해요~
        setLayoutStart(1500);



        ImageView imgTitle = (ImageView) findViewById(R.id.intro_03);
        // Loads the wave animation and plays it on the title image.
        Animation connectAni = AnimationUtils.loadAnimation(this, R.anim.wave);
        imgTitle.startAnimation(connectAni);


        // Declared final so the anonymous TimerTask below can capture it.
        final ImageView dog = (ImageView) findViewById(R.id.dog);

        // The dog frames change every 70 ms until the timer is cancelled. That happens in
        // rewradalert(), when the vision_chk dialog is shown or when the intro is destroyed.
        dogTimer = new Timer();
        // Never scheduled itself; it is only used as a Runnable handed to runOnUiThread.
        TimerTask dogFrameTask = new TimerTask() {
            @Override
            public void run() {
                dogcount++;
                // Example: the first tick makes dogcount 1, so frame 1 shows dog3; the ninth tick
                // shows dog1 and the tenth (frame 0) shows dog2, so the loop starts at dog3.
                int frame = dogcount % 10;
                if (frame == 0) {
                    dog.setImageResource(R.drawable.dog2);
                } else if (frame == 1) {
                    dog.setImageResource(R.drawable.dog3);
                } else if (frame == 2) {
                    dog.setImageResource(R.drawable.dog4);
                } else if (frame == 3) {
                    dog.setImageResource(R.drawable.dog5);
                } else if (frame == 4) {
                    dog.setImageResource(R.drawable.dog6);
                } else if (frame == 5) {
                    dog.setImageResource(R.drawable.dog7);
                } else if (frame == 6) {
                    dog.setImageResource(R.drawable.dog8);
                } else if (frame == 7) {
                    dog.setImageResource(R.drawable.dog9);
                } else if (frame == 8) {
                    dog.setImageResource(R.drawable.dog10);
                } else if (frame == 9) {
                    dog.setImageResource(R.drawable.dog1);
                }

            }
        };
        // The Timer ticks on its own background thread, so each tick hands the frame change to the
        // UI thread.
        dogTimer.schedule(new TimerTask() { @Override public void run() { runOnUiThread(dogFrameTask); } }, 0, 70);


    }

    /**
     * mintime is the delay in milliseconds before the account data is read and the network request
     * starts; onCreate passes 1500.
     */
    private void setLayoutStart(final int mintime) {
        Log.e("ptv0129","intro 2");

        // ANDROID_ID is read through the content resolver and later sent to the server as reg_id.
        reg_id = Settings.Secure.getString(
                IntroActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Log.e("ptv0129","intro 3");
        // If the package lookup fails, device_version stays null, and string concatenation then
        // puts the text "null" into the request URL.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            device_version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        Log.e("ptv0129","intro 4");
        // Copied into static DeveloperKey fields so other screens can read these values without
        // this activity.
        DeveloperKey.device_version = device_version;
        Log.e("ptv0129","intro 5");
        DeveloperKey.reg_id = reg_id;

        // The Handler is created on the main thread, so the runnable runs on the UI thread after
        // mintime milliseconds.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 저장한 자료 불러오기

                SharedPreferences pre = getSharedPreferences("account", MODE_PRIVATE);
                pre_account = pre.getString("Account", "");
                pre_password = pre.getString("Password", "");
                // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queueing behind
                // other AsyncTasks on the default serial executor.
                new sendingpost().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }, mintime);


    }


    /**
     * Returns true when the package manager knows strAppPackage and false on
     * NameNotFoundException, using the view's context to reach the package manager.
     */
    boolean isAppInstalled(View v, String strAppPackage) {
        PackageManager pm = v.getContext().getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = pm.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
        } catch(PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }


    /**
     * Blocking network call, meant for the background thread. On a 200 reply the whole body
     * becomes resultof; any other status or an IOException only logs and leaves resultof
     * unchanged.
     */
    private void uploadData() {

        try {
            Log.e("torrent","android_id="+reg_id);
            // reg_id and device_version are appended as they are, with no URL encoding.
            URL url = new URL(FORM_TARGET_URL + "&reg_id=" + reg_id + "&device_version=" + device_version + "&date=yes");

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);
            DataOutputStream request = new DataOutputStream(connection.getOutputStream());
            //통신부분

            request.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
            request.writeBytes("\r\n");

            int responseCode = connection.getResponseCode();

            if (responseCode == 200) {
                InputStream is = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                // Reads in chunks of up to 1024 bytes until read returns -1; a 2500-byte body, for
                // example, arrives as 1024, 1024 and 452 bytes.
                while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();

                baos.close();
                is.close();
                Log.e("LOG2", new String(byteData));

                // new String without a charset decodes with the platform default, which is UTF-8
                // on Android.
                resultof = new String(byteData);
            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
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
     * Opens MainActivity, closes the intro and stops the dog animation; onPostExecute calls it
     * when vision_chk is not "Y".
     */
    private void rewradalert() {

        startActivity(new Intent(IntroActivity.this, MainActivity.class));

        finish();
        dogTimer.cancel();

    }


    private void loadRewardedVideoAd() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel has no further effect on a second call, so cancelling here is harmless
        // after rewradalert or the dialog has already cancelled it.
        dogTimer.cancel();
    }


    /**
     * Thread 네트워크 연결
     *
     */
    private class sendingpost extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("ptv0129","intro 6");
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs off the UI thread; its only output is the resultof field, read later in
            // onPostExecute.
            uploadData();



            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // resultof is null when the server did not return 200 or the request threw; the intro
            // then closes with a toast.
            if (resultof == null) {

                Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();


                // Closing the activity here leads to onDestroy, which stops the dog timer.
                finish();

            } else {
                try {
                    // Every key below is required. getString and getInt throw JSONException on a
                    // missing key, and getInt also throws on a non-numeric value. The first
                    // failure skips all later assignments, and the intro then closes as it does
                    // with no answer. Fields assigned before the failure keep their new values.
                    JSONObject jsonObject = new JSONObject(resultof);

                    gl_totalpage = jsonObject.getString("totalpage");
                    DeveloperKey.linkchknum = jsonObject.getInt("linkchknum");
                    DeveloperKey.torrentchknum = jsonObject.getInt("torrentchknum");
                    DeveloperKey.naver_chknum = jsonObject.getInt("naver_chknum");
                    DeveloperKey.ADKeyMainChk = jsonObject.getString("ADKeyMainChk");
                    DeveloperKey.facebookCnt = jsonObject.getInt("facebookCnt");
                    DeveloperKey.mintCnt = jsonObject.getInt("mintCnt");

                    // 메인기본데이터
                    DeveloperKey.ADKeyMain = jsonObject.getString("ADKeyMain");
                    DeveloperKey.ADKeyItemLink = jsonObject.getString("ADKeyItemLink");
                    DeveloperKey.ADKeyTorrentDown = jsonObject.getString("ADKeyTorrentDown");
                    DeveloperKey.ADKeyBanner = jsonObject.getString("ADKeyBanner");
                    DeveloperKey.ADKeyAdSize = jsonObject.getString("ADKeyAdSize");
                    DeveloperKey.msg_05_01 = jsonObject.getString("msg_05_01");
                    // 셀프 광고
                    DeveloperKey.SelfAdChk = jsonObject.getString("SelfAdChk");
                    DeveloperKey.SelfAdFImg = jsonObject.getString("SelfAdFImg");
                    DeveloperKey.SelfAdBImg = jsonObject.getString("SelfAdBImg");
                    DeveloperKey.SelfAdTitle01 = jsonObject.getString("SelfAdTitle01");
                    DeveloperKey.SelfAdTitle02 = jsonObject.getString("SelfAdTitle02");
                    DeveloperKey.SelfAdUrl = jsonObject.getString("SelfAdUrl");
                    // 놉티스
                    DeveloperKey.notice_yn = jsonObject.getString("notice_yn");
                    DeveloperKey.notice_msg = jsonObject.getString("notice_msg");

                    //페이징
                    DeveloperKey.paging_width = jsonObject.getInt("paging_width");
                    DeveloperKey.paging_height = jsonObject.getInt("paging_height");
                    DeveloperKey.paging_font = jsonObject.getInt("paging_font");
                    //보상
                    DeveloperKey.rewardTime = jsonObject.getString("rewardTime");
                    DeveloperKey.rewardMsg = jsonObject.getString("rewardMsg");
                    DeveloperKey.rewardAppid = jsonObject.getString("rewardAppid");
                    DeveloperKey.rewardKey = jsonObject.getString("rewardKey");
                    DeveloperKey.rewardYN = jsonObject.getString("rewardYN");
                    DeveloperKey.rewardUseYn = jsonObject.getString("rewardUseYn");
                    //아답
                    DeveloperKey.FB_full = jsonObject.getString("FB_full");
                    DeveloperKey.FB_banner = jsonObject.getString("FB_banner");
                    DeveloperKey.Ad_Set_full = jsonObject.getString("Ad_Set_full");
                    DeveloperKey.Ad_Set_banner = jsonObject.getString("Ad_Set_banner");
                    ////아파들
                    DeveloperKey.appodeal_APP_KEY = jsonObject.getString("appodeal_APP_KEY");
                    //업데이트
                    DeveloperKey.UpdateBtnVew = jsonObject.getString("UpdateBtnVew");
                /* AD_SET 데이터 ********** */
                    DeveloperKey.FullBannerIN = jsonObject.getString("FullBannerIN");
                    DeveloperKey.FullBannerOut = jsonObject.getString("FullBannerOut");
                    DeveloperKey.ADKeyMainChkOut = jsonObject.getString("ADKeyMainChkOut");
                    DeveloperKey.mint_appkey = jsonObject.getString("mint_appkey");
                    DeveloperKey.mint_appid = jsonObject.getString("mint_appid");
                    DeveloperKey.mint_banner_placementid = jsonObject.getString("mint_banner_placementid");
                    DeveloperKey.mint_banner_unitid = jsonObject.getString("mint_banner_unitid");
                    DeveloperKey.mint_full_placementid = jsonObject.getString("mint_full_placementid");
                    DeveloperKey.mint_full_unitid = jsonObject.getString("mint_full_unitid");
                    DeveloperKey.mint_full_m_placementid = jsonObject.getString("mint_full_m_placementid");
                    DeveloperKey.mint_full_m_unitid = jsonObject.getString("mint_full_m_unitid");
                    DeveloperKey.max_unit_id = jsonObject.getString("max_unit_id");

                /* STREM ********** */

                    DeveloperKey.msg_06_01 = jsonObject.getString("msg_06_01");

                    DeveloperKey.torrent_01 = jsonObject.getString("torrent_01");
                    DeveloperKey.torrent_02 = jsonObject.getString("torrent_02");
                    DeveloperKey.torrent_03 = jsonObject.getString("torrent_03");
                    DeveloperKey.torrent_04 = jsonObject.getString("torrent_04");
                    DeveloperKey.torrent_05 = jsonObject.getString("torrent_05");
                    DeveloperKey.torrent_06 = jsonObject.getString("torrent_06");
                    DeveloperKey.torrent_07 = jsonObject.getString("torrent_07");
                    DeveloperKey.torrent_08 = jsonObject.getString("torrent_08");

                    DeveloperKey.coCnt_count = jsonObject.getInt("coCnt_count");
                    DeveloperKey.rewadHart = jsonObject.getString("rewadHart");
                    DeveloperKey.ADKeyReward = jsonObject.getString("ADKeyReward");
                    DeveloperKey.choolsuk_pop = jsonObject.getString("choolsuk_pop");
                    DeveloperKey.choolsuk_pop_msg = jsonObject.getString("choolsuk_pop_msg");
                    DeveloperKey.rewadDaylylimt = jsonObject.getInt("rewadDaylylimt");

                    DeveloperKey.rou_adset = jsonObject.getString("rou_adset");
                    //쿠팡
                    DeveloperKey.coupang_yn = jsonObject.getString("coupang_yn");
                    DeveloperKey.coupang_img = jsonObject.getString("coupang_img");
                    DeveloperKey.coupang_link = jsonObject.getString("coupang_link");

                    //게임버튼
                    DeveloperKey.game_btn_yn_01 = jsonObject.getString("game_btn_yn_01");
                    DeveloperKey.game_btn_yn_02 = jsonObject.getString("game_btn_yn_02");
                    DeveloperKey.game_btn_yn_03 = jsonObject.getString("game_btn_yn_03");
                    DeveloperKey.game_btn_yn_04 = jsonObject.getString("game_btn_yn_04");
                    DeveloperKey.game_btn_title_01 = jsonObject.getString("game_btn_title_01");
                    DeveloperKey.game_btn_title_02 = jsonObject.getString("game_btn_title_02");
                    DeveloperKey.game_btn_title_03 = jsonObject.getString("game_btn_title_03");
                    DeveloperKey.game_btn_url_01 = jsonObject.getString("game_btn_url_01");
                    DeveloperKey.game_btn_url_02 = jsonObject.getString("game_btn_url_02");
                    DeveloperKey.game_btn_url_03 = jsonObject.getString("game_btn_url_03");
                    //새로운 앱
                    vision_url = jsonObject.getString("vision_url");
                    //애드가드
                    Consts.PUBLISHER_ID = jsonObject.getString("PUBLISHER_ID");
                    Consts.APP_ID = jsonObject.getString("APP_ID");
                    Consts.UNIT_ID_50 = jsonObject.getString("UNIT_ID_50");
                    Consts.UNIT_ID_INTERSTITIAL = jsonObject.getString("UNIT_ID_INTERSTITIAL");

                    Log.e("ptv0129","intro 6");

                    // Reads the version name again into version; if the lookup fails, the stack
                    // trace is printed and version stays null.
                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        version = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    Log.e("ptv0129","여기까지는 오냐");
                    // vision_chk is required and compared case-sensitively: only the exact string
                    // "Y" shows the dialog, and any other value, such as "y" or "N", goes straight
                    // to MainActivity.
                    if (jsonObject.getString("vision_chk").equals("Y")) {

                        AlertDialog.Builder msgBuilder_intent = new AlertDialog.Builder(IntroActivity.this);
                        msgBuilder_intent.setPositiveButton("새로운앱을 설치합니다", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent viewIntent_intent =
                                        new Intent("android.intent.action.VIEW",
                                                Uri.parse("market://details?id=" + vision_url));
                                startActivity(viewIntent_intent);
                                finish();
                            }
                        });

                        // vision_msg is read only on this branch; if it is missing, the
                        // JSONException fires before show, so the catch below shows the toast and
                        // closes the intro.
                        msgBuilder_intent.setMessage(jsonObject.getString("vision_msg"));	// 업데이트 안내 메시지 입니다.
                        msgBuilder_intent.show();
                        // The intro stays open behind the dialog and only finishes once the
                        // install button is pressed.
                        dogTimer.cancel();
                    } else {
                        rewradalert();

                    }



                } catch (JSONException e) {
                    // Reached when the reply is not valid JSON or a required key is missing or has
                    // the wrong type; the user sees the same toast as for a failed connection.
                    Log.e("ptv0129","intro 7");
                    Log.e("ptv0129", "JSONException 발생:" + e.getMessage());
                    e.printStackTrace();
                    Toast toast = Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                }

            }
        }
    }






}
