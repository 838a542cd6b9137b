/*
 * Fills a TextView with a one-line summary of a presentation's room and authors, each preceded by
 * a label from resourceProvider. The view is hidden when neither part passes its d_2.y check. bind
 * casts its arguments and delegates to bindDetails.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;
import com.bumptech.glide.d_2;
import taskrows.StringResources;

public final class PresentationDetailsBinder implements ViewBinder {
    /**
     * The same builder is reused by every call and is emptied at the start of bindDetails.
     */
    public final StringBuilder textBuilder = new StringBuilder();
    public final StringResources resourceProvider;

    public PresentationDetailsBinder(StringResources resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        PresentationData data = (PresentationData) item;
        TextView detailsView = (TextView) view;
        bindDetails(detailsView, data);
    }

    public final void bindDetails(TextView details, PresentationData presentation) {
        textBuilder.setLength(0);

        if (d_2.y(presentation.getRoom())) {
            textBuilder.append(resourceProvider.n(6));
            textBuilder.append(": ");
            textBuilder.append(presentation.getRoom());
        }

        if (d_2.y(presentation.getAuthorsDisplay())) {
            if (d_2.y(presentation.getRoom())) {
                // The separator is added only when a room part was written first, giving for
                // example "<label>: 101 | <label>: Smith".
                textBuilder.append(" | ");
            }

            textBuilder.append(resourceProvider.n(1));
            textBuilder.append(": ");
            // Html.fromHtml turns the authors' markup into a Spanned. Only its characters reach
            // the builder, so tags are dropped and styling is lost.
            textBuilder.append(Html.fromHtml(presentation.getAuthorsDisplay()));
        }

        if (textBuilder.length() > 0) {
            details.setText(textBuilder.toString());
            details.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the view from layout, so an empty summary takes no space.
            details.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
    }
}
