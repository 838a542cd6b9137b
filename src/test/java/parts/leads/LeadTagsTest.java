package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.RentaTraActivity;

import app.database.EventDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 89: the profile's tags button opens the lead's tags, the exhibitor's tags that the stored lead carries. */
@RunWith(RobolectricTestRunner.class)
public class LeadTagsTest {

    @Test
    public void tagsButtonLoadsTheExhibitorsTags() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity profile = LeadProfileTest.openProfile(app);
        com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity lead = LeadProfileTest.stored(app, "L2");
        lead.setTags("1");
        EventDatabaseHelper.getInstance(app).daoFor(lead.getClass()).update(lead);
        Intent intent = LeadHome.tap(profile, 3);
        assertEquals(RentaTraActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("L2", intent.getStringExtra("LeadAccountID"));
        RentaTraActivity tags = Robolectric.buildActivity(RentaTraActivity.class, intent).setup().get();
        LeadListTest.settle(30);
        assertEquals(1, tags.getTagItems().size());
        assertTrue(tags.getTagItems().toString(), tags.getTagItems().toString().contains("Hot"));
    }
}
