/*
 * Informational popup with a fixed title, a fixed message and one button that dismisses it. It
 * reads no shared state and calls nothing back, so any screen can show it.
 */
package com.tv.eiho.ptv230320;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * "No tickets left" popup of the roulette, dog run and quiz screens.
 */
public class roulette_nohart_pop extends DUIDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = popup(inflater, container, R.layout.roulette_nohart_pop, "이용권 부족");
        ((TextView) root.findViewById(R.id.content)).setText("남은 이용권이 없습니다.\n광고보기나 출석체크로 이용권을 받은 후 다시 이용해 주세요.");
        closeButton(root, R.id.button1, "확인");
        return root;
    }
}
