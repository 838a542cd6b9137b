/*
 * Links JanusQrScannerActivity's scanner view and status text to the inflated layout when
 * constructed. It throws if either id is missing or has another type, and it nulls both fields on
 * unbind.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class JanusQrScannerActivity_ViewBinding implements Unbinder {
  public JanusQrScannerActivity target;

  public JanusQrScannerActivity_ViewBinding(JanusQrScannerActivity target, View source) {
    this.target = target;

    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
  }

  @Override
  public final void unbind() {
    JanusQrScannerActivity target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.statusView = null;
  }
}
