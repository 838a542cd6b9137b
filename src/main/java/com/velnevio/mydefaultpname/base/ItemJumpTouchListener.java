/*
 * Scrolls a BaseRecyclerActivity's list so that the item whose label matches the touched
 * TextView's text sits at the top.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.binding.LabeledValue;

import java.util.List;

public final class ItemJumpTouchListener implements View.OnTouchListener {
    public final BaseRecyclerActivity activity;
    public final List items;


    public ItemJumpTouchListener(BaseRecyclerActivity baseRecyclerActivity, List list) {
        this.items = list;
        this.activity = baseRecyclerActivity;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        String trim = ((TextView) view).getText().toString();
        int i = 0;
        // Every entry is scanned rather than stopping at the first match, so if several
        // LabeledValues share a label, the last one's position wins. Each entry must be a
        // LabeledValue or the cast throws, and every touch event is consumed, moves included.
        while (true) {
            final List list = this.items;
            if (i >= list.size()) {
                return true;
            }
            LabeledValue identifiedStringTuple = (LabeledValue) list.get(i);
            if (identifiedStringTuple.label.equals(trim)) {
                this.activity.layoutManager.scrollToPositionWithOffset(identifiedStringTuple.value, 0);
            }
            i++;
        }
    }
}
