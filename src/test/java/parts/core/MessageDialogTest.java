/*
 * Shows MessageDialogFragment in a Robolectric FragmentActivity and reads its text view back to
 * check that the text passed to newInstance is displayed.
 */
package parts.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message dialog shows the text it was made with, read back from its arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDialogTest {

    @Test
    public void showsItsMessage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An AppCompat theme is set on the activity before the dialog is shown.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("Sync finished");
        dialog.show(activity.getSupportFragmentManager(), "msg");
        // show() commits its fragment transaction on the main looper, so the looper must idle
        // before getView() returns the created view.
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = dialog.getView().findViewById(R.id.dialog_msg);
        assertEquals("Sync finished", text.getText().toString());
    }
}
