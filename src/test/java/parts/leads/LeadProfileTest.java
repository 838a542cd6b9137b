package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.database.EventDatabaseHelper;
import parts.EventFixture;

/** Job 84: a lead's profile shows the stored lead; its "lead questions" menu opens the questions (job 88). */
@RunWith(RobolectricTestRunner.class)
public class LeadProfileTest {

    @Test
    public void profileShowsTheLeadAndOpensItsQuestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture f = EventFixture.load(app);
        f.config.setLeadProfileMenu("");
        f.account.setLeadJSON("{\"license\":{\"exhibitorId\":77,\"licenseId\":0},\"config\":{\"eventKey\":1,\"accountKey\":2},\"data\":{}}");
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class).deleteBuilder().delete();
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class).create(f.account);
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).deleteBuilder().delete();
        EventDatabaseHelper.getInstance(app).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).create(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        LeadListTest.storeLeads(app);
        Intent intent = new Intent(app, LeadProfileActivity.class).putExtra("LeadAccountID", "L1");
        LeadProfileActivity activity = Robolectric.buildActivity(LeadProfileActivity.class, intent).setup().get();
        LeadListTest.settle(30);
        String shown = String.join("|", LeadListTest.texts(activity.getWindow().getDecorView()));
        org.junit.Assert.assertTrue(shown, shown.contains("Young"));

        activity.onEvent(new app.model.BookmarkEvent());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeadQuestionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L1", next.getStringExtra("LeadAccountID"));
    }
}
