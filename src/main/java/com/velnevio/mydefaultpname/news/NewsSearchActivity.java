/*
 * Shows every stored news item of the current event as one inflated row in a vertical container.
 * onCreate queries the items by appEventID through a DaoHolder and sorts them with
 * NewsData.compareTo. It then fills each row with the title and date as HTML, the text in a
 * WebView and a "new" flag, plus either a table of photo thumbnails built from the "@@@"-joined
 * icons list or the internal and external link labels. Thumbnails load through imageLoaderHelper
 * with the shared imageOptions, and onDestroy clears the file cache through FileUtils.
 */
package com.velnevio.mydefaultpname.news;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.views.RecyclingImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.twitter.sdk.android.tweetui.l_2;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.dispatch2.MultiTypeHandler;
import z9.FileUtils;
import app.cache.ImageCache;
import app.news.ui.NewsExternalLinkListener;
import app.news.ui.NewsImageClickListener;
import app.news.ui.NewsInternalLinkListener;
import app.orm.DaoHolder;
import app.menu3.TextUtil;
import app.webview2.FileNames;

/**
 * The <code>NewsSearchActivity</code> shows all news items of the active 
 * event. Each item displays its title, date and text, and either a grid of 
 * its photos or its internal and external links.
 */
public class NewsSearchActivity extends BaseActivity {
	public static final int NONE = 0;

	/**
	 * Set in onCreate; these four fields stay null until then.
	 */
	public List<NewsData> newsItems;
	public DaoHolder newsStore;
	public LayoutInflater inflater;
	public LinearLayout newsContainer;
	
	/** Constructs a <code>NewsSearchActivity</code> object.*/
	public NewsSearchActivity() {
		super();
		newsItems = null;
		newsStore = null;
		inflater = null;
		newsContainer = null;
	}
	
	/**
	 * Loads the news items of the active event and adds a row for each.
	 * @param savedInstanceState
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_search);
		
		newsStore = new DaoHolder(this.getApplicationContext(), 6);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		newsContainer = (LinearLayout) findViewById(R.id.holder);
		
		//Builds filter and pulls all news items for the active event and store them in <code>newsItems</code>
		PresentationFilter presentationFilter = new PresentationFilter();
		String appEventId = EventScribeApplication.getAccountDetails().getAccountEventID();
		presentationFilter.putParam("appEventID", appEventId);
		// Only items whose appEventID matches the active account's event id come back.
		newsItems = newsStore.query(presentationFilter);
		
		// Sorts with NewsData.compareTo: items with a nonzero order first, then order-"0" items
		// with the latest date first.
		Collections.sort(newsItems);

		//For each news item a grid row with all the component news views is inflated
		for (NewsData news : newsItems){
			View v = inflater.inflate(R.layout.news_grid_row, null);
			
			TextView title = (TextView) v.findViewById(R.id.newsTitleTV);
			TextView date = (TextView) v.findViewById(R.id.newsDateTV);
			TextView photoCount = (TextView) v.findViewById(R.id.newsCountTV);
			TextView intURL = (TextView) v.findViewById(R.id.internalUrlTV);
			TextView exURL = (TextView) v.findViewById(R.id.externalUrlTV);
			TextView newTV = (TextView) v.findViewById(R.id.newsNewFlagTV);
			
			// The pattern has to match how dateTime is stored; a string that does not parse leaves
			// the flag hidden.
			if (news.isNew(new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US))){
				newTV.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the flag's space in the row layout.
				newTV.setVisibility(View.INVISIBLE);
			}
			
			WebView content = (WebView) v.findViewById(R.id.newsTextWV);
			
			title.setText(Html.fromHtml(news.getTitle()));
			date.setText(Html.fromHtml(news.getDateString()));
			// Text goes into the WebView only when d_2.y accepts it; otherwise the view is removed
			// from the layout.
			if (d_2.y(news.getText())){
				FileNames.loadHtml(content, news.getText(), FileNames.baseUrl());
			} else {
				content.setVisibility(View.GONE);
			}
			
			TableLayout imageTable = (TableLayout) v.findViewById(R.id.newsImageTable);
			if (NewsData.PHOTO_COLLECTION.equals(news.getIType())){
				intURL.setVisibility(View.GONE);
				exURL.setVisibility(View.GONE);
				// Stays empty when icons is null, so the count below reads "0 photos" and no table
				// rows are added.
				String[] images = new String[0];
				if (news.getIcons() != null){
					images = news.getIcons().split("@@@");
					String baseImageUrl = news.getImageUrl();
					
					int columns = this.getResources().getInteger(R.integer.news_table_cols);
					
					int rowCount = 0;
					// Rounds up so a partly filled last row still gets a row: 7 images in 3
					// columns give 7/3 = 2 plus 1, so 3 rows.
					if (images.length % columns == 0){
						rowCount = images.length/columns;
					} else {
						rowCount = (images.length/columns)+1;
					}
					
			        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
			        final int largeMargin = getResources().getDimensionPixelSize(R.dimen.xlarge_margin);
			        // Splits the screen width, less the large margin plus 15 pixels on each side,
			        // evenly across the columns: 1080 px with a 32 px margin and 3 columns gives
			        // (1080 - 94) / 3 = 328 px per thumbnail.
			        final int imageWidth = (screenWidth - ((largeMargin+15)*2))/columns;
			        int padding = l_2.f(1f);
			        
			        MultiTypeHandler multi = new MultiTypeHandler(this, 25);
			        
			        ViewGroup.MarginLayoutParams imageMargins = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			        imageMargins.setMargins(0, 10, 10, 10);
			        
					for (int i=0; i<rowCount; i++){
			        	TableRow tableRow = new TableRow(this);
			        	tableRow.setLayoutParams(params); 
			        	
			        	// Every row gets the full column count of image views; cells past the last
			        	// image stay empty, with no image and no click listener, such as the last
			        	// two cells in the 7-image example.
			        	for (int j=0; j<columns; j++){
			        		RecyclingImageView rowImage = new RecyclingImageView(this);
			        		rowImage.setAdjustViewBounds(true);
		        			rowImage.setMaxWidth(imageWidth);
		        			rowImage.setMaxHeight(imageWidth);
		        			rowImage.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth,imageWidth));
		        			rowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		        			rowImage.setPadding(padding, padding, padding, padding);
		        			rowImage.setLayoutParams(imageMargins);
		        			
		        			int pos = (i*columns)+j;
		        			if (pos<images.length){
		        				// The full image URL is the item's imageUrl with the image name
		        				// appended directly; no separator is added between them.
		        				imageLoaderHelper.displayImageWithOptionsAndListener(rowImage, TextUtil.builderFrom(baseImageUrl).append(images[pos]).toString(), imageOptions, multi);
		        				// The listener gets the whole name array and this cell's index, so
		        				// the clicked photo can be shown among the others.
		        				rowImage.setOnClickListener(new NewsImageClickListener(this, news, images, pos));
		        			}
		        			
		        			tableRow.addView(rowImage);
			        	}
			        	imageTable.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			        }
				}
				photoCount.setText(images.length + " photos");
			} else {
				photoCount.setVisibility(View.GONE);
				// Each link label is shown and made clickable only when d_2.y accepts its URL.
				if (d_2.y(news.getIntURL())){
					intURL.setVisibility(View.VISIBLE);
					intURL.setOnClickListener(new NewsInternalLinkListener(this, news));
				} else {
					intURL.setVisibility(View.GONE);
				}
				if (d_2.y(news.getExURL())){
					exURL.setVisibility(View.VISIBLE);
					exURL.setOnClickListener(new NewsExternalLinkListener(this, news));
				} else {
					exURL.setVisibility(View.GONE);
				}
			}
			
			newsContainer.addView(v);
		}
	}
	
	/**
	* Shows the "News" title bar at the top of this 
	* <code>Activity</code> s UI.
	*/
	@Override
	public final void setupViews() {	 
		conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
	    conferenceMenu.c = "News";
	}
	
	@Override
	public final void onDestroy(){
		super.onDestroy();
		FileUtils.clearCache();
	}
	
	/**
	 * Built in the instance initializer below, so it is ready before onCreate runs; every
	 * thumbnail load shares it and scales with ImageScaleType.EXACTLY.
	 */
	public final ImageCache imageOptions;
	{
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.imageScaleType(ImageScaleType.EXACTLY);
		ImageCache io = new ImageCache();
		io.options = builder.build();
		imageOptions = io;
	}
}
