/*
 * Lists the events of one container, either directly or through a first level of year, topic or
 * audience values picked with footer radio buttons. orderingState selects the mode: 1 lists
 * events, 5 lists events with the loggedIn flag, and 2, 4 and 3 first list distinct years,
 * audiences and topics as strings. Tapping such a string stores it as yearFilter, audienceFilter
 * or topicFilter and reruns applyFilter, so filterItems returns the matching events.
 * onFilterResults picks the adapter by mode and clears the three filters, and onBackPressed uses
 * showEvents and allowBackState to step back from an event list to its grouping list.
 */
package com.velnevio.mydefaultpname;

import app.menu.ConferenceMenu;
import app.menu.DatabaseHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.bumptech.glide.d_2;

import listitems.ItemFactory;

import app.slideshow.ContainerSearchClickListener;
import app.slideshow.ContainerSettingsClickListener;
import app.navigation.AppNavigator;
import app.menu.ItemDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import sorting.IndexComparator;
import app.cache.ImageCache;

public class ContainerSearchActivity extends BaseSearchActivity implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * Opened with 8 in onCreate and used there to read the container row.
     */
    public DatabaseHelper containerLoader = null;
    /**
     * Opened with 26 in onCreate; every query in filterItems runs through it.
     */
    public DatabaseHelper eventLoader = null;
    public ArrayAdapter adapter = null;
    /**
     * Read from the eventFilterCodeExtra intent extra, and added to the query only when d_2.y
     * accepts it.
     */
    public String eventFilterCode = null;
    /**
     * 1 is the plain event list, 2 years, 3 topics, 4 audiences, and 5 events with the loggedIn
     * flag. onCheckedChanged sets it from the checked button's tag.
     */
    public int orderingState = 1;
    public ContainerInfo containerInfo = null;
    /**
     * Taken from containerInfo in onCreate only while it is still null; a non-empty map adds the
     * footer radio group.
     */
    public LinkedHashMap filterMap = null;
    public String containerEventId;
    /**
     * Each holds the grouping value tapped in onItemClick for one filter pass, and onFilterResults
     * resets all three to null.
     */
    public String yearFilter = null, topicFilter = null, audienceFilter = null;
    /**
     * showEvents turns true once a grouping list is shown, so the next results (the events for a
     * tapped value) get the event adapter. allowBackState is false after a value was tapped, so
     * the next back press returns to the grouping list.
     */
    public boolean showEvents = false, allowBackState = true;
    /**
     * Universal Image Loader display options, built in onCreate and passed to ESListableAdapter
     * for event rows.
     */
    public ImageCache imageOptions = null;
    /**
     * Taken from bucketExtra, with "Other Events" turned into "" in onCreate. Any non-null value,
     * including "", is put into the query.
     */
    public String bucket = null;

    public final ItemFactory filterSettings = new ItemFactory(0, 3, null);

    @Override
    public final void setupViews() {
        conferenceMenu = new ConferenceMenu(5, loadConference());

        // onCreate has already mapped "Other Events" to "" here, and conferenceMenu.c falls back
        // to the container title whenever d_2.y rejects bucket.
        if (d_2.y(this.bucket)) {
            conferenceMenu.c = this.bucket;
        } else {
            conferenceMenu.c = this.containerInfo.getTitle();
        }
        io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder binder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
                EventScribeApplication.getContainerInfo(), null, imageLoaderHelper, null);
        imageViewBinder = binder.build("Event");
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.container_search;
    }


    // Filter is the main driver to display items in the listview
    @Override
    public final List filterItems(CharSequence text) {

        PresentationFilter filter = new PresentationFilter();
        List resultList;

        // These restrictions are added before the mode is chosen, so grouping lists and event
        // lists alike are limited to the given janusEventId, bucket and filter code.
        if (d_2.y(containerEventId)) {
            filter.putParam("janusEventId",
                    containerEventId);
        }
        if (bucket != null) {
            filter.putParam("eventBucket", bucket);
        }
        if (d_2.y(eventFilterCode)) {
            filter.putParam("eventFilterCode",
                    eventFilterCode);
        }

        // A grouping list is built only while no value has been picked for that mode. Once
        // yearFilter, audienceFilter or topicFilter is set, control falls through to the event
        // branch below.
        if (orderingState == 2 && yearFilter == null) {
            showEvents = false;
            filter.addScheduleCodes("startUnixTimeStamp");
            filter.addFieldValue("startUnixTimeStamp DESC");
            resultList = eventLoader.query(filter);

            Calendar mCal = Calendar.getInstance();

            List dates = new ArrayList();
            for (final Iterator iterator = resultList.iterator(); iterator
                    .hasNext(); ) {
                final AppInfo appInfo = (AppInfo) iterator.next();
                // Appending "000" to the seconds value turns it into milliseconds, e.g. 86400
                // becomes 86400000. Calendar uses the device time zone, so an event near a year
                // boundary is counted in that zone's year.
                mCal.setTimeInMillis(Long.valueOf(appInfo.getStartUnixTimeStamp()
                        + "000"));
                String year = mCal.get(Calendar.YEAR) + "";
                // Rows arrive newest first, so the years list is newest first and holds each year
                // once.
                if (!dates.contains(year))
                    dates.add(year);
            }

            return dates;
        }
        else if (orderingState == 4 && audienceFilter == null) {
            showEvents = false;
            filter.addScheduleCodes("eventAudience");
            resultList = eventLoader.query(filter);

            List audiences = new ArrayList();
            for (final Iterator iterator = resultList.iterator(); iterator
                    .hasNext(); ) {
                final AppInfo appInfo = (AppInfo) iterator.next();
                // Several audiences are joined by "@@@" in one string: "Staff@@@Students@@@" gives
                // Staff and Students, because split drops trailing empty parts. Blank entries are
                // skipped.
                String[] eventAudiences = appInfo.getEventAudience().split(
                        "@@@");
                for (String s : eventAudiences) {
                    if (!audiences.contains(s) && !"".equals(s.trim()))
                        audiences.add(s);
                }
            }
            // Audiences and topics are sorted alphabetically, while years keep the query order.
            Collections.sort(audiences);
            return audiences;
        }
        else if (orderingState == 3 && topicFilter == null) {
            showEvents = false;
            filter.addScheduleCodes("eventTopic");
            resultList = eventLoader.query(filter);

            List topics = new ArrayList();
            for (final Iterator iterator = resultList.iterator(); iterator
                    .hasNext(); ) {
                final AppInfo appInfo = (AppInfo) iterator.next();
                // Topics use the same "@@@" splitting and blank skipping as audiences.
                String[] eventTopics = appInfo.getEventTopic().split("@@@");
                for (String s : eventTopics) {
                    if (!topics.contains(s) && !"".equals(s.trim()))
                        topics.add(s);
                }
            }
            Collections.sort(topics);
            return topics;
        }

        else {
            // This is the event branch: modes 1 and 5, or a grouping mode after a value was
            // tapped.
            filter.putParam("skipEvent", "0");

            if (orderingState == 5) {
                filter.addFlag("loggedIn");
            }

            if (yearFilter != null) {
                // The tapped value is wrapped in % on both sides, e.g. "2023" becomes "%2023%";
                // topic and audience are wrapped the same way.
                filter.putPresenterParam("eventDate",
                        "%" + yearFilter + "%");
            }

            if (topicFilter != null) {
                filter.putPresenterParam("eventTopic",
                        "%" + topicFilter + "%");
            }

            if (audienceFilter != null) {
                filter.putPresenterParam(
                        "eventAudience",
                        "%" + audienceFilter + "%");
            }

            filter.addFieldValue("startUnixTimeStamp DESC");
            resultList = eventLoader.query(filter);
            // Collections.sort is stable, so events that IndexComparator(9) ranks as equal keep
            // the newest-first order from the query.
            Collections.sort(resultList, new IndexComparator(9));

            // This local shadows the field but reads the same extra, and the event whose ID equals
            // it is left out of the results.
            String containerEventId = getIntent().getStringExtra(
                    "containerEventIdExtra");

            List eventResults = new LinkedList();

            for (final Object appInfo : resultList) {
                AppInfo currentInfo = (AppInfo) appInfo;

                if (!currentInfo.getEventID().equals(containerEventId)) {
                    eventResults.add(appInfo);
                }
            }

            return eventResults;
        }
    }

    // Intercept items results before they get displayed for manipulation of
    // information
    @Override
    @SuppressWarnings("unchecked")
    public final void onFilterResults(List results) {

        // Clearing the filters here means a tapped value applies only to the pass it started;
        // onItemClick sets one again for the next pass.
        yearFilter = null;
        audienceFilter = null;
        topicFilter = null;

        // Event rows use ESListableAdapter. Any other result is a grouping list of strings, and
        // showEvents becomes true so that the events fetched for a tapped value are shown as
        // events next time.
        if (orderingState == 1 || orderingState == 5 || showEvents) {
            adapter = new ESListableAdapter(this,
                    R.layout.listable_container_row, results, filterSettings,
                    imageLoaderHelper, imageOptions);
            results.size();
        }

        else {
            showEvents = true;
            adapter = new ArrayAdapter(this, R.layout.menu_list_row,
                    R.id.list_content, results);
        }
        setListAdapter(adapter);
    }

    public void gotoSettings(View v) {
        AppNavigator.openSettings(this, 1);
    }

    @Override
    public final void onBackPressed() {
        // After a grouping value was tapped, back clears the filters and rebuilds the grouping
        // list for the current mode instead of leaving. The next back press then leaves.
        if (showEvents && !allowBackState) {
            yearFilter = null;
            audienceFilter = null;
            topicFilter = null;
            allowBackState = true;
            showEvents = false;
            applyFilter(filterText);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The container row and intent extras are read before super.onCreate, which may call
        // setupViews, and that uses bucket and containerInfo.
        clearCachedState();
        containerLoader = new DatabaseHelper((Context) this, 8);

        PresentationFilter filter = new PresentationFilter();
        this.containerEventId = getIntent().getStringExtra(
                "containerEventIdExtra");

        // Only a value that d_2.y accepts narrows the container lookup.
        if (d_2.y(this.containerEventId)) {
            filter.putParam("containerEventId",
                    this.containerEventId);
        }

        containerInfo = (ContainerInfo) containerLoader.i(filter);
        bucket = getIntent().getStringExtra("bucketExtra");
        eventFilterCode = getIntent().getStringExtra("eventFilterCodeExtra");

        // the title shows the bucket as passed in, before "Other Events" is mapped to ""
        String bucketTitle = bucket;
        if (bucket != null && bucket.equals("Other Events")) {
            // An empty bucket still passes the bucket != null check in filterItems, so eventBucket
            // is still put into the query, with an empty value.
            bucket = "";
        }


        super.onCreate(savedInstanceState);

        // After recreation only orderingState and allowBackState come back from the bundle; the
        // filters and showEvents start cleared.
        if (savedInstanceState != null) {
            orderingState = savedInstanceState.getInt("orderingState");
            yearFilter = null;
            topicFilter = null;
            audienceFilter = null;
            showEvents = false;
            allowBackState = savedInstanceState.getBoolean("allowBackState");

        }

        // eventLoader is opened before the footer below, because checking its first button calls
        // onCheckedChanged and applyFilter, and filterItems queries eventLoader.
        eventLoader = new DatabaseHelper((Context) this, 26);


        ImageCache thisOptions = new ImageCache();

        // Images are cached in memory and on disk, EXIF orientation is respected, and each view is
        // cleared before its new image loads.
        final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.cacheInMemory(true);
        builder.resetViewBeforeLoading(true);

        thisOptions.options = builder.build();
        imageOptions = thisOptions;

        if (filterMap == null) {
            filterMap = containerInfo.getFilterMap();
        }

        // With no filter entries no footer is added, and orderingState keeps its value: 1 unless
        // restored.
        if (filterMap.size() > 0) {
            boolean firstButton = true;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.filter_footer_group, null);
            final RadioGroup buttonGroup = (RadioGroup) v
                    .findViewById(R.id.footer_filter_group);

            ViewGroup listLayout = (ViewGroup) findViewById(R.id.default_search_layout);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The footer is pinned to the bottom of default_search_layout, and holder is placed
            // above it by the ABOVE rule.
            listLayout.addView(v, params);

            RelativeLayout holder = (RelativeLayout) findViewById(R.id.holder);
            RelativeLayout.LayoutParams holderLayoutParams = (RelativeLayout.LayoutParams) holder
                    .getLayoutParams();
            holderLayoutParams.addRule(RelativeLayout.ABOVE, v.getId());

            holder.setLayoutParams(holderLayoutParams);

            for (final Map.Entry<String, String> entry : containerInfo
                    .getFilterMap().entrySet()) {
                final RadioButton button = (RadioButton) inflater.inflate(
                        R.layout.filter_footer_radio_button, buttonGroup, false);
                button.setText(entry.getValue());
                // The tag is the map key, which onCheckedChanged parses with Integer.valueOf, so
                // keys must be mode numbers such as "2" for years. The value is only the button
                // label.
                button.setTag(entry.getKey());

                // The listener is attached before the first check, so that check already starts a
                // filter pass.
                buttonGroup.setOnCheckedChangeListener(this);

                buttonGroup.addView(button);

                // Checking the first button fires onCheckedChanged, so orderingState becomes the
                // first key in map order.
                if (firstButton) {
                    buttonGroup.check(button.getId());
                    firstButton = false;
                }
            }
        }

        // Handle Menu
        findViewById(R.id.manage_content).setOnClickListener(
                new ContainerSearchClickListener(this));

        findViewById(R.id.settings).setOnClickListener(
                new ContainerSettingsClickListener(this));

        // The title uses bucketTitle, the bucket as passed in before "Other Events" was cleared,
        // when d_2.y accepts it, and the container title otherwise.
        if (d_2.y(bucketTitle)) {
            TextView title = (TextView) findViewById(com.velnevio.avacme.R.id.title);
            title.setText(bucketTitle);
        } else {
            TextView title = (TextView) findViewById(com.velnevio.avacme.R.id.title);
            title.setText(containerInfo.getTitle());
        }
    }

    @Override
    public final boolean isBookmarkEnabled() {
        return false;
    }

    @Override
    public final boolean isSearchEnabled() {
        return false;
    }

    @Override
    public final boolean hasSessionInfoBar() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onItemClick(final AdapterView l, final View v, int position, long id) {
        // All three filters are cleared first so that only the newly tapped value applies.
        yearFilter = null;
        audienceFilter = null;
        topicFilter = null;
        // A String comes from a grouping list: each mode stores it in its own filter and sets
        // allowBackState false so back returns to the list. Any other item is an event and opens
        // in an ItemDialog.
        if (adapter.getItem(position) instanceof java.lang.String) {
            if (orderingState == 2) {
                allowBackState = false;
                yearFilter = (String) adapter.getItem(position);
                applyFilter(filterText);
            }
            else if (orderingState == 4) {
                allowBackState = false;
                audienceFilter = (String) adapter.getItem(position);
                applyFilter(filterText);
            }
            else if (orderingState == 3) {
                allowBackState = false;
                topicFilter = (String) adapter.getItem(position);
                applyFilter(filterText);
            }
        } else {
            final AppInfo info = (AppInfo) adapter.getItem(position);

            ItemDialog context = new ItemDialog(this);
            context.item = info;
            context.show();
        }

    }


    @Override
    public final void onResume() {

        clearCachedState();

        super.onResume();

    }

    @Override
    public final void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The three filter strings and showEvents are written too, but onCreate and
        // onRestoreInstanceState read back only orderingState and allowBackState.
        savedInstanceState.putInt("orderingState", orderingState);
        savedInstanceState.putString("yearFilterState", yearFilter);
        savedInstanceState.putString("topicFilterState", topicFilter);
        savedInstanceState.putString("audienceFilterState", audienceFilter);
        savedInstanceState.putBoolean("allowBackState", allowBackState);
        savedInstanceState.putBoolean("showEventsState", showEvents);
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            orderingState = savedInstanceState.getInt("orderingState");
            allowBackState = savedInstanceState.getBoolean("allowBackState");
            yearFilter = null;
            topicFilter = null;
            audienceFilter = null;
            showEvents = false;
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        final View checkedButton = group
                .findViewById(checkedId);
        // Switching mode resets showEvents, so a grouping mode starts from its list of values. A
        // tag that is not a number makes Integer.valueOf throw NumberFormatException.
        orderingState = Integer.valueOf((String) checkedButton.getTag());
        showEvents = false;
        applyFilter(filterText);
    }
}
