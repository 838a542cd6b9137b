/*
 * Binds FeedImageActivity's fields to views found under the given source view and attaches a
 * dedicated click listener to each of the save, email and text views. Those three views are kept
 * in fields so unbind can detach their listeners. unbind nulls every bound field on the activity
 * and may be called only once.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class FeedImageActivity_ViewBinding implements Unbinder {
  public FeedImageActivity target;

  public View saveView;
  public View emailView;
  public View textView;

  public FeedImageActivity_ViewBinding(final FeedImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from this
    // description, when the id is missing. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'saveClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new FeedImageSaveClickListener(target));
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'emailClicked'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", TextView.class);
    emailView = view;
    view.setOnClickListener(new FeedImageEmailClickListener(target));
    view = Utils.findRequiredView(source, com.velnevio.avacme.R.id.text, "field 'text' and method 'textClicked'");
    target.text = Utils.castView(view, com.velnevio.avacme.R.id.text, "field 'text'", TextView.class);
    textView = view;
    view.setOnClickListener(new FeedImageTextClickListener(target));
    target.image = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.shareButtons = Utils.findRequiredViewAsType(source, R.id.share_buttons, "field 'shareButtons'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    FeedImageActivity target = this.target;
    // A second call finds target null and throws, so the listeners below are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save = null;
    target.email = null;
    target.text = null;
    target.image = null;
    target.progressBar = null;
    target.rootView = null;
    target.shareButtons = null;
    target.toolbar = null;

    saveView.setOnClickListener(null);
    saveView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    textView.setOnClickListener(null);
    textView = null;
  }
}
