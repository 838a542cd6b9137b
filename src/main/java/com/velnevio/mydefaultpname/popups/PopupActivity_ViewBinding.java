/*
 * ButterKnife binding for PopupActivity. The constructor fills titleView, messageView and ok from
 * the source view by id, and unbind nulls them and drops its reference to the activity.
 */
package com.velnevio.mydefaultpname.popups;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class PopupActivity_ViewBinding implements Unbinder {
    public PopupActivity target;

    public PopupActivity_ViewBinding(PopupActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not a TextView, naming the quoted
        // field in the error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageView'", TextView.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'ok'", TextView.class);
    }

    @Override
    public void unbind() {
        PopupActivity target = this.target;
        // A second unbind throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.messageView = null;
        target.ok = null;
    }
}
