/*
 * Shows one list of episode rows in one of two modes, chosen by the toption extra. In the first
 * mode the rows are built at once from the in-memory collected-item lists. In the second they are
 * loaded from the backend in a background task. In load mode, onCreate shows a progress dialog and
 * starts the task on a pool thread. The task's uploadData stores the raw reply in resultof, and
 * onPostExecute then parses it on the main thread into arrayItem, which the adapter displays.
 * resultof is the only state shared between the two threads, and it stays null when the request
 * throws or the server answers with anything other than 200.
 */
package com.tv.eiho.ptv230320;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basket screen. toption "damgi" lists the collected items (the parallel DeveloperKey.ArrDamgi_*
 * lists); toption "allplay" lists all episodes of programme uid (with searchkeyword), fetched
 * like ItemList does. Rows are ItemAdapter_detail rows, so a tap opens the item's links.
 */
public class Allplay extends AppCompatActivity {
    /**
     * The adapter holds this list by reference, so rows added here appear only after
     * notifyDataSetChanged.
     */
    private ArrayList<Items> arrayItem = new ArrayList<Items>();
    private ItemAdapter_detail adapter_item;
    /**
     * Created only in network mode, before the task starts, because onPostExecute dismisses it
     * without a null check.
     */
    private ProgressDialog pd;
    private String uid;
    private String title;
    private String toption;
    private String searchkeyword;
    /**
     * Written by uploadData on the worker thread and read in onPostExecute; null means there was
     * no usable reply.
     */
    private String resultof = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        // The intent must carry extras and a toption, or the equals check below throws a
        // NullPointerException.
        uid = in.getExtras().getString("uid");
        title = in.getExtras().getString("title");
        toption = in.getExtras().getString("toption");
        // ItemList's basket buttons send no searchkeyword.
        searchkeyword = in.getExtras().getString("searchkeyword", "");

        setContentView(R.layout.allplay);
        // Rendered through Html.fromHtml, so HTML entities and tags in the title display as
        // formatted text.
        setTitle(Html.fromHtml(title));

        ListView list = (ListView) findViewById(R.id.mListView);
        adapter_item = new ItemAdapter_detail(this, R.layout.listitem_detail, arrayItem);
        list.setAdapter(adapter_item);
        // Only the fourth button has an action here; the other three callbacks are empty, so taps
        // on them do nothing.
        adapter_item.setOnButtonClickListener(new ItemAdapter_detail.onButtonClickListener() {
            @Override
            public void onButton1Click(Items item, View v, int position) {
            }

            @Override
            public void onButton2Click(Items item, View v, int position) {
            }

            @Override
            public void onButton3Click(Items item, View v, int position) {
            }

            @Override
            public void onButton4Click(Items item, View v, int position) {
                // The programme name opens that programme's list, as in ItemList.
                if (!item.list_uid.equals("0")) {
                    // The tapped row's list_uid and bang_nm become the new screen's uid and title.
                    Intent in = new Intent(v.getContext(), ItemList.class);
                    in.putExtra("uid", item.list_uid);
                    in.putExtra("title", item.bang_nm);
                    in.putExtra("ItemNum", "");
                    in.putExtra("searchkeyword", "");
                    in.putExtra("toption", "");
                    startActivity(in);
                }
            }
        });

        if (toption.equals("damgi")) {
            // Only uid, image and subject are known for a collected item; list_uid "0" makes
            // the row hide the broadcaster and category.
            for (int i = 0; i < DeveloperKey.ArrDamgi_Uid.size(); i++) {
                // Items takes twenty strings in the order onPostExecute parses them. Here the
                // first is the uid, the second is "0", the third is the subject, and the eleventh,
                // the file_01 slot, is the image; the rest are empty. The lists are read by the
                // same index i, so ArrDamgi_subject and ArrDamgi_img must be at least as long as
                // ArrDamgi_Uid, or get(i) throws.
                arrayItem.add(new Items(DeveloperKey.ArrDamgi_Uid.get(i), "0",
                        DeveloperKey.ArrDamgi_subject.get(i), "", "", "", "", "", "", "",
                        DeveloperKey.ArrDamgi_img.get(i), "", "", "", "", "", "", "", "", ""));
            }
            // The collected items are already in memory, so no progress dialog or network task is
            // started.
            adapter_item.notifyDataSetChanged();
        } else {
            // The dialog stays up until onPostExecute dismisses it, on both success and failure.
            pd = ProgressDialog.show(Allplay.this, "", DeveloperKey.msg_01, true);
            // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of
            // queueing behind them on the default serial executor.
            new initOperation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Loads all episodes in one page and fills the list.
     */
    private class initOperation extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            uploadData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed first, so the dialog closes on every path, including the early return
            // below.
            pd.dismiss();
            // Null means the request threw or returned a status other than 200, so the list stays
            // empty.
            if (resultof == null) {
                Toast.makeText(getApplicationContext(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jsonObj = new JSONObject(resultof);
                JSONArray jsonArray = jsonObj.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // getString throws JSONException for a missing key, which ends the loop. Rows
                    // parsed before that point are kept and still shown by the notify call below.
                    arrayItem.add(new Items(c.getString("uid"),
                            c.getString("list_uid"), c.getString("nm"),
                            c.getString("bang_nm"), c.getString("onair"),
                            c.getString("cate_uid"), c.getString("cate_nm"),
                            c.getString("write_wdate"), c.getString("bsk_nm"), c.getString("bsk_img"),
                            c.getString("file_01"), c.getString("wdate"),
                            c.getString("wdate_msg"), c.getString("msg_01"), c.getString("msg_02"),
                            c.getString("msg_03"), c.getString("msg_04"),
                            c.getString("bsk_uid"), c.getString("link_cnt"), c.getString("torrent_cnt")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter_item.notifyDataSetChanged();
        }
    }

    /**
     * The request ItemList sends for its episodes, with one page large enough for all of them.
     */
    private void uploadData() {
        try {
            // The request asks for page 1 with pagesize 300, so episodes past the 300th are not
            // loaded. uid and searchkeyword are URL-encoded, and an empty keyword gives
            // "&s_word=". uid must not be null, or encode throws.
            URL connectUrl = new URL(DeveloperKey.FORM_TARGET_URL_ItemList
                    + "&reg_id=" + DeveloperKey.reg_id + "&pagesize=300&page=1"
                    + "&list_uid=" + URLEncoder.encode(uid, "UTF-8")
                    + "&s_word=" + URLEncoder.encode(searchkeyword, "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The body written below is only a closing boundary line and a blank line; no form
            // fields are sent.
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary===================================");
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes("--==================================--\r\n");
            dos.writeBytes("\r\n");

            // Any other status leaves resultof null, and onPostExecute reports that as a
            // connection problem.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                int nLength;
                // Copies the reply in 1 KB chunks until read returns -1 at the end of the stream.
                while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                is.close();
                // Decoded with the platform default charset, which is UTF-8 on Android.
                resultof = new String(baos.toByteArray());
            }
        } catch (IOException e) {
            // This also catches UnsupportedEncodingException from URLEncoder, which is a subclass
            // of IOException; resultof stays null in every caught case.
            Log.e("ptv0129", "Allplay uploadData error_IOException");
            e.printStackTrace();
        }
    }
}
