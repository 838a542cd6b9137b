/*
 * Populates a UniversalItem from an inflated search row and later releases it. The constructor
 * looks up every field by id in source and tolerates missing views, so one holder type can serve
 * layouts that contain only some of them. unbind nulls each field and drops the target, and a
 * second unbind throws because target is already null. The set of fields written and the set
 * cleared must stay in step, or a view would stay referenced after unbind.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

@SuppressWarnings("ConstantConditions")
public class UniversalSearchExpandableListAdapter$UniversalItem_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until the first unbind; unbind treats null here as its
	 * already-cleared marker.
	 */
	public UniversalSearchExpandableListAdapter$UniversalItem target;

	public UniversalSearchExpandableListAdapter$UniversalItem_ViewBinding(UniversalSearchExpandableListAdapter$UniversalItem target, View source) {
		this.target = target;

		// Unlike in the RecyclerViewAdapter holder, even title is optional here, so no lookup in
		// this constructor fails for a missing id; a view present with the wrong class still
		// throws IllegalStateException.
		target.preTitle = Utils.findOptionalViewAsType(source, R.id.row_pretitle_tv, "field 'preTitle'", TextView.class);
		target.title = Utils.findOptionalViewAsType(source, R.id.row_title_tv, "field 'title'", TextView.class);
		// thumbnail reads row_icon_iv here, not the row_thumbnail_iv id that the
		// RecyclerViewAdapter holder uses.
		target.thumbnail = Utils.findOptionalViewAsType(source, R.id.row_icon_iv, "field 'thumbnail'", ImageView.class);
		target.bookmarked = Utils.findOptionalViewAsType(source, R.id.row_bookmarked_iv, "field 'bookmarked'", ImageView.class);
		target.audio = Utils.findOptionalViewAsType(source, R.id.has_audio_image, "field 'audio'", ImageView.class);
		target.subhead = Utils.findOptionalViewAsType(source, R.id.row_subhead_tv, "field 'subhead'", TextView.class);
		target.secondSubhead = Utils.findOptionalViewAsType(source, R.id.row_second_subhead_tv, "field 'secondSubhead'", TextView.class);
		target.filesize = Utils.findOptionalViewAsType(source, R.id.row_filesize_tv, "field 'filesize'", TextView.class);
		target.timestamp = Utils.findOptionalViewAsType(source, R.id.row_timestamp_tv, "field 'timestamp'", TextView.class);
		// continuable is read as a TextView; the same id inflated as an ImageView would fail this
		// type check.
		target.continuable = Utils.findOptionalViewAsType(source, R.id.continuable, "field 'continuable'", TextView.class);
		target.position = Utils.findOptionalViewAsType(source, R.id.position_tv, "field 'position'", TextView.class);
		target.compoundButton = Utils.findOptionalViewAsType(source, R.id.row_switch, "field 'compoundButton'", Switch.class);
		target.extra = Utils.findOptionalViewAsType(source, R.id.row_extra_tv, "field 'extra'", TextView.class);
		target.visited = Utils.findOptionalViewAsType(source, R.id.row_visited_iv, "field 'visited'", ImageView.class);
		target.badge1 = Utils.findOptionalViewAsType(source, R.id.badge1, "field 'badge1'", ImageView.class);
		target.badge2 = Utils.findOptionalViewAsType(source, R.id.badge2, "field 'badge2'", ImageView.class);
		target.badgeHolder = Utils.findOptionalViewAsType(source, R.id.badgeHolder, "field 'badgeHolder'", RelativeLayout.class);
		target.image = Utils.findOptionalViewAsType(source, R.id.row_image_iv, "field 'image'", ImageView.class);
		target.rowLikes = Utils.findOptionalViewAsType(source, R.id.row_likes, "field 'rowLikes'", TextView.class);
		target.rowLike = Utils.findOptionalViewAsType(source, R.id.row_like, "field 'rowLike'", TextView.class);
		target.rowLikeImage = Utils.findOptionalViewAsType(source, R.id.row_like_iv, "field 'rowLikeImage'", ImageView.class);
		target.rowComment = Utils.findOptionalViewAsType(source, R.id.row_comment, "field 'rowComment'", TextView.class);
		target.rowCommentImage = Utils.findOptionalViewAsType(source, R.id.row_comment_iv, "field 'rowCommentImage'", ImageView.class);
		target.rowShare = Utils.findOptionalViewAsType(source, R.id.row_share, "field 'rowShare'", TextView.class);
		target.rowShareImage = Utils.findOptionalViewAsType(source, R.id.row_share_iv, "field 'rowShareImage'", ImageView.class);
		target.comment1 = Utils.findOptionalViewAsType(source, R.id.commentsHolder, "field 'comment1'", LinearLayout.class);

		// These three fields are typed View, so a plain findViewById is enough: no cast is needed,
		// and an absent id simply yields null.
		View view;
		view = source.findViewById(R.id.secondary_layout_holder);
		target.secondaryLayoutHolder = view;
		view = source.findViewById(R.id.feed_user_block);
		target.appUserBlock = view;
		view = source.findViewById(R.id.row_cell);
		target.cell = view;

		// Any of these more-info views absent from the layout stays null, so code using them must
		// check for null first.
		target.webView = Utils.findOptionalViewAsType(source, R.id.bodyWebview, "field 'webView'", WebView.class);
		target.titlem = Utils.findOptionalViewAsType(source, R.id.moreInfoTitle, "field 'titlem'", TextView.class);
		target.arrowView = Utils.findOptionalViewAsType(source, R.id.arrow_iv, "field 'arrowView'", ImageView.class);
		target.webViewContainer = Utils.findOptionalViewAsType(source, R.id.webViewContainer, "field 'webViewContainer'", LinearLayout.class);
		target.secondSubheadm = Utils.findOptionalViewAsType(source, R.id.moreInfoColoredBar, "field 'secondSubheadm'", RelativeLayout.class);
	}

	@Override
	public final void unbind() {
		UniversalSearchExpandableListAdapter$UniversalItem target = this.target;
		// Checked before anything is cleared, so a repeated unbind throws without touching the
		// holder.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Once every field is nulled, the holder keeps no reference to the row's views, and code
		// that touches the holder afterwards sees null.
		target.preTitle = null;
		target.title = null;
		target.thumbnail = null;
		target.bookmarked = null;
		target.audio = null;
		target.subhead = null;
		target.secondSubhead = null;
		target.filesize = null;
		target.timestamp = null;
		target.continuable = null;
		target.position = null;
		target.compoundButton = null;
		target.extra = null;
		target.visited = null;
		target.badge1 = null;
		target.badge2 = null;
		target.badgeHolder = null;
		target.image = null;
		target.rowLikes = null;
		target.rowLike = null;
		target.rowLikeImage = null;
		target.rowComment = null;
		target.rowCommentImage = null;
		target.rowShare = null;
		target.rowShareImage = null;
		target.comment1 = null;
		// The three findViewById fields and the more-info fields are cleared too, matching every
		// assignment in the constructor.
		target.secondaryLayoutHolder = null;
		target.appUserBlock = null;
		target.cell = null;

		target.webView = null;
		target.titlem = null;
		target.arrowView = null;
		target.webViewContainer = null;
		target.secondSubheadm = null;
	}
}
