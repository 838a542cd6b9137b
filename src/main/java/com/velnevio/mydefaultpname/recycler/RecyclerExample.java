/*
 * Sets up a screen that shows a vertically scrolling list. It inflates the activity layout, asks
 * the shared database helper for the AppUser DAO, and then configures the RecyclerView's sizing
 * and layout manager.
 */
package com.velnevio.mydefaultpname.recycler;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.database.EventDatabaseHelper;

import sorting.IndexComparator;

import java.util.ArrayList;
import java.util.Collections;

public class RecyclerExample extends BaseActivity {

	public RecyclerView recyclerView;


	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycler_example);

		EventDatabaseHelper.getInstance(getApplicationContext()).daoFor(AppUser.class);


		recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
		// Tells RecyclerView that its own size does not depend on the adapter's contents, so item
		// changes need not relayout the whole view.
		recyclerView.setHasFixedSize(true);

		// 1 is the vertical orientation
		LinearLayoutManager lmanager = new LinearLayoutManager(this, 1, false);
		// Passing false for reverse layout keeps the normal order, with the first item at the top.
		recyclerView.setLayoutManager(lmanager);

		Collections.sort(new ArrayList<>(), new IndexComparator(16));
	}

	@Override
	public final void setupViews() {

	}
}
