package parts.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import org.robolectric.RuntimeEnvironment;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import parts.EventFixture;

/**
 * The ways the app reaches the login part's screens: the event's home as the launcher resumes it
 * (its onboarding gate check starts the first gate still due), the login intro the launcher opens
 * for an event not logged in to, and the screens each of them starts.
 */
final class Onboarding {
    private Onboarding() {
    }

    /** Opens the event's home; returns the onboarding screen that its gate check starts. */
    static Activity fromHome() throws Exception {
        return next(home());
    }

    /** Opens the event's home, as the app opens it (AppNavigator.openHome). */
    static Activity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The event's home screen (version 1) with its footer slots left empty.
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).updateBuilder().updateColumnValue("homeScreenVersion", "1")
                .updateColumnValue("submenuSpot1", "").updateColumnValue("submenuSpot2", "").updateColumnValue("submenuSpot3", "")
                .updateColumnValue("submenuSpot4", "").updateColumnValue("submenuSpot5", "").update();
        EventScribeApplication.clearCachedInfo();
        shadowOf(app).clearNextStartedActivities();
        AppNavigator.openHome(app);
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** The login intro (delegate 1), as the launcher opens it for an event not logged in to. */
    static Activity intro() throws Exception {
        EventScribeApplication.clearCachedInfo();
        return open(new Intent(RuntimeEnvironment.getApplication(), DelegatedActivity.class).putExtra("activityDelegateExtraId", 1));
    }

    /** Opens the screen that from started (the app's own startActivity). */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        return open(intent);
    }

    static Activity open(Intent intent) throws Exception {
        return EventFixture.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The profile gate passed: the account has its name and e-mail. */
    static void named(EventFixture f) throws Exception {
        f.account.setAccountFirstName("Ada");
        f.account.setAccountLastName("Byron");
        f.account.setAccountEmail("ada@example.org");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(AccountDetails.class).update(f.account);
    }
}
