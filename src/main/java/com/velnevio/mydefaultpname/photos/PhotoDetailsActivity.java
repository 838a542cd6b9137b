/*
 * Pages through a list of photos passed in by the launching intent, opening at a given position,
 * and lets the user share the photo on screen. A static block builds one set of image display
 * options: disk and memory caching, EXIF orientation and a view reset before each load. These are
 * exposed through displayOptions. onCreate fills photos and pager, and onOptionsItemSelected later
 * reads both to pick the photo to share.
 */
package com.velnevio.mydefaultpname.photos;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import app.navigation.AppNavigator;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import app.cache.ImageCache;

public class PhotoDetailsActivity extends BaseActivity {
	
	public static final ImageCache displayOptions;
	static {
		DisplayImageOptions mDisplayImageOptions;
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.cacheOnDisk(true);
		options.considerExifParams(true);
		options.cacheInMemory(true);
		options.resetViewBeforeLoading(true);
		mDisplayImageOptions = options.build();
		// Set up an options class to hold these settings
		ImageCache tempOptions = new ImageCache();
		tempOptions.options = mDisplayImageOptions;
		displayOptions = tempOptions;
	}
	
	public List photos = null;
	public ViewPager pager = null;
	
	@Override
	public void setupViews() {
		conferenceMenu = com.bumptech.glide.c_2.createActionBarType(14, getConference());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// The extra is expected to be a serializable list of PhotoData, because the share handler
		// casts its elements to that type. If the extra is missing, photos stays null.
		photos = (List) intent.getSerializableExtra("photos");
		
		setContentView(R.layout.photo_view);	
		com.twitter.sdk.android.tweetui.PhotoPagerAdapter adapter = new com.twitter.sdk.android.tweetui.PhotoPagerAdapter(this, photos);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		
		// With no position extra the pager opens on the first photo, index 0.
		pager.setCurrentItem(intent.getIntExtra("position", 0));
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
				// Shares whichever photo the pager currently shows; pager.getCurrentItem() is read as the index
				// into photos.
				AppNavigator.openShareable(
						this, new PhotoShareable((PhotoData) photos.get(pager.getCurrentItem()), getConference()));
				return true;
		}
		return super.onOptionsItemSelected(item);
    }
}
