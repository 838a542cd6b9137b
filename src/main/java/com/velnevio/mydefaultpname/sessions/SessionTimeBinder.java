/*
 * Shows a session's time span in a TextView as its start and end joined by a dash.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;

public final class SessionTimeBinder implements ViewBinder {
    @Override
    public final void bind(View view, Object data, int i) {
        SessionData session = (SessionData) data;
        TextView textView = (TextView) view;
        // For start "9:00" and end "10:00" this gives "9:00 - 10:00"; a null part prints as "null"
        // through string concatenation.
        textView.setText((session.getSessionTimeStart() + " - ") + session.getSessionTimeEnd());
    }

    @Override  // app.binding.ViewBinder
    public void bound(View view) {
        TextView textView = (TextView)view;
    }
}
