/*
 * Wires TearSheetFeedActivity to its layout: the constructor looks up the picture, caption, save
 * button and toolbar views under the given source view and stores them in the activity's fields,
 * then attaches the post and cancel click listeners. unbind reverses this by clearing those fields
 * and listeners.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

/**
 * Binds the views and the cancel and post handlers of TearSheetFeedActivity; unbind must be called
 * exactly once.
 */
public class TearSheetFeedActivity_ViewBinding implements Unbinder {
  public TearSheetFeedActivity target;

  /**
   * Kept so unbind can remove the cancel listener; the activity has no field for this view.
   */
  public View cancelView;

  public View saveView;

  public TearSheetFeedActivity_ViewBinding(final TearSheetFeedActivity target, View source) {
    this.target = target;

    View view;
    target.cameraPicture = Utils.findRequiredViewAsType(source, R.id.camera_picture, "field 'cameraPicture'", ImageView.class);
    target.newCaption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'newCaption'", EditText.class);
    // One lookup serves both the saveButton field and the post listener, so the view is cast
    // separately below.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveButton' and method 'postData'");
    target.saveButton = Utils.castView(view, R.id.tv_save, "field 'saveButton'", TextView.class);
    saveView = view;
    view.setOnClickListener(new TearSheetPostClickListener(target));
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelPost'");
    cancelView = view;
    view.setOnClickListener(new TearSheetCancelClickListener(target));
  }

  @Override
  public final void unbind() {
    TearSheetFeedActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraPicture = null;
    target.newCaption = null;
    target.saveButton = null;
    target.toolbar = null;

    // Removes the listeners set in the constructor before dropping the views.
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
