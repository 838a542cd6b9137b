/*
 * Holds the views of one universal search row: plain list fields, badges, social action views and
 * a more-info web view. It has no logic of its own. The fields are package-private, so
 * UniversalSearchExpandableListAdapter$UniversalItem_ViewBinding in the same package fills and
 * clears them, and it leaves null any field whose id is absent from the inflated layout.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.avacme.R;

public class UniversalSearchExpandableListAdapter$UniversalItem {

	/**
	 * cell is a plain View, so its binding uses findViewById with no type check.
	 */
	@BindView(R.id.row_cell)
	View cell;

	@BindView(R.id.row_pretitle_tv) TextView preTitle;
	@BindView(R.id.row_title_tv)    TextView title;
	@BindView(R.id.row_icon_iv)     ImageView thumbnail;
	@BindView(R.id.row_subhead_tv)         TextView subhead;
	@BindView(R.id.row_second_subhead_tv)  TextView secondSubhead;

	@BindView(R.id.row_filesize_tv)    TextView filesize;
	/**
	 * Here continuable is a TextView, whereas RecyclerViewAdapter's holder binds the same id as an
	 * ImageView, so a layout used by both holders would fail one of the two type checks.
	 */
	@BindView(R.id.continuable)        TextView continuable;
	@BindView(R.id.row_timestamp_tv)   TextView timestamp;
	@BindView(R.id.row_bookmarked_iv)  ImageView bookmarked;
	@BindView(R.id.has_audio_image)    ImageView audio;
	@BindView(R.id.position_tv)        TextView position;
	@BindView(R.id.row_switch)         Switch compoundButton;

	@BindView(R.id.row_visited_iv)   ImageView visited;
	@BindView(R.id.row_extra_tv)     TextView extra;

	@BindView(R.id.badge1)            ImageView badge1;
	@BindView(R.id.badge2)            ImageView badge2;
	@BindView(R.id.badgeHolder)       RelativeLayout badgeHolder;
	@BindView(R.id.row_image_iv)      ImageView image;

	@BindView(R.id.row_likes)          TextView rowLikes;
	@BindView(R.id.row_like)           TextView rowLike;
	@BindView(R.id.row_like_iv)        ImageView rowLikeImage;
	@BindView(R.id.row_comment)        TextView rowComment;
	@BindView(R.id.row_comment_iv)     ImageView rowCommentImage;
	@BindView(R.id.row_share)          TextView rowShare;
	@BindView(R.id.row_share_iv)       ImageView rowShareImage;
	@BindView(R.id.commentsHolder)     LinearLayout comment1;
	@BindView(R.id.secondary_layout_holder) View secondaryLayoutHolder;
	@BindView(R.id.feed_user_block) View appUserBlock;

	/**
	 * webView uses the same bodyWebview id that the more-info item binds.
	 */
	@BindView(R.id.bodyWebview)             WebView webView;
	@BindView(R.id.moreInfoTitle)           TextView titlem;
	@BindView(R.id.arrow_iv)                ImageView arrowView;
	@BindView(R.id.webViewContainer)        LinearLayout webViewContainer;
	@BindView(R.id.moreInfoColoredBar) RelativeLayout secondSubheadm;

	public UniversalSearchExpandableListAdapter$UniversalItem() {}
}
