package com.tv.eiho.ptv230320;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Notice popup of the main screen: shows DeveloperKey.notice_msg. "Not today" stores in prefs
 * notice_wdate/wdate222 the epoch second of the next midnight; MainActivity shows the notice
 * again only after that second.
 */
public class notice_dialog extends DUIDialogFragment {
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        root = inflater.inflate(R.layout.notice_dialog, container, false);
        TextView title = (TextView) root.findViewById(R.id.title);
        TextView content = (TextView) root.findViewById(R.id.content);
        Button btntoday = (Button) root.findViewById(R.id.button2);
        Button btnclose = (Button) root.findViewById(R.id.button1);
        title.setText("공지사항");
        content.setText(Html.fromHtml(DeveloperKey.notice_msg));
        btntoday.setText("오늘 하루 보지 않기");
        btnclose.setText("닫기");

        btntoday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar midnight = Calendar.getInstance();
                midnight.add(Calendar.DAY_OF_MONTH, 1);
                midnight.set(Calendar.HOUR_OF_DAY, 0);
                midnight.set(Calendar.MINUTE, 0);
                midnight.set(Calendar.SECOND, 0);
                midnight.set(Calendar.MILLISECOND, 0);
                getActivity().getSharedPreferences("notice_wdate", Context.MODE_PRIVATE).edit()
                        .putString("wdate222", Long.toString(midnight.getTimeInMillis() / 1000))
                        .apply();
                dismiss();
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
