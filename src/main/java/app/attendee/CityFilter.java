/*
 * Turns the current event's attendee rows into a sorted list of city names for a pick list, and
 * turns a picked city into a new attendee filter. The shared searchParams are rebuilt on every
 * filter call and then read by the DAO holder. filter must run before createAdapter, which shows
 * the cities list. createAdapter must run before onItemSelected, which reads the adapter it
 * stored.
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
import java.util.List;

public final class CityFilter extends BaseFilter {

    /**
     * Stays null until filter first runs, and is replaced on each run, so an adapter made earlier
     * keeps the old list.
     */
    public ArrayList cities;

    /** The conference the picked value's attendee list is built for. */
    public final Conference conference;

    public CityFilter(Conference conference) {
        super(conference);
        this.conference = conference;
    }

    @Override
    public final List filter(CharSequence filterTerm, BaseStore dao, boolean isLiveSchedule) {
        PresentationFilter presentationFilter = (PresentationFilter) this.searchParams;
        // The same searchParams object is reused on every call, so it is reset before the new
        // conditions are added.
        presentationFilter.reset();
        presentationFilter.putParam("appEventID", (String) appEventId);

        // With a null term no city condition is added, so the query covers every attendee city of
        // the event.
        if (filterTerm != null) {
            presentationFilter.putPresenterParam("city", filterTerm.toString());
        }
        AttendeeDaoHolder mdao = (AttendeeDaoHolder)dao;
        presentationFilter.putSessionParam("city", "");
        presentationFilter.addScheduleCodes("city");
        presentationFilter.orderBy = "city COLLATE NOCASE";
        presentationFilter.unionAllSelect = true;
        // Each returned element is cast to AttendeeData below; any other element type throws
        // ClassCastException.
        List filteredList = mdao.v(presentationFilter);
        cities = new ArrayList(filteredList.size());
        for(Object attendee1 : filteredList)
        {
            AttendeeData attendee = (AttendeeData)attendee1;
            cities.add(attendee.getCity());
        }

        // The Collator's locale-aware order replaces the NOCASE order from the query, for example
        // placing "Zürich" next to other Z names.
        Collections.sort(cities, Collator.getInstance());
        // The returned list is the same object held in cities, which createAdapter hands to the
        // adapter.
        return cities;
    }

    @Override
    public final void onItemSelected(BaseSearchActivity baseSearchActivity, int position) {
        // The attached filter gets params of its own, so filtering the city list again does not
        // change what it reads.
        String city = (String) ((ItemArrayAdapter) adapter).getItem(position);

        // The filter built here is handed to the listener with its searchParams swapped for the
        // one-field params below.
        BaseFilter baseFilter = e_2.h(conference, "0", (String) appEventId);
        PresentationFilter cityParams = new PresentationFilter();
        cityParams.putParam("city", city);
        baseFilter.searchParams = cityParams;

        ((FilterListener) listener).attachFilter(baseFilter);
    }

    @Override
    public final ListAdapter createAdapter(BaseSearchActivity activity) {
        // Stored in adapter so onItemSelected can read the picked value by its position.
        BoothIndexAdapter listAdapter = new BoothIndexAdapter(activity, R.layout.menu_list_row, cities);
        adapter = listAdapter;
        return listAdapter;
    }
}
