/*
 * Opens a lead's profile, taps its Edit button (child 0 of the profile's lead retrieval bar) and
 * checks that LeadEditActivity is filled from the stored lead. It then changes the first name,
 * saves, and reads the server's request log for the push. The country list is stored before the
 * edit screen is built, so its spinner has entries. The server started by each test is stopped in
 * @After.
 */
package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.SettingsProgressHandler;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.checkin2.MultiRoleDelegate;
import app.menu.DatabaseHelper;
import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * The profile's edit button opens the lead's contact form, filled from the stored lead;
 * a changed name is saved and sent to the lead service.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadEditTest {
    /**
     * Set inside the test and stopped in stop(); it stays null if the test fails before starting
     * it.
     */
    private StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        // Runs once, before any test in the class.
        HomeScreen.trust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The country list as the app's country refresh (the work every start queues) stores it, from the list it ships. */
    public static void storeCountries(Application app) throws Exception {
        // Runs the handler synchronously through execute(); LeadLicenceTest and others can call it
        // to get the same stored country list.
        new SettingsProgressHandler(new MultiRoleDelegate(new DatabaseHelper(app, 19), 12), 0).execute();
    }

    @Test
    public void editButtonOpensTheFilledFormAndSavesAChange() throws Exception {
        server = LeadHome.server();
        Application app = RuntimeEnvironment.getApplication();
        LeadProfileActivity profile = LeadProfileTest.openProfile(app);
        storeCountries(app);
        // Child 0 of the profile's bar is Edit, the first entry of PROFILE_MENU.
        Intent intent = LeadHome.tap(profile, 0);
        assertEquals(LeadEditActivity.class.getName(), intent.getComponent().getClassName());
        LeadEditActivity edit = Robolectric.buildActivity(LeadEditActivity.class, intent).setup().get();
        // 30 rounds of idling and 100 ms sleeps, about 3 seconds, for the form to load the stored
        // lead.
        LeadListTest.settle(30);
        EditText first = edit.findViewById(R.id.first_name_et);
        // "Adam" and "Globex" are the values of lead L2 as LeadListTest.lead builds it.
        assertEquals("Adam", first.getText().toString());
        assertEquals("Globex", ((EditText) edit.findViewById(R.id.organization_et)).getText().toString());
        // The country picker offers the app's list, its placeholder chosen for a lead with no country.
        assertEquals("Select a Country...", edit.countrySpinner.getSelectedItem());
        // 250 entries: the stored country list plus the placeholder.
        assertEquals(250, edit.countrySpinner.getAdapter().getCount());

        first.setText("Adrian");
        edit.findViewById(R.id.btnSave).performClick();
        LeadListTest.settle(30);
        // The requests log under the server's data directory holds every request it received, so
        // both the endpoint and the form field are checked in it.
        String sent = HomeScreen.requests(server.dataDir());
        assertTrue(sent, sent.contains("profilePush2021-01.asp") && sent.contains("firstname=Adrian"));
        // The save finishes the edit screen once the push has been sent.
        assertTrue(edit.isFinishing());
    }
}
