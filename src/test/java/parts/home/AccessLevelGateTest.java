/*
 * Exercises AccessCheckClickListener on its own, with no home screen. Each test builds one from a
 * required level, the user's comma-separated levels, a message and a counting inner listener, then
 * clicks a plain TextView. It then checks whether the inner listener ran or an alert dialog showed
 * the message instead.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import app.availability.AccessCheckClickListener;

import com.velnevio.avacme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A tile held back by access level opens only for a user whose tag carries the level. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccessLevelGateTest {
    /**
     * A one-element array lets the lambda below change the count; JUnit makes a new instance for
     * each test, so every test starts at zero.
     */
    private final int[] opened = new int[1];
    private final View.OnClickListener open = v -> opened[0]++;

    /**
     * The TextView sits on a set-up activity, so any dialog the listener opens has an activity
     * context to show in.
     */
    private View tile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new TextView(activity);
    }

    @Test
    public void userWithTheLevelOpensTheTile() {
        // "VIP" is required and the user holds "vip" among "staff,vip"; the click passes, so the
        // match ignores case.
        new AccessCheckClickListener("VIP", "staff,vip", "VIP only", open).onClick(tile());
        assertEquals(1, opened[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void userWithoutTheLevelGetsTheTilesMessage() {
        new AccessCheckClickListener("VIP", "staff", "VIP only", open).onClick(tile());
        assertEquals(0, opened[0]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("VIP only", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void tileWithoutAMessageGetsTheDefaultOne() {
        View tile = tile();
        // An empty message falls back to the app's access_level_error_message string, read from
        // the tile's own context.
        new AccessCheckClickListener("VIP", "staff", "", open).onClick(tile);
        assertEquals(0, opened[0]);
        assertEquals(tile.getContext().getString(R.string.access_level_error_message),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void tileWithoutALevelIsOpenToAll() {
        // An empty required level lets the click through, even with no user levels and a null
        // message.
        new AccessCheckClickListener("", "", null, open).onClick(tile());
        assertEquals(1, opened[0]);
    }
}
