/*
 * Renders a poster's number as HTML into a text view and applies a text color chosen at
 * construction, with bind handling content and bound handling styling.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;
import views.ChannelUtils;

public final class PosterNumberBinder implements ViewBinder {

    public final int textColor;

    public PosterNumberBinder(int textColor) {
        this.textColor = textColor;
    }


    @Override
    public void bind(View view, Object item, int position) {
        PosterData pd = (PosterData) item;
        TextView text = (TextView) view;
        String posterNumber = pd.getPosterNumber();
        // With no number the view is left exactly as it was, and setHtmlOrHide is not reached.
        if(posterNumber == null) {
            return;
        }
        ChannelUtils.setHtmlOrHide(text, posterNumber,
                Html.fromHtml(posterNumber));
    }

    /**
     * Runs separately from bind and sets only the color, so bind never changes the color and this
     * never changes the text.
     */
    @Override
    public void bound(View view) {
        TextView num = (TextView) view;
        num.setTextColor(this.textColor);
    }


}
