/*
 * Checks rules that app flows depend on, using the loaded event fixture and the
 * EventScribeApplication singleton. Access levels are compared by rank. The launch intent stops at
 * the first onboarding gate the account fails. The loaded event picks the config row to use,
 * preference values are stored per event, and DatabaseHelper picks its DAO from a type number.
 */
package parts.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.media.session.g_2;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.EventDatabaseHelper;
import app.menu.DatabaseHelper;
import app.utils.AccessChecker;
import parts.EventFixture;

/** The rules the jobs stand on: access levels, onboarding gates, preference keys, DAO filters. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void accessLevelsRankPremiumOverStandardOverBasic() {
        // Premium meets a Standard requirement and Basic does not; a null level never meets any
        // requirement, even Basic.
        assertTrue(AccessChecker.hasAccessLevel("Premium", "Standard"));
        assertFalse(AccessChecker.hasAccessLevel("Basic", "Standard"));
        assertFalse(AccessChecker.hasAccessLevel(null, "Basic"));
        // A string naming two levels ranks 1, not the Premium rank, and an unknown name ranks 0.
        assertEquals(1, AccessChecker.Companion.getAccessLevelRank("Basic Premium"));
        assertEquals(0, AccessChecker.Companion.getAccessLevelRank("guest"));
    }

    @Test
    public void onboardingStopsAtTheFirstUnmetGate() throws Exception {
        EventFixture f = EventFixture.load(EventScribeApplication.instance);
        // With privacy consent at "0", the GDPR screen comes first. Once signed, the next gate is
        // the basic profile screen.
        f.account.setPrivacyConsent("0");
        Intent gate = AccessChecker.Companion.createLaunchIntent(EventScribeApplication.instance, f.account, f.settings, false);
        assertEquals("com.velnevio.mydefaultpname.gdpr.GdprActivity", gate.getComponent().getClassName());
        f.account.setGdprSigned(true);
        gate = AccessChecker.Companion.createLaunchIntent(EventScribeApplication.instance, f.account, f.settings, false);
        assertEquals("com.velnevio.mydefaultpname.account.BasicProfileActivity", gate.getComponent().getClassName());
    }

    @Test
    public void theLoadedEventPicksItsOwnRows() throws Exception {
        EventFixture.load(EventScribeApplication.instance);
        ConfigInfo other = new ConfigInfo();
        other.setAppEventID("200");
        other.setAppClientID(EventFixture.CLIENT);
        // A second config row for event 200 under the same client is stored. The fixture's event
        // is still expected, so adding a row does not change which event is loaded.
        EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(ConfigInfo.class).create(other);
        EventScribeApplication.clearCachedInfo();
        assertEquals(EventFixture.EVENT, EventScribeApplication.getConfigInfo().getAppEventID());
        // After this call and another cache clear, the test expects event 200's row.
        g_2.B("200", EventFixture.CLIENT);
        EventScribeApplication.clearCachedInfo();
        assertEquals("200", EventScribeApplication.getConfigInfo().getAppEventID());
    }

    @Test
    public void preferenceKeysDefaultToMinusOneAndArePerEvent() {
        // An unset key is expected to read "-1", and a value stored under event 100 is expected to
        // show under 100 only.
        assertEquals("-1", g_2.r("loadedEventID"));
        g_2.D("viewedTutorial", "1", "100");
        assertTrue(g_2.t("viewedTutorial", "100"));
        assertFalse(g_2.t("viewedTutorial", "200"));
    }

    @Test
    public void aScreensDaoFollowsTheTypeTable() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The type number picks the DAO's data class: 24 gives BannerData, 1 gives
        // QuestionResponseData, 7 gives ConfigInfo. An Activity cast to ContextWrapper and the
        // application both work as the context.
        assertEquals(BannerData.class, new DatabaseHelper((ContextWrapper) activity, 24).dao.getDataClass());
        assertEquals(QuestionResponseData.class, new DatabaseHelper((ContextWrapper) activity, 1).dao.getDataClass());
        assertEquals(ConfigInfo.class, new DatabaseHelper(EventScribeApplication.instance, 7).dao.getDataClass());
    }
}
