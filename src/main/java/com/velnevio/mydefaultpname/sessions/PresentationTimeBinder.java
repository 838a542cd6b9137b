/*
 * Binds a presentation row's time text view: rows without an id hide the view with GONE and still
 * write their start value into it, while rows with an id are handed to
 * PresentationDetailsBinder.bindDetails.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDetailsBinder;

public final class PresentationTimeBinder implements ViewBinder {

    public final PresentationDetailsBinder textHelper;

    public PresentationTimeBinder(PresentationDetailsBinder textHelper) {
        super();
        this.textHelper = textHelper;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        PresentationData data = (PresentationData) item;
        TextView textView = (TextView) view;
        if (data.getId() == null) {
            // Only this branch sets visibility; the id branch leaves it to bindDetails.
            textView.setVisibility(View.GONE);
            textView.setText(data.getStart());
        } else {
            textHelper.bindDetails(textView, data);
        }
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
