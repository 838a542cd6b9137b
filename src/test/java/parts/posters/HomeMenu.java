/*
 * Test helper that lays out the event's home screen with a chosen secondary menu and then moves
 * through the app. It taps menu buttons and list rows and follows the activities they start, and
 * it waits for services started along the way. open() writes the menu and a one-tile grid through
 * HomeScreen.wall and builds BrickWallActivity. tap and tapRow find a view, climb to a clickable
 * parent, click it and hand the result to HomeScreen.follow. Every lookup idles the main looper
 * and polls with short sleeps, because screens fill after they are set up.
 */
package parts.posters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.database.EventDatabaseHelper;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.home.BrickWallActivity;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import parts.HomeScreen;

/**
 * The event's home (tile wall) with a secondary menu of the given buttons, as the event's
 * menusJson describes them; tests of the posters and booths parts start there and follow the
 * app's own intents.
 */
public final class HomeMenu {
    /**
     * Holds only static helpers and cannot be instantiated.
     */
    private HomeMenu() {}

    /** Opens the home with one menu button a label ("action:label"), returns the home screen. */
    public static BrickWallActivity open(String... buttons) throws Exception {
        // Turns each "action:label" string into a flat action, label pair, as HomeScreen.menu
        // takes them. For example, "120:Posters" gives {"120", "Posters"}.
        Object[] menu = new Object[buttons.length * 2];
        for (int i = 0; i < buttons.length; i++) {
            // Splitting with a limit of 2 keeps any further colons inside the label. A string with
            // no colon has no b[1], and the next line but one throws.
            String[] b = buttons[i].split(":", 2);
            menu[2 * i] = b[0];
            menu[2 * i + 1] = b[1];
        }
        // Sets every stored account to the Basic access level, which matches the level the menu is
        // built for below.
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(AccountDetails.class).updateBuilder().updateColumnValue("AccountAccessLevel", "Basic").update();
        // The home's grid as the event download stores it (one tile: the menu is what is tried).
        HomeScreen.wall(null, HomeScreen.menu("Basic", menu),
                "{\"gridType\":\"Brickwall\",\"imageBaseUrl\":\"https://www.conference.example/img/\",\"widgets\":[{\"id\":1,"
                + "\"type\":\"iconView\",\"heading\":\"Welcome\",\"accessibilityLabel\":\"Welcome\",\"width\":6,\"height\":1}]}");
        BrickWallActivity home = Robolectric.buildActivity(BrickWallActivity.class).setup().get();
        ViewGroup shown = home.findViewById(R.id.secondary_menu_icons);
        // Returns only when the secondary menu bar holds at least one icon per requested button.
        HomeScreen.waitFor(() -> shown.getChildCount() >= buttons.length);
        return home;
    }

    /** Taps the (home or screen) menu button with this label and opens the screen it starts. */
    public static <T extends Activity> T tap(Activity from, String label, Class<T> expected) throws Exception {
        button(from, label).performClick();
        return HomeScreen.follow(from, expected);
    }

    /** The (home or screen) menu button with this label, once the screen shows it. */
    public static View button(Activity from, String label) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // Tries up to 50 times, about five seconds, idling the main looper before each look,
        // because the menu may be added after the screen is set up.
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The menu icons are matched by content description, not by visible text.
            from.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (found.isEmpty()) Thread.sleep(100);
        }
        // The failure lists every content description on the screen, so a missing or renamed label
        // is easy to spot.
        if (found.isEmpty()) throw new AssertionError("no menu button " + label + " on " + from.getClass().getSimpleName() + described(from.getWindow().getDecorView()));
        View tap = found.get(0);
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        return tap;
    }

    private static String described(View v) {
        String here = v.getContentDescription() != null ? " [" + v.getContentDescription() + "]" : "";
        // Walks the view tree depth first and appends each non-null content description in
        // brackets.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) here += described(((ViewGroup) v).getChildAt(i));
        return here;
    }

    /** Taps the row showing this text (or its nearest clickable parent) and opens the screen it starts. */
    public static <T extends Activity> T tapRow(Activity from, String text, Class<T> expected) throws Exception {
        // Its result is ignored here. A missing row fails at the text lookup below with its own
        // message.
        SpeakerScreensTest.shows(from, text);
        ArrayList<View> found = new ArrayList<>();
        from.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) throw new AssertionError("no row " + text + " on " + from.getClass().getSimpleName());
        View tap = found.get(0);
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        tap.performClick();
        return HomeScreen.follow(from, expected);
    }

    /** The next start of this service (WorkManager's own foreground service starts are passed over), waiting for it a while. */
    public static Intent startedService(Class<?> service) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Takes every service started so far and skips the ones of other classes. Those
            // skipped intents are consumed, so a later call cannot find them.
            for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (service.getName().equals(s.getComponent().getClassName())) return s;
            }
            Thread.sleep(100);
        }
        // Reached after 50 rounds of idling and 100 ms sleeps, about five seconds, without the
        // service being started.
        throw new AssertionError(service.getName() + " was not started");
    }
}
