/*
 * Lists attendees with text search, a bookmark filter and a footer of sort options. Filtering,
 * adapters and item clicks are delegated to the current ListFilter. onCreate builds the store and
 * a filter for sort tag "0" before super.onCreate, and adds the footer only when at least one of
 * organization, city, state, country or specialty is enabled. A sort choice replaces
 * currentSearch. attachFilter saves the old filter in previousSearch so that a back press during a
 * search returns to it once. Results arrive in onFilterResults, which rebuilds the adapter.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import app.attendees.AttendeeDaoHolder;
import app.menu2.FilterListener;
import app.menu2.ListFilter;

import com.bumptech.glide.e_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;

import filter.FilterConfig;
import filter.FilterFooterInflater;

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AttendeeSearchActivity extends BaseSearchActivity implements FilterListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Created in onCreate before super.onCreate. filterItems passes it to every filter query.
	 */
	public AttendeeDaoHolder attendeeStore = null;

	public ListFilter currentSearch = null;
	/**
	 * Holds a single level only. attachFilter overwrites it, and onBackPressed restores it once
	 * and then clears it, so the next back press falls through to the default.
	 */
	public ListFilter previousSearch = null;

	@Override
	public final void setupViews() {
		configInfo = EventScribeApplication.getConfigInfo();
		// Labels arrive as one string split on "@@@". If reading index 16 fails, for example with
		// fewer than seventeen parts, the action bar label falls back to "".
		String[] kindOfLabels = configInfo.getLabels().split("@@@");

		conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
	  	try {
	  		conferenceMenu.c = kindOfLabels[16].trim();
	  	} catch (Exception e) {
	  		conferenceMenu.c = "";
	  	}

		imageViewBinder = new HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build("People");
	}

	@Override
	public final boolean isBookmarkEnabled() {
		return true;
	}

	@Override
	public final boolean isSearchEnabled() {
		return true;
	}

	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}

	@Override
	public final boolean isPresentationSearch() {
		return true;
	}

	@Override
	public final void onFilterResults(List list) {
		// Ignores the list passed in and asks the current filter for a fresh adapter.
		setListAdapter(currentSearch.createAdapter(this));
	}

	@Override
	public final List filterItems(CharSequence search) {
		return currentSearch.filter(search, attendeeStore, bookmarkFilterOn);
	}

	@Override
	public final void onBackPressed() {
		// Back restores the previous filter only while the current one is searching and a previous
		// one is saved. Otherwise the activity handles back normally.
		if (currentSearch.isSearching()) {
			if (previousSearch != null) {
				currentSearch = previousSearch;
				previousSearch = null;
				currentSearch.setListener(this);
				// Runs the current text again against the restored filter so the list matches it.
				applyFilter(filterText);
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
		currentSearch.onItemSelected(this, position);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		attendeeStore = new AttendeeDaoHolder(getApplicationContext());
		String eventID = getConference().getEventId();
		// currentSearch and attendeeStore both exist before super.onCreate runs.
		currentSearch = e_2.h(getConference(), "0", eventID);
		super.onCreate(savedInstanceState);

		configInfo = EventScribeApplication.getConfigInfo();
		// With all five attendee fields hidden, the only sort left is by name, so no footer is
		// added.
		if (!configInfo.showAttendeeCity() 
				&& !configInfo.showAttendeeCountry() 
				&& !configInfo.showAttendeeOrg() 
				&& !configInfo.showAttendeeState() 
				&& !configInfo.showAttendeeSpecialty()) {
			return;
		}

		FilterConfig config = new FilterConfig(this);
		configInfo = EventScribeApplication.getConfigInfo();
		config.styleId = configInfo.getHomeScreenVersion();

		configInfo = EventScribeApplication.getConfigInfo();
		config.setPrimaryColor(configInfo.getNavFgColor());

		configInfo = EventScribeApplication.getConfigInfo();
		config.setSecondaryColor(configInfo.getNavBgColor());

		config.checkedListener = this;
		config.footerView = findViewById(R.id.holder);
		config.container = (ViewGroup) findViewById(R.id.default_search_layout);

		// LinkedHashMap keeps insertion order, so the options appear as added: name first, then
		// whichever of org, city, state, country and specialty are enabled.
		AbstractMap<String, String> sortOptions = new LinkedHashMap<String, String>();

		// alternating sort tag and label entries
		List<String> temp = new ArrayList<String>(6);

		temp.add("0");
		temp.add(getString(R.string.nameaz));

		configInfo = EventScribeApplication.getConfigInfo();
		if (configInfo.showAttendeeOrg()) {
			temp.add("8");
			temp.add(getString(R.string.orgaz));
		}

		configInfo = EventScribeApplication.getConfigInfo();
		if (configInfo.showAttendeeCity()) {
			temp.add("4");
			temp.add(getString(R.string.city));
		}

		configInfo = EventScribeApplication.getConfigInfo();
		if (configInfo.showAttendeeState()) {
			temp.add("2");
			temp.add(getString(R.string.state));
		}

		configInfo = EventScribeApplication.getConfigInfo();
		if (configInfo.showAttendeeCountry()) {
			temp.add("1");
			temp.add(getString(R.string.country));
		}

		configInfo = EventScribeApplication.getConfigInfo();
		if (configInfo.showAttendeeSpecialty()) {
			temp.add("16");
			temp.add(getString(R.string.specialty));
		}

		try {
			for (int i = 0; i < temp.size(); i++) {
				if (i % 2 == 0) {
					// Even indexes hold tags and the entry after each holds its label. With name
					// and city enabled, temp is ["0", name, "4", city] and the map gets 0→name and
					// 4→city.
					sortOptions.put(temp.get(i).trim(), temp.get(i+1).trim());
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {}

		config.options = sortOptions;

		FilterFooterInflater footerInflater = new FilterFooterInflater(config);
		footerInflater.attachFooter();
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		currentSearch.clear2();
		// The checked button's tag is read as the sort type string that e_2.h takes.
		String type = (String) group.findViewById(checkedId).getTag();
		String eventID = getConference().getEventId();
		currentSearch = e_2.h(getConference(), type, eventID);

		// Switching back to the name sort, tag "0", drops any saved previous filter; other sorts
		// leave it in place.
		if (type.equals("0")) {
			previousSearch = null;
		}

		currentSearch.setListener(this);

		if (currentSearch.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}

		clearEmptyFilter();
		applyFilter(filterText);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Turned on again at every resume, after the base class's onResume.
		sideIndexEnabled = true;
	}
	
	@Override
	public final void attachFilter(ListFilter filter) {
		// The outgoing filter is detached first so that only the new one reports results to this
		// activity.
		currentSearch.setListener(null);
		previousSearch = currentSearch;
		currentSearch = filter;
		currentSearch.setListener(this);

		if (currentSearch.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}

		clearEmptyFilter();
		applyFilter(filterText);
	}
}
