/*
 * Builds the sorted list of city values for the current account and event, and turns a picked city
 * into a filter for menu filter "0". filter prepares the shared presentationFilter, copies getCity
 * from each returned AppUser into cities, and sorts them. createAdapter wraps cities and keeps the
 * adapter, and onItemSelected reads the pick back from it. filter must therefore run before
 * createAdapter, and createAdapter before any selection.
 */
package app.filter;

import app.ui.adapters.ItemArrayAdapter;
import app.booth.list.BoothIndexAdapter;
import filtermenu.FilterMenu;
import app.menu2.FilterListener;
import app.menu2.ListFilter;

import android.widget.ListAdapter;

import androidx.media3.common.BaseStore;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CityFilterList extends BaseFilterList {
    /**
     * Replaced by each filter call; it is null until filter first runs, and createAdapter passes
     * whatever it holds.
     */
    public ArrayList cities;

    public CityFilterList(
            FilterMenu menu,
            Conference conference,
            boolean bookmarkedOnly,
            BoostRoleChecker boostChecker) {
        super(menu, conference, bookmarkedOnly, boostChecker);
    }

    @Override
    public final boolean hasBookmark() {
        return false;
    }

    @Override
    public final List filter(CharSequence constraint, BaseStore source, boolean bookmarksOnly) {
        ((PresentationFilter) presentationFilter).reset();
        ((PresentationFilter) presentationFilter).putParam("appEventID", (String) appEventId);

        // A null constraint leaves the city unnarrowed by typed text.
        if (constraint != null) {
            ((PresentationFilter) presentationFilter).putPresenterParam("city", constraint.toString());
        }

        // Uses the constructor's bookmarkedOnly flag and adds bookmarked=1 only when it is set.
        if (bookmarkedOnly) {
            ((PresentationFilter) presentationFilter).putParam("bookmarked", "1");
        }

        AppUserDaoSource accountAppUserDao = (AppUserDaoSource) source;
        PresentationFilter cityFilter = (PresentationFilter) presentationFilter;
        cityFilter.putSessionParam("accountID", EventScribeApplication.getConference().getAccount().getAccountID());
        cityFilter.putSessionParam("city", "");
        cityFilter.addScheduleCodes("city");
        cityFilter.putSessionParam("lastName", "");
        cityFilter.putSessionParam("firstName", "");
        cityFilter.putParam("shareStatus", "1");
        // The database order is case-insensitive, but the Collator sort below sets the final
        // order.
        cityFilter.orderBy = "city COLLATE NOCASE";
        cityFilter.multiField = true;
        List accountAppUsers = accountAppUserDao.v(cityFilter);
        cities = new ArrayList(accountAppUsers.size());
        Iterator accountAppUserIterator = accountAppUsers.iterator();

        while (accountAppUserIterator.hasNext()) {
            cities.add(((AppUser) accountAppUserIterator.next()).getCity());
        }

        // Locale-aware order, so "amsterdam" comes before "Zurich", although plain compareTo puts
        // the capital Z first.
        Collections.sort(cities, Collator.getInstance());
        return cities;
    }

    @Override
    public final void onItemSelected(
            BaseSearchActivity activity,
            int position) {
        String selectedCity = (String) ((ItemArrayAdapter) adapter).getItem(position);
        // Always filter "0" of the menu, the same target the attendee field lists use.
        ListFilter filter = ((FilterMenu) menu).getFilter("0");
        ((PresentationFilter) presentationFilter).reset();
        ((PresentationFilter) presentationFilter).putParam("city", selectedCity);
        filter.setPresentationFilter((PresentationFilter) presentationFilter);
        // The list filter keeps that query as its own; the city list builds on a new one.
        presentationFilter = new PresentationFilter();
        ((FilterListener) listener).attachFilter(filter);
    }

    @Override
    public final ListAdapter createAdapter(BaseSearchActivity activity) {
        BoothIndexAdapter cityAdapter = new BoothIndexAdapter(
                activity,
                R.layout.menu_list_row,
                cities);
        // Kept in adapter so that onItemSelected can cast it and read the picked city by position.
        adapter = cityAdapter;
        return cityAdapter;
    }
}
