/*
 * Writes the presenter's full name into a row's TextView; the casts throw ClassCastException
 * unless the view is a TextView and the item a PresenterData.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;

/**
 * Sets a presenter row's text to the speaker's full name; PresenterTextBinder colours the row
 * first and then hands it here.
 */
public final class LeadEntityDecorator implements ViewBinder {

    @Override
    public final void bind(View view, Object sourceItem, int position) {
        PresenterData data = (PresenterData) sourceItem;
        ((TextView) view).setText(data.getFulln());
    }

    @Override
    public void bound(View view) {
    }
}
