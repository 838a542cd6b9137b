/*
 * Lists presentations for one of many view modes and, when opened for a session with the session
 * profile page turned on, also fills a session header above the list. onCreate builds the
 * repository and a PresentationFilter from the intent's "bundle" extra, takes viewMode from that
 * filter's searchOption, and only then calls super.onCreate. filterItems queries the repository
 * for the current mode and search text, stores the result in presentations and sets groupMode as
 * it goes. onFilterResults reads those two fields, not its own argument, to build either a
 * sectioned adapter or one flat adapter. onItemClick hands the tapped row to openPresentation.
 * Config values are reread from EventScribeApplication.getConfigInfo() at each use, and each read
 * is also stored in the inherited configInfo field.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.room.SessionTitleFormatter;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.account.FilterChangeListener;
import com.velnevio.mydefaultpname.badges.BadgeActionListener;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.SessionSettings;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationCallbackFactory;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.presenters.PresenterInfo;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionDao;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Objects;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.ui.adapters.PresentationListAdapter;
import app.cache.ImageCache;
import app.ui.adapters.ItemArrayAdapter;
import app.background.ListenerBundle;
import app.bookmark.BookmarkState;
import colors.ColorUtils;
import app.menu3.ActionState;
import app.menu3.TextUtil;
import app.database.EventDatabaseHelper;
import listitems.ItemClickListener;
import org.greenrobot.eventbus.EventBus;
import filter.FilterConfig;
import filter.FilterFooterInflater;
import app.availability.SwipeDetectorListener;
import app.ui.adapters.ImageOptions;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;
import app.slideshow.PresenterClickListener;
import app.schedule.SecondaryMenuParams;
import app.navigation.AppNavigator;
import app.booth.list.RecordComparator;
import app.popup.events.ToastEvent;
import app.webview2.FileNames;

public class PresentationSearchActivity extends BaseSearchActivity {
    /**
     * Starting value of viewMode. Mode 0 falls to the default branch of filterItems, and it is the
     * only mode in which the browse-by-title build codes narrow the result.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Built from intentBundle in onCreate and null before then. Its map feeds every repository
     * query, and its date, trackName, courseName, fieldName, presenterId and sessionId fields
     * steer grouping and lookups.
     */
    public PresentationFilter query;
    /**
     * The intent's "bundle" extra. Besides seeding query and sortFilter, onFilterResults reads
     * "footerDatesExtra" and "DATE" from it, so it must be non-null whenever results are shown.
     */
    public Bundle intentBundle;
    /**
     * Set on each onFilterResults call to either an ItemArrayAdapter of sections or a single
     * PresentationListAdapter. onItemClick maps list positions through it.
     */
    public BaseAdapter adapter = null;
    /**
     * Result of the last filterItems call. onFilterResults may replace it with a copy that has the
     * "M" items removed, and it builds every adapter from this field.
     */
    public PresentationList presentations = null;
    /**
     * Set back to true at the start of every search and passed into every PresentationListAdapter
     * built afterwards.
     */
    public boolean includeAll = true;
    /**
     * Copied from query.searchOption in onCreate before any search runs. It selects the branch
     * taken in filterItems and also gates the later sorts and the build-code step.
     */
    public int viewMode = DEFAULT_MODE;
    /**
     * Layout chosen for the list: -1 flat, 1 date plus time span, 2 first letter of the title, 3
     * time span only, 4 date plus start time. filterItems overwrites it on most paths, and
     * onFilterResults reads it.
     */
    public int groupMode = 1;
    /**
     * These three flags are fixed to true in the constructor and passed unchanged into every list
     * adapter.
     */
    public final boolean showSpeakers;
    public final boolean showBadges;
	public final boolean showTrackBanner;
    /**
     * Null until onCreate builds it. filterItems dereferences it, so no search may run before that
     * assignment.
     */
    public PresentationRepository presentationRepo;
    /**
     * Empty unless the intent supplies "sortFilter". Most modes compare it with "SORTBYTITLE",
     * "SORTBYDATE" or "SORTBYPRESNUM". Mode 17 instead parses it as an integer, so that mode needs
     * a numeric value.
     */
    public String sortFilter;
    /**
     * Read from config in onCreate and passed to every searchBookmarkedPresentations call. Two
     * call sites unbox it with booleanValue().
     */
    public Boolean enforceStrictSessions;
    /**
     * Boxed flag set in onCreate. It switches off bookmarks and search, switches on the session
     * info bar, suppresses the date footer, and enables the session header block.
     */
    public Boolean isSessionProfile;
	/**
	 * Looked up right after super.onCreate. onFilterResults shows the footer and fills the radio
	 * group only when the intent carries footer dates.
	 */
	public RelativeLayout footerLayout;
	public RadioGroup footerFilterGroup;
	/**
	 * Created once per activity. It becomes the checked listener of the date footer each time the
	 * footer is rebuilt.
	 */
	public final FilterChangeListener navListener;
	
    /**
     * Sets the defaults that onCreate later refines. sortFilter starts as "" so the equals checks
     * in filterItems never meet null.
     */
    public PresentationSearchActivity() {
        showSpeakers = true;
        showBadges = true;
		showTrackBanner = true;
		
		presentationRepo = null;
		sortFilter = "";
	    enforceStrictSessions = Boolean.FALSE;
	    isSessionProfile = Boolean.FALSE;
	    footerLayout = null;
		footerFilterGroup = null;
		
		new BitmapFactory.Options();
		new Handler(Looper.getMainLooper());
		// The 4 passed here is this listener's mode argument. The same instance is reused for
		// every footer build.
		navListener = new FilterChangeListener(this, 4);
	}
    
    @Override
    public final void setupViews() {
        // The action bar value comes from c_2.createActionBarType, given 16 and the current
        // conference.
        conferenceMenu = c_2.createActionBarType(16, getConference());
		// The header banner is built from app info, the data helper, the shared image loader
		// helper and the analytics tracker, with "Presentations" as the build argument.
		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker())
				.build("Presentations");
    }
    
    /**
     * Runs the search for the current viewMode and stores the result in presentations. It also
     * sets groupMode as a side effect, which onFilterResults relies on, so this must run before
     * the list is built. Returns null on SQLException after logging it.
     */
    @Override
    public final List filterItems(CharSequence charSequence) {
        try {
            // Reset on every search, so any adapter built afterwards receives true whatever an
            // earlier run did.
            includeAll = true;
            
            // Default SQL order used by the modes that break out of the switch. Joining first and
            // appending once yields "presentationTimeStartUNIX, PresentationTitleSorting COLLATE
            // NOCASE", so the collation applies only to the title column.
            String orderBy = TextUtils.join(
                ", ", 
                new String[] {   
                    "presentationTimeStartUNIX", 
                    "PresentationTitleSorting"
                } 
            ) + " COLLATE NOCASE";
            

            // Every query is limited to schedule code "P". The "bookmarked" = "1" entry is added
            // only while the inherited bookmarkFilterOn flag is set.
            HashMap filters = query.toMap();
            filters.put("scheduleCode", "P");
            if (bookmarkFilterOn) {
            	filters.put("bookmarked", "1");
            }
            
            // First pass at grouping, before the switch. A date accepted by d_2.y gives 3. The
            // track or course check runs after it and, when it passes, sets 1, so it wins over the
            // date. Most switch cases then overwrite the value.
            if (d_2.y(query.date)) {
                groupMode = 3; // group by time
            }
            if (d_2.y((String) query.trackName) || d_2.y((String) query.courseName)) {
                groupMode = 1; // group by date
            }
            
            // The account's client and event ids scope every repository query to the current
            // event.
            filters.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
            filters.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
            // Cases that return early (2, 5, 6, 8, 12, 13, 17, and parts of 7, 10, 11 and default)
            // skip the shared query below. They also skip the search-text merge, the byDay sorts
            // and both build-code filters. Cases that break use orderBy in the shared query.
            switch (viewMode) {
                // Offline slides view. It keeps only items whose getSlidesCount(false) is non-zero
                // and whose slidesDownloaded(false, -1) holds. Each kept item is added as its
                // PresentationData, and groupMode stays as set before the switch.
                case 2:
                    PresentationRepository presentationRepository = presentationRepo;
                    PresentationList sortedPresentations = presentationRepository.getSortedPresentations(
                            "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", charSequence, filters);
                    PresentationList presentationList = new PresentationList(presentationRepository.conference);
                    for (int i = 0; i < sortedPresentations.items.size(); i++) {
                        Presentation presentation = sortedPresentations.get(i);
                        if (presentation.getSlidesCount(false) != 0 && presentation.slidesDownloaded(false, -1)) {
                            presentationList.items.add(presentation.getPresentationData());
                        }
                    }
                    presentations = presentationList;
                    return presentationList;
                // Alphabetical browse: title order in SQL and first-letter sections, then the
                // shared query.
                case 16:
                    groupMode = 2;
                    orderBy = "PresentationTitleSorting COLLATE NOCASE";
                    break;
                // Bookmarked list sorted by a numeric sortFilter. 71 gives groupMode 1 with
                // comparator 17. 72 gives 2 with comparator 15. 73 gives -1 with comparator 16.
                // Any other number gives 2 with comparator 17. For example, "72" fails both the 71
                // and the 73 test, so groupMode is 2.
                case 17:
                    presentations = presentationRepo.searchBookmarkedPresentations(charSequence, (configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting(), getConference(), filters, enforceStrictSessions);
                    // Integer.parseInt throws NumberFormatException for "" or any non-numeric
                    // text, and the catch below handles only SQLException.
                    int sortCode = Integer.parseInt(sortFilter);
                    groupMode = sortCode != 71 ? (sortCode != 73 ? 2 : -1) : 1;
                    RecordComparator comparator;
                    switch (sortCode) {
                        case 71:
                            comparator = new RecordComparator(17);
                            break;
                        case 72:
                            comparator = new RecordComparator(15);
                            break;
                        case 73:
                            comparator = new RecordComparator(16);
                            break;
                        default:
                            comparator = new RecordComparator(17);
                            break;
                    }
                    Collections.sort(presentations, comparator);
                    return presentations;
                // The "happening now" list uses the default time-then-title order. onCreate runs
                // this mode once with "" and closes the screen when it comes back empty.
                case 5:
                    presentations = presentationRepo.getCurrentPresentations(
                            orderBy, charSequence,  filters);
                    return presentations;
                // Notes view: no orderBy is passed, so ordering is left to
                // getPresentationsWithNotes.
                case 6:
                    presentations = presentationRepo.getPresentationsWithNotes(charSequence, filters);
                    return presentations;
                // With sessions shown, the bookmarked search is returned here. "SORTBYTITLE" uses
                // natural order in letter sections, "SORTBYDATE" keeps repository order in date
                // sections, and anything else sorts items with comparator 10 in date sections.
                case 7:
                    groupMode = -1;
                    if ((configInfo = EventScribeApplication.getConfigInfo()).showSessions()) {
                        presentations = presentationRepo.searchBookmarkedPresentations(charSequence, (configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting(), getConference(), filters, enforceStrictSessions);
                        if (sortFilter.equals("SORTBYTITLE")) {
                            groupMode = 2;
                            Collections.sort(presentations);
                        } else if (sortFilter.equals("SORTBYDATE")) {
                            groupMode = 1;
                        } else {
                            groupMode = 1;
                            Collections.sort(presentations.items, new RecordComparator(10));
                        }
                        return presentations;
                    }
                    // Without sessions, mode 7 takes the shared query in date sections. With an
                    // empty sortFilter it then gets the byDay sort further down.
                    groupMode = 1;
                    break;
                // One presenter's presentations. "SORTBYDATE" gives time order, flag true and date
                // sections. "SORTBYPRESNUM" gives numberSorting order, flag true and a flat list.
                // Any other value, "" included, gives title order, flag false and letter sections.
                case 8:
                    String presenterOrder = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
                    boolean presenterFlag;
                    if (sortFilter.equals("SORTBYDATE")) {
                        groupMode = 1;
                        presenterFlag = true;
                    } else if (!sortFilter.equals("SORTBYPRESNUM")) {
                        groupMode = 2;
                        presenterOrder = "PresentationTitleSorting COLLATE NOCASE";
                        presenterFlag = false;
                    } else {
                        groupMode = -1;
                        presenterOrder = "numberSorting COLLATE NOCASE";
                        presenterFlag = true;
                    }
                    presentations = presentationRepo.getPresentationsForPresenter(
                            (String) query.presenterId,
                            charSequence,
                            filters,
                            presenterOrder,
                            presenterFlag);
                    return presentations;
                // Sessions in time-span sections. After the shared query, the list is re-sorted
                // with comparator 18. openPresentation opens this mode for rows that have no
                // presentation id.
                case 9:
                    groupMode = 3;
                    break;
                // With sessions shown, the bookmarked search is returned with whatever groupMode
                // was set before the switch. Otherwise the shared query runs and may get the byDay
                // sort below.
                case 10:
                    if ((configInfo = EventScribeApplication.getConfigInfo()).showSessions()) {
                        presentations = presentationRepo.searchBookmarkedPresentations(charSequence, (configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting(), getConference(), filters, enforceStrictSessions);
                        return presentations;
                    }
                    break;
                // "SORTBYPRESNUM" sorts the bookmarked search with comparator 11. It uses
                // date-and-start-time sections when sessions are shown and a flat list otherwise.
                case 11:
                    groupMode = -1;
                    if (sortFilter.equals("SORTBYPRESNUM")) {
                        if ((configInfo = EventScribeApplication.getConfigInfo()).showSessions()) {
                            groupMode = 4;
                        }
                        presentations = presentationRepo.searchBookmarkedPresentations(charSequence, (configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting(), getConference(), filters, enforceStrictSessions.booleanValue());
                        Collections.sort(presentations, new RecordComparator(11));
                        return presentations;
                    }
                    if ((configInfo = EventScribeApplication.getConfigInfo()).showSessions()) {
                        // Order by session
                        groupMode = 4;
                        presentations = presentationRepo.searchBookmarkedPresentations(charSequence, (configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting(), getConference(), filters, enforceStrictSessions);
                        // Start times are blanked on every item before comparator 21 sorts them,
                        // and before onFilterResults builds the mode-4 headers from date and start
                        // time.
                        for (Presentation p : presentations) {
                            p.setStartTime("");
                        }
                        Collections.sort(presentations, new RecordComparator(21));
                        return presentations;
                    }
                    // Order by title
                    groupMode = 1;
                    break;
                case 12:
                    // Same column list as the default SORTBYPRESNUM path. It joins to
                    // "numberSorting, presentationNumber, PresentationTitleSorting COLLATE
                    // NOCASE".
                    orderBy = TextUtils.join(
                            ", ",
                            new String[] {
                                    "numberSorting",
                                    "presentationNumber",
                                    "PresentationTitleSorting"
                            }
                    ) + " COLLATE NOCASE";

                    // Numbered view: a flat list ordered in SQL and then re-sorted with
                    // RecordComparator 13.
                    groupMode = -1;
                    presentations = presentationRepo.getPresentationsWithNumber(
                            orderBy, charSequence, filters);
                    Collections.sort(presentations, new RecordComparator(13));
                    return presentations;
                // Like mode 7 with sessions shown, but without the showSessions check. Any
                // sortFilter other than title or date sorts with comparator 11 into a flat list.
                case 13:
                    presentations = presentationRepo.searchBookmarkedPresentations(charSequence, (configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting(), getConference(), filters, enforceStrictSessions);
                    if (sortFilter.equals("SORTBYTITLE")) {
                        groupMode = 2;
                        Collections.sort(presentations);
                    } else if (sortFilter.equals("SORTBYDATE")) {
                        groupMode = 1;
                    } else {
                        groupMode = -1;
                        Collections.sort(presentations, new RecordComparator(11));
                    }
                    return presentations;
                // Covers mode 0 and every mode with no case of its own. The two sortFilter checks
                // return early, and otherwise grouping depends on the query's track, course and
                // field.
                default:
                    if (sortFilter.equals("SORTBYPRESNUM")) {
                        orderBy = TextUtils.join(
                                ", ",
                                new String[] {
                                        "numberSorting",
                                        "presentationNumber",
                                        "PresentationTitleSorting"
                                }
                        ) + " COLLATE NOCASE";
                        groupMode = -1;
                        presentations = presentationRepo.getPresentationsWithNumber(
                                orderBy, charSequence, filters);
                        Collections.sort(presentations, new RecordComparator(13));
                        return presentations;
                    }
                    if (sortFilter.equals("SORTBYTITLE")) {
                        // Sort by Title
                        presentations = presentationRepo.searchBookmarkedPresentations(charSequence, (configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting(), getConference(), filters, enforceStrictSessions.booleanValue());
                        Collections.sort(presentations);
                        groupMode = 2;
                        return presentations;
                    }
                    // When none of trackName, courseName and fieldName is accepted by d_2.y, the
                    // list is title-ordered in letter sections. Otherwise it keeps time order in
                    // date sections.
                    if (!d_2.y((String) query.trackName) && !d_2.y((String) query.courseName) && !d_2.y((String) query.fieldName)) {
                        groupMode = 2;
                        orderBy = "PresentationTitleSorting COLLATE NOCASE";
                        break;
                    }
                    groupMode = 1;
                    break;
            }

            // Shared query for every case that broke out of the switch. It uses the orderBy left
            // by that case, or the default time-then-title order.
            presentations = presentationRepo.getSortedPresentations(
                    orderBy, charSequence, filters);

            // The account role and the boost settings are combined here only to feed the d_2.r
            // test below.
            BoostRoleChecker roleChecker = new BoostRoleChecker(getConference().getAccount().getRole(), getConference().getConfig().getEventJson().getBoostSettings());
            // At most one of these two branches runs, and a null search text skips both. Each
            // branch builds an extra query from query.toParams plus the event id, with an empty
            // "notes" session param in the first and "hasARS" = "1" in the second. Its rows are
            // appended to the result, and the whole list is then re-sorted in natural order.
            if (charSequence != null && d_2.v(charSequence.toString())) {
                PresentationFilter queryItems = query.toParams();
                queryItems.putParam(
                        "appEventID",
                        EventScribeApplication.getAccountDetails().getAppEventID());
                queryItems.putSessionParam("notes", "");
                PresentationList queryList = new PresentationList(presentationRepo.query(queryItems), getConference());

                presentations.items.addAll(queryList.items);
                Collections.sort(presentations);
            } else if (charSequence != null && d_2.r(charSequence.toString(), roleChecker)) {
                PresentationFilter queryItems = query.toParams();
                queryItems.putParam(
                        "appEventID",
                        EventScribeApplication.getAccountDetails().getAppEventID());
                queryItems.putParam("hasARS", "1");
                PresentationList queryList = new PresentationList(presentationRepo.query(queryItems), getConference());
                presentations.items.addAll(queryList.items);
                Collections.sort(presentations);
            }

            // Only modes 7 and 10 that reached the shared query with an empty sortFilter (mode 13
            // returns earlier) get a byDay sort: comparator 14 when the setting is "1", comparator
            // 13 when it is "0". Any other setting leaves the order alone.
            if (("0".equals((configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting()) ||
                    "1".equals((configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting()))
                    && (viewMode == 7 || viewMode == 13 || viewMode == 10)
                    && sortFilter.isEmpty()) {
                if ("1".equals((configInfo = EventScribeApplication.getConfigInfo()).getByDaySorting())) {
                    Collections.sort(presentations, new RecordComparator(14));
                } else {
                    Collections.sort(presentations, new RecordComparator(13));
                }
            } else if (viewMode == 9) {
                Collections.sort(presentations, new RecordComparator(18));
            }

            // In mode 0, a non-empty browse-by-title build-code list narrows the result through
            // withBuildCodes.
            PresentationSettings presSettings = getConference().getConfig().getEventJson().getPresentationSettings();
            String[] titleBCF = presSettings.getBrowseByTitleBCF();
            if (titleBCF.length > 0 && viewMode == 0) {
                presentations = new PresentationList(io.getstream.chat.android.ui.utils.PresentationListHelpers.withBuildCodes(presentations.items, Arrays.asList(presSettings.getBrowseByTitleBCF())), getConference());
            }
            // Every path that reaches this point then passes through withoutPrivateBuildCodes with
            // the config and account details. Each step wraps the result in a new PresentationList
            // for the conference.
            presentations = new PresentationList(io.getstream.chat.android.ui.utils.PresentationListHelpers.withoutPrivateBuildCodes(presentations.items, configInfo = EventScribeApplication.getConfigInfo(), EventScribeApplication.getAccountDetails()), getConference());
            return presentations;

        } catch (SQLException e) {
            // Only SQLException is caught here, and the caller gets null. Other exceptions
            // propagate to the caller.
            android.util.Log.e("PresentationSearch", "presentation search failed", e);
            return null;
        }
    }
    
    @Override
   	public final boolean isBookmarkEnabled() {
   		// onCreate assigns isSessionProfile before super.onCreate, so this and the next two
   		// answers are settled before the base class's onCreate runs.
   		return !isSessionProfile;
   	}
   	
   	@Override
   	public final boolean isSearchEnabled() {
   		return !isSessionProfile;
   	}
   	
   	@Override
   	public final boolean hasSessionInfoBar() {
   		return isSessionProfile;
   	}

   	@Override
   	public final int getLayoutResId() {
   		// This screen's own layout holds the date footer and the session profile's secondary menu.
   		return R.layout.presentation_search;
   	}
    
    /* VIEWS */

   @Override
    public final void onFilterResults(List list) {
    	
    	// When the session setting is off, every item whose schedule code app equals "M" (ignoring
    	// case) is dropped, and items with a null code are kept. For codes "P", null and "m", the
    	// first two survive. The result replaces the presentations field that the adapters are
    	// built from.
    	if (!getConference().getConfig().getEventJson().getSessionSettings().getShowMbuildCodeOnSessionProfile()) {
			PresentationList presentationList = presentations;

			ArrayList<PresentationData> filteredPresentations = new ArrayList<>();

			for(int i=0; i < presentationList.items.size(); i++){
				PresentationData p = presentationList.items.get(i);
				if (p.getScheduleCodeApp() == null || (p.getScheduleCodeApp() != null && !p.getScheduleCodeApp().equalsIgnoreCase("M"))) {
					filteredPresentations.add(p);
				}
			}
			presentations = new PresentationList(filteredPresentations, getConference());

		}

		// "DATE" is an index into "footerDatesExtra", and Bundle.getInt yields 0 when it is
		// absent. With dates ["A", "B"] and DATE 1, "B" starts selected. The index must be in
		// range, and the footer is skipped on the session profile.
		String[] footerDates = intentBundle.getStringArray("footerDatesExtra");
		final int idx = intentBundle.getInt("DATE");
		if (footerDates != null && footerDates.length > 0 && !isSessionProfile) {
			// Each date is used as both key and label. LinkedHashMap keeps the order the intent
			// gave.
			LinkedHashMap<String, String> footerOptions = new LinkedHashMap<>();
			for (final String date : footerDates) {
				footerOptions.put(date, date);
			}

			// The footer style follows the home-screen version, with nav foreground and background
			// as primary and secondary colors. Date changes go to navListener.
			FilterConfig config = new FilterConfig(this);
			config.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
			config.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
			config.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
			config.selectedKey = footerDates[idx];
			config.checkedListener = navListener;
			config.options = footerOptions;

			// The footer is made visible first, and then search_holder gets a BELOW rule so it
			// sits under filter_footer. footerLayout and footerFilterGroup must already have been
			// looked up in onCreate.
			ViewGroup searchHolder = (RelativeLayout) findViewById(R.id.search_holder);
			footerLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchHolder.getLayoutParams();
			lp.addRule(RelativeLayout.BELOW, R.id.filter_footer);
			searchHolder.setLayoutParams(lp);
			
			FilterFooterInflater footerInflator = new FilterFooterInflater(config);
			footerInflator.populateOptions(footerLayout, footerFilterGroup);		
		}
		
		ArrayList<String> enabledHarvesterIds = new ArrayList<>();
		// Only Presentation instances in the list argument contribute harvester ids; other element
		// types are skipped.
		for (Object obj : list) {
			if (obj instanceof Presentation) {
				String harvesterId = ((Presentation) obj).getHarvesterId();
				if (d_2.y(harvesterId)) {
				   enabledHarvesterIds.add(harvesterId);
				}
			}
		}
		
		enabledHarvesterIds.isEmpty();
		
		// Every grouped layout follows the same steps. It walks presentations in order and
		// computes a header key for each item. The first item with a key starts a new section,
		// stored as its PresentationData, and later items with that key join it even when not
		// adjacent. One PresentationListAdapter is then added per key, in the order
		// sections.keySet() yields.
		if (groupMode != -1) {
			if (groupMode == 2) {
				// Title grouping turns on the side index, which the base class draws.
				sideIndexEnabled = true;
			}

			Object sharedOptions = ImageOptions.options;
			// One title formatter and one session number formatter, both built from config, are
			// shared by all section adapters in this pass.
			PresentationTitleFormatter titleFormatter = new PresentationTitleFormatter(
					(configInfo = EventScribeApplication.getConfigInfo()).getPresNumberFormat(),
					(configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers());
			Conference conference = getConference();
			SessionTitleFormatter sessionNumberFormatter = new SessionTitleFormatter((configInfo = EventScribeApplication.getConfigInfo()).getSessionNumberFormat());
			ItemArrayAdapter sectioned = new ItemArrayAdapter();

			if (groupMode == 1) {
				// group by date and time span
				sectioned.headers = new ArrayAdapter<>(this, R.layout.list_header_dark);
				for (int i = 0; i < presentations.items.size(); i++) {
					Presentation presentation = presentations.get(i);
					String header;
					if (presentation.isOnDemand()) {
						header = presentation.getDateNoYear();
					} else {
						header = presentation.getDateNoYear() + ", " + presentation.getStartTime() + " - " + presentation.getEndTime();
					}
					if (!sectioned.sections.containsKey(header)) {
						PresentationList section = new PresentationList(conference);
						Presentation first = presentations.get(i);
						section.items.add(first.getPresentationData());
						sectioned.sections.put(header, section);
					} else {
						((List) sectioned.sections.get(header)).add(presentations.get(i));
					}
				}
				for (String header : (Set<String>) sectioned.sections.keySet()) {
					PresentationList section = (PresentationList) sectioned.sections.get(header);
					// Every section adapter uses the shared ImageOptions.options rather than its
					// own display options.
					ImageCache sectionOptions = ImageOptions.options;
					sectioned.addSection(header, new PresentationListAdapter(this, R.layout.presentation_search_list,
							section, presentationRepo, imageLoaderHelper, includeAll, showSpeakers, showBadges, showTrackBanner,
							titleFormatter, conference, sectionOptions, sessionNumberFormatter));
				}
			} else if (groupMode == 4) {
				// group by date and start time (schedule first sort)
				sectioned.headers = new ArrayAdapter<>(this, R.layout.list_header_dark);
				for (int i = 0; i < presentations.items.size(); i++) {
					String scheduleSort = presentations.get(i).getDateNoYear() + ", " + presentations.get(i).getStartTime();
					if (EventScribeApplication.getConfigInfo().getByDaySorting().equals("0")) {
						scheduleSort = TextUtil.builderOf(scheduleSort, " - ").append(presentations.get(i).getEndTime()).toString();
					}
					if (!sectioned.sections.containsKey(scheduleSort)) {
						PresentationList section = new PresentationList(conference);
						Presentation first = presentations.get(i);
						section.items.add(first.getPresentationData());
						sectioned.sections.put(scheduleSort, section);
					} else {
						((List) sectioned.sections.get(scheduleSort)).add(presentations.get(i));
					}
				}
				for (String header : (Set<String>) sectioned.sections.keySet()) {
					PresentationList section = (PresentationList) sectioned.sections.get(header);
					ImageCache sectionOptions = ImageOptions.options;
					sectioned.addSection(header, new PresentationListAdapter(this, R.layout.presentation_search_list,
							section, presentationRepo, imageLoaderHelper, includeAll, showSpeakers, showBadges, showTrackBanner,
							titleFormatter, conference, sectionOptions, sessionNumberFormatter));
				}
			} else if (groupMode == 2) {
				// group by first letter of the title
				sectioned.headers = new ArrayAdapter<>(this, R.layout.list_header_dark);
				for (int i = 0; i < presentations.items.size(); i++) {
					Presentation presentation = presentations.get(i);
					String initial;
					if (!presentation.getTitleSorting().trim().equals("")) {
						initial = presentations.get(i).getTitleSorting().substring(0, 1).toUpperCase();
					} else if (!presentation.getTitle().trim().equals("")) {
						initial = presentations.get(i).getTitle().substring(0, 1).toUpperCase();
					} else {
						initial = " ";
					}
					if (!sectioned.sections.containsKey(initial)) {
						PresentationList section = new PresentationList(conference);
						Presentation first = presentations.get(i);
						section.items.add(first.getPresentationData());
						sectioned.sections.put(initial, section);
					} else {
						((List) sectioned.sections.get(initial)).add(presentations.get(i));
					}
				}
				for (String header : (Set<String>) sectioned.sections.keySet()) {
					PresentationList section = (PresentationList) sectioned.sections.get(header);
					ImageCache sectionOptions = ImageOptions.options;
					sectioned.addSection(header, new PresentationListAdapter(this, R.layout.presentation_search_list,
							section, presentationRepo, imageLoaderHelper, includeAll, showSpeakers, showBadges, showTrackBanner,
							titleFormatter, conference, sectionOptions, sessionNumberFormatter));
				}
			} else if (groupMode == 3) {
				// group by time span
				sectioned.headers = new ArrayAdapter<>(this, R.layout.list_header_dark);
				for (int i = 0; i < presentations.items.size(); i++) {
					String timeSpan = TextUtil.concat(presentations.get(i).getStartTime(), " - ", presentations.get(i).getEndTime());
					if (!sectioned.sections.containsKey(timeSpan)) {
						PresentationList section = new PresentationList(conference);
						Presentation first = presentations.get(i);
						section.items.add(first.getPresentationData());
						sectioned.sections.put(timeSpan, section);
					} else {
						((List) sectioned.sections.get(timeSpan)).add(presentations.get(i));
					}
				}
				for (String header : (Set<String>) sectioned.sections.keySet()) {
					PresentationList section = (PresentationList) sectioned.sections.get(header);
					ImageCache sectionOptions = ImageOptions.options;
					sectioned.addSection(header, new PresentationListAdapter(this, R.layout.presentation_search_list,
							section, presentationRepo, imageLoaderHelper, includeAll, showSpeakers, showBadges, showTrackBanner,
							titleFormatter, conference, sectionOptions, sessionNumberFormatter));
				}
			}
			// sideIndexEnabled is only ever set to true here, never cleared, so a later search
			// with another grouping keeps it on.
			adapter = sectioned;
		} else {
			// The flat list gets its own image options: disk cache, EXIF handling and memory
			// cache. They are wrapped in a new ImageCache each time.
			PresentationTitleFormatter titleFormatter = new PresentationTitleFormatter(
					(configInfo = EventScribeApplication.getConfigInfo()).getPresNumberFormat(),
					(configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers());
			Conference conference = getConference();
			com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
			optionsBuilder.cacheOnDisk(true);
			optionsBuilder.considerExifParams(true);
			optionsBuilder.cacheInMemory(true);
			ImageCache imageOptions = new ImageCache();
			imageOptions.options = optionsBuilder.build();
			SessionTitleFormatter sessionNumberFormatter = new SessionTitleFormatter((configInfo = EventScribeApplication.getConfigInfo()).getSessionNumberFormat());
			adapter = new PresentationListAdapter(
		            this,
		            R.layout.presentation_search_list,
					presentations,
					presentationRepo,
					imageLoaderHelper,
		            includeAll,
		            showSpeakers,
					showBadges,
		            showTrackBanner,
					titleFormatter,
		            conference,
					imageOptions,
					sessionNumberFormatter);
		}
        // The same SwipeDetectorListener instance is attached as the touch listener and passed to
        // the click listener, so click handling can see what the touch detector recorded.
        setListAdapter(adapter);
        ListView listView = getListView();
        SwipeDetectorListener detector = new SwipeDetectorListener();
        listView.setOnTouchListener(detector);
        listView.setOnItemClickListener(new ItemClickListener(2, this, detector));
    }
	
	@Override
    public final void onCreate(Bundle icicle) {	  			
		// The repository must exist before filterItems can run, which may happen below for mode 5,
		// before super.onCreate.
		presentationRepo = new PresentationRepository(
            getApplicationContext(),
            getConference()
		);
	    // The intent must carry a "bundle" extra. The filter is built from it and then loaded, and
	    // sessionId, searchOption and the other fields come from that load.
	    intentBundle = getIntent().getBundleExtra("bundle");
	    query = new PresentationFilter(intentBundle);
		query.loadFromBundle();

		// Needs query loaded, because getSession looks up query.sessionId. Both d_2.x on the
		// profile-page setting and a found session are needed.
		isSessionProfile = d_2.x((configInfo = EventScribeApplication.getConfigInfo()).getSessionProfilePage()) && getSession() != null;

        // sortFilter keeps its "" default unless d_2.y accepts the intent's value.
        if (d_2.y(intentBundle.getString("sortFilter"))) {
	        sortFilter = intentBundle.getString("sortFilter");
	    }
	    enforceStrictSessions = (configInfo = EventScribeApplication.getConfigInfo()).enforceStrictSessions();
	    
	    viewMode = query.searchOption;
	    
	    // For the "happening now" mode, an empty first search posts a 2500 ms toast with the
	    // empty-state text in nav colors and finishes. finish() only schedules the close, so the
	    // rest of onCreate still runs.
	    if (viewMode == 5 && ((PresentationList) filterItems("")).items.isEmpty()) {
	        EventBus.getDefault().post(new ToastEvent(2500L, getString(R.string.happening_now_empty), (configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor(), (configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor()));
	        finish();
	    }

        super.onCreate(icicle);  
        
        // These lookups come after super.onCreate; findViewById returns null while no content view
        // is set.
        footerLayout = (RelativeLayout) findViewById(R.id.filter_footer);
        footerFilterGroup = (RadioGroup) findViewById(R.id.footer_filter_group);
        
        // The session is fetched again by query.sessionId. The header is filled from the session
        // and, when one matches, from the presentation with the same harvester id.
        if (isSessionProfile) {
        	// Load the session profile layout
        	
        	Session session = new SessionDao(getApplicationContext(), getConference(), 0).getSessionById((String) query.sessionId);
        	
        	SessionSettings sessionSettings = getConference().getConfig().getEventJson().getSessionSettings();
            // Color.parseColor throws IllegalArgumentException on a malformed string. Unlike the
            // session type background below, this call has no fallback.
            int textColor = Color.parseColor(sessionSettings.getSessionTypeForegroundColor());
            
            LinearLayout presenterContainer = ((LinearLayout)findViewById(R.id.presenter_holder_ll));
			GridLayout badgeContainer = ((GridLayout)findViewById(R.id.badge_holder_gl));
            LinearLayout sessionTypeBar = (LinearLayout) findViewById(R.id.sessionTypeLayout);
            LinearLayout trackBannerView = (LinearLayout) findViewById(R.id.track_banner_ll);
            LinearLayout badgeAndPresenterHolder = (LinearLayout) findViewById(R.id.badgesAndPresenterHolder);
            RelativeLayout sessionSubLayout = (RelativeLayout) findViewById(R.id.sessionSubLayout);
            TextView date = (TextView) findViewById(R.id.session_date_tv);
            TextView startTime = (TextView) findViewById(R.id.session_timespan_tv);
            final TextView sessionName = (TextView) findViewById(R.id.session_name);
            TextView roomLoc = (TextView) findViewById(R.id.session_room_tv);
            TextView sessionType = (TextView) findViewById(R.id.sessionType);
            sessionType.setTextColor(textColor);
            TextView trackName = (TextView) findViewById(R.id.track_tv);
            WebView longBlurb = (WebView) findViewById(R.id.sessionBlurb);
            WebView customFieldsView = (WebView) findViewById(R.id.customPresFieldsWebView);
            PresenterDataSource presenterSource = new PresenterDataSource(getApplicationContext(), getConference());
            
            String desc = session.getAbstract();
            PresentationData presentationBean = null;
            
            // A session with no harvester id, or whose id matches no presentation, hides the
            // presenter, badge and custom-field areas.
            // The abstract area is hidden only when there is also no abstract.
            if (!d_2.y(session.getHarvID()) || findPresentationByHarvId(session.getHarvID(), presenterSource.conference) == null) {
            	
            	badgeAndPresenterHolder.setVisibility(View.GONE);
            	customFieldsView.setVisibility(View.GONE);
                
                if (desc == null) {
                	longBlurb.setVisibility(View.GONE); //	Remove the blurb if there is no abstract.
                	sessionSubLayout.setVisibility(View.GONE); // Remove the sub layout if there is no abstract.
                } else {
                	// The session abstract is loaded into the WebView at text size 12.
                	FileNames.loadHtml(longBlurb, desc, 12);
                }
                
            } else {
            	
            	// The presentation is looked up a second time with the same "harvPresID" filter;
            	// the check above has already tested that this lookup finds something.
            	String harvSessionId = session.getHarvID();
            	getConference().getClientId();
            	getConference().getEventId();

				PresentationFilter pbFilters = new PresentationFilter();
				androidx.media3.common.BaseStore presdaoTool = new PresentationRepository(this, presenterSource.conference);
				pbFilters.putParam("harvPresID", harvSessionId);

				// The presentation is looked up by matching harvPresID to the session's harvester
				// id. A missing match is handled by the check above.
				presentationBean = (PresentationData) presdaoTool.i(pbFilters);
                
                // The presenter list drives the rows below. The handouts map is keyed by presenter
                // id and decides whether each row shows its handout icon.
                PresenterInfo presenterInfo = presenterSource.getPresenterInfo(presentationBean.getId(), getConference().getClientId(), getConference().getEventId());
				ArrayList<PresenterData> presenters = presenterInfo.presenters;
			    HashMap presenterHandouts = presenterInfo.handouts;
                
                StringBuilder titleBuilder = new StringBuilder();
                
                final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                
                EventJson eventJson = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson();
                // Roles are hidden only when the event JSON, its settings and the suppression flag
                // are all present and set. A missing object leaves roles shown.
                boolean suppressRole = eventJson != null && eventJson.getSettings() != null && eventJson.getSettings().isSpeakerRoleSuppressed();
	
	            // Presenter photos use disk caching and EXIF handling but no memory cache. build()
	            // runs once per presenter that has a photo.
	            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
	            options.considerExifParams(true);
		        options.cacheOnDisk(true);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so each row gets 10 px above and below.
                params.setMargins(0, 10, 0, 10);
                final ArrayList<ImageView> presenterImageViews = new ArrayList<ImageView>();
                boolean atLeastOneImage = false;
                
                // create a row for each presenter
                for (PresenterData pBean : presenters) {
                	
                	titleBuilder.setLength(0);
                	
                	// Rows are inflated without a parent and added to presenter_holder_ll below.
                	// Tapping a row passes that presenter to PresenterClickListener.
                	View v = inflater.inflate(R.layout.presentation_presenter_row, null);
                	v.setOnClickListener(new PresenterClickListener(this, pBean));
					TextView v2 = ((TextView)v.findViewById(R.id.row_title_tv));
                	titleBuilder.append(pBean.getFulln());
                    v2.setText(titleBuilder.toString());
                    
                    if (d_2.y(pBean.getOrg())) {
                        v2 = ((TextView)v.findViewById(R.id.row_subhead_tv));
                        v2.setVisibility(View.VISIBLE);
                        v2.setText(pBean.getOrg());
                    }
                    
                    RoundedImageView iconIV = ((RoundedImageView)v.findViewById(R.id.row_icon_iv));
                    // A presenter without a photo gets an INVISIBLE icon, which keeps its space so
                    // rows stay aligned with rows that have photos. The icon is remembered for the
                    // cleanup after the loop.
                    if (d_2.y(pBean.getPhoto())) {
                    	imageLoaderHelper.imageLoader.displayImage(pBean.getPhoto(), iconIV, options.build(), new ImageLoadListener());
                    	atLeastOneImage = true;
                    } else {
                		iconIV.setVisibility(View.INVISIBLE);
                		presenterImageViews.add(iconIV);
                	}
                    
                    // INVISIBLE rather than GONE keeps the handout slot's width when a presenter
                    // has no handout.
                    ImageView v3 = ((ImageView)v.findViewById(R.id.presenter_handout_iv));

					if (presenterHandouts.containsKey(pBean.getId())) {
						v3.setVisibility(View.VISIBLE);
					} else {
						v3.setVisibility(View.INVISIBLE);
					}
                    
                    // The role is shown with a trailing colon, so "Chair" becomes "Chair:". This
                    // happens only when roles are not suppressed and d_2.y accepts the role.
                    if (!suppressRole) {
                    	v2 = ((TextView)v.findViewById(R.id.role_tv));
                    	String role = pBean.getRole();
                    	if (d_2.y(role)) {
                        	v2.setText(role+":");
                        	v2.setVisibility(View.VISIBLE);
                        }
                    }
                    
                    presenterContainer.addView(v, params);
                    
                } // end presenter info
                
                // If no presenter had a photo, every placeholder icon becomes GONE and frees its
                // space. With three presenters and one photo, the other two icons stay INVISIBLE.
                if (!atLeastOneImage) { // remove icons because no presenter has pictures posted
                	for (ImageView iv : presenterImageViews) {
                		iv.setVisibility(View.GONE);
                	}
                }
                
                // TextUtils.isEmpty treats null as empty, so the session abstract is used whenever
                // the presentation has none.
                if (TextUtils.isEmpty(presentationBean.getAbstract())) {
                    desc = session.getAbstract();
                } else {
                    desc = presentationBean.getAbstract();
                }

                
                // Badge JSON is parsed with Gson, and malformed JSON throws JsonSyntaxException
                // here. A non-empty list is sorted in natural order and shown through a
                // ListenerBundle bound to the badge grid. Otherwise an ImageLoadListener(14) gets
                // only the grid. onBadgeAction runs on whichever was chosen.
                Gson gson = new Gson();
                ImageLoaderHelper badgeImageLoader = imageLoaderHelper;
                String badgesJson = presentationBean.getBadges();
                List badgeList;
                BadgeActionListener badgeDisplay;
                if (d_2.y(badgesJson) && (badgeList = gson.fromJson(badgesJson, Badges.class).getBadges()) != null
                        && badgeList.size() > 0) {
                    Collections.sort(badgeList);
                    ListenerBundle badgeBinder = new ListenerBundle(2, false);
                    badgeDisplay = badgeBinder;
                    badgeBinder.activity = this;
                    badgeBinder.items = badgeList;
                    badgeBinder.container = badgeContainer;
                    badgeBinder.imageLoader = badgeImageLoader;
                } else {
                    ImageLoadListener emptyBadges = new ImageLoadListener(14);
                    badgeDisplay = emptyBadges;
                    emptyBadges.container = badgeContainer;
                }
                badgeDisplay.onBadgeAction();

                //Populate custom fields
                boolean isEmptyCustomFields = true;
                
                // Labels come from config and values from the presentation, both split on "@@@"
                // and paired by index. Labels "A@@@B@@@C" with values "1@@@2" give "A: 1<br/>B:
                // 2", and C is skipped because it has no value. More values than labels renders
                // nothing.
                if (d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getCustomPresFields()) && 
                    d_2.y(presentationBean.getCustomPresValues())) { //if empty dont' bother, the fields are not at play!
                        
                	String[] fieldLabels = (configInfo = EventScribeApplication.getConfigInfo()).getCustomPresFields().split("@@@");
                	String[] fieldValues = presentationBean.getCustomPresValues().split("@@@");
                	
                	//Labels without valid values will not be displayed
                	if (fieldLabels.length > 0 && fieldLabels.length >= fieldValues.length) {
	                	StringBuilder b = new StringBuilder();
	                	String br = "";
		            
		                for(int x=0; x < fieldLabels.length; x++){
		                	if (x < fieldValues.length && d_2.y(fieldValues[x])) {
                                b.append(br);
                                b.append(fieldLabels[x]);
                                b.append(": ");
                                b.append(fieldValues[x]);
								br = "<br/>";
	                            isEmptyCustomFields = false;
	                        }
	                    }
		                
		                if (b.length() > 0) {
							int textSize;
							// islarge is tested first, so a device with both flags gets 18 rather
							// than 20.
							if (getResources().getBoolean(R.bool.islarge)) {
								textSize = 18;
							} else if (getResources().getBoolean(R.bool.isxl)) {
								textSize = 20;
							} else {
								textSize = 12;
							}
							FileNames.loadHtml(customFieldsView, b.toString().trim(), textSize );
		                } else {
		                	customFieldsView.setVisibility(View.GONE);
		                }
                	}
                }

                // Hides the WebView whenever no label-value pair was written, including when the
                // config or the presentation has no custom fields at all.
                if (isEmptyCustomFields) {
                	customFieldsView.setVisibility(View.GONE);
                }

				// The share payload combines the presentation, its presenters, the number
				// formatter and the config flag for suppressing the share URL.
				final Presentation thePres = new Presentation(presentationBean, getConference());
				final PresentationTitleFormatter presentationTitleFormatter = new PresentationTitleFormatter((configInfo = EventScribeApplication.getConfigInfo()).getPresNumberFormat(), (configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers());
				final PresentationShareable presentationShareable = new PresentationShareable(thePres, presenters, presentationTitleFormatter, (configInfo = EventScribeApplication.getConfigInfo()).suppressShareUrl());
				
				RelativeLayout secMenu = (RelativeLayout) findViewById(R.id.secondary_menu);
                secMenu.setVisibility(View.VISIBLE);
                ImageView menuBackground = (ImageView) findViewById(R.id.secondary_menu_background_iv);
                LinearLayout menuIcons = (LinearLayout) findViewById(R.id.secondary_menu_icons);
				// getButtons is a comma-separated list. Each entry becomes an action id in the
				// secondary menu, in the given order.
				String[] buttonNames = thePres.getButtons().split(",");

				// ActionState carries everything the menu buttons act on: the bookmark state from
				// PresentationCallbackFactory, the presentation, conference, account details,
				// share payload and analytics tracker.
				BookmarkState accessDelegate = new PresentationCallbackFactory(0, presentationRepo, null).create(thePres);
				ActionState actionDelegate = new ActionState(this);
				actionDelegate.account = accessDelegate;
				actionDelegate.presentation = thePres;
				actionDelegate.conference = getConference();
				actionDelegate.accountDetails = EventScribeApplication.getAccountDetails();
				actionDelegate.shareable = presentationShareable;
				actionDelegate.sponsor = loadAnalyticsTracker();

				// The secondary menu is made visible before buildMenu().populateMenu() fills
				// secondary_menu_icons with the listed actions.
				SecondaryMenuParams secondaryMenuParams = new SecondaryMenuParams();
				secondaryMenuParams.activity = this;
				secondaryMenuParams.imageCache = imageLoaderHelper;
				secondaryMenuParams.conference = getConference();
				secondaryMenuParams.title = getConference().getConfig().getPresentationJson();
				secondaryMenuParams.imageView = menuBackground;
				secondaryMenuParams.headerLayout = secMenu;
				secondaryMenuParams.buttonContainer = menuIcons;
				secondaryMenuParams.menuData = actionDelegate;
				secondaryMenuParams.actionIds = new ArrayList<String>(Arrays.asList(buttonNames));
				secondaryMenuParams.buildMenu().populateMenu();
				
				// A run of five "<br>&nbsp;" pairs is stripped from the abstract before it loads
				// at size 12. A null abstract hides the WebView instead.
				if (desc != null) {
				desc = desc.replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", "");
				desc = desc.replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", "");

				FileNames.loadHtml(longBlurb, desc, 12);
				} else {
					longBlurb.setVisibility(View.GONE);
				}
            }
               
            date.setText(session.getDate());
            
            // On-demand sessions with a matching presentation show its length. Every other case
            // shows "start - end" from the session.
            if (session.isOnDemand() && presentationBean != null) {
            	startTime.setText(presentationBean.getTimeLength());
            } else {
            	startTime.setText(session.getStartTime() + " - " + session.getEndTime());
            }
            
            // The presentation settings' date-time flag controls whether both the date and time
            // views are shown.
            if ((configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings().isShowDateTime()) {
                date.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.VISIBLE);
            } else {
                date.setVisibility(View.GONE);
                startTime.setVisibility(View.GONE);
            }


            String sessionNameText = "";

			// A session number is used only when presentation numbers are on and the number is not
			// "0". The format must contain both NUMBER and TITLE: "NUMBER - TITLE" with number 12
			// and name "Intro" gives "12 - Intro". Otherwise the plain name is used.
			if ((configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers() && (!session.getSessionNumber().equals("0"))) {

                String fmt = (configInfo = EventScribeApplication.getConfigInfo()).getSessionNumberFormat();
                boolean formatValid = d_2.y(fmt) && fmt.contains("NUMBER") && fmt.contains("TITLE");
                String num = session.getSessionNumber();

                sessionNameText = session.getSessionName();
				if (d_2.y(fmt) && d_2.y(num) && !"0".equals(num) && formatValid) { //must not be empty, must contain NUMBER and TITLE
                    sessionNameText = fmt.replace("NUMBER", num).replace("TITLE", sessionNameText);
				}
			} else {
				sessionNameText = session.getSessionName();
			}
            
            // Html.fromHtml renders any markup in the name or format instead of showing it as raw
            // text.
            sessionName.setText(Html.fromHtml(sessionNameText));
            
            // Track separators "@@@" and "|" both become ", ", so "A@@@B|C" reads "A, B, C".
            // Unparseable colors fall back to a black banner with white text. requireNonNull
            // throws when the track name is null.
            if (sessionSettings.getShowSessionTrack() && presentationBean != null) {
                String trackNameText = presentationBean.getTrackName();
                Objects.requireNonNull(trackNameText);
                trackNameText = trackNameText.replace("@@@",", ").replace("|",", ");
				if (!d_2.y(trackNameText)) {
	                trackBannerView.setVisibility(View.GONE);
	            } else {
	                trackName.setText(trackNameText);
	                trackBannerView.setBackgroundColor(ColorUtils.parseOrDefault(Color.BLACK, presentationBean.getTrackBG()));
	                trackName.setTextColor(ColorUtils.parseOrDefault(Color.WHITE, presentationBean.getTrackFG()));
	
	            }
            } else {
                trackBannerView.setVisibility(View.GONE);
            }
           
            
            // A missing "#" is added, so "FF0000" parses as "#FF0000". A null color or any parse
            // failure leaves the bar white.
            if (sessionSettings.getShowSessionType()) {
            	String typeName = session.getType();
            	sessionType.setText(typeName);

            	String bgColor = null;
            	int color = getColor(R.color.white);
            	try {
            		bgColor = sessionSettings.getSessionTypeBackgroundColor();
            		if (bgColor != null) {
            			if (!bgColor.startsWith("#")) {
            				bgColor = "#" + bgColor;
            			}
            			color = Color.parseColor(bgColor);
            		}
            	} catch (Exception e) {
            		color = getColor(R.color.white);
            	}
            	sessionTypeBar.setBackgroundColor(color);
            } else {
            	sessionTypeBar.setVisibility(View.GONE);
            }

			// Display mode 1 reorders the block so the abstract sits under the custom fields and
			// the presenter-and-badge holder sits under the abstract.
			if (sessionSettings.getSessionAbstractScreenDisplayMode() == 1) {
				RelativeLayout.LayoutParams sessionBar_param = (RelativeLayout.LayoutParams) badgeAndPresenterHolder.getLayoutParams();
				RelativeLayout.LayoutParams webView_param = (RelativeLayout.LayoutParams) longBlurb.getLayoutParams();

				webView_param.addRule(RelativeLayout.BELOW, R.id.customPresFieldsWebView);
				sessionBar_param.addRule(RelativeLayout.BELOW, R.id.sessionBlurb);
			}

			// The location label is entry 6 of the "@@@"-split labels, trimmed. Fewer than seven
			// entries leaves it "", giving ": 101" instead of, for example, "Room: 101".
			if (sessionSettings.getShowSessionLocation() && presentationBean != null && d_2.y(presentationBean.getRoom())) {

		        String       loc     = (configInfo = EventScribeApplication.getConfigInfo()).getLabels();
		        
		        String[]     ll      = loc.split("@@@");
		        
		        String defaultLoc = "";
		        
		        try {
		        	defaultLoc        = ll[6];
		        	defaultLoc = defaultLoc.trim();
		        } catch (Exception e) {
		        	// not formatted well
		        }
		        
		        roomLoc.setText(defaultLoc + ": " + presentationBean.getRoom());
            } else {                
            	roomLoc.setVisibility(View.GONE);
            }
            
        }

		// Runs whether or not this is a session profile. The message area is shown only when a
		// session is found, its harvester id is accepted by d_2.y, a presentation matches it, and
		// d_2.y accepts at least one of its blue, yellow or red texts.
		boolean showMessageService;
		if (getSession() != null) {
			Session session = getSession();
			if (!d_2.y(session.getHarvID())) {
				showMessageService = false;
			} else {
				Context applicationContext = getApplicationContext();
				Conference conference = getConference();
				EventDatabaseHelper.getInstance(applicationContext).daoFor(PresenterData.class);
				String harvID = session.getHarvID();
				getConference().getClientId();
				getConference().getEventId();
				PresentationFilter messageFilter = new PresentationFilter();
				androidx.media3.common.BaseStore messageLookup = new PresentationRepository(this, conference);
				messageFilter.putParam("harvPresID", harvID);
				PresentationData presentationBean = (PresentationData) messageLookup.i(messageFilter);
				showMessageService = presentationBean != null && (d_2.y(presentationBean.getBlueText()) || d_2.y(presentationBean.getYellowText()) || d_2.y(presentationBean.getRedText()));

			}
		} else {
			showMessageService = false;
		}

		// The matching presentation is looked up again. Each colored label either goes to g_2.E
		// with its text and its foreground and background colors from the general settings, or is
		// hidden.
		if (showMessageService) {
			EventJson.GeneralSettings generalSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getGeneralSettings();
			Context applicationContext = getApplicationContext();
			Conference conference = getConference();
			EventDatabaseHelper.getInstance(applicationContext).daoFor(PresenterData.class);
			String harvID = getSession().getHarvID();
			getConference().getClientId();
			getConference().getEventId();
			PresentationFilter messageFilter = new PresentationFilter();
			androidx.media3.common.BaseStore messageLookup = new PresentationRepository(this, conference);
			messageFilter.putParam("harvPresID", harvID);
			PresentationData presentationBean = (PresentationData) messageLookup.i(messageFilter);
			TextView blueTV = (TextView)findViewById(R.id.blue_label_tv);
			TextView yellowTV = (TextView)findViewById(R.id.yellow_label_tv);
			TextView redTV = (TextView)findViewById(R.id.red_label_tv);

			if (d_2.y(presentationBean.getBlueText())) {
				blueTV.setVisibility(View.VISIBLE);
				android.support.v4.media.session.g_2.E(this, blueTV, presentationBean.getBlueText(), generalSettings.getBlueMessageColorFG(), generalSettings.getBlueMessageColorBG());
			} else {
				blueTV.setVisibility(View.GONE);
			}
			if (d_2.y(presentationBean.getYellowText())) {
				yellowTV.setVisibility(View.VISIBLE);
				android.support.v4.media.session.g_2.E(this, yellowTV, presentationBean.getYellowText(), generalSettings.getYellowMessageColorFG(), generalSettings.getYellowMessageColorBG());
			} else {
				yellowTV.setVisibility(View.GONE);
			}
			if (d_2.y(presentationBean.getRedText())) {
				redTV.setVisibility(View.VISIBLE);
				android.support.v4.media.session.g_2.E(this, redTV, presentationBean.getRedText(), generalSettings.getRedMessageColorFG(), generalSettings.getRedMessageColorBG());
			} else {
				redTV.setVisibility(View.GONE);
			}
		}

    }

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		openPresentation(
            (Presentation) adapter.getItem(position)
		);
	}
	
	/**
	 * Builds a new SessionDao and queries by query.sessionId on every call. Callers must handle a
	 * null result.
	 */
	public final Session getSession() {
		return new SessionDao(getApplicationContext(), getConference(), 0).getSessionById((String) query.sessionId);
	}

	/**
	 * Builds a filter on "harvPresID" and queries a new repository for the given conference,
	 * returning the match as PresentationData.
	 */
	private PresentationData findPresentationByHarvId(String harvId, Conference conference) {
		PresentationFilter filters = new PresentationFilter();
		androidx.media3.common.BaseStore lookup = new PresentationRepository(this, conference);
		filters.putParam("harvPresID", harvId);
		return (PresentationData) lookup.i(filters);
	}
	
	public final void openPresentation(Presentation p) {
        // A row without an id opens a nested search in mode 9 for that session, with its session
        // id, the query date and its title as sessionName. In mode 7 the query's track is
        // forwarded too, provided d_2.y accepts the row's track. Rows with an id open the
        // presentation display.
        if (p.getId() == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("sessionId", p.getSessionId());
            params.put("date", query.date);
            params.put("sessionName", p.getTitle());
            
            if (d_2.y(p.getTrack()) && viewMode == 7) {
            	params.put("trackName", (String) query.trackName);
            } 
            
            AppNavigator.openPresentationSearch(this, 9, params);
            return;
        }
        AppNavigator.openPresentationDisplay(this, p.getId());
    }
}
