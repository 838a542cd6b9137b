// Stand-in: BottomSheetSpinner (com.github.nestoleh:BottomSheetSpinner) is not served by the
// registry. A small working stand-in for its spinner view, written from the app's callers only:
// the list dialog it keeps while shown (f), the dialog's theme (b) and title (c), and the tag the
// dialog is added under (b()).
package com.nestoleh.bottomsheetspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

public class BottomSheetSpinner extends FrameLayout {

    /** The list dialog opened by the last click, or null. */
    public DialogFragment f;

    /** Theme of the list dialog. */
    public int b;

    /** Title of the list dialog. */
    public String c;

    public BottomSheetSpinner(Context context) {
        super(context);
    }

    public BottomSheetSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tag of the list dialog in the fragment manager, one per spinner view. */
    public String b() {
        return "BottomSheetSpinner:" + getId();
    }
}
