/*
 * Holds one event's app configuration, both as a single ORMLite database row and as a Java
 * Serializable object. Almost every column is kept as raw text, and typed meaning is worked out
 * only when a getter reads it. Setters store their argument as given; setCheckInMessageTime is the
 * one that parses. Getters do one of several things: return the text, pass a flag string to d_2.x,
 * compare a code with the constants, split a delimited list into an ordered map or array, or parse
 * a JSON column with Gson. Two unpersisted fields cache derived values: the split
 * update-processing list and the parsed event JSON. Neither cache is cleared when its source
 * string is set again, so those setters must run before the first matching read.
 */
package com.velnevio.mydefaultpname.config;

import android.content.res.Resources;
import android.graphics.Color;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData;
import com.velnevio.mydefaultpname.config.categories.Categories;
import com.velnevio.mydefaultpname.config.velrivik.VelriVik;
import com.velnevio.mydefaultpname.config.ribbons.RibbonConfigData;
import com.velnevio.mydefaultpname.config.tracks.Tracks;
import com.velnevio.mydefaultpname.missions.MissionJson;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import util.ColorUtils;

import app.di2.NetworkModule;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigInfo implements Serializable {

	/**
	 * Fixed version for Java serialization. Changing it makes ConfigInfo streams written under the
	 * old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 177536180304800298L;

	/**
	 * Indexes into the comma list held in updateProcessing, as read by getUpdateTimer. No constant
	 * names index 0, so EVENT_DOWNLOAD_TIMER reads the second entry of the list and
	 * ATTENDEE_DOWNLOAD_TIMER the sixth.
	 */
	public static final int EVENT_DOWNLOAD_TIMER = 1;
	public static final int PRESENTATION_DOWNLOAD_TIMER = 2;
	public static final int POSTER_DOWNLOAD_TIMER = 3;
	public static final int EXHIBITOR_DOWNLOAD_TIMER = 4;
	public static final int ATTENDEE_DOWNLOAD_TIMER = 5;

	/**
	 * Expected values of appUserImageFlag. hasAppUserImages returns true for "1" and "2" and false
	 * for "0", so both collecting modes count as having images.
	 */
	public static final String DO_NOT_COLLECT_APP_USER_IMAGES = "0";
	public static final String COLLECT_AND_DISPLAY_APP_USER_IMAGES = "1";
	public static final String COLLECT_AND_DISPLAY_APP_USER_IMAGE_IN_PROFILE = "2";

	/**
	 * Expo hub display codes. They are stored and compared as text, never parsed as numbers, so a
	 * value such as "01" would not match any of them.
	 */
	public static final String EXPO_HUB_NO_LOGOS = "0";
	public static final String EXPO_HUB_SHOW_LOGOS = "1";
	public static final String EXPO_HUB_SHOW_BADGES = "2";

	/**
	 * Expected values of slideFmt. hasVersionedSlides parses slideFmt as an int and treats 3 and
	 * above as versioned, which makes SLIDE_FORMAT_2020 the first format that qualifies.
	 */
	public static final String SLIDE_FORMAT_2013 = "1";
	public static final String SLIDE_FORMAT_2014 = "2";
	public static final String SLIDE_FORMAT_2020 = "3";
	/**
	 * Expected texts for checkInRuleSetting. The second one contains a space and mixed case, so
	 * any comparison must use exactly this text.
	 */
	public static final String CHECK_IN_RULE_SETTING_GLOBAL = "Global";
	public static final String CHECK_IN_RULE_SETTING_BY_PRES = "By Presentation";
	/**
	 * Expected texts for posterSort. They are capitalized words, not numeric codes like most other
	 * settings in this class.
	 */
	public static final String NUMBER_POSTER_SORT = "Number";
	public static final String TITLE_POSTER_SORT = "Title";
	/**
	 * Two ordering codes kept as text. The name that leaves out ET maps to "1", and the name that
	 * includes ET maps to "0".
	 */
	public static final String PRES_ORDERING_DAY_ST_NUMTITLE = "1";
	public static final String PRES_ORDERING_DAY_ST_ET_NUMTITLE = "0";


	/**
	 * Reads the stored column through d_2.x on every call. Nothing is cached, so a later
	 * setEnforceStrictSessions call takes effect at once.
	 */
	public boolean enforceStrictSessions() {
		return d_2.x(enforceStrictSessions);
	}

	public String getAccountUpdateUrl() {
		String s = accountUpdateUrl;
		// startsWith runs only after d_2.y(s) returns true. A value that passes and has no leading
		// slash gets one added: "app/x.asp" becomes "/app/x.asp", while "/app/x.asp" is left as it
		// is.
		if (d_2.y(s) && !s.startsWith("/")) {
			s = "/" + s;
		}
		// The adjusted value and a built-in account-update path are both handed to d_2.G, and its
		// result is returned. The built-in path already begins with a slash, which matches the
		// form produced on the line above.
		s = d_2.G(s, "/app/accounts/AccountUpdate2021-01.asp");
		return s;
	}

	public String getAltHomeScreenUrl() {
		return altHomeScreenUrl;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppMaxLevel() {
		return appMaxLevel;
	}

	public String getAppUserAccessLevels() {
		return appUserAccessLevels;
	}

	public String getAppUserAccessMessage() {
		return appUserAccessMessage;
	}

	/**
	 * Builds its map from a fixed literal rather than from a column, so changing the stored
	 * configuration does not change the app-user filters.
	 */
	public Map<String, String> getAppUserFilterMap() {
		Map<String, String> filterMap = new LinkedHashMap<>();

		// Splitting gives ten tokens that alternate between key and label: 0 Name, 8 Org, 4 City,
		// 2 State, 1 Country.
		String[] filters = "0,Name,8,Org,4,City,2,State,1,Country".split(",");
		// The loop runs one index past the end on purpose. Only even values of i store a pair, and
		// the first even i whose partner index is out of range (here i = 10) throws. The catch
		// then breaks out, leaving five entries.
		for (int i = 0; i <= filters.length; i++) {
			try {
				if (i % 2 == 0) {
					// A LinkedHashMap keeps insertion order, so the result iterates 0=Name, 8=Org,
					// 4=City, 2=State, 1=Country. The trim calls would also strip spaces around
					// tokens if the literal had any.
					filterMap.put(filters[i].trim(), filters[i+1].trim());
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				break;
			}
		}

		return filterMap;
	}

	public String getAppUserImageFlag() {
		return appUserImageFlag;
	}

	public String getAppUserJson() {
		return appUserJson;
	}

	public String getAppUserZip() {
		return appUserZip;
	}

	public String getArs() {
		return ars;
	}

	public String getArsUrl() {
		return arsUrl;
	}
	public String getAttendeeZip() {
		return attendeeZip;
	}


	public String getAudioIntro() {
		return audioIntro;
	}

	public String getBcfo() {
		return bcfo;
	}

	public String getBoothJson() {
		return boothJson;
	}

	public String getByDaySorting() {
		return byDaySorting;
	}

	public String getCalenderInstructions() {
		return calenderInstructions;
	}

	public String getCannotFavMessage() {
		return cannotFavMessage;
	}

	public String getCannotUnfavMessage() {
		return cannotUnfavMessage;
	}

	/**
	 * Parses categoryJson with a new Gson on every call, so each caller gets its own Categories
	 * instance. A null column gives null, because Gson.fromJson returns null for null input.
	 * Malformed text throws JsonSyntaxException to the caller.
	 */
	public Categories getCategories() {
		return new Gson().fromJson(this.categoryJson, Categories.class);
	}

	public String getCategoryJson() {
		return categoryJson;
	}

	public String getCheckInMagnetSync() {
		return checkInMagnetSync;
	}

	public String getCheckInMagnetTaskID() {
		return checkInMagnetTaskID;
	}

	/**
	 * Returns the int parsed by setCheckInMessageTime, or 0 if that setter was never called,
	 * because a Java int field starts at 0.
	 */
	public int getCheckInMessageTime() {
		return checkInMessageTime;
	}

	public String getCheckInPlannerSync() {
		return checkInPlannerSync;
	}

	public String getCheckInRuleSetting() {
		return checkInRuleSetting;
	}

	public String getCheckInQRFormat() {
		return checkInQRFormat;
	}

	public String getCourseList() {
		return courseList;
	}

	public long getId() {
		return id;
	}

	public String getCustomPresFields() {

		return customPresFields;
	}

	public String getDev1HomeScreenUrl() {
		return dev1HomeScreenUrl;
	}

	public String getDev2HomeScreenUrl() {
		return dev2HomeScreenUrl;
	}


	public String getEventCity() {
		return eventCity;
	}


	public EventJson getEventJson() {
		
		// The first call parses eventJson and keeps the result. Later calls return that same
		// object even if setEventJson has stored new text since then. If EventJson.parse returns
		// null, the check fails again and the text is parsed again on the next call.
		if (cachedEventJson == null) {
			cachedEventJson = EventJson.parse(eventJson);
		}
		return cachedEventJson;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventState() {
		return eventState;
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public String getEventWebsite() {
		return eventWebsite;
	}

	public String getExBrochureLabel() {
		return exBrochureLabel;
	}

	public String getExButtons() {
		return exButtons;
	}

	public String getExClientId() {
		return exClientId;
	}

	public String getExContactButtons() {
		return exContactButtons;
	}

	public String getExEventId() {
		return exEventId;
	}

	public String getExFloorFont() {
		return exFloorFont;
	}

	public String getExFloorFontCo() {
		return exFloorFontCo;
	}

	public String getExFloorTextColor() {
		return exFloorTextColor;
	}

	public String getExMapDim() {
		return exMapDim;
	}

	public String getExMapImage() {
		return exMapImage;
	}

	public String getExMapLogoMode() {
		return exMapLogoMode;
	}

	public String getExMapNameMode() {
		return exMapNameMode;
	}

	public String getExMaxRes() {
		return exMaxRes;
	}

	public String getExZip() {
		return exZip;
	}

	public String getExhibitorColors() {
		return exhibitorColors;
	}

	public String getExpoBrowseByImages() {
		return expoBrowseByImages;
	}

	public String getExpoHubJson() {
		return expoHubJson;
	}

	public String getExpoMenu() {
		return expoMenu;
	}

	public String getExpoText() {
		return expoText;
	}

	public String getFacebookURL() {
		return facebookURL;
	}

	public String getFaq() {
		return faq;
	}

	public String getFrontMatterButton() {
		return frontMatterButton;
	}

	public String getFrontMatterText() {
		return frontMatterText;
	}

	public String getFrontMatterTitle() {
		return frontMatterTitle;
	}

	public String getGlanceBuildCodeFilter() {
		return glanceBuildCodeFilter;
	}

	public String getGlanceRooms() {
		return glanceRooms;
	}

	public String getGlobalCheckInRule() {
		return globalCheckInRule;
	}

	public String getHamburgerLabels() {
		return hamburgerLabels;
	}

	/**
	 * Reads the hasNotificationEnabled column. hasNotifications reads the separate notifications
	 * column, and the two can disagree.
	 */
	public boolean getHasNotificationEnabled() {
		return d_2.x(hasNotificationEnabled);
	}

	public String getHermesUrl() {
		return "http://192.168.100.54/uploads/SAMPLE";
	}

	public boolean getHidePronounFields() {
		return d_2.x(hidePronounFields);
	}

	/**
	 * Returns the raw stored text. hideUserEmailReq() runs the same field through d_2.x to get a
	 * boolean.
	 */
	public String getHideUserEmailReq() {
		return this.hideUserEmailReq;
	}

	public String getHomeScreenUrl() {
		return homeScreenUrl;
	}

	public int getHomeScreenVersion() {
		try {
			// Integer.parseInt throws NumberFormatException for null as well as for non-numeric
			// text. "2" gives 2, while null, "" or " 2" (parseInt does not trim spaces) all fall
			// through to 0 below.
			return Integer.parseInt(homeScreenVersion);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getINetKa() {
		return iNetKa;
	}

	public String getIncAuthorList() {
		return incAuthorList;
	}

	public String getIncDisclo() {
		return incDisclo;
	}

	public String getIncLearningObj() {
		return incLearningObj;
	}

	public String getInstagramURL() {
		return instagramURL;
	}

	public String getInsuffienctAccessMessage(Resources res) {
		// A stored no-slide-access message is used when d_2.y accepts it. Otherwise the app's
		// string resource is loaded from the Resources the caller passes in. The field is read
		// twice, once for the test and once for the return.
		if (d_2.y(getNoSlideAccessMessage())) {
			return getNoSlideAccessMessage();
		} else {
			return res.getString(R.string.slide_access_level);
		}
	}

	public boolean getIsPronounShown() {
		// Reads the isPronounShown column. getHidePronounFields reads a separate column, so both
		// can be true at the same time.
		return d_2.x(isPronounShown);
	}

	public String getLabelBrowseByPosterDay() {
		return labelBrowseByPosterDay;
	}

	public String getLabelBrowseByPosterNumber() {
		return labelBrowseByPosterNumber;
	}

	public String getLabelBrowseByPosterSession() {
		return labelBrowseByPosterSession;
	}

	public String getLabelBrowseByPresentationNumber() {
		return labelBrowseByPresentationNumber;
	}

	public String getLabelEducationSection() {
		return labelEducationSection;
	}

	public String getLabelFacebook() {
		return labelFacebook;
	}

	public String getLabelFriends() {
		return labelFriends;
	}

	public String getLabelMap() {
		return labelMap;
	}

	public String getLabelMessaging() {
		return labelMessaging;
	}

	public String getLabelMyPlan() {
		return labelMyPlan;
	}

	public String getLabelPhoto() {
		return labelPhoto;
	}

	public String getLabelPosterBookmarked() {
		return labelPosterBookmarked;
	}

	public String getLabelPosterCrawler() {
		return labelPosterCrawler;
	}

	public String getLabelPosterDwonloaded() {
		return labelPosterDwonloaded;
	}

	public String getLabelPosterTitle() {
		return labelPosterTitle;
	}

	public String getLabelPosterTrack() {
		return labelPosterTrack;
	}

	public String getLabelPresentationSection() {
		return labelPresentationSection;
	}

	public String getLabelPresentationTitles() {
		return labelPresentationTitles;
	}

	public String getLabelScheduleAtAGlance() {
		return labelScheduleAtAGlance;
	}

	public String getLabelSearchByCourse() {
		return labelSearchByCourse;
	}

	public String getLabelSearchByDay() {
		return labelSearchByDay;
	}

	public String getLabelSearchBySpeaker() {
		return labelSearchBySpeaker;
	}

	public String getLabelSearchByTime() {
		return labelSearchByTime;
	}

	public String getLabelSearchByTrack() {
		return labelSearchByTrack;
	}

	public String getLabelSocial() {
		return labelSocial;
	}

	public String getLabelTwitter() {
		return labelTwitter;
	}

	public String getLabels() {
		return labels;
	}

	public String getLeadProfileMenu() {
		return leadProfileMenu;
	}

	public VelriVik getVelriVik() {

		// Like getCategories, this parses with a new Gson on every call, returns null for a null
		// column and throws JsonSyntaxException for malformed text.
		return new Gson().fromJson(velriVikJson, VelriVik.class);
	}

	public String getVelriVikJson() {
		return velriVikJson;
	}

	public String getVelriVikMenu() {
		return velriVikMenu;
	}

	public String getLeaderboardURL() {
		return leaderboardURL;
	}

	public String getLinkedInURL() {
		return linkedInURL;
	}

	public String getMapdata() {
		return mapdata;
	}

	public String getMeetingPlannerAppUserSecondaryMenuJson() {
		return meetingPlannerAppUserSecondaryMenuJson;
	}

	public String getMeetingPlannerPresentationSecondaryMenuJson() {
		return meetingPlannerPresentationSecondaryMenuJson;
	}

	public String getMeetingPlannerSpeakerSecondaryMenuJson() {
		return meetingPlannerSpeakerSecondaryMenuJson;
	}

	public String getMeetingPlannerTeamMemberSecondaryMenuJson() {
		return meetingPlannerTeamMemberSecondaryMenuJson;
	}

	public String getMenusJson() {
		return menusJson;
	}

	public String getMessagingLabel() {
		return messagingLabel;
	}

	public String getMissionJson() {
		return missionJson;
	}

	public MissionJson getMissions() {
		// Uses the Gson returned by NetworkModule.createGson rather than a default instance, so
		// missions are parsed with that instance's settings. Because it reads through
		// getMissionJson, it sees the same text that getter returns.
		return NetworkModule.createGson().fromJson(getMissionJson(), MissionJson.class);
	}

	public MoreInfo getMoreInfo() {
		return moreInfo;
	}

	public String getNavBgColor() {
		return navBgColor;
	}

	public String getNavFgColor() {
		return navFgColor;
	}

	public int getNavigationBackgroundColor() {
		// A color text that cannot be used falls back to the given hex string. Here the text is
		// the first argument and the fallback the second.
		return ColorUtils.parseColorWithFallback(this.navBgColor, "#1484FF");
	}

	public int getNavigationForegroundColor() {
		// parseColorOrDefault takes its arguments the other way round: the default, Color.WHITE,
		// comes first and the stored text second.
		return ColorUtils.parseColorOrDefault(Color.WHITE, this.navFgColor);
	}

	public String getNoSlideAccessMessage() {
		return noSlideAccessMessage;
	}

	public String getPhoneExpoMap() {
		return phoneExpoMap;
	}

	public String getPhotoCDN() {
		return photoCDN;
	}

	public String getPhotoLabel() {
		return photoLabel;
	}

	public String getPhotoLocationURL() {
		return photoLocationURL;
	}

	public String getPosterAudio() {
		return posterAudio;
	}

	public String getPosterAutoplaySecs() {
		return posterAutoplaySecs;
	}

	public String getPosterClientId() {
		return posterClientId;
	}

	public String getPosterEventId() {
		return posterEventId;
	}

	public String getPosterJson() {
		return posterJson;
	}

	public String getPosterLocationURL() {
		// Null becomes "", so callers can test length or concatenate without a null check. An
		// empty stored value also comes back as "".
		String temp = posterLocationURL;
		if (temp == null) {
			temp = "";
		}
		return temp;
	}

	public Map<String, String> getPosterPresenterFilterMap() {
		Map<String, String> filterMap = new LinkedHashMap<>();

		// split throws NullPointerException when posterPresenterFilters is null, so the column
		// must be set before this is called.
		String[] filters = posterPresenterFilters.split(",");
		for (int i = 0; i <= filters.length; i++) {
			// The default "0"→"Name" entry is added at i = 0, before the first pair is read. A
			// configured "0,Presenter,3,Org" then replaces the value but keeps key "0" in first
			// place, giving {0=Presenter, 3=Org}. "3,Org" gives {0=Name, 3=Org}.
			if (i == 0) {
				filterMap.put("0", "Name");
			}
			try {
				if (i % 2 == 0) {
					// A key with no partner is dropped. For "0,Name,5" the read of index 3 throws
					// at i = 2, and the catch ends the loop with only the first pair.
					filterMap.put(filters[i].trim(), filters[i+1].trim());
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				break;
			}
		}
		return filterMap;
	}

	public String getPosterPresenterFilters() {
		return posterPresenterFilters;
	}

	public String getPosterPresenterRoleLabel() {
		return posterPresenterRoleLabel;
	}

	public String getPosterPresenterZip() {
		return posterPresenterZip;
	}

	public String getPosterQRscanner() {
		return posterQRscanner;
	}

	public String getPosterSort() {
		return posterSort;
	}

	public String getPosterTracks() {
		return posterTracks;
	}

	public String getPosterTurboToken() {
		return posterTurboToken;
	}

	public String getPosterZip() {
		return posterZip;
	}

	public String getPresNumberFormat() {
		return presNumberFormat;
	}

	public String getPresSharingFlag() {
		return presSharingFlag;
	}

	public String getPresSharingUrl() {
		return presSharingUrl;
	}

	public String getPresZip() {
		return presZip;
	}

	public String getPresentationJson() {
		return presentationJson;
	}

	public String getPresentationTurboToken() {
		return presentationTurboToken;
	}

	public String getPresenterJson() {
		return speakerJson;
	}

	public String[] getPrivateBuildCode() {
		// The pipe is escaped because split takes a regular expression, where a bare | is
		// alternation. "A|B" gives ["A", "B"], and a value with no pipe gives a one-element array.
		// A null column throws NullPointerException.
		return privateBuildCode.split("\\|");
	}

	public ProfileEditorData getProfileEditorData() {
		return new Gson().fromJson(profileEditorJson, ProfileEditorData.class);
	}

	public String getProfileEditorJson() {
		return profileEditorJson;
	}

	public int getQuestionImageTint() {
		// Falls back to the given hex string when the stored tint cannot be used.
		// hasQuestionImageTint lets callers check for a stored tint before relying on this value.
		return ColorUtils.parseColorWithFallback(this.questionImageTint, "#ff00ff");
	}

	public String getRateAppProps() {
		return rateAppProps;
	}

	public RibbonConfigData getRibbonData() {
		// Null or empty text gives a new default RibbonConfigData without touching Gson.
		if (ribbonJson == null || ribbonJson.isEmpty()) {
			return new RibbonConfigData();
		} else {
			Gson gson = new Gson();
			try {
				return gson.fromJson(ribbonJson, RibbonConfigData.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return new RibbonConfigData();
			}
		}
	}

	public String getRibbonJson() {
		return ribbonJson;
	}

	public String getScheduleZip() {
		return scheduleZip;
	}

	public String getSearch() {
		return search;
	}

	public String getServerUrl() {
		String s = serverUrl;
		if (d_2.y(s) && s.endsWith("/")) {
			s = s.substring(0, s.length() - 1);
		}
		// The adjusted value and a built-in base address are passed to d_2.G, and its result is
		// returned. The built-in address has no trailing slash, which matches the stripped form.
		s = d_2.G(s, "https://www.conference.example");
		return s;
	}

	public String getSessionNumberFormat() {
		return sessionNumberFormat;
	}

	public String getSessionProfilePage() {
		return sessionProfilePage;
	}

	public String getShowPosterBios() {
		return showPosterBios;
	}

	public String getShowPosterImages() {
		return showPosterImages;
	}

	public String getShowPosterPhotos() {
		return showPosterPhotos;
	}

	public String getShowPosterPresenters() {
		return showPosterPresenters;
	}

	public String getShowPosterSessions() {
		return showPosterSessions;
	}

	public String getSkipAudioAutoPlay() {
		return skipAudioAutoPlay;
	}

	public String getSlideAccessLevel() {
		return slideAccessLevel;
	}

	public String getSlideDownloads() {
		return slideDownloads;
	}

	public String getSlideFmt() {
		return slideFmt;
	}

	public String getSlideFormatVersionDev() {
		return slideFormatVersionDev;
	}

	public String getSlideURL() {
		return slideURL;
	}

	public Map<String, String> getSpeakerFilterMap() {
		Map<String, String> filterMap = new LinkedHashMap<>();

		// An empty speakerFilters splits to a single "" token. At i = 0 the default "0"→"Name" is
		// stored, then the read of filters[1] throws, so the result is {0=Name}. A null column
		// throws NullPointerException here.
		String[] filters = speakerFilters.split(",");
		for (int i = 0; i <= filters.length; i++) {
			if (i == 0) {
				filterMap.put("0", "Name");
			}
			try {
				if (i % 2 == 0) {
					// Keys and labels are trimmed, so " 4 , City " becomes the entry 4=City.
					// Duplicate keys later in the list overwrite earlier labels but keep the first
					// position.
					filterMap.put(filters[i].trim(), filters[i+1].trim());
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				break;
			}
		}

		return filterMap;
	}

	public String getSpeakerFilters() {
		return speakerFilters;
	}

	public String getSpeakerJson() {
		return presenterJson;
	}

	public String getSpeakerZip() {
		return speakerZip;
	}

	public String getSponsor1() {
		return sponsor1;
	}

	public String getSponsor2() {
		return sponsor2;
	}

	public String getSponsor3() {
		return sponsor3;
	}

	public String getSubmenuSpot1() {
		return submenuSpot1;
	}

	public String getSubmenuSpot2() {
		return submenuSpot2;
	}

	public String getSubmenuSpot3() {
		return submenuSpot3;
	}

	public String getSubmenuSpot4() {
		return submenuSpot4;
	}

	public String getSubmenuSpot5() {
		return submenuSpot5;
	}

	public String getSuppressCamera() {
		return suppressCamera;
	}

	public String getTasksText() {
		return tasksText;
	}

	public String getTeamMemberBrowseByLabel() {
		return teamMemberBrowseByLabel;
	}

	public String getTeamMemberLabel() {
		return teamMemberLabel;
	}

	public String getTeamMemberZip() {
		return teamMemberZip;
	}

	public String getTermsConditionsButton() {
		return termsConditionsButton;
	}

	public String getTermsConditionsText() {
		return termsConditionsText;
	}

	public String getTermsConditionsTitle() {
		return termsConditionsTitle;
	}

	public String getTimezone() {
		return timezone;
	}

	public String getTrackJson() {
		return trackJson;
	}

	public Tracks getTracks() {
		return new Gson().fromJson(this.trackJson, Tracks.class);
	}

	public String getTwitterHashtag() {
		return twitterHashtag;
	}

	public String getTwitterTextExhibitor() {
		return twitterTextExhibitor;
	}

	public String getTwitterTextPhoto() {
		return twitterTextPhoto;
	}

	public String getTwitterTextPoster() {
		return twitterTextPoster;
	}

	public String getTwitterTextPresentation() {
		return twitterTextPresentation;
	}

	public String getTwitterTextPresenter() {
		return twitterTextPresenter;
	}

	public String getTwitterURL() {
		return twitterURL;
	}

	public String getUpdateModes() {
		return updateModes;
	}

	public String getUpdatePayloadTypes() {
		return updatePayloadTypes;
	}

	public String getUpdateProcessing() {
		return updateProcessing;
	}

	// returns multiplied by 1000 because ms
	public long getUpdateTimer(int type) {
		// Returns 0 when d_2.y rejects updateProcessing, so a missing setting reads as a
		// zero-length interval.
		long theTimer = 0;
		if (d_2.y(updateProcessing)) {
			if (updateProcessingArray == null) {
				// The split is cached on first use and is not rebuilt when setUpdateProcessing
				// stores new text. The cache field is not persisted either, so a freshly loaded
				// row splits again on its first call.
				updateProcessingArray = updateProcessing.split(",");
			}
			// Seconds become milliseconds. With "0,60,300,300,600,900" and
			// PRESENTATION_DOWNLOAD_TIMER (2), entry "300" gives 300000. A non-numeric entry
			// throws NumberFormatException, and a list shorter than type + 1 throws
			// ArrayIndexOutOfBoundsException.
			theTimer = Long.parseLong(updateProcessingArray[type]) * 1000;
		}
		return theTimer;
	}

	public String getUpdateToken() {
		return updateToken;
	}

	public String getUpdateTokens() {
		return updateTokens;
	}

	public String getUto() {
		return uto;
	}

	public String getValidationToken() {
		return validationToken;
	}

	/**
	 * The result has the same pair layout as the speaker filter map. The galnoMexFilters value must
	 * be non-null.
	 */
	public Map<String, String> getWhoFilterMap() {
		Map<String, String> filterMap = new LinkedHashMap<>();

		// Reads the column through getGalnoMexFilters, so the map always reflects the current
		// field. For "2,Org" the result is {0=Name, 2=Org}.
		String[] filters = getGalnoMexFilters().split(",");
		for (int i = 0; i <= filters.length; i++) {
			if (i == 0) {
				filterMap.put("0", "Name");
			}
			try {
				if (i % 2 == 0) {
					filterMap.put(filters[i].trim(), filters[i+1].trim());
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				break;
			}
		}
		return filterMap;
	}

	public String getWhoJson() {
		return whoJson;
	}

	public String getGalnoMexFilters() {
		return galnoMexFilters;
	}

	public String getGalnoMexLabel() {
		return galnoMexLabel;
	}

	public String getGalnoMexMode() {
		return galnoMexMode;
	}

	public String getGalnoMexURL() {
		return galnoMexURL;
	}

	public boolean hasAppUserImages() {
		// Constants are compared against the field, so a null appUserImageFlag gives false rather
		// than an exception. "0" and unknown codes also give false.
		return (COLLECT_AND_DISPLAY_APP_USER_IMAGES.equals(appUserImageFlag))
				|| COLLECT_AND_DISPLAY_APP_USER_IMAGE_IN_PROFILE.equals(appUserImageFlag);
	}

	public boolean hasAppUsers() {
		return d_2.x(hasAppUsers);
	}

	public boolean hasAttendees() {
		return d_2.x(hasAttendees);
	}

	public boolean hasAudienceResponseSystem() {
		// The ars field is stored in the audienceResponseSystem column. getArs returns the same
		// text unconverted.
		return d_2.x(ars);
	}

	public boolean hasDocumentData() {
		return d_2.x(hasDocumentData);
	}

	public boolean hasExhibitors() {
		return d_2.x(hasExhibitors);
	}

	public boolean hasItinerary() {
		return d_2.x(hasItinerary);
	}

	public boolean hasNextGenVersion() {
		// Built on getHomeScreenVersion, so unparsable or missing text counts as version 0 and
		// gives false. "2" or "3" gives true, "1" gives false.
		return getHomeScreenVersion() >= 2;
	}

	public boolean hasNotifications() {
		return d_2.x(notifications);
	}

	public boolean hasPosters() {
		return d_2.x(hasPosters);
	}

	public boolean hasPresentationNumbers() {
		return d_2.x(hasPresentationNumbers);
	}

	public boolean hasPresentations() {
		return d_2.x(hasPresentations);
	}

	public boolean hasQuestionImageTint() {
		// Uses d_2.y on the raw tint text, not the d_2.x flag test used by the has and show
		// methods.
		return d_2.y(this.questionImageTint);
	}

	public boolean hasSearchByDate() {
		return d_2.x(hasSearchByDate);
	}

	public boolean hasSocial() {
		return d_2.x(hasSocial);
	}

	public boolean hasSuperSessions() {
		// Only the exact text "2" counts. showSessions also accepts "2", so a super-session
		// setting also turns on showSessions.
		return "2".equals(showSessions);
	}

	public boolean hasSurveys() {
		return d_2.x(hasSurveys);
	}

	public boolean hasTasks() {
		return d_2.x(tasks);
	}

	public boolean hasVersionedSlides() {
		// There is no catch here, unlike getHomeScreenVersion: null or non-numeric slideFmt throws
		// NumberFormatException. "3" gives true and "2" gives false.
		int slideFormatId = Integer.parseInt(this.getSlideFmt());
		return slideFormatId >= 3;
	}

	public boolean hasGalnoMex() {
		// Goes through the getter rather than the field, so it reads the same galnoMexMode text
		// that getGalnoMexMode returns.
		return d_2.x(this.getGalnoMexMode());
	}

	public boolean hideAppUserEmail() {
		return d_2.x(hideAppUserEmail);
	}

	public boolean hideAppUserPhone() {
		return d_2.x(hideAppUserPhone);
	}

	public boolean hideExLogos() {
		return d_2.x(hideExLogos);
	}

	public boolean hideUserEmailReq() {
		// The boolean form of the hideUserEmailReq column. getHideUserEmailReq returns the same
		// column as raw text.
		return d_2.x(hideUserEmailReq);
	}

	public boolean isUniversalSearchEnabled() {
		String search = getSearch();
		// The search text is split on "@@@", and only its first segment is passed to d_2.x.
		// "1@@@a@@@b" tests "1". A value with no delimiter tests the whole string. A null search
		// throws NullPointerException.
		String[] searchSegments = search.split("@@@");
		String globalOption = searchSegments[0];
		return d_2.x(globalOption);
	}

	public boolean killTraffic() {
		return d_2.x(killTraffic);
	}

	public boolean noExHub() {
		return d_2.x(noExHub);
	}

	public boolean requiresFrontMatterSigned() {
		// Only the title decides. A title of " " still requires signing, while the text and button
		// columns are not consulted.
		return frontMatterTitle != null && !"".equals(frontMatterTitle);
	}

	public boolean requiresTermsConditionsSigned() {
		// Follows the same rule as requiresFrontMatterSigned, applied to termsConditionsTitle.
		return termsConditionsTitle != null && !"".equals(termsConditionsTitle);
	}

	public void setAccountUpdateUrl(String accountUpdateUrl) {
		// Stored as given. The leading-slash fix and the d_2.G step happen only in
		// getAccountUpdateUrl.
		this.accountUpdateUrl = accountUpdateUrl;
	}

	public void setAltHomeScreenUrl(String altHomeScreenUrl) {
		this.altHomeScreenUrl = altHomeScreenUrl;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppMaxLevel(String appMaxLevel) {
		this.appMaxLevel = appMaxLevel;
	}

	public void setAppUserAccessLevels(String appUserAccessLevels) {
		this.appUserAccessLevels = appUserAccessLevels;
	}

	// appUser
	public void setAppUserAccessMessage(String appUserAccessMessage) {
		this.appUserAccessMessage = appUserAccessMessage;
	}

	public void setAppUserImageFlag(String appUserImageFlag) {
		// Expected to hold one of the image-flag constants; any other text makes hasAppUserImages
		// return false.
		this.appUserImageFlag = appUserImageFlag;
	}

	public void setAppUserJson(String appUserJson) {
		this.appUserJson = appUserJson;
	}

	public void setAppUserZip(String appUserZip) {
		this.appUserZip = appUserZip;
	}

	public void setArs(String ars) {
		this.ars = ars;
	}

	public void setArsUrl(String arsUrl) {
		this.arsUrl = arsUrl;
	}

	public void setAttendeeZip(String attendeeZip) {
		this.attendeeZip = attendeeZip;
	}

	public void setAudioIntro(String audioIntro) {
		this.audioIntro = audioIntro;
	}

	public void setBcfo(String bcfo) {
		this.bcfo = bcfo;
	}

	public void setBoothJson(String boothJson) {
		this.boothJson = boothJson;
	}

	public void setByDaySorting(String byDaySorting) {
		this.byDaySorting = byDaySorting;
	}

	public void setCalenderInstructions(String calenderInstructions) {
		this.calenderInstructions = calenderInstructions;
	}

	public void setCannotFavMessage(String cannotFavMessage) {
		this.cannotFavMessage = cannotFavMessage;
	}

	public void setCannotUnfavMessage(String cannotUnfavMessage) {
		this.cannotUnfavMessage = cannotUnfavMessage;
	}

	public void setCategoryJson(String categoriesData) {
		// The argument is stored in categoryJson, which getCategories parses on each call.
		this.categoryJson = categoriesData;
	}

	public void setCheckInMagnetSync(String checkInMagnetSync) {
		this.checkInMagnetSync = checkInMagnetSync;
	}

	public void setCheckInMagnetTaskID(String checkInMagnetTaskID) {
		this.checkInMagnetTaskID = checkInMagnetTaskID;
	}

	public void setCheckInMessageTime(String checkInMessageTime) {
		// The one setter that parses its input. Integer.parseInt throws NumberFormatException for
		// null or non-numeric text, and in that case the old value is kept.
		this.checkInMessageTime = Integer.parseInt(checkInMessageTime);
	}

	public void setCheckInPlannerSync(String checkInPlannerSync) {
		this.checkInPlannerSync = checkInPlannerSync;
	}

	public void setCheckInQRFormat(String checkInQRFormat) {
		this.checkInQRFormat = checkInQRFormat;
	}

	public void setCheckInRuleSetting(String checkInRuleSetting) {
		this.checkInRuleSetting = checkInRuleSetting;
	}

	public void setCourseList(String courseList) {
		this.courseList = courseList;
	}

	public void setCustomPresFields(String customPresFields) {
		this.customPresFields = customPresFields;
	}

	public void setDev1HomeScreenUrl(String dev1HomeScreenUrl) {
		this.dev1HomeScreenUrl = dev1HomeScreenUrl;
	}

	public void setDev2HomeScreenUrl(String dev2HomeScreenUrl) {
		this.dev2HomeScreenUrl = dev2HomeScreenUrl;
	}

	public void setEnforceStrictSessions(String str) {
		// Stored as raw text; enforceStrictSessions() converts it through d_2.x on each read.
		this.enforceStrictSessions = str;
	}

	public void setEventCity(String eventCity) {
		this.eventCity = eventCity;
	}

	// event
	public void setEventJson(String eventJson) {
		// Does not clear cachedEventJson. If getEventJson was already called, it keeps returning
		// the earlier parse after this setter runs.
		this.eventJson = eventJson;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventState(String eventState) {
		this.eventState = eventState;
	}

	public void setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
	}

	public void setEventWebsite(String eventWebsite) {
		this.eventWebsite = eventWebsite;
	}

	public void setExBrochureLabel(String exBrochureLabel) {
		this.exBrochureLabel = exBrochureLabel;
	}

	public void setExButtons(String exButtons) {
		this.exButtons = exButtons;
	}

	public void setExClientId(String exClientId) {
		this.exClientId = exClientId;
	}

	public void setExContactButtons(String exContactButtons) {
		this.exContactButtons = exContactButtons;
	}

	public void setExEventId(String exEventId) {
		this.exEventId = exEventId;
	}

	public void setExFloorFont(String exFloorFont) {
		this.exFloorFont = exFloorFont;
	}

	public void setExFloorFontCo(String exFloorFontCo) {
		this.exFloorFontCo = exFloorFontCo;
	}

	public void setExFloorTextColor(String exFloorTextColor) {
		this.exFloorTextColor = exFloorTextColor;
	}

	public void setExMapDim(String exMapDim) {
		this.exMapDim = exMapDim;
	}

	public void setExMapImage(String exMapImage) {
		this.exMapImage = exMapImage;
	}

	public void setExMapLogoMode(String exMapLogoMode) {
		this.exMapLogoMode = exMapLogoMode;
	}

	public void setExMapNameMode(String exMapNameMode) {
		this.exMapNameMode = exMapNameMode;
	}

	public void setExMaxRes(String exMaxRes) {
		this.exMaxRes = exMaxRes;
	}

	public void setExZip(String exZip) {
		this.exZip = exZip;
	}

	public void setExhibitorColors(String exhibitorColors) {
		this.exhibitorColors = exhibitorColors;
	}

	public void setExpoBrowseByImages(String expoBrowseByImages) {
		this.expoBrowseByImages = expoBrowseByImages;
	}

	public void setExpoHubJson(String expoHubJson) {
		this.expoHubJson = expoHubJson;
	}

	public void setExpoMenu(String expoMenu) {
		this.expoMenu = expoMenu;
	}

	public void setExpoText(String expoText) {
		this.expoText = expoText;
	}

	public void setFacebookURL(String facebookURL) {
		this.facebookURL = facebookURL;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	public void setFrontMatterButton(String frontMatterButton) {
		this.frontMatterButton = frontMatterButton;
	}

	public void setFrontMatterText(String frontMatterText) {
		this.frontMatterText = frontMatterText;
	}

	public void setFrontMatterTitle(String frontMatterTitle) {
		// A non-empty title makes requiresFrontMatterSigned return true.
		this.frontMatterTitle = frontMatterTitle;
	}

	public void setGlanceBuildCodeFilter(String glanceBuildCodeFilter) {
		this.glanceBuildCodeFilter = glanceBuildCodeFilter;
	}

	public void setGlanceRooms(String glanceRooms) {
		this.glanceRooms = glanceRooms;
	}

	public void setGlobalCheckInRule(String globalCheckInRule) {
		this.globalCheckInRule = globalCheckInRule;
	}

	public void setHamburgerLabels(String hamburgerLabels) {
		this.hamburgerLabels = hamburgerLabels;
	}

	// hasSources
	public void setHasAppUsers(String hasAppUsers) {
		this.hasAppUsers = hasAppUsers;
	}

	public void setHasAttendees(String hasAttendees) {
		this.hasAttendees = hasAttendees;
	}

	public void setHasDocumentData(String hasDocumentData) {
		this.hasDocumentData = hasDocumentData;
	}

	public void setHasExhibitors(String hasExhibitors) {
		this.hasExhibitors = hasExhibitors;
	}

	public void setHasItinerary(String hasItinerary) {
		this.hasItinerary = hasItinerary;
	}

	public void setHasNotificationEnabled(String hasNotificationEnabled) {
		this.hasNotificationEnabled = hasNotificationEnabled;
	}

	public void setHasPosters(String hasPosters) {
		this.hasPosters = hasPosters;
	}

	public void setHasPresentationNumbers(String hasPresentationNumbers) {
		this.hasPresentationNumbers = hasPresentationNumbers;
	}

	public void setHasPresentations(String hasPresentations) {
		this.hasPresentations = hasPresentations;
	}

	public void setHasSearchByDate(String hasSearchByDate) {
		this.hasSearchByDate = hasSearchByDate;
	}

	public void setHasSocial(String hasSocial) {
		this.hasSocial = hasSocial;
	}

	public void setHasSurveys(String hasSurveys) {
		this.hasSurveys = hasSurveys;
	}

	public void setHermesUrl(String hermesUrl) {
		this.hermesUrl = hermesUrl;
	}

	public void setHideAppUserEmail(String hideAppUserEmail) {
		this.hideAppUserEmail = hideAppUserEmail;
	}

	public void setHideAppUserPhone(String hideAppUserPhone) {
		this.hideAppUserPhone = hideAppUserPhone;
	}

	public void setHideExLogos(String hideExLogos) {
		this.hideExLogos = hideExLogos;
	}

	public void setHidePronounFields(String hidePronounFields) {
		this.hidePronounFields = hidePronounFields;
	}

	public void setHideUserEmailReq (String hideUserEmailReq) {
		this.hideUserEmailReq = hideUserEmailReq;
	}

	public void setHomeScreenUrl(String homeScreenUrl) {
		this.homeScreenUrl = homeScreenUrl;
	}

	public void setHomeScreenVersion(String homeScreenVersion) {
		// Kept as text; getHomeScreenVersion parses it on each call and maps anything unparsable
		// to 0.
		this.homeScreenVersion = homeScreenVersion;
	}

	// META
	public void setId(long id) {
		// The id column is declared with generatedId = true, so ORMLite fills it in when the row
		// is created. Setting it by hand matters mainly for update and delete calls that locate
		// the row by id.
		this.id = id;
	}

	public void setINetKa(String iNetKa) {
		this.iNetKa = iNetKa;
	}

	public void setIncAuthorList(String incAuthorList) {
		this.incAuthorList = incAuthorList;
	}

	public void setIncDisclo(String incDisclo) {
		this.incDisclo = incDisclo;
	}

	public void setIncLearningObj(String incLearningObj) {
		this.incLearningObj = incLearningObj;
	}

	public void setInstagramURL(String instagramURL) {
		this.instagramURL = instagramURL;
	}

	public void setIsPronounShown(String isPronounShown) {
		this.isPronounShown = isPronounShown;
	}

	public void setKillTraffic(String killTraffic) {
		this.killTraffic = killTraffic;
	}

	public void setLabelBrowseByPosterDay(String labelBrowseByPosterDay) {
		this.labelBrowseByPosterDay = labelBrowseByPosterDay;
	}

	public void setLabelBrowseByPosterNumber(String labelBrowseByPosterNumber) {
		this.labelBrowseByPosterNumber = labelBrowseByPosterNumber;
	}

	public void setLabelBrowseByPosterSession(String labelBrowseByPosterSession) {
		this.labelBrowseByPosterSession = labelBrowseByPosterSession;
	}

	public void setLabelBrowseByPresentationNumber(String labelBrowseByPresentationNumber) {
		this.labelBrowseByPresentationNumber = labelBrowseByPresentationNumber;
	}

	public void setLabelEducationSection(String labelEducationSection) {
		this.labelEducationSection = labelEducationSection;
	}

	public void setLabelFacebook(String labelFacebook) {
		this.labelFacebook = labelFacebook;
	}

	public void setLabelFriends(String labelFriends) {
		this.labelFriends = labelFriends;
	}

	public void setLabelMap(String labelMap) {
		this.labelMap = labelMap;
	}

	public void setLabelMessaging(String labelMessaging) {
		this.labelMessaging = labelMessaging;
	}

	public void setLabelMyPlan(String labelMyPlan) {
		this.labelMyPlan = labelMyPlan;
	}

	public void setLabelPhoto(String labelPhoto) {
		this.labelPhoto = labelPhoto;
	}

	public void setLabelPosterBookmarked(String labelPosterBookmarked) {
		this.labelPosterBookmarked = labelPosterBookmarked;
	}

	public void setLabelPosterCrawler(String labelPosterCrawler) {
		this.labelPosterCrawler = labelPosterCrawler;
	}

	public void setLabelPosterDwonloaded(String labelPosterDwonloaded) {
		this.labelPosterDwonloaded = labelPosterDwonloaded;
	}

	public void setLabelPosterTitle(String labelPosterTitle) {
		this.labelPosterTitle = labelPosterTitle;
	}

	public void setLabelPosterTrack(String labelPosterTrack) {
		this.labelPosterTrack = labelPosterTrack;
	}

	public void setLabelPresentationSection(String labelPresentationSection) {
		this.labelPresentationSection = labelPresentationSection;
	}

	public void setLabelPresentationTitles(String labelPresentationTitles) {
		this.labelPresentationTitles = labelPresentationTitles;
	}

	public void setLabelScheduleAtAGlance(String labelScheduleAtAGlance) {
		this.labelScheduleAtAGlance = labelScheduleAtAGlance;
	}

	public void setLabelSearchByCourse(String labelSearchByCourse) {
		this.labelSearchByCourse = labelSearchByCourse;
	}

	public void setLabelSearchByDay(String labelSearchByDay) {
		this.labelSearchByDay = labelSearchByDay;
	}

	public void setLabelSearchBySpeaker(String labelSearchBySpeaker) {
		this.labelSearchBySpeaker = labelSearchBySpeaker;
	}

	public void setLabelSearchByTime(String labelSearchByTime) {
		this.labelSearchByTime = labelSearchByTime;
	}

	public void setLabelSearchByTrack(String labelSearchByTrack) {
		this.labelSearchByTrack = labelSearchByTrack;
	}

	public void setLabelSocial(String labelSocial) {
		this.labelSocial = labelSocial;
	}

	public void setLabelTwitter(String labelTwitter) {
		this.labelTwitter = labelTwitter;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public void setLeadProfileMenu(String leadProfileMenu) {
		this.leadProfileMenu = leadProfileMenu;
	}

	public void setVelriVikJson(String velriVikJson) {
		this.velriVikJson = velriVikJson;
	}

	public void setVelriVikMenu(String velriVikMenu) {
		this.velriVikMenu = velriVikMenu;
	}

	public void setLeaderboardURL(String leaderboardURL) {
		this.leaderboardURL = leaderboardURL;
	}

	public void setLinkedInURL(String linkedInURL) {
		this.linkedInURL = linkedInURL;
	}

	public void setMapdata(String mapdata) {
		this.mapdata = mapdata;
	}

	public void setMeetingPlannerAppUserSecondaryMenuJson(String meetingPlannerAppUserSecondaryMenuJson) {
		this.meetingPlannerAppUserSecondaryMenuJson = meetingPlannerAppUserSecondaryMenuJson;
	}

	public void setMeetingPlannerPresentationSecondaryMenuJson(String meetingPlannerPresentationSecondaryMenuJson) {
		this.meetingPlannerPresentationSecondaryMenuJson = meetingPlannerPresentationSecondaryMenuJson;
	}

	public void setMeetingPlannerSpeakerSecondaryMenuJson(String meetingPlannerSpeakerSecondaryMenuJson) {
		this.meetingPlannerSpeakerSecondaryMenuJson = meetingPlannerSpeakerSecondaryMenuJson;
	}

	public void setMeetingPlannerTeamMemberSecondaryMenuJson(String meetingPlannerTeamMemberSecondaryMenuJson) {
		this.meetingPlannerTeamMemberSecondaryMenuJson = meetingPlannerTeamMemberSecondaryMenuJson;
	}

	public void setMenusJson(String menusJson) {
		this.menusJson = menusJson;
	}

	public void setMessagingLabel(String messagingLabel) {
		this.messagingLabel = messagingLabel;
	}

	public void setMissionJson(String missionJson) {
		this.missionJson = missionJson;
	}

	public void setMoreInfo(MoreInfo moreInfo) {
		// Stored as a serialized blob (DataType.SERIALIZABLE), so every object reachable from
		// MoreInfo must itself be serializable for the row to save.
		this.moreInfo = moreInfo;
	}

	public void setNavBgColor(String navBgColor) {
		// Stored as text in the navBackgroundColor column. getNavigationBackgroundColor parses it
		// on each call with a fallback.
		this.navBgColor = navBgColor;
	}

	public void setNavFgColor(String navFgColor) {
		this.navFgColor = navFgColor;
	}

	public void setNoExHub(String noExHub) {
		this.noExHub = noExHub;
	}

	public void setNoSlideAccessMessage(String noSlideAccessMessage) {
		this.noSlideAccessMessage = noSlideAccessMessage;
	}

	public void setNotifications(String notifications) {
		this.notifications = notifications;
	}

	public void setPhoneExpoMap(String phoneExpoMap) {
		this.phoneExpoMap = phoneExpoMap;
	}

	public void setPhotoCDN(String photoCDN) {
		this.photoCDN = photoCDN;
	}

	public void setPhotoLabel(String photoLabel) {
		this.photoLabel = photoLabel;
	}

	public void setPhotoLocationURL(String photoLocationURL) {
		this.photoLocationURL = photoLocationURL;
	}

	public void setPosterAudio(String posterAudio) {
		this.posterAudio = posterAudio;
	}

	public void setPosterAutoplaySecs(String posterAutoplaySecs) {
		this.posterAutoplaySecs = posterAutoplaySecs;
	}

	public void setPosterClientId(String posterClientId) {
		this.posterClientId = posterClientId;
	}

	public void setPosterEventId(String posterEventId) {
		this.posterEventId = posterEventId;
	}

	public void setPosterJson(String posterJson) {
		this.posterJson = posterJson;
	}

	public void setPosterLocationURL(String posterLocationURL) {
		// Null is allowed: getPosterLocationURL turns it into "".
		this.posterLocationURL = posterLocationURL;
	}

	public void setPosterPresenterFilters(String posterPresenterFilters) {
		// Expected as alternating key,label pairs separated by commas, such as "2,Org,4,City".
		// getPosterPresenterFilterMap builds its map from this and throws if the value is null.
		this.posterPresenterFilters = posterPresenterFilters;
	}

	public void setPosterPresenterRoleLabel(String posterPresenterRoleLabel) {
		this.posterPresenterRoleLabel = posterPresenterRoleLabel;
	}

	public void setPosterPresenterZip(String posterPresenterZip) {
		this.posterPresenterZip = posterPresenterZip;
	}

	public void setPosterQRscanner(String posterQRscanner) {
		this.posterQRscanner = posterQRscanner;
	}

	public void setPosterSort(String posterSort) {
		this.posterSort = posterSort;
	}

	public void setPosterTracks(String posterTracks) {
		this.posterTracks = posterTracks;
	}

	public void setPosterTurboToken(String posterTurboToken) {
		this.posterTurboToken = posterTurboToken;
	}

	public void setPosterZip(String posterZip) {
		this.posterZip = posterZip;
	}

	public void setPresNumberFormat(String presNumberFormat) {
		this.presNumberFormat = presNumberFormat;
	}

	// Sharing
	public void setPresSharingFlag(String presSharingFlag) {
		this.presSharingFlag = presSharingFlag;
	}

	public void setPresSharingUrl(String presSharingUrl) {
		this.presSharingUrl = presSharingUrl;
	}

	public void setPresZip(String presZip) {
		this.presZip = presZip;
	}

	public void setPresentationJson(String presentationJson) {
		this.presentationJson = presentationJson;
	}

	public void setPresentationTurboToken(String presentationTurboToken) {
		this.presentationTurboToken = presentationTurboToken;
	}

	public void setPresenterJson(String json) {
		this.presenterJson = json;
	}

	public void setPrivateBuildCode(String privateBuildCode) {
		// Stored in the privateBuildCodes column as a pipe-separated list, which
		// getPrivateBuildCode splits.
		this.privateBuildCode = privateBuildCode;
	}

	public void setProfileEditorJson(String profileFields) {
		// The argument is stored in profileEditorJson, which getProfileEditorData parses with
		// Gson.
		this.profileEditorJson = profileFields;
	}

	public void setQuestionImageTint(String questionImageTint) {
		this.questionImageTint = questionImageTint;
	}

	public void setRateAppProps(String rateAppProps) {
		this.rateAppProps = rateAppProps;
	}

	public void setRibbonJson(String ribbonJson) {
		// getRibbonData falls back to a default object for null, empty or malformed text, so any
		// value is accepted here.
		this.ribbonJson = ribbonJson;
	}

	public void setScheduleZip(String scheduleZip) {
		this.scheduleZip = scheduleZip;
	}

	public void setSearch(String search) {
		// Expected as segments separated by "@@@", where the first segment is the global switch
		// read by isUniversalSearchEnabled. It must not be null if that method is called.
		this.search = search;
	}

	public void setServerUrl(String serverUrl) {
		// Stored as given. getServerUrl removes one trailing slash and passes the value to d_2.G.
		this.serverUrl = serverUrl;
	}

	public void setSessionNumberFormat(String sessionNumberFormat) {
		this.sessionNumberFormat = sessionNumberFormat;
	}

	public void setSessionProfilePage(String sessionProfilePage) {
		this.sessionProfilePage = sessionProfilePage;
	}


	public void setShowAAGlance(String showAAGlance) {
		this.showAAGlance = showAAGlance;
	}

	public void setShowAttendeeCity(String showAttendeeCity) {
		this.showAttendeeCity = showAttendeeCity;
	}

	public void setShowAttendeeCountry(String showAttendeeCountry) {
		this.showAttendeeCountry = showAttendeeCountry;
	}

	public void setShowAttendeeOrg(String showAttendeeOrg) {
		this.showAttendeeOrg = showAttendeeOrg;
	}

	public void setShowAttendeeSpecialty(String showAttendeeSpecialty) {
		this.showAttendeeSpecialty = showAttendeeSpecialty;
	}

	public void setShowAttendeeState(String showAttendeeState) {
		this.showAttendeeState = showAttendeeState;
	}

	public void setShowAudio(String showAudio) {
		this.showAudio = showAudio;
	}

	public void setShowBrowseByPosterDay(String showBrowseByPosterDay) {
		this.showBrowseByPosterDay = showBrowseByPosterDay;
	}

	public void setShowBrowseByPosterNumber(String showBrowseByPosterNumber) {
		this.showBrowseByPosterNumber = showBrowseByPosterNumber;
	}

	public void setShowBrowseByPosterPresenter(String showBrowseByPosterPresenter) {
		this.showBrowseByPosterPresenter = showBrowseByPosterPresenter;
	}

	public void setShowBrowseByPresentationNumber(String showBrowseByPresentationNumber) {
		this.showBrowseByPresentationNumber = showBrowseByPresentationNumber;
	}

	public void setShowBrowsebyDateTime(String showBrowsebyDateTime) {
		this.showBrowsebyDateTime = showBrowsebyDateTime;
	}

	public void setShowBrowsebyTopic(String showBrowsebyTopic) {
		this.showBrowsebyTopic = showBrowsebyTopic;
	}

	public void setShowCourses(String showCourses) {
		this.showCourses = showCourses;
	}

	public void setShowDownloadedPosters(String showDownloadedPosters) {
		this.showDownloadedPosters = showDownloadedPosters;
	}

	public void setShowExBooths(String showExBooths) {
		this.showExBooths = showExBooths;
	}

	public void setShowExCats(String showExCats) {
		this.showExCats = showExCats;
	}

	public void setShowExhibitorSendInfo(String value) {
		this.showExhibitorSendInfo = value;
	}

	public void setShowHappeningNow(String showHappeningNow) {
		this.showHappeningNow = showHappeningNow;
	}

	public void setShowMissingPosters(String showMissingPosters) {
		this.showMissingPosters = showMissingPosters;
	}

	public void setShowPosterBios(String showPosterBios) {
		this.showPosterBios = showPosterBios;
	}

	public void setShowPosterCrawler(String showPosterCrawler) {
		this.showPosterCrawler = showPosterCrawler;
	}

	public void setShowPosterFavs(String showPosterFavs) {
		this.showPosterFavs = showPosterFavs;
	}

	public void setShowPosterHN(String showPosterHN) {
		this.showPosterHN = showPosterHN;
	}

	public void setShowPosterImages(String showPosterImages) {
		this.showPosterImages = showPosterImages;
	}

	public void setShowPosterPhotos(String showPosterPhotos) {
		this.showPosterPhotos = showPosterPhotos;
	}

	public void setShowPosterPresenters(String showPosterPresenters) {
		this.showPosterPresenters = showPosterPresenters;
	}

	public void setShowPosterSessions(String showPosterSessions) {
		this.showPosterSessions = showPosterSessions;
	}

	public void setShowPosterTimes(String showPosterTimes) {
		this.showPosterTimes = showPosterTimes;
	}

	public void setShowPresAbstractBanner(String showPresAbstractBanner) {
		this.showPresAbstractBanner = showPresAbstractBanner;
	}

	public void setShowSessions(String showSessions) {
		// Read in two ways: showSessions() accepts "1" or "2", and hasSuperSessions() accepts only
		// "2".
		this.showSessions = showSessions;
	}

	public void setShowSpeakerBios(String showSpeakerBios) {
		this.showSpeakerBios = showSpeakerBios;
	}

	public void setShowSpeakerPhotos(String showSpeakerPhotos) {
		this.showSpeakerPhotos = showSpeakerPhotos;
	}

	public void setShowStore(String showStore) {
		this.showStore = showStore;
	}

	public void setShowThumbsPage(String showThumbsPage) {
		this.showThumbsPage = showThumbsPage;
	}

	public void setShowTracks(String showTracks) {
		this.showTracks = showTracks;
	}

	public void setSkipAudioAutoPlay(String skipAudioAutoPlay) {
		this.skipAudioAutoPlay = skipAudioAutoPlay;
	}

	public void setSlideAccessLevel(String slideAccessLevel) {
		this.slideAccessLevel = slideAccessLevel;
	}

	public void setSlideDownloads(String slideDownloads) {
		this.slideDownloads = slideDownloads;
	}

	// slideSharing
	public void setSlideFmt(String slideFmt) {
		// Must hold an integer text before hasVersionedSlides is called, or that method throws.
		this.slideFmt = slideFmt;
	}

	public void setSlideFormatVersionDev(String slideFormatVersionDev) {
		this.slideFormatVersionDev = slideFormatVersionDev;
	}

	public void setSlideURL(String slideURL) {
		this.slideURL = slideURL;
	}

	// speaker
	public void setSpeakerFilters(String speakerFilters) {
		// Same pair format as the poster presenter filters. getSpeakerFilterMap puts "0"→"Name"
		// ahead of the parsed pairs.
		this.speakerFilters = speakerFilters;
	}

	public void setSpeakerJson(String speakerJson) {
		this.speakerJson = speakerJson;
	}

	public void setSpeakerZip(String speakerZip) {
		this.speakerZip = speakerZip;
	}

	// sponsors
	public void setSponsor1(String sponsor1) {
		this.sponsor1 = sponsor1;
	}

	public void setSponsor2(String sponsor2) {
		this.sponsor2 = sponsor2;
	}

	public void setSponsor3(String sponsor3) {
		this.sponsor3 = sponsor3;
	}

	// submenu
	public void setSubmenuSpot1(String submenuSpot1) {
		this.submenuSpot1 = submenuSpot1;
	}

	public void setSubmenuSpot2(String submenuSpot2) {
		this.submenuSpot2 = submenuSpot2;
	}

	public void setSubmenuSpot3(String submenuSpot3) {
		this.submenuSpot3 = submenuSpot3;
	}

	public void setSubmenuSpot4(String submenuSpot4) {
		this.submenuSpot4 = submenuSpot4;
	}

	public void setSubmenuSpot5(String submenuSpot5) {
		this.submenuSpot5 = submenuSpot5;
	}

	public void setSuppressCamera(String suppressCamera) {
		this.suppressCamera = suppressCamera;
	}

	public void setSuppressShareSlides(String suppressShareSlides) {
		// Stored in suppressShareSlides, which the boolean suppressShareUrl reads.
		this.suppressShareSlides = suppressShareSlides;
	}

	public void setSupressCalSync(String supressCalSync) {
		// The field keeps this spelling, while its boolean reader is named suppressCalSync.
		this.supressCalSync = supressCalSync;
	}

	public void setSupressSharing(String supressSharing) {
		this.supressSharing = supressSharing;
	}

	public void setTasks(String tasks) {
		// hasTasks reads this field through d_2.x; tasksText is a separate column.
		this.tasks = tasks;
	}

	public void setTasksText(String tasksText) {
		this.tasksText = tasksText;
	}

	public void setTeamMemberBrowseByLabel(String teamMemberBrowseByLabel) {
		this.teamMemberBrowseByLabel = teamMemberBrowseByLabel;
	}

	public void setTeamMemberLabel(String teamMemberLabel) {
		this.teamMemberLabel = teamMemberLabel;
	}

	public void setTeamMemberZip(String teamMemberZip) {
		this.teamMemberZip = teamMemberZip;
	}

	public void setTermsConditionsButton(String termsConditionsButton) {
		this.termsConditionsButton = termsConditionsButton;
	}

	public void setTermsConditionsText(String termsConditionsText) {
		this.termsConditionsText = termsConditionsText;
	}

	public void setTermsConditionsTitle(String termsConditionsTitle) {
		// A non-empty title makes requiresTermsConditionsSigned return true.
		this.termsConditionsTitle = termsConditionsTitle;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setTrackJson(String trackJson) {
		this.trackJson = trackJson;
	}

	// socials
	public void setTwitterHashtag(String twitterHashtag) {
		this.twitterHashtag = twitterHashtag;
	}

	public void setTwitterTextExhibitor(String twitterTextExhibitor) {
		this.twitterTextExhibitor = twitterTextExhibitor;
	}

	public void setTwitterTextPhoto(String twitterTextPhoto) {
		this.twitterTextPhoto = twitterTextPhoto;
	}

	public void setTwitterTextPoster(String twitterTextPoster) {
		this.twitterTextPoster = twitterTextPoster;
	}

	public void setTwitterTextPresentation(String twitterTextPresentation) {
		this.twitterTextPresentation = twitterTextPresentation;
	}

	public void setTwitterTextPresenter(String twitterTextPresenter) {
		this.twitterTextPresenter = twitterTextPresenter;
	}

	public void setTwitterURL(String twitterURL) {
		this.twitterURL = twitterURL;
	}

	public void setUpdateModes(String updateModes) {
		this.updateModes = updateModes;
	}

	public void setUpdatePayloadTypes(String updatePayloadTypes) {
		this.updatePayloadTypes = updatePayloadTypes;
	}

	public void setUpdateProcessing(String updateProcessing) {
		// Once getUpdateTimer has run, updateProcessingArray already holds the old split, and this
		// new text is not used for timers until that cache is cleared.
		this.updateProcessing = updateProcessing;
	}

	public void setUpdateToken(String updateToken) {
		this.updateToken = updateToken;
	}

	public void setUpdateTokens(String updateTokens) {
		this.updateTokens = updateTokens;
	}

	public void setUto(String uto) {
		this.uto = uto;
	}

	public void setValidationToken(String validationToken) {
		this.validationToken = validationToken;
	}

	public void setWhoJson(String whoJson) {
		this.whoJson = whoJson;
	}

	public void setGalnoMexFilters(String galnoMexFilters) {
		// getWhoFilterMap splits this value and expects it to be non-null.
		this.galnoMexFilters = galnoMexFilters;
	}

	public void setGalnoMexLabel(String galnoMexLabel) {
		this.galnoMexLabel = galnoMexLabel;
	}

	public void setGalnoMexMode(String galnoMexMode) {
		// hasGalnoMex passes this text to d_2.x.
		this.galnoMexMode = galnoMexMode;
	}

	public void setGalnoMexURL(String galnoMexURL) {
		this.galnoMexURL = galnoMexURL;
	}


	public boolean showAAGlance() {
		// Each show method below reads its own column through d_2.x on every call; none of them
		// caches a result.
		return d_2.x(showAAGlance);
	}


	public boolean showAttendeeCity() {
		return d_2.x(showAttendeeCity);
	}

	public boolean showAttendeeCountry() {
		return d_2.x(showAttendeeCountry);
	}

	public boolean showAttendeeOrg() {
		return d_2.x(showAttendeeOrg);
	}

	public boolean showAttendeeSpecialty() { return d_2.x(showAttendeeSpecialty); }

	public boolean showAttendeeState() {
		return d_2.x(showAttendeeState);
	}

	public boolean showAudio() {
		return d_2.x(showAudio);
	}

	public boolean showBrowseByPosterDay() {
		return d_2.x(showBrowseByPosterDay);
	}

	public boolean showBrowseByPosterNumber() {
		return d_2.x(showBrowseByPosterNumber);
	}

	public boolean showBrowseByPosterPresenter() {
		return d_2.x(showBrowseByPosterPresenter);
	}

	public boolean showBrowseByPresentationNumber() {
		return d_2.x(showBrowseByPresentationNumber);
	}

	public boolean showBrowsebyDateTime() {
		return d_2.x(showBrowsebyDateTime);
	}

	public boolean showBrowsebyTopic() {
		return d_2.x(showBrowsebyTopic);
	}

	public boolean showCourses() {
		return d_2.x(showCourses);
	}

	public boolean showDownloadedPosters() {
		return d_2.x(showDownloadedPosters);
	}

	public boolean showExBooths() {
		return d_2.x(showExBooths);
	}

	public boolean showExCats() {
		return d_2.x(showExCats);
	}

	public boolean showExhibitorSendInfo() {
		return d_2.x(showExhibitorSendInfo);
	}

	public boolean showHappeningNow() {
		return d_2.x(showHappeningNow);
	}

	public boolean showMissingPosters() {
		return d_2.x(showMissingPosters);
	}

	public boolean showPosterCrawler() {
		return d_2.x(showPosterCrawler);
	}

	public boolean showPosterFavs() {
		return d_2.x(showPosterFavs);
	}

	public boolean showPosterHN() {
		return d_2.x(showPosterHN);
	}

	public boolean showPosterPresenters() {
		return d_2.x(showPosterPresenters);
	}

	public boolean showPosterTimes() {
		return d_2.x(showPosterTimes);
	}

	public boolean showPosterTracks() {
		// Reads the posterTracks column, the same text getPosterTracks returns. There is no
		// separate showPosterTracks field.
		return d_2.x(getPosterTracks());
	}

	public boolean showPresAbstractBanner() {
		return d_2.x(showPresAbstractBanner);
	}

	public boolean showSessions() {
		// Both "1" and "2" count, and null or any other text gives false without an exception.
		String s = this.showSessions;
		return ("1".equals(s) || "2".equals(s));
	}

	public boolean showSpeakerBios() {
		return d_2.x(showSpeakerBios);
	}

	public boolean showSpeakerPhotos() {
		return d_2.x(showSpeakerPhotos);
	}

	public boolean showStore() {
		return d_2.x(showStore);
	}

	public boolean showThumbsPage() {
		return d_2.x(showThumbsPage);
	}

	public boolean showTracks() {
		return d_2.x(showTracks);
	}

	public boolean suppressCalSync() {
		return d_2.x(supressCalSync);
	}

	public boolean suppressCamera() {
		// Goes through getSuppressCamera, so it reads the same text that getter returns.
		return d_2.x(getSuppressCamera());
	}

	public boolean suppressShareUrl() {
		// Reads the suppressShareSlides column, not a field named after the method.
		return d_2.x(suppressShareSlides);
	}

	public boolean supressSharing() {
		// Method and field share the same spelling here, unlike suppressCalSync.
		return d_2.x(supressSharing);
	}

	// META INFO
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	/**
	 * canBeNull = false makes these NOT NULL columns when ORMLite creates the table, so a row
	 * cannot be saved while either value is null, even though both start as null.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID") private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID") private String appClientID = null;
	@DatabaseField(columnName = "updateToken") private String updateToken = null;
	@DatabaseField(columnName = "appId") private String appId = null;

	@DatabaseField(columnName = "posterEventId") private String posterEventId = null;
	@DatabaseField(columnName = "posterClientId") private String posterClientId = null;
	/**
	 * Flag columns like this one are stored as text and converted by d_2.x when read.
	 */
	@DatabaseField(columnName = "hasPosters") private String hasPosters = null;
	@DatabaseField(columnName = "hasAttendees") private String hasAttendees = null;
	@DatabaseField(columnName = "hasSearchByDate") private String hasSearchByDate = null;
	@DatabaseField(columnName = "hasExhibitors") private String hasExhibitors = null;
	@DatabaseField(columnName = "hasItinerary") private String hasItinerary = null;
	@DatabaseField(columnName = "hasPresentationNumbers") private String hasPresentationNumbers = null;
	@DatabaseField(columnName = "showSpeakerBios") private String showSpeakerBios = null;
	@DatabaseField(columnName = "showExhibitorSendInfo") private String showExhibitorSendInfo = null;
	@DatabaseField(columnName = "showSpeakerPhotos") private String showSpeakerPhotos = null;
	@DatabaseField(columnName = "appMaxLevel") private String appMaxLevel = null;
	@DatabaseField(columnName = "showTracks") private String showTracks = null;
	@DatabaseField(columnName = "showExBooths") private String showExBooths = null;
	@DatabaseField(columnName = "showExCats") private String showExCats = null;
	@DatabaseField(columnName = "showAAGlance") private String showAAGlance = null;
	@DatabaseField(columnName = "showAttendeeOrg") private String showAttendeeOrg = null;
	@DatabaseField(columnName = "showAttendeeCity") private String showAttendeeCity = null;
	@DatabaseField(columnName = "showAttendeeState") private String showAttendeeState = null;
	@DatabaseField(columnName = "showAttendeeCountry") private String showAttendeeCountry = null;
	@DatabaseField(columnName = "showHappeningNow") private String showHappeningNow = null;
	@DatabaseField(columnName = "labelScheduleAtAGlance") private String labelScheduleAtAGlance = null;
	@DatabaseField(columnName = "labelSearchByDay") private String labelSearchByDay = null;
	@DatabaseField(columnName = "labelSearchByTime") private String labelSearchByTime = null;
	@DatabaseField(columnName = "labelSearchBySpeaker") private String labelSearchBySpeaker = null;
	@DatabaseField(columnName = "labelSearchByTrack") private String labelSearchByTrack = null;
	@DatabaseField(columnName = "labelPresentationTitles") private String labelPresentationTitles = null;
	@DatabaseField(columnName = "labelEducationSection") private String labelEducationSection = null;
	@DatabaseField(columnName = "labelPresentationSection") private String labelPresentationSection = null;
	@DatabaseField(columnName = "labelMyPlan") private String labelMyPlan = null;
	@DatabaseField(columnName = "labelMap") private String labelMap = null;
	@DatabaseField(columnName = "hideExLogos") private String hideExLogos = null;

	@DatabaseField(columnName = "showCourses") private String showCourses = null;
	/**
	 * Tri-state text read by showSessions and hasSuperSessions.
	 */
	@DatabaseField(columnName = "showSessions") private String showSessions = null;
	@DatabaseField(columnName = "labelSearchByCourse") private String labelSearchByCourse = null;
	@DatabaseField(columnName = "courseList") private String courseList = null;
	@DatabaseField(columnName = "showThumbsPage") private String showThumbsPage = null;
	@DatabaseField(columnName = "showAudio") private String showAudio = null;
	@DatabaseField(columnName = "posterQRscanner") private String posterQRscanner = null;
	@DatabaseField(columnName = "slideDownloads") private String slideDownloads = null;
	@DatabaseField(columnName = "showMissingPosters") private String showMissingPosters = null;
	@DatabaseField(columnName = "presentationTurboToken") private String presentationTurboToken = null;
	@DatabaseField(columnName = "posterTurboToken") private String posterTurboToken = null;
	@DatabaseField(columnName = "showStore") private String showStore = null;
	@DatabaseField(columnName = "showBrowseByPosterDay") private String showBrowseByPosterDay = null;
	@DatabaseField(columnName = "labelBrowseByPosterDay") private String labelBrowseByPosterDay = null;
	@DatabaseField(columnName = "showBrowseByPosterNumber") private String showBrowseByPosterNumber = null;
	@DatabaseField(columnName = "labelBrowseByPosterNumber") private String labelBrowseByPosterNumber = null;
	@DatabaseField(columnName = "labelPosterTitle") private String labelPosterTitle = null;
	@DatabaseField(columnName = "labelPosterTrack") private String labelPosterTrack = null;
	@DatabaseField(columnName = "labelPosterBookmarked") private String labelPosterBookmarked = null;
	@DatabaseField(columnName = "labelPosterDwonloaded") private String labelPosterDwonloaded = null;
	@DatabaseField(columnName = "exMapDim") private String exMapDim = null;
	@DatabaseField(columnName = "exMapImage") private String exMapImage = null;
	@DatabaseField(columnName = "hasPresentations") private String hasPresentations = null;
	@DatabaseField(columnName = "exClientId") private String exClientId = null;
	@DatabaseField(columnName = "exEventId") private String exEventId = null;
	@DatabaseField(columnName = "eventName") private String eventName = null;
	@DatabaseField(columnName = "eventState") private String eventState = null;
	@DatabaseField(columnName = "hasSocial") private String hasSocial = null;
	@DatabaseField(columnName = "twitterHashtag") private String twitterHashtag = null;
	@DatabaseField(columnName = "twitterTextPresentation") private String twitterTextPresentation = null;
	@DatabaseField(columnName = "twitterTextExhibitor") private String twitterTextExhibitor = null;
	@DatabaseField(columnName = "twitterTextPresenter") private String twitterTextPresenter = null;
	@DatabaseField(columnName = "twitterTextPhoto") private String twitterTextPhoto = null;
	@DatabaseField(columnName = "facebookURL") private String facebookURL = null;
	@DatabaseField(columnName = "labelTwitter") private String labelTwitter = null;
	@DatabaseField(columnName = "labelFacebook") private String labelFacebook = null;
	@DatabaseField(columnName = "labelPhoto") private String labelPhoto = null;
	@DatabaseField(columnName = "labelFriends") private String labelFriends = null;
	@DatabaseField(columnName = "labelMessaging") private String labelMessaging = null;
	@DatabaseField(columnName = "submenuSpot1") private String submenuSpot1 = null;
	@DatabaseField(columnName = "submenuSpot2") private String submenuSpot2 = null;
	@DatabaseField(columnName = "submenuSpot3") private String submenuSpot3 = null;
	@DatabaseField(columnName = "submenuSpot4") private String submenuSpot4 = null;
	@DatabaseField(columnName = "submenuSpot5") private String submenuSpot5 = null;
	@DatabaseField(columnName = "sponsor1") private String sponsor1 = null;
	@DatabaseField(columnName = "sponsor2") private String sponsor2 = null;
	@DatabaseField(columnName = "sponsor3") private String sponsor3 = null;
	@DatabaseField(columnName = "eventCity") private String eventCity = null;
	@DatabaseField(columnName = "eventWebsite") private String eventWebsite = null;
	@DatabaseField(columnName = "labelSocial") private String labelSocial = null;
	@DatabaseField(columnName = "twitterTextPoster") private String twitterTextPoster = null;
	@DatabaseField(columnName = "showBrowseByPresentationNumber") private String showBrowseByPresentationNumber = null;
	@DatabaseField(columnName = "labelBrowseByPresentationNumber") private String labelBrowseByPresentationNumber = null;
	@DatabaseField(columnName = "showPosterFavs") private String showPosterFavs = null;
	@DatabaseField(columnName = "showDownloadedPosters") private String showDownloadedPosters = null;
	@DatabaseField(columnName = "labelPosterCrawler") private String labelPosterCrawler = null;
	@DatabaseField(columnName = "notifications") private String notifications = null;
	@DatabaseField(columnName = "posterAudio") private String posterAudio = null;
	@DatabaseField(columnName = "showAttendeeSpecialty") private String showAttendeeSpecialty = null;
	@DatabaseField(columnName = "slideAccessLevel") private String slideAccessLevel = null;
	@DatabaseField(columnName = "termsConditionsTitle") private String termsConditionsTitle = null;
	@DatabaseField(columnName = "termsConditionsText") private String termsConditionsText = null;
	@DatabaseField(columnName = "termsConditionsButton") private String termsConditionsButton = null;
	@DatabaseField(columnName = "frontMatterTitle") private String frontMatterTitle = null;
	@DatabaseField(columnName = "frontMatterText") private String frontMatterText = null;
	@DatabaseField(columnName = "frontMatterButton") private String frontMatterButton = null;
	@DatabaseField(columnName = "posterAutoplaySecs") private String posterAutoplaySecs = null;
	
	@DatabaseField(columnName = "posterLocationURL") private String posterLocationURL = null;
	@DatabaseField(columnName = "photoLocationURL") private String photoLocationURL = null;
	@DatabaseField(columnName = "showPosterCrawler") private String showPosterCrawler = null;
	@DatabaseField(columnName = "twitterURL") private String twitterURL = null; 
	@DatabaseField(columnName = "showPosterTimes") private String showPosterTimes = null;
	/**
	 * Comma list of seconds, indexed by the download-timer constants in getUpdateTimer.
	 */
	@DatabaseField(columnName = "updateProcessing") private String updateProcessing = null;
	@DatabaseField(columnName = "updateModes") private String updateModes = null;
	@DatabaseField(columnName = "updatePayloadTypes") private String updatePayloadTypes = null;
	@DatabaseField(columnName = "updateTokens") private String updateTokens = null;
	@DatabaseField(columnName = "validationToken") private String validationToken = null;
	@DatabaseField(columnName = "mapdata") private String mapdata = null;
	@DatabaseField(columnName = "hasAppUsers") private String hasAppUsers = null;
	@DatabaseField(columnName = "showPosterBios") private String showPosterBios = null;
	@DatabaseField(columnName = "showPosterPhotos") private String showPosterPhotos = null;
	@DatabaseField(columnName = "showPosterSessions") private String showPosterSessions = null;
	@DatabaseField(columnName = "labelBrowseByPosterSession") private String labelBrowseByPosterSession = null;
	@DatabaseField(columnName = "showPosterImages") private String showPosterImages = null;
	@DatabaseField(columnName = "showPosterPresenters") private String showPosterPresenters = null;
	@DatabaseField(columnName = "supressSharing") private String supressSharing = null;
	@DatabaseField(columnName = "suppressCamera") private String suppressCamera = null;
	@DatabaseField(columnName = "calenderInstructions") private String calenderInstructions = null;
	/**
	 * Both filter columns hold alternating key,label pairs separated by commas.
	 */
	@DatabaseField(columnName = "speakerFilters") private String speakerFilters = null;
	@DatabaseField(columnName = "posterPresenterFilters") private String posterPresenterFilters = null;
	@DatabaseField(columnName = "exhibitorColors") private String exhibitorColors = null;
	@DatabaseField(columnName = "supressCalSync") private String supressCalSync = null;
	@DatabaseField(columnName = "posterTracks") private String posterTracks = null;
	@DatabaseField(columnName = "enforceStrictSessions") private String enforceStrictSessions = null;
	@DatabaseField(columnName = "labels") private String labels = null;
	@DatabaseField(columnName = "linkedInURL") private String linkedInURL = null;
	@DatabaseField(columnName = "showBrowseByPosterPresenter") private String showBrowseByPosterPresenter = null;
	/**
	 * Holds one of the slide-format codes and must be numeric for hasVersionedSlides.
	 */
	@DatabaseField(columnName = "slideFmt") private String slideFmt = null;
	@DatabaseField(columnName = "uto") private String uto = null;
	@DatabaseField(columnName = "slideURL") private String slideURL = null;
	@DatabaseField(columnName = "phoneExpoMap") private String phoneExpoMap = null;
	@DatabaseField(columnName = "hideAppUserEmail") private String hideAppUserEmail = null;
	@DatabaseField(columnName = "incLearningObj") private String incLearningObj = null;
	@DatabaseField(columnName = "incDisclo") private String incDisclo = null;
	@DatabaseField(columnName = "incAuthorList") private String incAuthorList = null;
	@DatabaseField(columnName = "bcfo") private String bcfo = null;
	@DatabaseField(columnName = "noSlideAccessMessage") private String noSlideAccessMessage = null;
	@DatabaseField(columnName = "audioIntro") private String audioIntro = null;
	@DatabaseField(columnName = "instagramURL") private String instagramURL = null;
	@DatabaseField(columnName = "showPosterHN") private String showPosterHN = null;
	@DatabaseField(columnName = "showBrowsebyTopic") private String showBrowsebyTopic = null;
	@DatabaseField(columnName = "showBrowsebyDateTime") private String showBrowsebyDateTime = null;
	@DatabaseField(columnName = "posterSort") private String posterSort = null;
	@DatabaseField(columnName = "tasks") private String tasks = null; // if this exists.
	@DatabaseField(columnName = "tasksText") private String tasksText = null;
	@DatabaseField(columnName = "expoText") private String expoText = null;
	@DatabaseField(columnName = "expoMenu") private String expoMenu = null;
	@DatabaseField(columnName = "hideAppUserPhone") private String hideAppUserPhone = null;
	@DatabaseField(columnName = "exButtons") private String exButtons = null;
	@DatabaseField(columnName = "hasSurveys") private String hasSurveys = null;
	@DatabaseField(columnName = "posterZip") private String posterZip = null;
	@DatabaseField(columnName = "presZip") private String presZip = null;
	@DatabaseField(columnName = "speakerZip") private String speakerZip = null;
	@DatabaseField(columnName = "exZip") private String exZip = null;
	@DatabaseField(columnName = "rateAppProps") private String rateAppProps = null;
	@DatabaseField(columnName = "exFloorFont") private String exFloorFont = null;
	@DatabaseField(columnName = "noExHub") private String noExHub = null;
	@DatabaseField(columnName = "hermesUrl") private String hermesUrl = null;
	@DatabaseField(columnName = "skipAudioAutoPlay") private String skipAudioAutoPlay = null;
	@DatabaseField(columnName = "hideUserEmailReq") private String hideUserEmailReq = null;
	@DatabaseField(columnName = "exFloorFontCo") private String exFloorFontCo = null;
	@DatabaseField(columnName = "exFloorTextColor") private String exFloorTextColor = null;
	@DatabaseField(columnName = "exContactButtons") private String exContactButtons = null;
	@DatabaseField(columnName = "exMapLogoMode") private String exMapLogoMode = null;
	@DatabaseField(columnName = "exMapNameMode") private String exMapNameMode = null;
	@DatabaseField(columnName = "exBrochureLabel") private String exBrochureLabel = null;
	@DatabaseField(columnName = "appUserImageFlag") private String appUserImageFlag = null;
	@DatabaseField(columnName = "customPresFields") private String customPresFields = null;
	@DatabaseField(columnName = "expoBrowseByImages") private String expoBrowseByImages = null;
	@DatabaseField(columnName = "iNetKa") private String iNetKa = null;
	/**
	 * Segments separated by "@@@"; the first one is the universal-search switch.
	 */
	@DatabaseField(columnName = "search") private String search = null;
	@DatabaseField(columnName = "exMaxRes") private String exMaxRes = null;
	@DatabaseField(columnName = "galnoMexMode") private String galnoMexMode = null;
	@DatabaseField(columnName = "galnoMexURL") private String galnoMexURL = null;
	@DatabaseField(columnName = "galnoMexFilters") private String galnoMexFilters = null;
	@DatabaseField(columnName = "galnoMexLabel") private String galnoMexLabel = null;
	@DatabaseField(columnName = "leaderboardURL") private String leaderboardURL = null;
	/**
	 * The column names differ from the field names (navForegroundColor versus navFgColor), so
	 * renaming a field keeps its column, while renaming a column breaks rows already stored.
	 */
	@DatabaseField(columnName = "navForegroundColor") private String navFgColor = null;
	@DatabaseField(columnName = "navBackgroundColor") private String navBgColor = null;
	@DatabaseField(columnName = "homeScreenUrl") private String homeScreenUrl = null;
	@DatabaseField(columnName = "homeScreenVersion") private String homeScreenVersion = null;
	@DatabaseField(columnName = "slideFormatVersionDev") private String slideFormatVersionDev  = null;
	@DatabaseField(columnName = "menusJson") private String menusJson = null;
	/**
	 * Stored under the column audienceResponseSystem even though the field is named ars.
	 */
	@DatabaseField(columnName = "audienceResponseSystem") private String ars  = null;
	@DatabaseField(columnName = "altHomeScreenUrl") private String altHomeScreenUrl = null;
	@DatabaseField(columnName = "dev1HomeScreenUrl") private String dev1HomeScreenUrl = null;
	@DatabaseField(columnName = "dev2HomeScreenUrl") private String dev2HomeScreenUrl = null;
	/**
	 * These two column names also differ from their field names (presenterSharingFlag and
	 * presenterSharingUrl).
	 */
	@DatabaseField(columnName = "presenterSharingFlag") private String presSharingFlag = null;
	@DatabaseField(columnName = "presenterSharingUrl") private String presSharingUrl = null;
	@DatabaseField(columnName = "eventUrl") private String eventUrl = null;
	@DatabaseField(columnName = "appUserAccessLevels") private String appUserAccessLevels  = null;
	@DatabaseField(columnName = "appUserAccessMessage") private String appUserAccessMessage  = null;
	/**
	 * speakerJson and presenterJson are separate columns, each with its own setter.
	 */
	@DatabaseField(columnName = "speakerJson") private String speakerJson = null;
	@DatabaseField(columnName = "presenterJson") private String presenterJson = null;
	@DatabaseField(columnName = "whoJson") private String whoJson = null;
	@DatabaseField(columnName = "faq") private String faq = null;
	/**
	 * Parsed lazily into cachedEventJson by getEventJson.
	 */
	@DatabaseField(columnName = "eventJson") private String eventJson = null;
	@DatabaseField(columnName = "appUserJson") private String appUserJson = null;
	@DatabaseField(columnName = "boothJson") private String boothJson = null;
	@DatabaseField(columnName = "expoHubJson") private String expoHubJson = null;
	@DatabaseField(columnName = "profileEditorJson") private String profileEditorJson = null;
	@DatabaseField(columnName = "ribbonJson") private String ribbonJson = null;
	@DatabaseField(columnName = "categoryJson") private String categoryJson = null;
	@DatabaseField(columnName = "trackJson") private String trackJson = null;
	@DatabaseField(columnName = "presentationNumberFormat") private String presNumberFormat = null;
	@DatabaseField(columnName = "byDaySorting") private String byDaySorting = null;
	@DatabaseField(columnName = "sessionNumberFormat") private String sessionNumberFormat = null;
	@DatabaseField(columnName = "showPresentationAbstractBanner") private String showPresAbstractBanner = null;
	@DatabaseField(columnName = "killTraffic") private String killTraffic = null;
	@DatabaseField(columnName = "photoLabel") private String photoLabel = null;
	@DatabaseField(columnName = "messagingLabel") private String messagingLabel = null;
	/**
	 * Stored under the shorter column name presJson.
	 */
	@DatabaseField(columnName = "presJson") private String presentationJson = null;
	@DatabaseField(columnName = "arsUrl") private String arsUrl = null;
	@DatabaseField(columnName = "glanceRooms") private String glanceRooms = null;
	/**
	 * Stored under the column appUserDataZip.
	 */
	@DatabaseField(columnName = "appUserDataZip") private String appUserZip = null;
	@DatabaseField(columnName = "attendeeZip") private String attendeeZip = null;
	@DatabaseField(columnName = "suppressShareSlides") private String suppressShareSlides = null;
	@DatabaseField(columnName = "hamburgerLabels") private String hamburgerLabels = null;
	@DatabaseField(columnName = "hasDocumentData") private String hasDocumentData = null;
	@DatabaseField(columnName = "posterJson") private String posterJson = null;
	@DatabaseField(columnName = "serverUrl") private String serverUrl = null;
	@DatabaseField(columnName = "accountUpdateUrl") private String accountUpdateUrl = null;
	@DatabaseField(columnName = "meetingPlannerPresentationSecondaryMenuJson") private String meetingPlannerPresentationSecondaryMenuJson = null;
	@DatabaseField(columnName = "meetingPlannerSpeakerSecondaryMenuJson") private String meetingPlannerSpeakerSecondaryMenuJson = null;
	@DatabaseField(columnName = "meetingPlannerAppUserSecondaryMenuJson") private String meetingPlannerAppUserSecondaryMenuJson = null;
	@DatabaseField(columnName = "teamMemberZip") private String teamMemberZip = null;
	@DatabaseField(columnName = "teamMemberLabel") private String teamMemberLabel = null;
	@DatabaseField(columnName = "teamMemberBrowseLabel") private String teamMemberBrowseByLabel = null;
	@DatabaseField(columnName = "meetingPlannerTeamMemberSecondaryMenuJson") private String meetingPlannerTeamMemberSecondaryMenuJson = null;
	@DatabaseField(columnName = "questionImageTint") private String questionImageTint = null;
	@DatabaseField(columnName = "timezone") private String timezone = null;
	@DatabaseField(columnName = "missionJson") private String missionJson = null; // Missions
	@DatabaseField(columnName = "photoCDN") private String photoCDN = null;
	@DatabaseField(columnName = "scheduleZip") private String scheduleZip = null;
	/**
	 * The column is spelled globalcheckInRule with a lower-case c, which differs from the field
	 * name.
	 */
	@DatabaseField(columnName = "globalcheckInRule") private String globalCheckInRule = null;
	@DatabaseField(columnName = "checkInRuleSetting") private String checkInRuleSetting = null;
	@DatabaseField(columnName = "checkInQRFormat") private String checkInQRFormat = null;
	@DatabaseField(columnName = "cannotFavMessage") private String cannotFavMessage = null;
	@DatabaseField(columnName = "cannotUnfavMessage") private String cannotUnfavMessage = null;
	@DatabaseField(columnName = "sessionProfilePage") private String sessionProfilePage = null;
	/**
	 * The field is singular while the column privateBuildCodes is plural; the value is split on
	 * "|".
	 */
	@DatabaseField(columnName = "privateBuildCodes") private String privateBuildCode = null;
	/**
	 * The check-in sync and task columns spell "checkin" in lower case, unlike their field names.
	 */
	@DatabaseField(columnName = "checkinMagnetSync") private String checkInMagnetSync = null;
	@DatabaseField(columnName = "checkinPlannerSync") private String checkInPlannerSync = null;
	@DatabaseField(columnName = "checkinMagnetTaskID") private String checkInMagnetTaskID = null;
	/**
	 * DataType.SERIALIZABLE stores the whole MoreInfo object graph as bytes in one column.
	 */
	@DatabaseField(columnName = "moreInfo", dataType = DataType.SERIALIZABLE) private MoreInfo moreInfo = null;
	/**
	 * The column name ends in upper-case JSON while the field name ends in Json.
	 */
	@DatabaseField(columnName = "velriVikJSON") private String velriVikJson = null;
	@DatabaseField(columnName = "velriVikMenu") private String velriVikMenu =  null;
	@DatabaseField(columnName = "leadProfileMenu") private String leadProfileMenu =  null;
	@DatabaseField(columnName = "posterPresenterZip") private String posterPresenterZip =  null;
	@DatabaseField(columnName = "isPronounShown") private String isPronounShown =  null;
	@DatabaseField(columnName = "hidePronounFields") private String hidePronounFields =  null;
	@DatabaseField(columnName = "hasNotificationEnabled") private String hasNotificationEnabled =  null;
	@DatabaseField(columnName = "glanceBuildCodeFilter") private String glanceBuildCodeFilter =  null;
	/**
	 * Has no initializer, but like the others it starts as null. It is stored under the column
	 * posterPresenterRole.
	 */
	@DatabaseField(columnName = "posterPresenterRole") private String posterPresenterRoleLabel;
	/**
	 * A primitive int, so it reads as 0 until setCheckInMessageTime parses a value.
	 */
	@DatabaseField(columnName = "checkinMessageTime") private int checkInMessageTime;
	/**
	 * Not a database column, so it is null after each load and rebuilt by getUpdateTimer. It is
	 * not transient, so Java serialization still writes it with the object.
	 */
	private String[] updateProcessingArray = null;

	/**
	 * Cached result from getEventJson, which caches and does not reparse the entire config info
	 * event JSON every call.
	 */
	private EventJson cachedEventJson = null;
}
