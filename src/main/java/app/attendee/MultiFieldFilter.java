/*
 * Does the same work as a one-field attendee filter, but filterType picks which field: 0 is
 * country, 1 is expertizeArea, 2 is company, and any other value is state. filter rebuilds the
 * shared searchParams for that field, loads attendee rows through the DAO holder, and keeps the
 * field values locale-sorted in values. createAdapter shows values and stores the adapter.
 * onItemSelected reads the picked value from that adapter and attaches a new filter keyed on the
 * same field. So filter must come before createAdapter, and createAdapter before onItemSelected.
 */
package app.attendee;

import android.widget.ListAdapter;

import androidx.media3.common.BaseStore;

import app.attendees.AttendeeDaoHolder;
import app.booth.list.BoothIndexAdapter;
import common.BaseFilter;
import app.menu2.FilterListener;
import app.ui.adapters.ItemArrayAdapter;

import com.bumptech.glide.e_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MultiFieldFilter extends BaseFilter {

    /**
     * Set once in the constructor. For example, 2 makes every switch below take its company
     * branch, and 7 falls to the default state branch.
     */
    public final int filterType;
    /**
     * Null until filter first runs. Each run replaces it with a new list, so an adapter made
     * earlier keeps showing the old values.
     */
    public ArrayList values;

    /** The conference the picked value's attendee list is built for. */
    public final Conference conference;

    public MultiFieldFilter(int filterType, Conference conference) {
        super(conference);
        this.conference = conference;
        this.filterType = filterType;
    }

    @Override
    public final List filter(CharSequence filterTerm, BaseStore dao, boolean isLiveSchedule) {
        final ArrayList filteredList;
        final AttendeeDaoHolder mdao;
        final PresentationFilter presentationFilter;
        final List attendees;
        final Iterator localIterator;
        // All four branches follow the same steps and differ only in the column name and the
        // AttendeeData getter. A change to one branch usually has to be made in all four.
        switch (filterType) {
            case 0:
                presentationFilter = (PresentationFilter) this.searchParams;
                // The params object is shared across calls, so it is reset before this field's
                // conditions are added.
                presentationFilter.reset();
                presentationFilter.putParam("appEventID", (String) appEventId);

                // A null term adds no country condition, so every country of the event is listed.
                if (filterTerm != null) {
                    presentationFilter.putPresenterParam("country", filterTerm.toString());
                }

                mdao = (AttendeeDaoHolder) dao;
                presentationFilter.putSessionParam("country", "");
                presentationFilter.addScheduleCodes("country");
                // Only the country branch makes this call, so its query params differ from the
                // other three fields.
                presentationFilter.addFieldValue("country");
                presentationFilter.orderBy = "country COLLATE NOCASE";
                presentationFilter.unionAllSelect = true;

                // Each element is cast to AttendeeData in the loop; any other element type throws
                // ClassCastException.
                attendees = mdao.v(presentationFilter);
                filteredList = new ArrayList(attendees.size());
                localIterator = attendees.iterator();
                for(; localIterator.hasNext();)
                {
                    AttendeeData localAttendeeData = (AttendeeData)localIterator.next();
                    filteredList.add(localAttendeeData.getCountry());
                }

                // values is assigned before sorting, but it is the same list object, so the sort
                // shows in values too.
                values = filteredList;
                // The Collator's locale-aware order replaces the query's NOCASE ordering.
                Collections.sort(filteredList, Collator.getInstance());
                return values;
            case 1:
                presentationFilter = (PresentationFilter) this.searchParams;
                // Same steps as the country branch, for the expertizeArea column and
                // getExpertizeArea.
                presentationFilter.reset();
                presentationFilter.putParam("appEventID", (String) appEventId);

                if (filterTerm != null) {
                    presentationFilter.putPresenterParam("expertizeArea", filterTerm.toString());
                }

                mdao = (AttendeeDaoHolder)dao;
                presentationFilter.putSessionParam("expertizeArea", "");
                presentationFilter.addScheduleCodes("expertizeArea");
                presentationFilter.orderBy = "expertizeArea COLLATE NOCASE";
                presentationFilter.unionAllSelect = true;

                attendees = mdao.v(presentationFilter);
                filteredList = new ArrayList(attendees.size());
                localIterator = attendees.iterator();
                for(; localIterator.hasNext();)
                {
                    AttendeeData localAttendeeData = (AttendeeData)localIterator.next();
                    filteredList.add(localAttendeeData.getExpertizeArea());
                }

                values = filteredList;
                Collections.sort(filteredList, Collator.getInstance());
                return values;
            case 2:
                // Same steps as the country branch, for the company column and getCompany.
                presentationFilter = (PresentationFilter) this.searchParams;
                presentationFilter.reset();
                presentationFilter.putParam("appEventID", (String) appEventId);

                if (filterTerm != null) {
                    presentationFilter.putPresenterParam("company", filterTerm.toString());
                }

                mdao = (AttendeeDaoHolder)dao;
                presentationFilter.putSessionParam("company", "");
                presentationFilter.addScheduleCodes("company");
                presentationFilter.orderBy = "company COLLATE NOCASE";
                presentationFilter.unionAllSelect = true;

                attendees = mdao.v(presentationFilter);
                filteredList = new ArrayList(attendees.size());
                localIterator = attendees.iterator();
                for(; localIterator.hasNext();)
                {
                    AttendeeData localAttendeeData = (AttendeeData)localIterator.next();
                    filteredList.add(localAttendeeData.getCompany());
                }

                values = filteredList;
                Collections.sort(filteredList, Collator.getInstance());
                return values;
           // Reached for 3 and for any value outside 0 to 2; it lists state values.
           default: presentationFilter = (PresentationFilter) this.searchParams;
                presentationFilter.reset();
                presentationFilter.putParam("appEventID", (String) appEventId);

                if (filterTerm != null) {
                    presentationFilter.putPresenterParam("state", filterTerm.toString());
                }

                mdao = (AttendeeDaoHolder)dao;
                presentationFilter.putSessionParam("state", "");
                presentationFilter.addScheduleCodes("state");
                presentationFilter.orderBy = "state COLLATE NOCASE";
                presentationFilter.unionAllSelect = true;

                attendees = mdao.v(presentationFilter);
                filteredList = new ArrayList(attendees.size());
                localIterator = attendees.iterator();
                for(; localIterator.hasNext();)
                {
                    AttendeeData localAttendeeData = (AttendeeData)localIterator.next();
                    filteredList.add(localAttendeeData.getState());
                }

                values = filteredList;
                Collections.sort(filteredList, Collator.getInstance());
                return values;
        }
    }

    @Override
    public final void onItemSelected(BaseSearchActivity activity, int position) {
        // Must use the same filterType-to-field mapping as filter, so the picked value is matched
        // against the column it came from.
        switch (filterType) {
            case 0:
                // The position indexes the adapter built by createAdapter, which holds values from
                // the last filter run.
                String country = (String) ((ItemArrayAdapter) adapter).getItem(position);

                // The returned filter's searchParams are replaced with a fresh object holding only
                // the picked value.
                BaseFilter countryFilter = e_2.h(conference, "0", (String) appEventId);
                PresentationFilter countryAreaFilter = new PresentationFilter();
                // Keyed by "country" here, while filter uses putPresenterParam for its search
                // term.
                countryAreaFilter.putParam("country", country);
                countryFilter.searchParams = countryAreaFilter;

                ((FilterListener) listener).attachFilter(countryFilter);
                break;
            case 1:
                String expertiseArea = (String) ((ItemArrayAdapter) adapter).getItem(position);

                BaseFilter expertiseFilter = e_2.h(conference, "0", (String) appEventId);
                PresentationFilter expertiseAreaFilter = new PresentationFilter();
                // The key is spelled expertizeArea, matching the column name used in filter.
                expertiseAreaFilter.putParam("expertizeArea", expertiseArea);
                expertiseFilter.searchParams = expertiseAreaFilter;

                ((FilterListener) listener).attachFilter(expertiseFilter);
                break;
            case 2:
                String company = (String) ((ItemArrayAdapter) adapter).getItem(position);

                BaseFilter companyFilter = e_2.h(conference, "0", (String) appEventId);
                PresentationFilter companyAreaFilter = new PresentationFilter();
                companyAreaFilter.putParam("company", company);
                companyFilter.searchParams = companyAreaFilter;

                ((FilterListener) listener).attachFilter(companyFilter);
                break;
            default:
                String state = (String) ((ItemArrayAdapter) adapter).getItem(position);

                BaseFilter stateFilter = e_2.h(conference, "0", (String) appEventId);
                PresentationFilter stateAreaFilter = new PresentationFilter();
                stateAreaFilter.putParam("state", state);
                stateFilter.searchParams = stateAreaFilter;

                ((FilterListener) listener).attachFilter(stateFilter);
                break;
        }
    }

    @Override
    public final boolean hasBookmark() {
        // Every filterType, including the default, returns false.
        switch (filterType) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
                return false;
        }
    }

    @Override
    public final boolean isSearching() {
        // Every filterType returns false; case 3 only repeats the result of the shared branch.
        switch (filterType) {
            default:
            case 0:
            case 1:
            case 2:
                return false;
            case 3:
                return false;
        }
    }

    @Override
    public final ListAdapter createAdapter(BaseSearchActivity activity) {
        final BoothIndexAdapter listAdapter;
        // All branches build the same adapter over values; filterType does not change the result.
        switch (filterType) {
            default:
            case 0:
                listAdapter = new BoothIndexAdapter(activity, R.layout.menu_list_row, values);
                break;
            case 1:
                listAdapter = new BoothIndexAdapter(activity, R.layout.menu_list_row, values);
                break;
            case 2:
                listAdapter = new BoothIndexAdapter(activity, R.layout.menu_list_row, values);
                break;
            case 3:
                listAdapter = new BoothIndexAdapter(activity, R.layout.menu_list_row, values);
                break;
        }

        // Kept in adapter so onItemSelected can look up the picked value.
        adapter = listAdapter;
        return listAdapter;
    }
}
