/*
 * Connects a RecyclerViewAdapter row holder to its views and later releases them. The constructor
 * looks up each id in the inflated row and writes the view into the matching holder field. unbind
 * clears those same fields and drops the holder reference, so a second unbind call fails.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class RecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
	public RecyclerViewAdapter.ViewHolder target;

	public RecyclerViewAdapter$ViewHolder_ViewBinding(RecyclerViewAdapter.ViewHolder target, View source) {
		this.target = target;

		// Title is the one required view: if the row layout has no row_title_tv, or that view is
		// not a TextView, this throws IllegalStateException naming the field.
		target.title = Utils.findRequiredViewAsType(source, R.id.row_title_tv, "field 'title'", TextView.class);
		// Optional lookups leave the field null when the id is absent, so a layout may omit any of
		// these views; a view that has the id but the wrong class still throws.
		target.thumbnail = Utils.findOptionalViewAsType(source, R.id.row_thumbnail_iv, "field 'thumbnail'", ImageView.class);
		target.bookmarked = Utils.findOptionalViewAsType(source, R.id.row_bookmarked_iv, "field 'bookmarked'", ImageView.class);
		target.subhead = Utils.findOptionalViewAsType(source, R.id.row_subhead_tv, "field 'subhead'", TextView.class);
		target.secondSubhead = Utils.findOptionalViewAsType(source, R.id.row_second_subhead_tv, "field 'secondSubhead'", TextView.class);
		target.filesize = Utils.findOptionalViewAsType(source, R.id.row_filesize_tv, "field 'filesize'", TextView.class);
		target.timestamp = Utils.findOptionalViewAsType(source, R.id.row_timestamp_tv, "field 'timestamp'", TextView.class);
		target.continuable = Utils.findOptionalViewAsType(source, R.id.continuable, "field 'continuable'", ImageView.class);
		target.position = Utils.findOptionalViewAsType(source, R.id.position_tv, "field 'position'", TextView.class);
		target.compoundButton = Utils.findOptionalViewAsType(source, R.id.row_switch, "field 'compoundButton'", Switch.class);
		target.audio = Utils.findOptionalViewAsType(source, R.id.has_audio_image, "field 'audio'", ImageView.class);
	}

	@Override
	public final void unbind() {
		RecyclerViewAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.title = null;
		target.thumbnail = null;
		target.bookmarked = null;
		target.subhead = null;
		target.secondSubhead = null;
		target.filesize = null;
		target.timestamp = null;
		target.continuable = null;
		target.position = null;
		target.compoundButton = null;
		target.audio = null;
	}
}
