/*
 * Holds the views of one feed row, bound by ButterKnife from the ids in the annotations below. Row
 * taps are forwarded to the owning adapter's itemClickListener.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.avacme.R;

public class FeedRecyclerViewAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.feed_user_block)
    View appUserBlock;

    @BindView(R.id.app_user_comment_block)
    View appUserCommentBlock;

    @BindView(R.id.row_bookmarked_iv)
    ImageView bookmarked;

    @BindView(R.id.row_cell)
    View cell;

    @BindView(R.id.commentsHolder)
    LinearLayout commentsHolder;

    @BindView(R.id.row_switch)
    Switch compoundButton;

    @BindView(R.id.continuable)
    ImageView continuable;

    @BindView(R.id.row_extra_tv)
    TextView extra;

    @BindView(R.id.row_filesize_tv)
    TextView filesize;

    @BindView(R.id.ic_like)
    ImageView heart;

    @BindView(R.id.row_image_iv)
    ImageView image;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.position_tv)
    TextView position;

    @BindView(R.id.row_comment)
    TextView rowComment;

    @BindView(R.id.row_comment_iv)
    ImageView rowCommentImage;

    @BindView(R.id.row_like)
    TextView rowLike;

    @BindView(R.id.row_like_iv)
    ImageView rowLikeImage;

    @BindView(R.id.row_likes)
    TextView rowLikes;

    @BindView(R.id.row_share)
    TextView rowShare;

    @BindView(R.id.row_share_iv)
    ImageView rowShareImage;

    @BindView(R.id.secondary_layout_holder)
    View secondaryLayoutHolder;

    @BindView(R.id.row_subhead_tv)
    TextView subhead;

    @BindView(R.id.row_icon_iv)
    ImageView thumbnail;

    @BindView(R.id.row_timestamp_tv)
    TextView timestamp;

    @BindView(R.id.row_title_tv)
    TextView title;

    /**
     * The adapter is kept so that onClick can reach its listener. viewType records which row kind
     * this holder was created for.
     */
    public final FeedRecyclerAdapter adapter;
    public final int viewType;

    public FeedRecyclerViewAdapter$ViewHolder(
            View itemView,
            FeedRecyclerAdapter adapter,
            int viewType
    ) {
        super(itemView);
        this.adapter = adapter;
        this.viewType = viewType;
        // Binding must happen before any field is read. Views missing from the layout may be left
        // null.
        ButterKnife.bind(this, itemView);
        // The whole row is clickable, not just a child view.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdapterView.OnItemClickListener listener = adapter.itemClickListener;
        // No AdapterView exists here, so the parent is passed as null. getAdapterPosition returns
        // NO_POSITION (-1) if the row was removed before the click was handled. getItemId is NO_ID
        // unless the adapter uses stable ids.
        listener.onItemClick(null, this.itemView, getAdapterPosition(), getItemId());
    }

}
