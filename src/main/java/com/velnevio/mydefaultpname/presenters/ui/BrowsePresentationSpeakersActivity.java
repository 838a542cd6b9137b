/*
 * Shows presenters in a RecyclerView with sticky section headers, a side index, text filtering and
 * an optional bookmark filter. The current BrowseSpeakersHost supplies the filtering, side-index
 * items and adapter. onCreate starts with the name list built by createSections("0"). Footer radio
 * choices swap in column groupings, and switchSections pushes a nested source that a back press
 * can return from. Each switch attaches the new source and calls startFilter, and the results
 * reach onItemsFiltered, which resets the header sections and the adapter. The chosen footer tag
 * survives activity recreation through the saved instance state.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;

import java.util.List;

import app.binding.ActivityView;
import app.binding.StickyHeaderDecoration;

import app.binding.BrowseSpeakersHost;

import app.webview2.AccountUpdaterWorkRequestBuilder;
import app.cache.ImageCache;
import app.core.SessionStore;
import app.presenter.browse.PresenterSectionSource;
import filter.FilterConfig;
import filter.FilterFooterInflater;
import taskrows.StringResources;

public class BrowsePresentationSpeakersActivity<T> extends BaseRecyclerActivity<T> implements ActivityView, RadioGroup.OnCheckedChangeListener {
    /**
     * Created in onCreate before super.onCreate runs, and read by setupViews for label 3.
     */
    public StringResources labelFormatter = null;
    public PresenterDataSource speakerAdapter = null;
    /**
     * The source that filterItems, the side index and item clicks all use. Every switch must also
     * attach it and refresh the bookmark button.
     */
    public BrowseSpeakersHost currentSections = null;
    /**
     * Holds at most one level. switchSections overwrites it, and choosing footer tag "0" clears
     * it.
     */
    public BrowseSpeakersHost previousSections = null;
    /**
     * Turns on disk caching, memory caching and EXIF handling. It is built once here and passed
     * through sectionFactory to the section sources.
     */
    public final ImageCache imageOptions;
    /**
     * Its first, second and third parts are what createSections unpacks. It must therefore be set
     * in onCreate before the first call to createSections.
     */
    public AccountUpdaterWorkRequestBuilder sectionFactory;
    /**
     * Created in onCreate; onItemsFiltered replaces its sections each time results arrive.
     */
    public StickyHeaderDecoration headerDecoration;
    /**
     * Restored from the "selectedFooter" bundle key, saved back under that key, and used as the
     * footer's preselected key.
     */
    public String selectedTag;

    public BrowsePresentationSpeakersActivity() {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        options.cacheOnDisk(true);
        options.considerExifParams(true);
        options.cacheInMemory(true);
        ImageCache imageOptions = new ImageCache();
        imageOptions.options = options.build();
        this.imageOptions = imageOptions;
        this.sectionFactory = null;
        this.headerDecoration = null;
        this.selectedTag = null;
    }

    @Override
    public final void setupViews() {
        this.conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, this.getConference());
        this.conferenceMenu.c = this.labelFormatter.getLabel(3);
        this.imageViewBinder = (new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(this.loadAppInfo(), this.getAppDataHelper(), this.imageLoaderHelper, this.loadAnalyticsTracker())).build("People");
    }

    @Override
    public final List filterItems(CharSequence sequence) {
        // Delegates to the current source, passing the speaker data source and the bookmark filter
        // flag.
        return this.currentSections.filterSections(sequence, this.speakerAdapter, this.bookmarkFilterOn);
    }

    @Override
    public final List getSideIndexItems() {
        return this.currentSections.getItems();
    }

    @Override
    public final boolean supportsBookmarkFilter() {
        return this.currentSections.hasBookmark();
    }

    @Override
    public final boolean supportsFilterText() {
        return true;
    }

    @Override
    public final boolean isSearchActivity() {
        return true;
    }

    @Override
    public final void onItemsFiltered(List results) {
        // Updates the header sections before the new adapter is set, so the sticky headers match
        // the new rows.
        this.headerDecoration.sections = this.currentSections.getSections();
        this.getRecyclerView().setAdapter(this.currentSections.createAdapter(this, results, this));
        this.sideIndexEnabled = true;
    }

    @Override
    public final void onBackPressed() {
        // Steps back one level only when a previous source exists and the current one reports that
        // it is searching. Otherwise the default back behaviour runs.
        if (this.previousSections != null && this.currentSections.isSearching()) {
            this.currentSections = this.previousSections;
            this.previousSections.attachTo(this);
            // Runs the saved query again so the restored list shows the same filter.
            this.startFilter(this.savedFilterText);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Releases the old source before it is replaced.
        this.currentSections.clear2();
        String tag = (String)group.findViewById(checkedId).getTag();
        // A new source is built on every change; nothing is cached per tag.
        this.currentSections = this.createSections(tag, this.getConference().getEventId());
        this.selectedTag = tag;
        // "0" is the top-level name list, so there is no level left to go back to.
        if (tag.equals("0")) {
            this.previousSections = null;
        }

        // The source is attached before startFilter runs, so the filter results reach the source
        // that is shown.
        this.currentSections.attachTo(this);
        if (this.currentSections.hasBookmark()) {
            this.showBookmarkButton();
        } else {
            this.hideBookmarkButton();
        }

        this.startFilter(this.savedFilterText);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Loaded before super.onCreate so that labelFormatter exists in time.
        this.configInfo = EventScribeApplication.getConfigInfo();
        this.labelFormatter = new StringResources(this.configInfo.getLabels());
        super.onCreate(bundle);
        // The bundle is null on a first launch, and then selectedTag stays null.
        if (bundle != null) {
            this.selectedTag = bundle.getString("selectedFooter");
        }

        this.speakerAdapter = new PresenterDataSource(this.getApplicationContext(), this.getConference());
        // A single role check, built from the account role and the event's boost settings, is
        // shared by the factory and every section source.
        BoostRoleChecker roleChecker = new BoostRoleChecker(EventScribeApplication.getAccountDetails().getRole(), (this.configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getBoostSettings());
        // The "sortFilter" intent extra becomes the factory's third part, which is passed on to
        // every SessionStore.
        this.sectionFactory = new AccountUpdaterWorkRequestBuilder(new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(this.configInfo = EventScribeApplication.getConfigInfo(), roleChecker, this.imageLoaderHelper, this.imageOptions, this.getConference(), 4), 23, roleChecker, this.getIntent().getStringExtra("sortFilter"));
        // Starts with the name list even when a different footer tag was restored; that tag only
        // preselects the footer.
        this.currentSections = this.createSections("0", this.getConference().getEventId());
        // The filter footer is added only when d_2.y accepts the configured speaker filters.
        if (com.bumptech.glide.d_2.y((this.configInfo = EventScribeApplication.getConfigInfo()).getSpeakerFilters())) {
            FilterConfig options = new FilterConfig(this);
            options.styleId = (this.configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
            options.setPrimaryColor((this.configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
            options.setSecondaryColor((this.configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
            // Routes footer taps to onCheckedChanged.
            options.checkedListener = this;
            options.footerView = this.findViewById(R.id.holder);
            options.container = (ViewGroup)this.findViewById(R.id.default_search_layout);
            options.options = (this.configInfo = EventScribeApplication.getConfigInfo()).getSpeakerFilterMap();
            options.selectedKey = this.selectedTag;
            (new FilterFooterInflater(options)).attachFooter();
        }

        this.setLayoutManager(new LinearLayoutManager(this));
        int height = this.getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
        this.headerDecoration = new StickyHeaderDecoration(height);
        // The decoration is added once here and then reused; only its sections change later.
        this.getRecyclerView().addItemDecoration(this.headerDecoration);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the current source once the activity is destroyed.
        this.currentSections.clear2();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the side index scrolls to the section at that position.
        this.currentSections.scrollToSection(this, position);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.sideIndexEnabled = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tag so that onCreate can pass it to the footer after recreation.
        outState.putString("selectedFooter", this.selectedTag);
    }

    /**
     * The sections of a footer choice: tag "0" lists the speakers by name; a column tag lists that
     * column's values (city, country, credentials, organization; any other tag the state), whose
     * tap opens the name list filtered to the value.
     */
    public final BrowseSpeakersHost createSections(String tag, String eventId) {
        // A fresh name list is built from the factory parts on every call. It is either returned
        // as it is or wrapped by the column source.
        SessionStore names = new SessionStore(
                (io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2) this.sectionFactory.first,
                eventId, (BoostRoleChecker) this.sectionFactory.second, (String) this.sectionFactory.third);
        if (tag.equals("0")) {
            return names;
        }
        // Tag matching ignores case here, unlike the check for "0". For example, "Country" gives
        // variant 1, and "state" falls through to variant 4.
        int variant = tag.equalsIgnoreCase("city") ? 0 : tag.equalsIgnoreCase("country") ? 1
                : tag.equalsIgnoreCase("presenterCredentials") ? 2 : tag.equalsIgnoreCase("presenterOrganization") ? 3 : 4;
        return new PresenterSectionSource(names, eventId, variant);
    }

    /** Shows a nested section source, keeping the current one so back navigation can return to it. */
    public final void switchSections(SessionStore sessionStore) {
        // Detaches the outgoing source before it becomes the back target, replacing any earlier
        // back target.
        this.currentSections.attachTo(null);
        this.previousSections = this.currentSections;
        this.currentSections = sessionStore;
        sessionStore.getClass();
        if (this.currentSections.hasBookmark()) {
            this.showBookmarkButton();
        } else {
            this.hideBookmarkButton();
        }

        // Filters the nested source with the current saved text.
        this.startFilter(this.savedFilterText);
    }
}
