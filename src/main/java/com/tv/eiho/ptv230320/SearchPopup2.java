/*
 * Dialog for applying for the prize item identified by DeveloperKey.item_uid. When the view is
 * created, ItemOrder fetches the item and the user's balances, fills the ticket count, points,
 * subject, point message and image, and stores item_option; the value "2" hides the number field
 * and rewrites the notice text. The ok button then starts ItemOrderInput, which sends the entered
 * number and, on success, offers either the store page or the order-history screen. Both tasks
 * fetch through MemberInfoData into the lock-guarded resultof field and share one asyncDialog slot
 * for their spinners.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPopup2 extends DialogFragment {
	View root;
	TextView title,title22;// 다이얼로그 제목
	EditText content_edit;
	ProgressDialog asyncDialog;
	private String resultof=null;
	/**
	 * Set from the item-info reply. Until that reply arrives it is empty, so ok requires a number;
	 * the value "2" lets ok submit without one.
	 */
	private String item_option = "";
	private Button btnok;
	/**
	 * Used only in MemberInfoData, for the Content-Type header and the closing delimiter.
	 */
	private static String HTTP_FIELD_BOUNDARY		= "==================================";
	public static SearchPopup2 newInstance() {
		return new SearchPopup2();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		root = inflater.inflate(R.layout.searchpop2, container, false);
		btnok = (Button) root.findViewById(R.id.button2);
		Button btncan = (Button) root.findViewById(R.id.button1);
		content_edit = (EditText) root.findViewById(R.id.content_edit);
		 title = (TextView) root.findViewById(R.id.title);
		title22 = (TextView) root.findViewById(R.id.title22);
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Option "2" submits whatever the field holds, possibly nothing; any other option,
				// including the empty value before the info reply, needs a non-blank trimmed
				// number.
				if(item_option.equals("2")) {
					ItemOrderInput oapi = new ItemOrderInput();
					oapi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				}else{
					if (content_edit.getText().toString().trim().equals("")) {
						Toast toast = Toast.makeText(getActivity(),
								"경품받을 번호를 입력하세요", Toast.LENGTH_SHORT);
						toast.show();
					} else {
						ItemOrderInput oapi = new ItemOrderInput();
						oapi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

					}
				}
			}
		});

		btncan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// The info request starts as soon as the view exists, so item_option may still be empty
		// when the user first taps ok.
		ItemOrder oi = new ItemOrder();
		oi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			return root;
	}


	private class ItemOrder extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.e("ptv0129", "경품정보조회 시작");
			// Each task creates a new ProgressDialog in asyncDialog. It is dismissed in
			// onPostExecute, whether or not a response body has arrived.
			asyncDialog = new ProgressDialog(getActivity());
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// show dialog
			asyncDialog.setMessage("정보를 조회하고 있습니다.");
			asyncDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Holds the popup's lock while clearing, fetching and reading resultof, so the submit
			// task cannot overwrite it mid-request.
			synchronized (SearchPopup2.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_ItemInfo); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			// A detached fragment has no activity for toasts or ImageLoader, so the reply is
			// ignored.
			if (getActivity() == null) return;
			if (resultof == null) {
				asyncDialog.dismiss();
				final Toast toast = Toast.makeText(
						getActivity(), "인터넷 연결을 확인해 주세요.",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				dismiss();
			}else{
				Log.e("ptv0129", "경품정보조회 끝");
				asyncDialog.dismiss();
				try {
					JSONObject jsonobj = new JSONObject(resultof);
					// item_option is read before the other keys, so a later missing key still
					// leaves it set for the ok handler; e.g. "2" with no "file_01" hides the field
					// and shows all the text but loads no image.
					item_option = jsonobj.getString("item_option");
					if(item_option.equals("2")){
						content_edit.setVisibility(View.GONE);
						title.setText("신청 즉시 광고방지가 적용됩니다.");
						title22.setText("광고방지 쿠폰은 신청이후 환불되지 않습니다..");
					}
					TextView text_btn_hart=(TextView)root.findViewById(R.id.text_btn_hart);
					// Balances are shown as sent, between a fixed prefix and unit; e.g. a
					// point_format of "1,200" is shown as "1,200P" after the label.
					text_btn_hart.setText("이용권 "+jsonobj.getString("roulette_tiket_format")+"개");
					TextView text_btn_point=(TextView)root.findViewById(R.id.text_btn_point);
					text_btn_point.setText("포인트 "+jsonobj.getString("point_format")+"P");

					TextView subject=(TextView)root.findViewById(R.id.item_subject);
					subject.setText(Html.fromHtml(jsonobj.getString("item_subject")));

					TextView item_point=(TextView)root.findViewById(R.id.item_point);
					item_point.setText(Html.fromHtml(jsonobj.getString("sale_point_msg")));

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
			Log.e("ptv0129", "신청 버튼 클릭 시작");
			asyncDialog = new ProgressDialog(getActivity());
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// show dialog
			asyncDialog.setMessage("정보를 조회하고 있습니다.");
			asyncDialog.show();
			// ok is hidden before the request goes out and nothing here shows it again, so one
			// dialog sends at most one submission.
			btnok.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(Void... params) {
			// The trimmed field text is URL-encoded as UTF-8, e.g. "12 34" becomes "12+34".
			String phone = content_edit.getText().toString().trim();
			try {
				phone = URLEncoder.encode(phone, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The number goes into the query as phone, and MemberInfoData then appends item_uid
			// and reg_id.
			synchronized (SearchPopup2.this) { resultof = null; MemberInfoData(DeveloperKey.FORM_TARGET_URL_ItemOrder+"&phone="+phone); return resultof; }
		}

		@Override
		protected void onPostExecute(String resultof) {
			if (getActivity() == null) return;
			if (resultof == null) {
				asyncDialog.dismiss();
				final Toast toast = Toast.makeText(
						getActivity(), "인터넷 연결을 확인해 주세요.",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				dismiss();
			}else{
				Log.e("ptv0129", "신청 버튼 데이타 로딩끝");
				asyncDialog.dismiss();
				try {
					final JSONObject jsonobj = new JSONObject(resultof);
					// Only an exact "No" counts as refusal: err_msg is toasted and the dialog
					// stays open. Any other value counts as success and opens a choice dialog
					// titled msg2 with the text msg3.
					if(jsonobj.getString("orderYn").equals("No")){
						Toast toast = Toast.makeText(getActivity(), jsonobj.getString("err_msg"),
								Toast.LENGTH_LONG);
						toast.show();
					}else{
						Toast toast = Toast.makeText(getActivity(), jsonobj.getString("msg"),
								Toast.LENGTH_LONG);
						toast.show();

						// msg2 and msg3 are read while the dialog is built, so if either is
						// missing the JSONException skips the choice dialog after msg's toast has
						// already shown.
						new AlertDialog.Builder(getActivity())
								.setTitle(jsonobj.getString("msg2"))
								.setMessage(jsonobj.getString("msg3"))
								.setIcon(android.R.drawable.ic_menu_save)
								.setPositiveButton("별점(댓글)주기", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {


										String tarurl = "market://details?id=" + DeveloperKey.pakageName;
										Intent intent = new Intent(Intent.ACTION_VIEW);
										intent.setData(Uri.parse(tarurl));
										startActivity(intent);


										dismiss();

									}
								})
								.setNegativeButton("신청내역으로", new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int whichButton) {

										// Opens index2 with option 4 on the myorder page for
										// reg_id; CLEAR_TOP drops any screens above an existing
										// index2.
										Intent intent = new Intent(getActivity(), index2.class);
										intent.putExtra("option", "4");
										intent.putExtra("subject", "경품신청내역");
										intent.putExtra("url",
												"" + DeveloperKey.domainurl
														+ "/EihoApp/app/android/data/myorder.php?reg_id="
														+ DeveloperKey.reg_id);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										getActivity().startActivity(intent);
										dismiss();
									}
								}).show();
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}



	/**
	 * Makes one request to strurl plus item_uid and reg_id, and writes the reply into resultof
	 * only on HTTP 200, leaving it untouched otherwise; callers clear it first while holding the
	 * lock. The added parameters begin with '&', so strurl must already contain a '?' query.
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

            // Writes only the closing multipart delimiter and a blank line, so no fields are sent
            // in the body.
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
                // Buffers the whole body, at most 1024 bytes per read, then decodes it with the
                // default charset.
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
                resultof = new String(oAryResult);

            } else {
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
            if (conn != null) conn.disconnect();
        }


	}

	public void onDestroy() {
		super.onDestroy();
	}

}
