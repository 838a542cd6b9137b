/*
 * Lets the user pick one of the containers listed in the stored container settings. onCreate reads
 * the settings row into containerInfo before super.onCreate. filterItems parses its containers
 * string into IDs and names and returns the names, which onFilterResults shows as rows, and a tap
 * on any row opens ContainerLoadActivity.
 */
package com.velnevio.mydefaultpname;

import app.menu.ConferenceMenu;
import app.menu.DatabaseHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.navigation.AppNavigator;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.ArrayList;
import java.util.List;

public class ContainerSelectActivity extends BaseSearchActivity {

	public ContainerInfo containerInfo = null;
	/**
	 * containerIds and containerNames run in parallel: index i of each describes the same
	 * container. Every filterItems call empties and refills both.
	 */
	public final ArrayList containerIds = new ArrayList();
	public final ArrayList containerNames = new ArrayList();

	@Override
	public final void setupViews() {
		conferenceMenu = new ConferenceMenu(4, loadConference());
		io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder binder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
				EventScribeApplication.getContainerInfo(), null, imageLoaderHelper, null);
		imageViewBinder = binder.build("Event");
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.container_select;
	}

	@Override
	public final boolean isBookmarkEnabled() {
		return false;
	}

	@Override
	public final boolean isSearchEnabled() {
		return false;
	}

	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}

	@Override
	public final List filterItems(CharSequence text) {
		// The string holds ";"-separated entries of the form "id,name": "12,Main Hall;34,Annex;x"
		// yields IDs 12 and 34 with names Main Hall and Annex, and x is dropped. Anything after a
		// second comma is ignored.
		String currentContainer = containerInfo.getContainers();
		containerIds.clear();
		containerNames.clear();
		String[] parts = currentContainer.split(";");
		for (String containerData : parts) {
			String[] indivParts = containerData.split(",");
			// An entry with no comma has no name, so it is skipped.
			if (indivParts.length < 2) {
				continue;
			}
			containerIds.add(indivParts[0]);
			containerNames.add(indivParts[1]);
		}

		// The returned list is the containerNames field itself, so the adapter shows the same list
		// that the next filterItems call clears and refills.
		return containerNames;
	}

	@Override
	public final void onFilterResults(List results) {
		ArrayAdapter adapter = new ArrayAdapter(this,
				R.layout.container_select_row, R.id.list_content,
				results);
		setListAdapter(adapter);
	}

	@Override
	public final void onItemClick(AdapterView l, View v, int position, long id) {
		Intent intent = new Intent(ContainerSelectActivity.this,
				ContainerLoadActivity.class);
		startActivity(intent);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		DatabaseHelper containerSettingsLoader = new DatabaseHelper(
				(Context) this, 8);

		PresentationFilter filter = new PresentationFilter();

		// The empty filter places no restriction on the lookup; containerInfo is set here because
		// filterItems dereferences it.
		containerInfo = (ContainerInfo) (containerSettingsLoader
				.i(filter));

		super.onCreate(savedInstanceState);
	}

	public void gotoSettings(View v) {
		AppNavigator.openSettings(this, 1);
	}
}
