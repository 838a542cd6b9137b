/*
 * ButterKnife binding for IosToastActivity. The constructor finds the message text view and the
 * card background in the source view and assigns them to the activity's fields, and unbind clears
 * them again.
 */
package com.velnevio.mydefaultpname.popups;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class IosToastActivity_ViewBinding implements Unbinder {
    public IosToastActivity target;

    public IosToastActivity_ViewBinding(IosToastActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the quoted field in that error.
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageView'", TextView.class);
        target.toastBg = Utils.findRequiredViewAsType(source, R.id.toastBackground, "field 'toastBg'", CardView.class);
    }

    @Override
    public void unbind() {
        IosToastActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageView = null;
        target.toastBg = null;
    }
}
