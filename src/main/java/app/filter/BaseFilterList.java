/*
 * Holds the state every filter list of the user search shares and answers the ListFilter calls
 * they have in common. The constructor captures the event id and starts an empty query. A subclass
 * builds adapter, and itemAt reads its rows back. setPresentationFilter and setListener swap the
 * query and listener slots, and clear2 empties both.
 */
package app.filter;

import android.widget.ArrayAdapter;

import app.menu2.FilterListener;
import app.menu2.ListFilter;

import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

/**
 * Base of the app user search's lists (names, cities, countries, organizations, states): the
 * factory that made the list (its menu, which hands out the name list a picked value opens), the
 * event, whether only favorites are listed, and the shared query, adapter and listener slots the
 * lists fill.
 */
public abstract class BaseFilterList implements ListFilter {
    /** The filtermenu.FilterMenu (a sources.SourceFactory) this list came from. */
    public final Object menu;
    public final Conference conference;
    public final boolean bookmarkedOnly;
    public final BoostRoleChecker boostChecker;
    /** The event's id (a String). */
    public Object appEventId;
    /** The query the list builds (a PresentationFilter); a picked value hands it on. */
    public Object presentationFilter;
    /** The adapter built by createAdapter. */
    public Object adapter;
    /** The FilterListener that a picked value's list is attached to. */
    public Object listener;

    /**
     * conference must not be null, since its event id is read at once; each list starts with an
     * empty PresentationFilter of its own.
     */
    public BaseFilterList(Object menu, Conference conference, boolean bookmarkedOnly, BoostRoleChecker boostChecker) {
        this.menu = menu;
        this.conference = conference;
        this.bookmarkedOnly = bookmarkedOnly;
        this.boostChecker = boostChecker;
        this.appEventId = conference.getEventId();
        this.presentationFilter = new PresentationFilter();
    }

    @Override
    public boolean isSearching() {
        return false;
    }

    @Override
    public boolean hasBookmark() {
        return false;
    }

    @Override
    public String getFilterName() {
        // Uses the runtime class, so a subclass reports its own simple name rather than
        // BaseFilterList.
        return getClass().getSimpleName();
    }

    /** Drops the query's values and the listener, so a list left behind reports nothing. */
    @Override
    public void clear2() {
        ((PresentationFilter) presentationFilter).reset();
        // With the listener gone, later picks on this list reach no one.
        listener = null;
    }

    @Override
    public void setListener(FilterListener filterListener) {
        listener = filterListener;
    }

    @Override
    public void setPresentationFilter(PresentationFilter filter) {
        // The object is kept, not copied, so a later clear2 resets this same filter for every
        // holder of it.
        presentationFilter = filter;
    }

    /** The row at the position of the adapter built last. */
    protected final Object itemAt(int position) {
        // adapter must already hold an ArrayAdapter or the cast fails; a null adapter or an
        // out-of-range position throws.
        return ((ArrayAdapter) adapter).getItem(position);
    }
}
