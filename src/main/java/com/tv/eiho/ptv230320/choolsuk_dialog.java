/*
 * One-button popup that renders DeveloperKey.choolsuk_pop_msg as HTML under a fixed title. The
 * message is read when the view is created, so it must be set before the popup is shown.
 */
package com.tv.eiho.ptv230320;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Attendance popup: shows DeveloperKey.choolsuk_pop_msg.
 */
public class choolsuk_dialog extends DUIDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = popup(inflater, container, R.layout.choolsuk_dialog, "출석체크");
        ((TextView) root.findViewById(R.id.content)).setText(Html.fromHtml(DeveloperKey.choolsuk_pop_msg));
        closeButton(root, R.id.button1, "확인");
        return root;
    }
}
