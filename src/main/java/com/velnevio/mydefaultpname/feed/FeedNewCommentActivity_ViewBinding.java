/*
 * Binds FeedNewCommentActivity's fields to views found under the given source view and attaches a
 * FeedNewCommentPostClickListener to the post view. Only the post view is kept, so unbind can
 * remove its listener after nulling every bound field. A second unbind throws
 * IllegalStateException.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class FeedNewCommentActivity_ViewBinding implements Unbinder {
  public FeedNewCommentActivity target;

  public View postView;

  public FeedNewCommentActivity_ViewBinding(final FeedNewCommentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.commentIcon = Utils.findRequiredViewAsType(source, R.id.feed_comment_icon, "field 'commentIcon'", ImageView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.feed_comment_text, "field 'commentText'", TextView.class);
    // This uses findRequiredView rather than findRequiredViewAsType because the untyped view is
    // also kept in postView for unbinding. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.post, "field 'post' and method 'postComment'");
    target.post = Utils.castView(view, R.id.post, "field 'post'", TextView.class);
    postView = view;
    view.setOnClickListener(new FeedNewCommentPostClickListener(target));
    // Each required lookup throws IllegalStateException when the id is missing or the view has
    // another type, so the layout must contain all nine views.
    target.newComment = Utils.findRequiredViewAsType(source, R.id.new_comment, "field 'newComment'", EditText.class);
    target.characterCountLayout = Utils.findRequiredViewAsType(source, R.id.character_count_layout, "field 'characterCountLayout'", LinearLayout.class);
    target.charsRemainingTV = Utils.findRequiredViewAsType(source, R.id.chars_remaining_textview, "field 'charsRemainingTV'", TextView.class);
    target.charsUsedTV = Utils.findRequiredViewAsType(source, R.id.chars_used_textview, "field 'charsUsedTV'", TextView.class);
    target.slashTV = Utils.findRequiredViewAsType(source, R.id.slash_textview, "field 'slashTV'", TextView.class);
  }

  @Override
  public final void unbind() {
    FeedNewCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.commentIcon = null;
    target.commentText = null;
    target.post = null;
    target.newComment = null;
    target.characterCountLayout = null;
    target.charsRemainingTV = null;
    target.charsUsedTV = null;
    target.slashTV = null;

    postView.setOnClickListener(null);
    postView = null;
  }
}
