/*
 * Adapts a list of feed rows and the current feed's users to a RecyclerView, handing every view to
 * injected binders. The constructor copies the binders, row layout and item list out of a
 * FeedRecyclerConfig, so reassigning a config field later does not reach an adapter already built.
 * onCreateViewHolder inflates the one row layout and runs each binder's one-time bound step on a
 * new holder. onBindViewHolder then calls bind or onBind for each position, choosing the data by
 * the holder's stored type: the whole feed for type 0, the list item for type 1 and a feed user
 * for type 2.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.List;

import app.feed.binding.FeedUserBinder;
import app.feed.binding.FeedRecyclerConfig;

import app.binding.NoOpViewBinder;
import app.binding.ViewBinder;

/**
 * The adapter extends the raw RecyclerView.Adapter, so holders arrive as plain
 * RecyclerView.ViewHolder and must be cast, and binders receive Object data; the suppression
 * covers those raw calls.
 */
@SuppressWarnings({"rawtypes", "unchecked",})
public final class FeedRecyclerAdapter extends RecyclerView.Adapter {

    // Backs getItemCount and the type-1 data lookup, so it must be non-null; its size is the row
    // count.
    public final List items;
    public final NoOpViewBinder titleBinder;
    public final AdapterView.OnItemClickListener itemClickListener;
    // Layout resource inflated for every view type; the types differ only in which binders run on
    // it.
    public final int rowLayout;
    public final NoOpViewBinder headerBinder;
    public final NoOpViewBinder thumbnailBinder;
    public final NoOpViewBinder footerBinder;
    public final NoOpViewBinder subheadBinder;
    public final LayoutInflater inflater;
    public final NoOpViewBinder dividerBinder;
    public final NoOpViewBinder spacerBinder;
    public final ViewBinder timestampBinder;
    public final ViewBinder secondaryBinder;
    public final ViewBinder cellBinder;
    public final ViewBinder imageBinder;
    public final ViewBinder rowLikesBinder;
    public final ViewBinder rowLikeBinder;
    public final ViewBinder rowLikeImageBinder;
    public final ViewBinder rowCommentBinder;
    public final ViewBinder rowCommentImageBinder;
    public final ViewBinder rowShareBinder;
    public final ViewBinder rowShareImageBinder;
    // Feed-wide data: type-0 rows bind against it instead of a list item, and type-2 rows read
    // their users from it.
    public final FeedData currentFeed;
    public final ViewBinder commentsHolderBinder;
    public final ViewBinder appUserBlockBinder;
    public final FeedUserBinder userBinder;

    // Copies every field from config at construction time. Several config names differ from the
    // field names: timestampBinder comes from dateBinder, secondaryBinder from toolbarBinder,
    // cellBinder from cornerBinder and appUserBlockBinder from firstCommentBinder, so check this
    // mapping when adding a binder.
    public FeedRecyclerAdapter(BaseRecyclerActivity activity, FeedRecyclerConfig config) {

        items = config.items;
        titleBinder = config.titleBinder;
        itemClickListener = config.itemClickListener;
        rowLayout = config.rowLayout;
        headerBinder = config.headerBinder;
        thumbnailBinder = config.thumbnailBinder;
        footerBinder = config.footerBinder;
        // Obtained from the activity, so rows are inflated with the activity as their context.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        subheadBinder = config.subheadBinder;
        dividerBinder = config.dividerBinder;
        spacerBinder = config.spacerBinder;
        timestampBinder = config.dateBinder;
        secondaryBinder = config.toolbarBinder;
        imageBinder = config.feedImageBinder;
        rowLikesBinder = config.likesColoredBinder;
        rowLikeBinder = config.likeTextBinder;
        rowLikeImageBinder = config.likeBinder;
        rowCommentBinder = config.commentTextBinder;
        rowCommentImageBinder = config.commentTaggingBinder;
        rowShareBinder = config.shareTextBinder;
        rowShareImageBinder = config.shareTaggingBinder;
        commentsHolderBinder = config.commentsBinder;
        cellBinder = config.cornerBinder;

        appUserBlockBinder = config.firstCommentBinder;
        userBinder = config.userBinder;
        currentFeed = config.currentFeed;
    }

    @Override
    public final int getItemViewType(int position) {
        // every row uses the normal item type
        return 1;
    }

    // Builds a holder and runs each binder's one-time bound step on its views. Because
    // getItemViewType answers 1 for every position, RecyclerView passes type 1 and the default
    // branch runs; type 0 leaves out commentsHolderBinder, and type 2 runs only userBinder on the
    // user comment block.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        FeedRecyclerViewAdapter$ViewHolder holder;

        int layout = rowLayout;

        // Type 2 is tested first; any other value except 0, not just 1, falls into the default
        // branch.
        if (type != 2) {
            switch (type) {
                case 0:
                    View headerItemView = inflater.inflate(layout, viewGroup, false);
                    holder = new FeedRecyclerViewAdapter$ViewHolder(headerItemView, this, 0);

                    cellBinder.bound(holder.cell);
                    secondaryBinder.bound(holder.secondaryLayoutHolder);
                    titleBinder.bound(holder.title);
                    subheadBinder.bound(holder.subhead);
                    thumbnailBinder.bound(holder.thumbnail);
                    timestampBinder.bound(holder.timestamp);
                    imageBinder.bound(holder.image);
                    rowLikesBinder.bound(holder.rowLikes);
                    rowLikeBinder.bound(holder.rowLike);
                    rowLikeImageBinder.bound(holder.rowLikeImage);
                    rowCommentBinder.bound(holder.rowComment);
                    rowCommentImageBinder.bound(holder.rowCommentImage);
                    rowShareBinder.bound(holder.rowShare);
                    rowShareImageBinder.bound(holder.rowShareImage);
                    appUserBlockBinder.bound(holder.appUserBlock);
                    break;
                default:
                    View itemView = inflater.inflate(layout, viewGroup, false);
                    // The third argument is the type that onBindViewHolder later switches on; here
                    // it is 1 whatever type was requested.
                    holder = new FeedRecyclerViewAdapter$ViewHolder(itemView, this, 1);

                    cellBinder.bound(holder.cell);
                    secondaryBinder.bound(holder.secondaryLayoutHolder);
                    titleBinder.bound(holder.title);
                    subheadBinder.bound(holder.subhead);
                    thumbnailBinder.bound(holder.thumbnail);
                    timestampBinder.bound(holder.timestamp);
                    imageBinder.bound(holder.image);
                    rowLikesBinder.bound(holder.rowLikes);
                    rowLikeBinder.bound(holder.rowLike);
                    rowLikeImageBinder.bound(holder.rowLikeImage);
                    rowCommentBinder.bound(holder.rowComment);
                    rowCommentImageBinder.bound(holder.rowCommentImage);
                    rowShareBinder.bound(holder.rowShare);
                    rowShareImageBinder.bound(holder.rowShareImage);

                    commentsHolderBinder.bound(holder.commentsHolder);
                    appUserBlockBinder.bound(holder.appUserBlock);

                    break;
            }
        } else {
            View itemView = inflater.inflate(layout, viewGroup, false);
            holder = new FeedRecyclerViewAdapter$ViewHolder(itemView, this, 2);
            userBinder.bound(holder.appUserCommentBlock);
        }

        return holder;
    }

    // The switch reads the holder's viewType field rather than getItemViewType(position). Binders
    // receive getAdapterPosition(), which can differ from position while adapter changes are
    // pending and is NO_POSITION (-1) once the holder has been removed.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FeedRecyclerViewAdapter$ViewHolder viewHolder = (FeedRecyclerViewAdapter$ViewHolder) holder;
        //Cell binder puts in our data
        int holderType = viewHolder.viewType;
        switch (holderType) {
            case 0:
                cellBinder.bind(viewHolder.title, currentFeed, viewHolder.getAdapterPosition());
                secondaryBinder.bind(viewHolder.secondaryLayoutHolder, currentFeed, viewHolder.getAdapterPosition());
                // NoOpViewBinder instances take only the position; headerBinder, footerBinder,
                // dividerBinder and spacerBinder get this call but no bound call in
                // onCreateViewHolder.
                titleBinder.onBind(viewHolder.getAdapterPosition());
                headerBinder.onBind(viewHolder.getAdapterPosition());
                thumbnailBinder.onBind(viewHolder.getAdapterPosition());
                footerBinder.onBind(viewHolder.getAdapterPosition());
                subheadBinder.onBind(viewHolder.getAdapterPosition());
                dividerBinder.onBind(viewHolder.getAdapterPosition());
                spacerBinder.onBind(viewHolder.getAdapterPosition());


                timestampBinder.bind(viewHolder.timestamp, currentFeed, viewHolder.getAdapterPosition());
                imageBinder.bind(viewHolder.image, currentFeed, viewHolder.getAdapterPosition());

                rowLikesBinder.bind(viewHolder.rowLikes, currentFeed, viewHolder.getAdapterPosition());
                rowLikeBinder.bind(viewHolder.rowLike, currentFeed, viewHolder.getAdapterPosition());
                rowLikeImageBinder.bind(viewHolder.rowLikeImage, currentFeed, viewHolder.getAdapterPosition());

                rowShareBinder.bind(viewHolder.rowShare, currentFeed, viewHolder.getAdapterPosition());
                rowShareImageBinder.bind(viewHolder.rowShareImage, currentFeed, viewHolder.getAdapterPosition());

                rowCommentBinder.bind(viewHolder.rowComment, currentFeed, viewHolder.getAdapterPosition());
                rowCommentImageBinder.bind(viewHolder.rowCommentImage, currentFeed, viewHolder.getAdapterPosition());

                appUserBlockBinder.bind(viewHolder.appUserBlock, currentFeed, viewHolder.getAdapterPosition());
                break;
            default:
                // The list item is read with the position argument, which must be below
                // items.size(), the count getItemCount reports.
                final Object cursor = items.get(position);
                cellBinder.bind(viewHolder.cell, cursor, viewHolder.getAdapterPosition());
                secondaryBinder.bind(viewHolder.secondaryLayoutHolder, cursor, viewHolder.getAdapterPosition());

                titleBinder.onBind(viewHolder.getAdapterPosition());
                headerBinder.onBind(viewHolder.getAdapterPosition());
                thumbnailBinder.onBind(viewHolder.getAdapterPosition());
                footerBinder.onBind(viewHolder.getAdapterPosition());
                subheadBinder.onBind(viewHolder.getAdapterPosition());
                dividerBinder.onBind(viewHolder.getAdapterPosition());
                spacerBinder.onBind(viewHolder.getAdapterPosition());

                timestampBinder.bind(viewHolder.timestamp, cursor, viewHolder.getAdapterPosition());
                imageBinder.bind(viewHolder.image, cursor, viewHolder.getAdapterPosition());

                rowLikesBinder.bind(viewHolder.rowLikes, cursor, viewHolder.getAdapterPosition());
                rowLikeBinder.bind(viewHolder.rowLike, cursor, viewHolder.getAdapterPosition());
                rowLikeImageBinder.bind(viewHolder.rowLikeImage, cursor, viewHolder.getAdapterPosition());

                rowShareBinder.bind(viewHolder.rowShare, cursor, viewHolder.getAdapterPosition());
                rowShareImageBinder.bind(viewHolder.rowShareImage, cursor, viewHolder.getAdapterPosition());

                rowCommentBinder.bind(viewHolder.rowComment, cursor, viewHolder.getAdapterPosition());
                rowCommentImageBinder.bind(viewHolder.rowCommentImage, cursor, viewHolder.getAdapterPosition());

                commentsHolderBinder.bind(viewHolder.commentsHolder, cursor, viewHolder.getAdapterPosition());
                appUserBlockBinder.bind(viewHolder.appUserBlock, cursor, viewHolder.getAdapterPosition());

                break;
            case 2:
                // The user list is offset by one: position 1 reads user 0 and position 2 reads
                // user 1, so position 0 would ask for index -1. The user binder gets the raw
                // position, not the offset index.
                AppUser appUser = currentFeed.getAllAppUsers().get(position - 1);

                // Clears the feed-post views so only the user comment block takes space; hide
                // skips any that are null.
                hide(viewHolder.title);
                hide(viewHolder.secondaryLayoutHolder);
                hide(viewHolder.timestamp);
                hide(viewHolder.image);
                hide(viewHolder.rowLikes);
                hide(viewHolder.thumbnail);
                hide(viewHolder.heart);
                hide(viewHolder.line);

                userBinder.bind(viewHolder.appUserCommentBlock, appUser, position);
                break;
        }
    }

    // Sets a view to GONE so it takes no layout space at all, unlike INVISIBLE; a null view is
    // ignored.
    public static void hide(View view){
        if(view != null){
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        // The count comes only from items, so the number of type-2 rows that could be requested is
        // bounded by the item list, not by the feed's user count.
        return items.size();
    }
}
