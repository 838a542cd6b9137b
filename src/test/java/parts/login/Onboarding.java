/*
 * Test helpers that drive the app's own entry points under Robolectric and return the Activity
 * each one starts. home() rewrites the stored config row, clears the cached info and the
 * application's queue of started intents, calls AppNavigator.openHome, and opens whatever that
 * started. next() chains on from any opened screen by taking its next started intent, and open()
 * builds the class that intent names through EventFixture. settings(), tap() and row() work on a
 * SettingsActivity reached from the home's menu. named() stores a name and e-mail on the fixture's
 * account, and the tests here load an EventFixture before calling any of these.
 */
package parts.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import org.robolectric.RuntimeEnvironment;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import parts.EventFixture;
import parts.HomeScreen;
import xb.SettingsOption;

/**
 * The ways the app reaches the login part's screens: the event's home as the launcher resumes it
 * (its onboarding gate check starts the first gate still due), the login intro the launcher opens
 * for an event not logged in to, Settings from the home's menu, and the screens each of them starts.
 */
final class Onboarding {
    /**
     * Only static helpers; there are no instances.
     */
    private Onboarding() {
    }

    /** Opens the event's home; returns the onboarding screen that its gate check starts. */
    static Activity fromHome() throws Exception {
        // The home itself is not returned: its gate check has already started an onboarding
        // screen, so this takes that intent from the home and opens it; with no gate due, next
        // throws.
        return next(home());
    }

    /** Opens the event's home, as the app opens it (AppNavigator.openHome). */
    static Activity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The event's home screen (version 1) with its footer slots left empty.
        EventDatabaseHelper.getInstance(app).daoFor(ConfigInfo.class).updateBuilder().updateColumnValue("homeScreenVersion", "1")
                .updateColumnValue("submenuSpot1", "").updateColumnValue("submenuSpot2", "").updateColumnValue("submenuSpot3", "")
                .updateColumnValue("submenuSpot4", "").updateColumnValue("submenuSpot5", "").update();
        // Cleared after the update so the next read comes from the row just rewritten and not from
        // an earlier copy.
        EventScribeApplication.clearCachedInfo();
        // Intents left from earlier starts are dropped so the one read below is the one openHome
        // starts.
        shadowOf(app).clearNextStartedActivities();
        AppNavigator.openHome(app);
        // openHome is given the application, so the started intent is read from the application's
        // shadow, not from an activity's.
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** The login intro (delegate 1), as the launcher opens it for an event not logged in to. */
    static Activity intro() throws Exception {
        EventScribeApplication.clearCachedInfo();
        return open(new Intent(RuntimeEnvironment.getApplication(), DelegatedActivity.class).putExtra("activityDelegateExtraId", 1));
    }

    /** Opens the screen that from started (the app's own startActivity). */
    static Activity next(Activity from) throws Exception {
        // Reads this activity's own queue of started intents; a screen that started nothing fails
        // here with its simple class name instead of a null pointer later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        return open(intent);
    }

    static Activity open(Intent intent) throws Exception {
        // The class is looked up by the intent's explicit component name, so the intent must name
        // a component; asSubclass throws ClassCastException if that class is not an Activity.
        return EventFixture.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Settings, from the home's secondary menu button (action 53), with its rows listed. */
    static SettingsActivity settings(EventFixture event) throws Exception {
        // The labels are joined with '@@@'; the config is saved so the stored row the home reads
        // carries the Settings entry.
        event.config.setHamburgerLabels("Home@@@Settings");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(event.config);
        // HomeScreen.reach is given action 53 and the class it should lead to, and its result is
        // the intent EventFixture.open builds the screen from.
        SettingsActivity settings = EventFixture.open(SettingsActivity.class, HomeScreen.reach(event, 53, SettingsActivity.class));
        // The rows are not there as soon as the screen opens, so this waits, passing 40 to
        // HomeScreen.waitFor, until getItems() is non-null and non-empty; tap and row can then
        // index it.
        HomeScreen.waitFor(40, () -> !(settings.getItems() == null || settings.getItems().isEmpty()));
        return settings;
    }

    /** Taps the Settings row of that label. */
    static void tap(SettingsActivity settings, int label) {
        // The first SettingsOption whose title equals the string resolved for the label id is the
        // match; items of other types are passed over by the instanceof check.
        for (int i = 0; i < settings.getItems().size(); i++) {
            Object item = settings.getItems().get(i);
            if (item instanceof SettingsOption && settings.getString(label).equals(((SettingsOption) item).title)) {
                // The click goes straight to the activity's onItemClick with null parent and view
                // and the position used as both position and id, so no row view has to be laid
                // out.
                settings.onItemClick(null, null, i, i);
                return;
            }
        }
        // Reaching the end means no row had that title.
        throw new AssertionError("no Settings row " + settings.getString(label));
    }

    /** The Settings row of that label, laid out as the list shows it. */
    static android.view.View row(SettingsActivity settings, int label) {
        androidx.recyclerview.widget.RecyclerView list = settings.getRecyclerView();
        for (int i = 0; i < settings.getItems().size(); i++) {
            Object item = settings.getItems().get(i);
            if (item instanceof SettingsOption && settings.getString(label).equals(((SettingsOption) item).title)) {
                // The user scrolls the list to the row.
                list.scrollToPosition(i);
                // An exact measure and layout at the list's current bounds make the RecyclerView
                // bind the row just scrolled to, so findViewHolderForAdapterPosition returns its
                // holder rather than null.
                list.measure(android.view.View.MeasureSpec.makeMeasureSpec(list.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                        android.view.View.MeasureSpec.makeMeasureSpec(list.getHeight(), android.view.View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no Settings row " + settings.getString(label));
    }

    /** The profile gate passed: the account has its name and e-mail. */
    static void named(EventFixture f) throws Exception {
        // Only the fixture's in-memory account changes here; the update below writes it to the
        // stored row the app reads.
        f.account.setAccountFirstName("Ada");
        f.account.setAccountLastName("Byron");
        f.account.setAccountEmail("ada@example.org");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(AccountDetails.class).update(f.account);
    }
}
