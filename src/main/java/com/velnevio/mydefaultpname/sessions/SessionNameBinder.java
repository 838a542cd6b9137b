/*
 * Fills a TextView with a session's name rendered from HTML, and limits it to a line count fixed
 * when the binder is built.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;

public final class SessionNameBinder implements ViewBinder {
    public final int maxLines;

    public SessionNameBinder(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public final void bind(View view, Object data, int i) {
        SessionData session = (SessionData) data;
        TextView textView = (TextView) view;
        // Html.fromHtml turns markup such as <b> into styled text instead of showing the tags
        // literally.
        textView.setText(Html.fromHtml(session.getSessionName()));
    }

    @Override  // app.binding.ViewBinder
    public void bound(View view) {
        TextView textView = (TextView)view;
        textView.setMaxLines(this.maxLines);
    }
}
