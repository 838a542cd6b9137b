package parts.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.database.EventDatabaseHelper;
import parts.EventFixture;

import static org.robolectric.Shadows.shadowOf;

/** Jobs of part feed, each started as its screen is opened, with a chosen, logged-in event. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    private EventFixture event;
    private EventDatabaseHelper db;

    @Before
    public void event() throws Exception {
        event = EventFixture.load(RuntimeEnvironment.getApplication());
        db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, in real time, until the condition holds (the app filters on threads). */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 40 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Job 101: the event's stored messages list on the message screen, newest first. */
    @Test
    public void messageScreenListsTheEventsMessages() throws Exception {
        event.config.setLabels("Messages@@@Notifications");
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(event.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        db.daoFor(MessageData.class).create(message("m1", "Keynote moved", "1700000000"));
        db.daoFor(MessageData.class).create(message("m2", "Lunch is served", "1700003600"));
        MessageSearchActivity screen = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        await(() -> screen.getDataAdapter() != null && screen.getDataAdapter().getCount() == 2);
        ListAdapter list = screen.getDataAdapter();
        assertNotNull(list);
        assertEquals(2, list.getCount());
        assertEquals("Lunch is served", ((MessageData) list.getItem(0)).getTitle());
    }

    private static MessageData message(String id, String title, String sent) {
        MessageData m = new MessageData();
        m.setId(id);
        m.setGuid(id);
        m.setTitle(title);
        m.setMsg(title + ".");
        m.setType("n");
        m.setSentUnixTimeStamp(sent);
        m.setViewed("0");
        m.setAppEventID(EventFixture.EVENT);
        m.setAppClientID(EventFixture.CLIENT);
        return m;
    }

    /** Job 104: the event's news items show with their titles. */
    @Test
    public void newsScreenShowsTheEventsNews() throws Exception {
        NewsData news = new NewsData();
        news.setId("n1");
        news.setAppEventID(EventFixture.EVENT);
        news.setAppClientID(EventFixture.CLIENT);
        news.setOrder("1");
        news.setIType("0");
        news.setTitle("Registration opens at 8");
        news.setDateString("Monday, March 3, 2025");
        news.setDateTime("3/3/2025 8:00:00 AM");
        db.daoFor(NewsData.class).create(news);
        NewsSearchActivity screen = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        LinearLayout holder = screen.findViewById(R.id.holder);
        assertEquals(1, holder.getChildCount());
        assertEquals("Registration opens at 8",
                ((TextView) holder.getChildAt(0).findViewById(R.id.newsTitleTV)).getText().toString());
    }
}
