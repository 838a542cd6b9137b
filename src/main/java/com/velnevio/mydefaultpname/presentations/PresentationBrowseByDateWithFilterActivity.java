/*
 * Lists an event's presentations, narrowed by schedule codes from the launching bundle, by day, by
 * bookmarks and by search text, and builds a day-picker footer from the dates found. filterItems
 * fills the allPresentations cache only while it is null and returns the filtered list. The first
 * onItemsFiltered call builds the day options and picks the default selectedDate. Every later call
 * only rebinds the adapter, the sticky section headers and the scroll position. onResume clears
 * the cache so the next filter pass queries again, and onCreate must have set up the repository,
 * row binders, search filter and bundle codes before any filtering runs.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import app.binding.RowConfig;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;
import app.bookmark.BookmarkClickListener;
import app.contact.DateFormatter;
import app.contact.TimeSource;
import app.dispatch.ValueUtils;
import app.navigation.AppNavigator;
import app.sync.SyncDataStore;
import filter.FilterConfig;
import filter.FilterFooterInflater;
import taskrows.StringResources;
import app.conference.util.BadgeManager;
import app.cache.ImageCache;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity for displaying a list of presentations that can be filtered by date.
 * @see BaseRecyclerActivity
 */
public class PresentationBrowseByDateWithFilterActivity extends BaseRecyclerActivity<PresentationData> {

    /**
     * Scroll target used when no presentation dated today has started yet.
     */
    public static final int DEFAULT_POSITION = 0;
    /**
     * Selected date as a formatted string.
     */
    public volatile String selectedDate;

    /**
     * List last handed to the adapter; onItemClick indexes into it by row position, so it must
     * stay in the adapter's order.
     */
    public List displayedPresentations = null;
    /**
     * Cache of the queried and code-narrowed presentations; null means the next filterItems call
     * queries the repository again.
     */
    public volatile List allPresentations = null;
    public RecyclerViewAdapter adapter = null;
    public PresentationRepository dataLoader = null;
    public PresentationImageBinder presentationLoader;
    public PresentationTitleBinder presNumberHelper;
    public WakeLockHelper bookmarkToggler;
    public PresentationDetailsBinder labelProvider;
    /**
     * Holds the schedule code fields read from the launching intent's bundle in onCreate.
     */
    public PresentationFilter bundleArgs;
    public PresentationTracker placeholderProvider;
    public RowConfig rowConfig;
    public BadgeManager searchFilter;
    /**
     * Only the first onItemsFiltered call builds the day footer and chooses the default day;
     * onResume does not reset this flag.
     */
    public boolean firstLoad = true;
    public StickyHeaderDecoration headerDecoration = null;
    /**
     * Built in the constructor and shared with the row image binders created in onCreate.
     */
    public final ImageCache imageCache;
    /**
     * Footer views assigned by the generated view binding; populateOptions fills them with one
     * button per day.
     */
    @BindView(R.id.filter_footer) RelativeLayout filterFooter = null;
    @BindView(R.id.footer_filter_group) RadioGroup filterRadioGroup = null;
    /**
     * Passed to the footer config as its checked listener when the day buttons are built.
     */
    public final DateFilterCheckListener dayChangeListener;

    @Override
    public final int getLayoutResId() {
        return R.layout.top_filter_recycler_search;
    }

    @Override
    public final List filterItems(CharSequence cons) {
        // The query is scoped to this event's id and ordered by start time, then end time, then
        // numberSorting ignoring case, so cached items run in start-time order.
        PresentationFilter filter = new PresentationFilter();
        filter.putParam("appEventID", this.getConference().getEventId());
        filter.addFieldValue("presentationTimeStartUNIX, presentationTimeEndUNIX, numberSorting COLLATE NOCASE");
        //Load presentations only when doing very first filtering
        if (allPresentations == null) {
            // The query result is then passed through the private build code helper along with the
            // config and account details.
            allPresentations = dataLoader.query(filter);
            allPresentations = io.getstream.chat.android.ui.utils.PresentationListHelpers.withoutPrivateBuildCodes(allPresentations,
                    configInfo = EventScribeApplication.getConfigInfo(), EventScribeApplication.getAccountDetails());
            // narrow down to the schedule codes passed in the bundle, skipping private build codes
            if(com.bumptech.glide.d_2.y(
                    (String) bundleArgs.scheduleCode2) ||
                    com.bumptech.glide.d_2.y(
                            (String) bundleArgs.scheduleCodeApp) ||
                    com.bumptech.glide.d_2.y(
                            (String) bundleArgs.scheduleCode3)) {
                // Each bundle code may hold several values joined by "@@@", so "A@@@B" becomes [A,
                // B]; a list left empty places no limit on its field.
                List<PresentationData> displayed = new ArrayList<>();
                List<String> scheduleCode2 = Collections.emptyList();
                List<String> track = Collections.emptyList();
                List<String> scheduleCode3 = Collections.emptyList();
                if(com.bumptech.glide.d_2.y(
                        (String) bundleArgs.scheduleCodeApp)) {
                    track = Arrays.asList(((String) bundleArgs
                            .scheduleCodeApp).split("@@@"));
                }
                if(com.bumptech.glide.d_2.y(
                        (String) bundleArgs.scheduleCode2)) {
                    scheduleCode2 = Arrays.asList(((String) bundleArgs
                            .scheduleCode2).split("@@@"));
                }
                if(com.bumptech.glide.d_2.y(
                        (String) bundleArgs.scheduleCode3)) {
                    scheduleCode3 = Arrays.asList(((String) bundleArgs
                            .scheduleCode3).split("@@@"));
                }
                // A presentation whose scheduleCodeApp is in the config's private build codes is
                // logged and dropped. Any other presentation must match every non-empty code list:
                // with scheduleCode2 = [A] and an empty track list, an item whose scheduleCode2 is
                // B is skipped whatever its track.
                for (PresentationData paData : (List<PresentationData>) allPresentations) {
                    if (Arrays.asList((configInfo = EventScribeApplication.getConfigInfo()).getPrivateBuildCode())
                            .contains(paData.getScheduleCodeApp())) {
                        Log.d("PresBBDate", "Caught " + paData.getTitle());
                    } else {
                        if (scheduleCode2.size() > 0 && !scheduleCode2.contains(paData.getScheduleCode2())) {
                            continue;
                        }
                        if (scheduleCode3.size() > 0 && !scheduleCode3.contains(paData.getScheduleCode3())) {
                            continue;
                        }
                        if (track.size() > 0 && !track.contains(paData.getScheduleCodeApp())) {
                            continue;
                        }
                        displayed.add(paData);
                    }
                }
                // The narrowed list replaces the cache, so later passes such as day switches or
                // search edits reuse it without querying.
                allPresentations = displayed;
            }
        }

        List<PresentationData> filtered = new ArrayList<>(allPresentations.size());
        // With the bookmark filter on and the date check passing, an item needs both a bookmark
        // and a matching date. With only one of the two, an item needs just that one. With
        // neither, every cached item passes. Dates match only as exact strings, in the "EEEE, MMMM
        // d, yyyy" form that onItemsFiltered stores in selectedDate.
        if (bookmarkFilterOn || com.bumptech.glide.d_2.y(selectedDate)) {
            for (int index = 0; index < allPresentations.size(); index++) {
                PresentationData pres = (PresentationData) allPresentations.get(index);
                // If filtering by both date and bookmark
                if (bookmarkFilterOn && com.bumptech.glide.d_2.y(selectedDate)) {
                    if (pres.isBookmarked() && selectedDate.equals(pres.getDate())) {
                        filtered.add(pres);
                    }
                }
                else if (bookmarkFilterOn && pres.isBookmarked()) {
                    filtered.add(pres);
                }
                else if (com.bumptech.glide.d_2.y(selectedDate) && selectedDate.equals(pres.getDate())) {
                    filtered.add(pres);
                }
            }
        } else {
            filtered.addAll(allPresentations);
        }
        // The search text is applied after the day and bookmark narrowing.
        List results = this.searchFilter.filter(filtered, cons);
        // When the event's session settings hide the M build code, items whose scheduleCodeApp
        // equals "M" in any letter case are removed; items with a null code are kept.
        if (!this.getConference().getConfig().getEventJson().getSessionSettings().getShowMbuildCodeOnSessionProfile()) {
            List<PresentationData> rmred = new ArrayList<>();
            for (int i = 0; i < results.size(); i++) {
                PresentationData pres = (PresentationData) results.get(i);
                if (pres.getScheduleCodeApp() == null || (pres.getScheduleCodeApp() != null && !pres.getScheduleCodeApp().equalsIgnoreCase("M"))) {
                    rmred.add(pres);
                }
            }
            return rmred;
        } else {
            return results;
        }
    }

    @Override
    public final boolean supportsBookmarkFilter() {
        return true;
    }

    @Override
    public final boolean supportsFilterText() {
        return true;
    }

    @Override
    public final void onItemsFiltered(List items) {
        // On the first pass, the date keys here come from the cached list, so the footer offers
        // days from all loaded presentations rather than only those matching the search.
        if (firstLoad) {
            firstLoad = false;
            List<PresentationData> presentations = allPresentations;
            ArrayList<Date> dates = new ArrayList<>();

            PresentationSettings presSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings();
            // The clock offset is the config's getUto value parsed as an int, or 0 when that check
            // fails; a non-numeric value makes parseInt throw.
            TimeSource clock = new TimeSource(com.bumptech.glide.d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getUto()) ? Integer.parseInt(configInfo.getUto()) : 0);
            // The islarge boolean resource chooses between the two day-button formats in the
            // presentation settings.
            DateFormat displayFormat = getResources().getBoolean(R.bool.islarge) ? new SimpleDateFormat(presSettings.getPresentationDayButtonFormat(), Locale.getDefault()) :
                    new SimpleDateFormat(presSettings.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
            Calendar temp = Calendar.getInstance();

            for (int index = 0; index < presentations.size(); index++) {
                PresentationData presentation = presentations.get(index);
                // Get the day and month for tab label
                long timeStart = Long.parseLong(presentation.getStartUNIX());
                temp.setTimeInMillis(clock.toAdjustedMillis(timeStart));
                // Used for filtering by date
                if (com.bumptech.glide.d_2.y(presentation.getDate())) {
                    // A date string that fails to parse is left out of dates but still gets a
                    // label in indexedItems.
                    DateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                    try {
                        Date tempDate = dateFormat.parse(presentation.getDate());
                        dates.add(tempDate);
                    } catch (Exception e) {
                        // Pass
                    }

                    // Maps each raw date string to its button label, built from the
                    // offset-adjusted start time; this map is replaced below whenever at least one
                    // date parsed.
                    indexedItems.put(presentation.getDate(),displayFormat.format(temp.getTime()));
                }
            }

            // Build a filter option for each day between the first and last dates
            if (dates.size() > 0) {
                Date startDate = dates.get(0);
                Date endDate = (Date) ValueUtils.getFromEnd(1,dates);

                PresentationSettings presSets = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings();
                DateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);

                LinkedHashMap<String, String> options = new LinkedHashMap<>();

                DateFormat displayForm;
                if (getResources().getBoolean(R.bool.islarge)) {
                    displayForm = new SimpleDateFormat(presSets.getPresentationDayButtonFormat(), Locale.getDefault());
                } else {
                    displayForm = new SimpleDateFormat(presSets.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
                }

                // The swap makes startDate the earlier of the two, so the day loop always runs
                // forward.
                Date largerDate;
                if (startDate.after(endDate)) {
                    largerDate = startDate;
                    startDate = endDate;
                } else {
                    largerDate = endDate;
                }

                // The do-while adds the start day even if it equals largerDate, then steps one day
                // while still before it. With start Monday and largerDate Wednesday, both at
                // midnight, it adds Monday and Tuesday; the put after the loop then adds the end
                // day.
                List<Date> allTheDates = new ArrayList<>();
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(startDate);
                do {
                    allTheDates.add(startCal.getTime());
                    startCal.add(Calendar.DAY_OF_MONTH, 1);
                } while (startCal.getTime().before(largerDate));
                Collections.sort(allTheDates);

                // Create filter data for each date, excluding duplicate labels
                for (Date day : allTheDates) {
                    String key = dateFormat.format(day);
                    // If the button format gives two days the same label, only the first of them
                    // keeps a button.
                    if (!options.containsValue(displayForm.format(day))) {
                        options.put(key, displayForm.format(day));
                    }
                }
                // When endDate already has a key, this put only overwrites its label, and the
                // LinkedHashMap keeps the key's first position.
                options.put(dateFormat.format(endDate), displayForm.format(endDate));

                this.indexedItems = options;

                FilterConfig config = new FilterConfig(this);
                config.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
                // sets colors of filter footer
                config.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
                config.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
                config.checkedListener = dayChangeListener;
                config.options = indexedItems;
                // Currently selected date
                config.selectedKey = (String) indexedItems.values().toArray()[0];
                selectedDate = (String) indexedItems.keySet().toArray()[0];

                String today = DateFormatter.fullDateFormat.format(Calendar.getInstance().getTime());
                if (com.bumptech.glide.d_2.y(today) && indexedItems.keySet().contains(today)) {
                    selectedDate = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date());
                    config.selectedKey = today;
                } else {
                    config.selectedKey = (String) indexedItems.values().toArray()[0];
                    selectedDate = (String) indexedItems.keySet().toArray()[0];
                }

                // The bound footer views must exist before this point, because the buttons are
                // added to them.
                FilterFooterInflater builder = new FilterFooterInflater(config);
                builder.populateOptions(filterFooter, filterRadioGroup);
            }
            // This pass narrows the list to the day just chosen, keeping only items whose date
            // string equals selectedDate. With no items, or no day chosen, the list is shown
            // unfiltered.
            if (items.size() > 0 && selectedDate != null) {
                // Reset the list to presentations on the selected day
                String compareDate = selectedDate;
                // items.size()/5 is only an initial capacity; the list grows as needed.
                presentations = new ArrayList<>(items.size()/5);
                for (int index = 0; index < items.size(); index++) {
                    PresentationData presentation = (PresentationData) items.get(index);
                    if (compareDate.equals(presentation.getDate())) {
                        presentations.add(presentation);
                    }
                }
                displayedPresentations = presentations;
            }
            else {
                displayedPresentations = items;
            }
        }
        else {
            displayedPresentations = items;
        }
        // Force data update
        rowConfig.items = displayedPresentations;
        // create and attach adapter
        adapter = new RecyclerViewAdapter(this, rowConfig);
        getRecyclerView().setAdapter(adapter);

        // create header-grouped list
        PresentationActionHandler sectionTitleTask = new PresentationActionHandler(this.getConference().getConfig().getByDaySorting());
        List<SectionLabel> group = new ArrayList<>(displayedPresentations.size());
        String previousTitle = "";
        for (int index = 0; index < displayedPresentations.size(); index++) {
            String sectionTitle = sectionTitleTask.call(displayedPresentations.get(index));
            if (com.bumptech.glide.d_2.y(sectionTitle)) {
                group.add(new SectionLabel(sectionTitle, !previousTitle.equals(sectionTitle)));
                previousTitle = sectionTitle;
            } else {
                group.add(new SectionLabel("", !previousTitle.equals(sectionTitle)));
                previousTitle = "";
            }
        }
        // The decoration reads these labels by index, so the list must match the adapter's items
        // one for one.
        headerDecoration.sections = group;

        int firstItem = DEFAULT_POSITION;
        // The pattern has no locale argument, so the default locale formats today's date before it
        // is compared with getDate.
        List<PresentationData> items2 = (List<PresentationData>) adapter.items;
        DateFormat date = new SimpleDateFormat("EEEE, MMMM d, yyyy");
        // Loop through all the items
        int offset = 0;
        String lastSectionTitle = "";
        // Among today's items, the loop stops at the first one not yet started and keeps the last
        // one that has started. offset counts how many earlier rows share that row's getStart
        // text. For today's rows 3, 4 and 5 starting at 9:00, 9:00 and 11:00 and a time of 10:00:
        // row 3 gives offset 0, row 4 gives offset 1, and row 5 breaks, so the scroll goes to row
        // 4 − 1 = 3.
        for (int position=0; position < items2.size(); position++) {
            PresentationData pData = items2.get(position);
            // Get the current date and time
            Date currentLocalTime = new Date();
            String localTime = date.format(new Date());
            // Convert the time into a date
            Date pDataDate = new Date(Long.parseLong(pData.getStartUNIX()) * 1000L);
            // Scroll to the last of today's sessions that started before the current time,
            // moving back to the first item sharing its start time
            if (localTime.equals(pData.getDate())) {
                if (!currentLocalTime.after(pDataDate)) {
                    break;
                }
                if (position > 0 && lastSectionTitle.equalsIgnoreCase(pData.getStart())) {
                    offset++;
                }
                else {
                    offset = 0;
                }
                lastSectionTitle = pData.getStart();
                firstItem = position;
            }
        }
        getRecyclerView().scrollToPosition(firstItem-offset);
    }

    /**
     * Set up our search adapter data
     */
    @Override
    public final void setupViews() {
        // create search helper
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, this.getConference());
        // get config info
        configInfo = EventScribeApplication.getConfigInfo();
        conferenceMenu.c = configInfo.getLabelSearchByDay();
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker()).build("Presentations");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // filterItems queries through this repository, so it must exist before the first filter
        // pass.
        dataLoader = new PresentationRepository(getApplicationContext(), getConference());

        // Mount recycler with linearlayout manager
        setLayoutManager(new LinearLayoutManager(this));
        // Add a `sticky header` to our list grouped by day
        headerDecoration = new StickyHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
        getRecyclerView().addItemDecoration(headerDecoration);

        presNumberHelper = new PresentationTitleBinder(new PresentationTitleFormatter(
                (configInfo = EventScribeApplication.getConfigInfo()).getPresNumberFormat(),
                (configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers()));

        // The image binder gets a bookmark click listener wrapping nested callback factories over
        // the conference, the repository and a sync store, plus the shared image cache.
        presentationLoader = new PresentationImageBinder(imageLoaderHelper,
                new BookmarkClickListener(new PresentationCallbackFactory(
                        1, getConference(), new PresentationCallbackFactory(
                                0, dataLoader,
                new PresentationCallbackFactory(3,
                                getApplicationContext(), new SyncDataStore(getApplicationContext(), getConference())))),
                        imageLoaderHelper, imageCache, this));

        EventScribeApplication.getAccountDetails().getAccountEventID();
        EventScribeApplication.getAccountDetails().getAccountClientID();

        bookmarkToggler = new WakeLockHelper(imageLoaderHelper, imageCache);

        EventScribeApplication.getAccountDetails().getAccountAccessLevel();

        placeholderProvider = new PresentationTracker();
        labelProvider = new PresentationDetailsBinder(new StringResources((configInfo = EventScribeApplication.getConfigInfo()).getLabels()));

        // Each row slot gets its binder here, and the activity itself is the click listener, so
        // taps arrive at onItemClick with the row position.
        RowConfig config = new RowConfig();
        config.primaryBinder = presNumberHelper;
        config.onItemClickListener = this;
        config.tertiaryBinder = bookmarkToggler;
        config.secondaryBinder = presentationLoader;
        config.footerBinder = placeholderProvider;
        config.headerBinder = labelProvider;
        config.layoutRes = R.layout.presentation_recycler_row;
        rowConfig = config;

        // filterItems uses this to apply the search text.
        searchFilter= new BadgeManager(16);
        // Pulls our params from the previous activitiy
        bundleArgs = new PresentationFilter(getIntent().getBundleExtra("bundle"));
        bundleArgs.loadFromBundle();
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The position indexes displayedPresentations, the same list the adapter shows.
        PresentationData context = (PresentationData) this.displayedPresentations.get(position);
        String cid = context.getId();
        AppNavigator.openPresentationDisplay(this, cid);
    }

    @Override
    public final void onResume() {
        // Force a re-load of our list items on resume
        allPresentations = null;
        super.onResume();
    }

    public PresentationBrowseByDateWithFilterActivity() {
        // Image display options with EXIF orientation and in-memory caching are set on the shared
        // cache before any binder uses it.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder cb = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        cb.considerExifParams(true);
        cb.cacheInMemory(true);

        imageCache = new ImageCache();
        imageCache.options = cb.build();
        // The listener is built once and holds this activity.
        dayChangeListener = new DateFilterCheckListener(this);
    }
}
