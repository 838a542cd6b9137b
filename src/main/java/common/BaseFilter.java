/*
 * Serves as an attendee search filter and, in a separate method, as a builder of feed row binders,
 * keeping all state in eight untyped fields that each method casts to the type it needs. The
 * Conference constructor prepares a PresentationFilter, image options and an item factory. filter
 * writes parameters into that PresentationFilter, queries the holder and keeps the sorted list in
 * results; createAdapter wraps results and stores the adapter, which onItemSelected reads, so the
 * three must run in that order. buildFeedRowPresenter casts the same fields to feed, color,
 * activity, conference and account types, so it needs an instance whose fields hold those.
 */
package common;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ui.adapters.ItemArrayAdapter;
import app.attendee.CityFilter;
import app.binding.ColoredDelegateBinder;
import app.binding.NoOpViewBinder;
import app.binding.TintedImageBinder;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.LastNameComparator;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import app.attendees.AttendeeDaoHolder;
import app.feed.binding.BackgroundColorBinder;
import app.feed.binding.CardCornerBinder;
import app.feed.binding.ClickTaggingBinder;
import app.feed.binding.ClickableTextBinder;
import app.feed.binding.DateBinder;
import app.feed.binding.FeedCommentClickListener;
import app.feed.binding.FeedCommentsBinder;
import app.feed.binding.FeedFirstCommentBinder;
import app.feed.binding.FeedImageBinder;
import app.feed.binding.FeedImageClickListener;
import app.feed.binding.FeedLikeBinder;
import app.feed.binding.FeedLikeClickListener;
import app.feed.binding.FeedRecyclerConfig;
import app.feed.binding.FeedShareClickListener;
import app.feed.binding.LikesCountBinder;
import app.feed.binding.UserClickListener;
import app.menu2.FilterListener;
import app.menu2.ListFilter;
import app.images.ImageLoaderHelper;
import app.imageloader.ImageLoaderFactory;
import app.cache.ImageCache;
import app.listable.GroupedListAdapter;
import listitems.ItemFactory;
import app.sync.SyncDataStore;
import app.contact.ColorScheme;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BaseFilter implements ListFilter {

    public Object appEventId;
    public Object feedSettings;
    public Object adapter;
    public Object listener;
    public Object searchParams;
    public Object results;
    public final Object imageCache;
    public Object itemFactory;

    // Matches attendees by name, company or location and sorts them by last name.
    @Override
    public List filter(final CharSequence constraint, androidx.media3.common.BaseStore appUserDaoHolder, boolean bookmarksOnly)
    {
        // The bookmark parameter is added only when bookmarksOnly is set and is otherwise removed
        // from the courseName map, so an earlier bookmarked search does not carry over into this
        // one.
        if (bookmarksOnly) {
            ((PresentationFilter) searchParams).putParam("bookmarked", "1");
        } else {
            ((HashMap) ((PresentationFilter) searchParams).courseName).remove("bookmarked");
        }
        // When the check on the constraint passes, the same text is put as a field parameter on
        // all six name, company and location fields; otherwise the branch below removes exactly
        // those six keys from the fieldName map, leaving any other field parameters in place.
        if (com.bumptech.glide.d_2.y(constraint)) {
            String filter = constraint.toString();
            PresentationFilter params = (PresentationFilter) searchParams;
            params.putFieldParam("firstName", filter);
            params.putFieldParam("lastName", filter);
            params.putFieldParam("company", filter);
            params.putFieldParam("city", filter);
            params.putFieldParam("state", filter);
            params.putFieldParam("country", filter);
        }
        else {
            HashMap fieldParams = (HashMap) ((PresentationFilter) searchParams).fieldName;
            fieldParams.remove("firstName");
            fieldParams.remove("lastName");
            fieldParams.remove("company");
            fieldParams.remove("city");
            fieldParams.remove("state");
            fieldParams.remove("country");
        }
        ((PresentationFilter) searchParams).putParam("appEventID", (String) appEventId);
        PresentationFilter params = (PresentationFilter) searchParams;
        // The date field receives an SQL ordering clause that sorts by last name ignoring case.
        params.date = "lastName COLLATE NOCASE";
        params.putSessionParam("lastName", "");
        ((PresentationFilter) searchParams).putSessionParam("firstName", "");
        ((PresentationFilter) searchParams).putSessionParam("status", "Deleted");
        // The returned list is stored in results and then sorted in place, so results and the
        // return value are the same object and createAdapter later sees the sorted order.
        List list = ((AttendeeDaoHolder) appUserDaoHolder).v((PresentationFilter) searchParams);
        results = list;
        // The query order is refined with a Collator for the default locale, so names sort by the
        // device's language rules; Collections.sort is stable, so entries with equal keys keep
        // their query order.
        LastNameComparator comparator = new LastNameComparator(1);
        comparator.collator = Collator.getInstance();
        Collections.sort(list, comparator);
        return (List) results;
    }

    @Override
    public String getFilterName() {
        throw null;
    }

    @Override
    public boolean hasBookmark() {
        // Only CityFilter instances answer false; the base class and every other subclass report
        // bookmark support.
        return !(this instanceof CityFilter);
    }

    @Override
    public void clear2() {
        ((PresentationFilter) searchParams).reset();
        listener = null;
    }

    @Override
    public ListAdapter createAdapter(BaseSearchActivity activity) {
        // The adapter is built over the results list itself, so results must already hold the list
        // from filter; under the Conference constructor results stays null until filter has run.
        GroupedListAdapter groupedListAdapter = new GroupedListAdapter(activity, R.layout.universal_attendee_row, (List) results, (ItemFactory) itemFactory, ImageLoaderFactory.create(0), (ImageCache) imageCache);
        adapter = groupedListAdapter;
        return groupedListAdapter;
    }

    @Override
    public boolean isSearching() {
        return !(this instanceof CityFilter);
    }

    @Override
    public void onItemSelected(BaseSearchActivity activity, int selectedPosition) {
        // The position is looked up in the adapter that createAdapter stored, and the chosen
        // attendee travels to the details screen under the attendeeData extra.
        AttendeeData appUser = (AttendeeData) ((ItemArrayAdapter) adapter).getItem(selectedPosition);
        Intent appUserDetailsIntent = new Intent(activity, AttendeeDetailsActivity.class);
        appUserDetailsIntent.putExtra("attendeeData", appUser);
        activity.startActivity(appUserDetailsIntent);
    }

    @Override
    public void setListener(FilterListener filterListener) {
        // Replaces any earlier listener; clear2 sets it back to null.
        listener = filterListener;
    }

    @Override
    public void setPresentationFilter(PresentationFilter presentationFilter) {
        // Replaces the parameters the Conference constructor created, so filter and clear2 then
        // work on the caller's PresentationFilter.
        searchParams = presentationFilter;
    }

    /**
     * Builds a FeedRecyclerConfig in which each part of a feed row gets its own binder, colored
     * from the feed settings and from the ColorScheme held in searchParams; the click listeners
     * are constructed with this instance.
     */
    public FeedRecyclerConfig buildFeedRowPresenter() {
        FeedSettings settings = (FeedSettings) feedSettings;
        CardCornerBinder cornerBinder = new CardCornerBinder(settings.getSafeCellBackgroundColor());
        BackgroundColorBinder toolbarBinder = new BackgroundColorBinder(settings.getSafeCellToolbarBackgroundColor());
        // Dates and like counts use fixed opaque black from #000000, whatever the settings say.
        ColoredDelegateBinder dateBinder = new ColoredDelegateBinder(new DateBinder(), Color.parseColor("#000000"));
        // Both image binders share one loader cast from adapter and one options object cast from
        // listener, so those fields must hold these types when this runs.
        ImageLoaderHelper imageLoader = (ImageLoaderHelper) adapter;
        ImageCache options = (ImageCache) listener;
        FeedImageBinder feedImageBinder = new FeedImageBinder(imageLoader, options, new FeedImageClickListener(this));
        ColorScheme baseScheme = (ColorScheme) searchParams;
        int bgColor = baseScheme.backgroundColor;
        // The share bar foreground is derived from the scheme's text color and paired with its
        // background color; this new scheme is shared by the like, comment and share text binders.
        int shareBarFgColor = settings.getShareBarFgColor(baseScheme.textColor);
        ColorScheme colorScheme = new ColorScheme(shareBarFgColor, bgColor);
        ColoredDelegateBinder likesColoredBinder = new ColoredDelegateBinder(new LikesCountBinder(), Color.parseColor("#000000"));
        BaseActivity activity = (BaseActivity) appEventId;
        Conference conference = (Conference) results;
        // Like actions get a SyncDataStore built from the activity in appEventId and the
        // conference in results, plus the account details held in imageCache.
        SyncDataStore syncDataStore = new SyncDataStore(activity, conference);
        AccountDetails accountDetails = (AccountDetails) imageCache;
        com.nostra13.universalimageloader.core.e_2 likeAction = new com.nostra13.universalimageloader.core.e_2(activity, accountDetails, syncDataStore);
        // One like listener backs both the like text binder and the like button binder, so both
        // hand their clicks to the same object.
        FeedLikeClickListener likeListener = new FeedLikeClickListener(this, likeAction);
        ClickableTextBinder likeTextBinder = new ClickableTextBinder(likeListener, colorScheme);
        FeedLikeBinder likeBinder = new FeedLikeBinder(likeListener, colorScheme);
        FeedCommentClickListener commentListener = new FeedCommentClickListener(this);
        ClickableTextBinder commentTextBinder = new ClickableTextBinder(commentListener, colorScheme);
        // Comment and share icons are tinted with the share bar color over a NoOpViewBinder and
        // wrapped in a ClickTaggingBinder with their matching listener.
        TintedImageBinder commentIconBinder = new TintedImageBinder(new NoOpViewBinder(), shareBarFgColor);
        ClickTaggingBinder commentTaggingBinder = new ClickTaggingBinder(commentListener, commentIconBinder);
        FeedShareClickListener shareListener = new FeedShareClickListener(this);
        ClickableTextBinder shareTextBinder = new ClickableTextBinder(shareListener, colorScheme);
        TintedImageBinder shareIconBinder = new TintedImageBinder(new NoOpViewBinder(), shareBarFgColor);
        ClickTaggingBinder shareTaggingBinder = new ClickTaggingBinder(shareListener, shareIconBinder);
        settings.getSafeThumbnailBorderColor();
        // The first comment is bound with both main and sub text colors, while the comments list
        // below receives only the main color.
        UserClickListener firstCommentUserListener = new UserClickListener();
        int mainTextColor = settings.getSafeCellMainTextColor();
        int subTextColor = settings.getSafeCellSubTextColor();
        FeedFirstCommentBinder firstCommentBinder = new FeedFirstCommentBinder(imageLoader, options, firstCommentUserListener, mainTextColor, subTextColor);
        settings.getSafeThumbnailBorderColor();
        UserClickListener commentsUserListener = new UserClickListener();
        int commentsMainTextColor = settings.getSafeCellMainTextColor();
        settings.getSafeCellSubTextColor();
        FeedCommentsBinder commentsBinder = new FeedCommentsBinder(imageLoader, options, commentsUserListener, commentsMainTextColor);
        // Every binder built above is copied into the config, and rows use the feed_row layout.
        FeedRecyclerConfig config = new FeedRecyclerConfig();
        config.cornerBinder = cornerBinder;
        config.toolbarBinder = toolbarBinder;
        config.dateBinder = dateBinder;
        config.feedImageBinder = feedImageBinder;
        config.likesColoredBinder = likesColoredBinder;
        config.likeTextBinder = likeTextBinder;
        config.likeBinder = likeBinder;
        config.commentTextBinder = commentTextBinder;
        config.commentTaggingBinder = commentTaggingBinder;
        config.shareTextBinder = shareTextBinder;
        config.shareTaggingBinder = shareTaggingBinder;
        config.firstCommentBinder = firstCommentBinder;
        config.commentsBinder = commentsBinder;
        config.rowLayout = R.layout.feed_row;
        return config;
    }

    /**
     * Image options cache on disk and in memory and take EXIF orientation into account; imageCache
     * is final, so this and every other constructor assign it exactly once.
     */
    public BaseFilter(Conference conference) {
        searchParams = new PresentationFilter();
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.cacheInMemory(true);
        ImageCache imageOptions = new ImageCache();
        imageOptions.options = builder.build();
        imageCache = imageOptions;
        // The first flag shows the attendee's organisation when the conference enables it.
        int flags = conference.getConfig().showAttendeeOrg() ? 1073741824 : 0;
        itemFactory = new ItemFactory(flags, 2, conference);
    }

    /**
     * The eight views go into the fields in declaration order, first into appEventId through
     * eighth into itemFactory.
     */
    public BaseFilter(final ViewGroup group,
                      final View first,
                      final View second,
                      final View third,
                      final View fourth,
                      final View fifth,
                      final View sixth,
                      final View seventh,
                      final View eighth) {
        this.appEventId = first;
        this.feedSettings = second;
        this.adapter = third;
        this.listener = fourth;
        this.searchParams = fifth;
        this.results = sixth;
        this.imageCache = seventh;
        this.itemFactory = eighth;
    }

    /**
     * Same field order as the view constructor, with root in appEventId and threadsOrnamentRight
     * in itemFactory.
     */
    public BaseFilter(
            final KeyEvent.Callback root,
            final Object firstMineUserImage,
            final Object firstTheirUserImage,
            final Object secondMineUserImage,
            final Object secondTheirUserImage,
            final Object threadRepliesButton,
            final Object threadsOrnamentLeft,
            final Object threadsOrnamentRight) {
        appEventId = root;
        feedSettings = firstMineUserImage;
        adapter = firstTheirUserImage;
        listener = secondMineUserImage;
        searchParams = secondTheirUserImage;
        results = threadRepliesButton;
        imageCache = threadsOrnamentLeft;
        itemFactory = threadsOrnamentRight;
    }

    public static BaseFilter inflate(LayoutInflater inflater) {
        // Always throws UnsupportedOperationException, so no instance is ever obtained through
        // this method.
        throw new UnsupportedOperationException("Stream UI thread footnote binding: library internals");
    }

    /**
     * Arguments are not in field order: the third, an ArrayList, goes into imageCache, and the
     * fourth and fifth into adapter and listener.
     */
    public BaseFilter(String appEventId, String feedSettings, ArrayList imageCache, String adapter, String listener,
                      String searchParams, String results, Object itemFactory) {
        this.appEventId = appEventId;
        this.feedSettings = feedSettings;
        this.imageCache = imageCache;
        this.adapter = adapter;
        this.listener = listener;
        this.searchParams = searchParams;
        this.results = results;
        this.itemFactory = itemFactory;
    }

}
