/*
 * Keeps one shared ORMLite SQLite helper for the app's local database and defines its schema.
 * getInstance builds the helper lazily and counts each hand-out, and close is disabled so the
 * shared connection outlives any single caller. A new database gets every entity table from
 * onCreate, with columns taken from the entity classes. An existing one goes through onUpgrade,
 * which runs every schema step on each upgrade and relies on each step being repeatable. The
 * static column helpers probe for a column with a select and run an ALTER TABLE only when that
 * probe throws, swallowing any failure, while daoFor supplies the connection they run on.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import logging.DebugLog;

import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.gdpr.GdprData;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.janus.JanusJsonTable;
import com.velnevio.mydefaultpname.janus.JanusLabel;
import com.velnevio.mydefaultpname.janus.JanusMyAppsData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionData;
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.velnevio.mydefaultpname.todos.TodoData;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.velnevio.mydefaultpname.galnomex.WhoData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * Extends OrmLiteSqliteOpenHelper, so Android's open-helper lifecycle decides which hook runs:
 * onCreate when the database reports version 0, onUpgrade when the stored version is below
 * DATABASE_VERSION.
 */
public final class EventDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Number of times the shared helper has been handed out.
     */
    public static final AtomicInteger usageCount = new AtomicInteger(0);

    /**
     * Singleton per application.
     */
    public static volatile EventDatabaseHelper instance = null;

    /**
     * Returns the shared helper, creating it on the first call with double-checked locking. The
     * unsynchronized null test keeps later calls lock-free, and the second test inside the lock
     * stops two threads that both saw null from each building a helper. Because instance is
     * volatile, a thread that skips the lock still sees a fully constructed helper.
     */
    public static EventDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabaseHelper.class) {
                // The application context is stored instead of the caller's, so the long-lived
                // singleton does not keep an Activity or other short-lived Context reachable.
                if (instance == null) instance = new EventDatabaseHelper(context.getApplicationContext());
            }
        }
        // Counts every call, the first one included; three calls from different screens leave it
        // at 3. close does not change it.
        usageCount.incrementAndGet();
        return instance;
    }

    /**
     * Changing this name makes the helper open a different file, which starts empty and goes
     * through onCreate.
     */
    private static final String DATABASE_NAME = "eventscribe.db";
    /**
     * Android compares this with the version stored in the database file; a file at 274 triggers
     * onUpgrade with 274 and 275 on first open. onUpgrade here never reads those two numbers, so
     * raising this value reruns every upgrade step.
     */
    private static final int DATABASE_VERSION = 275;

    public EventDatabaseHelper(Context context) {
        // A null cursor factory makes SQLite use its default cursors. getApplicationContext is
        // applied again here, so a direct constructor call also avoids holding the caller's
        // Context.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Because super.close is never called, the ORMLite connection source is not released through
     * this method. Any caller may call close without cutting off others still using the shared
     * helper.
     */
    @Override
    public void close() {
        // Intentionally does nothing; the shared instance stays open.
    }

    /**
     * Runs only for a database that has no schema yet. It builds each table from its entity
     * class's ORMLite field mapping, so columns that onUpgrade adds by hand arrive here through
     * the classes. Every table onUpgrade creates also appears in this list. A new entity needs to
     * go in both places, since a fresh install never runs onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // All tables share one try and are created in this order. If one createTable throws, the
        // tables after it are not created, and onCreate still returns normally with a partial
        // schema.
        try {
            TableUtils.createTable(connectionSource, AppInfo.class);
            TableUtils.createTable(connectionSource, ContainerInfo.class);
            TableUtils.createTable(connectionSource, SettingsInfo.class);
            TableUtils.createTable(connectionSource, BannerData.class);
            TableUtils.createTable(connectionSource, AttendeeData.class);
            TableUtils.createTable(connectionSource, BoothData.class);
            TableUtils.createTable(connectionSource, CourseData.class);
            TableUtils.createTable(connectionSource, PosterData.class);
            TableUtils.createTable(connectionSource, PresentationData.class);
            TableUtils.createTable(connectionSource, PresenterData.class);
            TableUtils.createTable(connectionSource, ScheduleData.class);
            TableUtils.createTable(connectionSource, SessionData.class);
            TableUtils.createTable(connectionSource, TimeSaver.class);
            TableUtils.createTable(connectionSource, MapData.class);
            TableUtils.createTable(connectionSource, PageData.class);
            TableUtils.createTable(connectionSource, ConfigInfo.class);
            TableUtils.createTable(connectionSource, CoordsData.class);
            TableUtils.createTable(connectionSource, AppUser.class);
            TableUtils.createTable(connectionSource, MessageData.class);
            TableUtils.createTable(connectionSource, PhotoData.class);
            TableUtils.createTable(connectionSource, AccountDetails.class);
            TableUtils.createTable(connectionSource, NotesData.class);
            TableUtils.createTable(connectionSource, TrackData.class);
            TableUtils.createTable(connectionSource, TaskData.class);
            TableUtils.createTable(connectionSource, AchievementData.class);
            TableUtils.createTable(connectionSource, NewsData.class);
            TableUtils.createTable(connectionSource, ExhibitorNotesData.class);
            TableUtils.createTable(connectionSource, ExpoScheduleData.class);
            TableUtils.createTable(connectionSource, BitlyData.class);
            TableUtils.createTable(connectionSource, SurveyData.class);
            TableUtils.createTable(connectionSource, QuestionData.class);
            TableUtils.createTable(connectionSource, SyncData.class);
            TableUtils.createTable(connectionSource, SponsorData.class);
            TableUtils.createTable(connectionSource, ReportingData.class);
            TableUtils.createTable(connectionSource, BoothSpeakerData.class);
            TableUtils.createTable(connectionSource, QuestionResponseData.class);
            TableUtils.createTable(connectionSource, SyncParam.class);
            TableUtils.createTable(connectionSource, WhoData.class);
            TableUtils.createTable(connectionSource, PlayerData.class);
            TableUtils.createTable(connectionSource, HomeScreenGrid.class);
            TableUtils.createTable(connectionSource, HomeScreenWidget.class);
            TableUtils.createTable(connectionSource, HomeScreenIcon.class);
            TableUtils.createTable(connectionSource, TileRow.class);
            TableUtils.createTable(connectionSource, Subwidget.class);
            TableUtils.createTable(connectionSource, AdView.class);
            TableUtils.createTable(connectionSource, StickyBanner.class);
            TableUtils.createTable(connectionSource, StickyBanners.class);
            TableUtils.createTable(connectionSource, SponsorScreen.class);
            TableUtils.createTable(connectionSource, SponsorScreenImageSet.class);
            TableUtils.createTable(connectionSource, SponsorScreenProgress.class);
            TableUtils.createTable(connectionSource, SponsorScreenWidget.class);
            TableUtils.createTable(connectionSource, MeetingData.class);
            TableUtils.createTable(connectionSource, DocumentData.class);
            TableUtils.createTable(connectionSource, DocumentAssetData.class);
            TableUtils.createTable(connectionSource, BackgroundLog.class);
            TableUtils.createTable(connectionSource, SyncFile.class);
            TableUtils.createTable(connectionSource, TeamMember.class);
            TableUtils.createTable(connectionSource, TodoData.class);
            TableUtils.createTable(connectionSource, FeedData.class);
            TableUtils.createTable(connectionSource, JanusAppData.class);
            TableUtils.createTable(connectionSource, JanusJsonTable.class);
            TableUtils.createTable(connectionSource, JanusLabel.class);
            TableUtils.createTable(connectionSource, JanusMyAppsData.class);
            TableUtils.createTable(connectionSource, GdprData.class);
            TableUtils.createTable(connectionSource, Country.class);
            TableUtils.createTable(connectionSource, VelriVikLicenseEntity.class);
            TableUtils.createTable(connectionSource, LeadEntity.class);
            TableUtils.createTable(connectionSource, PosterPresenterData.class);
            TableUtils.createTable(connectionSource, PosterPresenterScheduleData.class);
        } catch (SQLException e) {
            // The error is logged and not rethrown, so Android treats creation as finished and
            // stores the new version even when table creation stopped part way.
            Log.e(EventDatabaseHelper.class.getName(), "Unable to create databases", e);
        }
    }

    /**
     * Brings an older schema up to date; each column step is skipped when the column already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {

        // Every step below runs on each upgrade, whatever oldVersion is, so each must be safe to
        // repeat. Column steps probe before altering, and table steps swallow the error
        // createTable throws when the table exists.
        DebugLog.log();
        // daoFor is called outside the helpers' try blocks. If a DAO cannot be built, the
        // RuntimeException from daoFor ends onUpgrade and the later steps do not run.
        addTextColumn(daoFor(PresenterData.class), "isVip", "PresenterData");
        addTextColumn(daoFor(AppInfo.class), "wifiPassword", "AppInfo");
        // Chained steps read inside out. addColumnAndGetDao adds backgroundPhoneImage as TEXT to
        // HomeScreenWidget and returns the HomeScreenWidget dao, then the outer call adds
        // PhoneImage to HomeScreenWidget. Each chained pair therefore adds two columns, possibly
        // to two tables.
        addTextColumn(addColumnAndGetDao(this, HomeScreenWidget.class, "backgroundPhoneImage", "HomeScreenWidget", HomeScreenWidget.class)
                , "PhoneImage"
                , "HomeScreenWidget");
        // The inner step adds room to PosterData and the outer one adds timezone to ConfigInfo.
        // The tableName string decides which table each ALTER targets; the dao only supplies the
        // connection the raw SQL runs on.
        addTextColumn(addColumnAndGetDao(this, PosterData.class, "room", "PosterData", ConfigInfo.class)
                , "timezone"
                , "ConfigInfo");
        addTextColumn(addColumnAndGetDao(this, NewsData.class, "dateTime", "NewsData", PresentationData.class)
                , "bitly"
                , "PresentationData");
        addTextColumn(addColumnAndGetDao(this, PresenterData.class, "vipNotes", "PresenterData", PosterData.class)
                , "buildCodeFilter"
                , "PosterData");
        addTextColumn(addColumnAndGetDao(this, HomeScreenWidget.class, "buildCodeFilter", "HomeScreenWidget", HomeScreenWidget.class)
                , "sunriseDateTime"
                , "HomeScreenWidget");
        // The inner step adds sunsetDateTime as TEXT. The outer one adds phoneFontScale as REAL
        // with default 1, through the helper that only targets HomeScreenWidget.
        addHomeScreenWidgetRealColumn(addColumnAndGetDao(this, HomeScreenWidget.class, "sunsetDateTime", "HomeScreenWidget", HomeScreenWidget.class),
                "phoneFontScale");
        addHomeScreenWidgetRealColumn(daoFor(HomeScreenWidget.class),
                "fontScale");
        addHomeScreenWidgetRealColumn(daoFor(HomeScreenWidget.class), "titleFontScale");
        addHomeScreenWidgetRealColumn(daoFor(HomeScreenWidget.class), "phoneTitleFontScale");
        // nameShadowOpacity is added as TEXT by the inner step and backgroundImageBlurMode as
        // INTEGER by the outer one. Existing rows read NULL for both, as neither has a default.
        addIntegerColumn(addColumnAndGetDao(this, HomeScreenWidget.class, "nameShadowOpacity", "HomeScreenWidget", HomeScreenWidget.class)
                , "backgroundImageBlurMode"
                , "HomeScreenWidget");
        addTextColumn(addColumnAndGetDao(this, ConfigInfo.class, "missionJson", "ConfigInfo", HomeScreenWidget.class)
                , "shortTitleTextColor"
                , "HomeScreenWidget");
        // titleTextColor is added as TEXT, then maxRows as INTEGER, both on HomeScreenWidget.
        addIntegerColumn(addColumnAndGetDao(this, HomeScreenWidget.class, "titleTextColor", "HomeScreenWidget", HomeScreenWidget.class), "maxRows",
                "HomeScreenWidget");
        try {
            // ORMLite's createTable issues a plain CREATE TABLE, which throws when the table
            // already exists. The empty catch turns that error into a skip, which is what makes a
            // table step repeatable.
            TableUtils.createTable(cs, TodoData.class);
        } catch (SQLException e) {
        }
        addTextColumn(addColumnAndGetDao(this, AppInfo.class, "createAccountUrl", "AppInfo", AccountDetails.class)
                , "accountShareBiography"
                , "AccountDetails");
        addTextColumn(addColumnAndGetDao(this, AccountDetails.class, "accountShareLinkedIn", "AccountDetails", AccountDetails.class)
                , "accountShareFacebook"
                , "AccountDetails");
        addTextColumn(addColumnAndGetDao(this, AccountDetails.class, "accountShareTwitter", "AccountDetails", AccountDetails.class)
                , "accountShareBlog"
                , "AccountDetails");
        addTextColumn(addColumnAndGetDao(this, AccountDetails.class, "accountShareWebsite", "AccountDetails", AppInfo.class)
                , "eventFilterCode"
                , "AppInfo");
        addTextColumn(addColumnAndGetDao(this, HomeScreenWidget.class, "eventFilterCode", "HomeScreenWidget", StickyBanner.class)
                , "scanUrl"
                , "StickyBanner");
        addTextColumn(addColumnAndGetDao(this, StickyBanner.class, "stickyBannerSunrise", "StickyBanner", StickyBanner.class)
                , "stickyBannerSunset"
                , "StickyBanner");
        // The dao belongs to StickyBanners, but the SQL names the StickyBanner table, which is the
        // one checked and altered. settingsCol is requested again at a later step, where the probe
        // finds it and nothing changes.
        addTextColumn(daoFor(StickyBanners.class)
                , "settingsCol"
                , "StickyBanner");
        try {
            TableUtils.createTable(cs, FeedData.class);
        } catch (SQLException e) {
        }
        try {
            // One try covers all five tables in order. If JanusJsonTable already exists, its
            // exception skips Country, JanusLabel, JanusAppData and JanusMyAppsData in this block.
            TableUtils.createTable(cs, JanusJsonTable.class);
            TableUtils.createTable(cs, Country.class);
            TableUtils.createTable(cs, JanusLabel.class);
            TableUtils.createTable(cs, JanusAppData.class);
            TableUtils.createTable(cs, JanusMyAppsData.class);
        } catch (SQLException e) {
        }
        addTextColumn(addColumnAndGetDao(this, ContainerInfo.class, "containerEventId", "ContainerInfo", AppInfo.class)
                , "janusEventId"
                , "AppInfo");
        addTextColumn(addColumnAndGetDao(this, FeedData.class, "photoWidth", "FeedData", FeedData.class)
                , "photoHeight"
                , "FeedData");
        addTextColumn(addColumnAndGetDao(this, FeedData.class, "channel", "FeedData", FeedData.class)
                , "dateUpdated"
                , "FeedData");
        // channel goes to HomeScreenWidget and filterDate to FeedData; the same column name on
        // FeedData was handled by the previous step.
        addTextColumn(addColumnAndGetDao(this, HomeScreenWidget.class, "channel", "HomeScreenWidget", FeedData.class)
                , "filterDate"
                , "FeedData");
        addIntegerColumn(addColumnAndGetDao(this, FeedData.class, "displayDate", "FeedData", FeedData.class)
                , "timeMills"
                , "FeedData");
        // These are two separate integer probes on SyncFile, and existing rows read NULL for both
        // columns.
        addIntegerColumn(daoFor(SyncFile.class), "maxSize", "SyncFile");
        addIntegerColumn(daoFor(SyncFile.class), "maxImageDimension", "SyncFile");
        addTextColumn(addColumnAndGetDao(this, ConfigInfo.class, "photoCDN", "ConfigInfo", FeedData.class)
                , "appClientID"
                , "FeedData");
        addTextColumn(addColumnAndGetDao(this, DocumentAssetData.class, "isExternalLink", "DocumentAssetData", PosterData.class)
                , "videoLink"
                , "PosterData");
        addTextColumn(addColumnAndGetDao(this, ConfigInfo.class, "scheduleZip", "ConfigInfo", ScheduleData.class)
                , "presentationSlideAccessLevel"
                , "ScheduleData");
        addTextColumn(addColumnAndGetDao(this, JanusLabel.class, "containerName", "JanusLabel", JanusLabel.class)
                , "latestEvents"
                , "JanusLabel");
        addTextColumn(addColumnAndGetDao(this, JanusLabel.class, "upcomingEvents", "JanusLabel", JanusLabel.class)
                , "latestMenuLabel"
                , "JanusLabel");
        addTextColumn(addColumnAndGetDao(this, JanusLabel.class, "upcomingMenuLabel", "JanusLabel", AccountDetails.class)
                , "rosterId"
                , "AccountDetails");
        addTextColumn(addColumnAndGetDao(this, AccountDetails.class, "profileId", "AccountDetails", AccountDetails.class)
                , "privacyConsent"
                , "AccountDetails");
        // gdprSigned is a boolean column that starts out false
        Dao accountDao = daoFor(AccountDetails.class);
        try {
            accountDao.executeRaw("select gdprSigned from AccountDetails;");
        } catch (Exception e) {
            try {
                accountDao.executeRaw("ALTER TABLE `AccountDetails` ADD COLUMN gdprSigned BOOLEAN DEFAULT FALSE;");
            } catch (Exception e1) {
            }
        }
        try {
            TableUtils.createTable(cs, GdprData.class);
        } catch (SQLException e) {
        }
        addTextColumn(addColumnAndGetDao(this, JanusAppData.class, "containerShortDates", "JanusAppData", PresentationData.class)
                , "scheduleCode3"
                , "PresentationData");
        addTextColumn(addColumnAndGetDao(this, HomeScreenWidget.class, "buildCodeFilter3", "HomeScreenWidget", JanusAppData.class)
                , "esHide"
                , "JanusAppData");
        addTextColumn(addColumnAndGetDao(this, PresentationData.class, "favoriteSource", "PresentationData", PresentationData.class)
                , "hasARS"
                , "PresentationData");
        addTextColumn(addColumnAndGetDao(this, PresenterData.class, "isARSSpeaker", "PresenterData", PresentationData.class)
                , "checkinFlag"
                , "PresentationData");
        addTextColumn(addColumnAndGetDao(this, PresentationData.class, "checkinRule", "PresentationData", PresentationData.class)
                , "altLoginUrl"
                , "PresentationData");
        addTextColumn(addColumnAndGetDao(this, AppInfo.class, "createAccountPW", "AppInfo", HomeScreenWidget.class)
                , "popUpStyle"
                , "HomeScreenWidget");
        addTextColumn(addColumnAndGetDao(this, HomeScreenWidget.class, "popUpBody", "HomeScreenWidget", HomeScreenWidget.class)
                , "popUpTitle"
                , "HomeScreenWidget");
        // imageJustification is the new column here. settingsCol, and the two sticky banner
        // columns in the next step, repeat earlier steps, so their probes succeed and their tables
        // are left unchanged.
        addTextColumn(addColumnAndGetDao(this, HomeScreenWidget.class, "imageJustification", "HomeScreenWidget", StickyBanner.class)
                , "settingsCol"
                , "StickyBanner");
        addTextColumn(addColumnAndGetDao(this, StickyBanner.class, "stickyBannerSunrise", "StickyBanner", StickyBanner.class)
                , "stickyBannerSunset"
                , "StickyBanner");
        // The table name passed is JanusJson, so both the probe and the ALTER use that name rather
        // than the class name JanusJsonTable.
        addTextColumn(addColumnAndGetDao(this, JanusJsonTable.class, "upComingEventsDaysAhead", "JanusJson", JanusJsonTable.class)
                , "upComingEventsDaysBehind"
                , "JanusJson");
        addTextColumn(addColumnAndGetDao(this, JanusJsonTable.class, "menuBgHexColor", "JanusJson", JanusJsonTable.class)
                , "menuFgHexColor"
                , "JanusJson");
        addTextColumn(addColumnAndGetDao(this, JanusJsonTable.class, "externalLogin", "JanusJson", JanusJsonTable.class)
                , "externalLoginTimer"
                , "JanusJson");
        addTextColumn(addColumnAndGetDao(this, ConfigInfo.class, "privateBuildCodes", "ConfigInfo", ConfigInfo.class)
                , "checkinPlannerSync"
                , "ConfigInfo");
        addTextColumn(addColumnAndGetDao(this, ConfigInfo.class, "checkinMagnetSync", "ConfigInfo", AccountDetails.class)
                , "privateBuildCode"
                , "AccountDetails");
        // countryName goes to the table named CountryData, then checkinMagnetTaskID goes to
        // ConfigInfo.
        addTextColumn(addColumnAndGetDao(this, Country.class, "countryName", "CountryData", ConfigInfo.class)
                , "checkinMagnetTaskID"
                , "ConfigInfo");
        addTextColumn(addColumnAndGetDao(this, ConfigInfo.class, "moreInfo", "ConfigInfo", HomeScreenWidget.class)
                , "menuIdCol"
                , "HomeScreenWidget");
        addTextColumn(addColumnAndGetDao(this, AccountDetails.class, "leadJSON", "AccountDetails", ConfigInfo.class)
                , "velriVikJSON"
                , "ConfigInfo");
        addTextColumn(addColumnAndGetDao(this, ConfigInfo.class, "velriVikMenu", "ConfigInfo", ConfigInfo.class)
                , "leadProfileMenu"
                , "ConfigInfo");
        addTextColumn(addColumnAndGetDao(this, ConfigInfo.class, "posterPresenterZip", "ConfigInfo", PresentationData.class)
                , "blueText"
                , "PresentationData");
        addTextColumn(addColumnAndGetDao(this, PresentationData.class, "yellowText", "PresentationData", PresentationData.class)
                , "redText"
                , "PresentationData");
        addTextColumn(addColumnAndGetDao(this, BoothData.class, "blueText", "BoothData", BoothData.class)
                , "yellowText"
                , "BoothData");
        addTextColumn(addColumnAndGetDao(this, BoothData.class, "redText", "BoothData", PosterData.class)
                , "blueText"
                , "PosterData");
        addTextColumn(addColumnAndGetDao(this, PosterData.class, "yellowText", "PosterData", PosterData.class)
                , "redText"
                , "PosterData");
        addTextColumn(addColumnAndGetDao(this, PosterData.class, "course", "PosterData", PosterData.class)
                , "sessionType"
                , "PosterData");
        addTextColumn(addColumnAndGetDao(this, PosterData.class, "custom1", "PosterData", PosterData.class)
                , "custom2"
                , "PosterData");
        addTextColumn(addColumnAndGetDao(this, PosterData.class, "custom3", "PosterData", PosterData.class)
                , "custom4"
                , "PosterData");
        addTextColumn(addColumnAndGetDao(this, PosterData.class, "custom5", "PosterData", AppUser.class)
                , "memberID"
                , "AppUser");
        addTextColumn(addColumnAndGetDao(this, AppUser.class, "regID", "AppUser", AppUser.class)
                , "firstNameCore"
                , "AppUser");
        addTextColumn(addColumnAndGetDao(this, AppUser.class, "lastNameCore", "AppUser", AppUser.class)
                , "emailCore"
                , "AppUser");
        // Renames posterTrack to track only while track is missing. On the first run with the old
        // layout, the probe of track throws and the rename runs. On every later run the probe
        // succeeds and the step is skipped.
        renamePosterColumn(daoFor(PosterData.class)
                , "posterTrack"
                , "track");
        renamePosterColumn(daoFor(PosterData.class)
                , "posterSessionName"
                , "session");
        try {
            // Unlike the earlier five-table block, each of these two tables has its own try. An
            // existing PosterPresenterData therefore does not stop PosterPresenterScheduleData
            // from being created.
            TableUtils.createTable(cs, PosterPresenterData.class);
        } catch (SQLException e) {
        }
        try {
            TableUtils.createTable(cs, PosterPresenterScheduleData.class);
        } catch (SQLException e) {
        }
        addTextColumn(addColumnAndGetDao(this, PosterPresenterData.class, "bookmarked", "PosterPresenterData", PosterPresenterData.class)
                , "addedToContacts"
                , "PosterPresenterData");
        addTextColumn(addColumnAndGetDao(this, MessageData.class, "fromId", "MessageData", ConfigInfo.class)
                , "isPronounShown"
                , "ConfigInfo");
        // The same column name goes to two tables: pronouns on PlayerData, then on PresenterData.
        // Each probe checks only its own table.
        addTextColumn(addColumnAndGetDao(this, PlayerData.class, "pronouns", "PlayerData", PresenterData.class)
                , "pronouns"
                , "PresenterData");
        // The inner step uses the table name Lead for LeadEntity, then pronouns is added to
        // MessageData.
        addTextColumn(addColumnAndGetDao(this, LeadEntity.class, "pronouns", "Lead", MessageData.class)
                , "pronouns"
                , "MessageData");
        addTextColumn(addColumnAndGetDao(this, AppUser.class, "pronouns", "AppUser", AccountDetails.class)
                , "pronouns"
                , "AccountDetails");
        addTextColumn(addColumnAndGetDao(this, PosterPresenterData.class, "pronouns", "PosterPresenterData", ConfigInfo.class)
                , "hidePronounFields"
                , "ConfigInfo");
        addTextColumn(addColumnAndGetDao(this, ConfigInfo.class, "hasNotificationEnabled", "ConfigInfo", AppUser.class)
                , "lrCellPhone"
                , "AppUser");
        addTextColumn(addColumnAndGetDao(this, AppUser.class, "lrOfficePhone", "AppUser", AppUser.class)
                , "lrEmail"
                , "AppUser");
        // presenterID is added as TEXT by the inner step and posterPresenterModified as INTEGER by
        // the outer one.
        addIntegerColumn(addColumnAndGetDao(this, PosterPresenterData.class, "presenterID", "PosterPresenterData", PosterPresenterData.class)
                , "posterPresenterModified"
                , "PosterPresenterData");
        addIntegerColumn(daoFor(AppUser.class)
                , "appUserModified"
                , "AppUser");
        // VelriVikLicenseEntity comes first. If it already exists, the two tables after it in
        // this block are not created on this pass. The error is only logged.
        try {
            TableUtils.createTable(cs, VelriVikLicenseEntity.class);
            TableUtils.createTable(cs, LeadEntity.class);
            TableUtils.createTable(cs, JanusJsonTable.class);
        } catch (Exception e) {
            String msg = (e.getMessage() != null) ? e.getMessage() : e.getLocalizedMessage();
            DebugLog.log();
        }
    }

    /**
     * Probes by selecting the column. Any exception from the probe, such as a missing column or a
     * missing table, counts as the column being absent, and an ALTER adds it as TEXT with NULL in
     * existing rows. If the probe failed for some other reason and the column does exist, the
     * ALTER fails as a duplicate and is ignored. So a second call with the same arguments never
     * changes the schema. A null dao makes both calls throw inside the try blocks, and the step
     * does nothing.
     */
    public static void addTextColumn(Dao dao, String val, String tableName) {
        try {
            dao.executeRaw("select " + val + " from " + tableName + ";");
        } catch (Exception e) {
            try {
                dao.executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN " + val + " TEXT;");
            } catch (Exception e1) {

            }
        }
    }

    /**
     * Adds a TEXT column to the first class's table by the addTextColumn rule, then returns the
     * dao of the class named last, for the next column step.
     */
    public static Dao addColumnAndGetDao(EventDatabaseHelper helper, Class which, String val, String tableName, Class next) {
        // The column is added before the next dao is fetched. If daoFor(next) throws, that column
        // is already in place and the exception passes to the caller.
        addTextColumn(helper.daoFor(which), val, tableName);
        return helper.daoFor(next);
    }

    /**
     * Follows the same probe-then-alter rule as addTextColumn, but the column is INTEGER. Existing
     * rows hold NULL, not 0, since no default is given.
     */
    public static void addIntegerColumn(Dao dao, String val, String tableName) {
        try {
            dao.executeRaw("select " + val + " from " + tableName + ";");
        } catch (Exception e) {
            try {
                dao.executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN " + val + " INTEGER;");
            } catch (Exception e1) {

            }
        }
    }

    /**
     * The table is always HomeScreenWidget. DEFAULT 1 fills existing rows, so a widget stored
     * before phoneFontScale existed reads 1.0 afterwards. This is the only helper that prints the
     * stack trace when the ALTER fails; the others drop the error without a trace.
     */
    public static void addHomeScreenWidgetRealColumn(Dao dao, String val) {
        try {
            dao.executeRaw("select " + val + " from HomeScreenWidget;");
        } catch (Exception e) {
            try {
                dao.executeRaw("ALTER TABLE HomeScreenWidget ADD COLUMN " + val + " REAL DEFAULT 1;");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Probes for the new name, not the old one, so nothing happens when track already exists. If
     * neither name exists, both the probe and the RENAME fail, the error is ignored, and
     * PosterData is left unchanged.
     */
    public static void renamePosterColumn(Dao dao, String currentColumnName, String newColumnName) {
        try {
            dao.executeRaw("select " + newColumnName + " from PosterData;");
        } catch (Exception e) {
            try {
                dao.executeRaw("ALTER TABLE PosterData RENAME COLUMN " + currentColumnName + " TO " + newColumnName + ";");
                DebugLog.log();
            } catch (Exception e1) {

            }
        }
    }

    /**
     * Gets the ORMLite dao for an entity class from the open helper and wraps its checked
     * SQLException in a RuntimeException. This lets the static helpers be called without try
     * blocks, and the calls in onUpgrade do not catch it.
     */
    public Dao daoFor(Class which) {
        try {
            return getDao(which);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }


}
