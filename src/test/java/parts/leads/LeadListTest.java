/*
 * Builds lead rows, stores them for the fixture's event, and opens the lead list from the home's
 * leads button (bar index 0) after storing a licence. shownList() measures and lays the
 * RecyclerView out at 480×800 so its rows exist as child views whose texts can be read. The test
 * checks the name order, search narrowing, the organisation grouping with a search inside a group,
 * opening a profile, Back, and returning to the name list. settle() between steps lets background
 * loads post their results to the main looper.
 */
package parts.leads;

import static parts.HomeScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import parts.HomeScreen;

/** The home's leads button opens the list of the event's stored leads, sorted by name; the search box narrows it, the sort choice groups it. */
@RunWith(RobolectricTestRunner.class)
public class LeadListTest {

    /**
     * The id is "9" plus the account after its first character, so "L1" gives "91"; the account
     * must not be empty. fulln reads "Zoe Young", and fulln2 reads "Young, Zoe", the form the
     * grouped rows show.
     */
    static LeadEntity lead(String account, String first, String last, String org) {
        LeadEntity e = new LeadEntity();
        e.setAccountID(account);
        e.setId("9" + account.substring(1));
        e.setEventId(EventFixture.EVENT);
        e.setClientId(EventFixture.CLIENT);
        e.setFn(first);
        e.setLn(last);
        e.setFulln(first + " " + last);
        e.setFulln2(last + ", " + first);
        e.setOrg(org);
        e.setPos("Buyer");
        e.setState("OH");
        return e;
    }

    /**
     * Two leads in different organisations: L1 Zoe Young at Acme and L2 Adam Baker at Globex.
     */
    static void storeLeads(Application app) throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        db.daoFor(LeadEntity.class).createOrUpdate(lead("L1", "Zoe", "Young", "Acme"));
        db.daoFor(LeadEntity.class).createOrUpdate(lead("L2", "Adam", "Baker", "Globex"));
    }

    /**
     * Each round runs the main looper's queued work and then sleeps 100 ms, giving background
     * threads time to post results.
     */
    static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** From the exhibitor's home: its leads button opens the lead list. */
    static LeadListActivity openList(Application app) throws Exception {
        // Builds the home, taps its leads button, and checks that the list screen was the one
        // started.
        android.content.Intent intent = LeadHome.tap(HomeScreen.home(), 0);
        assertEquals(LeadListActivity.class.getName(), intent.getComponent().getClassName());
        LeadListActivity activity = Robolectric.buildActivity(LeadListActivity.class, intent).setup().get();
        settle(30);
        return activity;
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist. */
    static RecyclerView shownList(LeadListActivity activity) {
        RecyclerView list = activity.leadListView;
        // Without an exact measure and layout, the RecyclerView creates no child rows and texts()
        // would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void homeLeadsButtonListsTheStoredLeads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LeadHome.storeLicence(app, LeadHome.event(app));
        storeLeads(app);
        // A third lead at Acme, so that the Acme group holds two leads.
        EventDatabaseHelper.getInstance(app).daoFor(LeadEntity.class).createOrUpdate(lead("L3", "Eve", "Moss", "Acme"));
        LeadListActivity activity = openList(app);
        RecyclerView list = shownList(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        String all = String.join("|", shown);
        assertTrue(shown.toString(), all.contains("Baker") && all.contains("Young"));
        // Baker before Young: rows sort by last name, not by first name (Zoe Young, Adam Baker).
        assertTrue(shown.toString(), all.indexOf("Baker") < all.indexOf("Young"));

        activity.edtSearch.setText("bak");
        settle(30);
        list = shownList(activity);
        // "bak" matches only Baker.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).toString(), String.join("|", texts(list)).contains("Baker"));

        // a cleared search shows all leads again; the Org choice groups them by organisation, a group's row
        // shows its leads, and the Name choice all leads again
        activity.edtSearch.setText("");
        settle(30);
        assertEquals(3, shownList(activity).getAdapter().getItemCount());
        View choices = activity.findViewById(com.velnevio.avacme.R.id.lead_filter_group);
        // Tag "2" is the Org choice; it turns the list into one row per organisation.
        choices.findViewWithTag("2").performClick();
        settle(30);
        list = shownList(activity);
        assertEquals(texts(list).toString(), java.util.Arrays.asList("Acme", "Globex"), texts(list));
        // Row 0 is Acme, which holds Moss and Young.
        list.getChildAt(0).performClick();
        settle(30);
        assertEquals(2, shownList(activity).getAdapter().getItemCount());
        // the group's rows read its leads' names; a search inside it narrows them by name and a cleared one shows
        // them again; a row opens its lead's profile, and Back returns to the groups
        assertEquals(java.util.Arrays.asList("Moss, Eve", "Young, Zoe"), texts(shownList(activity)));
        activity.edtSearch.setText("you");
        settle(30);
        // "you" narrows the group to Young, Zoe.
        assertEquals(java.util.Arrays.asList("Young, Zoe"), texts(shownList(activity)));
        activity.edtSearch.setText("");
        settle(30);
        list = shownList(activity);
        assertEquals(texts(list).toString(), 2, list.getAdapter().getItemCount());
        // Row 1 is "Young, Zoe", whose lead account is L1.
        list.getChildAt(1).performClick();
        settle(10);
        assertEquals("L1", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("LeadAccountID"));
        // Back leaves the group and shows the organisation rows again rather than closing the
        // screen.
        activity.onBackPressed();
        settle(30);
        assertEquals(java.util.Arrays.asList("Acme", "Globex"), texts(shownList(activity)));
        // Tag "0" is the Name choice, which lists all three leads again.
        choices.findViewWithTag("0").performClick();
        settle(30);
        assertEquals(3, shownList(activity).getAdapter().getItemCount());
    }
}
