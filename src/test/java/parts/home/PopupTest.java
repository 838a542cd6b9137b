package parts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.popups.PopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 31: an HTML popup shows its title and message, and OK closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupTest {
    private static ActivityController<PopupActivity> open(CharSequence title, CharSequence message) {
        Intent intent = PopupActivity.createIntent(RuntimeEnvironment.getApplication(), title, message);
        return Robolectric.buildActivity(PopupActivity.class, intent).setup();
    }

    @Test
    public void showsTitleAndHtmlMessageAndOkCloses() {
        PopupActivity popup = open("Welcome", "<b>Doors</b> open at 9").get();
        assertEquals("Welcome", ((TextView) popup.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Doors open at 9", ((TextView) popup.findViewById(R.id.message_tv)).getText().toString());
        popup.findViewById(R.id.ok_tv).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void withoutATitleTheMessageTakesItsPlace() {
        PopupActivity popup = open("", "Only a message").get();
        assertEquals("Only a message", ((TextView) popup.findViewById(R.id.title_tv)).getText().toString());
        TextView message = popup.findViewById(R.id.message_tv);
        assertEquals(0, message.getLayoutParams().height);
    }
}
