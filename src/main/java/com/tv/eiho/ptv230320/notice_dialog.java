/*
 * Notice popup with two buttons, built with the DUIDialogFragment helpers. Close only dismisses
 * the popup. The snooze button first writes a suppression time to shared preferences, then
 * dismisses.
 */
package com.tv.eiho.ptv230320;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Notice popup of the main screen: shows DeveloperKey.notice_msg. "Not today" stores in prefs
 * notice_wdate/wdate222 the epoch second of the next midnight; MainActivity shows the notice
 * again only after that second.
 */
public class notice_dialog extends DUIDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = popup(inflater, container, R.layout.notice_dialog, "공지사항");
        ((TextView) root.findViewById(R.id.content)).setText(Html.fromHtml(DeveloperKey.notice_msg));
        button(root, R.id.button2, "오늘 하루 보지 않기").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one day, then clears the time of day, giving the next local midnight. For
                // example, pressing at 23:50 on the 5th yields 00:00 on the 6th, ten minutes
                // later. The value is stored in seconds as a decimal string, and apply writes it
                // asynchronously.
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
        closeButton(root, R.id.button1, "닫기");
        return root;
    }
}
