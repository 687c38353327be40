package com.tv.eiho.ptv230320;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Broadcaster popup: shows DeveloperKey.bsk_nm (set by the caller before show) and opens that
 * broadcaster's programmes in BangList.
 */
public class BskCatePop extends DUIDialogFragment {
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        root = inflater.inflate(R.layout.bskcatepop, container, false);
        TextView title = (TextView) root.findViewById(R.id.title);
        TextView content = (TextView) root.findViewById(R.id.content);
        Button btnok = (Button) root.findViewById(R.id.button2);
        Button btncan = (Button) root.findViewById(R.id.button1);
        title.setText(DeveloperKey.bsk_nm);
        content.setText("이 방송사의 프로그램 목록을 보시겠습니까?");
        btnok.setText("프로그램 보기");
        btncan.setText("닫기");

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BangList.class);
                intent.putExtra("cate_uid", "");
                intent.putExtra("title", DeveloperKey.bsk_nm);
                intent.putExtra("bsk_uid", DeveloperKey.bsk_uid);
                intent.putExtra("cate", "");
                intent.putExtra("searchkeyword", "");
                intent.putExtra("toption", "");
                v.getContext().startActivity(intent);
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
