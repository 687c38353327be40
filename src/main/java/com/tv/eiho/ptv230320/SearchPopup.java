/*
 * Dialog that takes a search keyword and, if it isn't blank, opens SearchList with it and closes;
 * the cancel button just closes it.
 */
package com.tv.eiho.ptv230320;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SearchPopup extends DUIDialogFragment {
	View root;
	TextView title;// 다이얼로그 제목
	EditText content_edit;

	public static SearchPopup newInstance() {
		SearchPopup dialog = new SearchPopup();
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		root = inflater.inflate(R.layout.searchpop, container, false);
		// Going by the listeners below, button2 confirms and button1 cancels.
		Button btnok = (Button) root.findViewById(R.id.button2);
		Button btncan = (Button) root.findViewById(R.id.button1);
		title = (TextView) root.findViewById(R.id.title);
		content_edit = (EditText) root.findViewById(R.id.content_edit);

		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Trimming comes first, so input made only of spaces counts as empty and keeps the
				// dialog open with a toast.
				if (content_edit.getText().toString().trim().equals("")) {
					Toast toast = Toast.makeText(getActivity(),
							"검색어를 입력하세요", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// SearchList gets the trimmed keyword, e.g. "  tv  " becomes "tv", with uid,
					// ItemNum and toption empty and a fixed title.
					Intent intent = new Intent(v.getContext(), SearchList.class);
					intent.putExtra("uid", "");
					intent.putExtra("title", "검색");
					intent.putExtra("ItemNum", "");
					intent.putExtra("searchkeyword", content_edit.getText()
							.toString().trim());
					intent.putExtra("toption", "");
					// If SearchList is already in the task, CLEAR_TOP closes the activities above
					// it instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					v.getContext().startActivity(intent);
					dismiss();
				}
			}
		});

		btncan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return root;
	}

	public void onDestroy() {
		super.onDestroy();
	}

}
