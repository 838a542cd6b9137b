/*
 * Sets team members' bookmark field. dispatch marks the members with the given ids in an event as
 * "1", and report marks every member returned by repository.w as "0". Each changed member is
 * passed to repository.z. repository is a public field that the constructor does not set, so it
 * must be assigned before either call.
 */
package app.sync2;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import app.menu.DatabaseHelper;
import app.registry.PresenterCallback;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TeamMemberBookmarkCallback implements PresenterCallback {

    public final int mode;

    public DatabaseHelper repository;

    public TeamMemberBookmarkCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void dispatch(String eventId, String[] idList) {

        // mode is ignored here
        Conference conference = Conference.getConference(eventId);
        PresentationFilter presEntationfilter = new PresentationFilter();
        // The filter takes its event id from the looked-up Conference rather than from the
        // argument, and is limited to the ids in idList.
        presEntationfilter.putParam("appEventID", conference.getEventId());

        PresentationFilter presentationfilter = presEntationfilter;

        presentationfilter.putListParam("teamMemberID", Arrays.asList(idList));

        List list = this.repository.v(presentationfilter);

        String bookmarked = "1";

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {

            TeamMember member = (TeamMember) iterator.next();
            member.setBookmarked(bookmarked);
            this.repository.z(member);

        }
    }

    @Override
    public final void report(String eventId) {

        // the event id and mode are ignored here

        List list = this.repository.w();

        // Stored as the string "0", matching the "1" that dispatch writes.
        String bookmarked = "0";

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {

            TeamMember member = (TeamMember) iterator.next();
            member.setBookmarked(bookmarked);
            this.repository.z(member);

        }

    }
}
