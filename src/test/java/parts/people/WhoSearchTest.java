package parts.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.galnomex.WhoData;
import com.velnevio.mydefaultpname.galnomex.ui.SearchWhoActivity;
import com.velnevio.mydefaultpname.galnomex.ui.WhoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.EventDatabaseHelper;
import parts.HomeScreen;
import parts.EventFixture;

/** The people hub's who's-who row lists the event's people by last name; a tap opens one, whose menu adds the person to the contacts once. */
@RunWith(RobolectricTestRunner.class)
public class WhoSearchTest {

    static WhoData who(String id, String first, String last, String org) {
        WhoData w = new WhoData();
        w.setWhoID(id);
        w.setAppEventId(EventFixture.EVENT);
        w.setWhoFN(first);
        w.setWhoLN(last);
        w.setWhoORG(org);
        w.setWhoBio("<p>Chairs the board.</p>");
        w.setWhoCity("Akron");
        w.setWhoPhoto("");
        return w;
    }

    /** A person's page opened with an id that no stored person of the event has closes. */
    @Test
    public void unknownPersonClosesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PeopleHome.event(app);
        Intent intent = new Intent(app, WhoDetailsActivity.class).putExtra("whoId", "W9");
        WhoDetailsActivity person = Robolectric.buildActivity(WhoDetailsActivity.class, intent).create().get();
        assertTrue(person.isFinishing());
    }

    @Test
    public void whosWhoListsPeopleAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        parts.EventFixture f = PeopleHome.event(app);
        // The page's menu shows when the event has a presenters' menu (which the config reads from its speakerJson).
        f.config.setSpeakerJson(PeopleHome.CONTACT_MENU);
        f.config.setWhoJson(PeopleHome.CONTACT_MENU);
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        db.daoFor(WhoData.class).create(who("W1", "Zoe", "Young", "Acme"));
        db.daoFor(WhoData.class).create(who("W2", "Adam", "Baker", "Globex"));
        Intent intent = PeopleHome.open(PeopleHome.hub(app), "Who's who");
        assertEquals(SearchWhoActivity.class.getName(), intent.getComponent().getClassName());
        SearchWhoActivity search = Robolectric.buildActivity(SearchWhoActivity.class, intent).setup().get();
        AttendeeSearchTest.settle();
        assertEquals(2, search.getListView().getAdapter().getCount());
        assertEquals("Adam Baker", search.getListView().getAdapter().getItem(0));

        shadowOf(search.getListView()).performItemClick(0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(WhoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("W2", details.getStringExtra("whoId"));
        WhoDetailsActivity person = Robolectric.buildActivity(WhoDetailsActivity.class, details).setup().get();
        AttendeeSearchTest.settle();
        String shown = String.join("|", HomeScreen.texts(person.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Baker") && shown.contains("Globex"));

        // Its menu's "add contact" saves the person once; a second tap is refused.
        assertEquals("Contact Added", PeopleHome.addContact(person));
        assertEquals("Contact has already been added.", PeopleHome.addContact(person));
    }
}
