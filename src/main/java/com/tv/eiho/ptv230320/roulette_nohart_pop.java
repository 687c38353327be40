package com.tv.eiho.ptv230320;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * "No tickets left" popup of the roulette, dog run and quiz screens.
 */
public class roulette_nohart_pop extends DUIDialogFragment {
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        root = inflater.inflate(R.layout.roulette_nohart_pop, container, false);
        TextView title = (TextView) root.findViewById(R.id.title);
        TextView content = (TextView) root.findViewById(R.id.content);
        Button btnok = (Button) root.findViewById(R.id.button1);
        title.setText("이용권 부족");
        content.setText("남은 이용권이 없습니다.\n광고보기나 출석체크로 이용권을 받은 후 다시 이용해 주세요.");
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
