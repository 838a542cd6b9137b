/*
 * Binds views for UnlockCodePopup. The constructor looks up five required views by id, including
 * the unlockCode field. Each lookup throws if its view is missing. unbind nulls the fields and the
 * stored target, so it can succeed only once.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class UnlockCodePopup_ViewBinding implements Unbinder {
  public UnlockCodePopup target;

  public UnlockCodePopup_ViewBinding(UnlockCodePopup target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageView'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel'", TextView.class);
    target.continueTv = Utils.findRequiredViewAsType(source, R.id.continue_tv, "field 'continueTv'", TextView.class);
    target.unlockCode = Utils.findRequiredViewAsType(source, R.id.unlock_code, "field 'unlockCode'", EditText.class);
  }

  @Override
  public final void unbind() {
    // The local copy keeps the fragment's fields reachable for clearing after this.target is
    // nulled, so that a repeat call hits the exception.
    UnlockCodePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.cancel = null;
    target.continueTv = null;
    target.unlockCode = null;
  }
}
