/*
 * Mirrors a server's list of booth IDs into local BoothData flags through the store field, which
 * the constructor leaves null and callers must set before dispatch or report. dispatch looks up
 * the conference by its string, queries that event's booths whose boothID is in the list, and
 * passes each to z with the flag set to "1". report sets the flag to "0" on every booth the
 * store's w returns.
 */
package app.booths;

import androidx.media3.common.BaseStore;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import app.registry.PresenterCallback;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Applies synced booth flags; mode 0 handles bookmarks, any other mode handles visits.
 */
public final class BoothSyncCallback implements PresenterCallback
{

    public final int mode;
    public BoothSearchStore store;

    public BoothSyncCallback(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final void dispatch(String conference, String[] boothIds)
    {
        Conference conference1;
        PresentationFilter presentationfilter;
        BaseStore store;
        List list;
        BoothData booth;
        switch(mode)
        {
        default:
            conference1 = Conference.getConference(conference);
            presentationfilter = new PresentationFilter();
            presentationfilter.putParam("appEventID", conference1.getEventId());
            // The filter is reset and reused, so the second query carries only the event and
            // visited params.
            presentationfilter.putListParam("boothID", Arrays.asList(boothIds));
            store = this.store;
            list = store.v(presentationfilter);
            presentationfilter.reset();
            presentationfilter.putParam("appEventID", conference1.getEventId());
            presentationfilter.putParam("visited", "1");
            // Booths of the event already marked visited. Each synced booth is removed from this
            // list by BoothData.equals, leaving those the server no longer lists. Example: local
            // {A, B} and synced {B, C} give B and C "1" and A "0".
            List previouslyVisited = store.v(presentationfilter);
            for(Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                booth = (BoothData)iterator.next();
                booth.setVisited("1");

                store.z(booth);
                previouslyVisited.remove(booth);
            }

            // booths marked visited locally but absent from the synced list are cleared
            for(Iterator iterator = previouslyVisited.iterator(); iterator.hasNext();)
            {
                booth = (BoothData)iterator.next();
                booth.setVisited("0");
                store.z(booth);
            }

            break;
        // Bookmark mode only sets "1"; bookmarked booths missing from the ID list keep their flag.
        case 0:
            conference1 = Conference.getConference(conference);
            presentationfilter = new PresentationFilter();
            presentationfilter.putParam("appEventID", conference1.getEventId());
            presentationfilter.putListParam("boothID", Arrays.asList(boothIds));
            store = this.store;
            list = store.v(presentationfilter);
            presentationfilter.reset();
            for(Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                booth = (BoothData)iterator.next();
                booth.setBookmarked("1");
                store.z(booth);
            }

            break;
        }
    }

    @Override
    public final void report(String s)
    {
        // The string argument is not consulted; the mode alone picks which flag is cleared.
        switch(mode)
        {
        default:
            BaseStore store = this.store;
            List l = store.w();
            for(Iterator iterator = l.iterator(); iterator.hasNext();)
            {
                BoothData boothdata = (BoothData)iterator.next();
                boothdata.setVisited("0");
                store.z(boothdata);
            }

            break;
        case 0:
            BaseStore store1 = this.store;
            List l1 = store1.w();
            for(Iterator iterator = l1.iterator(); iterator.hasNext();)
            {
                BoothData boothdata1 = (BoothData)iterator.next();
                boothdata1.setBookmarked("0");
                store1.z(boothdata1);
            }

            break;
        }
    }
}
