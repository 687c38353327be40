/*
 * Shows a full-screen interstitial ad inside a title-less dialog, trying AdMob, Facebook Audience
 * Network and Appodeal in turn, and reports which ad was shown to a server. onCreateView
 * initialises the Google Mobile Ads SDK and starts with google_full; an AdMob failure falls to
 * facebook_full, a Facebook error waits one second and then goes to appodeal_full or, after enough
 * rounds, back to AdMob, and Appodeal with nothing cached goes back to Facebook. Whichever network
 * shows an ad sets DeveloperKey.ad_str, starts gugudanadchk on the thread pool and dismisses the
 * dialog. gugudanadchk sends that value through UploadInfoData, which leaves the response body in
 * resultof for onPostExecute.
 */
package com.tv.eiho.ptv230320;

import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ad_full_dialog extends DialogFragment implements AdapterView.OnItemClickListener{

    /**
     * Used both in the Content-Type header and as the closing delimiter of the empty multipart
     * body written in UploadInfoData, so the two must stay the same string.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    /**
     * Written by UploadInfoData on a background thread and read in onPostExecute on the main
     * thread; it is only set on HTTP 200 and never cleared here, so a later failed request leaves
     * the earlier body in place.
     */
    private String resultof = null;
    View root;
    TextView title;

    /**
     * Counts Facebook errors since the last return to AdMob; when it equals
     * DeveloperKey.facebookCnt the chain goes back to google_full and this resets to 0.
     */
    private Integer facebookCnt = 0;

    public static ad_full_dialog newInstance() {
        return new ad_full_dialog();
    }

    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog() != null) {
            // requestFeature must run before the window gets its content, which is why it happens
            // here before the view is inflated and returned.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        root = inflater.inflate(R.layout.ad_full_dialog, container, false);
        TextView btn3 = (TextView) root.findViewById(R.id.btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 구글 광고 시작
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            // The callback only logs; google_full below is called at once without waiting for
            // initialisation to finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ptv0129","admob 광고 초기화  ");
            }
        });

        title = (TextView) root.findViewById(R.id.title);
        // Placeholder shown while the ad chain runs; the dialog closes itself once any network
        // shows an ad.
        title.setText(Html.fromHtml("광고를 로드하고 있습니다...."));
        title.setMovementMethod(new ScrollingMovementMethod());

        google_full();

        return root;
    }
    private void google_full() {
        Log.e("ptv0129","광고 로딩");
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getActivity(), DeveloperKey.ADKeyMain, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.e("ptv0129", "admob onAdLoaded");
                        // A loaded but null ad is treated like a load failure and passed on to
                        // Facebook.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(getActivity());
                            // ad_str must be set before the task starts, because its
                            // doInBackground reads it to build the report URL.
                            DeveloperKey.ad_str = "google_rou"; //  admob 최종 ad
                            new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            Log.e("ptv0129", "admob mInterstitialAd.show() ");
                            // The dialog closes after the report task has started, so that task's
                            // onPostExecute may run with the fragment detached.
                            dismiss();
                        } else {
                            Log.e("ptv0129", "구글 광고 로딩 실패.");
                            facebook_full();
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        Log.e("ptv0129", "google 광고 로딩 실패 admob onAdFailedToLoad=" + loadAdError.getMessage());
                        // Any AdMob load error moves straight to Facebook with no delay.
                        facebook_full();
                    }
                });
    }

    private InterstitialAd interstitialAd;
    private void facebook_full() {

        // A new Facebook interstitial replaces the field on every call; the listener's onAdLoaded
        // shows whatever this field holds, which is the ad just requested.
        interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), DeveloperKey.FB_full);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("ptv0129","(MainActivity) facebook 전면   onInterstitialDisplayed");
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("ptv0129","(MainActivity) facebook 전면   onInterstitialDismissed");
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ptv0129","(ad_full_dialog) facebook 전면   AdError");

                // 1초 뒤에 시작
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With DeveloperKey.facebookCnt at 2: error with count 0 goes to Appodeal
                        // (count 1), Appodeal empty returns to Facebook, error with count 1 goes
                        // to Appodeal (count 2), then error with count 2 goes back to AdMob and
                        // resets to 0.
                        if (facebookCnt == DeveloperKey.facebookCnt) {
                            google_full();
                            facebookCnt = 0;
                        } else {
                            facebookCnt++;
                            appodeal_full();
                        }
                    }
                }, 1000);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads; the report and dismiss happen later, at
                // impression.
                Log.e("ptv0129","(MainActivity) facebook 전면 true   onAdLoaded");
                // Ad loaded,  showing intersitial ad
                interstitialAd.show();
            }
            @Override
            public void onAdClicked(Ad ad) {
                Log.e("ptv0129","(MainActivity) facebook 전면    onAdClicked");
                // A click only changes ad_str; no report is sent from here.
                DeveloperKey.ad_str = "facebook_main"; //  메인 ad
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("ptv0129","(ad_full_dialog) facebook 전면    onLoggingImpression");
                // The impression callback, not onInterstitialDisplayed, is where the Facebook ad
                // is reported and the dialog closed.
                DeveloperKey.ad_str = "facebook_rou"; //  라우터 ad
                new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                dismiss();
            }
        };
        // Loading is asynchronous; every outcome arrives through the listener above.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
    private void appodeal_full() {
        // Only an already cached interstitial is shown; with none, control returns to Facebook and
        // completes one counted Facebook-to-Appodeal round.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Log.e("ptv0129","Appodeal show()...");
            Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
            DeveloperKey.ad_str = "appodeal_rou"; //  appodeall 최종 ad
            new gugudanadchk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            dismiss();
        } else {
            Log.e("ptv0129","Appodeal 실패. facebook_full...");
            facebook_full();
        }
    }

    private void UploadInfoData(String strurl) {
        HttpURLConnection conn = null;
        try {
            // reg_id is joined with '&', so the URL passed in reads it as a further query
            // parameter only if it already has a query part.
            URL connectUrl = new URL(strurl + "&reg_id=" + DeveloperKey.reg_id);
            conn = (HttpURLConnection) connectUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The body sent is just the closing boundary line plus a blank line, an empty
            // multipart form.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
            dos.writeBytes("\r\n");
            dos.close();
            // getResponseCode sends the request and waits; everything after it runs on the
            // AsyncTask's background thread.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                // Reads in 1024-byte chunks until read returns -1 at end of stream, so a body of
                // any length is kept whole.
                while ((nLength = is.read(byteBuffer)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.close();
                is.close();
                // Decoded with the platform default charset.
                String response = new String(byteData);
                Log.e("LOG2",response);
                resultof = response;
            } else {
                // A non-200 status only logs, leaving resultof unchanged.
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, connectUrl));
            }
        } catch (MalformedURLException exception) {
            Log.e("erroe_upload", "error_MalformedURLException");
            exception.printStackTrace();
        } catch (IOException exception) {
            Log.e("erroe_upload", "error_IOException");
            exception.printStackTrace();
        } finally {
            // Runs on success, status failure or exception alike, releasing the connection.
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    private class BosangView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            UploadInfoData(DeveloperKey.InfoUrl);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (resultof != null) {
                try {
                    JSONObject json = new JSONObject(resultof);
                    title.setText(Html.fromHtml(json.getString("msg")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports the ad shown, adding ad_str, reg_id and the category key to the check URL before
     * UploadInfoData appends reg_id again.
     */
    private class gugudanadchk extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            UploadInfoData(DeveloperKey.FORM_TARGET_URL_guguadchk + "&msg=" + DeveloperKey.ad_str
                    + "&reg_id=" + DeveloperKey.reg_id+"&CateKey="+DeveloperKey.catekey);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // The dialog has usually been dismissed by now, so without an Activity there is no
            // Context for a Toast and the task stops.
            if (getActivity() == null) return;
            // Any non-null body counts as success; a JSON parse error is only printed.
            if (resultof != null) {
                try {
                    JSONObject json = new JSONObject(resultof);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null result means no HTTP 200 body was ever received, so the user is asked to
                // check the connection.
                Toast toast = Toast.makeText(getActivity(),
                        "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
