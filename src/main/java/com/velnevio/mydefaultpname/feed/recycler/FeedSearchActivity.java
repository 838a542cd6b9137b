/*
 * Shows a searchable, date-filtered list of feed posts for one channel and rebuilds its adapter
 * whenever a filter pass finishes. onCreate parses the feed's start and end dates from the
 * settings, picks the initial date key, and fills a radio group of day options. It also builds a
 * second group from the all, my_posts and my_likes strings and wires the buttons and sticky
 * banner. Filtering reads the current DataProvider in filterItems, which hands the date state to a
 * FeedFilterCache, and onItemsFiltered turns the result into a new FeedRecyclerAdapter. onResume
 * starts the download service and schedules a FeedSearchTask, and EventBus events carrying 30
 * schedule further tasks on the UI thread.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import app.menu.DatabaseHelper;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.background.ListenerBundle;

import common.BaseFilter;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.FilterChangeListener;
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.feed.FeedFilterCache;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import androidx.core.content.ContextCompat;

import data.DataProvider;

import filter.FilterConfig;
import filter.FilterFooterInflater;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.contact.ColorScheme;

import app.feed.binding.FeedRefreshEvent;
import app.feed.binding.FeedRecyclerConfig;
import app.feed.binding.FeedSearchTask;
import app.feed.binding.FeedNewFeedClickListener;
import app.feed.binding.CameraPermissionClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.cache.ImageCache;

import app.dispatch4.AsyncAction;

import app.popup.events.ToastEvent;

import access.AccessChecker;

import app.webview2.ProviderContainer;

import app.model.CountValue;
import app.model.IndexValue;

import colors.ColorUtils;

public class FeedSearchActivity extends BaseRecyclerActivity<FeedData>
		implements RadioGroup.OnCheckedChangeListener {

	public static final int DEFAULT_MODE = 0;

	/**
	 * These four views are assigned by FeedSearchActivity_ViewBinding and set back to null by its
	 * unbind.
	 */
	@BindView(R.id.date_filter)
	RelativeLayout dateFilter = null;
	@BindView(R.id.date_filter_group)
	RadioGroup dateFilterRadioGroup = null;
	@BindView(R.id.sticky_banner_iv)
	ImageView stickyBanner = null;
	@BindView(R.id.recycler_list)
    RecyclerView recyclerView = null;

	public String stickyBannerFilter = null;
	public DatabaseHelper dbHelper = null;

	public FeedRecyclerAdapter feedAdapter = null;
	public SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Short weekday labels for the date buttons; Locale.US keeps them in English whatever the
	 * device locale.
	 */
	public final SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.US);
	/**
	 * Parses the settings dates and formats the date-option keys with unpadded month and day;
	 * today's initial selection uses the same pattern, so it compares as a string against those
	 * keys.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);
	/**
	 * Both stay null until onCreate parses them; filterItems dereferences both, so filtering must
	 * not start before that.
	 */
	public Date startDate = null;
	public Date endDate = null;
	/**
	 * onCreate sets it to "-", "+" or today's M/d/yyyy string; it feeds both the filter state and
	 * the download service intent.
	 */
	public String selectedDateFilter = null;
	public final ImageCache imageOptions;
	public FeedSettings feedSettings;
	public ColorScheme navColors;
	public final FeedFilterCache feedFilter;
	public boolean firstLaunch = true;
	public AppUserDaoSource appUserRepository;
	public DataProvider dataSource;
	public String channelId;
	public final FilterChangeListener dateFilterListener;

    /**
     * The final fields are built here, before onCreate: image options cache on disk and in memory
     * and apply EXIF orientation, and the filter cache and date listener exist before any view is
     * wired.
     */
    public FeedSearchActivity()
	{
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder(); {
			options.considerExifParams(true);
			options.cacheOnDisk(true);
			options.cacheInMemory(true);
		}
		ImageCache cache = new ImageCache();
		cache.options = options.build();
		imageOptions = cache;
		feedFilter = new FeedFilterCache(0);
		dateFilterListener = new FilterChangeListener(this, 6);
	}

    @Override
    public final void setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(24, getConference());
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(),
                getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker())
                .build("None");
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.feed_recycler_search;
    }

    @Override
    public final boolean supportsFilterText() {
        return true;
    }

    @Override
    public final boolean supportsBookmarkFilter() {
        return false;
    }

    /**
     * Copies the date selection into feedFilter before filtering: state gets the selected key,
     * maxSize the end time and size the start time, both in epoch milliseconds. The data source is
     * read fresh on each call, so a source swapped in by onCheckedChanged takes effect on the next
     * pass.
     */
    @Override
    public final List filterItems(CharSequence filterText) {
        logActivityFeedCache();

        feedFilter.state = selectedDateFilter;
        feedFilter.maxSize = endDate.getTime();
        feedFilter.size = startDate.getTime();

        List allos = (List) dataSource.get();
        return feedFilter.filter(allos, filterText);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public final void showLoading() {

    }

    public List items;

    /**
     * Each result builds a new config and a new adapter instead of updating the old one.
     * config.items must be set before the adapter constructor, because the adapter copies it
     * there. The date filter bar becomes visible once a result has arrived.
     */
    @Override
    public final void onItemsFiltered(List allitems) {
		items = allitems;

		FeedRecyclerConfig config = new BaseFilter(this,
				feedSettings, imageLoaderHelper, imageOptions, navColors, getConference(), EventScribeApplication.getAccountDetails(), dbHelper)
				.buildFeedRowPresenter();
		config.itemClickListener = this;
        config.items = allitems;

		feedAdapter = new FeedRecyclerAdapter(this, config);

		getRecyclerView().setAdapter(feedAdapter);

		dateFilter.setVisibility(View.VISIBLE);

	}

	/**
	 * Handles the all/my_posts/my_likes group wired in onCreate; the date group reports to
	 * dateFilterListener instead. The checked button's tag must be a String. A tag matching
	 * neither the all nor the my_posts string selects the ListenerBundle source. After the swap
	 * the filter is run again.
	 */
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		View button = group.findViewById(checkedId);
		String tag = (String) button.getTag();
		if (tag.equals(getString(R.string.all))) {
			dataSource = new ProviderContainer(dbHelper,
					appUserRepository, getConference().getEventId(), channelId);
		} else if (tag.equals(getString(R.string.my_posts))) {
			dataSource = new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(dbHelper,
					appUserRepository, getConference().getEventId(), channelId,
					EventScribeApplication.getAccountDetails().getAccountID(), 3);

		} else {
			dataSource = new ListenerBundle(dbHelper,
					appUserRepository, getConference().getEventId(), channelId);
		}
        clearFilterText();
        startFilter(savedFilterText);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dbHelper = new DatabaseHelper(getApplicationContext(), 9);
		appUserRepository = new AppUserDaoSource(getApplicationContext());

		//get start and end dates from settings
		feedSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson()
				.getFeedSettings();
		
		navColors = new ColorScheme((configInfo = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor(),
				(configInfo = EventScribeApplication.getConfigInfo()).getNavigationBackgroundColor());

		setLayoutManager(new LinearLayoutManager(this));

		//pull to refresh
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(new AsyncAction(this, 28));

		//get the channelExtra id from the intent
		channelId = getIntent().getStringExtra("channelExtra");
		dataSource = new ProviderContainer(dbHelper,
				appUserRepository, getConference().getEventId(), channelId);


		//Date Filter------------------------------------------------
		DateFormat sdf = dateFormat;
		
		// Settings dates must be in M/d/yyyy form, US locale. If one is missing or fails to parse,
		// the error is shown and the screen closes.
		try {
			if(startDate == null) startDate = sdf.parse(feedSettings.getStartDate());
			if(endDate == null) endDate = sdf.parse(feedSettings.getEndDate());
		} catch (ParseException | NullPointerException e) {
			e_2.v(this, "Error parsing start or end date from Activity Feed Settings");
			finish();
			return;
		}

		//default dates for filter
		if(firstLaunch){
			// Picks the initial selection: "-" before the range, "+" after it, and today's date
			// string inside it. The comparisons are strict, so a current time exactly equal to the
			// start or end leaves both fields null.
			if(System.currentTimeMillis() < startDate.getTime()){
				selectedDateFilter = "-";
				stickyBannerFilter = "-";
			}
			else if(System.currentTimeMillis() > endDate.getTime()){
				selectedDateFilter = "+";
				stickyBannerFilter = "+";
			}
			else {
				long now = System.currentTimeMillis();
				if(now > startDate.getTime() && now < endDate.getTime()){
					// Formats today with the same pattern as the option keys, so it can match a
					// key in daysMap.
					SimpleDateFormat sdf1 = new SimpleDateFormat("M/d/yyyy", Locale.US);
					Calendar c = Calendar.getInstance();
					String currentDate = sdf1.format(c.getTime());
					selectedDateFilter = currentDate;
					stickyBannerFilter = currentDate;
				}
			}
			firstLaunch = false;
		}

		
		//dates
		ArrayList<Date> dates = new ArrayList<Date>();
		// Lists one Date per day from startDate, each keeping the start's time of day, until
		// reaching endDate, then appends endDate itself. With an end exactly three days after the
		// start this gives four dates. With equal dates it gives the start twice, and the
		// duplicate collapses because daysMap is keyed by the formatted day.
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		
		do{
			dates.add(cal.getTime());
			cal.add(Calendar.DATE, 1);
		} while(cal.getTime().before(endDate));


		dates.add(endDate);

		// Insertion order is the button order: "-" first, then each day not later than now, then
		// "+" only once the end date has been reached. Putting a key again keeps its first
		// position.
		AbstractMap<String, String> daysMap = new LinkedHashMap<String, String>();
		daysMap.put("-", "-");
		for(Date date : dates){

			if(!date.after(new Date())){
				daysMap.put(sdf.format(date),
						dayFormat.format(date));
			}
		}
		if(!new Date().before(endDate)){
			daysMap.put("+", "+");
		}


		FilterConfig config = new FilterConfig(this);
		config.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
		config.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
		config.setSecondaryColor(feedSettings.getDayBarHexColor());
		config.buttonLayoutResId = R.layout.feed_date_filter_radio_button;
		config.checkedListener = dateFilterListener;
		config.options = daysMap;

		// The initial key is handed over as the preselected option and then cleared.
		if(d_2.y(stickyBannerFilter)){
			config.selectedKey = stickyBannerFilter;
			stickyBannerFilter = null;
		}

		FilterFooterInflater filterFooterInflater = new FilterFooterInflater(config);
		filterFooterInflater.populateOptions(dateFilter, dateFilterRadioGroup );
		//Date Filter------------------------------------------------


		//Search Filter-----------------------------------------------
		AbstractMap<String, String> filterText = new LinkedHashMap<String, String>();
		filterText.put(getString(R.string.all), getString(R.string.all));
		filterText.put(getString(R.string.my_posts), getString(R.string.my_posts));
		filterText.put(getString(R.string.my_likes), getString(R.string.my_likes));


		config = new FilterConfig(this);
		config.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
		config.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
		config.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
		config.checkedListener = this;
		config.footerView = findViewById(R.id.holder);
		config.container = (ViewGroup) findViewById(R.id.default_search_layout);
		config.layoutResId = R.layout.feed_filter_footer;
		config.options = filterText;

		filterFooterInflater = new FilterFooterInflater(config);
		filterFooterInflater.attachFooter();

		//Search Filter-----------------------------------------------


		ImageView photoButton = (ImageView) findViewById(R.id.feed_take_photo);
		ColorUtils.tint(photoButton, navColors.textColor);
		photoButton.setOnClickListener(new CameraPermissionClickListener(this));

		ImageView commentButton = (ImageView) findViewById(R.id.feed_new_comment);
		ColorUtils.tint(commentButton, navColors.textColor);
		commentButton.setOnClickListener(new FeedNewFeedClickListener(this));

		// A banner time that fails to parse ends the banner walk here, and the screen still opens.
		try {
			updateStickyBanner();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// When Wi-Fi is not connected, a ToastEvent with the cellular notice and the navigation
		// colors is posted.
		if(!AccessChecker.isWifiConnected(this)){
			EventBus.getDefault().post(new ToastEvent(2500L, getString(R.string.activity_feed_cellular),(configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor(),(configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor()));
		}
	}

	@Override
	public final void onDestroy() {
		logActivityFeedCache();
		super.onDestroy();
	}

	/**
	 * Only events carrying 30 are handled. At priority 1 this subscriber runs before
	 * default-priority ones, and cancelling delivery keeps them from seeing the event. The task
	 * goes through runOnUiThread because EventBus delivers on the posting thread by default.
	 */
	@Subscribe(priority = 1)
	public void onEvent(IndexValue event){
		if(event.value != 30) return;
		logActivityFeedCache();
        EventBus.getDefault().cancelEventDelivery(event);
        runOnUiThread(new FeedSearchTask(this, 0));
	}

	/**
	 * Same pattern as the IndexValue handler, but without recording the cache count, and
	 * FeedSearchTask gets 1 instead of 0.
	 */
	@Subscribe(priority = 1)
	public void onEvent(CountValue count){
		if(count.value != 30) return;
        EventBus.getDefault().cancelEventDelivery(count);
        runOnUiThread(new FeedSearchTask(this, 1));
	}

	/**
	 * Each resume asks FeedDownloadService for the current channel and date selection, then runs
	 * FeedSearchTask two seconds later on the main thread's Handler. On newer Android versions a
	 * service started this way must call startForeground soon after it starts.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		//get user feed items
		ContextCompat.startForegroundService(this, FeedDownloadService
				.createIntent(getApplicationContext(), getConference().getEventId(), channelId, selectedDateFilter));
		new Handler().postDelayed(new FeedSearchTask(this, 2), 2000L);
	}

    @Override
    public final void buildSideIndex() {
        super.buildSideIndex();
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the banners in order and shows only the first match. A banner with no sunrise always
     * matches. Otherwise the current time must fall strictly between sunrise and sunset. The 220
     * bottom padding keeps the last row clear of the banner. The format uses English AM/PM
     * markers.
     */
    public final void updateStickyBanner() throws ParseException{

		Date currentDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US);
		for (ActivityFeedStickyBanner banner : feedSettings
				.getStickyBanners()) {
			if(banner.getSunrise() == null){
				String url = banner.getUrl();
				imageLoaderHelper.displayImageWithOptions(stickyBanner,
						url, imageOptions);
				recyclerView.setPadding(0, 0, 0, 220);
				break;
			}
			else{
				// Both times use the 12-hour pattern above; a value that does not parse throws out
				// of the loop, so later banners are not checked.
				Date sunrise = dateFormat.parse(banner.getSunrise());
				Date sunset = dateFormat.parse(banner.getSunset());

				if(sunrise.before(currentDate) && sunset.after(currentDate)){
					String url = banner.getUrl();
					imageLoaderHelper.displayImageWithOptions(stickyBanner,
							url, imageOptions);
					recyclerView.setPadding(0, 0, 0, 220);
					break;
				}
			}
		}
	}

	/**
	 * Counts stored rows whose appEventID is the current event, and passes that count as a string,
	 * under the activityFeedCache key, to g_2.D.
	 */
	public final void logActivityFeedCache() {
		PresentationFilter filter2 = new PresentationFilter();
		filter2.putParam("appEventID", getConference().getEventId());
		String size = String.valueOf(dbHelper.query(filter2).size());
		android.support.v4.media.session.g_2.D("activityFeedCache", size, getConference().getEventId());
	}

	/**
	 * feedAdapter is null until onItemsFiltered has run once, so this event must not arrive
	 * earlier; it redraws all rows without filtering again.
	 */
	@Subscribe(priority = 1)
    public void onEvent(FeedRefreshEvent event){
        feedAdapter.notifyDataSetChanged();
    }

}
