package parts.start;

import android.content.Intent;

import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.database.EventDatabaseHelper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Part start, job 7: a container's search lists its events (the container's own event left out). */
@RunWith(RobolectricTestRunner.class)
public class ContainerSearchTest {
    @Test
    public void searchListsTheContainersEvents() throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The rows the container work stores from ContainerInfo2019-01.asp for a container (7000).
        ContainerInfo container = new ContainerInfo();
        container.setContainerEventId("7000");
        container.setTitle("Events");
        container.setFilters("");
        db.daoFor(ContainerInfo.class).create(container);
        for (String[] e : new String[][] {{StartData.EVENT, StartData.EVENT_NAME, "1797000000"},
                {StartData.EVENT2, StartData.EVENT2_NAME, "1796000000"}, {"7000", "Container Home", "1795000000"}}) {
            AppInfo app = new AppInfo();
            app.setEventID(e[0]);
            app.setClientID(StartData.CLIENT);
            app.setEventName(e[1]);
            app.setJanusEventId("7000");
            app.setSkipEvent("0");
            app.setStartUnixTimeStamp(e[2]);
            db.daoFor(AppInfo.class).create(app);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerSearchActivity.class);
        intent.putExtra("containerEventIdExtra", "7000");
        ContainerSearchActivity search = Robolectric.buildActivity(ContainerSearchActivity.class, intent).setup().get();
        EventFinderTest.pump(() -> EventFinderTest.texts(search.getWindow().getDecorView()).toString().contains(StartData.EVENT2_NAME));
        ShadowLooper.idleMainLooper();
        String shown = EventFinderTest.texts(search.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(StartData.EVENT_NAME) && shown.contains(StartData.EVENT2_NAME));
        assertFalse(shown, shown.contains("Container Home"));
    }
}
