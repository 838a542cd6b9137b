/*
 * Checks that the session name and time binders render a session row onto plain TextViews under
 * Robolectric. The name binder turns markup into text and applies its line limit, and the time
 * binder joins start and end into one range.
 */
package parts.schedule;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.sessions.SessionNameBinder;
import com.velnevio.mydefaultpname.sessions.SessionTimeBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A super-session row: the name is rendered from HTML, the time as a range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionRowBindersTest {

    @Test
    public void bindsNameAndTimes() {
        SessionData session = new SessionData();
        session.setName("Opening &amp; <b>Welcome</b>");
        session.setTimeStart("9:00 AM");
        session.setTimeEnd("10:00 AM");
        TextView name = new TextView(RuntimeEnvironment.getApplication());
        TextView time = new TextView(RuntimeEnvironment.getApplication());

        // The 2 given here is the line cap that getMaxLines must report at the end. bound follows
        // bind, and only the state after both calls is checked.
        SessionNameBinder nameBinder = new SessionNameBinder(2);
        nameBinder.bind(name, session, 0);
        nameBinder.bound(name);
        new SessionTimeBinder().bind(time, session, 0);

        // Worked example: "Opening &amp; <b>Welcome</b>" has its entity turned into "&" and its
        // bold tags dropped, leaving "Opening & Welcome".
        assertEquals("Opening & Welcome", name.getText().toString());
        assertEquals(2, name.getMaxLines());
        // "9:00 AM" and "10:00 AM" are joined by " - " into one range.
        assertEquals("9:00 AM - 10:00 AM", time.getText().toString());
    }
}
