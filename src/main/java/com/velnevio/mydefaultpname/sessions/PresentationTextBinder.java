package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.room.SessionTitleFormatter;

import app.binding.ViewBinder;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;

/**
 * Binds the title as HTML. Rows without an id use titleFormatter with the session line limit, and the
 * other rows use textHelper.
 */
public final class PresentationTextBinder implements ViewBinder {

    public final SessionTitleFormatter titleFormatter;

    public final PresentationTitleFormatter textHelper;

    public final PresentationSettings settings;

    public PresentationTextBinder(SessionTitleFormatter titleFormatter, PresentationTitleFormatter textHelper, PresentationSettings settings) {
        super();
        this.titleFormatter = titleFormatter;
        this.textHelper = textHelper;
        this.settings = settings;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        PresentationData data = (PresentationData) item;
        TextView textView = (TextView) view;
        if (data.getId() == null) {
            textView.setText(Html.fromHtml(titleFormatter.formatTitle(data.getNumber(), data.getTitle())));
            // The max line count is set on this branch and cleared on the other, so a recycled view
            // does not keep the limit of the last row that set it.
            textView.setMaxLines(settings.getNumberOfSessionLines());
        } else {
            textView.setText(Html.fromHtml(textHelper.formatTitle(data.getNumber(), data.getTitle())));
            textView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
