package com.velnevio.mydefaultpname.janus.profile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

/**
 * Binding for JanusProfileActivity; construction looks up the photo view and assigns it to the
 * target.
 */
public class JanusProfileActivity_ViewBinding implements Unbinder {
  public JanusProfileActivity_ViewBinding(final JanusProfileActivity target, View source) {
    target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
  }

  @Override
  public final void unbind() {
    // Always throws, as if bindings were already cleared.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
