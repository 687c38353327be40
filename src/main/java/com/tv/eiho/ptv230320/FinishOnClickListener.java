/*
 * Dialog button handler that finishes the IntroActivity passed to its constructor, then dismisses
 * the dialog whose button was clicked.
 */
package com.tv.eiho.ptv230320;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final IntroActivity activity;
    FinishOnClickListener(final IntroActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
