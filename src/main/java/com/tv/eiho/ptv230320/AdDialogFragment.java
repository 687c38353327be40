/*
 * Builds a yes/no alert that offers a rewarded ad and passes the choice to a listener. The reward
 * text comes from the fragment arguments. Callers create it through newInstance, so the amount and
 * unit are kept in the arguments bundle when the system rebuilds the fragment, and then set the
 * listener before showing it. The listener is a plain field and is not kept in the arguments, so
 * after a rebuild it is null unless it is set again, and both buttons then only close the dialog.
 */
package com.tv.eiho.ptv230320;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Asks whether to watch a rewarded ad for the given amount and unit. Yes calls onShowAd, no
 * calls onCancelAd.
 */
public class AdDialogFragment extends DialogFragment {
    private static final String REWARD_AMOUNT = "amount";
    private static final String REWARD_UNIT = "unit";
    private AdDialogInteractionListener listener;

    public interface AdDialogInteractionListener {
        void onShowAd();
        void onCancelAd();
    }

    /**
     * Stores the values in the arguments bundle rather than in fields, so onCreateDialog can read
     * them again after the fragment is recreated.
     */
    public static AdDialogFragment newInstance(int amount, String unit) {
        AdDialogFragment fragment = new AdDialogFragment();
        Bundle args = new Bundle();
        args.putInt(REWARD_AMOUNT, amount);
        args.putString(REWARD_UNIT, unit);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAdDialogInteractionListener(AdDialogInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Adding an int to a String concatenates them, so amount 3 and unit "개" give "3개". This
        // assumes newInstance was used; otherwise getArguments() returns null.
        String reward = args.getInt(REWARD_AMOUNT) + args.getString(REWARD_UNIT);
        return new AlertDialog.Builder(getActivity())
                .setTitle("광고 보기")
                .setMessage("광고를 보고 이용권 " + reward + "를 받으시겠습니까?")
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The null check lets the dialog work without a listener; the button still
                        // closes the dialog in that case.
                        if (listener != null) {
                            listener.onShowAd();
                        }
                    }
                })
                .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancelAd();
                        }
                    }
                })
                .create();
    }
}
