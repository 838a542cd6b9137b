/*
 * Lists a conference's presentations for one day at a time, with day tabs in a footer, a bookmark
 * filter, text search and sticky section headers. filterItems loads sessions from
 * PresentationRepository once into cachedSessions, which onResume clears so the next call reloads.
 * It then narrows them by bookmark, selected day and query, sorts them, and can drop rows with
 * schedule code "M". onItemsFiltered takes a filtered list. On its first call it builds the day
 * tabs from the cache and picks selectedDate, then it builds the adapter and the section labels
 * for headerDecoration. onCreate must run before both, since it creates the repository, filter
 * arguments, binders and decoration they use.
 */
package com.velnevio.mydefaultpname.sessions;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.SessionTitleFormatter;
import app.binding.NoOpViewBinder;
import app.binding.RowConfig;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;
import app.binding.StringFormatter;
import app.binding.ViewBinder;
import app.bookmark.BookmarkClickListener;
import butterknife.BindView;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.FilterChangeListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.posters.PosterMapper;
import com.velnevio.mydefaultpname.presentations.PresentationActionHandler;
import com.velnevio.mydefaultpname.presentations.PresentationCallbackFactory;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDetailsBinder;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationTracker;
import com.velnevio.mydefaultpname.presentations.WakeLockHelper;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import filter.FilterConfig;
import filter.FilterFooterInflater;
import app.cache.ImageCache;
import app.images.ImageLoaderHelper;
import taskrows.StringResources;
import app.navigation.AppNavigator;
import app.conference.util.BadgeManager;
import app.booth.list.RecordComparator;
import app.sync.SyncDataStore;
import app.contact.DateFormatter;
import app.contact.TimeSource;
import app.webview2.AnalyticsTracker;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public class SessionBrowseByDateWithFilterActivity extends BaseRecyclerActivity<PresentationData> {
    public static final int INITIAL_INDEX = 0;
    public WakeLockHelper presentationActions;
    public PresentationTracker presentationTracker;
    public ViewBinder superSessionLabeler;
    public RowConfig rowConfig;
    public BadgeManager sessionFilter;
    public PresentationFilter argsHolder;
    public Bundle intentBundle;
    public PresentationSettings presentationSettings;
    public PresentationRepository presentationLoader;
    public List<PresentationData> sessionList;
    /**
     * Holds the sessions for this screen. filterItems loads it lazily and reuses it until onResume
     * sets it back to null; volatile makes a write from one thread visible to others.
     */
    public volatile List<PresentationData> cachedSessions = null;
    public PresentationImageBinder sessionHolderFactory;
    public PresentationTextBinder sessionRowFactory;
    public RecyclerViewAdapter recyclerAdapter = null;
    @BindView(R.id.filter_footer) RelativeLayout filterFooter = null;
    @BindView(R.id.footer_filter_group) RadioGroup filterRadioGroup = null;
    public StickyHeaderDecoration headerDecoration;
    public final ImageCache imageLoaderOptions;
    /**
     * True until the first onItemsFiltered call, which builds the day tabs exactly once.
     */
    public boolean firstLoad;
    /**
     * The chosen day's date string. It is compared with PresentationData.getDate() using equals,
     * so it must match that exact text.
     */
    public volatile String selectedDate;
    public Boolean strictSessions;
    public final FilterChangeListener dayTabSelectListener;

    public SessionBrowseByDateWithFilterActivity() {
        // The image options keep EXIF orientation and cache images in memory. The same ImageCache
        // goes to the image binder and to WakeLockHelper in onCreate.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.considerExifParams(true);
        builder.cacheInMemory(true);
        ImageCache imageCache = new ImageCache();
        imageCache.options = builder.build();
        this.imageLoaderOptions = imageCache;
        this.headerDecoration = null;
        this.firstLoad = true;
        this.selectedDate = "";
        this.strictSessions = Boolean.FALSE;
        // Handed to the day-tab footer as its checked listener in onItemsFiltered.
        this.dayTabSelectListener = new FilterChangeListener(this, 2);
    }

    @Override
    public final void setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker()).build("Presentations");
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.top_filter_recycler_search;
    }

    @Override
    public final List<PresentationData> filterItems(CharSequence charSequence) {
        // Query parameters for the repository search. appEventID is always set, and each schedule
        // code from the intent's filter arguments is added only when it passes the d_2.y check.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        // The repository is queried only while the cache is null, so later calls with a different
        // query re-filter the same in-memory list.
        if (this.cachedSessions == null) {
            try {
                String scheduleCode;
                scheduleCode = (String) this.argsHolder.scheduleCodeApp;
                if (com.bumptech.glide.d_2.y(scheduleCode)) {
                    params.put("scheduleCodeApp", scheduleCode);
                }

                scheduleCode = (String) this.argsHolder.scheduleCode2;
                if (com.bumptech.glide.d_2.y(scheduleCode)) {
                    params.put("scheduleCode2", scheduleCode);
                }

                scheduleCode = (String) this.argsHolder.scheduleCode3;
                if (com.bumptech.glide.d_2.y(scheduleCode)) {
                    params.put("scheduleCode3", scheduleCode);
                }

                configInfo = EventScribeApplication.getConfigInfo();
                // Loads with the by-day sorting setting and the strictSessions flag set in
                // onCreate. The result then passes through withoutPrivateBuildCodes with the
                // config and account details before it is cached.
                this.cachedSessions = this.presentationLoader.searchBookmarkedPresentations(null, configInfo.getByDaySorting(), getConference(), params, this.strictSessions).items;
                configInfo = EventScribeApplication.getConfigInfo();
                this.cachedSessions = io.getstream.chat.android.ui.utils.PresentationListHelpers.withoutPrivateBuildCodes(this.cachedSessions, configInfo, EventScribeApplication.getAccountDetails());
            } catch (SQLException e) {
                return Collections.emptyList();
            }
        }

        ArrayList<PresentationData> filtered = new ArrayList<>(this.cachedSessions.size());
        boolean bookmarkFilter = this.bookmarkFilterOn;
        // With the bookmark filter on, a row must be bookmarked and dated selectedDate. Otherwise
        // only the selected day is kept when selectedDate passes the check. When neither condition
        // holds, every cached row is kept.
        if (bookmarkFilter || com.bumptech.glide.d_2.y(this.selectedDate)) {

            for (int index = 0; index < this.cachedSessions.size(); ++index) {
                PresentationData data = this.cachedSessions.get(index);
                if (this.bookmarkFilterOn) {
                    String sessionName = data.getSessionName();
                    Objects.requireNonNull(sessionName);
                    if (sessionName.contains("Integrated Informatics")) {
                        Log.d("Session", data.getSessionName());
                    }

                    if (data.isBookmarked() && this.selectedDate.equals(data.getDate())) {
                        filtered.add(data);
                    }
                } else if (com.bumptech.glide.d_2.y(this.selectedDate) && this.selectedDate.equals(data.getDate())) {
                    filtered.add(data);
                }
            }
        } else {
            filtered.addAll(this.cachedSessions);
        }

        // The text query is applied after the day and bookmark narrowing, using the BadgeManager
        // built in onCreate.
        List<PresentationData> filteredItems = (List) this.sessionFilter.filter(filtered, charSequence);
        ArrayList favSources = new ArrayList<>();

        for (PresentationData data : filteredItems) {
            favSources.add(data.getFavSource());
        }

        configInfo = EventScribeApplication.getConfigInfo();
        List<PresentationData> items;
        // The sort depends on the by-day sorting setting. Collections.sort throws
        // IllegalArgumentException when a comparator breaks its contract; that is printed, and the
        // list keeps whatever order it reached.
        if (com.bumptech.glide.d_2.x(configInfo.getByDaySorting())) {
            try {
                Collections.sort(filteredItems, new RecordComparator(9));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            items = filteredItems;
        } else {
            // In this branch the result is a new list from sortedWith over list.items, not the
            // list sorted just above.
            PresentationList list = new PresentationList(filteredItems, getConference());

            try {
                Collections.sort(list, new RecordComparator(20));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // The final order: start time, then end time.
            items = CollectionsKt.sortedWith(list.items, ComparisonsKt.<PresentationData>compareBy(
                    (PresentationData p) -> p.getStartUNIX(), (PresentationData p) -> p.getEndUNIX()));
        }

        // When the event hides M build codes on session profiles, rows whose schedule code equals
        // "M" ignoring case are dropped, and rows with a null code are kept. For example, codes
        // null, "m" and "MB" keep the first and third rows.
        if (getConference().getConfig().getEventJson().getSessionSettings().getShowMbuildCodeOnSessionProfile() == false) {
            ArrayList<PresentationData> withoutMbuild = new ArrayList<>();

            for (int index = 0; index < items.size(); ++index) {
                PresentationData data = items.get(index);
                if (data.getScheduleCodeApp() == null || data.getScheduleCodeApp() != null && !data.getScheduleCodeApp().equalsIgnoreCase("M")) {
                    withoutMbuild.add(data);
                }
            }

            items = withoutMbuild;
        }

        return items;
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
    public final void onItemsFiltered(List<PresentationData> items) {
        if (this.firstLoad) {
            // On the first load, build the day tabs from all cached sessions and keep only the selected day
            this.firstLoad = false;
            // Tabs are built from the whole cache rather than the filtered items, so every day
            // gets a tab whatever the query is.
            List<PresentationData> presentations = this.cachedSessions != null ? this.cachedSessions : Collections.<PresentationData>emptyList();
            List<Date> dateList = new ArrayList<>();
            LinkedHashMap<String, String> displayDates = new LinkedHashMap<>();
            configInfo = EventScribeApplication.getConfigInfo();
            PresentationSettings presentationSettings = configInfo.getEventJson().getPresentationSettings();
            configInfo = EventScribeApplication.getConfigInfo();
            // Start times are shifted by the configured getUto offset parsed as an int, or by 0
            // when it fails the check. A value that is not an integer makes Integer.parseInt
            // throw.
            TimeSource timeSync = new TimeSource(com.bumptech.glide.d_2.y(configInfo.getUto()) ? Integer.parseInt(configInfo.getUto()) : 0);
            Locale defaultLocale = Locale.getDefault();

            // Large screens and other screens use different day-button formats, in the default
            // locale.
            DateFormat displayFormat = getResources().getBoolean(R.bool.islarge)
                    ? new SimpleDateFormat(presentationSettings.getPresentationDayButtonFormat(), defaultLocale)
                    : new SimpleDateFormat(presentationSettings.getPresentationDayButtonPhoneFormat(), defaultLocale);
            Calendar calendar = Calendar.getInstance();
            List<PresentationData> sortedPresentations = new ArrayList<>(presentations);
            Collections.sort(sortedPresentations, new RecordComparator(23));

            int index;
            PresentationData presentation;
            // On-demand rows are skipped. Each other row with a date adds its parsed date to
            // dateList and maps its date string to button text formatted from its adjusted start
            // time. getStartUNIX must hold a decimal long, or parseLong throws.
            for (index = 0; index < sortedPresentations.size(); ++index) {
                presentation = sortedPresentations.get(index);
                if (!presentation.isOnDemand()) {
                    calendar.setTimeInMillis(timeSync.toAdjustedMillis(Long.parseLong(presentation.getStartUNIX())));
                    if (com.bumptech.glide.d_2.y(presentation.getDate())) {
                        // The parsed dates only matter through dateList's size, which decides
                        // whether tabs are built. A date not matching this US pattern is missing
                        // from dateList but still gets a tab entry.
                        DateFormat inputFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);

                        try {
                            dateList.add(inputFormat.parse(presentation.getDate()));
                        } catch (Exception e) {
                        }

                        // LinkedHashMap keeps first-insertion order from the sorted list. A later
                        // row on the same day replaces the label but keeps the key's position.
                        displayDates.put(presentation.getDate(), displayFormat.format(calendar.getTime()));
                    }
                }
            }


            // No tabs are built when no non-on-demand row had a date that parsed.
            if (dateList.size() > 0) {
                FilterConfig config = new FilterConfig(this);
                config.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
                config.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
                config.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
                config.checkedListener = this.dayTabSelectListener;
                configInfo = EventScribeApplication.getConfigInfo();
                presentationSettings = configInfo.getEventJson().getPresentationSettings();
                // The button line count is the number of newline-separated parts of the format.
                // The -1 limit keeps trailing empty parts, so "EEE\nd" and "EEE\n" both give 2.
                config.lines = (getResources().getBoolean(R.bool.islarge) ? presentationSettings.getPresentationDayButtonFormat() : presentationSettings.getPresentationDayButtonPhoneFormat()).split("\n", -1).length;
                config.options = displayDates;
                String currentDate = DateFormatter.fullDateFormat.format(Calendar.getInstance().getTime());

                // Today is preselected when its full-date text is one of the tab keys; otherwise
                // the first key is selected. For example, with keys for Monday and Tuesday and
                // today being Tuesday, Tuesday is selected.
                if (com.bumptech.glide.d_2.y(currentDate) && displayDates.keySet().contains(currentDate)) {
                    this.selectedDate = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date());
                    config.selectedKey = currentDate;
                } else {
                    config.selectedKey = displayDates.keySet().toArray(new String[0])[INITIAL_INDEX];
                    this.selectedDate = displayDates.keySet().toArray(new String[0])[INITIAL_INDEX];
                }

                (new FilterFooterInflater(config)).populateOptions(this.filterFooter, this.filterRadioGroup);
                // Called only after selectedDate is set and the tabs exist, passing the saved
                // query text.
                this.startFilter(this.savedFilterText);
            }

            // Only rows on the selected day go into sessionList, while an empty items list is kept
            // as it is.
            if (items.size() > 0) {
                String selectedDate = this.selectedDate;
                List<PresentationData> displayPresentations = new ArrayList<>(items.size() / 5);

                for (index = 0; index < items.size(); ++index) {
                    presentation = items.get(index);
                    if (selectedDate.equals(presentation.getDate())) {
                        displayPresentations.add(presentation);
                    }
                }

                this.sessionList = displayPresentations;
            } else {
                this.sessionList = items;
            }
        } else {
            this.sessionList = items;
        }

        // A new adapter is built on each call around the shared rowConfig, whose items now point
        // at sessionList.
        this.rowConfig.items = this.sessionList;
        this.recyclerAdapter = new RecyclerViewAdapter(this, this.rowConfig);
        String byDaySorting = getConference().getConfig().getByDaySorting();
        AnalyticsTracker tracker;
        configInfo = EventScribeApplication.getConfigInfo();

        // With super sessions, only rows with a non-empty super-session label are listed, and
        // header text comes from that label. Otherwise header text comes from a
        // PresentationActionHandler built with the by-day sorting setting.
        if (configInfo.hasSuperSessions()) {
            List<PresentationData> superSessions = new ArrayList<>();
            if (!this.sessionList.isEmpty()) {
                for (PresentationData presentation : this.sessionList) {
                    if (presentation.getSuperSessionLabel() != null && !presentation.getSuperSessionLabel().isEmpty()) {
                        superSessions.add(presentation);
                    }
                }
            }

            this.sessionList = superSessions;
            this.rowConfig.items = superSessions;
            this.recyclerAdapter = new RecyclerViewAdapter(this, this.rowConfig);
            // Both sorts reorder in place the list that rowConfig.items points at, before the
            // adapter is attached. Rows that tie under the second comparator keep the order from
            // the first, since Collections.sort is stable.
            Collections.sort(this.sessionList, Comparator.comparing(new PosterMapper(2)));
            tracker = new AnalyticsTracker(17, this.sessionList, (StringFormatter) row -> ((PresentationData) row).getSuperSessionLabel());
            Collections.sort(this.sessionList, new RecordComparator(12));
        } else {
            tracker = new AnalyticsTracker(17, this.sessionList, new PresentationActionHandler(byDaySorting));
        }

        getRecyclerView().setAdapter(this.recyclerAdapter);
        // A row starts a new section when its header text differs from the previous row's
        StickyHeaderDecoration HeaderDivider = this.headerDecoration;
        List<?> HeaderList = (List<?>) tracker.items;
        List<SectionLabel> HeaderRows = new ArrayList<>(HeaderList.size());
        int RowCount = HeaderList.size();
        String HeaderDateText = "";

        for (int i = 0; i < RowCount; ++i) {
            Object row = HeaderList.get(i);
            // labelProvider is cast to StringFormatter, so the provider given to AnalyticsTracker
            // in either branch must implement it.
            String headerText = ((StringFormatter) tracker.labelProvider).call(row);
            if (com.bumptech.glide.d_2.y(headerText)) {
                // A row opens a new section when its label differs from the previous label. For
                // example, labels A, A, B give the flags true, false, true. A label failing the
                // check is stored as empty and resets the running text to empty.
                HeaderRows.add(new SectionLabel(headerText, !HeaderDateText.equals(headerText)));
                HeaderDateText = headerText;
            } else {
                HeaderRows.add(new SectionLabel("", !HeaderDateText.equals(headerText)));
                HeaderDateText = "";
            }
        }

        // HeaderRows holds one entry for each item of tracker.items, in the same order.
        HeaderDivider.sections = HeaderRows;
    }

    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);
        configInfo = EventScribeApplication.getConfigInfo();
        // Read here, before any filterItems call passes it to the repository.
        this.strictSessions = configInfo.enforceStrictSessions();
        this.setLayoutManager(new LinearLayoutManager(this));
        // The header height comes from a dimension resource. The decoration is kept in
        // headerDecoration so onItemsFiltered can replace its sections.
        this.headerDecoration = new StickyHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
        this.getRecyclerView().addItemDecoration(this.headerDecoration);
        this.presentationLoader = new PresentationRepository(this.getApplicationContext(), this.getConference());
        configInfo = EventScribeApplication.getConfigInfo();
        this.presentationSettings = configInfo.getEventJson().getPresentationSettings();
        configInfo = EventScribeApplication.getConfigInfo();
        SessionTitleFormatter sessionNumberFormatter = new SessionTitleFormatter(configInfo.getSessionNumberFormat());
        PresentationTitleFormatter formatter = new PresentationTitleFormatter((configInfo = EventScribeApplication.getConfigInfo()).getPresNumberFormat(), (configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers());
        PresentationSettings settings = this.presentationSettings;
        this.sessionRowFactory = new PresentationTextBinder(sessionNumberFormatter, formatter, settings);
        SyncDataStore dataSource = new SyncDataStore(this.getApplicationContext(), this.getConference());
        ImageLoaderHelper loader = this.imageLoaderHelper;
        ImageCache loadImage = this.imageLoaderOptions;
        // The row's image binder. Its bookmark click listener receives nested
        // PresentationCallbackFactory objects built from the conference, the repository, the
        // application context and a SyncDataStore.
        this.sessionHolderFactory =
                new PresentationImageBinder(
                        new com.velnevio.mydefaultpname.presentations.PresentationImageBinder(
                                loader,
                                new BookmarkClickListener(
                                        new PresentationCallbackFactory(
                                                1,
                                                this.getConference(),
                                                new PresentationCallbackFactory(
                                                        0,
                                                        this.presentationLoader,
                                                        new PresentationCallbackFactory(3, this.getApplicationContext(), dataSource)
                                                )
                                        ),
                                        loader,
                                        loadImage,
                                        this
                                )
                        ),
                loader);
        EventScribeApplication.getAccountDetails().getAccountEventID();
        EventScribeApplication.getAccountDetails().getAccountClientID();
        configInfo = EventScribeApplication.getConfigInfo();
        Objects.requireNonNull(configInfo.getSlideFmt());
        this.presentationActions =
                new WakeLockHelper(
                        loader,
                        loadImage
                );
        EventScribeApplication.getAccountDetails().getAccountAccessLevel();
        this.presentationTracker = new PresentationTracker();
        settings = this.presentationSettings;
        ViewBinder binder;
        // Chooses the rows' header binder. It is NoOpViewBinder when the super-session time
        // display mode is 0, DelayedRowBinder when the event has super sessions, and otherwise a
        // time binder built from the event's labels.
        if (settings.getSuperSessionTimeDisplayMode() == 0) {
            binder = new NoOpViewBinder();
        } else if ((configInfo = EventScribeApplication.getConfigInfo()).hasSuperSessions()) {
            binder = new DelayedRowBinder();
        } else {
            binder = new PresentationTimeBinder(
                    new PresentationDetailsBinder(
                            new StringResources((configInfo = EventScribeApplication.getConfigInfo()).getLabels())
                    )
            );
        }

        this.superSessionLabeler = binder;
        // rowConfig ties the row layout to its binders and click listener; onItemsFiltered later
        // sets its items and builds adapters from it.
        this.rowConfig = new RowConfig();
        this.rowConfig.primaryBinder = this.sessionRowFactory;
        this.rowConfig.onItemClickListener = this;
        this.rowConfig.tertiaryBinder = this.presentationActions;
        this.rowConfig.secondaryBinder = this.sessionHolderFactory;
        this.rowConfig.footerBinder = this.presentationTracker;
        this.rowConfig.headerBinder = this.superSessionLabeler;
        this.rowConfig.layoutRes = R.layout.presentation_recycler_row;
        // Filter arguments come from the intent's "bundle" extra. filterItems reads schedule codes
        // from argsHolder, and onItemClick writes into this same bundle.
        this.intentBundle = this.getIntent().getBundleExtra("bundle");
        this.argsHolder = new PresentationFilter(this.intentBundle);
        this.argsHolder.loadFromBundle();
        this.sessionFilter = new BadgeManager(16);
        if (getResources().getBoolean(R.bool.islarge)) {
            new SimpleDateFormat(this.presentationSettings.getPresentationDayButtonFormat(), Locale.US);
        } else {
            new SimpleDateFormat(this.presentationSettings.getPresentationDayButtonPhoneFormat(), Locale.US);
        }

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes sessionList, which is the list rowConfig hands to the current adapter,
        // so it matches the clicked row.
        PresentationData session = this.sessionList.get(position);
        // A row with no presentation id opens a search by its session id, date and title instead.
        // These keys are written into intentBundle itself, so they stay there for later clicks.
        if (session.getId() == null) {
            this.intentBundle.putInt("searchOption", 9);
            this.intentBundle.putString("sessionId", session.getSessionID());
            this.intentBundle.putString("date", session.getDate());
            this.intentBundle.putString("sessionName", session.getTitle());
            AppNavigator.openPresentationSearchWithBundle(this, this.intentBundle);
        } else {
            AppNavigator.openPresentationDisplay(this, session.getId());
        }

    }

    @Override
    public final void onResume() {
        // Clearing the cache before super.onResume makes the next filterItems call reload from the
        // repository, so data changed while the screen was away shows up.
        this.cachedSessions = null;
        super.onResume();
    }
}
