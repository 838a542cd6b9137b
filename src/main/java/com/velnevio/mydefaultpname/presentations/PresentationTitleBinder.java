/*
 * Sets a row's TextView to the presentation's number and title combined by the formatter and
 * rendered as HTML.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;

public final class PresentationTitleBinder implements ViewBinder {
    public final PresentationTitleFormatter formatter;

    public PresentationTitleBinder(PresentationTitleFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        PresentationData data = (PresentationData) item;
        TextView titleView = (TextView) view;
        String number = data.getNumber();
        String title = data.getTitle();
        // The text is formatted before Html.fromHtml, so markup in the number or title is
        // rendered. For example, style "2" with number "12" gives "12. " followed by the title.
        titleView.setText(Html.fromHtml(formatter.formatTitle(number, title)));
    }

    @Override
    public void bound(View view) {
    }
}
