package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.RentaTraActivity;

import app.database.EventDatabaseHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * The profile's tags button opens the exhibitor's tags as chips (the lead's own among
 * them); a tapped chip joins the selection, and Save sends the lead's new tags and stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadTagsTest {
    /**
     * Set by LeadHome.server() in the test; stop() checks for null so a test that fails before
     * starting it still tears down.
     */
    private StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void tappedTagIsSavedOnTheLead() throws Exception {
        server = LeadHome.server();
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity profile = LeadProfileTest.openProfile(app);
        LeadEntity lead = LeadProfileTest.stored(app, "L2");
        // The lead starts with tag "1", written straight to its row, so that one added chip should
        // give "1,2".
        lead.setTags("1");
        EventDatabaseHelper.getInstance(app).daoFor(lead.getClass()).update(lead);
        Intent intent = LeadHome.tap(profile, 3);
        assertEquals(RentaTraActivity.class.getName(), intent.getComponent().getClassName());
        RentaTraActivity tags = Robolectric.buildActivity(RentaTraActivity.class, intent).setup().get();
        LeadListTest.settle(30);
        RecyclerView grid = tags.findViewById(R.id.tagsRecyclerView);
        // RecyclerView creates its child views only during layout, so the grid is measured and
        // laid out at 480 by 800 before its chips are read; without this getChildCount() is 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        List<String> shown = HomeScreen.texts(grid);
        assertTrue(shown.toString(), shown.contains("Hot") && shown.contains("Brochure"));
        View brochure = null;
        // If no chip reads "Brochure", brochure stays null and the click below fails the test with
        // a NullPointerException.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View chip = grid.getChildAt(i).findViewById(R.id.item_action_chip);
            if (chip != null && "Brochure".equals(((android.widget.TextView) chip).getText().toString())) brochure = chip;
        }
        brochure.performClick();
        tags.findViewById(R.id.btnSave).performClick();
        LeadListTest.settle(30);
        String sent = HomeScreen.requests(server.dataDir());
        // %2C is the URL-encoded comma, so tags=1%2C2 is the list "1,2"; the last dialog is
        // appended to the failure message to show any error the screen reported.
        assertTrue(sent + LeadHome.lastDialog(), sent.contains("tagPush2023-03.asp") && sent.contains("tags=1%2C2"));
        assertEquals("1,2", LeadProfileTest.stored(app, "L2").getTags());
        assertTrue(tags.isFinishing());
    }
}
