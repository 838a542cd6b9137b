/*
 * Shows the event's sponsor booths as a grouped list sorted by numeric sponsor level, and opens a
 * booth's website when its row is tapped. onCreate sets up the label lookup and the booth store.
 * filterItems queries that store and keeps the result in searchResults, which onFilterResults then
 * gives to a GroupedListAdapter together with the image options built in the instance initializer.
 * Search, bookmarks and the session info bar are switched off for this screen.
 */
package com.velnevio.mydefaultpname.booths.sponsors;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import app.listable.GroupedListAdapter;
import app.booths.BoothSearchStore;
import listitems.ItemFactory;
import app.cache.ImageCache;
import app.navigation.AppNavigator;
import taskrows.StringResources;

import java.util.List;

public class BoothSponsorSearchActivity extends BaseSearchActivity {

    public GroupedListAdapter adapter = null;
    public List searchResults = null;
    public BoothSearchStore dataManager = null;
    public StringResources labels;

    {
        // Images in this list are cached on disk and in memory and honor EXIF orientation; the
        // built options are wrapped in an ImageCache that every adapter created by onFilterResults
        // uses.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.cacheInMemory(true);
        ImageCache cache = new ImageCache();
        cache.options = builder.build();
        imageOptions = cache;
    }

    public final ImageCache imageOptions;

    @Override
    public final void setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
        // setupViews reads labels, so onCreate must fill labels before any call to setupViews.
        String title = labels.getLabel(45);
        conferenceMenu.c = com.bumptech.glide.d_2.G(title, getString(R.string.sponsors));

        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(getApplicationContext(), 24), imageLoaderHelper, loadAnalyticsTracker())
                .build("Default");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // configInfo and labels are set before super.onCreate, so they are already available to
        // anything that runs during the base setup.
        configInfo = EventScribeApplication.getConfigInfo();
        labels = new StringResources(configInfo.getLabels());


        super.onCreate(savedInstanceState);

        // The store is created only after super.onCreate, and filterItems depends on it.
        dataManager = new BoothSearchStore(getApplicationContext());
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.sponsor_search;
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
    public final List filterItems(CharSequence constraint) {

        // The search constraint is ignored; every call returns all sponsor booths for the current
        // event.
        PresentationFilter filter = new PresentationFilter();
        filter.putParam("appEventID", getConference().getEventId());
        filter.putParam("isSponsor", "1");
        // Casting to REAL sorts sponsor levels as numbers, so "2" comes before "10"; compared as
        // text, "10" would come first.
        filter.orderBy = "CAST(" + "sponsorLevel" + " AS REAL)";

        // The result is stored in searchResults because onFilterResults builds its rows from this
        // field.
        searchResults = dataManager.v(filter);
        return searchResults;
    }

    @Override
    public final void onFilterResults(List results) {
        int flags = 0;

        if (getConference().getConfig().hideExLogos()) {
            // When the conference config hides exhibitor logos, this non-zero flag value is passed
            // to ItemFactory; otherwise the flags are 0.
            flags = 67108864;
        }

        ItemFactory factory = new ItemFactory(
                flags,
                5,
                this.getConference()
        );

        GroupedListAdapter groupedListAdapter = new GroupedListAdapter();
        // Each call builds a new adapter from searchResults, using the sponsor header layout and
        // the sponsor row layout.
        groupedListAdapter.populate(
                this,
                R.layout.booth_sponsor_list_header,
                R.layout.listable_booth_sponsor_search_list,
                searchResults,
                factory,
                imageLoaderHelper,
                imageOptions);

        adapter = groupedListAdapter;

        setListAdapter(adapter);
    }

    @Override
    public final void onItemClick(AdapterView l, View v, int position, long id) {

        BoothData booth = (BoothData) adapter.getItem(position);


        // A tap does nothing when the booth has no website or an empty one.
        if (booth.getCompanyWebsite() != null && !"".equals(booth.getCompanyWebsite())) {
            AppNavigator.openLink(this, booth.getCompanyWebsite());
        }
    }

}
