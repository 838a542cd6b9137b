/*
 * Lists the events a logged-in user holds, so their downloaded content can be managed. onCreate
 * builds rounded-corner image display options and the loader. filterItems queries with a
 * "loggedIn" flag and "ordering" field, stores the result in apps and returns it. onFilterResults
 * wraps the results in an ESListableAdapter. Tapping a row opens a dialog titled with the event
 * name, which offers full-account deletion, large-file deletion or browsing, handled by
 * DeletePhotoListener.
 */
package com.velnevio.mydefaultpname.managecontent;

import app.menu.ConferenceMenu;

import app.gesture.DeletePhotoListener;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.twitter.sdk.android.tweetui.l_2;

import listitems.ItemFactory;

import java.io.File;
import java.util.List;

import app.menu.DatabaseHelper;

import app.cache.ImageCache;

import app.storage.FileUtils;

public class SearchContentAppsActivity extends BaseSearchActivity 
{
	public List apps = null;
	public ImageCache displayOptions;
	public ESListableAdapter appAdapter = null;
	public DatabaseHelper appLoader = null;
	
	/**
	 * A single instance is created per activity and handed to each adapter built in
	 * onFilterResults.
	 */
	public final ItemFactory adapterCallbacks = new ItemFactory(0, 3, null);
	
	@Override
	public final void setupViews() {
		// The menu title is set to the content-manager string.
		conferenceMenu = new ConferenceMenu(14, null);
		conferenceMenu.c = getString(R.string.content_manager);
	}
	
	@Override
	public final void onItemClick(AdapterView listView, View view, int position, long id) 
	{
		final AppInfo app = (AppInfo) appAdapter.getItem(position);
		// The dialog's click listener receives the chosen index, so this order fixes which index
		// means which action.
		CharSequence[] items = {getString(R.string.delete_full_account),getString(R.string.delete_large_files),getString(R.string.browse_content_to_delete)};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(app.getEventName());
		
		// The album cover is used as the dialog icon only when FileUtils resolves it to a file.
		File ff = FileUtils.getFile(app.getEventAlbumCover());
		if(ff!=null)
		{
			Drawable d = Drawable.createFromPath(ff.getAbsolutePath());
			builder.setIcon(d);
		}
		
		builder.setItems(items, new DeletePhotoListener(3, this, app));
		
		builder.show();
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
	public final List filterItems(CharSequence query) 
	{	
		PresentationFilter filter = new PresentationFilter();
		filter.addFlag("loggedIn");
		filter.addFieldValue("ordering");
		// The result is kept in apps as well as returned.
		apps = appLoader.findAll(filter);
		return apps;
	}

	@Override
	public final void onFilterResults(List results) 
	{
		appAdapter = new ESListableAdapter(this, R.layout.listable_container_row, results, adapterCallbacks, imageLoaderHelper, displayOptions); 
		setListAdapter(appAdapter);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// This local variable shadows the field and is copied into it after the options are built.
		ImageCache displayOptions = new ImageCache();
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder albumOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		albumOptions.cacheOnDisk(true);
		albumOptions.considerExifParams(true);
		albumOptions.cacheInMemory(true);
		albumOptions.resetViewBeforeLoading(true);
		// Album images are drawn with rounded corners.
		albumOptions.displayer(new RoundedBitmapDisplayer(l_2.f(12.0F)));
		displayOptions.options = albumOptions.build();
		this.displayOptions = displayOptions;
		
		appLoader = new DatabaseHelper(getApplicationContext(), 26);
	}	
}
