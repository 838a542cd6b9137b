/*
 * Checks PopupActivity both as the home's Leads button opens it and when built straight from
 * createIntent. The first test queues a delayed lead sync, clicks the first tertiary menu button
 * and expects a popup with the please-wait title and the lead-pushing message, which closes on OK.
 * The second passes an empty title and expects the message in the title view, with the message
 * view collapsed to zero height.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A popup shows its title and message, and OK closes it. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    @Test
    public void leadsButtonWhileLeadsArePushedShowsTheWaitPopupAndOkCloses() throws Exception {
        // With leads set, home carries the lead menu, whose first button is Leads.
        BrickWallActivity home = SecondaryMenuTest.home(SecondaryMenuTest.MENU, true);
        // The one-hour delay keeps the LeadScannedSyncWorker request queued but not yet run when
        // the button is clicked; getResult().get() blocks until the enqueue itself has completed.
        WorkManager.getInstance(home).enqueue(new OneTimeWorkRequest.Builder(LeadScannedSyncWorker.class)
                .setInitialDelay(1, TimeUnit.HOURS).build()).getResult().get();
        ((ViewGroup) home.findViewById(R.id.tertiary_menu_icons)).getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), opened.getComponent().getClassName());
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, opened).setup().get();
        assertEquals(home.getString(R.string.please_wait), ((TextView) popup.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(home.getString(R.string.lead_pushing_alert_msg), ((TextView) popup.findViewById(R.id.message_tv)).getText().toString());
        popup.findViewById(R.id.ok_tv).performClick();
        // OK only has to start finishing the activity; isFinishing is true once finish has been
        // called.
        assertTrue(popup.isFinishing());
        HomeWallTest.settle();
    }

    @Test
    public void withoutATitleTheMessageTakesItsPlace() {
        // An empty string as the title and a message as the last argument.
        Intent intent = PopupActivity.createIntent(RuntimeEnvironment.getApplication(), "", "Only a message");
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        assertEquals("Only a message", ((TextView) popup.findViewById(R.id.title_tv)).getText().toString());
        TextView message = popup.findViewById(R.id.message_tv);
        // A height of 0 collapses the message view, so the message appears only once, in the title
        // view.
        assertEquals(0, message.getLayoutParams().height);
    }
}
