/*
 * Lists the event's maps for the current client and event. filterItems queries them through
 * mapDataLoader, ignoring the filter text, and keeps the result in mapItems. onFilterResults then
 * shows mapItems in a plain ArrayAdapter, which displays each item's toString in the list_content
 * view.
 */
package com.velnevio.mydefaultpname;

import app.menu.DatabaseHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder;

import java.util.ArrayList;
import java.util.List;

public class MapSelectActivity extends BaseSearchActivity {

	public DatabaseHelper mapDataLoader = null;
	public List 		   mapItems		 = new ArrayList();
	
	@Override
	public final void setupViews() {
		imageViewBinder = new HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(getApplicationContext(), 24), imageLoaderHelper, loadAnalyticsTracker()).build("Default");
	}
	
	@Override
	public final List filterItems(CharSequence filterText) {
		
		PresentationFilter mapHM = new PresentationFilter();
		
		mapHM.putParam("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		mapHM.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		// Replaces mapItems with the new result, which onFilterResults and onItemClick both read.
		mapItems = mapDataLoader.v(mapHM);

		return mapItems;	
	}
	
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}

	@Override
	public final boolean isBookmarkEnabled() {
		return false;
	}

	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}
	
	@Override
	public final void onFilterResults(List filteredItems) {
		// mapItems is used instead of filteredItems, so the list shows whatever filterItems loaded
		// last.
		setListAdapter(new ArrayAdapter(this, R.layout.menu_list_row, R.id.list_content, mapItems));
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assigned after super.onCreate, and filterItems needs it before any query.
		mapDataLoader = new DatabaseHelper(this, 18);
	}
	
	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
		
		// position indexes mapItems, the same list the adapter displays.
		MapData map = (MapData) mapItems.get(position);
	}
}
