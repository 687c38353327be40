/*
 * Popup for one broadcaster. Its name and uid are read from DeveloperKey statics when the view is
 * created, so the caller must set both before showing it. Confirming starts BangList filtered by
 * that broadcaster.
 */
package com.tv.eiho.ptv230320;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Broadcaster popup: shows DeveloperKey.bsk_nm (set by the caller before show) and opens that
 * broadcaster's programmes in BangList.
 */
public class BskCatePop extends DUIDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = popup(inflater, container, R.layout.bskcatepop, DeveloperKey.bsk_nm);
        ((TextView) root.findViewById(R.id.content)).setText("이 방송사의 프로그램 목록을 보시겠습니까?");
        button(root, R.id.button2, "프로그램 보기").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only bsk_uid carries the filter; cate_uid, cate, searchkeyword and toption are
                // sent empty. The activity is started from the view's context before the popup is
                // dismissed.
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
        closeButton(root, R.id.button1, "닫기");
        return root;
    }
}
