/*
 * Shows the user's plan as one sorted list: bookmarked presentations, session headers holding a
 * bookmarked presentation, and the user's own meetings, with a footer of day buttons. filterItems
 * builds and caches the merged rows from the presentation repository and the meeting database,
 * fills dayMap, narrows by search text and selected day, and totals credits. onItemsFiltered binds
 * the result to a fresh adapter and sticky day headers and builds the footer once. onResume drops
 * the cache, day button changes re-run the filter, and EventBus sync events queue an update task
 * on the UI thread.
 */
package com.velnevio.mydefaultpname.meeting;

import app.menu.DatabaseHelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.SessionTitleFormatter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.sync.SyncDataStore;
import app.bookmark.BookmarkClickListener;
import app.binding.RowConfig;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;
import app.contact.DateFormatter;
import app.contact.TimeSource;
import app.model.CountValue;
import app.model.IndexValue;
import app.navigation.AppNavigator;
import app.meeting.ui.DescriptionBinder;
import app.meeting.ui.ImageUrlBinder;
import app.meeting.ui.ScheduleItem;
import app.meeting.ui.SearchToMeetingClickListener;
import app.meeting.ui.SearchUpdateTask;
import app.meeting.ui.SlideAudioIconBinder;
import app.meeting.ui.ThumbnailBinder;
import app.meeting.ui.TitleBinder;
import filter.FilterConfig;
import filter.FilterFooterInflater;
import app.media2.ChatLogger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.conference.util.BadgeManager;
import app.cache.ImageCache;

import com.bumptech.glide.d_2;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationCallbackFactory;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import taskrows.StringResources;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own swipe refresh listener and as the listener for the footer's day radio group;
 * ScheduleItem is the row type passed from filterItems to onItemsFiltered.
 */
public class MyScheduleSearchActivity extends BaseRecyclerActivity<ScheduleItem>
	implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

	// Tells if this is our initial load.
	public volatile boolean initialLoad = true;

	// The Adapter
	public RecyclerViewAdapter adapter = null;

	// The Presentation DataSource
	public PresentationRepository presentationDataSource;

	// The Meeting DataSource
	public DatabaseHelper meetingDataSource;

	// The session&presentation filter button.
	public final BadgeManager presentationFilter;

	// The meeting filter button.
	public final ChatLogger        meetingFilter;

	// A cachedItems data store for items.
	public ArrayList<ScheduleItem>        cachedItems   = null;

	// Stores the number of credits earned
	public Double                  totalCredits  = 0.0;

	// The swipe layout that gives us the spinny guy at the top
	public SwipeRefreshLayout swipeRefreshLayout = null;

	// The days filter footer and its radio group.
	@BindView(R.id.filter_footer) RelativeLayout filterFooter = null;
	/**
	 * Both views are filled by FilterFooterInflater on the first onItemsFiltered call; showLoading
	 * hides the footer and buildSideIndex shows it again.
	 */
	@BindView(R.id.footer_filter_group) RadioGroup     filterRadioGroup = null;

	// A map of all days
	public volatile LinkedHashMap<String, String> dayMap = new LinkedHashMap<>();

	/**
	 * Day key matched against each row's timeLabel in filterItems; null or All means no day
	 * filtering. It is set from the radio button tag in onCheckedChanged, where All becomes null,
	 * and from the first dayMap key when no default day is found on first render.
	 */
	public volatile String selectedDay = null;

    // The footer binder of the rows.
    public SlideAudioIconBinder sessionContext;

    //Stores the current list of SearchItems
    public List meetingItems;

	// Stores string resources for labels
	public StringResources labels;

    // Stores an Event's app configuration settings
    public EventJson eventJson;

    /**
     * Today's day text, set in filterItems on the first load only while the event is ongoing; the
     * first render preselects it in the footer when dayMap has that key, then clears it.
     */
    public String defaultDay = null;

	/**
	 * Makes the day footer get built only once, on the first onItemsFiltered call.
	 */
	public boolean firstRender = true;

    /**
     * Created in onCreate and given new section labels on every onItemsFiltered call, so onCreate
     * must run before any rows are bound.
     */
    public StickyHeaderDecoration headerDecoration = null;

    /**
     * The display options.
     */
    public static final ImageCache DISPLAY_OPTIONS;
    static {
        // Universal Image Loader options that cache on disk and in memory and honour EXIF
        // orientation, wrapped in an ImageCache shared by the bookmark listener and the image URL
        // binder.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.cacheInMemory(true);
		ImageCache options = new ImageCache();
        options.options = builder.build();
        DISPLAY_OPTIONS = options;
    }

	/**
	 * Minimum gap between swipe refreshes: 20 seconds, which is 20000 ms.
	 */
	public static final long REFRESH_TIMEOUT_MILLIS;
	static {
		REFRESH_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(20);
	}
	/**
	 * Wall-clock millis of the data fetch started in onCreate; carried across recreation under the
	 * key refreshTime by onSaveInstanceState and onRestoreInstanceState.
	 */
	public long lastRefreshTime;

	/**
	 * Both filters are built once per activity; filterItems runs the presentation list through
	 * presentationFilter and the meeting list through meetingFilter.
	 */
	public MyScheduleSearchActivity() {
		super();

		// Configure the Presentation filter.
		this.presentationFilter = new BadgeManager(16);

		// Configure the Meeting filter.
		this.meetingFilter = new ChatLogger(16);
	}

	@Override
	public final void setupViews() {
		// Set the page header to the My Plan label.
		conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
		// The assignment inside the expression re-reads EventScribeApplication.getConfigInfo() and
		// stores it in configInfo, a pattern used throughout this class before each config read.
		conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo()).getLabelMyPlan();

		// Set up the item cache.
		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(),
				new app.menu.DatabaseHelper(getApplicationContext(), 24), imageLoaderHelper, loadAnalyticsTracker()).build("Default");
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.my_schedule_search;
	}

	/** Whether today falls within the event, from its start to the end of its last day. */
	private boolean isEventOngoing() {
		// Unix stamps are in seconds, so now is divided by 1000 and the end gets 86400, one day,
		// added to cover the whole last day. Example: start 1000, end 5000, now 80000 gives 80000
		// <= 91400, so true. A missing or non-numeric stamp makes parseLong or the lookups throw,
		// and that counts as not ongoing.
		try {
			long now = System.currentTimeMillis() / 1000L;
			return now >= Long.parseLong(getConference().getApp().getStartUnixTimeStamp())
					&& now <= Long.parseLong(getConference().getApp().getEndUnixTimeStamp()) + 86400L;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Rebuilds the cached rows only when cachedItems is null, then on every call derives the
	 * returned list from the cache: search text, then selected day, then sort, then the credit
	 * cap.
	 */
	@Override
	public final List filterItems(CharSequence filterText) {
		final PresentationFilter findPresentation = new PresentationFilter();
		final Calendar today = Calendar.getInstance();

        final ArrayList<ScheduleItem> items;

		// The cache is null on the first call and after onResume, so the database reads happen
		// only then; later calls for new search text or a new day reuse it.
		if (this.cachedItems == null) {
			// Used to query presentations.
			if (EventScribeApplication.getAccountDetails() != null && EventScribeApplication.getAccountDetails().getAppEventID() != null) {
				findPresentation.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			}

			//Grab the bookmarked sessions from the database
			// The query we pass to the data source.
			final HashMap<String, Object> extraStuff = new HashMap<>();
			extraStuff.put("appEventID", (configInfo = EventScribeApplication.getConfigInfo()).getAppEventID());
			List<PresentationData> dataList = Collections.emptyList();

			// Any failure in the bookmarked presentation query is swallowed and leaves dataList
			// empty, so the list then holds meetings only.
			try {
				dataList = presentationDataSource.getBookmarkedPresentations(
						(configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting(), getConference(),
						extraStuff, (configInfo = EventScribeApplication.getConfigInfo()).enforceStrictSessions()).items;
			} catch (Exception ignored) {

            }

            // Clears findPresentation's parameters before appEventID is added again for the
            // meeting query.
            findPresentation.reset();

			//Grab the bookmarked meetings from the database
			if (EventScribeApplication.getAccountDetails() != null && EventScribeApplication.getAccountDetails().getAppEventID() != null) {
				findPresentation.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			}

            // Meetings come from the DatabaseHelper created in onCreate, narrowed by the
            // appEventID parameter when account details carry one.
            List<MeetingData> dataList1 = meetingDataSource.query(findPresentation);

			//Create the results array master array
			cachedItems = new ArrayList<>();
			// Presentation rows are added before meeting rows; the sort further down sets the
			// final order.
			cachedItems.addAll(toPresentationRows(dataList));
			cachedItems.addAll(toMeetingRows(dataList1, today));

            items = cachedItems;

			{
				// Keeps a session header only when one of its presentations is bookmarked, a
				// presentation row only when bookmarked, and every meeting row.
				final ArrayList<ScheduleItem> todaySessions = new ArrayList<>();

				for (int i = 0; i < items.size(); i++) {
					ScheduleItem item = items.get(i);

					// Grab the data.
					boolean isHeader = item.isHeader;
					PresentationData itemData = item.presentation;

					if (isHeader) {
						// Track how many children are bookmarked.
						boolean hasBookmarkedChild = false;

						// We have to go deeper.
						final HashMap<String, Object> extraParams1 = new HashMap<>();
							extraParams1.put("sessionID", itemData.getSessionID());
							extraParams1.put("presentationDate", itemData.getDate());
							extraParams1.put("appClientID", (configInfo = EventScribeApplication.getConfigInfo()).getAppClientID());
							extraParams1.put("appEventID", (configInfo = EventScribeApplication.getConfigInfo()).getAppEventID());

						try {
							// Children of a header are looked up by session ID and date, ordered
							// by start time then title ignoring case; the loop stops at the first
							// bookmarked one.
							Collection<Presentation> sessionPresentations = presentationDataSource
									.getSortedPresentations(
											"presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE",
											"",
											extraParams1);
							// Check for a bookmarked presentation.
							for (Presentation presentation : sessionPresentations) {
								if (presentation.isBookmarked()) {
									hasBookmarkedChild = true;
									break;
								}
							}
						} catch (SQLException e1) {
							// A failed child query leaves hasBookmarkedChild false, so that header
							// is dropped.
							e1.printStackTrace();
						}

						// If this session header has bookmarked children..
						if (hasBookmarkedChild) {
							// Add it.
							todaySessions.add(item);
						}
					} else if (item.hasPresentation) {
						if (itemData.isBookmarked()) {
							todaySessions.add(item);
						}
					} else {
						// Rows with no presentation are meetings and are always kept.
						todaySessions.add(item);
					}
				}

				// The cache now holds only the kept rows, replacing the full merged list.
				this.cachedItems = todaySessions;
			}

            // Uses ScheduleItem's own ordering; the day-span check below takes the first and last
            // rows of this order as its two ends.
            Collections.sort(this.cachedItems);

			// Build the dayMap.
			dayMap.put("All", "All");

            // Offset for turning start stamps into local times: the config's getUto value parsed
            // as an int when the check passes, else 0; Integer.parseInt throws on non-numeric
            // text.
            final TimeSource s = new TimeSource(d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getUto()) ? Integer.parseInt(configInfo.getUto()) : 0);
            // Day button pattern: the tablet format when the islarge resource is true, else the
            // phone format; the same choice sets the footer line count in onItemsFiltered.
            final DateFormat dayBtnFmt = new SimpleDateFormat(getResources().getBoolean(R.bool.islarge) ? eventJson.getPresentationSettings().getMyPlanDayButtonFormat() : eventJson.getPresentationSettings().getMyPlanDayButtonPhoneFormat(), Locale.getDefault());
			Boolean isTooBig;

			// Day buttons are skipped when the first and last cached rows lie more than 14 days
			// apart. Example: sortKeys 3 days apart give days = 3, so buttons are built; 20 days
			// apart gives 20 > 14, leaving only All. An empty cache counts as not too big.
			try {
				ArrayList<ScheduleItem> userItems = this.cachedItems;
				if (userItems != null && !userItems.isEmpty()) {
					final ScheduleItem stuff = userItems.get(0);
					final ScheduleItem otherStuff = userItems.get(userItems.size() - 1);
					final TimeSource timeSource = new TimeSource(d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getUto()) ? Integer.parseInt(configInfo.getUto()) : 0);
					long startTime = timeSource.toAdjustedMillis(Long.parseLong(stuff.sortKey));
					long endTime = timeSource.toAdjustedMillis(Long.parseLong(otherStuff.sortKey));
					long difference = endTime - startTime;
					long days = TimeUnit.MILLISECONDS.toDays(difference);
					// Takes the absolute value, so a first row later than the last still gives a
					// positive span.
					days = days < 0 ? days * -1 : days;
					isTooBig = days > 14;
				} else {
					isTooBig = false;
				}
			} catch (Exception ex) {
				// Any failure while computing the span, such as a non-numeric sortKey, is treated
				// as too big.
				isTooBig = true;
			}

			if (!isTooBig) {
				// One dayMap entry per distinct timeLabel: later rows of the same day overwrite
				// the same key, and LinkedHashMap keeps the key's first position. On-demand
				// presentations add no day.
				for (int i = 0; i < cachedItems.size(); i++) {
					ScheduleItem item = cachedItems.get(i);
					// Meetings, and presentations that are not on demand.
					if (item.meeting != null || (item.presentation != null &&
							!item.presentation.isOnDemand())) {
						today.setTimeInMillis(s.toAdjustedMillis(Long.parseLong(item.sortKey)));
						dayMap.put(item.timeLabel, dayBtnFmt.format(today.getTime()));
					}
				}
			}
		}


		// If this is the initial load..
		if (initialLoad) {

			// If current day is one of the days of the meeting..
			if (isEventOngoing()) {

				// Only the first filterItems call picks a default day, and only while the event
				// runs; the formatted day counts only if it equals one of the dayMap keys.
				defaultDay = DateFormatter.DAY_FORMAT.format(Calendar.getInstance().getTime());

				if (dayMap.keySet().contains(defaultDay)) {
					selectedDay = defaultDay;
				}
			}

			// Cleared even when no default day matched, so later calls keep whatever day the user
			// picks.
			initialLoad = false;
		}

		// The results of this search.
		ArrayList<ScheduleItem> results = new ArrayList<>();

		// Check if we have a reason to query
		final boolean hasFilterText = d_2.y(filterText);
		// With search text, the cached rows are split by hasPresentation, each part is run through
		// its own filter, and fresh rows are built from the matches; header rows go to the
		// presentation side.
		if (hasFilterText) {

			// Build lists for each data source.
			final ArrayList<PresentationData> presentations = new ArrayList<>();
			final ArrayList<MeetingData>      meetings      = new ArrayList<>();

			// Split up the presentations and meetings, so we can run two filters.
			for (ScheduleItem item1 : this.cachedItems) {
				if (item1.hasPresentation) {
					presentations.add(item1.presentation);
				} else {
					meetings.add(item1.meeting);
				}
			}

			// Start filter query for the presentations.
			final List<PresentationData> sessionFilterResults =
					(List) presentationFilter.filter(presentations, filterText);

			// Start filter query for the meetings.
			final List<MeetingData> meetingFilterResults =
					(List) meetingFilter.filter(meetings, filterText);

			// Add the matching presentations as rows to results.
			results.addAll(toPresentationRows(sessionFilterResults));
			// Add the matching meetings as rows to results.
			results.addAll(toMeetingRows(meetingFilterResults, today));

		} else {
			// Return all results
			results.addAll(cachedItems);
		}

		// Check for a day selection.
		if (d_2.y(selectedDay) && !selectedDay
				.equalsIgnoreCase("All")) {

			// Keeps only rows whose timeLabel equals selectedDay exactly and case-sensitively;
			// size / 3 is only a starting capacity. With All selected this step is skipped and
			// every row stays.
			final ArrayList<ScheduleItem> onlySelectedDate =
					new ArrayList<>(results.size() / 3);

			// Find all the matching items, by selected date.
			for (int i = 0; i < results.size(); i++) {
				ScheduleItem schedule = results.get(i);
				if (selectedDay.equals(schedule.timeLabel)) {
					onlySelectedDate.add(schedule);
				}
			}

			results = onlySelectedDate;
		}

        // Sort the results.
        Collections.sort(results);

        // Check for CME credits to set them up to be displayed
        final TextView creditsTotalDisplay = (TextView)findViewById(R.id.cme_credits);

        PresentationSettings settings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings();

        // The credit block depends on the MyPlanShowCredBar setting; it totals credits, caps the
        // list at the configured maximum and shows the credit bar.
        if(!d_2.u(settings.getMyPlanShowCredBar()))
        {
            final HashMap<String, String> sessionOrder = new HashMap<>();
            final HashMap<String, String> params   = new HashMap<>();
            final HashMap<String, String> presOrder = new HashMap<>();
            final HashMap<String, String> connectedIDs = new HashMap<>();
            final HashMap<String, String> orphanedPresentations = new HashMap<>();
            final HashMap<String, String> meetingOrder = new HashMap<>();
            final List<String> cmeParentIdList = new ArrayList<>();
            final List<ScheduleItem> cmeSessionList = new ArrayList<>();
            final Map<String, String> presGrouping = new HashMap<>();
            final Map<String, String> sessionBookmarks = new HashMap<>();

			params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

            // Tracks the total number of credits an attende has collected
            totalCredits = 0.0;

            // Check to see if user has set a CME Credit Max
            final double creditTotalMax = Double.parseDouble(settings.getMyPlanTotalCreditsBarMax());

            //Loop through and check the cme credits
            final List<ScheduleItem> cleanedResults = new ArrayList<>();
            // Sums credits over the rows in order; rows without credits are neither counted nor
            // copied to cleanedResults. When a positive maximum is passed, the total is clamped
            // and results is replaced by cleanedResults. Example: max 5 and credits 2, 2, 2 give
            // totals 2, 4, then 6 > 5, so totalCredits = 5 and results holds the first two rows. A
            // max of 0 or less turns the cap off.
            for (ScheduleItem schedule : results) {
                if (schedule.credits != null && !schedule.credits.isEmpty()) {
                    try {
                        double newCredits = Double.parseDouble(schedule.credits);
                        totalCredits += newCredits;

                        if(creditTotalMax > 0 && totalCredits > creditTotalMax)
                        {
                            totalCredits = creditTotalMax;
                            results.clear();
                            results.addAll(cleanedResults);
                            break;
                        } else {
                            cleanedResults.add(schedule);
                        }
                    } catch (NumberFormatException e) {
                        // Non-numeric credit text is logged, and that row is left out of both the
                        // total and cleanedResults.
                        e.printStackTrace();
                    }
                }
            }
            // results already received the references through addAll, so clearing this list does
            // not empty results.
            cleanedResults.clear();

            // Check to see if the accumulated the credits is more than 0 one and turn on the box and set it up
            if (totalCredits > 0 && settings.getShowCreditsOnProfile().equals("1")) {
                // The credit bar is a view, so its update is posted to the UI thread; it appears
                // only with a positive total and showCreditsOnProfile equal to "1".
                runOnUiThread(new androidx.fragment.app.CreditsBarTask(this, 9, creditsTotalDisplay, settings));
            }
		}

		return results;
	}

	/**
	 * filterItems already keeps only bookmarked presentations, headers with a bookmarked child,
	 * and meetings.
	 */
	@Override
	public final boolean supportsBookmarkFilter() {
		return false;
	}

	/**
	 * Search text is passed to filterItems, which runs it through the two filters built in the
	 * constructor.
	 */
	@Override
	public final boolean supportsFilterText() {
		return true;
	}

	@Override
	public final void showLoading() {
		super.showLoading();
		// INVISIBLE hides the day footer while keeping its space; buildSideIndex makes it visible
		// again.
		filterFooter.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onItemsFiltered(final List items) {
		// Stored so onItemClick can map a clicked position back to its row.
		meetingItems = items;

        // Set up our item titles
        final SessionTitleFormatter formatter;
		final PresentationTitleFormatter itemTitleFormatter;

        // Titles use the session and presentation number formats from config, and presentation
        // numbers only when config enables them.
        formatter = new SessionTitleFormatter((configInfo = EventScribeApplication.getConfigInfo()).getSessionNumberFormat());
        itemTitleFormatter = new PresentationTitleFormatter(
            (configInfo = EventScribeApplication.getConfigInfo()).getPresNumberFormat(),
            (configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers());

		final TitleBinder primary =
			new TitleBinder(formatter, itemTitleFormatter,
				(configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings());

		final Conference conferencePres = getConference();
		final SyncDataStore store = new SyncDataStore(getApplicationContext(),
													  conferencePres);
		// Nested callback factories give the bookmark listener the conference, the presentation
		// repository, and a sync store built from the application context.
		final PresentationCallbackFactory callbacks =
			new PresentationCallbackFactory(1,
											conferencePres,
				   new PresentationCallbackFactory(0,
												   presentationDataSource,
					  new PresentationCallbackFactory(3,
													  getApplicationContext(),
													  store)));

		// Use pre configured loader and bind the click listener.
		final BookmarkClickListener menu = new BookmarkClickListener(callbacks,
															   imageLoaderHelper,
															   DISPLAY_OPTIONS,
															   this);

		// Use pre configured loader and bind the click listener.
		final ThumbnailBinder secondary = new ThumbnailBinder();
		// The thumbnail binder shares the image loader and the bookmark click listener built
		// above.
		secondary.imageLoader = imageLoaderHelper;
		secondary.clickListener = menu;

		// Set up the footer binder with the current config and account.
	    SlideAudioIconBinder session = new SlideAudioIconBinder();
        session.config = EventScribeApplication.getConfigInfo();
        session.account = EventScribeApplication.getAccountDetails();
        // Kept in sessionContext, which is then set as the row config's footer binder.
        sessionContext = session;

        // Setup a row header view provider.
		final DescriptionBinder tertiary = new DescriptionBinder();

		// Configure the options for this listview.
		final RowConfig listable = new RowConfig();
		listable.items             = items;
		listable.primaryBinder     = primary;
		listable.secondaryBinder   = secondary;
		listable.tertiaryBinder    = new ImageUrlBinder(imageLoaderHelper, DISPLAY_OPTIONS);
		listable.onItemClickListener    = this;
		listable.footerBinder      = sessionContext;
		listable.headerBinder      = tertiary;
		listable.layoutRes         = R.layout.my_schedule_listable_row;

		// Update our adapter.
		adapter = new RecyclerViewAdapter(this, listable);
		getRecyclerView().setAdapter(adapter);

		// Stick the session day headers.
		final StickyHeaderDecoration headers = this.headerDecoration;

		// One SectionLabel per row, in row order, flagged when its subtitle differs from the
		// previous row's. Example: subtitles A, A, B give flags true, false, true. A row whose
		// subtitle fails the check gets an empty label and resets the previous one to empty.
		final ArrayList<SectionLabel> sections = new ArrayList<>(items.size());
		String previousSectionLabel = "";
		for (int i = 0, length = items.size(); i < length; i++) {
			ScheduleItem listable1 = (ScheduleItem) items.get(i);
			String label = listable1.subtitle;

			if (d_2.y(label)) {
				boolean end = !previousSectionLabel.equals(label);

				SectionLabel sectionLabel = new SectionLabel(label, end);
			    sections.add(sectionLabel);
				previousSectionLabel = label;

			} else {
				boolean end = !previousSectionLabel.equals(label);

				SectionLabel sectionLabel = new SectionLabel("", end);
				sections.add(sectionLabel);
				previousSectionLabel = "";
			}
		}

		// Replaced as a whole, so the sticky headers match the adapter's rows one to one.
		headers.sections = sections;

		// On our first render, show all the filter footer.
		if (firstRender) {
			// Enable filter radio
			firstRender = false;

			// The footer takes the home screen version and the nav colors from config, and this
			// activity receives its check changes.
			final FilterConfig config = new FilterConfig(this);
			config.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
			config.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
			config.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
			config.checkedListener = this;
			final String days = getResources().getBoolean(R.bool.islarge) ? eventJson.getPresentationSettings().getMyPlanDayButtonFormat() : eventJson.getPresentationSettings().getMyPlanDayButtonPhoneFormat();
			// Line count is the number of newline-separated parts in the day button format; the -1
			// limit keeps trailing empty parts, so "EEE\nd" and "EEE\n" both give 2.
			config.lines = days.split("\n", -1).length;

			config.options = dayMap;

			// Preselects defaultDay when dayMap has it and clears it; otherwise falls back to the
			// first entry. All is put into dayMap before any day, so the first key and value are
			// All, and a selectedDay of All skips day filtering in filterItems.
			boolean found = false;

			if (d_2.y(defaultDay)) {
				final String day = defaultDay;

				for (String keys : dayMap.keySet()) {
					if (keys.equals(day)) {
						found = true;
						break;
					}
				}

				if (found) {
					config.selectedKey = defaultDay;
					defaultDay = null;
				}
			}

			if (!found) {
				config.selectedKey = (String) dayMap.values().toArray()[0];
				selectedDay = (String) dayMap.keySet().toArray()[0];
			}

            // Builds the radio buttons from config.options into the bound footer views.
            new FilterFooterInflater(config).populateOptions(filterFooter,
                    filterRadioGroup);
        }
	}

	// The refresh listener for the SwipeRefreshLayout
	@Override
	public final void onRefresh() {
		// Make sure we don't make people refresh too quickly.
		final long now = System.currentTimeMillis();
		// Example: a fetch 12 s ago gives 12000, not above 20000, so no sync starts and the
		// spinner stops at once; 25 s ago starts data retrieval.
		final long timePeriod = now - lastRefreshTime;

		if (timePeriod > REFRESH_TIMEOUT_MILLIS) {
			AppNavigator.startDataRetrieval(26, getConference().getEventId());
		} else {
			// Skip the sync process for now.
			swipeRefreshLayout.setRefreshing(false);
		}
	}

    @Override
    public final void onCheckedChanged(RadioGroup buttonGroup, int radioId) {
        // Get the selected button.
        final View button = buttonGroup.findViewById(radioId);

		// The button tag holds the dayMap key; All becomes null so no day filter applies.
		// clearFilterText runs before startFilter re-runs the filter with savedFilterText.
		selectedDay = ((String) button.getTag());
		if(selectedDay.equals("All")) {
			selectedDay = null;
		}

		//Clear the filter
        clearFilterText();

		// Re-run filter of items
		startFilter(savedFilterText);
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both data sources must exist before the first filterItems call, which reads them.
		presentationDataSource = new PresentationRepository(getApplicationContext(), getConference());
		meetingDataSource      = new DatabaseHelper(getApplicationContext(), 22);

		labels = new StringResources((configInfo = EventScribeApplication.getConfigInfo()).getLabels());

        TextView addMeeting = (TextView) findViewById(R.id.add_meeting_tv);

		// Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
		// configured nav colors must be in a form it accepts.
		if((configInfo = EventScribeApplication.getConfigInfo()) != null
				&& d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor())) {
            ColorDrawable bg = new ColorDrawable(
                Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor()));
            addMeeting.setBackground(bg);
        }

		if((configInfo = EventScribeApplication.getConfigInfo()) != null
				&& d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor())) {
            addMeeting.setTextColor(
                Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor()));

		}

		// Labels entry 47 supplies the word in the add button; when that entry is empty, the text
		// Meeting is used.
		if(TextUtils.isEmpty(labels.getLabel(47))) {

			String text = String.format(getString(R.string.add_meeting_hyphens), "Meeting");
			addMeeting.setText(text);
		}
		else {

			String text = String.format(getString(R.string.add_meeting_hyphens), labels.getLabel(47));
			addMeeting.setText(text);
		}

		// filterItems and onItemsFiltered read the day button formats from eventJson, so it must
		// be set before either runs.
		eventJson = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson();

		addMeeting.setOnClickListener(new SearchToMeetingClickListener(this));

		// Set up the SwipeRefreshLayout
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(
			R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);

		// Start fetch data if net new.
		if (savedInstanceState == null) {
			// A fresh start begins a data fetch and stamps lastRefreshTime; after recreation the
			// time comes back through onRestoreInstanceState instead.
			AppNavigator.startDataRetrieval(26, getConference().getEventId());
			lastRefreshTime = System.currentTimeMillis();
		}

		// Setup our recycler view
		setLayoutManager(new LinearLayoutManager(this));

		getRecyclerView().setLayoutManager(layoutManager);

		// Build our session day headers.
		final int headerHeight =
			getResources().getDimensionPixelSize(R.dimen.recycler_header_height);

		// Decoration whose section labels are filled in onItemsFiltered.
		headerDecoration = new StickyHeaderDecoration(headerHeight);

		getRecyclerView().addItemDecoration(headerDecoration);

	}

	/**
	 * Acts only on events whose value is 26, the same number passed to startDataRetrieval; the
	 * sticky copy is removed so it is not delivered again, and SearchUpdateTask is posted to the
	 * UI thread.
	 */
	@Subscribe(priority = 1)
	public void onEvent(CountValue ev) {
		if (ev.value == 26) {
			// Remove the handled event.
			EventBus.getDefault().removeStickyEvent(ev);

			runOnUiThread(new SearchUpdateTask(this, 1));
		}
	}

	/**
	 * Same handling for IndexValue events, but SearchUpdateTask receives 0 instead of 1.
	 */
	@Subscribe(priority = 1)
	public void onEvent(IndexValue ev) {
		if (ev.value == 26) {
			// Remove the handled event.
			EventBus.getDefault().removeStickyEvent(ev);

			runOnUiThread(new SearchUpdateTask(this, 0));
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, final int i,
	    long id) {
		// Grab the data.
		final ScheduleItem item  = ((ScheduleItem) meetingItems.get(i));
		final boolean isLabel    = item.isHeader;
		final String  itemDataId = item.key;

		// Check if we selected a session day.
		if (isLabel) {
			// We are some Session Day Headers.
			PresentationData item1 = item.presentation;

            Bundle extras = new Bundle();
            extras.putInt("searchOption", 9);
            extras.putString("sessionId",
                    item1.getSessionID());
            extras.putString("date",
                    item1.getDate());
            extras.putString("sessionName",
                    item1.getTitle());
            AppNavigator.openPresentationSearchWithBundle(this, extras);

		} else if (item.hasPresentation) {
			AppNavigator.openPresentationDisplay(this, itemDataId);
		} else {
			Intent intent = new Intent(this, MeetingActivity.class);
			intent.putExtra("meeting", itemDataId);
			startActivity(intent);
		}
	}

	// Build our Meeting Search rows
	public final ArrayList<ScheduleItem> toMeetingRows(final List<MeetingData> items, Calendar today) {
		// Setup some defaults.
		final int length = items.size();
		final ArrayList<ScheduleItem> rows = new ArrayList<>(length);
		final TimeSource s = new TimeSource(d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getUto()) ? Integer.parseInt(configInfo.getUto()) : 0);

		// Loop through the meetings.
		for (int i = 0; i < length; i++) {
			final MeetingData schedule = items.get(i);
			// The key is the meeting id as text; onItemClick hands it to MeetingActivity.
			final String key           = "" + schedule.getId();
			final String timeSpan      = schedule.getDisplayTimeSpan(today);
			// sortKey is the start stamp computed with the same offset as in filterItems, which
			// parses it as a long.
			final String unix			= schedule.getStartUnix(s);
			final String fullDate      = schedule.getDateNoYear(today);
			final String header        = schedule.getTitle();
			final String timeLocation;

			// The description is labels entry 6, ": ", then the location, or null when the
			// location fails the check.
			if (d_2.y(schedule.getLocation())) {
				final StringBuilder buffer = new StringBuilder();

				if (d_2.y(schedule.getLocation())) {
					buffer.append(labels.getLabel(6));
					buffer.append(": ");
					buffer.append(schedule.getLocation());
				}

				// If the above success, then display the location.
				if (buffer.length() > 0) {
					timeLocation = buffer.toString();
				} else {
					timeLocation = null;
				}

			} else {
				// No room.
				timeLocation = null;
			}

			// Meeting rows carry no presentation, credits or image, so the credit loop and the
			// presentation-only steps skip them.
			final ScheduleItem row = new ScheduleItem();
			row.key = key;
			row.iconRes = R.drawable.user_meeting;
			row.title = header;
			row.subtitle = timeSpan;
			row.sortKey = unix;
			row.description = timeLocation;
			row.imageUrl = null;
			row.hasPresentation = false;
			row.isHeader = false;
			row.presentation = null;
			row.meeting = schedule;
			row.timeLabel = fullDate;
			row.credits = null;
			row.creditType = null;
			row.creditLabel = null;
			row.speakers = null;


			rows.add(row);
		}

		return rows;
	}

	// Build our rows
	public final ArrayList<ScheduleItem> toPresentationRows(final List<PresentationData> items) {
		final PresentationSettings presentationSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings();

		// Setup some defaults.
		final int length = items.size();
		final ArrayList<ScheduleItem> rows = new ArrayList<>(length);
		final String        userId, eventId, slideFormat;

			userId = EventScribeApplication.getAccountDetails().getAccountEventID();
			eventId = EventScribeApplication.getAccountDetails().getAccountClientID();
			slideFormat = (configInfo = EventScribeApplication.getConfigInfo()).getSlideFmt();

		// Loop through the session days.
		for (int i = 0; i < length; i++) {
			final PresentationData schedule = items.get(i);
			// Rows without an id are session headers; they use the session header start instead of
			// the presentation start.
			final boolean wasHeader = schedule.getId() == null;
			final String presentationTimeStart = wasHeader?schedule.getSessionHeaderStart(): schedule.getStart();

			final String timeSpan;

			// A time display of "1" shows the date and length; otherwise the date, start and end,
			// as in the date text followed by ", 9:00 AM - 10:00 AM".
			if(schedule.getTimeDisplay() != null && schedule.getTimeDisplay().equals("1")) {
				timeSpan = schedule.getDateNoYear()  + ", " + schedule
						.getTimeLength();
			} else {
				timeSpan = schedule.getDateNoYear()  + ", " + presentationTimeStart + " - " + schedule
						.getEnd();
			}

			final String        key   = schedule.getId();
			final String unix = schedule.getStartUNIX();
			final String        header      = schedule.getTitle();
			final String fullDate = schedule.getDateNoYear();
			final String credits          = schedule.getCeHours();
			final String creditType         = presentationSettings.getCeStartingText();
			final String creditLabel         = presentationSettings.getCeEndingText();
			// The credit color setting is what goes into row.speakers.
			final String creditSpeakers = presentationSettings.getCeCreditColor();
			final String timeLocation;

			// Description: labels entry 6, ": ", the room, then ": " and the authors rendered from
			// HTML to plain text. Authors are added only inside the room branch, so with no room
			// the description is null even when authors exist.
			if (d_2.y(schedule.getRoom())) {
				final StringBuilder buffer = new StringBuilder();

				if (d_2.y(schedule.getRoom())) {
					buffer.append(labels.getLabel(6));
					buffer.append(": ");
					buffer.append(schedule.getRoom());
				}

				if (d_2.y(schedule.getAuthorsDisplay())) {
					// Insert proper separator.
					if (d_2.y(schedule.getRoom())) {
						buffer.append(": ");
					}

					buffer.append(Html.fromHtml(schedule.getAuthorsDisplay()));
				}

				// If the above success, then display the location.
				if (buffer.length() > 0) {
					timeLocation = buffer.toString();
				} else {
					timeLocation = null;
				}

			} else {
				// No room.
				timeLocation = null;
			}

			final String        imageURL;
			// A thumbnail is set only when the presentation has slides for this conference.
			if (schedule.hasSlides(getConference())) {
				imageURL = schedule.getThumbnailUrl();
			} else {
				imageURL = null;
			}

			final ScheduleItem row = new ScheduleItem();
			row.key = key;
			row.iconRes = R.drawable.gemiconstaryellow;
			row.title = header;
			row.subtitle = timeSpan;
			row.sortKey = unix;
			row.description = timeLocation;
			row.imageUrl = imageURL;
			row.hasPresentation = true;
			// A missing id marks a header row, which filterItems checks for bookmarked children
			// and onItemClick opens as a session search.
			row.isHeader = wasHeader;
			row.presentation = schedule;
			row.meeting = null;
			row.timeLabel = fullDate;
			row.credits = credits;
			row.creditType = creditType;
			row.creditLabel = creditLabel;
			row.speakers = creditSpeakers;


			rows.add(row);
		}

		return rows;
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			// Restores the refresh stamp saved under refreshTime, keeping the 20 second throttle
			// across recreation.
			lastRefreshTime = savedInstanceState.getLong("refreshTime");
		}
	}

	@Override
	public final void onResume() {
		// Dropping the cache before super.onResume makes the next filterItems call read both
		// databases again.
		cachedItems = null;
		super.onResume();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key onRestoreInstanceState reads back.
		outState.putLong("refreshTime", lastRefreshTime);
	}

	@Override
	public final void buildSideIndex() {
		// Shows the day footer that showLoading hid.
		super.buildSideIndex();

		// Show the filter footer.
		filterFooter.setVisibility(View.VISIBLE);
	}

}
