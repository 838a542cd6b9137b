package parts.start;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import android.support.v4.media.session.g_2;
import app.menu.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part start, job 6: an event's QR code ("afp=" payload) loads its container and opens its login. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    @BeforeClass
    public static void serve() throws Exception {
        StartData.serve(StartData.write(Files.createTempDirectory("start-data")));
    }

    @org.junit.Before
    public void allowPermissions() throws Exception {
        new EventFinderTest().allowPermissions();
    }

    @org.junit.After
    public void close() {
        new EventFinderTest().close();
    }


    @Test
    public void eventCodeLoadsTheEventAndOpensItsLogin() throws Exception {
        JanusAppData event = new JanusAppData();
        event.setEventId(StartData.EVENT);
        event.setClientId(StartData.CLIENT);
        event.setEvent(StartData.EVENT_NAME);
        event.setEventKey("k1001");
        ((com.j256.ormlite.dao.Dao) new DatabaseHelper(RuntimeEnvironment.getApplication(), 2).dao).createOrUpdate(event);
        JanusQrScannerActivity scanner = EventFinderTest.open(JanusQrScannerActivity.class, null);

        String payload = Base64.getEncoder().encodeToString((StartData.EVENT + "|k1001|0").getBytes(StandardCharsets.UTF_8));
        scanner.handleResult(new Result("https://www.conference.example/app?afp=" + payload, null, null, BarcodeFormat.QR_CODE));

        assertTrue(EventFinderTest.pump(() -> shadowOf(scanner).peekNextStartedActivity() != null));
        Intent login = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DelegatedActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(StartData.EVENT, g_2.p().getString("loadedEventID", ""));
    }

    /** Job 6 from the finder: its QR button opens the scanner; an attendee's code ("appuser=") opens the event's login. */
    @Test
    public void appUserCodeFromTheFinderOpensTheEventsLogin() throws Exception {
        android.app.Activity finder = EventFinderTest.finderWithList();
        // The device has a camera (the finder checks before it asks for the camera permission).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(finder).clickMenuItem(com.velnevio.avacme.R.id.qr);
        JanusQrScannerActivity scanner = (JanusQrScannerActivity) EventFinderTest.next(finder);

        String payload = Base64.getEncoder().encodeToString((StartData.ACCOUNT + "|" + StartData.EVENT + "|Ada|Byron||0")
                .getBytes(StandardCharsets.UTF_8));
        scanner.handleResult(new Result("https://www.conference.example/app?appuser=" + payload, null, null, BarcodeFormat.QR_CODE));

        assertTrue(scanner.isFinishing());
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(EventFinderTest.pump(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(DelegatedActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("activityDelegateExtraId", 0));
        assertEquals(StartData.EVENT, g_2.p().getString("loadedEventID", ""));
    }
}
