/*
 * Each callback builds a fresh store for the slug's conference through store. It then marks each
 * row through setBookmarked and passes the row to the store's z, so kind must match the type of
 * rows the store returns. dispatch narrows the rows with a PresentationFilter on event id and the
 * given ids. report goes through everything the store's w returns.
 */
package com.velnevio.mydefaultpname.presenters;

import androidx.media3.common.BaseStore;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.galnomex.WhoData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import app.galnomex.WhoDataStore;
import app.registry.PresenterCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Applies synced bookmarks to the stored people: kind 0 presenters, 1 poster presenters, any
 * other kind who records. dispatch bookmarks the rows whose ids are listed, report clears the
 * bookmark of every row; the string argument is the event slug.
 */
public final class PresenterSource implements PresenterCallback {

    public final int kind;

    public PresenterSource(int kind) {
        this.kind = kind;
    }

    private BaseStore store(Conference conference) {
        switch (kind) {
            case 0: return new PresenterDataSource(EventScribeApplication.instance, conference);
            case 1: return new PosterPresenterStore(EventScribeApplication.instance, conference);
            default: return new WhoDataStore(EventScribeApplication.instance, conference);
        }
    }

    private void setBookmarked(Object row, boolean bookmarked) {
        switch (kind) {
            case 0: ((PresenterData) row).setBookmarked(bookmarked ? "1" : "0"); break;
            // Poster presenters take the boolean through their own toggleBookmark. The other kinds
            // get the "1" or "0" string.
            case 1: ((PosterPresenterData) row).toggleBookmark(bookmarked); break;
            default: ((WhoData) row).setBookmarked(bookmarked ? "1" : "0"); break;
        }
    }

    @Override
    public void dispatch(String eventSlug, String[] ids) {
        Conference conference = Conference.getConference(eventSlug);
        BaseStore store = store(conference);
        PresentationFilter filter = new PresentationFilter();
        filter.putParam("appEventID", conference.getEventId());
        // The presenter tables are filtered on presenterID and the other kinds on id. For example,
        // kind 2 with ids ["5","9"] adds a list param id = [5, 9] next to appEventID.
        filter.putListParam(kind == 0 || kind == 1 ? "presenterID" : "id", Arrays.asList(ids));
        for (Object row : store.v(filter)) {
            setBookmarked(row, true);
            store.z(row);
        }
    }

    @Override
    public void report(String eventSlug) {
        BaseStore store = store(Conference.getConference(eventSlug));
        for (Object row : store.w()) {
            setBookmarked(row, false);
            store.z(row);
        }
    }
}
