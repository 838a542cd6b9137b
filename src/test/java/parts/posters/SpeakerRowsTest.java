/*
 * Binds one speaker record into a plain TextView through a PresenterTextBinder that wraps a
 * LeadEntityDecorator, then checks what the row ends up with. The row always shows the full name,
 * and its colour depends on the vip field: "1" gives the R.color.vip colour and "0" gives the
 * R.color.white colour.
 */
package parts.posters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.presenters.LeadEntityDecorator;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterTextBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A speaker row shows the name, in the VIP colour for VIP speakers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeakerRowsTest {

    /**
     * Each call builds a fresh record and row, so no assertion sees a view another bind already
     * changed; the third bind argument is always 0.
     */
    private TextView bind(String vip) {
        PresenterData data = new PresenterData();
        data.setFulln("Ada Lovelace");
        data.setVip(vip);
        TextView row = new TextView(RuntimeEnvironment.getApplication());
        new PresenterTextBinder(new LeadEntityDecorator()).bind(row, data, 0);
        return row;
    }

    @Test
    public void vipSpeakerRowShowsNameInVipColour() {
        TextView row = bind("1");
        assertEquals("Ada Lovelace", row.getText().toString());
        assertEquals(row.getResources().getColor(R.color.vip), row.getCurrentTextColor());
    }

    @Test
    public void otherSpeakersKeepThePlainColour() {
        // bind runs twice here, so the expected colour comes from the first row's resources and
        // the actual colour from the second row; this works because both rows share the
        // application's resources.
        assertEquals(bind("0").getResources().getColor(R.color.white), bind("0").getCurrentTextColor());
    }
}
