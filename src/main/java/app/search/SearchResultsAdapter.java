/*
 * Supplies the expandable search-results list. Groups are header entries carrying a title, row
 * layout id, content type and display type; each group's children are raw data objects in a map
 * keyed by that header. getChildView inflates or reuses a row, wraps the raw child in a ListItem
 * chosen by content type, and bindRow copies that item into the row's views. Bookmark and visited
 * icons get click listeners that call back into imageLoader to swap icons. The public fields are
 * read without null checks, so they must be assigned before the list first asks for a view.
 */
package app.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserListItem;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents.BrowseItem;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationListItem;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import app.booths.BoothListItem;
import views.ChannelUtils;
import app.cache.ImageCache;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;
import app.listable.ListItem;
import app.sections.ListEntry;
import io.getstream.chat.android.offline.repository.domain.channel.internal.SearchResultRowViews;
import poster.speaker.bio.ContentItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The expandable adapter for the list of search results.
 */
public final class SearchResultsAdapter extends BaseExpandableListAdapter {
    /**
     * Maps each header object in groups to the List of raw child objects for that group; a header
     * with no entry counts as having no children.
     */
    public HashMap childrenByGroup;
    public Conference conference;
    /**
     * Source of the layout inflater for both group and child rows.
     */
    public SearchContentActivity activity;
    /**
     * Header entries in display order; a group position indexes this list, and the element found
     * is the key into childrenByGroup.
     */
    public ArrayList groups;

    /**
     * Shared with the bookmark and visited click listeners, which use it to swap icons after a
     * click.
     */
    public ImageLoaderHelper imageLoader;
    /**
     * Passed along with each badge and icon load that bindRow starts by URI.
     */
    public ImageCache imageCache;

    /**
     * Binds a list item's data to the row views kept in the holder.
     */
    public final void bindRow(ListItem item, SearchResultRowViews holder) {

        ImageLoaderHelper loader = imageLoader;

        // Holder slots are read by the same fields getChildView filled them with, so both places
        // must change together.
        ImageView iconView = (ImageView) holder.icon;
        TextView pretitleView = (TextView) holder.pretitle;
        TextView titleView = (TextView) holder.title;
        ImageView bookmarkView = (ImageView) holder.bookmarked;
        ImageView visitedView = (ImageView) holder.visited;
        TextView subheadView = (TextView) holder.subhead;
        TextView timestampView = (TextView) holder.timestamp;
        TextView filesizeView = (TextView) holder.fileSize;
        TextView continuableView = (TextView) holder.continuable;
        TextView extraView = (TextView) holder.extra;
        RelativeLayout badgeHolder = (RelativeLayout) holder.badgeHolder;
        ImageView badge1View = (ImageView) holder.badge1;
        ImageView badge2View = (ImageView) holder.badge2;
        // The title view shows the category text, parsed as HTML so markup in it renders.
        titleView.setText(Html.fromHtml(item.getCategory()));
        if (item.isSelectable()) {
            pretitleView.setVisibility(View.VISIBLE);
            // The pretitle is the spanned title in parentheses, e.g. Keynote becomes (Keynote),
            // then parsed as HTML.
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            sb.append(item.getSpannedTitle());
            sb.append(')');
            pretitleView.setText(Html.fromHtml(sb.toString()));
        }
        if (item.isAppUser()) {
            // A new listener is made on each bind because rows are recycled, so the click must act
            // on the item bound now, not the one the view showed before.
            bookmarkView.setOnClickListener(new BookmarkClickListener(this, item));
            // This state-to-icon mapping must stay consistent with the one BookmarkClickListener
            // applies after toggling, or a click would show the wrong image.
            if (item.isBookmarked2()) {
                loader.displayImage(bookmarkView, "drawable://2131231048");
            } else {
                loader.displayImage(bookmarkView, "drawable://2131231047");
            }
        }
        if (item.isExhibitor()) {
            // Same pattern as the bookmark icon, with isSessionItem as the state;
            // VisitedClickListener shows the opposite icon to the one chosen here for the same
            // state.
            visitedView.setOnClickListener(new VisitedClickListener(this, item));
            if (item.isSessionItem()) {
                loader.displayImage(visitedView, "drawable://2131231682");
            } else {
                loader.displayImage(visitedView, "drawable://2131231681");
            }
        }
        if (item.isPinned()) {
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(0, badgeHolder.getId());
            iconView.setVisibility(View.GONE);
            // Each badge is cleared and its pending load cancelled before a new load, so a
            // recycled row neither shows the previous item's badge nor receives that item's late
            // result.
            badge1View.setImageBitmap(null);
            badge1View.setImageDrawable(null);
            loader.cancelDisplayTask(badge1View);
            badge2View.setImageBitmap(null);
            badge2View.setImageDrawable(null);
            loader.cancelDisplayTask(badge2View);
            // The badges show the subtitle and detail images; one without an image is hidden.
            if (com.bumptech.glide.d_2.y(item.getSubtitle())) {
                // The subtitle and detail strings are passed directly as the image URIs to load.
                loader.displayImageWithOptionsAndListener(badge1View, item.getSubtitle(), imageCache, new ImageLoadListener());
            } else {
                badge1View.setVisibility(View.GONE);
            }
            if (com.bumptech.glide.d_2.y(item.getDetail())) {
                loader.displayImageWithOptionsAndListener(badge2View, item.getDetail(), imageCache, new ImageLoadListener());
            } else {
                badge2View.setVisibility(View.GONE);
            }
        } else if (item.isDocumentItem()) {
            // Same clear-and-cancel step as the badges, applied to the icon.
            iconView.setImageBitmap(null);
            iconView.setImageDrawable(null);
            loader.cancelDisplayTask(iconView);
            // The visibility value is taken as-is from the item's getViewType().
            iconView.setVisibility(item.getViewType());
            // getSpeaker() supplies the icon's image URI.
            loader.displayImageWithOptionsAndListener(iconView, item.getSpeaker(), imageCache, new ImageLoadListener());
        } else {
            // The null check covers row layouts without an icon view, where findViewById returned
            // null when the holder was built.
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
        }
        // Each text view is filled only when its flag is set: room goes to the timestamp view,
        // summary to the file-size view and time to the subhead view, each string passed twice to
        // ChannelUtils.bindText.
        if (item.isDbRecordLegacy()) {
            String room = item.getRoom();
            ChannelUtils.bindText(timestampView, room, room, 4);
        }
        if (item.isDbRecord()) {
            String summary = item.getSummary();
            ChannelUtils.bindText(filesizeView, summary, summary, 4);
        }
        if (item.isDocumentAttached()) {
            String time = item.getTime();
            ChannelUtils.bindText(subheadView, time, time, 4);
        }
        // The continuable view is hidden on every bind; the null check covers layouts without it.
        if (continuableView != null) {
            continuableView.setVisibility(View.GONE);
        }
        // The early return only skips hiding the extra view, since nothing else follows it.
        if (item.isRead()) {
            extraView.setVisibility(View.VISIBLE);
            return;
        }
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Returns the raw data object, not a ListItem; getChildView does the wrapping.
        return ((List) childrenByGroup.get(groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, which shift when a child is removed, so they are not stable;
        // hasStableIds agrees by returning false.
        return (long) childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ArrayList groupList = groups;
        SearchResultRowViews holder;
        ListItem listItem;
        View rowView;
        // A row is inflated when there is none to reuse or the recycled one was built for another
        // group, since each group can use its own layoutId; a recycled row from the same group
        // keeps its holder.
        if (view == null || (view.getTag() != null && ((RowTag) view.getTag()).groupPosition != groupPosition)) {
            // Inflating against the parent with attachToRoot false applies the XML layout params
            // while leaving attachment to the list.
            rowView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(((ListEntry) groups.get(groupPosition)).layoutId, viewGroup, false);
            ImageView iconView = (ImageView) rowView.findViewById(R.id.row_icon_iv);
            TextView pretitleView = (TextView) rowView.findViewById(R.id.row_pretitle_tv);
            TextView titleView = (TextView) rowView.findViewById(R.id.row_title_tv);
            ImageView bookmarkView = (ImageView) rowView.findViewById(R.id.row_bookmarked_iv);
            ImageView visitedView = (ImageView) rowView.findViewById(R.id.row_visited_iv);
            TextView subheadView = (TextView) rowView.findViewById(R.id.row_subhead_tv);
            TextView secondSubheadView = (TextView) rowView.findViewById(R.id.row_second_subhead_tv);
            TextView filesizeView = (TextView) rowView.findViewById(R.id.row_filesize_tv);
            TextView timestampView = (TextView) rowView.findViewById(R.id.row_timestamp_tv);
            TextView continuableView = (TextView) rowView.findViewById(R.id.continuable);
            TextView extraView = (TextView) rowView.findViewById(R.id.row_extra_tv);
            ImageView badge1View = (ImageView) rowView.findViewById(R.id.badge1);
            ImageView badge2View = (ImageView) rowView.findViewById(R.id.badge2);
            RelativeLayout badgeHolder = (RelativeLayout) rowView.findViewById(R.id.badgeHolder);
            // The holder keeps the views bindRow reads, so later binds skip findViewById.
            SearchResultRowViews newHolder = new SearchResultRowViews();
            newHolder.pretitle = pretitleView;
            newHolder.title = titleView;
            newHolder.icon = iconView;
            newHolder.bookmarked = bookmarkView;
            newHolder.visited = visitedView;
            newHolder.subhead = subheadView;
            newHolder.fileSize = filesizeView;
            newHolder.timestamp = timestampView;
            newHolder.continuable = continuableView;
            newHolder.extra = extraView;
            newHolder.badge1 = badge1View;
            newHolder.badge2 = badge2View;
            newHolder.badgeHolder = badgeHolder;
            // The tag records which group the row was built for, which the reuse check above
            // compares.
            RowTag tag = new RowTag();
            tag.groupPosition = groupPosition;
            tag.holder = newHolder;
            rowView.setTag(tag);
            holder = newHolder;
        } else {
            holder = ((RowTag) view.getTag()).holder;
            rowView = view;
        }
        // Every row gets 10 pixels of top and bottom padding except booth rows (content type 5),
        // which reset it to zero below.
        rowView.setPadding(0, 10, 0, 10);
        int contentType = ((ListEntry) groupList.get(groupPosition)).contentType;
        int displayType = ((ListEntry) groupList.get(groupPosition)).displayType;
        // The group's content type picks the ListItem wrapper for the raw child, e.g. type 3 wraps
        // PosterData in a BrowseItem; each wrapper also gets the group's displayType.
        if (contentType == 1) {
            listItem = new PresentationListItem((PresentationData) getChild(groupPosition, childPosition), conference, displayType);
        } else if (contentType == 2) {
            BrowseItem browseItem = new BrowseItem(displayType, 4, conference);
            browseItem.setItem(null);
            browseItem.setItem(new Presenter((PresenterData) getChild(groupPosition, childPosition), conference));
            listItem = browseItem;
        } else if (contentType == 5) {
            rowView.setPadding(0, 0, 0, 0);
            listItem = new BoothListItem((BoothData) getChild(groupPosition, childPosition), conference, displayType);
        } else if (contentType == 3) {
            listItem = new BrowseItem((PosterData) getChild(groupPosition, childPosition), conference, displayType, 1);
        } else if (contentType == 4) {
            BrowseItem browseItem2 = new BrowseItem(displayType, 6, conference);
            browseItem2.setItem((ContentItem) getChild(groupPosition, childPosition));
            listItem = browseItem2;
        } else if (contentType == 6) {
            listItem = new AppUserListItem((AppUser) getChild(groupPosition, childPosition), conference, displayType);
        } else if (contentType == 7) {
            listItem = new BrowseItem((AttendeeData) getChild(groupPosition, childPosition), conference, displayType, 8);
        } else {
            // An unknown content type returns the row unbound, so a recycled row keeps its
            // previous content and a fresh one stays as inflated.
            return rowView;
        }
        bindRow(listItem, holder);
        return rowView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // A header with no list in the map reports 0 children instead of failing.
        if (childrenByGroup.get(groups.get(groupPosition)) != null) {
            return ((List) childrenByGroup.get(groups.get(groupPosition))).size();
        }
        return 0;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        String title = ((ListEntry) groups.get(groupPosition)).title;
        if (view == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied;
            // reused header views skip this step.
            view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.universal_search_row_title, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.lblListHeader);
        // Bold is set on every call, reused header views included.
        textView.setTypeface(null, Typeface.BOLD);
        // The header reads title then child count, e.g. a title Posters with 3 children shows
        // Posters (3).
        StringBuilder sb = new StringBuilder();
        sb.append(title);
        sb.append(" (");
        sb.append(getChildrenCount(groupPosition));
        sb.append(")");
        textView.setText(sb.toString());
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        // False matches the position-based ids above, which change when children are removed.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is enabled, so child clicks reach the list's child-click listener.
        return true;
    }
}
