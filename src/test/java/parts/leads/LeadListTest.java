package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.database.EventDatabaseHelper;
import parts.EventFixture;

/** Job 83: the lead list shows the event's stored leads, sorted and sectioned. */
@RunWith(RobolectricTestRunner.class)
public class LeadListTest {

    static LeadEntity lead(String account, String first, String last, String org) {
        LeadEntity e = new LeadEntity();
        e.setAccountID(account);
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

    static void storeLeads(Application app) throws Exception {
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        db.daoFor(LeadEntity.class).createOrUpdate(lead("L1", "Zoe", "Young", "Acme"));
        db.daoFor(LeadEntity.class).createOrUpdate(lead("L2", "Adam", "Baker", "Globex"));
    }

    static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    @Test
    public void storedLeadsAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture.load(app);
        storeLeads(app);
        LeadListActivity activity = Robolectric.buildActivity(LeadListActivity.class).setup().get();
        settle(30);
        RecyclerView list = activity.leadListView;
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), String.join("|", shown).contains("Baker"));
        assertTrue(shown.toString(), String.join("|", shown).contains("Young"));

        // Job 84's way in: a tap on the first row (Baker, sorted by name) opens that lead's profile.
        list.getChildAt(0).performClick();
        settle(30);
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity",
                next.getComponent().getClassName());
        assertEquals("L2", next.getStringExtra("LeadAccountID"));
    }
}
