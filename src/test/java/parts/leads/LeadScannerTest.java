package parts.leads;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import parts.EventFixture;

/** Job 82, opened as the licence check opens it (LICENSE_ID): a scan that is no badge is refused as invalid. */
@RunWith(RobolectricTestRunner.class)
public class LeadScannerTest {

    @Test
    public void scanThatIsNoBadgeShowsTheInvalidCodeMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture.load(app);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        Intent intent = new Intent(app, LeadScannerActivity.class).putExtra("LICENSE_ID", 5);
        LeadScannerActivity activity = Robolectric.buildActivity(LeadScannerActivity.class, intent).setup().get();
        LeadListTest.settle(10);
        activity.handleResult(new Result("not a badge", null, null, BarcodeFormat.QR_CODE));
        LeadListTest.settle(5);
        List<String> shown = LeadListTest.texts(activity.getWindow().getDecorView());
        String invalid = activity.getString(com.velnevio.avacme.R.string.lr_invalid_qr_code_error);
        assertTrue(shown.toString(), shown.contains(invalid));
    }
}
