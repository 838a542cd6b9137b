/*
 * Fills a TextView with a ScheduleItem's description rendered from HTML, and hides the view when
 * d_2.y returns false for that description; bound only casts the view.
 */
package app.meeting.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;

import com.bumptech.glide.d_2;

public final class DescriptionBinder implements ViewBinder {

    @Override
    public final void bound(View v) {
        TextView description = (TextView) v;
    }

    @Override
    public final void bind(View v, Object object, int position) {
        // Both casts throw ClassCastException if the binder is attached to a view other than a
        // TextView, or is given something other than a ScheduleItem.
        ScheduleItem item = (ScheduleItem) object;
        TextView description = (TextView) v;
        /* Show the description (or hide as necessary) */
        if (d_2.y(item.description)) {
            description.setText(Html.fromHtml(item.description));
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }
    }
}
