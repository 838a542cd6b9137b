/*
 * Lists the photos for the current app event, optionally only bookmarked ones, and opens the photo
 * pager when one is tapped. filterItems queries the local database helper and keeps the result in
 * photoResults. onFilterResults builds a new adapter from the results and switches between the
 * list and a help image when there are none. onItemClick hands the whole photoResults list and the
 * tapped position to PhotoDetailsActivity, so list positions must match indices in photoResults.
 * Search is turned off and bookmarking on.
 */
package com.velnevio.mydefaultpname.photos;

import app.menu.DatabaseHelper;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.availability.SwipeDetectorListener;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import listitems.ItemClickListener;
import listitems.ItemFactory;

import java.util.ArrayList;
import java.util.List;

import app.cache.ImageCache;

public class PhotoSearchActivity extends BaseSearchActivity {

	public static final int DEFAULT_POSITION = 0;

	/**
	 * Each instance builds its own display options with the same settings used in
	 * PhotoDetailsActivity and stores them in the final imageOptions field, which onFilterResults
	 * passes to the adapter.
	 */
	public PhotoSearchActivity() {
		DisplayImageOptions mImageViewOptions;
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.cacheOnDisk(true);
		options.considerExifParams(true);
		options.cacheInMemory(true);
		options.resetViewBeforeLoading(true);
		mImageViewOptions = options.build();
		// Set up an options class to hold these settings
		ImageCache tempOptions = new ImageCache();
		tempOptions.options = mImageViewOptions;
		imageOptions = tempOptions;
	}
	
	public ESListableAdapter photoAdapter = null;
	public List photoResults = null;
	public ImageView instructionsView = null;
	public DatabaseHelper photoApi = null;
	public final ImageCache imageOptions;

	@Override
	public final String title() { return "Photos"; }
	@Override
	public int getLayoutResId() {return R.layout.photo_search;}
	
	@Override
	public void setupViews() {
		conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
		conferenceMenu.c = "Photos";
		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker()).build("Default");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		photoApi = new DatabaseHelper(this.getApplicationContext(), 12);
		instructionsView = (ImageView) findViewById(R.id.photo_instructions_iv);
	}
	
	@Override
	public List filterItems(CharSequence aTerm) {
		PresentationFilter filter = new PresentationFilter();
		filter.addFieldValue("id");
		
		// Filter based on event id
		filter.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
						
        // bookmarkFilterOn is inherited state; when it is set, the query also requires bookmarked
        // to equal 1.
        if(bookmarkFilterOn) {
            filter.putParam("bookmarked", "1");
        }

		// The result is kept in photoResults as well as returned, so onItemClick can pass the same
		// list, in the same order, to the pager.
		photoResults = photoApi.query(filter);

		return photoResults;
	}

	@Override
	public void onFilterResults(List theNewResults) {
		// A fresh adapter is created on every filter pass instead of updating the previous one.
		photoAdapter = new ESListableAdapter(this, R.layout.listable_row_photo, theNewResults,new ItemFactory(0,0,null), imageLoaderHelper,imageOptions); 
		
        setListAdapter(photoAdapter);
		// With zero results the search area is hidden and the photohelp drawable is decoded and
		// shown in its place. Otherwise the help image is hidden, the search area is shown, and
		// the list gets its touch and click listeners.
		if (theNewResults.size() == 0) {
			findViewById(R.id.search_holder).setVisibility(View.GONE);
			instructionsView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.photohelp));
			instructionsView.setVisibility(View.VISIBLE);
		} else {
			instructionsView.setVisibility(View.GONE);
			findViewById(R.id.search_holder).setVisibility(View.VISIBLE);
	        ListView lv = getListView();      

	        // Touch listener for swipe gestures; it is also handed to the item click listener
	        SwipeDetectorListener gestureDetector = new SwipeDetectorListener();
	        lv.setOnTouchListener(gestureDetector);

	        lv.setOnItemClickListener(new ItemClickListener(0, this, gestureDetector));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
        List photos = photoResults;
        Intent intent = new Intent(this, PhotoDetailsActivity.class);
        intent.putExtra("position", position);
        // The cast requires photoResults to be an ArrayList, which is serializable. The list
        // travels in the intent under the photos key, and position selects the starting page in
        // PhotoDetailsActivity.
        intent.putExtra("photos", (ArrayList)photos);
        startActivity(intent);
	}
	
	@Override
	public boolean isBookmarkEnabled() {
		return true;
	}
	
	@Override
	public boolean isSearchEnabled() {
		return false;
	}

	// Photos show no session info bar
	@Override
	public boolean hasSessionInfoBar(){
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		g_2.b(instructionsView);	
	}
}
