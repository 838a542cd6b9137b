package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * The home's lead settings button opens the licence and scan mode choices. Choosing a
 * licence asks the licence server for this device's licence; choosing none releases the one the
 * device holds. The server refuses both: its message shows, and the saved licence stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadSettingsTest {
    static final String REFUSAL = "No lead retrieval licence is available for this device.";
    private StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The exhibitor's home, its lead settings button, and the settings screen it starts. */
    static LeadSettingsActivity openSettings(Application app) throws Exception {
        // A null intent, for example a dialog shown instead of a screen, fails here.
        Intent intent = LeadHome.tap(HomeScreen.home(), 1);
        assertEquals(LeadSettingsActivity.class.getName(), intent.getComponent().getClassName());
        LeadSettingsActivity settings = Robolectric.buildActivity(LeadSettingsActivity.class, intent).setup().get();
        LeadListTest.settle(10);
        return settings;
    }

    @Test
    public void licenceChoiceAsksTheServerWhichRefuses() throws Exception {
        server = LeadHome.server();
        Application app = RuntimeEnvironment.getApplication();
        LeadHome.event(app);
        LeadSettingsActivity settings = openSettings(app);
        List<String> shown = HomeScreen.texts(settings.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Use a licence") && shown.contains("Continuous scan"));
        // Before any tap, with no licence row, the screen checks the no-licence option.
        assertTrue("no licence is saved on the device", settings.leadGetLicenseNoLicenseRadio.isChecked());

        // performClick runs the radio's click handler, which sends the get request.
        settings.leadGetLicenseLicenseRadio.performClick();
        LeadListTest.settle(30);
        String sent = HomeScreen.requests(server.dataDir());
        // method=get asks for a licence; the release test expects method=put, sent with
        // _method=POST, instead.
        assertTrue(sent, sent.contains("licenseDocking2021-01.asp") && sent.contains("deviceGUID=device-1") && sent.contains("method=get"));
        assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast());
        // The refusal leaves the table empty, and the radio falls back to no licence.
        assertEquals(0, EventDatabaseHelper.getInstance(app).daoFor(VelriVikLicenseEntity.class).countOf());
        assertTrue(settings.leadGetLicenseNoLicenseRadio.isChecked());
    }

    @Test
    public void noLicenceChoiceReleasesTheLicenceWhichTheServerRefuses() throws Exception {
        server = LeadHome.server();
        Application app = RuntimeEnvironment.getApplication();
        EventFixture f = LeadHome.event(app);
        // A licence row exists first, so the screen opens with the licence option checked.
        LeadHome.storeLicence(app, f);
        LeadSettingsActivity settings = openSettings(app);
        assertTrue("the saved licence is shown", settings.leadGetLicenseLicenseRadio.isChecked());

        settings.leadGetLicenseNoLicenseRadio.performClick();
        LeadListTest.settle(30);
        String sent = HomeScreen.requests(server.dataDir());
        assertTrue(sent, sent.contains("_method=POST") && sent.contains("licenseDocking2021-01.asp")
                && sent.contains("deviceGUID=device-1") && sent.contains("method=put"));
        assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast());
        // The row is still there after the refused release, and the screen shows the licence
        // option again.
        assertEquals(1, EventDatabaseHelper.getInstance(app).daoFor(VelriVikLicenseEntity.class).countOf());
        assertTrue("the licence read again is shown", settings.leadGetLicenseLicenseRadio.isChecked());
    }
}
