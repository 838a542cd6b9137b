/*
 * Pairs a SessionData row with the Conference it belongs to and exposes the row under display
 * names. Every accessor reads or writes straight through to that one row, so setDate and the
 * super-session setters change the shared object. Only isOnDemand computes a value.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A stored session of an event, as the presentation pages and lists read it.
 */
public class Session {
    public final SessionData sessionData;
    public final Conference conference;

    public Session(SessionData sessionData, Conference conference) {
        this.sessionData = sessionData;
        this.conference = conference;
    }

    public SessionData getSessionData() { return sessionData; }

    public String getSessionName() { return sessionData.getSessionName(); }

    public String getNumber() { return sessionData.getSessionNumber(); }

    public String getSessionNumber() { return sessionData.getSessionNumber(); }

    public String getHarvID() { return sessionData.getHarvPresID(); }

    public String getAbstract() { return sessionData.getSessionAbstract(); }

    public String getType() { return sessionData.getType(); }

    public String getDate() { return sessionData.getDate(); }

    public void setDate(String date) { sessionData.setDate(date); }

    public String getStartTime() { return sessionData.getSessionTimeStart(); }

    public String getEndTime() { return sessionData.getSessionTimeEnd(); }

    public String getSessionTimeStartUnixTime() { return sessionData.getSessionTimeStartUnixTime(); }

    public String getSessionEndUnix() { return sessionData.getSessionTimeEndUnixTime(); }

    public String getSuperSessionLabel() { return sessionData.getSsLabel(); }

    public void setSuperSessionLabel(String label) { sessionData.setSsLabel(label); }

    /**
     * Returned as text even though SessionData stores an int, so an order that failed to parse
     * reads back as "0".
     */
    public String getSuperSessionOrder() { return sessionData.getSsOrder(); }

    public void setSuperSessionOrder(String order) { sessionData.setSsOrder(order); }

    /**
     * On-demand sessions sit in a sentinel slot: day 1 of the year (UTC), 1:00 AM to 2:00 AM. The
     * start time is in seconds; a missing one throws NumberFormatException.
     */
    public boolean isOnDemand() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Appending "000" turns whole seconds into milliseconds as text: "3600" becomes 3600000,
        // one hour past the epoch, whose UTC day of year is 1.
        c.setTimeInMillis(Long.parseLong(getSessionTimeStartUnixTime() + "000"));
        // The day test runs on the Unix time in UTC, but the time strings must match exactly, so
        // "01:00 AM" does not count.
        return c.get(Calendar.DAY_OF_YEAR) == 1 && "1:00 AM".equals(getStartTime()) && "2:00 AM".equals(getEndTime());
    }
}
