package com.tv.eiho.ptv230320;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Attendance popup: shows DeveloperKey.choolsuk_pop_msg.
 */
public class choolsuk_dialog extends DUIDialogFragment {
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        root = inflater.inflate(R.layout.choolsuk_dialog, container, false);
        TextView title = (TextView) root.findViewById(R.id.title);
        TextView content = (TextView) root.findViewById(R.id.content);
        Button btnok = (Button) root.findViewById(R.id.button1);
        title.setText("출석체크");
        content.setText(Html.fromHtml(DeveloperKey.choolsuk_pop_msg));
        btnok.setText("확인");

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
