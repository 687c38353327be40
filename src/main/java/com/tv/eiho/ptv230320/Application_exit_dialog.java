/*
 * Two-button popup asking whether to quit, built with the shared DUIDialogFragment helpers;
 * confirming hands control back to the hosting activity.
 */
package com.tv.eiho.ptv230320;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Exit question of the main screen: yes calls MainActivity.aed_callback(), no closes the dialog.
 */
public class Application_exit_dialog extends DUIDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = popup(inflater, container, R.layout.application_exit_dialog, "앱을 종료하시겠습니까?");
        button(root, R.id.button2, "예").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).aed_callback();
                dismiss();
            }
        });
        closeButton(root, R.id.button1, "아니요");
        return root;
    }
}
