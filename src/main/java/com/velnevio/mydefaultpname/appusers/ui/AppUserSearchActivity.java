/*
 * Drives a people search screen whose list comes from a swappable ListFilter source. onCreate
 * builds a SourceFactory, starts on source "0", and inflates a footer of radio options; the
 * checked option's tag picks the next source. Typed text goes to currentSource, which filters
 * against the AppUserDaoSource and calls back onFilterResults to rebuild the adapter. attachFilter
 * pushes the current source into previousSource and hides the footer, and onBackPressed pops back
 * to it while the current source reports it is searching. The chosen footer key survives
 * recreation through the saved-instance Bundle.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import sources.SourceFactory;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;

import taskrows.StringResources;

import app.menu2.FilterListener;
import app.menu2.ListFilter;

import filter.FilterConfig;
import filter.FilterFooterInflater;

import java.util.List;

public class AppUserSearchActivity extends BaseSearchActivity implements
		FilterListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Created in onCreate after super.onCreate, then handed to every filter call as the data to
	 * search.
	 */
	public AppUserDaoSource userStore = null;
	public StringResources labelManager = null;
	public ListFilter currentSource = null;
	/**
	 * Holds a single level of history for onBackPressed, and is cleared when the footer switches
	 * to key "0".
	 */
	public ListFilter previousSource = null;
	public boolean favoritesOnly = false;
	public SourceFactory sourceFactory = null;
	public FilterFooterInflater searchController = null;
	/**
	 * Tag of the checked footer radio button. It is restored from the saved Bundle and given to
	 * FilterConfig as its selected key.
	 */
	public String selectedFooter = null;

	private static final String FOOTER_STATE_KEY ="selectedFooter";

	@Override
	public final void setupViews() {
		this.labelManager = new StringResources(
				(this.configInfo = EventScribeApplication.getConfigInfo()).getLabels());

		(this.conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, this.getConference()))
				.c = this.labelManager.getLabel(5);
		this.imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
				this.loadAppInfo(), new app.menu.DatabaseHelper(this, 24), this.imageLoaderHelper,
				this.loadAnalyticsTracker()).build(AppUserSearchActivity.TAB_NAME);
	}

	@Override
	public final boolean isBookmarkEnabled() {
		return this.currentSource.hasBookmark();
	}

	@Override
	public final List filterItems(CharSequence charSequence) {
		return this.currentSource.filter(charSequence, this.userStore,
				this.bookmarkFilterOn);
	}

	@Override
	public final void attachFilter(ListFilter filterSource) {
		// The old source is detached before it is remembered, so its results no longer reach this
		// activity while another source is active.
		this.currentSource.setListener(null);
		this.previousSource = this.currentSource;
		this.currentSource = filterSource;
		filterSource.setListener(this);

		// The footer is hidden while a drilled-in source is shown, and onBackPressed makes it
		// visible again.
		this.searchController.footerGroup.setVisibility(View.GONE);
		if (this.currentSource.hasBookmark()) {
			this.showBookmarkFilter();
		} else {
			this.hideBookmarkFilter();
		}
		this.clearEmptyFilter();
		// Re-runs the text already typed against the new source, so the list matches the current
		// query straight away.
		this.applyFilter(this.filterText);
	}

	@Override
	public final boolean isSearchEnabled() {
		return true;
	}

	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}

	@Override
	public final boolean isPresentationSearch() {
		return true;
	}

	@Override
	public final void onFilterResults(List results) {
		// The results argument is not read; the adapter is rebuilt from whatever source
		// currentSource now holds.
		setListAdapter(this.currentSource.createAdapter(this));
	}

	@Override
	public final void onBackPressed() {
		// Back only pops when the source is in a search state and an earlier source exists;
		// otherwise the activity handles back in the normal way.
		if (this.currentSource.isSearching() && previousSource != null) {
			currentSource = previousSource;
			this.searchController.footerGroup.setVisibility(View.VISIBLE);
			currentSource.setListener(this);
			this.applyFilter(this.filterText);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int id) {
		this.currentSource.clear2();
		View rb = radioGroup.findViewById(id);
		// The radio button's tag is the source key. For example, tag "0" recreates the default
		// source and drops previousSource, so the next back press leaves the screen.
		selectedFooter = (String) rb.getTag();
		this.currentSource = this.sourceFactory.createSource(selectedFooter);
		if(selectedFooter.equals("0")){
			previousSource = null;
		}
		this.currentSource.setListener(this);
		if (this.currentSource.hasBookmark()) {
			this.showBookmarkFilter();
		} else {
			this.hideBookmarkFilter();
		}
		this.clearEmptyFilter();
		this.applyFilter(this.filterText);

	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.currentSource.onItemSelected(this, position);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		favoritesOnly = intent.getBooleanExtra("favorites", false);
		// The role and boost settings go into the factory, so every source it creates shares one
		// role check and the favorites flag, which defaults to false when the extra is absent.
		sourceFactory = new SourceFactory(this,
				favoritesOnly, new BoostRoleChecker(
						EventScribeApplication.getAccountDetails().getRole(),
						(this.configInfo = EventScribeApplication.getConfigInfo()).getEventJson()
								.getBoostSettings()));

		// Created before super.onCreate so that currentSource is non-null if base-class creation
		// reaches the overrides here, which dereference it without a check.
		currentSource = this.sourceFactory.createSource("0");

		super.onCreate(savedInstanceState);
		
		if(savedInstanceState != null){
			selectedFooter = savedInstanceState.getString(FOOTER_STATE_KEY);
		}

		userStore = new AppUserDaoSource(this.getApplicationContext());

		FilterConfig config = new FilterConfig(this);
		config.styleId = (this.configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
		config.setPrimaryColor((this.configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
		config.setSecondaryColor((this.configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
		config.checkedListener = this;
		config.footerView = findViewById(R.id.holder);
		config.container = (ViewGroup) findViewById(R.id.default_search_layout);
		config.options = (this.configInfo = EventScribeApplication.getConfigInfo()).getAppUserFilterMap();
		config.selectedKey = selectedFooter;

		searchController = new FilterFooterInflater(config);
		searchController.attachFooter();

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Releases whichever source is active when the activity is destroyed.
		currentSource.clear2();
	}

	@Override
	public final void onResume() {
		super.onResume();
		this.sideIndexEnabled = true;
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that a recreated activity reselects the same footer option and passes it back
		// through FilterConfig.
		outState.putString(FOOTER_STATE_KEY, selectedFooter);
	}

	private final static String TAB_NAME = "People";
}
