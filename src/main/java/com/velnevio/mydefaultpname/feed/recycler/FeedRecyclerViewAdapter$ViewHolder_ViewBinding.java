/*
 * Fills the row holder's fields by looking up each view id in source, and unbind clears them
 * again. Most fields use findOptionalViewAsType, which leaves a field null when the layout lacks
 * that id but throws if the found view has a different type. The quoted description only names the
 * field in that error. Five plain View fields (cell, secondaryLayoutHolder, appUserBlock,
 * appUserCommentBlock, line) use findViewById and may also end up null, so one binding serves row
 * layouts that contain only some of these views.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class FeedRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Points at the bound holder until unbind sets it to null, and unbind uses that null to detect
     * a second call.
     */
    public FeedRecyclerViewAdapter$ViewHolder holder;

    public FeedRecyclerViewAdapter$ViewHolder_ViewBinding(FeedRecyclerViewAdapter$ViewHolder target, View source) {
        this.holder = target;

        // A plain lookup with no type check, because the field is declared only as View.
        target.cell = source.findViewById(R.id.row_cell);
        target.secondaryLayoutHolder = source.findViewById(R.id.secondary_layout_holder);
        // For example, if row_title_tv is absent the title stays null. If it exists but is not a
        // TextView, an exception is thrown that mentions "field 'title'".
        target.title = Utils.findOptionalViewAsType(source, R.id.row_title_tv, "field 'title'", TextView.class);
        target.thumbnail = Utils.findOptionalViewAsType(source, R.id.row_icon_iv, "field 'thumbnail'", ImageView.class);
        target.bookmarked = Utils.findOptionalViewAsType(source, R.id.row_bookmarked_iv, "field 'bookmarked'", ImageView.class);
        target.subhead = Utils.findOptionalViewAsType(source, R.id.row_subhead_tv, "field 'subhead'", TextView.class);
        target.filesize = Utils.findOptionalViewAsType(source, R.id.row_filesize_tv, "field 'filesize'", TextView.class);
        target.timestamp = Utils.findOptionalViewAsType(source, R.id.row_timestamp_tv, "field 'timestamp'", TextView.class);
        target.continuable = Utils.findOptionalViewAsType(source, R.id.continuable, "field 'continuable'", ImageView.class);
        target.position = Utils.findOptionalViewAsType(source, R.id.position_tv, "field 'position'", TextView.class);
        target.compoundButton = Utils.findOptionalViewAsType(source, R.id.row_switch, "field 'compoundButton'", Switch.class);
        target.extra = Utils.findOptionalViewAsType(source, R.id.row_extra_tv, "field 'extra'", TextView.class);
        target.image = Utils.findOptionalViewAsType(source, R.id.row_image_iv, "field 'image'", ImageView.class);
        target.rowLikes = Utils.findOptionalViewAsType(source, R.id.row_likes, "field 'rowLikes'", TextView.class);
        target.rowLike = Utils.findOptionalViewAsType(source, R.id.row_like, "field 'rowLike'", TextView.class);
        target.rowLikeImage = Utils.findOptionalViewAsType(source, R.id.row_like_iv, "field 'rowLikeImage'", ImageView.class);
        target.rowComment = Utils.findOptionalViewAsType(source, R.id.row_comment, "field 'rowComment'", TextView.class);
        target.rowCommentImage = Utils.findOptionalViewAsType(source, R.id.row_comment_iv, "field 'rowCommentImage'", ImageView.class);
        target.rowShare = Utils.findOptionalViewAsType(source, R.id.row_share, "field 'rowShare'", TextView.class);
        target.rowShareImage = Utils.findOptionalViewAsType(source, R.id.row_share_iv, "field 'rowShareImage'", ImageView.class);
        target.commentsHolder = Utils.findOptionalViewAsType(source, R.id.commentsHolder, "field 'commentsHolder'", LinearLayout.class);
        target.appUserBlock = source.findViewById(R.id.feed_user_block);
        target.appUserCommentBlock = source.findViewById(R.id.app_user_comment_block);
        target.heart = Utils.findOptionalViewAsType(source, R.id.ic_like, "field 'heart'", ImageView.class);
        target.line = source.findViewById(R.id.line);
    }

    @Override
    public final void unbind() {
        // unbind can run only once. A second call finds the holder null and throws
        // IllegalStateException.
        FeedRecyclerViewAdapter$ViewHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        // Every field assigned in the constructor is cleared here, so the holder no longer
        // references the row's views. Any field added to the constructor needs a matching line in
        // this method.
        target.cell = null;
        target.secondaryLayoutHolder = null;
        target.title = null;
        target.thumbnail = null;
        target.bookmarked = null;
        target.subhead = null;
        target.filesize = null;
        target.timestamp = null;
        target.continuable = null;
        target.position = null;
        target.compoundButton = null;
        target.extra = null;
        target.image = null;
        target.rowLikes = null;
        target.rowLike = null;
        target.rowLikeImage = null;
        target.rowComment = null;
        target.rowCommentImage = null;
        target.rowShare = null;
        target.rowShareImage = null;
        target.commentsHolder = null;
        target.appUserBlock = null;
        target.appUserCommentBlock = null;
        target.heart = null;
        target.line = null;
    }
}
