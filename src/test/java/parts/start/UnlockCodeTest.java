package parts.start;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.settings.UnlockCodePopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.menu.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Part start, job 5: a private event opens with its unlock code; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class UnlockCodeTest {
    UnlockCodePopup popup;

    @Before
    public void open() throws Exception {
        // The event list as the finder stored it (janus SyncXmlHandler lowercases the code).
        JanusAppData event = new JanusAppData();
        event.setEventId(StartData.PRIVATE);
        event.setEvent(StartData.PRIVATE_NAME);
        event.setUnlockCode(StartData.UNLOCK_CODE.toLowerCase());
        ((com.j256.ormlite.dao.Dao) new DatabaseHelper(RuntimeEnvironment.getApplication(), 2).dao).createOrUpdate(event);
        // As the Janus settings' "unlock code" button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnlockCodePopup.class);
        intent.putExtra("titleExtra", (CharSequence) "Unlock code");
        intent.putExtra("messageExtra", (CharSequence) "Enter the event's code");
        popup = Robolectric.buildActivity(UnlockCodePopup.class, intent).setup().get();
    }

    void enter(String code) {
        ((EditText) popup.findViewById(R.id.unlock_code)).setText(code);
        popup.findViewById(R.id.continue_tv).performClick();
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        enter("tide41");
        assertFalse(popup.isFinishing());
        assertEquals(popup.getString(R.string.invalid_unlock_code, "tide41"),
                ((TextView) popup.findViewById(R.id.message_tv)).getText().toString());
    }

    @Test
    public void rightCodeInAnyCaseLoadsThePrivateEvent() throws Exception {
        enter(StartData.UNLOCK_CODE.toUpperCase());
        assertTrue(popup.isFinishing());
        List<WorkInfo> work = WorkManager.getInstance(popup).getWorkInfosForUniqueWork("containerWork").get();
        assertFalse(work.isEmpty());
    }
}
