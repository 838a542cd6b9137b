/*
 * Lists the distinct event buckets of the stored events and hands the chosen one to
 * ContainerSearchActivity. filterItems queries events through appInfoDataSource, collects each
 * event's bucket once in query order and appends "Other Events". onFilterResults shows these
 * strings in a plain ArrayAdapter, and onItemClick reads the tapped string back from that adapter.
 * The containerEventIdExtra this activity was started with is passed on unchanged, and
 * ContainerSearchActivity uses it to narrow its own query.
 */
package com.velnevio.mydefaultpname;

import app.menu.DatabaseHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import app.slideshow.BucketListSearchClickListener;
import app.slideshow.BucketListSettingsClickListener;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BucketListActivity extends BaseSearchActivity {

	/**
	 * Set by onFilterResults and read by onItemClick to map a tapped position back to its bucket
	 * name.
	 */
	public ArrayAdapter adapter = null;
	/**
	 * Opened with 26 in onCreate, after super.onCreate; filterItems runs every bucket query
	 * through it.
	 */
	public DatabaseHelper appInfoDataSource = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		clearCachedState();
		Dao itemsDS = EventDatabaseHelper.getInstance(
				getApplicationContext()).daoFor(ContainerInfo.class);
		ContainerInfo con = null;
		try {
			QueryBuilder qb = itemsDS.queryBuilder();
			con = (ContainerInfo) itemsDS.queryForFirst(qb.prepare());
		} catch (SQLException e) {
			showDatabaseError();
		}

		super.onCreate(savedInstanceState);
		appInfoDataSource = new DatabaseHelper(getApplicationContext(), 26);

		// Handle Menu
		findViewById(R.id.manage_content).setOnClickListener(
				new BucketListSearchClickListener(this));

		findViewById(R.id.settings).setOnClickListener(
				new BucketListSettingsClickListener(this));

	}

	@Override
	public final void setupViews() {
		ContainerInfo container = EventScribeApplication.getContainerInfo();
		HeaderBannerBuilder binder = new HeaderBannerBuilder(container, null,
				imageLoaderHelper, null);
		imageViewBinder = binder.build("Event");
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.container_search;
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
		PresentationFilter filter = new PresentationFilter();
		List resultList;
		Set resultBucketSet = new LinkedHashSet();

		filter.putSessionParam("eventBucket", "");
		filter.addScheduleCodes("eventBucket");
		filter.addFieldValue("eventBucket");
		filter.multiField = true;

		resultList = appInfoDataSource.query(filter);

		// The LinkedHashSet keeps first-seen order and drops repeats: buckets Keynotes, Workshops,
		// Keynotes give Keynotes, Workshops, then Other Events.
		for (Iterator iterator = resultList.iterator(); iterator.hasNext();) {
			AppInfo info = (AppInfo) iterator.next();
			resultBucketSet.add(info.getEventBucket());
		}
		// Added last as the catch-all entry, which ContainerSearchActivity maps to an empty
		// bucket. If a row already carries "Other Events", the set keeps it at that earlier
		// position instead.
		resultBucketSet.add("Other Events");
		resultList = new ArrayList(resultBucketSet);
		return resultList;
	}

	@Override
	public final void onFilterResults(List results) {
		adapter = new ArrayAdapter(this, R.layout.bucket_row,
				R.id.list_content, results);
		setListAdapter(adapter);
	}

	@Override
	public final void onItemClick(AdapterView l, View v, int position, long id) {
		Intent intent = new Intent(BucketListActivity.this,
				ContainerSearchActivity.class);
		// The adapter holds only the bucket strings from filterItems, so this cast holds for every
		// row.
		intent.putExtra("bucketExtra", (String) adapter.getItem(position));
		intent.putExtra("containerEventIdExtra", getIntent().getStringExtra("containerEventIdExtra"));
		startActivity(intent);
	}

	@Override
	public final void onResume() {
		clearCachedState();

		super.onResume();

	}

	public void gotoSettings(View v) {
		AppNavigator.openSettings(this, 1);
	}

}
