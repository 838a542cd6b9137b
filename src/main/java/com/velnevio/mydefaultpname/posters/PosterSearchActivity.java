/*
 * Lists conference posters from the local database, with the query, ordering and header grouping
 * chosen by searchOption, which onCreate reads from the launching intent's "bundleExtra" bundle.
 * filterItems builds a PresentationFilter, queries posterRepository, applies the text constraint
 * through searchFilter, can narrow the list to one day, drops posters with private build codes,
 * and records the result in posters and the grouping in sortMode. onItemsFiltered turns sortMode
 * into sticky section labels on headerItem and a new RecyclerViewAdapter, while getSideIndexItems
 * builds a letter index from the same posters. Day-based modes post a PosterSearchRunnable to the
 * UI thread, and showDayFilter fills the footer radio group whose choice goes to filterListener.
 * posterRepository and headerItem are created in onCreate after super.onCreate, and filtering and
 * binding use both.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import app.bookmark.BookmarkClickListener;
import channels.ChannelUtils;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.FilterChangeListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import app.menu.DatabaseHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.pool.ExecutorHolder;
import filter.FilterConfig;
import filter.FilterFooterInflater;
import app.cache.ImageCache;
import app.images.ImageLoaderHelper;
import labels.HeaderLabelFunction;
import app.binding.HiddenViewBinder;
import app.binding.LabeledValue;
import app.binding.RowConfig;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;
import app.binding.StringFormatter;
import app.binding.ViewBinder;
import app.utils.AccessChecker;
import app.model.IntValue;
import app.navigation.AppNavigator;
import app.booth.list.RecordComparator;
import search.UrlRequestOptions;
import sorting.IndexComparator;
import app.sync.SyncDataStore;
import app.dispatch.ValueUtils;
import app.webview2.AccountUpdaterWorkRequestBuilder;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PosterSearchActivity extends BaseRecyclerActivity<PosterData> {

	/**
	 * Value of searchOption when the bundle gives none; it selects the title-ordered default
	 * branch of filterItems and the default header label in onItemsFiltered.
	 */
	public static final int defaultOption = 0;

	/**
	 * Built by splitting the bundle's "buildCodeFilter" string on "@@@"; stays null when that
	 * string fails the check in onCreate, and then no build-code parameter is added to the query.
	 */
	public String[] buildCodeFilters = null;
	public String sessionFilter = "";
	public String trackFilter = "";
	public String extraFieldValue = "";
	public String extraFieldName = "";
	public RecyclerViewAdapter recyclerAdapter = null;
	public List<PosterData> posters = null;
	/**
	 * Selects the query branch in filterItems; for example 5 lists bookmarked posters only and 9
	 * lists posters running now.
	 */
	public int searchOption = defaultOption;
	/**
	 * Grouping chosen by the last filterItems call and read by onItemsFiltered and
	 * getSideIndexItems; -1 means no section labels are rebuilt. Branches that don't assign it
	 * keep the value from the previous call.
	 */
	public int sortMode = -1;
	public String topic = null;
	public int headerBackgroundColor;
	public int headerTextColor;
	public int cellTextColor;
	/**
	 * Day chosen in the footer; filterItems keeps only posters whose formatted start day equals it
	 * exactly, and "All" (any case) keeps every poster.
	 */
	public volatile String dayFilter;
	/**
	 * Maps each day key, in the format filterItems compares against, to its button label; "All"
	 * always comes first.
	 */
	public Map<String, String> filterOptions = null;
	public DatabaseHelper posterRepository = null;
	/**
	 * Lets search options 7 and 11 post their PosterSearchRunnable only on the first non-empty
	 * result, so later searches don't rebuild the day options.
	 */
	public boolean firstLoad = true;

	/**
	 * Applies the typed constraint to each queried list in filterItems.
	 */
	public final UrlRequestOptions searchFilter = new UrlRequestOptions(16);

	/**
	 * Sticky header decoration; onItemsFiltered replaces its sections list, which must keep one
	 * entry per row in posters.
	 */
	public StickyHeaderDecoration headerItem = null;
	public final ImageCache imageLoaderConfig = new ImageCache();

	/**
	 * Poster images are cached in memory and on disk and drawn with EXIF orientation applied; the
	 * built options are shared by the thumbnail binder and the bookmark listener.
	 */
	public PosterSearchActivity() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder defaultOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		defaultOptions.cacheOnDisk(true);
		defaultOptions.considerExifParams(true);
		defaultOptions.cacheInMemory(true);

		imageLoaderConfig.options = defaultOptions.build();
	}

	@Override
	public final void setupViews() {
		conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(),
				getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker()).build("Posters");
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.top_filter_recycler_search;
	}

	@Override
	public final List<PosterData> filterItems(CharSequence constraint) {
		configInfo = EventScribeApplication.getConfigInfo();
		String posterSort = configInfo.getPosterSort();

		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		if (bookmarkFilterOn) {
			filter.putParam("bookmarked", "1");
		}

		if (topic != null) {
			filter.putParam("topic", topic);
		}

		if (buildCodeFilters != null && buildCodeFilters.length > 0) {
			filter.putListParam("buildCodeFilter", Arrays.asList(buildCodeFilters));
		}

		List<PosterData> unfiltered = null;
		switch (searchOption) {
		case 1:
			sortMode = 2;
			filter.orderBy = "posterTitleSorting COLLATE NOCASE";
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			break;

		case 2:
			// Two session params on the same key; if putSessionParam adds values instead of
			// replacing them, posters with an empty or "&nbsp;" number are handled together.
			filter.putSessionParam("posterNumber", "");
			filter.putSessionParam("posterNumber", "&nbsp;");
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			Collections.sort(unfiltered);
			// Number headers only when the posters span more than one number
			boolean numberRange = false;
			// The event ID compared here never gets number headers. Example: numbers "3" and "41"
			// give true and sortMode 6, "7" and "7" give false, and "A1" throws, also giving false
			// and sortMode -1.
			if (!loadAppInfo().getEventID().equals("2088") && unfiltered.size() != 0) {
				try {
					numberRange = Integer.parseInt(unfiltered.get(0).getPosterNumber())
							!= Integer.parseInt(unfiltered.get(unfiltered.size() - 1).getPosterNumber());
				}
				catch (NumberFormatException e) {
					numberRange = false;
				}
			}
			sortMode = numberRange ? 6 : -1;
			break;

		// Rooms and poster numbers restricted as in options 12 and 2, then ordered by
		// RecordComparator(8) after the text filter.
		case 13:
			sortMode = 7;
			filter.putSessionParam("room", "");
			filter.putSessionParam("room", null);
			filter.putSessionParam("posterNumber", "");
			filter.putSessionParam("posterNumber", "&nbsp;");
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			Collections.sort(unfiltered, new RecordComparator(8));
			break;

		case 14:
			sortMode = 8;
			// Ordered by start time then number; this branch posts its runnable on every non-empty
			// result, not only the first.
			filter.orderBy = "posterStartTimeUNIX, posterNumber COLLATE NOCASE";
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			if (unfiltered != null && !unfiltered.isEmpty()) {
				runOnUiThread(new PosterSearchRunnable(this, unfiltered, 1));
				List<PosterData> daySpecific = new ArrayList<PosterData>();
				if (com.bumptech.glide.d_2.y(dayFilter)) {
					if (!dayFilter.equalsIgnoreCase("All")) {
						for (PosterData poster : unfiltered) {
							SimpleDateFormat fmt = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
							// Start times are whole seconds, hence the multiplication by 1000; the
							// day is formatted in the device's default time zone, so dayFilter
							// must use this same long format to match.
							String actualDay = fmt.format(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000));
							if (actualDay.equals(dayFilter)) {
								daySpecific.add(poster);
							}
						}
						unfiltered = daySpecific;
					}
				}
			}
			break;

		case 7:
			configInfo = EventScribeApplication.getConfigInfo();
			if (configInfo.showPosterTimes()) {
				sortMode = 1;
			}
			filter.orderBy = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			// With the "Number" poster sort the database's time-and-title order is replaced by
			// RecordComparator(7).
			if ("Number".equals(posterSort)) {
				Collections.sort(unfiltered, new RecordComparator(7));
			}

			if (unfiltered != null && !unfiltered.isEmpty()) {
				if (firstLoad) {
					firstLoad = false;
					runOnUiThread(new PosterSearchRunnable(this, unfiltered, 0));
				}
				List<PosterData> daySpecific = new ArrayList<PosterData>();
				if (com.bumptech.glide.d_2.y(dayFilter)) {
					if (!dayFilter.equalsIgnoreCase("All")) {
						for (PosterData poster : unfiltered) {
							SimpleDateFormat fmt = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
							String actualDay = fmt.format(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000));
							if (actualDay.equals(dayFilter)) {
								daySpecific.add(poster);
							}
						}
						unfiltered = daySpecific;
					}
				}
			}
			break;

		case 12:
			sortMode = 7;
			filter.putSessionParam("room", "");
			filter.putSessionParam("room", null);
			filter.orderBy = "room, posterTitleSorting COLLATE NOCASE";
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			break;

		case 15:
			// Filters on the column named in the bundle's "fieldColExtra" entry, with the value
			// from "fieldExtra".
			filter.putParam(extraFieldName, extraFieldValue);
			sortMode = 9;
			// With the "Number" sort, ordering is done in memory by IndexComparator(13) instead of
			// by SQL.
			if ("Number".equals(posterSort)) {
				unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
				Collections.sort(unfiltered, new IndexComparator(13));
			}
			else {
				filter.orderBy = "posterTitleSorting COLLATE NOCASE";
				unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			}
			break;

		case 3:
			// Filters on the presenter's track taken from the bundle's "posterTrack" entry.
			filter.putPresenterParam("track", trackFilter);
			sortMode = 3;
			if ("Number".equals(posterSort)) {
				unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
				Collections.sort(unfiltered, new IndexComparator(13));
			}
			else {
				filter.orderBy = "posterTitleSorting COLLATE NOCASE";
				unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			}
			break;

		case 4:
			sortMode = 4;
			filter.orderBy = "posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE";
			filter.putSessionParam("posterPresenterLastname", "");
			// Presenter names are filled in and sorted before the text filter, so the constraint
			// matches the filled-in names.
			unfiltered = (List<PosterData>) posterRepository.v(filter);
			// Result must be assigned here, since the sorting call returns the list that is used
			// from then on.
			unfiltered = AccessChecker.Companion.sortPostersByPresenter(unfiltered);
			unfiltered = searchFilter.filterByText(unfiltered, constraint);
			break;

		case 5:
			sortMode = 2;
			filter.putParam("bookmarked", "1");
			filter.orderBy = "posterTitleSorting COLLATE NOCASE";
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			break;

		case 6:
			// Only posters that exist and are downloaded at the account's poster quality
			filter.putParam("posterExists", "1");
			UrlRequestOptions nameFilter = searchFilter;
			DatabaseHelper rep = posterRepository;
			AccountDetails details = EventScribeApplication.getAccountDetails();

			// The download check runs before the text filter, so the constraint only sees posters
			// already stored on the device.
			unfiltered = (List<PosterData>) rep.v(filter);
			List<PosterData> filteredList = new ArrayList<PosterData>();
			for (PosterData poster : unfiltered) {
				if (poster.posterDownloaded(details, details.getPosterQuality())) {
					filteredList.add(poster);
				}
			}
			unfiltered = filteredList;

			unfiltered = nameFilter.filterByText(unfiltered, constraint);
			break;

		case 8:
			filter.putParam("session", sessionFilter);
			sortMode = 2;
			filter.orderBy = "posterTitleSorting COLLATE NOCASE";
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			break;

		case 9: {
			// Queries the DAO directly instead of calling v, so a time-window condition can be
			// added to the where clause built from the filter's parameter map.
			DatabaseHelper repository = posterRepository;
			Dao dao = repository.getDao();
			List<PosterData> current;
			try {
				QueryBuilder builder = dao.queryBuilder();
				if (filter.orderBy != null) {
					builder.orderByRaw(filter.orderBy);
				}
				Where where = repository.buildWhere(builder, (HashMap) filter.courseName);
				// Compared in seconds, like the UNIX time columns; a poster qualifies only when
				// now lies strictly between its start and end.
				long now = System.currentTimeMillis() / 1000L;
				// Posters running right now
				where.and().lt("posterStartTimeUNIX", now).and().gt("endUNIX", now);
				current = dao.query(builder.prepare());
			}
			catch (SQLException e) {
				// A failed query gives an empty list rather than an exception, so the screen shows
				// no posters.
				current = Collections.emptyList();
			}
			unfiltered = searchFilter.filterByText(current, constraint);
			if ("Number".equals(posterSort)) {
				Collections.sort(unfiltered, new IndexComparator(13));
			}
			break;
		}

		case 10:
			// Same number restriction and natural ordering as option 2, but sortMode is left
			// untouched.
			filter.putSessionParam("posterNumber", "");
			filter.putSessionParam("posterNumber", "&nbsp;");
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			Collections.sort(unfiltered);
			break;

		case 11:
			sortMode = 10;
			filter.orderBy = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			if ("Number".equals(posterSort)) {
				Collections.sort(unfiltered, new IndexComparator(13));
			}
			if (unfiltered != null && !unfiltered.isEmpty()) {
				if (firstLoad) {
					firstLoad = false;
					runOnUiThread(new PosterSearchRunnable(this, unfiltered, 3));
				}
				List<PosterData> daySpecific = new ArrayList<PosterData>();
				if (com.bumptech.glide.d_2.y(dayFilter)) {
					if (!dayFilter.equalsIgnoreCase("All")) {
						for (PosterData poster : unfiltered) {
							SimpleDateFormat fmt = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
							String actualDay = fmt.format(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000));
							if (actualDay.equals(dayFilter)) {
								daySpecific.add(poster);
							}
						}
						unfiltered = daySpecific;
					}
				}
			}
			break;

		case 16:
			sortMode = 1;
			filter.orderBy = "posterStartTimeUNIX, posterNumber COLLATE NOCASE";
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			if (unfiltered != null && !unfiltered.isEmpty()) {
				runOnUiThread(new PosterSearchRunnable(this, unfiltered, 2));
				List<PosterData> daySpecific = new ArrayList<PosterData>();
				if (com.bumptech.glide.d_2.y(dayFilter)) {
					if (!dayFilter.equalsIgnoreCase("All")) {
						for (PosterData poster : unfiltered) {
							// Compares the short weekday ("E", US locale), matching the keys
							// showDayFilter builds when called with button true.
							SimpleDateFormat fmt = new SimpleDateFormat("E", Locale.US);
							String actualDay = fmt.format(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000));
							if (actualDay.equals(dayFilter)) {
								daySpecific.add(poster);
							}
						}
						unfiltered = daySpecific;
					}
				}
			}
			break;

		case defaultOption:
		default:
			filter.orderBy = "posterTitleSorting COLLATE NOCASE";
			unfiltered = searchFilter.filterByText((List<PosterData>) posterRepository.v(filter), constraint);
			break;
		}

		configInfo = EventScribeApplication.getConfigInfo();
		// Both private-code lists come from arrays, the account's and the config's.
		final List<String> privateBuildCodes = Arrays.asList(EventScribeApplication.getAccountDetails().getPrivateBuildCodes());
		final List<String> privateCodes = Arrays.asList(configInfo.getPrivateBuildCode());
		int sizeBeforeFiltering = unfiltered.size();

		List<PosterData> finalList = new ArrayList<>();
		for (PosterData p : unfiltered) {
			// Posters without a build code are always kept.
			if (p.getBuildCodeFilter() == null) {
				finalList.add(p);
				continue;
			}

			// Example: config private codes ["X"] and account codes []: a poster coded "X" is
			// dropped unless ChannelUtils.overlaps reports the two lists overlapping, and the
			// count of dropped posters is logged.
			final boolean isPrivateBuildCode = privateCodes.contains(p.getBuildCodeFilter());
			final boolean isPrivateMode = ChannelUtils.overlaps(privateBuildCodes, privateCodes);
			final boolean shouldExclude = isPrivateBuildCode && !isPrivateMode;
			if (shouldExclude) {
				Log.d("Filter Out Private", "Caught " + p.getTitle());
			}
			else {
				finalList.add(p);
			}
		}
		int sizeAfterFiltering = finalList.size();
		Log.d("Filter out Private", String.format("Filtered out %d presentations", sizeBeforeFiltering - sizeAfterFiltering));

		// Saved so onItemClick and getSideIndexItems index the same list that filterItems returns.
		posters = finalList;
		return finalList;
	}

	@Override
	public final List<LabeledValue> getSideIndexItems() {
		List<LabeledValue> indexItems = new ArrayList<LabeledValue>();
		if (sortMode == 2) {
			String currentLetter = "";
			String newLetter;
			for (int i = 0; i < posters.size(); i++) {
				PosterData item = posters.get(i);
				if (sortMode == 2) {
					// An empty sorting title gives no letter.
					newLetter = item.getPosterTitleSorting().substring(0, Math.min(1, item.getPosterTitleSorting().length())).toUpperCase();
				}
				else {
					newLetter = item.getPosterNumber();
				}

				if (!currentLetter.equalsIgnoreCase(newLetter)) {
					currentLetter = newLetter;
					LabeledValue sideIndexItem = new LabeledValue(newLetter, i);
					indexItems.add(sideIndexItem);
				}
			}
		}

		return indexItems;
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
	public final void onItemsFiltered(List<PosterData> items) {
		posters = items;
		if (sortMode != -1) {
			if (sortMode == 2 || sortMode == 6) {
				sideIndexEnabled = true;
			}

			StringFormatter headerCallable;
			// Each sortMode picks the label function applied to every row below; modes 3 and 9 use
			// PosterSearchLabelCallable with this activity.
			switch (sortMode) {
				case 1:
					headerCallable = new HeaderLabelFunction(26);
					break;

				case 4:
					headerCallable = new HeaderLabelFunction(28);
					break;

				case 5:
					headerCallable = new HeaderLabelFunction(21);
					break;

				case 6:
					headerCallable = new HeaderLabelFunction(23);
					break;

				case 7:
					headerCallable = new HeaderLabelFunction(24);
					break;

				case 8:
					headerCallable = new HeaderLabelFunction(22);
					break;

				case 10:
					headerCallable = new HeaderLabelFunction(27);
					break;

				case 3:
					headerCallable = new PosterSearchLabelCallable(this, 0);
					break;
				case 9:
					headerCallable = new PosterSearchLabelCallable(this, 1);
					break;

				case defaultOption:
				default:
					headerCallable = new HeaderLabelFunction(25);
					break;
			}

			// A header is shown where the label changes from the previous row
			List<SectionLabel> sections = new ArrayList<SectionLabel>(items.size());
			// Example: labels "Mon", "Mon", "Tue" give header flags true, false, true. Because
			// previousLabel starts empty, the first labelled row always gets a header, and an
			// empty label resets it so the next labelled row starts a new section.
			String previousLabel = "";
			for (int i = 0; i < items.size(); i++) {
				String label = headerCallable.call(items.get(i));
				if (com.bumptech.glide.d_2.y(label)) {
					sections.add(new SectionLabel(label, !previousLabel.equals(label)));
					previousLabel = label;
				}
				else {
					sections.add(new SectionLabel("", !previousLabel.equals(label)));
					previousLabel = "";
				}
			}
			// sections holds one entry per item, in item order, so the decoration can look rows up
			// by position.
			headerItem.sections = sections;
		}

		ViewBinder titleBinder = new PosterTitleBinder(cellTextColor);
		ViewBinder numberBinder = new PosterNumberBinder(cellTextColor);
		ViewBinder audioBinder = new AudioIconBinder();

		EventScribeApplication.getConfigInfo();
		// Chain for bookmark taps: a sync store and image manager feed the account updater, which
		// the click listener uses together with the shared image options.
		final SyncDataStore syncDataStore = new SyncDataStore(this, getConference());
		final ImageLoaderHelper imageLoaderHelper = this.imageLoaderHelper;
		final DatabaseHelper databaseHelper = posterRepository;
		final com.nostra13.universalimageloader.core.e_2 imageManager = new com.nostra13.universalimageloader.core.e_2(
						this, EventScribeApplication.getAccountDetails(), syncDataStore);
		final AccountUpdaterWorkRequestBuilder updaterWorkRequestBuilder = new AccountUpdaterWorkRequestBuilder(databaseHelper, 8, EventScribeApplication.getAccountDetails(),
						imageManager
		);
		final BookmarkClickListener bookmarkClickListener = new BookmarkClickListener(updaterWorkRequestBuilder, imageLoaderHelper, imageLoaderConfig, this);

		BookmarkIconBinder rightBinder = new BookmarkIconBinder();
		rightBinder.imageLoader = imageLoaderHelper;
		rightBinder.clickListener = bookmarkClickListener;

		ViewBinder imageBinder;
		configInfo = EventScribeApplication.getConfigInfo();
		// Thumbnails are shown only when the config's poster-image setting passes this check;
		// otherwise the image slot uses HiddenViewBinder.
		if (com.bumptech.glide.d_2.x(configInfo.getShowPosterImages())) {
			String sizeKey = getResources().getString(R.string.thumbnail_poster_size);
			imageBinder = new PosterThumbnailBinder(sizeKey, imageLoaderHelper, imageLoaderConfig);
		}
		else {
			imageBinder = new HiddenViewBinder();
		}

		RowConfig builder = new RowConfig();
		builder.items = items;
		builder.primaryBinder = titleBinder;
		builder.headerBinder = numberBinder;
		builder.footerBinder = audioBinder;
		builder.tertiaryBinder = imageBinder;
		builder.secondaryBinder = rightBinder;
		builder.layoutRes = R.layout.poster_recycler_row;
		// Row taps come back to onItemClick with the row's position.
		builder.onItemClickListener = this;

		// A new adapter is created and set on each call rather than updating the existing one.
		recyclerAdapter = new RecyclerViewAdapter(this, builder);
		getRecyclerView().setAdapter(recyclerAdapter);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		configInfo = EventScribeApplication.getConfigInfo();
		String labelData = configInfo.getLabels();
		String[] labels = labelData.split("@@@");

		Bundle data = getIntent().getBundleExtra("bundleExtra");
		if (data != null && !data.isEmpty()) {
			data.getString("posterDate");
			topic = data.getString("topic");
			sessionFilter = data.getString("posterSession");
			trackFilter = data.getString("posterTrack");
			extraFieldValue = data.getString("fieldExtra");
			extraFieldName = data.getString("fieldColExtra");
			searchOption = data.getInt("searchOption", 0);
			String af = data.getString("buildCodeFilter");
			if (com.bumptech.glide.d_2.y(af)) {
				buildCodeFilters = af.split("@@@");
			}
		}

		super.onCreate(savedInstanceState);

		setLayoutManager(new LinearLayoutManager(this));

		configInfo = EventScribeApplication.getConfigInfo();
		// Colors come from the event's poster settings, and the header and cell colors are stored
		// for the decoration and row binders.
		PosterSettings settings = configInfo.getEventJson().getPosterSettings();

		rootView.setBackground(new ColorDrawable(settings.getBackgroundColor()));
		headerBackgroundColor = settings.getHeaderBackgroundColor();
		headerTextColor = settings.getHeaderTextColor();
		cellTextColor = settings.getCellTextColor();

		int audioColor = settings.getAudioLabelColor();
		int filterTextColor = settings.getForegroundColor();
		setFilterTextColor(filterTextColor);

		int sideIndexFgColor = settings.getIndexForegroundColor();
		int sideIndexBgColor = settings.getIndexBackgroundColor();
		sideIndexTextColor = sideIndexFgColor;
		sideIndexBackgroundColor = sideIndexBgColor;

		// Starts with no sections, so nothing is drawn until onItemsFiltered fills them.
		headerItem = new StickyHeaderDecoration(
						getResources().getDimensionPixelSize(R.dimen.recycler_header_height),
						headerBackgroundColor,
						headerTextColor,
						true);
		headerItem.sections = Collections.emptyList();

		getRecyclerView().addItemDecoration(headerItem);
		// Created here, after super.onCreate, and used by every query in filterItems.
		posterRepository = new DatabaseHelper(this, 11);

		configInfo = EventScribeApplication.getConfigInfo();
		com.bumptech.glide.d_2.x(configInfo.getShowPosterPresenters());
		// Footer stays hidden until showDayFilter fills it.
		filterFooter.setVisibility(View.GONE);
	}

	@Subscribe(priority = 1)
	public void onEvent(IntValue event) {
		if (event.value == 2) {
			EventBus.getDefault().removeStickyEvent(event);
			runOnUiThread(new androidx.activity.d_2(PosterSearchActivity.this, 22));
		}
	}

	@BindView(R.id.default_search_layout)
	RelativeLayout rootView;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes posters, the list last set by filterItems or onItemsFiltered.
		AppNavigator.openPosterDisplay(this, posters.get(position));
	}

	@BindView(R.id.filter_footer)
	RelativeLayout filterFooter;

	@BindView(R.id.footer_filter_group)
	RadioGroup filterRadioGroup;
	public final FilterChangeListener filterListener = new FilterChangeListener(this, 1);

	/**
	 * Builds the day radio options from the posters' start dates. button true selects short
	 * weekday keys ("E") and also sets the presentation settings' phone button format to "E";
	 * false uses the long "EEEE, MMMM d, yyyy" keys that filterItems compares against.
	 */
	public final void showDayFilter(List<PosterData> results, Boolean button) {
		ArrayList<Date> dates = new ArrayList<Date>();
		try {
			for (PosterData poster : results) {
				// On-demand posters add no day.
				if (!poster.isOnDemand()) {
					dates.add(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000));
				}
			}
		}
		catch (Exception e) {
			// If a start time fails to parse, only the dates collected before it are used.
			ExecutorHolder.shutdown();
		}

		Collections.sort(dates);

		filterRadioGroup.setVisibility(View.VISIBLE);

		Boolean twoWeeks = true;
		PresentationSettings eps = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings();
		SimpleDateFormat actualDay;
		if (button) {
			eps.setPresentationDayButtonPhoneFormat("E");
			actualDay = new SimpleDateFormat("E", Locale.US);
		}
		else {
			actualDay = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
		}

		SimpleDateFormat dayFormat;
		// Button labels use the large-screen or the phone format from the presentation settings,
		// in the device locale, while keys use US locale.
		if (getResources().getBoolean(R.bool.islarge)) {
			dayFormat = new SimpleDateFormat(eps.getPresentationDayButtonFormat(), Locale.getDefault());
		}
		else {
			dayFormat = new SimpleDateFormat(eps.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
		}

		// Create array of indexed items [value,label]
		Map<String, String> indexedItems = new LinkedHashMap<String, String>();
		// Add 'All' first item
		indexedItems.put("All", "All");
		// Add other entries
		if (!dates.isEmpty()) {
			Date first = dates.get(0);
			Date last = (Date) ValueUtils.getFromEnd(1, dates);
			try {
				long distance = Math.abs(first.getTime() - last.getTime());
				long diff = TimeUnit.MILLISECONDS.toDays(distance);

				// Day buttons appear only when the first and last dates are at most 14 days apart.
				// Example: posters over 3 days give "All" plus 3 days; over 20 days give only
				// "All".
				if (diff <= 14) {
					twoWeeks = false;
				}
			}
			catch (Exception e) {
				twoWeeks = true;
			}

			for (Date d : dates) {
				if (!twoWeeks) {
					String day = actualDay.format(d);
					// Checking the label, not the key, keeps one button per label even when many
					// posters share a day; LinkedHashMap keeps the buttons in date order.
					if (!indexedItems.containsValue(dayFormat.format(d))) {
						indexedItems.put(day, dayFormat.format(d));
					}
				}
			}
		}

		filterOptions = indexedItems;
		FilterConfig filter = new FilterConfig(this);
		filter.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
		filter.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
		filter.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
		filter.checkedListener = filterListener;

		// Add options to category filter
		filter.options = filterOptions;

		View searchHolder = findViewById(R.id.search_holder);
		filterFooter.setVisibility(View.VISIBLE);
		// Search box is moved below the now visible footer.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchHolder.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, R.id.filter_footer);
		searchHolder.setLayoutParams(params);

		FilterFooterInflater inflater = new FilterFooterInflater(filter);
		inflater.populateOptions(filterFooter, filterRadioGroup);
	}
}
