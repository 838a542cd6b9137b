/*
 * Lists the event's information pages and opens each one according to its type. filterItems loads
 * every PageData for the current client and event through pageLoader, ignoring the filter text,
 * and wraps each in a PageItem. onFilterResults keeps that list in infoItems and shows it with a
 * SearchInfoAdapter. onItemClick then looks up the tapped row in infoItems by position, so the
 * stored list and the adapter must stay the same list.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.c_2;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.ArrayList;
import java.util.List;

import app.slideshow.PageItem;
import app.slideshow.SearchInfoAdapter;

import app.orm.DaoHolder;


import app.webview2.FileNames;

import app.services.MultiRoleHandler;

import app.navigation.AppNavigator;

public class EventInfoActivity extends BaseSearchActivity {
	
	public DaoHolder pageLoader = null;
	public ArrayList infoItems = null;

	@Override
	public final String title() {
		String [] args;
		// Labels are one string split on "@@@". Slot 13 is the 14th piece, so "a@@@b@@@…@@@n" with
		// 14 pieces returns "n" trimmed. A shorter string throws, and the catch returns "".
		args = (configInfo = EventScribeApplication.getConfigInfo()).getLabels().split("@@@");
		try {
			return args[13].trim();
		} catch (Exception e) {
			return "";
		}
	}
	
	@Override
	public final void setupViews() {
		conferenceMenu = c_2.createActionBarType(16, loadConference());
		conferenceMenu.c = "Event Info";
		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build("More Info");
	}
	
	@Override
	public final List filterItems(CharSequence filterText) {

	    // filterText is not used: every page for the account's client and event is returned.
	    List<PageItem> list = new ArrayList<PageItem>();

	    PresentationFilter hm = new PresentationFilter();
		hm.putParam("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		hm.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

	    for (PageData pd : (List<PageData>)pageLoader.v(hm)) {

	        PageItem pi = new PageItem();
	        pi.page = pd;

	        list.add(pi);

	    }

	    return list;
	}

	@Override
	public final void onFilterResults(List filteredItems) {
		
		// Kept so onItemClick can map a row position back to its PageItem.
		infoItems = (ArrayList)filteredItems;
		setListAdapter(new SearchInfoAdapter(this, filteredItems));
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
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getConference();
		// filterItems reads pageLoader, which is assigned only here, after super.onCreate.
		pageLoader = new DaoHolder(this, 8);
	}

	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id) {

		// Type "0" holds HTML, passed to AboutEventActivity as "about_event_html".
		if (((PageItem)(infoItems.get(position))).page.getType().equals("0")) {
			Intent i = new Intent(this, AboutEventActivity.class);
			i.putExtra("about_event_html", ((PageItem)(infoItems.get(position))).page.getInfo());

			startActivity(i);
		} else if (((PageItem)(infoItems.get(position))).page.getType().equals("2")) {
			// For type "2" the info field is a URL. Download links go through MultiRoleHandler
			// once write-storage permission is requested, and other URLs are opened by
			// AppNavigator.
			String url = ((PageItem)(infoItems.get(position))).page.getInfo();
			
			if (FileNames.isDownloadLink(url)) {
				MultiRoleHandler notification = new MultiRoleHandler(this, 14, url, false);
				runWithPermissions(new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, notification);
			} else {
				AppNavigator.openUrl(this, url);
			}

		}
		else if (((PageItem)(infoItems.get(position))).page.getType().equals("1")) {
			// Type "1" opens the booth search in sponsor mode. Any other type does nothing.
			Intent i = new Intent(this, BoothSearchActivity.class);
			i.putExtra("isSponsors", true);
			startActivity(i);
		}
	}
}
