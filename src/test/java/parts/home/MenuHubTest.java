/*
 * Opens MenuActivity hubs the way a user does: it builds the BrickWallActivity home with one
 * secondary menu button and applies a config edit and an optional account role. It then clicks
 * that button and builds the hub from the intent the home started. The helpers poll the main
 * looper until the hub's list has rows. Each test then writes a person or uses preset labels,
 * clicks a hub row and builds the search screen from the resulting intent. It clicks that screen's
 * first person and checks the name shown on the details page. The education test goes one hub
 * deeper and checks the intent and search option that its "By Title" row sends.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;

/** MenuActivity's hubs from the home's menu buttons: the people hub lists what the event has, a row opens its list, a person their page; the education hub leads to the presentations hub. */
@RunWith(RobolectricTestRunner.class)
public class MenuHubTest {
    /**
     * One menu button with action 28; hub clicks child 0 of the secondary menu, so this button
     * must be the only one or the first.
     */
    static final String PEOPLE = "{\"hsMenuBtns\":[{\"id\":\"m1\",\"action\":28,\"heading\":\"People\",\"accessibilityLabel\":\"People\","
            + "\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}";

    /** The people hub as the home's People button opens it, with the event's config set up first. */
    static MenuActivity peopleHub(java.util.function.Consumer<ConfigInfo> setUp) throws Exception {
        // Passes a null role, which leaves the fixture account untouched.
        return peopleHub(setUp, null);
    }

    /** The same, for an account of the given role (null: the fixture's). */
    static MenuActivity peopleHub(java.util.function.Consumer<ConfigInfo> setUp, String role) throws Exception {
        return hub(PEOPLE, setUp, role);
    }

    /** The hub the home's only menu button opens. */
    static MenuActivity hub(String menus, java.util.function.Consumer<ConfigInfo> setUp, String role) throws Exception {
        // SecondaryMenuTest.home saves the fixture config, the menus and the home grid, then
        // starts the home; the edits below are made after that and saved on their own.
        com.velnevio.mydefaultpname.home.BrickWallActivity home = SecondaryMenuTest.home(menus, false);
        // The role is saved to the account before the config, and both are saved before the cache
        // is cleared, so the hub reads them.
        if (role != null) {
            com.velnevio.mydefaultpname.account.AccountDetails account = EventScribeApplication.getAccountDetails();
            account.setRole(role);
            EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class).update(account);
        }
        // The config is taken from the application after home has stored it, so setUp edits the
        // saved row rather than the fixture object.
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        setUp.accept(config);
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        // Without this, the hub would be built on the cached config from before setUp.
        EventScribeApplication.clearCachedInfo();
        ((android.view.ViewGroup) home.findViewById(com.velnevio.avacme.R.id.secondary_menu_icons)).getChildAt(0).performClick();
        // The hub is built from the exact intent the button click queued, extras included.
        MenuActivity hub = Robolectric.buildActivity(MenuActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = hub.getListView();
        // Polls at most 40 times, each time idling the main looper and sleeping 100 ms, about four
        // seconds in all; it stops early once the adapter exists and has a row, and returns either
        // way, so an empty hub shows up in the test's asserts.
        for (int i = 0; i < 40 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return hub;
    }

    @Test
    public void peopleHubListsAttendeesAndOpensAnAttendeesPage() throws Exception {
        MenuActivity hub = peopleHub(config -> {
            // Forty empty labels joined by "@@@" give 39 separators; only indexes 3 and 16 get
            // text, and the assert below expects just the Attendees row from them.
            String[] labels = new String[40];
            java.util.Arrays.fill(labels, "");
            labels[3] = "Speakers";
            labels[16] = "Attendees";
            config.setLabels(String.join("@@@", labels));
            // The attendees flag is "1" together with the label at index 16.
            config.setHasAttendees("1");
        });
        // The attendee is written after the hub is open but before AttendeeSearchActivity is
        // built, so the search screen can load it from the database.
        com.velnevio.mydefaultpname.attendees.AttendeeData adam = new com.velnevio.mydefaultpname.attendees.AttendeeData();
        adam.setAttendeeID("A2");
        adam.setAppEventID(EventFixture.EVENT);
        adam.setAppClientID(EventFixture.CLIENT);
        adam.setFirstName("Adam");
        adam.setLastName("Baker");
        // Status "Active" and the event and client ids of the fixture are set so the record
        // belongs to this event.
        adam.setStatus("Active");
        adam.setExpertizeArea("<p>Supply chains</p>");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.attendees.AttendeeData.class).create(adam);
        ListView list = hub.getListView();
        // One row only: the Speakers label alone does not add a row here.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Attendees", list.getAdapter().getItem(0));
        // The row click must start AttendeeSearchActivity; its intent is then used to build that
        // screen.
        shadowOf(list).performItemClick(0);
        Intent search = shadowOf(hub).getNextStartedActivity();
        assertEquals(AttendeeSearchActivity.class.getName(), search.getComponent().getClassName());

        // An attendee of the list opens their details page.
        AttendeeSearchActivity attendees = Robolectric.buildActivity(AttendeeSearchActivity.class, search).setup().get();
        // A fixed 20 rounds of idling and 100 ms sleeps, about two seconds, give the search screen
        // time to load its data.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The adapter can hold items of other types; the scan stops at the first AttendeeData and
        // uses its position.
        int row = 0;
        while (!(attendees.getDataAdapter().getItem(row) instanceof com.velnevio.mydefaultpname.attendees.AttendeeData)) row++;
        // onItemClick is called directly with null parent and view, and the row passed as both
        // position and id.
        attendees.onItemClick(null, null, row, row);
        com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity details = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity.class, shadowOf(attendees).getNextStartedActivity()).setup().get();
        // The details page shows the first and last names joined by a space.
        assertEquals("Adam Baker", ((android.widget.TextView) details.findViewById(com.velnevio.avacme.R.id.name_txt)).getText().toString());
        HomeWallTest.settle();
    }

    @Test
    public void whosWhoListOpensAPersonsPage() throws Exception {
        MenuActivity hub = peopleHub(config -> {
            // All forty labels are empty, so the hub's row has to come from the Who's Who label
            // and mode below.
            config.setLabels(String.join("@@@", java.util.Collections.nCopies(40, "")));
            config.setGalnoMexLabel("Who's Who");
            // Mode "1" goes with the label; the hub's first row is expected to be that label.
            config.setGalnoMexMode("1");
        });
        com.velnevio.mydefaultpname.galnomex.WhoData who = new com.velnevio.mydefaultpname.galnomex.WhoData();
        who.setWhoID("W1");
        who.setAppEventId(EventFixture.EVENT);
        who.setWhoFN("Rita");
        who.setWhoLN("Moreno");
        who.setWhoORG("Acme");
        who.setWhoBio("<p>Chairs the board</p>");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.galnomex.WhoData.class).create(who);
        ListView list = hub.getListView();
        assertEquals("Who's Who", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        com.velnevio.mydefaultpname.galnomex.ui.SearchWhoActivity people = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.galnomex.ui.SearchWhoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Position 0 is taken to be Rita's row, since she is the only person written.
        people.onItemClick(null, null, 0, 0);
        com.velnevio.mydefaultpname.galnomex.ui.WhoDetailsActivity page = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.galnomex.ui.WhoDetailsActivity.class, shadowOf(people).getNextStartedActivity()).setup().get();
        assertEquals("Rita Moreno", ((android.widget.TextView) page.findViewById(com.velnevio.avacme.R.id.name)).getText().toString());
        HomeWallTest.settle();
    }

    @Test
    public void teamListOpensAMembersPageForAStaffRole() throws Exception {
        // The role string "6" is saved on the account before the hub opens; the team row is
        // expected to show for that role.
        MenuActivity hub = peopleHub(config -> {
            config.setLabels(String.join("@@@", java.util.Collections.nCopies(40, "")));
            config.setTeamMemberBrowseByLabel("Our Team");
        }, "6");
        com.velnevio.mydefaultpname.team_members.TeamMember member = new com.velnevio.mydefaultpname.team_members.TeamMember();
        member.setTeamMemberId("T1");
        member.setAppEventID(EventFixture.EVENT);
        member.setAppClientID(EventFixture.CLIENT);
        member.setFirstName("Cal");
        member.setLastName("Adams");
        member.setOrganization("Acme");
        // Type "Staff" is set on the member that the team list is expected to show.
        member.setTeamMemberType("Staff");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.team_members.TeamMember.class).create(member);
        ListView list = hub.getListView();
        assertEquals("Our Team", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        com.velnevio.mydefaultpname.team_members.ui.TeamMemberSearchActivity team = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.team_members.ui.TeamMemberSearchActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // As above, the only member is expected at position 0.
        team.onItemClick(null, null, 0, 0);
        com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity page = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        assertEquals("Cal Adams", ((android.widget.TextView) page.findViewById(com.velnevio.avacme.R.id.name_txt)).getText().toString());
        HomeWallTest.settle();
    }

    @Test
    public void appUserListOpensAUsersPage() throws Exception {
        MenuActivity hub = peopleHub(config -> {
            String[] labels = new String[40];
            java.util.Arrays.fill(labels, "");
            labels[5] = "App Users";
            config.setLabels(String.join("@@@", labels));
            // The app users flag "1" goes with the label at index 5.
            config.setHasAppUsers("1");
        });
        com.velnevio.mydefaultpname.appusers.AppUser user = new com.velnevio.mydefaultpname.appusers.AppUser();
        user.setAccountID("U2");
        user.setAppEventID(EventFixture.EVENT);
        user.setAppClientID(EventFixture.CLIENT);
        user.setFirstName("Ida");
        user.setLastName("Wells");
        // Share status "1" is set on the user, who is then expected in the users list.
        user.setShareStatus("1");
        // Each social link setter gets an empty string, as the feed sends them.
        for (java.util.function.Consumer<String> link : java.util.List.<java.util.function.Consumer<String>>of(
                user::setFacebook, user::setTwitter, user::setBlog, user::setWebsite, user::setLinkedIn)) {
            link.accept(""); // the feed's empty social links
        }
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.appusers.AppUser.class).create(user);
        ListView list = hub.getListView();
        assertEquals("App Users", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity users = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        users.onItemClick(null, null, 0, 0);
        com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity page = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity.class, shadowOf(users).getNextStartedActivity()).setup().get();
        // The details page gets its own wait before the name is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("Ida Wells", ((android.widget.TextView) page.findViewById(com.velnevio.avacme.R.id.name_txt)).getText().toString());
        HomeWallTest.settle();
    }

    @Test
    public void educationHubLeadsToThePresentationsHubAndItsTitleSearch() throws Exception {
        // This calls hub directly with an action 107 button instead of the people menu.
        MenuActivity education = hub("{\"hsMenuBtns\":[{\"id\":\"m1\",\"action\":107,\"heading\":\"Education\",\"accessibilityLabel\":\"Education\","
                + "\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}", config -> {
            config.setLabels(String.join("@@@", java.util.Collections.nCopies(40, "")));
            // These labels feed both hubs: the first two appear in the education hub, and "By
            // Title" appears in the presentations hub.
            config.setLabelPresentationSection("Presentations");
            config.setLabelMyPlan("My Plan");
            config.setLabelSearchByDay("By Day");
            config.setLabelPresentationTitles("By Title");
            config.setLabelSearchBySpeaker("By Speaker");
        }, null);
        ListView list = education.getListView();
        // The education hub is expected to list Presentations first and My Plan second.
        assertEquals("Presentations", list.getAdapter().getItem(0));
        assertEquals("My Plan", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(0);

        // Clicking Presentations starts another MenuActivity, built from the education hub's
        // started intent.
        MenuActivity presentations = Robolectric.buildActivity(MenuActivity.class, shadowOf(education).getNextStartedActivity()).setup().get();
        ListView options = presentations.getListView();
        // Same bounded poll as in hub, since the presentations hub fills its list the same way.
        for (int i = 0; i < 40 && (options.getAdapter() == null || options.getAdapter().getCount() == 0); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Records the index of the "By Title" row; if the label occurs twice, the last match is
        // used.
        int titles = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) if ("By Title".equals(options.getAdapter().getItem(i))) titles = i;
        shadowOf(options).performItemClick(titles);
        Intent search = shadowOf(presentations).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.PresentationSearchActivity.class.getName(), search.getComponent().getClassName());
        // The default of -1 tells a missing searchOption apart from the expected 0.
        assertEquals(0, search.getBundleExtra("bundle").getInt("searchOption", -1));
        HomeWallTest.settle();
    }
}
