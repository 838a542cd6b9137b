/*
 * Binds the row views of ESListableAdapter.ListableViewHolder. Only title is required. The other
 * eight use optional lookups and stay null when the inflated row layout lacks their id, which lets
 * one holder type serve several row layouts. unbind nulls every field and the target, and throws
 * on a second call.
 */
package com.velnevio.mydefaultpname.listable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class ESListableAdapter$ListableViewHolder_ViewBinding implements Unbinder {
  public ESListableAdapter.ListableViewHolder target;

  public ESListableAdapter$ListableViewHolder_ViewBinding(ESListableAdapter.ListableViewHolder target,
      View source) {
    this.target = target;
    // Required: a row layout without row_title_tv fails here with an exception naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.row_title_tv, "field 'title'", TextView.class);
    // Optional lookups return null instead of throwing, so the adapter must null-check any of
    // these fields before use.
    target.icon = Utils.findOptionalViewAsType(source, R.id.row_icon_iv, "field 'icon'", ImageView.class);
    target.bookmarked = Utils.findOptionalViewAsType(source, R.id.row_bookmarked_iv, "field 'bookmarked'", ImageView.class);
    target.subhead = Utils.findOptionalViewAsType(source, R.id.row_subhead_tv, "field 'subhead'", TextView.class);
    target.secondSubhead = Utils.findOptionalViewAsType(source, R.id.row_second_subhead_tv, "field 'secondSubhead'", TextView.class);
    target.filesize = Utils.findOptionalViewAsType(source, R.id.row_filesize_tv, "field 'filesize'", TextView.class);
    target.timestamp = Utils.findOptionalViewAsType(source, R.id.row_timestamp_tv, "field 'timestamp'", TextView.class);
    target.continuable = Utils.findOptionalViewAsType(source, R.id.continuable, "field 'continuable'", TextView.class);
    target.position = Utils.findOptionalViewAsType(source, R.id.position_tv, "field 'position'", TextView.class);
  }

  @Override
  public final void unbind() {
    ESListableAdapter.ListableViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.icon = null;
    target.bookmarked = null;
    target.subhead = null;
    target.secondSubhead = null;
    target.filesize = null;
    target.timestamp = null;
    target.continuable = null;
    target.position = null;
  }
}
