/*
 * Checks, with no setup of its own, that the CountryStatesWork queued at app start succeeds, and
 * that the stored list then yields states for known countries when read through MultiRoleDelegate.
 */
package parts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.checkin2.MultiRoleDelegate;
import app.menu.DatabaseHelper;

/**
 * The country and state download (CountyStatesDownloadWorkService), which every start of the app
 * queues as "CountryStatesWork". The code names no address for its feed: it stores the list the
 * app ships (CountryStates.json), which the country and state pickers read.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryStatesTest {
    @Test
    public void appStartRunsTheCountryDownload() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, EventDownloadTest.finished(RuntimeEnvironment.getApplication(), "CountryStatesWork"));
        MultiRoleDelegate states = new MultiRoleDelegate(new DatabaseHelper(RuntimeEnvironment.getApplication(), 19), 12);
        // Two countries must each return a list holding a known state, so the stored data is more
        // than a single country's.
        assertTrue(states.getStatesForCountry("Canada").contains("Ontario"));
        assertTrue(states.getStatesForCountry("United States").contains("Ohio"));
    }
}
