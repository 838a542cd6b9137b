/*
 * Sets a TextView's text colour from the presenter's VIP flag, using the vip colour or white. It
 * then passes the same view, data and position to the decorator it wraps.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;

import com.velnevio.avacme.R;

public final class PresenterTextBinder implements ViewBinder {
    public final LeadEntityDecorator delegate;

    public PresenterTextBinder(LeadEntityDecorator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void bind(View view, Object sourceItem, int position) {
        PresenterData data = (PresenterData)sourceItem;
        TextView textView = (TextView)view;
        if (data.isVip()) {
            textView.setTextColor(textView.getResources().getColor(R.color.vip));
        } else {
            textView.setTextColor(textView.getResources().getColor(R.color.white));
        }

        // The colour is applied before the decorator runs, so anything the decorator does to the
        // view comes after the colour is set.
        this.delegate.bind(textView, data, position);
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView)view;
    }
}
