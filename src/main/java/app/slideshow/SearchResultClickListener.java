/*
 * Child-click handler for expandable search lists, with two behaviors chosen by kind. With kind 0
 * the target is a UniversalSearchActivity: the tapped child's section type picks a detail screen,
 * and the child is cast to the matching data class so that its id, or the whole object, can be
 * handed to that screen. Any other kind treats the target as a SearchPresenter and only looks up
 * the tapped group's content item. The kind-0 branch returns false and the other returns true,
 * which tells the list whether the click counts as handled.
 */
package app.slideshow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity;
import com.velnevio.mydefaultpname.galnomex.WhoData;
import com.velnevio.mydefaultpname.galnomex.ui.WhoDetailsActivity;

import app.menu2.ActivityIntents;
import app.navigation.AppNavigator;
import app.navigation.SearchPresenter;
import app.sections.ListEntry;
import navigation.ContentItem;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class SearchResultClickListener implements ExpandableListView.OnChildClickListener {
    public final int kind;
    /**
     * A UniversalSearchActivity when kind is 0 and a SearchPresenter otherwise; the caller must
     * pair them correctly or the casts fail.
     */
    public final Object target;

    public SearchResultClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        switch (this.kind) {
            case 0:
                UniversalSearchActivity activity = (UniversalSearchActivity) this.target;
                // The section entry's type decides which detail screen opens
                int type = ((ListEntry) activity.getSectionKeys().get(groupPosition)).contentType;
                // The same section key picks both the type above and the result list here, so the
                // key list's order must match the list's groups. For example, group 2, child 0 is
                // the first result stored under the third key.
                Object object = ((List) activity.getSectionResults().get(activity.getSectionKeys().get(groupPosition))).get(childPosition);
                switch (type) {
                    // Each case casts the child to the class its type implies, and a mismatched
                    // object throws ClassCastException.
                    case 1:
                        AppNavigator.openPresentationDisplay(activity, ((PresentationData) object).getId());
                        break;
                    case 2:
                        AppNavigator.openPresenterDetails(activity, ((PresenterData) object).getId());
                        break;
                    case 3:
                        AppNavigator.openPosterDisplay(activity, (PosterData) object);
                        break;
                    case 4:
                        // Poster presenters are opened by their harvester id rather than by getId.
                        AppNavigator.openPosterSpeakerDetails(activity, ((PosterPresenterData) object).getHarvesterId());
                        break;
                    case 5:
                        // Booths are opened as the exhibitor hub through ActivityIntents, with the
                        // booth id under "boothId".
                        Bundle bundle = new Bundle();
                        bundle.putString("boothId", ((BoothData) object).getBoothID());
                        activity.startActivity(ActivityIntents.createIntent(activity, ActivityType.EXHIBITOR_HUB, bundle));
                        break;
                    case 6:
                        AppNavigator.openAppUserDetails(activity, (AppUser) object);
                        break;
                    case 7:
                        // The attendee travels to its detail screen as the whole object in the
                        // extra, while who entries below pass only their id.
                        AttendeeData attendeeData = (AttendeeData) object;
                        Intent intent = new Intent(activity, AttendeeDetailsActivity.class);
                        intent.putExtra("attendeeData", attendeeData);
                        activity.startActivity(intent);
                        break;
                    case 8:
                        String whoID = ((WhoData) object).getWhoID();
                        Intent intent2 = new Intent(activity, WhoDetailsActivity.class);
                        intent2.putExtra("whoId", whoID);
                        activity.startActivity(intent2);
                        break;
                    case 9:
                        // Document and team member screens receive only their id string in the
                        // intent.
                        String id2 = ((DocumentData) object).getId();
                        int documentIndex = DocumentDetailsActivity.DEFAULT_INDEX;
                        Intent intent3 = new Intent(activity, DocumentDetailsActivity.class);
                        intent3.putExtra("documentId", id2);
                        activity.startActivity(intent3);
                        break;
                    case 10:
                        String teamMemberId = ((TeamMember) object).getTeamMemberId();
                        int teamMemberFlag = TeamMemberDetailsActivity.NO_FLAG;
                        Intent intent4 = new Intent(activity, TeamMemberDetailsActivity.class);
                        intent4.putExtra("teamMemberId", teamMemberId);
                        activity.startActivity(intent4);
                        break;
                    case 12:
                        // Session results open a filtered presentation search keyed by the tapped
                        // presentation's session id, date and title.
                        HashMap hashMap = new HashMap();
                        PresentationData presentationData = (PresentationData) object;
                        hashMap.put("sessionId", presentationData.getSessionID());
                        hashMap.put("date", presentationData.getDate());
                        hashMap.put("sessionName", presentationData.getTitle());
                        AppNavigator.openPresentationSearch(activity, 9, hashMap);
                        break;
                    case 14:
                        Bundle bundle2 = new Bundle();
                        int staffIndex = ExhibitorStaffDisplayActivity.DEFAULT_INDEX;
                        // Booth staff are passed as an int id under "boothstaffid" to the
                        // exhibitor staff screen.
                        bundle2.putInt("boothstaffid", ((BoothStaffItem) object).getId());
                        activity.startActivity(ActivityIntents.createIntent(activity, ActivityType.EXHIBITOR_STAFF, bundle2));
                        break;
                    case 15:
                        Intent intent5 = new Intent(activity, LeadProfileActivity.class);
                        String accountID = ((LeadEntity) object).getAccountID();
                        // A null account ID throws NullPointerException here, so the lead profile
                        // never starts without one.
                        Objects.requireNonNull(accountID);
                        intent5.putExtra("LeadAccountID", accountID);
                        activity.startActivity(intent5);
                        break;
                    // Types 11 and 13, and any other value not listed, open nothing.
                    default:
                        break;
                }
                // Returning false leaves the list free to apply its own default handling of the
                // click.
                return false;
            default:
                ((ContentItem) ((SearchPresenter) this.target).contentItems.get(groupPosition)).getClass();
                return true;
        }
    }
}
