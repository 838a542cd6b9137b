/*
 * Applies bookmark changes to locally stored items of one of two kinds, picked by kind: 0 means
 * AppUser rows through an AppUserDaoSource, and any other value means PosterData rows through a
 * DatabaseHelper. dispatch marks the given ids of one event as bookmarked, and report clears the
 * bookmark on every item that w returns. dataSource must hold the store type that matches kind
 * before either call, or the cast throws.
 */
package com.velnevio.mydefaultpname.appusers;

import androidx.media3.common.BaseStore;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import app.menu.DatabaseHelper;
import app.registry.PresenterCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Sets or clears the bookmark status of
 * {@link AppUser} or {@link PosterData} items
 * kept in the local database.
 */
public final class BookmarkUpdater implements PresenterCallback {
    
    private static final int APP_USER = 0;
    
    public final int kind;
    
    /**
     * Read on every dispatch and report call and cast to AppUserDaoSource or DatabaseHelper,
     * depending on kind.
     */
    public BaseStore dataSource;

    public BookmarkUpdater(int kind) {
        this.kind = kind;
    }

    @Override
    public void dispatch(String eventSlug, String[] ids) {
        // The conference's event id is combined with the id list, so the query matches only these
        // ids within this event.
        final Conference conference = Conference.getConference(eventSlug);
        
        switch (kind) {
            case APP_USER:
                final AppUserDaoSource appUserManager =
                        (AppUserDaoSource) dataSource;
                
                PresentationFilter appUserDownloadFilter =
                        new PresentationFilter();
                // Example: ids a1 and b2 filter on appEventID equal to this event and accountID in
                // [a1, b2]; each match gets '1' and is passed to z.
                appUserDownloadFilter.putParam(
                        "appEventID", 
                        conference.getEventId());
                appUserDownloadFilter
                        .putListParam("accountID", Arrays.asList(ids));
                
                for(AppUser appUser : (List<AppUser>) appUserManager.v(appUserDownloadFilter)) {
                    appUser.setBookmarked("1");
                    appUserManager.z(appUser);
                }
                break;
                
            default:
                DatabaseHelper posterManager = (DatabaseHelper) dataSource;
                
                PresentationFilter posterDownloadFilter =
                        new PresentationFilter();
                posterDownloadFilter.putParam(
                        "appEventID", 
                        conference.getEventId());
                posterDownloadFilter.putListParam(
                        "posterID", 
                        Arrays.asList(ids));
                
                for(PosterData poster : (List<PosterData>) posterManager.v(posterDownloadFilter)) {
                    // Posters are updated through toggleBookmark with the conference account and
                    // true, not by writing a field directly.
                    poster.toggleBookmark(conference.getAccount(), true);
                    posterManager.z(poster);
                }
                break;
        }
    }

    @Override
    public void report(String reason) {
        switch (kind) {
            case APP_USER:
                final AppUserDaoSource appUserManager =
                        (AppUserDaoSource) dataSource;
                
                // No filter is built here, and reason is not used: every AppUser that w returns
                // gets '0' and is passed to z.
                for(AppUser appUser : (List<AppUser>) appUserManager.w()) {
                    appUser.setBookmarked("0");
                    appUserManager.z(appUser);
                }
                break;
                
            default:
                // For posters, reason is used as the event slug that finds the account passed to
                // toggleBookmark with false.
                final Conference conference = Conference.getConference(reason);
                DatabaseHelper posterManager = (DatabaseHelper) dataSource;
                
                for(PosterData poster : (List<PosterData>) posterManager.w()) {
                    poster.toggleBookmark(conference.getAccount(), false);
                    posterManager.z(poster);
                }
                break;
        }
    }
}
