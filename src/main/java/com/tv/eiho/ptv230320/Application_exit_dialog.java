package com.tv.eiho.ptv230320;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Exit question of the main screen: yes calls MainActivity.aed_callback(), no closes the dialog.
 */
public class Application_exit_dialog extends DUIDialogFragment {
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        root = inflater.inflate(R.layout.application_exit_dialog, container, false);
        TextView title = (TextView) root.findViewById(R.id.title);
        Button btnok = (Button) root.findViewById(R.id.button2);
        Button btncan = (Button) root.findViewById(R.id.button1);
        title.setText("앱을 종료하시겠습니까?");
        btnok.setText("예");
        btncan.setText("아니요");

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).aed_callback();
                dismiss();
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
}
