/*
 * Drives the unlock popup end to end. The class-level setup serves the start data once into a
 * temporary directory. Each test's setup opens the event finder, switches to its settings tab,
 * clicks the unlock entry and keeps the popup that opens. enter types a code and presses continue.
 * The tests then check either that the popup stays open with an error message, or that it finishes
 * and hands over to the login screen with the private event loaded. The teardown closes what the
 * finder opened.
 */
package parts.start;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.janus.settings.UnlockCodePopup;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;

import android.support.v4.media.session.g_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher's event finder, its settings' "unlock event" opens a private event by its code; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class UnlockCodeTest {
    /**
     * The finder opened in setup; the started login intent is read from its shadow.
     */
    Activity finder;
    UnlockCodePopup popup;

    @BeforeClass
    public static void serve() throws Exception {
        StartData.write(StartData.serve(Files.createTempDirectory("start-data")));
    }

    @Before
    public void open() throws Exception {
        new EventFinderTest().allowPermissions();
        // The finder with the served list (its private event among them); the user taps its settings tab, then "unlock event".
        finder = EventFinderTest.finderWithList();
        StartData.tapTab(finder, StartData.SETTINGS);
        // Runs the queued main-thread work so the tab switch has drawn the settings view before
        // unlock_event is looked up.
        ShadowLooper.idleMainLooper();
        finder.findViewById(R.id.unlock_event).performClick();
        popup = (UnlockCodePopup) EventFinderTest.next(finder);
        // Checking the title confirms that the screen cast on the previous line is the unlock
        // popup and not some other screen.
        assertEquals(popup.getString(R.string.unlock_code), ((TextView) popup.findViewById(R.id.title_tv)).getText().toString());
    }

    @After
    public void close() {
        new EventFinderTest().close();
    }

    void enter(String code) {
        ((EditText) popup.findViewById(R.id.unlock_code)).setText(code);
        popup.findViewById(R.id.continue_tv).performClick();
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        enter("tide41");
        // A refused code must leave the popup open, with the message built from the typed code
        // itself.
        assertFalse(popup.isFinishing());
        assertEquals(popup.getString(R.string.invalid_unlock_code, "tide41"),
                ((TextView) popup.findViewById(R.id.message_tv)).getText().toString());
    }

    @Test
    public void rightCodeInAnyCaseOpensThePrivateEventsLogin() throws Exception {
        // The served code is upper-cased, so this passes only if the match ignores case.
        enter(StartData.UNLOCK_CODE.toUpperCase());
        assertTrue(popup.isFinishing());
        // Pumps until the finder has queued an activity; if that never happens, the failure
        // message is the finder's state.
        assertTrue(EventFinderTest.state(), EventFinderTest.pump(() -> shadowOf(finder).peekNextStartedActivity() != null));
        Intent login = shadowOf(finder).getNextStartedActivity();
        assertEquals(DelegatedActivity.class.getName(), login.getComponent().getClassName());
        // The private event's id must also be what is now stored under loadedEventID.
        assertEquals(StartData.PRIVATE, g_2.p().getString("loadedEventID", ""));
    }
}
