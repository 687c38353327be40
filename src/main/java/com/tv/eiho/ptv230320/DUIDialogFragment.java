package com.tv.eiho.ptv230320;

import android.app.DialogFragment;

/**
 * Common type of the app's popup dialogs (search, broadcaster, notice, attendance, exit).
 */
public class DUIDialogFragment extends DialogFragment {
}
