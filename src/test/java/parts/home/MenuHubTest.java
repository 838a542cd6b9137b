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

/** MenuActivity's people hub lists what the event has, and a row opens its search. */
@RunWith(RobolectricTestRunner.class)
public class MenuHubTest {
    @Test
    public void peopleHubListsAttendeesAndOpensTheirSearch() throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        String[] labels = new String[40];
        java.util.Arrays.fill(labels, "");
        labels[3] = "Speakers";
        labels[16] = "Attendees";
        f.config.setLabels(String.join("@@@", labels));
        f.config.setHasAttendees("1");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(f.config);
        EventScribeApplication.clearCachedInfo();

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
        assertEquals(AttendeeSearchActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
