/*
 * Robolectric tests of the team member list and detail page, built on the event from
 * PeopleHome.event. Each test updates the stored config, clears the application's cached info and
 * stores team members through EventDatabaseHelper before building any screen, so the screens read
 * the new rows. Screens are built from intents and driven by idling the main looper, and contact
 * adding goes through PeopleHome.addContact, which returns the message the page shows. The second
 * test registers RefusingContacts under the contacts authority, so adding a contact fails.
 */
package parts.people;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.database.EventDatabaseHelper;
import parts.HomeScreen;
import parts.EventFixture;

/** The people hub's team row opens the team member list, which shows the event's team, ordered by organisation, then last name; a member's menu adds him to the contacts once. */
@RunWith(RobolectricTestRunner.class)
public class TeamMemberSearchTest {

    /**
     * Builds an unsaved member of the fixture's event and client; only id, names and organisation
     * vary, while type is always "Staff" and the photo empty.
     */
    static TeamMember member(String id, String first, String last, String org) {
        TeamMember m = new TeamMember();
        m.setTeamMemberId(id);
        m.setAppEventID(EventFixture.EVENT);
        m.setAppClientID(EventFixture.CLIENT);
        m.setFirstName(first);
        m.setLastName(last);
        m.setOrganization(org);
        m.setTeamMemberType("Staff");
        m.setPhoto("");
        return m;
    }

    @Test
    public void teamMembersAreListedByOrganisation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        parts.EventFixture f = PeopleHome.event(app);
        // The secondary menu JSON gives the details page the add-contact item that
        // PeopleHome.addContact taps later.
        f.config.setMeetingPlannerTeamMemberSecondaryMenuJson(PeopleHome.CONTACT_MENU);
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        // Runs after the config update so later screens do not keep info cached before it.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // The members are stored out of order so the test checks the sort: Acme holds Adams and
        // Young, Zenith holds Baker, giving Adams, Young, Baker rather than insertion order.
        db.daoFor(TeamMember.class).create(member("T1", "Zoe", "Young", "Acme"));
        db.daoFor(TeamMember.class).create(member("T2", "Adam", "Baker", "Zenith"));
        db.daoFor(TeamMember.class).create(member("T3", "Cal", "Adams", "Acme"));
        android.content.Intent intent = PeopleHome.open(PeopleHome.hub(app), "Team");
        assertEquals(TeamMemberSearchActivity.class.getName(), intent.getComponent().getClassName());
        TeamMemberSearchActivity activity = Robolectric.buildActivity(TeamMemberSearchActivity.class, intent).setup().get();
        // Idles the main looper twenty times with 100 ms sleeps, up to about two seconds, so work
        // finished off the main thread can post its results before the list is checked.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("Adams", ((TeamMember) activity.teamMembers.get(0)).getLastName());
        assertEquals("Young", ((TeamMember) activity.teamMembers.get(1)).getLastName());
        assertEquals("Baker", ((TeamMember) activity.teamMembers.get(2)).getLastName());

        // A tap on the first row (Adams) opens that member's page.
        androidx.recyclerview.widget.RecyclerView rows = activity.getRecyclerView();
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would return null.
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // Child 0 is the first sorted row, Adams, whose id is T3.
        rows.getChildAt(0).performClick();
        android.content.Intent details = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("T3", details.getStringExtra("teamMemberId"));
        android.app.Activity page = Robolectric.buildActivity(com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity.class, details).setup().get();
        // Same twenty-step wait as above, letting the details page load the member.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // The texts are joined with "|" so a failed assertion prints all of them.
        String texts = String.join("|", HomeScreen.texts(page.getWindow().getDecorView()));
        org.junit.Assert.assertTrue(texts, texts.contains("Adams"));

        // The member's menu "add contact" saves him once; a second tap is refused.
        assertEquals("Contact Added", PeopleHome.addContact(page));
        // The same call a second time checks that a member already added is refused.
        assertEquals("Contact has already been added.", PeopleHome.addContact(page));
    }

    /** The device's contacts that refuse every new contact. */
    public static class RefusingContacts extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri uri) { return null; }
        /**
         * Every insert throws, so any attempt to write a contact fails; the other operations
         * return null or 0.
         */
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            throw new IllegalStateException("contacts refused");
        }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** The device's contacts refuse the member: the page says the contact could not be added and does not mark him added. */
    @Test
    public void aContactTheDeviceRefusesIsNotMarkedAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        parts.EventFixture f = PeopleHome.event(app);
        f.config.setMeetingPlannerTeamMemberSecondaryMenuJson(PeopleHome.CONTACT_MENU);
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        db.daoFor(TeamMember.class).create(member("T1", "Zoe", "Young", "Acme"));
        // Registering under ContactsContract.AUTHORITY routes contact writes to RefusingContacts
        // instead of the device's provider.
        Robolectric.buildContentProvider(RefusingContacts.class).create(android.provider.ContactsContract.AUTHORITY);
        // Opens the details page for T1 directly, without going through the list.
        android.content.Intent details = new android.content.Intent(app, com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity.class)
                .putExtra("teamMemberId", "T1");
        android.app.Activity page = Robolectric.buildActivity(com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity.class, details).setup().get();
        AttendeeSearchTest.settle();

        assertEquals("Contact could not be added.", PeopleHome.addContact(page));
        // A second tap still gives the failure message, not "already added", which shows the first
        // failed insert left the member unmarked.
        assertEquals("Contact could not be added.", PeopleHome.addContact(page));
    }
}
