package parts.sync;

import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The country and state download (CountyStatesDownloadWorkService), which every start of the app
 * queues as "CountryStatesWork". The code names no address for its feed, so it stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryStatesTest {
    @Test
    public void appStartRunsTheCountryDownload() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, EventDownloadTest.finished(RuntimeEnvironment.getApplication(), "CountryStatesWork"));
    }
}
