/*
 * Backs the content-manager screen for one event, listing downloaded presentation and poster files
 * so they can be deleted. onCreate loads the Conference, then builds the header format strings,
 * loaders and ListEntry headers for whichever kinds the config enables. filterItems queries each
 * kind for the event and keeps entries that have downloaded files of non-zero size. It totals
 * their sizes into the header titles and fills sectionHeaders and sectionItems. onFilterResults
 * passes those shared fields to a SearchResultsAdapter and wires swipe and child-click deletion,
 * so it depends on filterItems having run first.
 */
package com.velnevio.mydefaultpname.managecontent;

import app.images.ImageLoaderHelper;

import app.menu.DatabaseHelper;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;

import app.search.ChildDeleteClickListener;

import app.search.SearchResultsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.menu3.TextUtil;

import app.sections.ListEntry;

import app.cache.ImageCache;

import app.imageloader.ImageLoaderFactory;

import app.availability.SwipeDetectorListener;

/**
 * Lists the downloaded presentation and poster files of an event so they can be deleted.
 */
public class SearchContentActivity extends BaseSearchActivity 
{
		
	/**
	 * Base value that onCreate ORs extra flags into for the presentation header.
	 */
	public static final int DEFAULT_FLAGS =	0;
	
	/**
	 * The %s receives the formatted total size of the kept presentations.
	 */
	public final String presentationHeaderFormat = "Presentations %s";
	/**
	 * Filled in onCreate from the config labels and used the same way for the poster total.
	 */
	public String posterHeaderFormat = null;
	
	/**
	 * Each header stays null unless the config enables that content kind, and filterItems touches
	 * them only under the same checks.
	 */
	public ListEntry presentationHeader = null;
	public ListEntry posterHeader = null;
	public long presentationFileSize = 0L;
	public long posterFileSize = 0L;
	
	/**
	 * sectionItems maps each header ListEntry to its filtered list, and sectionHeaders keeps the
	 * order in which the groups appear.
	 */
	public ArrayList sectionHeaders;
	public HashMap sectionItems;
	
	public PresentationRepository presentationLoader = null;
	public DatabaseHelper posterLoader = null;
	
	/**
	 * Set in onCreate from the event id extra before super.onCreate runs.
	 */
	public Conference conference = null;
		
	@Override
	public final int getLayoutResId() {
		return R.layout.manage_content_search;
	}
	
	@Override
	public final void setupViews() {
	}
	
	@Override
	public final String title() {
		return getString(R.string.content_manager);
	}
	
	@Override
	public final void onItemClick(AdapterView listView, View view, int pos, long id) {}
	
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
	
	
	/**
	 * Returns the presentation list and then the poster list, each only if its kind is enabled.
	 * The grouped lists for display are stored in the shared fields.
	 */
	@Override
	public final List filterItems(CharSequence query) 
	{		
		ArrayList items = new ArrayList();
		// Headers, items and the two size totals are rebuilt on every call, so sizes from an
		// earlier call are not mixed into them.
		presentationFileSize = 0L;
		posterFileSize = 0L;
		sectionHeaders = new ArrayList();
		sectionItems = new HashMap();	
		
		// stays true while no downloaded content has been found
		boolean domGrey = true;
		
		if(conference.getConfig().hasPresentations()) 
		{
			PresentationFilter filter = new PresentationFilter();
			filter.putParam("appEventID",conference.getEventId());
			
			List<PresentationData> presList = presentationLoader.findAll(filter);
			
			ArrayList<PresentationData> filteredPresList = new ArrayList<PresentationData>(presList.size());
			for (int i = 0; i < presList.size(); i++) 
			{
				Presentation pres = new Presentation(presList.get(i),conference);
				// The files are checked once with each flag value, and either check alone
				// qualifies the presentation.
				boolean downloaded = pres.hasDownloadedFiles(false);
				boolean reg = pres.hasDownloadedFiles(true);
				if(downloaded || reg)
				{
					// The size is read only after calculateDownloadedFiles, and entries whose size
					// comes out zero are dropped even if a check above passed.
					pres.calculateDownloadedFiles();		
					if(pres.getFilesize()>0L)
				    {
						// Example: kept presentations of 1,000,000 and 500,000 bytes give a total
						// of 1,500,000, which appears short-formatted in the header title.
						presentationFileSize += pres.getFilesize();
						filteredPresList.add(presList.get(i));  	
				    }
				}
			}
			
			items.add(filteredPresList);			
			
			// The title is set even when nothing qualifies, but the header is added only for a
			// non-empty list.
			presentationHeader.title = String.format(presentationHeaderFormat, Formatter.formatShortFileSize(this, presentationFileSize));
		    // This branch sets domGrey either way, while the poster loop below only ever clears
		    // it.
		    if(filteredPresList.size()>0)
		    {
				sectionHeaders.add(presentationHeader);
				sectionItems.put(presentationHeader,filteredPresList);
				domGrey = false;
			}else{
				domGrey = true;
			}
		}
		
		if(conference.getConfig().hasPosters()) 
		{
			PresentationFilter filter = new PresentationFilter();
			filter.putParam("appEventID",conference.getEventId());
			// Posters are sorted by posterTitleSorting, ignoring case.
			filter.orderBy = "posterTitleSorting COLLATE NOCASE";

			List<PosterData> posterList = posterLoader.findAll(filter);
			items.add(posterList);
			
			ArrayList<PosterData> filteredPosterList = new ArrayList<PosterData>(posterList.size());
			String posterSetting =  conference.getAccount().getPosterQuality();
			for (int i = 0; i < posterList.size(); i++) 
			{
				PosterData poster = posterList.get(i);
			
				boolean downloaded = poster.posterDownloaded(conference.getConfig(), posterSetting);
				// Audio counts only when the poster has audio and its mp3 is downloaded.
				boolean audioDl = poster.hasAudio() && poster.isMp3Downloaded();
				if(downloaded || audioDl)
				{
					poster.calculateDownloadedFiles(conference.getConfig(),posterSetting);
					if(poster.getFilesize()>0L)
				    {
						posterFileSize += poster.getFilesize();
						filteredPosterList.add(poster);  
						domGrey = false;
				    }
				}
			}
			
			// Built from the label-based format made in onCreate.
			posterHeader.title = String.format(posterHeaderFormat, Formatter.formatShortFileSize(this, posterFileSize));
			if(filteredPosterList.size()>0)
			{
				sectionHeaders.add(posterHeader);
				sectionItems.put(posterHeader,filteredPosterList);
			}
		}
		
		if(domGrey)
		{
			// Posted to the UI thread because filterItems may run off it: the grey note that
			// nothing is downloaded.
			runOnUiThread(() -> findViewById(R.id.content_empty).setVisibility(View.VISIBLE));
		}
		
		return items;
	}

	@Override
	public final void onFilterResults(List results) 
	{
		// The display options cache images on disk and in memory and respect EXIF orientation.
		ImageLoaderHelper imageLoader = ImageLoaderFactory.getImageLoader(0);
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.considerExifParams(true);
		optionsBuilder.cacheInMemory(true);
		ImageCache displayOptions = new ImageCache();
		displayOptions.options = optionsBuilder.build();
		
		// The adapter reads the headers and per-header lists that filterItems just rebuilt.
		SearchResultsAdapter adapter = new SearchResultsAdapter();
		adapter.activity = this;
		adapter.groups = sectionHeaders;
		adapter.childrenByGroup = sectionItems;
		adapter.imageLoader = imageLoader;
		adapter.conference = conference;
		adapter.imageCache = displayOptions;
		((ExpandableListView) getListView()).setAdapter(adapter);
		
		// The swipe detector watches touches on the list, and a child click is handed to
		// ChildDeleteClickListener together with the adapter.
		getListView().setOnTouchListener(new SwipeDetectorListener());
		((ExpandableListView) getListView()).setOnChildClickListener(new ChildDeleteClickListener(this, adapter));
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		// Assigned before super.onCreate, so the conference is already set for anything the base
		// class runs during its own onCreate.
		conference = Conference.getConference(getIntent().getStringExtra("eventIdExtra"));
		
		super.onCreate(savedInstanceState);
		
		// The labels string is split on "@@@", and entry 12 becomes the poster header label. If
		// that index is missing, the exception is swallowed and val stays empty.
		String[] labels = conference.getConfig().getLabels().split("@@@");
		
		StringBuilder address1 = new StringBuilder();
		String val = "";
		try{	val = labels[12].trim();}catch(Exception e){}
		// Appends a " %s" placeholder to the label, which later takes the formatted poster size.
		posterHeaderFormat = TextUtil.appendStrings(address1, val, " %s");
		
		if(conference.getConfig().hasPresentations()) 
		{
			presentationLoader = new PresentationRepository(getApplicationContext(),conference);
			
			int presentationFlags = DEFAULT_FLAGS; 
			
			// The presentation-number flag is added only when the config enables presentation
			// numbers.
			if(conference.getConfig().hasPresentationNumbers()) 
			{
				presentationFlags = presentationFlags | 2048;
			}
			
			presentationFlags = presentationFlags | 0x70000000;
			
			presentationHeader = new ListEntry(presentationHeaderFormat, 1, R.layout.content_presentation_row,presentationFlags);
		}
		
		if(conference.getConfig().hasPosters()) 
		{
			posterLoader = new DatabaseHelper(getApplicationContext(), 11);
			posterHeader = new ListEntry(posterHeaderFormat, 3, R.layout.content_poster_row, 805339136); 
		}
	}	
}
