package parts.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;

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

/** MenuActivity's people hub lists what the event has; a row opens its search, and an attendee their page. */
@RunWith(RobolectricTestRunner.class)
public class MenuHubTest {
    @Test
    public void peopleHubListsAttendeesAndOpensAnAttendeesPage() throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        String[] labels = new String[40];
        java.util.Arrays.fill(labels, "");
        labels[3] = "Speakers";
        labels[16] = "Attendees";
        f.config.setLabels(String.join("@@@", labels));
        f.config.setHasAttendees("1");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(f.config);
        EventScribeApplication.clearCachedInfo();
        com.velnevio.mydefaultpname.attendees.AttendeeData adam = new com.velnevio.mydefaultpname.attendees.AttendeeData();
        adam.setAttendeeID("A2");
        adam.setAppEventID(EventFixture.EVENT);
        adam.setAppClientID(EventFixture.CLIENT);
        adam.setFirstName("Adam");
        adam.setLastName("Baker");
        adam.setStatus("Active");
        adam.setExpertizeArea("<p>Supply chains</p>");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.attendees.AttendeeData.class).create(adam);

        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppNavigator.openMenuWithOptions(home, 1, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        MenuActivity hub = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        ListView list = hub.getListView();
        for (int i = 0; i < 40 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Attendees", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent search = shadowOf(hub).getNextStartedActivity();
        assertEquals(AttendeeSearchActivity.class.getName(), search.getComponent().getClassName());

        // An attendee of the list opens their details page.
        AttendeeSearchActivity attendees = Robolectric.buildActivity(AttendeeSearchActivity.class, search).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        int row = 0;
        while (!(attendees.getDataAdapter().getItem(row) instanceof com.velnevio.mydefaultpname.attendees.AttendeeData)) row++;
        attendees.onItemClick(null, null, row, row);
        com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity details = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity.class, shadowOf(attendees).getNextStartedActivity()).setup().get();
        assertEquals("Adam Baker", ((android.widget.TextView) details.findViewById(com.velnevio.avacme.R.id.name_txt)).getText().toString());
    }

    @Test
    public void whosWhoListOpensAPersonsPage() throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        f.config.setLabels(String.join("@@@", java.util.Collections.nCopies(40, "")));
        f.config.setGalnoMexLabel("Who's Who");
        f.config.setGalnoMexMode("1");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(f.config);
        EventScribeApplication.clearCachedInfo();
        com.velnevio.mydefaultpname.galnomex.WhoData who = new com.velnevio.mydefaultpname.galnomex.WhoData();
        who.setWhoID("W1");
        who.setAppEventId(EventFixture.EVENT);
        who.setWhoFN("Rita");
        who.setWhoLN("Moreno");
        who.setWhoORG("Acme");
        who.setWhoBio("<p>Chairs the board</p>");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.galnomex.WhoData.class).create(who);

        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppNavigator.openMenuWithOptions(home, 1, null);
        MenuActivity hub = Robolectric.buildActivity(MenuActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = hub.getListView();
        for (int i = 0; i < 40 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("Who's Who", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        com.velnevio.mydefaultpname.galnomex.ui.SearchWhoActivity people = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.galnomex.ui.SearchWhoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        people.onItemClick(null, null, 0, 0);
        com.velnevio.mydefaultpname.galnomex.ui.WhoDetailsActivity page = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.galnomex.ui.WhoDetailsActivity.class, shadowOf(people).getNextStartedActivity()).setup().get();
        assertEquals("Rita Moreno", ((android.widget.TextView) page.findViewById(com.velnevio.avacme.R.id.name)).getText().toString());
    }
}
