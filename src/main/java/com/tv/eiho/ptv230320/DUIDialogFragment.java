/*
 * Base class for the popups, built on the framework android.app.DialogFragment rather than the
 * AndroidX one. Subclasses call popup from onCreateView to inflate their layout and set its title.
 * They then call button or closeButton for each button id the layout contains.
 */
package com.tv.eiho.ptv230320;

import android.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Common type of the app's popup dialogs (search, broadcaster, notice, attendance, exit), with the
 * setup the popups written for it share.
 */
public class DUIDialogFragment extends DialogFragment {

    /** Inflates a popup layout without a window title and sets the text of its R.id.title. */
    protected View popup(LayoutInflater inflater, ViewGroup container, int layout, CharSequence title) {
        // requestFeature must run before the window's content is set, which is why it is done here
        // during view creation. getDialog() is null when the fragment is used as a plain embedded
        // view.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View root = inflater.inflate(layout, container, false);
        ((TextView) root.findViewById(R.id.title)).setText(title);
        return root;
    }

    /** The popup's button id, labelled. */
    protected Button button(View root, int id, String label) {
        // The id must exist in root and refer to a Button, or this throws.
        Button button = (Button) root.findViewById(id);
        button.setText(label);
        return button;
    }

    /** The popup's button id, labelled, closing the dialog. */
    protected void closeButton(View root, int id, String label) {
        // The new listener replaces any listener set earlier on that button.
        button(root, id, label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
