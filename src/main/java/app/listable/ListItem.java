/*
 * Base for list rows. It holds a flag bitmask and an optional Conference, turns a raw object into
 * a row through bind, and supplies defaults for the display getters and type tests that subclasses
 * override. The type tests are instanceof checks against concrete row classes.
 */
package app.listable;

import com.velnevio.mydefaultpname.appusers.AppUserListItem;
import com.velnevio.mydefaultpname.conference.Conference;

import app.appinfo.AppInfoItem;
import app.booths.BoothListItem;
import app.dispatch.ValueUtils;
import app.leads.LeadRow;
import app.links.LinkItem;
import listitems.PhotoItem;

public abstract class ListItem {
    /**
     * null when the flags-only constructor is used.
     */
    public final Conference conference;
    public final int flags;

    /**
     * GroupedListAdapter calls this to wrap each raw object before reading its location.
     */
    public abstract ListItem bind(Object obj); // abstract method to be implemented by subtypes

    public boolean isSessionItem() {
        return this instanceof LeadRow;
    }

    public boolean isLinkItem() {
        return this instanceof LinkItem;
    }

    /**
     * Defaults are not bookmarked and a toggle that does nothing, so BookmarkClickListener changes
     * state only for subclasses that override both.
     */
    public boolean isBookmarked2() {
        return false;
    }

    public void toggleBookmark() {
        // do nothing
    }

    public ListItem(int flags, Conference conference) {
        this.conference = conference;
        this.flags = flags;
    }

    /**
     * True only when every bit of flag is set: with flags 6, hasFlag(2) is true, hasFlag(3) is
     * false, and hasFlag(0) is always true.
     */
    public boolean hasFlag(int flag) {
        return ((this.flags & flag) == flag);
    }

    public void reset() {
        // do nothing
    }


    /**
     * Unlike most getters here, getSubtitle, getDetail, getSpannedTitle and getHeader default to
     * null rather than an empty string, so callers must check for null.
     */
    public String getSubtitle() {
        return null;
    }

    public String getDetail() {
        return null;
    }

    public String getSummary() {
        return "";
    }

    public String getLocation() {
        return "";
    }

    public String getSpeaker() {
        return "";
    }

    public int getViewType() {
        return 8;
    }

    public String formatLabel(int i) {
        return ValueUtils.concatIntString(i, "");
    }

    public CharSequence getSpannedTitle() {
        return null;
    }

    public String getHeader() {
        return null;
    }

    public String getFooter() {
        return "";
    }

    public String getTime() {
        return "";
    }

    public String getRoom() {
        return "";
    }

    public String getCategory() {
        return "";
    }

    public boolean isHighlighted() {
        return false;
    }

    public boolean isPinned() {
        return false;
    }

    public boolean isAppUser() {
        return this instanceof AppUserListItem;
    }

    public boolean isRead() {
        return false;
    }

    public boolean isDbRecord() {
        return this instanceof PhotoItem;
    }

    public boolean isDocumentItem() {
        return this instanceof AppInfoItem;
    }

    public boolean isSelectable() {
        return false;
    }

    /**
     * Same test as isLinkItem; isDocumentAttached and isDbRecordLegacy likewise repeat
     * isDocumentItem and isDbRecord.
     */
    public boolean isLink() {
        return this instanceof LinkItem;
    }

    public boolean isDocumentAttached() {
        return this instanceof AppInfoItem;
    }

    public boolean isDbRecordLegacy() {
        return this instanceof PhotoItem;
    }

    public boolean isExhibitor() {
        return this instanceof BoothListItem;
    }

    public ListItem(int flags) {
        this.conference = null;
        this.flags = flags;
    }

}
