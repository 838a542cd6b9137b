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

import java.util.List;

import app.database.EventDatabaseHelper;
import stubs.server.StandInServer;

/**
 * Job 81: the home's lead settings button opens the licence and scan mode choices; choosing a
 * licence asks the licence server for this device's licence, which it refuses: none is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadSettingsTest {
    private StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        LeadHome.trust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void licenceChoiceAsksTheServerWhichRefuses() throws Exception {
        server = LeadHome.server();
        Application app = RuntimeEnvironment.getApplication();
        LeadHome.event(app);
        Intent intent = LeadHome.tap(LeadHome.home(app), 1);
        assertEquals(LeadSettingsActivity.class.getName(), intent.getComponent().getClassName());
        LeadSettingsActivity settings = Robolectric.buildActivity(LeadSettingsActivity.class, intent).setup().get();
        LeadListTest.settle(10);
        List<String> shown = LeadListTest.texts(settings.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Use a licence") && shown.contains("Continuous scan"));
        assertTrue("the event asks for a licence (licenseMode 1)", settings.leadGetLicenseLicenseRadio.isChecked());

        settings.leadGetLicenseLicenseRadio.performClick();
        LeadListTest.settle(30);
        String sent = LeadHome.requests(server);
        assertTrue(sent, sent.contains("licenseDocking2021-01.asp") && sent.contains("deviceGUID=device-1"));
        assertEquals(0, EventDatabaseHelper.getInstance(app).daoFor(VelriVikLicenseEntity.class).countOf());
    }
}
