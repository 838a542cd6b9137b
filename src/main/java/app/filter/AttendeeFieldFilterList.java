/*
 * Builds the pick list for one attendee field (country, organization or state, chosen by
 * filterType) and turns a pick into a filter for the list screen. filter fills the shared
 * presentationFilter with the event id, any typed text, the bookmark flag and the current account,
 * copies the matching field of each returned AppUser into values, and sorts them. createAdapter
 * wraps values in an adapter and stores it in the adapter field. onItemSelected reads the chosen
 * string back from that adapter and attaches menu filter "0" with a parameter on that field. Calls
 * must therefore run in the order filter, createAdapter, onItemSelected.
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
import java.util.List;

/** Lists the distinct country (0), organization (1) or state (any other type) values of shared users. */
public final class AttendeeFieldFilterList extends BaseFilterList {
    /**
     * Selects the field: 0 means country, 1 organization, and any other value state, because every
     * switch here puts state under default.
     */
    public final int filterType;

    /**
     * Replaced by each filter call and read by createAdapter; it is null until filter first runs.
     */
    public ArrayList values;

    public AttendeeFieldFilterList(
            FilterMenu menu,
            Conference conference,
            boolean bookmarkedOnly,
            BoostRoleChecker boostChecker,
            int filterType) {
        super(menu, conference, bookmarkedOnly, boostChecker);
        this.filterType = filterType;
    }

    @Override
    public final boolean isSearching() {
        // Returns false for every filterType, since the switch has only a default branch.
        switch (filterType) {
            default:
                return false;
        }
    }

    @Override
    public final boolean hasBookmark() {
        // Like isSearching, this is false for every filterType.
        switch (filterType) {
            default:
                return false;
        }
    }

    @Override
    public final List filter(
            CharSequence constraint,
            BaseStore source,
            boolean bookmarksOnly) {
        // default is written first but still matches only values other than 0 and 1; for example,
        // filterType 2 lists states and 0 lists countries.
        switch (filterType) {
            default: {
                ((PresentationFilter) presentationFilter).reset();
                ((PresentationFilter) presentationFilter).putParam("appEventID", (String) appEventId);
                // A null constraint adds no presenter parameter, so the field is not narrowed by
                // typed text.
                if (constraint != null) {
                    ((PresentationFilter) presentationFilter).putPresenterParam("state", constraint.toString());
                }

                // Adds bookmarked=1 only when the bookmarkedOnly flag passed to the constructor is
                // set.
                if (bookmarkedOnly) {
                    ((PresentationFilter) presentationFilter).putParam("bookmarked", "1");
                }

                AppUserDaoSource accountAppUserDao = (AppUserDaoSource) source;
                PresentationFilter applicationEventFilter = (PresentationFilter) presentationFilter;
                // Throws NullPointerException when source is null, before any session parameter is
                // added; a non-null source of another type has already failed the cast above with
                // ClassCastException.
                accountAppUserDao.getClass();
                // The account id comes from EventScribeApplication.getConference(), not from the
                // conference passed to the constructor.
                applicationEventFilter.putSessionParam("accountID",
                        EventScribeApplication.getConference().getAccount().getAccountID());
                applicationEventFilter.putSessionParam("state", "");
                applicationEventFilter.putSessionParam("lastName", "");
                applicationEventFilter.putSessionParam("firstName", "");
                applicationEventFilter.putParam("shareStatus", "1");
                applicationEventFilter.addScheduleCodes("state");
                applicationEventFilter.addFieldValue("state");
                // The query is ordered case-insensitively, but the Collator sort below reorders
                // the list, so the caller sees the Collator order.
                applicationEventFilter.orderBy = "state COLLATE NOCASE";
                applicationEventFilter.multiField = true;
                List people = accountAppUserDao.v(applicationEventFilter);

                // Sized to the result count, with one entry per element of people, in the same
                // order before sorting.
                values = new ArrayList(people.size());
                for (AppUser appUser : (List<AppUser>) people) {
                    values.add(appUser.getState());
                }
                // Collator uses the default locale's rules instead of char codes. With compareTo,
                // "Zurich" (Z is 90) sorts before "amsterdam" (a is 97), while the Collator puts
                // "amsterdam" first.
                Collections.sort(values, Collator.getInstance());
                return values;
            }
            // Follows the default branch with organization in place of state, but without an
            // addFieldValue call.
            case 1: {
                ((PresentationFilter) presentationFilter).reset();
                ((PresentationFilter) presentationFilter).putParam("appEventID", (String) appEventId);
                if (constraint != null) {
                    ((PresentationFilter) presentationFilter).putPresenterParam("organization", constraint.toString());
                }

                if (bookmarkedOnly) {
                    ((PresentationFilter) presentationFilter).putParam("bookmarked", "1");
                }

                AppUserDaoSource accountAppUserDao = (AppUserDaoSource) source;
                PresentationFilter applicationEventFilter = (PresentationFilter) presentationFilter;
                accountAppUserDao.getClass();
                applicationEventFilter.putSessionParam("accountID", EventScribeApplication.getConference().getAccount().getAccountID());
                applicationEventFilter.putSessionParam("organization", "");
                applicationEventFilter.putSessionParam("lastName", "");
                applicationEventFilter.putSessionParam("firstName", "");
                applicationEventFilter.putParam("shareStatus", "1");
                applicationEventFilter.addScheduleCodes("organization");
                applicationEventFilter.orderBy = "organization COLLATE NOCASE";
                applicationEventFilter.multiField = true;
                List people = accountAppUserDao.v(applicationEventFilter);

                values = new ArrayList(people.size());
                for (AppUser appUser : (List<AppUser>) people) {
                    values.add(appUser.getOrganization());
                }
                Collections.sort(values, Collator.getInstance());
                return values;
            }
            // Follows the default branch with country in place of state, including the
            // addFieldValue call.
            case 0: {
                ((PresentationFilter) presentationFilter).reset();
                ((PresentationFilter) presentationFilter).putParam("appEventID", (String) appEventId);
                if (constraint != null) {
                    ((PresentationFilter) presentationFilter).putPresenterParam("country", constraint.toString());
                }

                if (bookmarkedOnly) {
                    ((PresentationFilter) presentationFilter).putParam("bookmarked", "1");
                }

                AppUserDaoSource accountAppUserDao = (AppUserDaoSource) source;
                PresentationFilter applicationEventFilter = (PresentationFilter) presentationFilter;
                accountAppUserDao.getClass();
                applicationEventFilter.putSessionParam("accountID", EventScribeApplication.getConference().getAccount().getAccountID());
                applicationEventFilter.putSessionParam("country", "");
                applicationEventFilter.putSessionParam("lastName", "");
                applicationEventFilter.putSessionParam("firstName", "");
                applicationEventFilter.putParam("shareStatus", "1");
                applicationEventFilter.addScheduleCodes("country");
                applicationEventFilter.addFieldValue("country");
                applicationEventFilter.orderBy = "country COLLATE NOCASE";
                applicationEventFilter.multiField = true;
                List people = accountAppUserDao.v(applicationEventFilter);

                values = new ArrayList(people.size());
                for (AppUser appUser : (List<AppUser>) people) {
                    values.add(appUser.getCountry());
                }
                Collections.sort(values, Collator.getInstance());
                return values;
            }
        }
    }

    @Override
    public final void onItemSelected(
            BaseSearchActivity activity,
            int position) {
        // Position indexes the adapter stored by createAdapter, and the item found there is cast
        // to String.
        String selectedValue = (String) ((ItemArrayAdapter) adapter).getItem(position);
        ListFilter listFilter;
        PresentationFilter filter;
        switch (filterType) {

            default:
                // Every branch targets the menu's filter "0", whatever field was picked.
                listFilter = ((FilterMenu) menu).getFilter("0");
                ((PresentationFilter) presentationFilter).reset();
                ((PresentationFilter) presentationFilter).putParam("state", selectedValue);
                // The shared presentationFilter itself, reset and then given the picked state, is
                // handed to the list filter and attached through listener.
                listFilter.setPresentationFilter((PresentationFilter) presentationFilter);
                ((FilterListener) listener).attachFilter(listFilter);
                return;

            case 1:
                listFilter = ((FilterMenu) menu).getFilter("0");
                // The organization pick uses a fresh filter instead of the shared one.
                filter = new PresentationFilter();
                filter.putParam("organization", selectedValue);
                listFilter.setPresentationFilter(filter);
                ((FilterListener) listener).attachFilter(listFilter);
                return;

            case 0:
                listFilter = ((FilterMenu) menu).getFilter("0");
                ((PresentationFilter) presentationFilter).reset();
                ((PresentationFilter) presentationFilter).putParam("country", selectedValue);
                listFilter.setPresentationFilter((PresentationFilter) presentationFilter);
                ((FilterListener) listener).attachFilter(listFilter);
                return;

        }

    }

    @Override
    public final ListAdapter createAdapter(BaseSearchActivity activity) {
        // Every case builds the same BoothIndexAdapter over values with menu_list_row. Because
        // default covers every other value, listAdapter is always assigned before the return.
        ListAdapter listAdapter = null;
        switch (filterType) {
            default: {
                BoothIndexAdapter valueAdapter = new BoothIndexAdapter(activity, R.layout.menu_list_row, values);
                // Kept in adapter so that onItemSelected can read the chosen item back.
                adapter = valueAdapter;
                listAdapter = valueAdapter;
                break;
            }

            case 1: {
                BoothIndexAdapter valueAdapter = new BoothIndexAdapter(activity, R.layout.menu_list_row, values);
                adapter = valueAdapter;
                listAdapter = valueAdapter;
                break;
            }

            case 0: {
                BoothIndexAdapter valueAdapter = new BoothIndexAdapter(activity, R.layout.menu_list_row, values);
                adapter = valueAdapter;
                listAdapter = valueAdapter;
                break;
            }
        }
        return listAdapter;
    }
}
