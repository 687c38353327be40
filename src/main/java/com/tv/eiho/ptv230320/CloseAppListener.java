/*
 * Dialog button handler bound to a Custom_menu fragment: a click finishes that fragment's host
 * activity, then dismisses the clicked dialog.
 */
package com.tv.eiho.ptv230320;

import android.content.DialogInterface;

class CloseAppListener implements DialogInterface.OnClickListener {

    final Custom_menu owner;

    CloseAppListener(final Custom_menu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        owner.getActivity().finish();
        dialog.dismiss();
    }
}
