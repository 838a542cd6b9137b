/*
 * Holds the binders and layout a feed list uses for each part of a row. The constructor points
 * every binder slot at one shared NoOpViewBinder, sets the row layout to recycler_row and installs
 * a NoOpItemClickListener, so any slot left untouched binds nothing. The non-final slots can be
 * reassigned by the code that builds the feed; userBinder is the one slot left null.
 */
package app.feed.binding;

import android.widget.AdapterView;

import app.binding.NoOpViewBinder;
import app.binding.ViewBinder;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.List;

public final class FeedRecyclerConfig {

    /**
     * The eleven final slots cannot be replaced after construction, so those row parts always get
     * the no-op binder.
     */
    public final NoOpViewBinder emptyBinder;
    public final NoOpViewBinder errorBinder;
    public final NoOpViewBinder footerBinder;
    public final NoOpViewBinder headerBinder;
    public final NoOpViewBinder loadingBinder;
    public final NoOpViewBinder placeholderBinder;
    public final NoOpViewBinder sectionBinder;
    public final NoOpViewBinder spacerBinder;
    public final NoOpViewBinder thumbnailBinder;
    public final NoOpViewBinder subheadBinder;
    public final NoOpViewBinder dividerBinder;
    public ViewBinder actionBinder;
    public ViewBinder actionsBinder;
    public ViewBinder backgroundBinder;
    public ViewBinder commentBinder;
    /**
     * currentFeed and items are not set by the constructor, so they start null.
     */
    public FeedData currentFeed;
    public ViewBinder cornerBinder;
    public ViewBinder countBinder;
    public ViewBinder dateBinder;
    public ViewBinder extraBinder;
    public ViewBinder imageBinder;
    public List items;
    public ViewBinder likeBinder;
    public ViewBinder nameBinder;
    public int rowLayout;
    /**
     * Typed as NoOpViewBinder, so only another no-op binder can be assigned here.
     */
    public NoOpViewBinder titleBinder;
    // The post's slots as common.BaseFilter fills them: card corners, share bar, image, like,
    // comment and share texts and icons, the first comment and the other comments.
    public ViewBinder toolbarBinder;
    public ViewBinder feedImageBinder;
    public ViewBinder likesColoredBinder;
    public ViewBinder likeTextBinder;
    public ViewBinder commentTextBinder;
    public ViewBinder commentTaggingBinder;
    public ViewBinder shareTextBinder;
    public ViewBinder shareTaggingBinder;
    public ViewBinder firstCommentBinder;
    public ViewBinder commentsBinder;
    public ViewBinder userClickBinder;
    /**
     * The only slot typed as FeedUserBinder and the only one the constructor leaves null;
     * FeedUserBinder reads comments[position - 1], so it needs positions from 1.
     */
    public FeedUserBinder userBinder;
    public AdapterView.OnItemClickListener itemClickListener;

    public FeedRecyclerConfig() {
        // A single instance fills every slot, so a slot still the same reference as emptyBinder
        // has not been reassigned.
        NoOpViewBinder defaultBinder = new NoOpViewBinder();
        this.rowLayout = R.layout.recycler_row;
        this.headerBinder = defaultBinder;
        this.footerBinder = defaultBinder;
        this.emptyBinder = defaultBinder;
        this.loadingBinder = defaultBinder;
        // The 0 is kept in NoOpItemClickListener.position, which its onItemClick reads without
        // acting on it.
        this.itemClickListener = new NoOpItemClickListener(0);
        this.sectionBinder = defaultBinder;
        this.spacerBinder = defaultBinder;
        this.thumbnailBinder = defaultBinder;
        this.subheadBinder = defaultBinder;
        this.dividerBinder = defaultBinder;
        this.toolbarBinder = defaultBinder;
        this.feedImageBinder = defaultBinder;
        this.likesColoredBinder = defaultBinder;
        this.likeTextBinder = defaultBinder;
        this.commentTextBinder = defaultBinder;
        this.commentTaggingBinder = defaultBinder;
        this.shareTextBinder = defaultBinder;
        this.shareTaggingBinder = defaultBinder;
        this.firstCommentBinder = defaultBinder;
        this.commentsBinder = defaultBinder;
        this.errorBinder = defaultBinder;
        this.placeholderBinder = defaultBinder;
        this.titleBinder = defaultBinder;
        this.dateBinder = defaultBinder;
        this.imageBinder = defaultBinder;
        this.nameBinder = defaultBinder;
        this.commentBinder = defaultBinder;
        this.likeBinder = defaultBinder;
        this.countBinder = defaultBinder;
        this.actionBinder = defaultBinder;
        this.cornerBinder = defaultBinder;
        this.backgroundBinder = defaultBinder;
        this.userClickBinder = defaultBinder;
        this.extraBinder = defaultBinder;
        this.actionsBinder = defaultBinder;
        this.userBinder = null;
    }
}
