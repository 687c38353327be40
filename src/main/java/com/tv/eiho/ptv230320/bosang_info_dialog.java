/*
 * Shows a title-less dialog that fetches a message from the server and displays it as HTML.
 * onCreateView inflates the layout, wires the close button, shows placeholder text and starts
 * BosangView. BosangView calls UploadInfoData with DeveloperKey.InfoUrl in the background; the
 * response body lands in resultof, and onPostExecute parses it as JSON and puts its "msg" field
 * into title. If the request or parsing fails, the placeholder text stays.
 */
package com.tv.eiho.ptv230320;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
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

public class bosang_info_dialog extends DialogFragment implements AdapterView.OnItemClickListener{

    /**
     * Shared by the Content-Type header and the closing delimiter of the empty multipart body, so
     * both must stay equal.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    /**
     * Set only by UploadInfoData on an HTTP 200 response, on the background thread; read by
     * BosangView.onPostExecute on the main thread.
     */
    private String resultof = null;
    View root;
    TextView title;

    public static bosang_info_dialog newInstance() {
        return new bosang_info_dialog();
    }

    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog() != null) {
            // requestFeature has to run before the window's content is set, so it comes before
            // inflation.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        root = inflater.inflate(R.layout.info_dialog, container, false);
        TextView btn3 = (TextView) root.findViewById(R.id.btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        title = (TextView) root.findViewById(R.id.title);
        // Stays visible if the server cannot be reached or its reply has no usable "msg".
        title.setText(Html.fromHtml("데이타를 가져오고 있습니다...."));
        // Lets a long server message scroll inside the TextView instead of being cut off.
        title.setMovementMethod(new ScrollingMovementMethod());

        // execute() uses AsyncTask's default serial executor, so this queues behind any other
        // AsyncTask started the same way.
        new BosangView().execute();

        return root;
    }
    private void google_full() {
        Log.e("ptv0129","광고 로딩");
        final ProgressDialog asyncDialog = new ProgressDialog(getActivity());
        asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        asyncDialog.setMessage("광고 로딩중입니다.");
        asyncDialog.show();

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), DeveloperKey.ADKeyMain, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.e("ptv0129", "admob onAdLoaded");
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(getActivity());
                            asyncDialog.dismiss();
                            Log.e("ptv0129", "admob mInterstitialAd.show() ");
                        } else {
                            asyncDialog.dismiss();
                            Log.e("ptv0129", "admob The interstitial ad wasn't ready yet.");
                            Toast toast = Toast.makeText(getActivity(),
                                    "광고로딩실패.", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        Log.e("ptv0129", "admob onAdFailedToLoad=" + loadAdError.getMessage());
                        asyncDialog.dismiss();
                        Log.e("ptv0129", "admob The interstitial ad wasn't ready yet.");
                        Toast toast = Toast.makeText(getActivity(),
                                "광고로딩실패.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
    }

    private void UploadInfoData(String strurl) {
        HttpURLConnection conn = null;
        try {
            // reg_id is joined with '&', so it reads as a query parameter only when the given URL
            // already has a query part.
            URL connectUrl = new URL(strurl + "&reg_id=" + DeveloperKey.reg_id);
            conn = (HttpURLConnection) connectUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // The body is only the closing boundary plus a blank line, an empty multipart form.
            dos.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
            dos.writeBytes("\r\n");
            dos.close();
            // This call sends the request and blocks, which is why the method runs only from
            // doInBackground.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                // Copies 1024-byte chunks until read returns -1, so the whole body is kept
                // whatever its length.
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
                // Non-200 responses only log, so resultof keeps its previous value.
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, connectUrl));
            }
        } catch (MalformedURLException exception) {
            Log.e("erroe_upload", "error_MalformedURLException");
            exception.printStackTrace();
        } catch (IOException exception) {
            Log.e("erroe_upload", "error_IOException");
            exception.printStackTrace();
        } finally {
            // Runs on every path, including exceptions, to release the connection.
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
                    // The text goes through Html.fromHtml, so the server may send markup; a
                    // missing "msg" key throws JSONException, which is printed and leaves the
                    // placeholder.
                    title.setText(Html.fromHtml(json.getString("msg")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
