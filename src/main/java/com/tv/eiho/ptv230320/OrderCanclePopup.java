/*
 * Popup for cancelling the order identified by DeveloperKey.io_uid. When the view is built,
 * ItemOrder fetches that order's details and fills in the subject, point message, phone and image.
 * The ok button starts ItemOrderInput, which sends the cancel request and, on success, opens
 * index2 on the order-history page. Both tasks run on the thread-pool executor and reach the
 * server through MemberInfoData, which writes the reply into the shared resultof field. Each task
 * holds the popup's lock from clearing resultof until it reads it back, so concurrent requests
 * cannot mix their replies.
 */
package com.tv.eiho.ptv230320;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCanclePopup extends DialogFragment {
	View root;
	TextView title;// 다이얼로그 제목
	EditText content_edit;


	/**
	 * Holds the body of the running request if it returned HTTP 200. Each task clears it before
	 * its request, and onPostExecute treats null as a network failure.
	 */
	private String resultof=null;
	/**
	 * Boundary named in the Content-Type header and written as the closing delimiter of
	 * MemberInfoData's otherwise empty multipart body.
	 */
	private static String HTTP_FIELD_BOUNDARY		= "==================================";

	public static OrderCanclePopup newInstance() {
		return new OrderCanclePopup();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (getDialog() != null) {
			// requestFeature has to run before the dialog window gets its content, so this stays
			// at the top of onCreateView.
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		root = inflater.inflate(R.layout.ordercancle, container, false);
		final Button btnok = (Button) root.findViewById(R.id.button2);
		final Button btncan = (Button) root.findViewById(R.id.button1);
		content_edit = (EditText) root.findViewById(R.id.content_edit);

		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a new cancel request because the button stays enabled, so
				// repeated taps wait in turn on the same lock.
				ItemOrderInput oapi = new ItemOrderInput();
				oapi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			}
		});

		btncan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Details start loading as soon as the view exists; root is returned at once and the
		// fields are filled when the task finishes.
		ItemOrder oi = new ItemOrder();
		oi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return root;
	}

	private class ItemOrder extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... params) {
			Log.e("ptv0129", "취소정보 io_uid=" + DeveloperKey.io_uid);
			// The lock covers clearing, fetching and returning, so another task on the pool cannot
			// overwrite resultof in between; the returned value reaches onPostExecute, whose
			// parameter shadows the field.
			synchronized (OrderCanclePopup.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_orderCancleInfo+"&io_uid="+DeveloperKey.io_uid); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			// A detached fragment has no activity to serve as the context for Toast or
			// ImageLoader, so the reply is dropped.
			if (getActivity() == null) return;
			// A failed, non-200 or thrown request leaves resultof null, so the dialog closes
			// with a toast.
			if (resultof == null) {
				final Toast toast = Toast.makeText(
						getActivity(), "인터넷 연결을 확인해 주세요.",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				dismiss();
			}else{

				// getString throws JSONException on a missing key, but views set before that key
				// keep their new text; e.g. without "phone", the subject and point message show
				// and the image is never requested.
				try {
					JSONObject jsonobj = new JSONObject(resultof);
					TextView subject=(TextView)root.findViewById(R.id.item_subject);
					subject.setText(Html.fromHtml(jsonobj.getString("item_subject")));

					TextView item_point=(TextView)root.findViewById(R.id.item_point);
					item_point.setText(Html.fromHtml(jsonobj.getString("sale_point_msg")));

					TextView item_phone=(TextView)root.findViewById(R.id.item_phone);
					item_phone.setText(Html.fromHtml(jsonobj.getString("phone")));

					ImageView myImage = (ImageView) root.findViewById(R.id.item_img);
					myImage.setVisibility(View.VISIBLE);
					ImageLoader imgLoader = new ImageLoader(getActivity());
					imgLoader.DisplayImage(jsonobj.getString("file_01"), myImage);



				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}

	private class ItemOrderInput extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... params) {
			// Same locking as ItemOrder, sent to the cancel endpoint for the same io_uid.
			synchronized (OrderCanclePopup.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_ItemOrderCancle+"&io_uid="+DeveloperKey.io_uid); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			if (getActivity() == null) return;
			if (resultof == null) {
				final Toast toast = Toast.makeText(
						getActivity(), "인터넷 연결을 확인해 주세요.",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				dismiss();
			}else{

				try {
					final JSONObject jsonobj = new JSONObject(resultof);
					// Only an exact "No" counts as refusal, which toasts err_msg and keeps the
					// popup open; any other value toasts msg, opens index2 on the history page
					// with CLEAR_TOP and dismisses.
					if(jsonobj.getString("orderYn").equals("No")){
						Toast toast = Toast.makeText(getActivity(), jsonobj.getString("err_msg"),
								Toast.LENGTH_LONG);
						toast.show();
					}else{
						Toast toast = Toast.makeText(getActivity(), jsonobj.getString("msg"),
								Toast.LENGTH_LONG);
						toast.show();

						Intent intent = new Intent(getActivity(), index2.class);
						intent.putExtra("option", "4");
						intent.putExtra("subject", "경품신청내역");
						intent.putExtra("url", "" + DeveloperKey.domainurl + "/EihoApp/app/android/data/myorder.php?reg_id=" + DeveloperKey.reg_id );
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getActivity().startActivity(intent);
						dismiss();

					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}



	/**
	 * Makes one request to strurl plus item_uid and reg_id, and sets resultof only on HTTP 200;
	 * callers clear it first while holding the popup's lock. The added parameters begin with '&',
	 * so strurl must already carry a query string.
	 */
	private void MemberInfoData(String strurl) {
        HttpURLConnection conn = null;
        try {
            strurl= strurl + "&item_uid=" + DeveloperKey.item_uid + "&reg_id=" + DeveloperKey.reg_id;

            URL url = new URL(strurl);
            conn = (HttpURLConnection) url
                    .openConnection();

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);



            int serverResponseCode = 0;

            // The body is only the multipart closing delimiter plus a blank line, with no form
            // fields; all data travels in the URL.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            String tail = "--" + HTTP_FIELD_BOUNDARY + "--" + "\r\n";

            dos.writeBytes(tail);

            dos.writeBytes("\r\n");
            dos.close();

            // 서버측과의 연결을 수행, 서버측 응답코드나 메세지를 받음.
            serverResponseCode = conn.getResponseCode();
            if (serverResponseCode == 200) {
                InputStream oInputStream = conn.getInputStream();
                ByteArrayOutputStream oAryByteOuput = new ByteArrayOutputStream();
                // Reads until -1 in chunks of at most 1024 bytes; e.g. a 2500-byte body can arrive
                // as 1024, 1024 and 452.
                byte[] oAryData = new byte[1024];
                while (true) {
                    int readCount = oInputStream.read(oAryData);
                    if (readCount == -1)
                        break;
                    oAryByteOuput.write(oAryData, 0, readCount);
                }
                byte[] oAryResult = oAryByteOuput.toByteArray();
                oAryByteOuput.close();
                oInputStream.close();

                Log.e("LOG2", new String(oAryResult));
                // Decoded with the platform default charset.
                resultof = new String(oAryResult);

            } else {
                // Non-200 statuses, e.g. 500, are only logged, and resultof stays as the caller
                // cleared it.
                Log.e("LOG", String.format(
                        "Received the response code %d from the URL %s",
                        serverResponseCode, url));

            }
        }
        // 예외처리
        catch (MalformedURLException mue) {
            Log.e("erroe_upload", "error_MalformedURLException");
            mue.printStackTrace();
        } catch (IOException ioe) {
            Log.e("erroe_upload", "error_IOException");
            ioe.printStackTrace();
        } finally {
            // Runs after success, a bad status or an exception alike.
            if (conn != null) conn.disconnect();
        }


	}
	public void onDestroy() {
		super.onDestroy();
	}

}
