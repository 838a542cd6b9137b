/*
 * Shows a poster's title in a TextView, parsed as HTML, and applies a fixed text color.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;

public final class PosterTitleBinder implements ViewBinder {
    public final int textColor;

    public PosterTitleBinder(int color) {
        this.textColor = color;
    }

    @Override
    public final void bind(View view, Object posterDataObj, int position) {
        PosterData posterData = (PosterData) posterDataObj;
        TextView textView = (TextView) view;
        // Parsing as HTML makes markup in the title render as styled text rather than raw tags.
        textView.setText(Html.fromHtml(posterData.getPosterTitle()));
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
        // The color is applied in bound, separately from the per-item text set in bind.
        textView.setTextColor(textColor);
    }
}
