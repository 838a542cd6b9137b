/*
 * Lists presentations or posters in a thumbnail grid. The "posters" extra picks the source:
 * PresentationRepository with slide-count and event filters sorted by presentation title, or
 * DatabaseHelper with the posterExists filter sorted by poster title. The rows go into results,
 * SearchInfoAdapter shows them, and taps go to an ActivityLauncher.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.menu.DatabaseHelper;

import java.util.List;

import listeners.ActivityLauncher;

import app.cache.ImageCache;

import app.slideshow.SearchInfoAdapter;

public class ThumbnailSearchActivity extends BaseActivity {

	public static final int NO_VALUE = 0;
	public boolean postersMode = false;
	public List results = null;
	public ImageCache imageOptions;

	
	@Override
	public final void setupViews() {}

	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thumbnail_search);
	
		// An empty URI or a failed load both show noslides, and EXIF orientation is honoured. Only
		// disk caching is enabled here, not memory caching.
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageForEmptyUri(R.drawable.noslides);
		options.showImageOnFail(R.drawable.noslides);
		options.considerExifParams(true);
		options.cacheOnDisk(true);
		ImageCache imageCache = new ImageCache();
		imageCache.options = options.build();
		imageOptions = imageCache;
		
	
		Intent iIntent = getIntent();
		postersMode = iIntent.getBooleanExtra("posters", false);
		
		if (!postersMode) {
			PresentationRepository pm = new PresentationRepository(this, getConference());
			PresentationFilter cf = new PresentationFilter();
			cf.putSessionParam("presentationSlidesCount", "0");
			cf.putSessionParam("presentationSlidesCount", "");
			// Both branches limit rows to the current conference's event ID.
			cf.putParam("appEventID", getConference().getEventId());
			cf.addFieldValue("PresentationTitleSorting");
			results = pm.v(cf);
		} else {
			DatabaseHelper posterhelper = new DatabaseHelper((Context) this, 11);
			PresentationFilter cf = new PresentationFilter();
			cf.putParam("appEventID", getConference().getEventId());
			cf.putSessionParam("posterExists", "0");
			cf.addFieldValue("posterTitleSorting");
			results = posterhelper.v(cf);
		}
		
		
		GridView gridview = (GridView) findViewById(R.id.thumbnail_grid);
		// The adapter gets results as returned, as a raw List, so its element type depends on
		// which branch ran.
		gridview.setAdapter(new SearchInfoAdapter(
						this, results));

		// Tap handling goes to ActivityLauncher, built with this activity and the value 1.
		gridview.setOnItemClickListener(new ActivityLauncher(this, 1));
	}
}
