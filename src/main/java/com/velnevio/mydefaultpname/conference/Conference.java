/*
 * Gathers an event's account, config, app row and settings. For the event already loaded,
 * getConference returns the application's cached instance without any queries. For any other event
 * it builds a new instance from four lookups, using the client id stored under "loadedClientID".
 * The ID getters try the app row first, then the account, then the config.
 */
package com.velnevio.mydefaultpname.conference;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import access.AccessChecker;
import androidx.media3.common.BaseStore;
import app.menu.DatabaseHelper;

/**
 * One event as the screens see it: the signed-in account, the event's config, its app row and the
 * device settings. The event and client IDs come from the app row, or from the account when the
 * app row is missing.
 */
public class Conference {
    public final AccountDetails account;
    /**
     * config is the only field that is not final.
     */
    public ConfigInfo config;
    public final AppInfo app;
    public final SettingsInfo settings;

    public Conference(AccountDetails account, ConfigInfo config, AppInfo app, SettingsInfo settings) {
        this.account = account;
        this.config = config;
        this.app = app;
        this.settings = settings;
    }

    /**
     * Loads the rows of the given event for the client last loaded. The loaded event itself comes
     * from the application's cached rows.
     */
    public static Conference getConference(String eventId) {
        String clientId = android.support.v4.media.session.g_2.r("loadedClientID");
        // A null eventId also falls back to the cached conference.
        if (eventId == null || eventId.equals(android.support.v4.media.session.g_2.r("loadedEventID"))) {
            return EventScribeApplication.getConference();
        }
        // The account and config tables are filtered by appClientID and appEventID, while the app
        // table below uses clientID and eventID.
        PresentationFilter filter = new PresentationFilter();
        filter.putParam("appClientID", clientId);
        filter.putParam("appEventID", eventId);
        BaseStore accountDAO = new DatabaseHelper(EventScribeApplication.instance, 5);
        // The result is cast as returned. A query that finds nothing gives whatever i returns, and
        // the getters below handle a null account, config or app.
        AccountDetails account = (AccountDetails) accountDAO.i(filter);
        BaseStore configDAO = new DatabaseHelper(EventScribeApplication.instance, 7);
        ConfigInfo config = (ConfigInfo) configDAO.i(filter);
        PresentationFilter appFilter = new PresentationFilter();
        appFilter.putParam("clientID", clientId);
        appFilter.putParam("eventID", eventId);
        BaseStore appDAO = new DatabaseHelper(EventScribeApplication.instance, 26);
        AppInfo app = (AppInfo) appDAO.i(appFilter);
        // Settings are loaded for the device, not filtered by event.
        return new Conference(account, config, app, AccessChecker.loadSettingsInfo(EventScribeApplication.instance));
    }

    public AccountDetails getAccount() {
        return account;
    }

    public ConfigInfo getConfig() {
        return config;
    }

    public AppInfo getApp() {
        return app;
    }

    public SettingsInfo getSettings() {
        return settings;
    }

    public String getEventId() {
        // An app row with a null eventID falls through to the account. When the account exists,
        // its value is returned even if it is null, and the config is consulted only when there is
        // no account.
        if (app != null && app.getEventID() != null) return app.getEventID();
        if (account != null) return account.getAppEventID();
        return config != null ? config.getAppEventID() : null;
    }

    public String getClientId() {
        if (app != null && app.getClientID() != null) return app.getClientID();
        if (account != null) return account.getAppClientID();
        return config != null ? config.getAppClientID() : null;
    }
}
