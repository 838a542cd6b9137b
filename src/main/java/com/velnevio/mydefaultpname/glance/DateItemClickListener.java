/*
 * Jumps the glance grid to a date picked from a list. The clicked string is matched as a prefix
 * against each day column's startDay text. The first column that matches is scrolled to the start
 * of the grid.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.glance.DateHeader;

public final class DateItemClickListener implements AdapterView.OnItemClickListener {
    public final GlanceActivity activity;
    public final ArrayList dates;

    public DateItemClickListener(GlanceActivity activity, ArrayList dates) {
        this.dates = dates;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        boolean didScrollTo = false;
        GlanceView glanceView = this.activity.glanceView;
        String key = (String) this.dates.get(position);
        ArrayList additional = glanceView.days;
        // Stopping the scroller and clearing both directions keeps computeScroll from copying a
        // running fling's position over the offset set below.
        glanceView.scroller.forceFinished(true);
        GlanceView.Direction direction = GlanceView.Direction.NONE;
        glanceView.scrollDirection = direction;
        glanceView.flingDirection = direction;
        int i = 0;
        while (i < additional.size()) {
            if (((DateHeader) additional.get(i)).startDay.startsWith(key)) {
                // For example, a match at index 4 with dayWidth 326 gives x = -1304, and onDraw
                // later clamps it into range.
                glanceView.scrollOffset.x = ((float) (-i)) * glanceView.dayWidth;
                glanceView.invalidate();
                didScrollTo = true;
            }
            if (didScrollTo) {
                break;
            }
            i++;
        }
    }
}
