/*
 * Robolectric tests that feed decoded QR results straight into
 * JanusQrScannerActivity.handleResult, bypassing the camera. The served data folder is written
 * once per class before any test. Each test opens a finder with its event list, reaches the
 * scanner through the finder's QR menu item, and hands it either an afp code (Base64 of event id,
 * key and 0) or an appuser code. Outcomes are read from started activities, the scanner's
 * finishing state, WorkManager's containerWork and the loadedEventID string read through g_2.p().
 */
package parts.start;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import android.support.v4.media.session.g_2;
import androidx.work.WorkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The finder's QR button opens the scanner; an event's or an attendee's code opens the event's login. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    @BeforeClass
    public static void serve() throws Exception {
        // serve returns the folder already served in this JVM if one is running, and write then
        // refreshes that folder's data with current timestamps.
        StartData.write(StartData.serve(Files.createTempDirectory("start-data")));
    }

    @org.junit.Before
    public void allowPermissions() throws Exception {
        new EventFinderTest().allowPermissions();
    }

    @org.junit.After
    public void close() {
        new EventFinderTest().close();
    }


    /** The scanner as the finder's QR button opens it (the device has a camera, which the finder checks before it asks for the permission). */
    static JanusQrScannerActivity scanner(android.app.Activity finder) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(finder).clickMenuItem(com.velnevio.avacme.R.id.qr);
        // EventFinderTest.next takes the activity the finder started; the cast fails the test if
        // that activity is not the scanner.
        return (JanusQrScannerActivity) EventFinderTest.next(finder);
    }

    static String eventCode(String key) {
        // The afp value is the Base64 of id|key|0 in UTF-8; e.g. for EVENT and its key the encoded
        // text is 1001|k1001|0.
        return "https://www.conference.example/app?afp="
                + Base64.getEncoder().encodeToString((StartData.EVENT + "|" + key + "|0").getBytes(StandardCharsets.UTF_8));
    }

    /** From the finder: an event's code ("afp=", its id and key) loads the event and opens its login. */
    @Test
    public void eventCodeLoadsTheEventAndOpensItsLogin() throws Exception {
        android.app.Activity finder = EventFinderTest.finderWithList();
        JanusQrScannerActivity scanner = scanner(finder);
        // Only the text and format are given; the raw bytes and result points are null.
        scanner.handleResult(new Result(eventCode(StartData.eventKey(StartData.EVENT)), null, null, BarcodeFormat.QR_CODE));

        // Waits for the scanner to start an activity, since the event must load before its login
        // opens.
        assertTrue(EventFinderTest.pump(() -> shadowOf(scanner).peekNextStartedActivity() != null));
        Intent login = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DelegatedActivity.class.getName(), login.getComponent().getClassName());
        // The read's empty default means an absent value fails the comparison.
        assertEquals(StartData.EVENT, g_2.p().getString("loadedEventID", ""));
    }

    /** An event's code with another key loads nothing: the scanner closes. */
    @Test
    public void eventCodeWithTheWrongKeyIsIgnored() throws Exception {
        JanusQrScannerActivity scanner = scanner(EventFinderTest.finderWithList());
        // Matches no served key, since every served key is k followed by the event's id.
        scanner.handleResult(new Result(eventCode("k9999"), null, null, BarcodeFormat.QR_CODE));

        assertTrue(scanner.isFinishing());
        // Every containerWork item, if any was queued, must have finished; an empty list also
        // passes, so the check only proves that no container load is left running.
        assertTrue(WorkManager.getInstance(scanner).getWorkInfosForUniqueWork("containerWork").get().stream()
                .noneMatch(work -> !work.getState().isFinished()));
        // Expects "-1", which differs from the empty default, so a value must have been written
        // under this key.
        assertEquals("-1", g_2.p().getString("loadedEventID", ""));
    }

    /** From the finder: its QR button opens the scanner; an attendee's code ("appuser=") opens the event's login. */
    @Test
    public void appUserCodeFromTheFinderOpensTheEventsLogin() throws Exception {
        JanusQrScannerActivity scanner = scanner(EventFinderTest.finderWithList());

        // Fields joined with |: account id, event id, first name, last name, an empty field and 0,
        // then Base64-encoded.
        String payload = Base64.getEncoder().encodeToString((StartData.ACCOUNT + "|" + StartData.EVENT + "|Ada|Byron||0")
                .getBytes(StandardCharsets.UTF_8));
        scanner.handleResult(new Result("https://www.conference.example/app?appuser=" + payload, null, null, BarcodeFormat.QR_CODE));

        assertTrue(scanner.isFinishing());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The scanner has already finished, so the login is looked for among the application's
        // started activities rather than the scanner's.
        assertTrue(EventFinderTest.pump(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(DelegatedActivity.class.getName(), login.getComponent().getClassName());
        // The delegate extra must be 1; 0 would only come from the default when the extra is
        // absent.
        assertEquals(1, login.getIntExtra("activityDelegateExtraId", 0));
        assertEquals(StartData.EVENT, g_2.p().getString("loadedEventID", ""));
    }
}
