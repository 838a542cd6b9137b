/*
 * Finds the adapter section whose name equals the touched side-index label of a
 * BaseSearchActivity, then moves the list selection to the position the adapter reports for that
 * section.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

public final class SectionTouchListener implements View.OnTouchListener {
    public final BaseSearchActivity host;

    @Override
    public final boolean onTouch(View textView, MotionEvent motionEvent) {
        String trim = ((TextView) textView).getText().toString();
        BaseSearchActivity activity = this.host;
        String[] strArr = (String[]) ((SectionIndexer) activity.getDataAdapter()).getSections();
        // The data adapter must implement SectionIndexer and return String sections. Every
        // matching section is applied in turn, so a repeated name lands on the last one, and the
        // touch is always consumed.
        for (int i = 0; i < strArr.length; i++) {
            if (strArr[i].equals(trim)) {
                activity.getListView().setSelection(((SectionIndexer) activity.getDataAdapter()).getPositionForSection(i));
            }
        }
        return true;
    }

    public SectionTouchListener(BaseSearchActivity baseSearchActivity) {
        this.host = baseSearchActivity;
    }
}
