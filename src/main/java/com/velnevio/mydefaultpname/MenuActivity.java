/*
 * Shows one level of the event app's menu as a filterable list. The integer menuId from the
 * launching intent decides which entries are listed and what a tap opens. onCreate reads labels,
 * settings and intent extras, then calls the base onCreate. setupViews sets the header and row
 * layout, and filterItems rebuilds the shared items list for the current menuId, either from fixed
 * labels gated by config flags or from database queries, then narrows it by the search text.
 * onFilterResults wraps the result in an indexed or plain adapter, and onItemClick maps the tapped
 * title back to a target screen, forwarding the schedule-code, sort and build-code extras it was
 * launched with.
 */
package com.velnevio.mydefaultpname;

import app.booth.list.BoothIndexAdapter;
import app.booths.BoothSearchStore;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;


import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.BoostSettings;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakersByBcf;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberSearchActivity;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.galnomex.ui.SearchWhoActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import taskrows.StringResources;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All fields below are filled in onCreate before super.onCreate runs, so code the base class runs
 * from its own onCreate already sees menuId, labels and the filter extras.
 */
public class MenuActivity extends BaseSearchActivity {

	/**
	 * Read from the "isMultiField" extra. When true, loadTracks splits each presentation's track
	 * on commas, and the flag is passed on in the track search bundle.
	 */
	public boolean multiField = false;
	public String attendeesLabel = null;
	/**
	 * Replaced on every onFilterResults call. onItemClick reads the tapped title from it by
	 * position, so it always reflects the list currently on screen.
	 */
	public BaseAdapter adapter = null;

	// Menu id from the launching intent
	public int menuId = 0;

	// Browse
	public String speakersLabel = null;
	public String appUsersLabel = null;
	public String happeningNowLabel = null;
	public String posterPresentersLabel = null;
	public String notesLabel = null;
	public String presentationListLabel = null;

	// Exhibit
	public String boothKeywordsLabel = null;
	public String boothSearchLabel = null;
	public String boothListLabel = null;

	/**
	 * Shared buffer that filterItems clears and the load methods append to directly. Those methods
	 * deduplicate with contains, which is a linear scan of this list.
	 */
	public final ArrayList<String> items = new ArrayList<>();
	/**
	 * Recreated in onResume and filled by loadSessions in step with items, so that for menu 18
	 * onItemClick can look up the session name by row position.
	 */
	public ArrayList<String> posterSessions = null;

	public StringResources labels = null;
	public String topicsLabel = null;
	public String sectionName = null;

	public PresentationRepository presentationRepository = null;
	public DatabaseHelper databaseHelper = null;

	/**
	 * Default row layout. setupViews switches it for the track, topic, field-value and author
	 * menus before any adapter is built with it.
	 */
	public int rowLayout = R.layout.menu_list_row;
	/**
	 * These five strings come from intent extras. The schedule codes may hold several codes joined
	 * by "@@@", which the load methods split into allow-lists and which click handlers forward to
	 * the next screen.
	 */
	public String scheduleCodeApp = null;
	public String scheduleCode2 = null;
	public String scheduleCode3 = null;
	public String sortFilter = null;
	public String forceStrictSession = null;
	public String buildCodeFilter = null;

	/**
	 * Both settings objects are read from the config's event JSON in onCreate. They are used when
	 * listing and handling the super-session and team-member entries.
	 */
	public PresentationSettings presentationSettings;
	public BoostSettings boostSettings;

	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}

	@Override
	public final boolean isSearchEnabled() {
		// Search is turned on only for the field-value, track and course menus, whose entries come
		// from queries rather than from a fixed set of labels.
		return menuId == 22 || menuId == 9 || menuId == 10;
	}

	@Override
	public final boolean isBookmarkEnabled() {
		return false;
	}

	/**
	 * Returns the same set of ids that onFilterResults tests inline to choose the indexed adapter.
	 * If one set is changed without the other, they will no longer agree.
	 */
	public final boolean usesIndexedList() {
		return menuId == 22 || menuId == 9 || menuId == 11 || menuId == 10 || menuId == 23;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// Created first because the track, course, author and poster load methods use them once
		// filterItems runs.
		presentationRepository = new PresentationRepository(getApplicationContext(), getConference());
		databaseHelper = new DatabaseHelper(getApplicationContext(), 11);

		// Each (configInfo = ...getConfigInfo()) expression fetches the current config and also
		// stores it in the inherited configInfo field as a side effect. This pattern repeats
		// throughout the class.
		labels = new StringResources((configInfo = EventScribeApplication.getConfigInfo()).getLabels());
		presentationSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings();
		boostSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getBoostSettings();

		speakersLabel = labels.getLabel(3);
		attendeesLabel = labels.getLabel(16);
		appUsersLabel = labels.getLabel(5);
		posterPresentersLabel = labels.getLabel(4);
		notesLabel = com.bumptech.glide.d_2.G(labels.getLabel(21), getString(R.string.presentations_with_notes));
		presentationListLabel = labels.getLabel(23);

		boothKeywordsLabel = labels.getLabel(7);
		boothSearchLabel = labels.getLabel(8);
		boothListLabel = labels.getLabel(9);
		labels.getLabel(33);
		topicsLabel = labels.getLabel(34);
		labels.getLabel(35);
		happeningNowLabel = com.bumptech.glide.d_2.G(labels.getLabel(36), "Happening Now");

		multiField = getIntent().getBooleanExtra("isMultiField", false);
		scheduleCodeApp = getIntent().getStringExtra("scheduleCodeApp");
		scheduleCode2 = getIntent().getStringExtra("scheduleCode2");
		scheduleCode3 = getIntent().getStringExtra("scheduleCode3");
		sortFilter = getIntent().getStringExtra("sortFilter");
		forceStrictSession = getIntent().getStringExtra("FORCESTRICTSESSION");
		buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");

		// A missing extra gives 0, which falls through to every default branch: no section name,
		// an empty header value, an empty list, and a click handler that only reacts to "QR Scan
		// Presentation".
		menuId = getIntent().getIntExtra("menuId", 0);
		// Groups menu ids into a section name that setupViews passes to the banner builder. Ids
		// not listed here, such as 5, 6 and 14, leave sectionName null.
		switch (menuId) {
		case 1:
			sectionName = "People";
			break;
		case 2:
		case 4:
		case 9:
		case 10:
		case 22:
		case 23:
			sectionName = "Presentations";
			break;
		case 11:
		case 12:
		case 18:
		case 20:
		case 21:
			sectionName = "Posters";
			break;
		default:
			break;
		}

		// Called last, after menuId, labels and the extras are stored.
		super.onCreate(savedInstanceState);
	}

    @Override
    public final void onResume() {
        // Reset before super.onResume, so that loadSessions, when it runs for menu 18, appends to
        // a fresh list and the positions line up with items.
        posterSessions = new ArrayList<>();
        super.onResume();
    }

    @Override
	public final void setupViews() {
		// conferenceMenu is rebuilt from loadConference on every call. The switch below then
		// stores a value chosen by menuId on it: a label, a config string, or "" for ids with no
		// header text.
		conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, loadConference());

		switch (menuId) {
		case 1:
			conferenceMenu.c = labels.getLabel(0);
			break;
		case 2:
			conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo()).getLabelEducationSection();
			break;
		case 4:
			conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo()).getLabelPresentationSection();
			break;
		case 5:
			conferenceMenu.c = labels.getLabel(10);
			break;
		case 6:
			conferenceMenu.c = boothKeywordsLabel;
			break;
		case 7:
			conferenceMenu.c = boothSearchLabel;
			break;
		case 8:
			conferenceMenu.c = boothListLabel;
			break;
		case 12:
			conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterDay();
			break;
		case 11:
			// Ids 9, 11, 20 and 22 use the poster track row, and id 23 uses the presenter row.
			// onFilterResults hands this layout to whichever adapter it builds.
			rowLayout = R.layout.poster_track_row;
			conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterTrack();
			break;
		case 9:
			rowLayout = R.layout.poster_track_row;
			conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByTrack();
			break;
		case 10:
            conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByCourse();
			break;
		case 14:
            conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo()).getLabelSocial();
			break;
		case 18:
			conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterSession();
			break;
		case 20:
			rowLayout = R.layout.poster_track_row;
			conferenceMenu.c = topicsLabel;
			break;
		case 22:
			rowLayout = R.layout.poster_track_row;
			conferenceMenu.c = "";
			break;
		case 23:
			rowLayout = R.layout.recycler_presenter_row;
			conferenceMenu.c = "";
			break;
		default:
			conferenceMenu.c = "";
			break;
		}

		// The banner is built only for the search-enabled ids plus 1, 2 and 4. Every other menu
		// returns here without one.
		if (!isSearchEnabled() && menuId != 1 && menuId != 9 && menuId != 4 && menuId != 2) {
			return;
		}

		// Builds the header banner for the sectionName chosen in onCreate. For example, ids 10 and
		// 22 both get the "Presentations" banner.
		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build(sectionName);
	}

	/**
	 * Handles a click on a menu entry depending on what menuId is being displayed
	 */
	@Override
	public final void onItemClick(final AdapterView<?> l, final View row, final int position,
			final long id) {
		// Each branch below matches this title against the same strings filterItems added for the
		// menu. A label used to list an entry must therefore also be the one compared here, or the
		// tap does nothing.
		String title = (String) adapter.getItem(position);
		HashMap<String, String> params = new HashMap<>();
		Intent i;
		switch (menuId) {
		// Most branches repeat the config flag that was used when listing the entry. A title that
		// equals a label whose feature is off therefore opens nothing.
		case 1:
			if (speakersLabel.equals(title) && (configInfo = EventScribeApplication.getConfigInfo()).showSpeakerBios()) {
				startActivity(new Intent(this,
						BrowsePresentationSpeakersActivity.class));
			} else if (posterPresentersLabel.equals(title)
					&& (configInfo = EventScribeApplication.getConfigInfo()).showPosterPresenters()) {
				startActivity(new Intent(this, BrowsePosterSpeakersByBcf.class));
			} else if (attendeesLabel.equals(title)
					&& (configInfo = EventScribeApplication.getConfigInfo()).hasAttendees()) {
				i = new Intent(this, AttendeeSearchActivity.class);
				startActivity(i);
			} else if (appUsersLabel.equals(title)
					&& (configInfo = EventScribeApplication.getConfigInfo()).hasAppUsers()) {
				i = new Intent(this, AppUserSearchActivity.class);
				startActivity(i);
			} else if (title.equals((configInfo = EventScribeApplication.getConfigInfo()).getGalnoMexLabel())
					&& (configInfo = EventScribeApplication.getConfigInfo()).hasGalnoMex()) {
				startActivity(new Intent(this, SearchWhoActivity.class));
            } else if(title.equals((configInfo = EventScribeApplication.getConfigInfo()).getTeamMemberBrowseByLabel())) {
                startActivity(new Intent(this, TeamMemberSearchActivity.class));
            }
			break;
		case 2:
			if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelPresentationSection().equals(title)) {
                HashMap<String, String> bundle = null;
                // Opens menu 4, the presentation submenu of this same activity, with no options.
                AppNavigator.openMenuWithOptions(this, 4, bundle);
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelMyPlan().equals(title)) {
				startActivity(new Intent(this, MyScheduleSearchActivity.class));
			} else if (happeningNowLabel.equals(title)) {
				AppNavigator.openPresentationSearchWithOption(this, 5, null, null);
			}
			break;
		case 4:
			// Branches are tested in order and the first match wins. If two configured labels are
			// equal, the earlier target always takes the tap.
			if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByDay().equals(title)) {
				Bundle bundle = new Bundle();
				bundle.putString("scheduleCodeApp", scheduleCodeApp);
                AppNavigator.openSessionBrowseByDate(this, bundle,
                        (configInfo = EventScribeApplication.getConfigInfo()).showSessions(),
                        presentationSettings.isTabbedBrowseByDayEnabled(),
                        presentationSettings.isSuperSessionsEnabled());
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelPresentationTitles().equals(title)) {
				AppNavigator.openPresentationSearchWithOption(this, 0, null, null);
            } else if(title.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByCourse())
                    && (configInfo = EventScribeApplication.getConfigInfo()).showCourses()) {
                AppNavigator.openMenuWithOptions(this, 10, null);
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPresentationNumber().equals(title)) {
				AppNavigator.openPresentationSearchWithOption(this, 12, null, null);
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchBySpeaker().equals(title)) {
				AppNavigator.openPresenterSearchWithFilters(this, null);
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByTrack().equals(title)) {
                AppNavigator.openMenuWithOptions(this, 9, null);
            } else if ("Presentation Thumbnails".equals(title)) {
                startActivity(new Intent(this, ThumbnailSearchActivity.class));
            } else if (notesLabel.equals(title)) {
				AppNavigator.openPresentationSearchWithOption(this, 6, null, null);
			} else if (presentationListLabel.equals(title)) {
				AppNavigator.openPresentationSearchWithOption(this, 2, null, null);
			} else if ("QR Scan Presentation".equals(title)) {
				AppNavigator.openSimpleScanner(this);
			} else if (presentationSettings.getBrowseBySuperSessionLabel().equals(title)) {
				// The super-session screen is given an empty Bundle under the "bundle" extra. This
				// label is compared last in the chain.
				Bundle bundle = new Bundle();
				Intent intent  =
						new Intent(this, SuperSessionBrowseByDateWithFilterActivity.class);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
			break;
		case 5:
			if (boothKeywordsLabel.equals(title)) {
                AppNavigator.openMenuWithOptions(this, 6, null);
			} else if (boothSearchLabel.equals(title)) {
				AppNavigator.openBoothSearch(this, 2, null);
			} else if (boothListLabel.equals(title)) {
				AppNavigator.openBoothSearch(this, 1, null);
			} else if ("Exhibit Floorplan".equals(title)) {
				AppNavigator.openLink(this, (configInfo = EventScribeApplication.getConfigInfo()).getPhoneExpoMap());
			}
			break;
		case 6:
			// Menu 6 lists booth keywords from loadBooths, and the tapped keyword becomes the
			// search text of booth search option 2.
			AppNavigator.openBoothSearch(this, 2, title);
			break;
		case 9:
			{
				// Track search uses option 7 with the tapped track name. Only filter extras
				// accepted by d_2.y are copied, so the next screen receives the same filters that
				// narrowed this list.
				Bundle bundle = new Bundle();
				bundle.putInt("searchOption", 7);
				bundle.putString("trackName", title);
				bundle.putBoolean("isMultiField", multiField);

				if (com.bumptech.glide.d_2.y(scheduleCode2)) {
					bundle.putString("scheduleCode2", scheduleCode2);
				}
				if (com.bumptech.glide.d_2.y(scheduleCodeApp)) {
					bundle.putString("scheduleCodeApp", scheduleCodeApp);
				}
				if (com.bumptech.glide.d_2.y(scheduleCode3)) {
					bundle.putString("scheduleCode3", scheduleCode3);
				}
				if (com.bumptech.glide.d_2.y(sortFilter)) {
					bundle.putString("sortFilter", sortFilter);
				}
				if (com.bumptech.glide.d_2.y(forceStrictSession)) {
					bundle.putString("FORCESTRICTSESSION", forceStrictSession);
				}

                AppNavigator.openPresentationSearchWithBundle(this, bundle);
			}
			break;
		case 10:
			{
				// Course search is sent as a string map with option 11 rather than as a Bundle. It
				// carries the same optional filters as the track case.
				params.put("courseName", title);
				if (com.bumptech.glide.d_2.y(scheduleCode2)) {
					params.put("scheduleCode2", scheduleCode2);
				}
				if (com.bumptech.glide.d_2.y(scheduleCode3)) {
					params.put("scheduleCode3", scheduleCode3);
				}
				if (com.bumptech.glide.d_2.y(scheduleCodeApp)) {
					params.put("scheduleCodeApp", scheduleCodeApp);
				}
				if (com.bumptech.glide.d_2.y(sortFilter)) {
					params.put("sortFilter", sortFilter);
				}
				if (com.bumptech.glide.d_2.y(forceStrictSession)) {
					params.put("FORCESTRICTSESSION", forceStrictSession);
				}

                AppNavigator.openPresentationSearch(this, 11, params);
			}
			break;
		case 11:
            // Poster menus go through launchSearch with their search option and the key the tapped
            // title is stored under.
            launchSearch(3, "posterTrack", title);
			break;
		case 12:
            launchSearch(7, "posterDate", title);
			break;
		case 14:
			if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelFacebook().equals(title)) {
                AppNavigator.openUrl(this, (configInfo = EventScribeApplication.getConfigInfo()).getFacebookURL());
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelTwitter().equals(title)) {
                AppNavigator.openUrl(this, (configInfo = EventScribeApplication.getConfigInfo()).getTwitterURL());
            } else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelPhoto().equals(title)
					|| getString(R.string.photos).equals(title)) {
				i = new Intent(this, PhotoSearchActivity.class);
                startActivity(i);
			} else if (labels.getLabel(20).equals(title)) {
                AppNavigator.openLink(getApplicationContext(), (configInfo = EventScribeApplication.getConfigInfo()).getInstagramURL());
			} else if (labels.getLabel(14).equals(title)) {
                AppNavigator.openLink(getApplicationContext(), (configInfo = EventScribeApplication.getConfigInfo()).getLinkedInURL());
			}
			break;
		case 18:
			{
				// The session name is taken from posterSessions by position, not from the title.
				// An entry equal to "All Posters" opens option 2 with no session key; any other
				// opens option 8 keyed "posterSession".
				String postersession = posterSessions.get(position);
				if (postersession.equals("All Posters")) {
                    launchSearch(2, null, null);
				} else {
                    launchSearch(8, "posterSession", postersession);
				}
			}
			break;

		case 20:
            launchSearch(10, "topic", title);
			break;
		case 21:
            launchSearch(11, "posterDate", title);
			break;
		case 22:
			{
				// Uses the same "field" extra that loadFieldValues selected from, paired with the
				// tapped value, for presentation search option 13.
				params.put("fieldName", getIntent().getStringExtra("field"));
				params.put("fieldValue", title);
				if (com.bumptech.glide.d_2.y(scheduleCode2)) {
					params.put("scheduleCode2", scheduleCode2);
				}
				if (com.bumptech.glide.d_2.y(scheduleCode3)) {
					params.put("scheduleCode3", scheduleCode3);
				}
				if (com.bumptech.glide.d_2.y(scheduleCodeApp)) {
					params.put("scheduleCodeApp", scheduleCodeApp);
				}
				if (com.bumptech.glide.d_2.y(sortFilter)) {
					params.put("sortFilter", sortFilter);
				}
				if (com.bumptech.glide.d_2.y(forceStrictSession)) {
					params.put("FORCESTRICTSESSION", forceStrictSession);
				}

				AppNavigator.openPresentationSearch(this, 13, params);
			}
			break;
		default:
			// Ids without their own branch still handle the scanner entry.
			if ("QR Scan Presentation".equals(title)) {
				AppNavigator.openSimpleScanner(this);
			}
			break;
		}
	}

	/**
	 * Builds the entries of the current menu and keeps only those that
	 * contain the given search text, ignoring case.
	 */
	@Override
	public final List filterItems(final CharSequence search) {
		// list is the items field itself, so the load methods, which append to items, are filling
		// list.
		final ArrayList<String> list = items;
		list.clear();

		// Only loadTracks, loadCourses and loadAuthors declare SQLException. When one fails, an
		// error is shown and whatever was added before the failure is still filtered and returned.
		try {
			switch (menuId) {
			case 1:
				// The order of these checks is the order the entries appear in. App users also
				// need the account to hold one of the configured access levels.
				if ((configInfo = EventScribeApplication.getConfigInfo()).showSpeakerBios()
						&& (configInfo = EventScribeApplication.getConfigInfo()).hasPresentations()) {
					list.add(speakersLabel);
				}
				if ((configInfo = EventScribeApplication.getConfigInfo()).showPosterPresenters()
						&& (configInfo = EventScribeApplication.getConfigInfo()).hasPosters()) {
					list.add(posterPresentersLabel);
				}
				if ((configInfo = EventScribeApplication.getConfigInfo()).hasAppUsers()
						&& EventScribeApplication.getAccountDetails().hasAppUserAccess(
								(configInfo = EventScribeApplication.getConfigInfo()).getAppUserAccessLevels())) {
					list.add(appUsersLabel);
				}
				if ((configInfo = EventScribeApplication.getConfigInfo()).hasAttendees()) {
					list.add(attendeesLabel);
				}
                if(com.bumptech.glide.d_2.x((configInfo = EventScribeApplication.getConfigInfo()).getGalnoMexMode())) {
                    list.add((configInfo = EventScribeApplication.getConfigInfo()).getGalnoMexLabel());
                }
                if(EventScribeApplication.getAccountDetails().hasTeamMemberAccess(boostSettings.getBoostTeamMemberRoles())) {
                    list.add((configInfo = EventScribeApplication.getConfigInfo()).getTeamMemberBrowseByLabel());
                }
				break;
			case 2:
				if ((configInfo = EventScribeApplication.getConfigInfo()).showHappeningNow()) {
					list.add(happeningNowLabel);
				}
				list.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPresentationSection());
				list.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelMyPlan());
				break;
			case 4:
				// Presentation submenu entries are added in a fixed order. The titles, speaker and
				// notes entries are always present; the rest depend on config flags.
				if (presentationSettings.isSuperSessionsEnabled()) {
					list.add(presentationSettings.getBrowseBySuperSessionLabel());
				}
				if ((configInfo = EventScribeApplication.getConfigInfo()).hasSearchByDate()) {
					list.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByDay());
				}
                if((configInfo = EventScribeApplication.getConfigInfo()).showCourses()) {
                    list.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByCourse());
                }
				if ((configInfo = EventScribeApplication.getConfigInfo()).showTracks()) {
					list.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByTrack());
				}
				list.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPresentationTitles());

				if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowseByPresentationNumber()) {
					list.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPresentationNumber());
				}
				list.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchBySpeaker());
				if ((configInfo = EventScribeApplication.getConfigInfo()).showThumbsPage()) {
					list.add("Presentation Thumbnails");
				}
				list.add(notesLabel);
				if (com.bumptech.glide.d_2.y(presentationListLabel)) {
					list.add(presentationListLabel);
				}
				break;
			case 5:
				list.add(boothKeywordsLabel);
				list.add(boothSearchLabel);
				list.add(boothListLabel);
				// The floorplan entry appears only when the phone expo map value passes d_2.y and
				// the showExhibitorMap resource is false.
				if (com.bumptech.glide.d_2.y((configInfo = EventScribeApplication.getConfigInfo())
						.getPhoneExpoMap())
						&& !getResources().getBoolean(
								R.bool.showExhibitorMap)) {
					list.add("Exhibit Floorplan");
				}
				break;
			case 6:
				loadBooths();
				break;
			case 9:
				loadTracks();
				// The track and course lists are re-sorted case-insensitively after loading,
				// whatever order the query returned.
				Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
				break;
			case 10:
				loadCourses();
				Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
				break;
			case 11:
				loadPosterTracks();
				break;
			case 12:
				loadPosterDates();
				break;
			case 14:
				if (!com.bumptech.glide.d_2.u((configInfo = EventScribeApplication.getConfigInfo()).getLabelTwitter())) {
					list.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelTwitter());
				}

				if (com.bumptech.glide.d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getLinkedInURL())
						&& com.bumptech.glide.d_2.y(labels.getLabel(14))) {
					list.add(labels.getLabel(14));
				}

				if (!com.bumptech.glide.d_2.u((configInfo = EventScribeApplication.getConfigInfo()).getLabelFacebook())) {
					list.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelFacebook());
				}

				if (!(configInfo = EventScribeApplication.getConfigInfo()).suppressCamera()) {
					// Uses the configured photo label when d_2.y accepts it, or the photos string
					// resource otherwise. onItemClick accepts either text.
					list.add((com.bumptech.glide.d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getLabelPhoto()))
							? (configInfo = EventScribeApplication.getConfigInfo()).getLabelPhoto()
							: getString(R.string.photos));
				}

				if (com.bumptech.glide.d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getInstagramURL())
						&& com.bumptech.glide.d_2.y(labels.getLabel(20))) {
					list.add(labels.getLabel(20));
				}

				break;
			case 18:
				loadSessions();
				break;
			case 20:
				loadTopics();
				break;
			case 21:
				loadPosterDates();
				break;
			case 22:
				// The field-value menu passes the search text into loadFieldValues, which filters
				// by it while loading. The generic filter below then runs again with the same
				// text.
				loadFieldValues((String) search);
				break;
			case 23:
				loadAuthors();
				break;
			default:
				break;
			}
		} catch (final SQLException e) {
			showDatabaseError();
		}

		// When d_2.y rejects the search text, the full list is returned unfiltered.
		if (!com.bumptech.glide.d_2.y(search)) {
			return list;
		}

		final String tmpSearch = search.toString();
		// Matching is a case-insensitive substring test. For example, items ["Cardiology",
		// "Neurology"] with search "LOGY" keep both, while "card" keeps only "Cardiology".
		ArrayList<String> toReturn = new ArrayList<String>();
		for (String item : list) {
			if (item.toLowerCase().contains(tmpSearch.toLowerCase())) {
				toReturn.add(item);
			}
		}
		return toReturn;
	}

	@Override
	public final void onFilterResults(List newList) {
		// The indexed ids get a BoothIndexAdapter with the side index enabled. Every other menu
		// gets a plain ArrayAdapter with the side index disabled.
		if (menuId == 22 || menuId == 9 || menuId == 11 || menuId == 10 || menuId == 23) {
			BoothIndexAdapter indexAdapter = new BoothIndexAdapter(this,
					rowLayout,
					newList);
			adapter = indexAdapter;
			sideIndexEnabled = true;

		} else {
			// The ArrayAdapter writes each string into the R.id.list_content view of rowLayout, so
			// every layout used here must contain that id.
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
					rowLayout,
					R.id.list_content,
					newList);
			adapter = arrayAdapter;
			sideIndexEnabled = false;
		}
		setListAdapter(adapter);

	}

	/**
	 * Queries the distinct topic values for this event, narrowed by the build-code filter. Each
	 * "&#39;" in a topic is turned back into an apostrophe before it is listed.
	 */
	public final void loadTopics() {
		PresentationFilter query = createQuery("topic");

		appendWhere(query);

		List<PosterData> results = databaseHelper.query(query);
		for (PosterData poster : results) {
			String topic = poster.getTopic().replace("&#39;", "'");
			items.add(topic);
		}
	}

	/**
	 * Appends each session name to both items and posterSessions, keeping the two lists aligned by
	 * index for the click handler.
	 */
	public final void loadSessions() {
		PresentationFilter query = createQuery("session");

		appendWhere(query);

		List<PosterData> results = databaseHelper.query(query);
		for (PosterData poster : results) {
			items.add(poster.getPosterSessionName());
			posterSessions.add(poster.getPosterSessionName());
		}
	}

	public final void loadPosterDates() {
		PresentationFilter query = createQuery("posterDate");
		// posterStartTimeUNIX is requested as an extra field alongside the date field.
		query.addFieldValue("posterStartTimeUNIX");

		appendWhere(query);

		List<PosterData> results = databaseHelper.query(query);
		for (PosterData poster : results) {
			items.add(poster.getPosterDate());
		}
	}

	/**
	 * Lists company keywords for the current app event from BoothSearchStore. This is the only
	 * load here that does not use createQuery or the build-code filter.
	 */
	public final void loadBooths() {
		BoothSearchStore boothSearchStore = new BoothSearchStore(getApplicationContext());
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        List<String> list = boothSearchStore.searchCompanyKeywords(filter, null);
        for(String item : list) {
            items.add(item);
        }
	}

	/**
	 * Same pattern as loadTopics, but for the "track" field, and without the apostrophe
	 * replacement.
	 */
	private void loadPosterTracks() {
		PresentationFilter query = createQuery("track");

		appendWhere(query);

		List<PosterData> results = databaseHelper.query(query);
		for (PosterData poster : results) {
			items.add(poster.getPosterTrack());
		}
	}

	public final void loadTracks() throws SQLException {

		List<String> track1List =
				new ArrayList<String>();
		List<String> track2List =
				new ArrayList<String>();
		List<String> track3List =
				new ArrayList<String>();

		if (com.bumptech.glide.d_2.y(scheduleCodeApp)) {
			// Arrays.asList returns a fixed-size list. It is only read here.
			track1List = Arrays.asList(scheduleCodeApp.split("@@@"));

		}

		if (com.bumptech.glide.d_2.y(scheduleCode2)) {
			track2List = Arrays.asList(scheduleCode2.split("@@@"));
		}

		if (com.bumptech.glide.d_2.y(scheduleCode3)) {
			track3List = Arrays.asList(scheduleCode3.split("@@@"));
		}

		PresentationRepository repository = presentationRepository;
		Dao dao = repository.dao;
		QueryBuilder builder = dao.queryBuilder();
		// DISTINCT covers the track name together with the three codes, so one track can come back
		// once per code combination. The contains checks below collapse these repeats.
		builder.selectColumns("trackName", "scheduleCode2", "scheduleCodeApp", "scheduleCode3").distinct();
		builder.orderBy("trackName", true);
		// Limits rows to schedule code "P" for this account's client and event, and drops track
		// names that are empty or a single space.
		Where where = builder.where().eq("scheduleCode", "P").and();
		Conference conference = repository.conference;
		where.eq("appClientID", conference.getAccount().getAppClientID()).and()
				.eq("appEventID", conference.getAccount().getAppEventID())
				.and().ne("trackName", "").and().ne("trackName", " ");

		// Wraps the raw query result in PresentationList with the conference and iterates it as
		// Presentation objects.
		for (Presentation pres : (Iterable<Presentation>) new PresentationList(dao.query(builder.prepare()), conference)) {

			if (track2List.size() > 0 && !track2List.contains(pres.getScheduleCode2())) {
				continue;
			}
			if (track3List.size() > 0 && !track3List.contains(pres.getScheduleCode3())) {
				continue;
			}
			if (track1List.size() > 0 && !track1List.contains(pres.getScheduleCodeApp())) {
				continue;
			}

			if (multiField) {
				// Comma-separated tracks are split and trimmed. For example, "Cardio, Neuro" adds
				// "Cardio" and "Neuro", each only once.
				String[] track = pres.getTrack().split(",");

				for (String slice : track) {
					if (!items.contains(slice.trim())) {
						items.add(slice.trim());
					}
				}
			} else {
				// Outside multi-field mode, the stored track name is split on "@@@" instead. This
				// is skipped when getTrack's value is already in items.
				if (!items.contains(pres.getTrack())) {

					String[] track = pres.getPresentationData().getTrackName().split("@@@");
					for (String slice : track) {
						if (!items.contains(slice.trim())) {
							items.add(slice.trim());
						}
					}
				}
			}
		}
	}

    /**
     * The menuId parameter shadows the field and is used as the search option. buildCodeFilter is
     * always put, even when null. For "All Posters", both type and title are null.
     */
    public final void launchSearch(int menuId, String type, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", menuId);
        bundle.putString("buildCodeFilter", buildCodeFilter);
        bundle.putString(type, title);
        AppNavigator.openPosterSearchWithBundle(this, bundle);
    }

	/**
	 * Same allow-list filtering as loadTracks, applied to course names. The query has no
	 * empty-name exclusions, so courses that d_2.y rejects are dropped in the loop instead.
	 */
	public final void loadCourses() throws SQLException {

		List<String> track1List =
				new ArrayList<String>();
		List<String> track2List =
				new ArrayList<String>();
		List<String> track3List =
				new ArrayList<String>();

		if (com.bumptech.glide.d_2.y(scheduleCodeApp)) {
			track1List = Arrays.asList(scheduleCodeApp.split("@@@"));

		}

		if (com.bumptech.glide.d_2.y(scheduleCode2)) {
			track2List = Arrays.asList(scheduleCode2.split("@@@"));
		}

		if (com.bumptech.glide.d_2.y(scheduleCode3)) {
			track3List = Arrays.asList(scheduleCode3.split("@@@"));
		}

		PresentationRepository repository = presentationRepository;
		Dao dao = repository.dao;
		QueryBuilder builder = dao.queryBuilder();
		builder.selectColumns("courseName", "scheduleCodeApp", "scheduleCode", "scheduleCode2", "scheduleCode3")
				.distinct();
		builder.orderBy("courseName", true);
		Where where = builder.where().eq("scheduleCode", "P").and();
		Conference conference = repository.conference;
		where.eq("appClientID", conference.getAccount().getAppClientID()).and()
				.eq("appEventID", conference.getAccount().getAppEventID());

		for (Presentation pres : (Iterable<Presentation>) new PresentationList(dao.query(builder.prepare()), conference)) {

			if (!com.bumptech.glide.d_2.y(pres.getCourseName())) {
				continue;
			}

			if (track2List.size() > 0 && !track2List.contains(pres.getScheduleCode2())) {
				continue;
			}
			if (track3List.size() > 0 && !track3List.contains(pres.getScheduleCode3())) {
				continue;
			}
			if (track1List.size() > 0 && !track1List.contains(pres.getScheduleCodeApp())) {
				continue;
			}

			// A course is added once, however many code combinations it appears with.
			if (!items.contains(pres.getCourseName())) {
				items.add(pres.getCourseName());
			}
		}
	}

	/**
	 * Builds the shared poster filter for one field name: app event id, schedule codes, field
	 * value and an empty session parameter, with multiField set to true.
	 */
	public static PresentationFilter createQuery(String type) {

		PresentationFilter query = new PresentationFilter();
		query.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		query.addScheduleCodes(type);
		query.addFieldValue(type);
		query.putSessionParam(type, "");
		query.multiField = true;

		return query;
	}

    /**
     * Splits buildCodeFilter on "@@@" into a list parameter. When d_2.y rejects the filter, the
     * query is left unchanged.
     */
    public final void appendWhere(PresentationFilter filter) {
        if (com.bumptech.glide.d_2.y(buildCodeFilter)) {
            List<String> list = Arrays.asList(buildCodeFilter.split("@@@"));
            filter.putListParam("buildCodeFilter", list);
        }
    }

	public final void loadFieldValues(String type) {

		// These locals shadow the fields but are read from the same intent extras that onCreate
		// stored.
		String scheduleCodeApp = getIntent().getStringExtra("scheduleCodeApp");
		String scheduleCode2 = getIntent().getStringExtra("scheduleCode2");
		String scheduleCode3 = getIntent().getStringExtra("scheduleCode3");
		PresentationRepository repository = presentationRepository;
		String field = getIntent().getStringExtra("field");

		// Each in-clause string is placed between "is not null " and "order by", so each one must
		// supply its own surrounding spaces.
		String scheduleFilters = PresentationRepository.buildInClause(scheduleCodeApp, "scheduleCodeApp")
				+ PresentationRepository.buildInClause(scheduleCode2, "scheduleCode2")
				+ PresentationRepository.buildInClause(scheduleCode3, "scheduleCode3");
		String eventId = repository.conference.getEventId();
		// Builds a query of the form: select distinct <field> from PresentationData where
		// appEventID = <id> and <field> is not null <filters>order by <field>.
		StringBuilder builder = new StringBuilder("select distinct ").append(field)
				.append(" from PresentationData where appEventID = ").append(eventId).append(" and ");
		builder.append(field).append(" is not null ").append(scheduleFilters).append("order by ");
		String query = builder.append(field).toString();

		List<String> results;
		try {
			// Only one column is selected, so row[0] holds that field's value.
			List<String[]> rows = repository.dao.queryRaw(query).getResults();
			ArrayList<String> values = new ArrayList<>(rows.size());
			results = values;
			// Each row may hold several values joined by "@@@"
			for (String[] row : rows) {
				// Multi-value cells are split on "@@@" and deduplicated. For example, rows "A@@@B"
				// and "B" yield [A, B].
				for (String value : row[0].split("@@@")) {
					if (!values.contains(value)) {
						values.add(value);
					}
				}
			}
			// This sort is case-sensitive. The final sort of items below is case-insensitive and
			// decides the displayed order.
			Collections.sort(results);
		} catch (SQLException e) {
			// A query failure yields an empty list here instead of the database error dialog that
			// filterItems shows.
			results = Collections.emptyList();
		}

		for (String name : results) {

			// Blank values are dropped. When type is non-empty, only values containing it,
			// ignoring case, are kept.
			if (com.bumptech.glide.d_2.y(name) && !name.trim().equals("")) {
				if (TextUtils.isEmpty(type) || name.toLowerCase().contains(type.toLowerCase())) {
					items.add(name);
				}
			}
		}

		Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
	}

	/**
	 * Lists the distinct authorsDisplay values for schedule code "P", excluding empty and
	 * single-space entries. It applies the same three allow-lists as loadTracks and adds each
	 * display string once.
	 */
	public final void loadAuthors() throws SQLException {

		List<String> track1List =
				new ArrayList<String>();
		List<String> track2List =
				new ArrayList<String>();
		List<String> track3List =
				new ArrayList<String>();

		if (com.bumptech.glide.d_2.y(scheduleCodeApp)) {
			track1List = Arrays.asList(scheduleCodeApp.split("@@@"));

		}

		if (com.bumptech.glide.d_2.y(scheduleCode2)) {
			track2List = Arrays.asList(scheduleCode2.split("@@@"));
		}

		if (com.bumptech.glide.d_2.y(scheduleCode3)) {
			track3List = Arrays.asList(scheduleCode3.split("@@@"));
		}

		PresentationRepository repository = presentationRepository;
		Dao dao = repository.dao;
		QueryBuilder builder = dao.queryBuilder();
		builder.selectColumns("authorsDisplay", "scheduleCode2", "scheduleCodeApp", "scheduleCode3").distinct();
		builder.orderBy("authorsDisplay", true);
		Where where = builder.where().eq("scheduleCode", "P").and();
		Conference conference = repository.conference;
		where.eq("appClientID", conference.getAccount().getAppClientID()).and()
				.eq("appEventID", conference.getAccount().getAppEventID())
				.and().ne("authorsDisplay", "").and().ne("authorsDisplay", " ");

		for (Presentation pres : (Iterable<Presentation>) new PresentationList(dao.query(builder.prepare()), conference)) {

			if (track2List.size() > 0 && !track2List.contains(pres.getScheduleCode2())) {
				continue;
			}
			if (track3List.size() > 0 && !track3List.contains(pres.getScheduleCode3())) {
				continue;
			}
			if (track1List.size() > 0 && !track1List.contains(pres.getScheduleCodeApp())) {
				continue;
			}

			if (!items.contains(pres.getAuthorsDisplay())) {
				items.add(pres.getAuthorsDisplay());
			}
		}
	}


}
