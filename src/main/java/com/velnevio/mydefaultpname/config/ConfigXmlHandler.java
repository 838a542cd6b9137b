/*
 * Parses an event configuration XML document through SAX callbacks and replaces the stored
 * configuration, pages, maps and expo schedules for the current conference with what it reads.
 * startDocument fetches four DAOs. startElement creates a fresh ConfigInfo and three empty lists
 * at eventInfo, and a fresh page, map or schedule object at those tags, raising a flag that
 * decides where child text goes. endElement copies each leaf's text onto the object the flags
 * select and appends finished pages, maps and schedules to their lists. At the closing eventInfo
 * it deletes and rewrites this conference's rows in one database transaction, and may start an
 * intro audio service. The public fields carry state from one callback to the next, so
 * startDocument must run before any element, and eventInfo must open before its children.
 */
package com.velnevio.mydefaultpname.config;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;

import androidx.core.content.ContextCompat;
import app.xml.BaseXmlHandler;
import access.AccessChecker;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A SAX parser drives this handler in document order: startDocument once, then a
 * startElement/endElement pair for each element. Every piece of state below is kept in public
 * fields that these callbacks share.
 */
public final class ConfigXmlHandler extends BaseXmlHandler {

	/**
	 * Flag for if you are parsing a page
	 */
	public boolean inPage;
	
	/**
	 * Flag for if you are parsing a map
	 */
	public boolean inMap;
	
	/**
	 * The Current Page that is being parsed
	 */
	public PageData currentPage;
	
	/**
	 * The Current Map that is being parsed
	 */
	public MapData currentMap;

	/**
	 * The Config that is used for parsing
	 */
	public ConfigInfo config;
	
	/**
	 * The ExpoSchedule that is being parsed
	 */
	public ExpoScheduleData currentSchedule;
	
	/**
	 * Flag for if you are parsing an ExpoSchedule
	 */
	public boolean inExpoSchedule;
	
	/**
	 * A list of pages in order
	 */
	public ArrayList<PageData> pages;
	
	/**
	 * A list of maps in order
	 */
	public ArrayList<MapData> maps;
	
	/**
	 * A list of ExpoScheduleData in order
	 */
	public ArrayList<ExpoScheduleData> expoSchedules;
	
	/**
	 * The DAO for pages
	 */
	public Dao<PageData, String> pageDao;
	
	/**
	 * The DAO for maps
	 */
	public Dao<MapData, String> mapDao;

	/**
	 * The DAO for the config
	 */
	public Dao<ConfigInfo, String> configDao;
	
	/**
	 * The DAO for expo schedules
	 */
	public Dao<ExpoScheduleData, String> scheduleDao;
	
	
	/**
	 * Constructor passes the context and conference to the BaseXmlHandler
	 * @param ctx The current Context
	 * @param c The current Conference
	 */
	public ConfigXmlHandler(Context ctx, Conference c) {
		// The context and conference go to the base class. endElement later reads the inherited
		// context and conference fields. The conference's client and event IDs scope every delete
		// and stamp every inserted row.
		super(ctx, c);
	}
	
	/**
	 * Creates the DAOs before parsing
	 */
	@Override
	public void startDocument() {
		// The base setup runs first. All four DAOs must be assigned before endElement reaches the
		// closing eventInfo, which uses every one of them.
		super.startDocument();
		// Each DAO is typed with a String ID. All four are fetched from the same inherited
		// databaseHelper.
		pageDao = databaseHelper.daoFor(PageData.class);
		mapDao = databaseHelper.daoFor(MapData.class);
		configDao = databaseHelper.daoFor(ConfigInfo.class);
		// If any of these lookups throws, startDocument fails before any element is handled, and
		// nothing is deleted or written.
		scheduleDao = databaseHelper.daoFor(ExpoScheduleData.class);
	}

	/**
	 * Creates a new page, map or expo schedule when one of those 
	 * elements starts
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts){
		// Tag names are compared with String.equals, so matching is exact and case-sensitive.
		// Elements with any other name open nothing here and are handled only when they close.
		// Opening eventInfo replaces config and all three lists, so a second eventInfo in one
		// document starts from empty collections. A child that closes before any eventInfo has
		// opened finds config or the lists null; the NullPointerException is caught and printed in
		// endElement, and parsing continues.
		if (localName.equals("eventInfo")) {
			config = new ConfigInfo();
			pages = new ArrayList<PageData>();
			maps = new ArrayList<MapData>();
			expoSchedules = new ArrayList<ExpoScheduleData>();
		} else if (localName.equals("page")) {
			// The flag stays raised until the matching page end tag. Every leaf closing in between
			// is routed to currentPage. A page opened while inMap is still true is checked first
			// in endElement, because the inPage branch comes before the inMap branch.
			inPage = true;
			currentPage = new PageData();
		} else if (localName.equals("map")) {
			inMap = true;
			// Same pattern as pages. A label that closes while inMap is true goes to the map, not
			// to the config's map label.
			currentMap = new MapData();
		} else if (localName.equals("expoSchedule")) {
			inExpoSchedule = true;
			// The schedule flag is checked after inPage and inMap in endElement. A schedule nested
			// inside a page or map would therefore have its fields routed to the page or map
			// instead.
			currentSchedule = new ExpoScheduleData();
		}
	}
	
	/**
	 * Stores the parsed element; at the end of eventInfo the config, pages,
	 * maps and expo schedules are written to the database
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Any exception is caught at the bottom and printed. A failure partway through
		// eventInfo rolls back its deletes and inserts and is rethrown; other failures let
		// parsing continue with the next element.
		try {
			/*
			 * Reference the fields locally.
			 */
			String content = buffer.toString();
			// The buffer is cleared before any branch runs, so an exception further down still
			// leaves it empty for the next element. This class clears it only here, never in
			// startElement. The text taken for an element is therefore everything appended since
			// the previous end tag.
			buffer.setLength(0);
			// These finals capture the current field values so the anonymous Callable below can
			// read them, since Java inner classes can only use final or effectively final locals.
			// Copying at this point also ties the transaction to the lists built for this
			// eventInfo.
			final ArrayList<PageData> tempP = pages;
			final ArrayList<MapData> tempM = maps;
			final ArrayList<ExpoScheduleData> tempS = expoSchedules;
			final Context ctx = context;
			final Conference currentConference = conference;
			// config2 is the same object as config. The large tag chain further down writes into
			// it through this local.
			final ConfigInfo config2 = config;
			
			// Closing eventInfo is the only point where anything reaches the database. Pages, maps
			// and schedules gathered while parsing stay in memory until then.
			if (localName.equals("eventInfo")) {
				// ORMLite's callInTransaction commits when call returns normally and rolls back if
				// it throws. The exception then propagates to the catch below, which turns it into
				// a SAXException for eventInfo.
				TransactionManager.callInTransaction(configDao.getConnectionSource(), new Callable<Void>() {
					@Override
					public Void call() throws Exception {
				// Clean up the database for new data
				DeleteBuilder<ConfigInfo, String> deleteBuilder = configDao
						.deleteBuilder();
				// Each delete removes only rows whose appClientID and appEventID match the current
				// conference. Rows stored for other conferences are kept.
				deleteBuilder.where()
						.eq("appClientID", currentConference.getClientId())
						.and()
						.eq("appEventID", currentConference.getEventId());
				// Old config rows are removed before the new config is created. This leaves one
				// config row per client and event pair after a successful run.
				configDao.delete(deleteBuilder.prepare());
				
				DeleteBuilder<PageData, String> deleteBuilder2 = pageDao
						.deleteBuilder();
				deleteBuilder2.where()
						.eq("appClientID", currentConference.getClientId())
						.and()
						.eq("appEventID", currentConference.getEventId());
				// Stored pages for this conference are deleted even when the new document holds no
				// page elements. An eventInfo with an empty pages list therefore leaves this
				// conference with no pages.
				pageDao.delete(deleteBuilder2.prepare());
				
				DeleteBuilder<MapData, String> deleteBuilder3 = mapDao
						.deleteBuilder();
				deleteBuilder3.where()
						.eq("appClientID", currentConference.getClientId())
						.and()
						.eq("appEventID", currentConference.getEventId());
				// Maps follow the same rule as pages: an empty maps list clears the stored maps
				// for this conference.
				mapDao.delete(deleteBuilder3.prepare());

				// Set & create the new data
				config2.setAppClientID(currentConference.getClientId());
				// The IDs are stamped onto config2 only now, just before it is inserted. Any
				// earlier appClientID or appEventID value is overwritten.
				config2.setAppEventID(currentConference.getEventId());
				// The config is created after its old rows are deleted and before the page, map
				// and schedule inserts. If a later step throws, the whole transaction is rolled back.
				configDao.create(config2);
				
				// The intro audio service is started from inside the transaction, before the page,
				// map and schedule inserts. If a later insert throws and the transaction rolls
				// back, the service has already been started.
				if(com.bumptech.glide.d_2.y(config2.getAudioIntro())){
					Intent audioIntro = new Intent(ctx, IntroAudioService.class);
					// The service receives the raw audio intro string under the extra key
					// uriExtra.
					audioIntro.putExtra("uriExtra", config2.getAudioIntro());
					// ContextCompat.startForegroundService uses startForegroundService on Android
					// 8.0 and later, which requires the started service to call startForeground
					// shortly after starting. On older versions it falls back to startService.
					ContextCompat.startForegroundService(ctx, audioIntro);

				}

				// Pages are inserted in list order, which is the order their end tags appeared in
				// the document. Each page is stamped with the conference's event and client IDs
				// first, so the scoped delete on the next import finds it.
				for (PageData p : tempP) {
					p.setAppEventID(currentConference.getEventId());
					p.setAppClientID(currentConference.getClientId());
					// An exception from any create aborts the loop and rolls back the whole
					// transaction, including the deletes above.
					pageDao.create(p);
				}
				// Maps get the same stamping and insertion as pages, in document order.
				for (MapData md : tempM) {
					md.setAppEventID(currentConference.getEventId());
					md.setAppClientID(currentConference.getClientId());
					mapDao.create(md);
				}
				
				// Schedules are deleted only after the config, page and map inserts. The delete is
				// still inside the same transaction, so a failure here also undoes those inserts.
				DeleteBuilder<ExpoScheduleData, String> deleteBuilder4 = scheduleDao
						.deleteBuilder();
				deleteBuilder4.where()
						.eq("appClientID", currentConference.getClientId())
						.and()
						.eq("appEventID", currentConference.getEventId());
				// As with pages and maps, an empty schedule list leaves no schedules stored for
				// this conference.
				scheduleDao.delete(deleteBuilder4.prepare());
				
				// Schedules are inserted in document order after the scoped delete. Each one is
				// stamped with the conference IDs first.
				for (ExpoScheduleData s : tempS) {
					s.setAppEventID(currentConference.getEventId());
					s.setAppClientID(currentConference.getClientId());
					scheduleDao.create(s);
				}
				// Callable<Void> has to return something, and null is the only Void value.
				return null;
					}
				});
				
			} else if (localName.equals("pages")) {
				// nothing to store
			} else if (localName.equals("page")){
				// The flag drops before the page is appended, so leaves closing after this point
				// no longer go to the page. currentPage still refers to the appended object until
				// the next page start replaces it.
				inPage = false;
				// If pages is null because no eventInfo has opened, add throws. The exception is
				// printed, and parsing continues.
				pages.add(currentPage);
			} else if (localName.equals("map")){
				inMap = false;
				// Same pattern as pages: a map is appended to maps each time a map closes.
				maps.add(currentMap);
			} else if (localName.equals("expoSchedule")){
				inExpoSchedule = false;
				// Schedules are kept in document order, and that order is the order in which they
				// are later inserted.
				expoSchedules.add(currentSchedule);
			} else {
				// Every leaf branch below uses this value. The applyField fallbacks instead
				// receive the raw buffer text in content.
				final String cont = AccessChecker.sanitize(content);
				// Checked before the page and map branches, so a top-level label sets the config's
				// map label. A label inside an expoSchedule is not excluded by this test, so it
				// also lands here rather than on the schedule. The labelMap tag further down sets
				// the same field, and whichever closes later wins.
				if (localName.equals("label") && !inMap && !inPage){ // ensure this isn't a map or page label
					/*
					 * The label that appears for the map page if used.
					 */
					config.setLabelMap(cont);
				} else if (localName.equals("maps")) {
					// nothing to store
				} else if (inPage) {
					/*
					 * The fields of the current page.
					 */
					if (localName.equals("label")) {
						// Only label, type and info are set explicitly on a page. Every other
						// child goes through applyField.
						currentPage.setLabel(cont);
					} else if (localName.equals("type")) {
						currentPage.setType(cont);
					} else if (localName.equals("info")) {
						currentPage.setInfo(cont);
					} else{
						// applyField is given the object, the tag name and the raw text. Unlike
						// the explicit setters, it gets the unsanitized buffer text.
						BaseXmlHandler.applyField(currentPage, localName, content);
					}
				} else if (inMap) {
					/*
					 * This parses the url and label of the map page
					 */
					if (localName.equals("url")) {
						// A map gets only url and label explicitly. Any other map child falls
						// through to applyField with the raw text.
						currentMap.setUrl(cont);
					} else if (localName.equals("label")) {
						// Because the top-level label check requires !inMap, this is the only
						// place a label inside a map goes.
						currentMap.setLabel(cont);
					} else {
						BaseXmlHandler.applyField(currentMap, localName, content);
					}
				} else if (inExpoSchedule) {
					/*
					 * This parses the exhibitor schedule
					 */
					if (localName.equals("day")) {
						// The schedule's day, date, start and end are stored as the sanitized
						// strings exactly as they appear in the document. No date or time parsing
						// happens here.
						currentSchedule.setDay(cont);
					} else if (localName.equals("date")) {
						currentSchedule.setDate(cont);
					} else if (localName.equals("start")) {
						currentSchedule.setStart(cont);
					} else if (localName.equals("end")) {
						currentSchedule.setEnd(cont);
					} else if (localName.equals("dateColor")) {
						currentSchedule.setDateColor(cont);
					} else if (localName.equals("timeLine1Color")) {
						// The tag is spelled timeLine1Color, with a capital L, while the setter is
						// setTimeline1Color. Matching is case-sensitive, so only the capital-L tag
						// reaches it.
						currentSchedule.setTimeline1Color(cont);
					} else if (localName.equals("timeLine2Color")) {
						currentSchedule.setTimeline2Color(cont);
					} else {
						// Schedule children not named above fall through to applyField with the
						// raw text.
						BaseXmlHandler.applyField(currentSchedule, localName, content);
					}
				} else {
					/*
					 * Tags that don't map directly onto the config object
					 * are set explicitly.
					 */
					if (localName.equals("updateToken")) {
						// This chain is reached only when no page, map or schedule flag is raised.
						// The first tag that matches exactly wins. Every explicit setter receives
						// a string; nothing in this handler converts values to booleans or
						// numbers.
						config2.setUpdateToken(cont);
					} else if (localName.equals("appId")) {
						config2.setAppId(cont);
					} else if (localName.equals("posterEventId")) {
						config2.setPosterEventId(cont);
					} else if (localName.equals("posterClientId")) {
						config2.setPosterClientId(cont);
					} else if (localName.equals("hasPosters")) {
						config2.setHasPosters(cont);
					} else if (localName.equals("hasAttendees")) {
						config2.setHasAttendees(cont);
					} else if (localName.equals("hasSearchByDate")) {
						config2.setHasSearchByDate(cont);
					} else if (localName.equals("hasExhibitors")) {
						config2.setHasExhibitors(cont);
					} else if (localName.equals("hasItinerary")) {
						config2.setHasItinerary(cont);
					} else if (localName.equals("hasPresentationNumbers")) {
						config2.setHasPresentationNumbers(cont);
					} else if (localName.equals("showSpeakerBios")) {
						config2.setShowSpeakerBios(cont);
					} else if (localName.equals("showExhibitorSendInfo")) {
						config2.setShowExhibitorSendInfo(cont);
					} else if (localName.equals("showSpeakerPhotos")) {
						config2.setShowSpeakerPhotos(cont);
					} else if (localName.equals("appMaxLevel")) {
						config2.setAppMaxLevel(cont);
					} else if (localName.equals("showTracks")) {
						config2.setShowTracks(cont);
					} else if (localName.equals("showExBooths")) {
						config2.setShowExBooths(cont);
					} else if (localName.equals("showExCats")) {
						config2.setShowExCats(cont);
					} else if (localName.equals("showAAGlance")) {
						config2.setShowAAGlance(cont);
					} else if (localName.equals("showAttendeeOrg")) {
						config2.setShowAttendeeOrg(cont);
					} else if (localName.equals("showAttendeeCity")) {
						config2.setShowAttendeeCity(cont);
					} else if (localName.equals("showAttendeeState")) {
						config2.setShowAttendeeState(cont);
					} else if (localName.equals("showAttendeeCountry")) {
						// This branch sanitizes content again instead of using cont. It passes the
						// same input to the same method as the other branches.
						config2.setShowAttendeeCountry(AccessChecker.sanitize(content));
					} else if (localName.equals("showHappeningNow")) {
						config2.setShowHappeningNow(cont);
					} else if (localName.equals("labelScheduleAtAGlance")) {
						config2.setLabelScheduleAtAGlance(cont);
					} else if (localName.equals("labelSearchByDay")) {
						config2.setLabelSearchByDay(cont);
					} else if (localName.equals("labelSearchByTime")) {
						config2.setLabelSearchByTime(cont);
					} else if (localName.equals("labelSearchBySpeaker")) {
						config2.setLabelSearchBySpeaker(cont);
					} else if (localName.equals("labelSearchByTrack")) {
						config2.setLabelSearchByTrack(cont);
					} else if (localName.equals("labelPresentationTitles")) {
						config2.setLabelPresentationTitles(cont);
					} else if (localName.equals("labelEducationSection")) {
						config2.setLabelEducationSection(cont);
					} else if (localName.equals("labelPresentationSection")) {
						config2.setLabelPresentationSection(cont);
					} else if (localName.equals("labelMyPlan")) {
						config2.setLabelMyPlan(cont);
					} else if (localName.equals("labelMap")) {
						// The config's map label can come either from this tag or from a top-level
						// label tag. Whichever of the two closes later in the document holds.
						config2.setLabelMap(AccessChecker.sanitize(content));
					} else if (localName.equals("hideExLogos")) {
						config2.setHideExLogos(cont);
					} else if (localName.equals("showCourses")) {
						config2.setShowCourses(cont);
					} else if (localName.equals("showSessions")) {
						config2.setShowSessions(cont);
					} else if (localName.equals("labelSearchByCourse")) {
						config2.setLabelSearchByCourse(cont);
					} else if (localName.equals("courseList")) {
						config2.setCourseList(cont);
					} else if (localName.equals("showThumbsPage")) {
						config2.setShowThumbsPage(cont);
					} else if (localName.equals("showAudio")) {
						config2.setShowAudio(cont);
					} else if (localName.equals("posterQRscanner")) {
						config2.setPosterQRscanner(cont);
					} else if (localName.equals("slideDownloads")) {
						config2.setSlideDownloads(cont);
					} else if (localName.equals("showMissingPosters")) {
						config2.setShowMissingPosters(cont);
					} else if (localName.equals("presentationTurboToken")) {
						config2.setPresentationTurboToken(cont);
					} else if (localName.equals("posterTurboToken")) {
						config2.setPosterTurboToken(cont);
					} else if (localName.equals("showStore")) {
						config2.setShowStore(cont);
					} else if (localName.equals("showBrowseByPosterDay")) {
						config2.setShowBrowseByPosterDay(cont);
					} else if (localName.equals("labelBrowseByPosterDay")) {
						config2.setLabelBrowseByPosterDay(cont);
					} else if (localName.equals("showBrowseByPosterNumber")) {
						config2.setShowBrowseByPosterNumber(cont);
					} else if (localName.equals("labelBrowseByPosterNumber")) {
						config2.setLabelBrowseByPosterNumber(cont);
					} else if (localName.equals("labelPosterTitle")) {
						config2.setLabelPosterTitle(cont);
					} else if (localName.equals("labelPosterTrack")) {
						config2.setLabelPosterTrack(cont);
					} else if (localName.equals("labelPosterBookmarked")) {
						config2.setLabelPosterBookmarked(cont);
					} else if (localName.equals("labelPosterDwonloaded")) {
						// The tag name keeps the spelling labelPosterDwonloaded. Correcting it
						// here would stop the existing documents from matching.
						config2.setLabelPosterDwonloaded(cont);
					} else if (localName.equals("exMapDim")) {
						config2.setExMapDim(cont);
					} else if (localName.equals("exMapImage")) {
						config2.setExMapImage(cont);
					} else if (localName.equals("hasPresentations")) {
						config2.setHasPresentations(cont);
					} else if (localName.equals("exClientId")) {
						config2.setExClientId(cont);
					} else if (localName.equals("exEventId")) {
						config2.setExEventId(cont);
					} else if (localName.equals("eventName")) {
						config2.setEventName(cont);
					} else if (localName.equals("eventState")) {
						config2.setEventState(cont);
					} else if (localName.equals("hasSocial")) {
						config2.setHasSocial(cont);
					} else if (localName.equals("twitterHashtag")) {
						config2.setTwitterHashtag(cont);
					} else if (localName.equals("twitterTextPresentation")) {
						config2.setTwitterTextPresentation(cont);
					} else if (localName.equals("twitterTextExhibitor")) {
						config2.setTwitterTextExhibitor(AccessChecker.sanitize(content));
					} else if (localName.equals("twitterTextPresenter")) {
						config2.setTwitterTextPresenter(cont);
					} else if (localName.equals("twitterTextPhoto")) {
						config2.setTwitterTextPhoto(cont);
					} else if (localName.equals("facebookURL")) {
						config2.setFacebookURL(cont);
					} else if (localName.equals("labelTwitter")) {
						config2.setLabelTwitter(cont);
					} else if (localName.equals("labelFacebook")) {
						config2.setLabelFacebook(cont);
					} else if (localName.equals("labelPhoto")) {
						config2.setLabelPhoto(cont);
					} else if (localName.equals("labelFriends")) {
						config2.setLabelFriends(cont);
					} else if (localName.equals("labelMessaging")) {
						config2.setLabelMessaging(cont);
					} else if (localName.equals("submenuSpot1")) {
						config2.setSubmenuSpot1(AccessChecker.sanitize(content));
					} else if (localName.equals("submenuSpot2")) {
						config2.setSubmenuSpot2(cont);
					} else if (localName.equals("submenuSpot3")) {
						config2.setSubmenuSpot3(cont);
					} else if (localName.equals("submenuSpot4")) {
						config2.setSubmenuSpot4(cont);
					} else if (localName.equals("submenuSpot5")) {
						config2.setSubmenuSpot5(cont);
					} else if (localName.equals("sponsor1")) {
						config2.setSponsor1(cont);
					} else if (localName.equals("sponsor2")) {
						config2.setSponsor2(cont);
					} else if (localName.equals("sponsor3")) {
						config2.setSponsor3(cont);
					} else if (localName.equals("eventCity")) {
						config2.setEventCity(cont);
					} else if (localName.equals("eventWebsite")) {
						config2.setEventWebsite(cont);
					} else if (localName.equals("labelSocial")) {
						config2.setLabelSocial(cont);
					} else if (localName.equals("twitterTextPoster")) {
						config2.setTwitterTextPoster(cont);
					} else if (localName.equals("showBrowseByPresentationNumber")) {
						config2.setShowBrowseByPresentationNumber(AccessChecker.sanitize(content));
					} else if (localName.equals("labelBrowseByPresentationNumber")) {
						config2.setLabelBrowseByPresentationNumber(cont);
					} else if (localName.equals("showPosterFavs")) {
						config2.setShowPosterFavs(cont);
					} else if (localName.equals("showDownloadedPosters")) {
						config2.setShowDownloadedPosters(cont);
					} else if (localName.equals("labelPosterCrawler")) {
						config2.setLabelPosterCrawler(cont);
					} else if (localName.equals("notifications")) {
						config2.setNotifications(cont);
					} else if (localName.equals("posterAudio")) {
						config2.setPosterAudio(cont);
					} else if (localName.equals("showAttendeeSpecialty")) {
						config2.setShowAttendeeSpecialty(cont);
					} else if (localName.equals("slideAccessLevel")) {
						config2.setSlideAccessLevel(cont);
					} else if (localName.equals("termsConditionsTitle")) {
						config2.setTermsConditionsTitle(cont);
					} else if (localName.equals("termsConditionsText")) {
						config2.setTermsConditionsText(cont);
					} else if (localName.equals("termsConditionsButton")) {
						config2.setTermsConditionsButton(AccessChecker.sanitize(content));
					} else if (localName.equals("frontMatterTitle")) {
						config2.setFrontMatterTitle(cont);
					} else if (localName.equals("frontMatterText")) {
						config2.setFrontMatterText(cont);
					} else if (localName.equals("frontMatterButton")) {
						config2.setFrontMatterButton(cont);
					} else if (localName.equals("posterAutoplaySecs")) {
						config2.setPosterAutoplaySecs(cont);
					} else if (localName.equals("posterLocationURL")) {
						config2.setPosterLocationURL(cont);
					} else if (localName.equals("photoLocationURL")) {
						config2.setPhotoLocationURL(cont);
					} else if (localName.equals("showPosterCrawler")) {
						config2.setShowPosterCrawler(cont);
					} else if (localName.equals("twitterURL")) {
						config2.setTwitterURL(cont);
					} else if (localName.equals("showPosterTimes")) {
						config2.setShowPosterTimes(AccessChecker.sanitize(content));
					} else if (localName.equals("updateProcessing")) {
						config2.setUpdateProcessing(cont);
					} else if (localName.equals("updateModes")) {
						config2.setUpdateModes(AccessChecker.sanitize(content));
					} else if (localName.equals("updatePayloadTypes")) {
						config2.setUpdatePayloadTypes(cont);
					} else if (localName.equals("updateTokens")) {
						// updateToken and updateTokens are separate tags with separate setters.
						// Each tag sets only its own field.
						config2.setUpdateTokens(cont);
					} else if (localName.equals("validationToken")) {
						config2.setValidationToken(cont);
					} else if (localName.equals("mapdata")) {
						config2.setMapdata(cont);
					} else if (localName.equals("hasAppUsers")) {
						config2.setHasAppUsers(cont);
					} else if (localName.equals("showPosterBios")) {
						config2.setShowPosterBios(cont);
					} else if (localName.equals("showPosterPhotos")) {
						config2.setShowPosterPhotos(cont);
					} else if (localName.equals("showPosterSessions")) {
						config2.setShowPosterSessions(cont);
					} else if (localName.equals("labelBrowseByPosterSession")) {
						config2.setLabelBrowseByPosterSession(cont);
					} else if (localName.equals("showPosterImages")) {
						config2.setShowPosterImages(cont);
					} else if (localName.equals("showPosterPresenters")) {
						config2.setShowPosterPresenters(cont);
					} else if (localName.equals("supressSharing")) {
						config2.setSupressSharing(cont);
					} else if (localName.equals("suppressCamera")) {
						config2.setSuppressCamera(cont);
					} else if (localName.equals("calenderInstructions")) {
						config2.setCalenderInstructions(cont);
					} else if (localName.equals("speakerFilters")) {
						config2.setSpeakerFilters(cont);
					} else if (localName.equals("posterPresenterFilters")) {
						config2.setPosterPresenterFilters(cont);
					} else if (localName.equals("exhibitorColors")) {
						config2.setExhibitorColors(cont);
					} else if (localName.equals("supressCalSync")) {
						config2.setSupressCalSync(cont);
					} else if (localName.equals("posterTracks")) {
						config2.setPosterTracks(cont);
					} else if (localName.equals("enforceStrictSessions")) {
						config2.setEnforceStrictSessions(cont);
					} else if (localName.equals("labels")) {
						config2.setLabels(cont);
					} else if (localName.equals("linkedInURL")) {
						config2.setLinkedInURL(cont);
					} else if (localName.equals("showBrowseByPosterPresenter")) {
						config2.setShowBrowseByPosterPresenter(cont);
					} else if (localName.equals("slideFmt")) {
						config2.setSlideFmt(cont);
					} else if (localName.equals("uto")) {
						config2.setUto(cont);
					} else if (localName.equals("slideURL")) {
						config2.setSlideURL(AccessChecker.sanitize(content));
					} else if (localName.equals("phoneExpoMap")) {
						config2.setPhoneExpoMap(cont);
					} else if (localName.equals("hideAppUserEmail")) {
						config2.setHideAppUserEmail(cont);
					} else if (localName.equals("incLearningObj")) {
						config2.setIncLearningObj(cont);
					} else if (localName.equals("incDisclo")) {
						config2.setIncDisclo(cont);
					} else if (localName.equals("incAuthorList")) {
						config2.setIncAuthorList(cont);
					} else if (localName.equals("bcfo")) {
						config2.setBcfo(cont);
					} else if (localName.equals("noSlideAccessMessage")) {
						config2.setNoSlideAccessMessage(cont);
					} else if (localName.equals("audioIntro")) {
						// The stored value set here is what the eventInfo transaction later checks
						// before starting the intro audio service. It must therefore close before
						// eventInfo closes.
						config2.setAudioIntro(cont);
					} else if (localName.equals("instagramURL")) {
						config2.setInstagramURL(AccessChecker.sanitize(content));
					} else if (localName.equals("showPosterHN")) {
						config2.setShowPosterHN(cont);
					} else if (localName.equals("showBrowsebyTopic")) {
						config2.setShowBrowsebyTopic(cont);
					} else if (localName.equals("showBrowsebyDateTime")) {
						config2.setShowBrowsebyDateTime(cont);
					} else if (localName.equals("posterSort")) {
						config2.setPosterSort(cont);
					} else if (localName.equals("tasks")) {
						config2.setTasks(cont);
					} else if (localName.equals("tasksText")) {
						config2.setTasksText(cont);
					} else if (localName.equals("expoText")) {
						config2.setExpoText(cont);
					} else if (localName.equals("expoMenu")) {
						config2.setExpoMenu(cont);
					} else if (localName.equals("hideAppUserPhone")) {
						config2.setHideAppUserPhone(cont);
					} else if (localName.equals("exButtons")) {
						config2.setExButtons(cont);
					} else if (localName.equals("hasSurveys")) {
						config2.setHasSurveys(cont);
					} else if (localName.equals("posterZip")){
						config2.setPosterZip(cont);
					} else if (localName.equals("presZip")){
						config2.setPresZip(cont);
					} else if (localName.equals("speakerZip")){
						config2.setSpeakerZip(cont);
					} else if (localName.equals("exZip")){
						config2.setExZip(cont);
					} else if (localName.equals("rateAppProps")){
						config2.setRateAppProps(cont);
					}else if (localName.equals("exFloorFont")){
						config2.setExFloorFont(cont);
					} else if (localName.equals("noExHub")){
						config2.setNoExHub(cont);
					} else if (localName.equals("hermesUrl")){
						config2.setHermesUrl(cont);
					} else if (localName.equals("skipAudioAutoPlay")){
						config2.setSkipAudioAutoPlay(cont);
					} else if (localName.equals("hideUserEmailReq")){
						config2.setHideUserEmailReq(AccessChecker.sanitize(content));
					}else if (localName.equals("exFloorFontCo")){
						config2.setExFloorFontCo(cont);
					}else if (localName.equals("exFloorTextColor")){
						config2.setExFloorTextColor(cont);
					} else if (localName.equals("exContactButtons")){
						config2.setExContactButtons(cont);
					}else if (localName.equals("exMapLogoMode")){
						config2.setExMapLogoMode(cont);
					}else if (localName.equals("exMapNameMode")){
						config2.setExMapNameMode(cont);
					} else if (localName.equals("exBrochureLabel")){
						config2.setExBrochureLabel(cont);
					} else if (localName.equals("appUserImageFlag")){
						config2.setAppUserImageFlag(cont);
					} else if (localName.equals("customPresFields")){
						config2.setCustomPresFields(AccessChecker.sanitize(content));
					} else if (localName.equals("expoBrowseByImages")){
						config2.setExpoBrowseByImages(cont);
					} else if (localName.equals("iNetKa")){
						config2.setINetKa(cont);
					} else if (localName.equals("search")){
						config2.setSearch(cont);
					} else if (localName.equals("exMaxRes")){
						config2.setExMaxRes(cont);
					} else if (localName.equals("galnoMexMode")){
						config2.setGalnoMexMode(cont);
					} else if (localName.equals("galnoMexURL")){
						config2.setGalnoMexURL(cont);
					} else if (localName.equals("galnoMexFilters")){
						config2.setGalnoMexFilters(cont);
					} else if (localName.equals("galnoMexLabel")){
						config2.setGalnoMexLabel(cont);
					} else if (localName.equals("leaderboardURL")){
						config2.setLeaderboardURL(cont);
					}else if (localName.equals("navFgColor")){
						config2.setNavFgColor(cont);
					} else if (localName.equals("navBgColor")){
						config2.setNavBgColor(cont);
					} else if (localName.equals("homeScreenUrl")){
						config2.setHomeScreenUrl(cont);
					}else if (localName.equals("homeScreenVersion")){
						config2.setHomeScreenVersion(cont);
					}else if (localName.equals("slideFormatVersionDev")){
						config2.setSlideFormatVersionDev(cont);
					}else if (localName.equals("menusJson")){
						config2.setMenusJson(cont);
					} else if (localName.equals("ars")){
						config2.setArs(cont);
					} else if (localName.equals("altHomeScreenUrl")){
						config2.setAltHomeScreenUrl(cont);
					} else if (localName.equals("dev1HomeScreenUrl")){
						config2.setDev1HomeScreenUrl(cont);
					} else if (localName.equals("dev2HomeScreenUrl")){
						config2.setDev2HomeScreenUrl(cont);
					} else if (localName.equals("presSharingFlag")){
						config2.setPresSharingFlag(cont);
					} else if (localName.equals("presSharingUrl")){
						config2.setPresSharingUrl(AccessChecker.sanitize(content));
					} else if (localName.equals("eventUrl")){
						config2.setEventUrl(cont);
					} else if (localName.equals("appUserAccessLevels")){
						config2.setAppUserAccessLevels(cont);
					} else if (localName.equals("appUserAccessMessage")){
						config2.setAppUserAccessMessage(cont);
					} else if (localName.equals("speakerJson")){
						config2.setSpeakerJson(cont);
					} else if (localName.equals("presenterJson")){
						config2.setPresenterJson(cont);
					} else if (localName.equals("whoJson")){
						config2.setWhoJson(cont);
					} else if (localName.equals("faq")){
						config2.setFaq(cont);
					} else if (localName.equals("eventJson")){
						config2.setEventJson(cont);
					} else if (localName.equals("appUserJson")){
						config2.setAppUserJson(cont);
					} else if (localName.equals("boothJson")){
						config2.setBoothJson(cont);
					} else if (localName.equals("expoHubJson")){
						config2.setExpoHubJson(cont);
					} else if (localName.equals("profileEditorJson")){
						config2.setProfileEditorJson(cont);
					} else if (localName.equals("categoryJson")){
						config2.setCategoryJson(cont);
					} else if (localName.equals("trackJson")){
						config2.setTrackJson(cont);
					} else if (localName.equals("byDaySorting")){
						config2.setByDaySorting(cont);
					} else if (localName.equals("sessionNumberFormat")){
						config2.setSessionNumberFormat(cont);
					} else if (localName.equals("showPresAbstractBanner")){
						config2.setShowPresAbstractBanner(cont);
					} else if (localName.equals("trafficKiller")){
						// The trafficKiller tag feeds setKillTraffic; the tag name and the setter
						// name differ.
						config2.setKillTraffic(cont);
					}else if (localName.equals("presJson")){
						// Both presJson and the later presentationJson tag set the presentation
						// JSON. If a document has both, the one that closes later wins.
						config2.setPresentationJson(cont);
					}  else if (localName.equals("arsUrl")){
						config2.setArsUrl(cont);
					}  else if (localName.equals("LabelMessaging")){
						// These capitalised Label tags and their lower-case forms further up set
						// the same fields. Both spellings are accepted because the comparison is
						// case-sensitive and each spelling has its own branch.
						config2.setLabelMessaging(cont);
					}  else if (localName.equals("LabelFriends")){
						config2.setLabelFriends(cont);
					}  else if (localName.equals("LabelPhoto")){
						config2.setLabelPhoto(cont);
					} else if (localName.equals("aagRooms")){
						// The aagRooms tag maps to setGlanceRooms, and aagBcf further down maps to
						// setGlanceBuildCodeFilter.
						config2.setGlanceRooms(cont);
					} else if (localName.equals("appUserDataZip")){
						config2.setAppUserZip(cont);
					} else if (localName.equals("attendeeZip")){
						config2.setAttendeeZip(cont);
					} else if (localName.equals("suppressShareSlides")){
						config2.setSuppressShareSlides(cont);
					} else if (localName.equals("labelsHamburger")){
						config2.setHamburgerLabels(cont);
					} else if (localName.equals("docData")){
						config2.setHasDocumentData(cont);
					} else if (localName.equals("posterJson")){
						config2.setPosterJson(cont);
					} else if (localName.equals("serverUrl")){
						config2.setServerUrl(cont);
					} else if (localName.equals("updateFile")){
						// The updateFile tag is stored through setAccountUpdateUrl.
						config2.setAccountUpdateUrl(cont);
					} else if (localName.equals("mpPresJson")){
						config2.setMeetingPlannerPresentationSecondaryMenuJson(cont);
					} else if (localName.equals("mpSpeakerJson")){
						config2.setMeetingPlannerSpeakerSecondaryMenuJson(cont);
					} else if (localName.equals("mpAppUserJson")){
						config2.setMeetingPlannerAppUserSecondaryMenuJson(cont);
					} else if (localName.equals("ppp")) {
						// The ppp tag sets the poster presenter role label.
						config2.setPosterPresenterRoleLabel(cont);
					}  else if (localName.equals("teamMemberBrowseLabel")) {
						config2.setTeamMemberBrowseByLabel(cont);
					} else if (localName.equals("teamMemberLabel")) {
						config2.setTeamMemberLabel(cont);
					} else if (localName.equals("mpTeamMemberJson")) {
						config2.setMeetingPlannerTeamMemberSecondaryMenuJson(cont);
					} else if (localName.equals("teamMemberZip")) {
						config2.setTeamMemberZip(cont);
					} else if (localName.equals("questionImageTint")) {
						config2.setQuestionImageTint(cont);
					} else if (localName.equals("aagBcf")) {
						config2.setGlanceBuildCodeFilter(cont);
					} else if (localName.equals("tZone")) {
						// The tZone tag sets the timezone string unchanged; no time zone parsing
						// happens here.
						config2.setTimezone(cont);
					} else if (localName.equals("missionJson")) {
						config2.setMissionJson(cont);
					} else if (localName.equals("photoCDN")) {
						config2.setPhotoCDN(cont);
					} else if (localName.equals("schedZip")) {
						config2.setScheduleZip(cont);
					} else if (localName.equals("checkinRule")) {
						// checkinRule and eventCheckInRule are different tags with different
						// setters: the global rule and the per-event setting.
						config2.setGlobalCheckInRule(cont);
					} else if (localName.equals("eventCheckInRule")) {
						config2.setCheckInRuleSetting(cont);
					} else if (localName.equals("sessionProfilePage")) {
						config2.setSessionProfilePage(cont);
					} else if (localName.equals("privateBuildCodes")) {
						config2.setPrivateBuildCode(cont);
					} else if (localName.equals("checkinMessageTime")) {
						config2.setCheckInMessageTime(cont);
					} else if (localName.equals("checkinQrCodeFormat")) {
						config2.setCheckInQRFormat(cont);
					} else if (localName.equals("cannotFavMessage")) {
						config2.setCannotFavMessage(cont);
					} else if (localName.equals("cannotUnfavMessage")) {
						config2.setCannotUnfavMessage(cont);
					} else if (localName.equals("checkinMagnetSynch")) {
						// The tags spell Synch, while the setters spell Sync.
						config2.setCheckInMagnetSync(cont);
					} else if (localName.equals("checkinPlannerSynch")) {
						config2.setCheckInPlannerSync(cont);
					} else if (localName.equals("posterPresenterZip")) {
						config2.setPosterPresenterZip(cont);
					} else if (localName.equals("presNumberFormat")) {
						config2.setPresNumberFormat(cont);
					} else if (localName.equals("presentationJson")) {
						// This is the second tag that sets the presentation JSON; see presJson
						// above.
						config2.setPresentationJson(cont);
					} else if (localName.equals("activityFeed")) {
					    // nothing to store
					} else if (localName.equals("ribbonJson")) {
						// The activityFeed branch just above stores nothing on purpose. This keeps
						// that tag from falling through to applyField at the end of the chain.
						config2.setRibbonJson(cont);
					} else if (localName.equals("velriVikJSON")) {
						config2.setVelriVikJson(cont);
					} else if (localName.equals("velriVikMenu")) {
						config2.setVelriVikMenu(cont);
					} else if (localName.equals("leadProfileMenu")) {
						config2.setLeadProfileMenu(cont);
					} else if (localName.equals("checkinMagnetTaskID")) {
						config2.setCheckInMagnetTaskID(cont);
					} else if (localName.equals("isPronounShown")) {
						// The isPronounShown and hidePronounFields values are stored as strings.
						config2.setIsPronounShown(cont);
					} else if (localName.equals("hidePronounFields")) {
						config2.setHidePronounFields(cont);
					} else if (localName.equals("hasNotificationEnabled")) {
						config2.setHasNotificationEnabled(cont);
					} else if (localName.equals("informationPageJson")) {
						// The JSON is parsed only when the check on the sanitized text passes.
						// Otherwise moreInfo is left as it was.
						if (com.bumptech.glide.d_2.y(cont)) {
							Gson gson = new Gson();
							// Gson maps the JSON into a MoreInfo object. Malformed JSON throws,
							// and the catch below prints it. Because this is not eventInfo,
							// parsing carries on without moreInfo.
							MoreInfo moreInfo = gson.fromJson(cont, MoreInfo.class);
							config2.setMoreInfo(moreInfo);
						}
					} else {
						/*
						 * Anything else is set on the config by its tag name.
						 */
						BaseXmlHandler.applyField(config2, localName, content);
					}
				}
			}
		} catch (Exception e) {
			// Errors are logged. A failure while storing eventInfo is rethrown so the caller
			// knows the data was not saved; other errors let the parser carry on.
			e.printStackTrace();
			// Only an eventInfo failure is rethrown, wrapped as the cause of a SAXException so it
			// escapes the parser's parse call. Failures on any other element are swallowed after
			// printing, and the partly filled objects are kept.
			if (localName.equals("eventInfo")) {
				throw new SAXException(e);
			}
		}
	}


}
