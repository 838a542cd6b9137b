package parts.posters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.database.EventDatabaseHelper;
import app.home.HomeScreenGridSaver;

import com.google.gson.Gson;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;

/**
 * The event's home (tile wall) with a secondary menu of the given buttons, as the event's
 * menusJson describes them; tests of the posters and booths parts start there and follow the
 * app's own intents.
 */
public final class HomeMenu {
    private HomeMenu() {}

    /** Opens the home with one menu button a label ("action:label"), returns the home screen. */
    public static BrickWallActivity open(String... buttons) throws Exception {
        StringBuilder json = new StringBuilder("{\"hsMenuBtns\":[");
        for (int i = 0; i < buttons.length; i++) {
            String[] b = buttons[i].split(":", 2);
            json.append(i == 0 ? "" : ",").append("{\"id\":\"m").append(i).append("\",\"action\":").append(b[0])
                    .append(",\"heading\":\"").append(b[1]).append("\",\"accessibilityLabel\":\"").append(b[1])
                    .append("\",\"accessLevel\":\"Basic\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}");
        }
        json.append("]}");
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        EventScribeApplication.clearCachedInfo();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setHomeScreenVersion("2");
        config.setMenusJson(json.toString());
        db.daoFor(ConfigInfo.class).update(config);
        db.daoFor(AccountDetails.class).updateBuilder().updateColumnValue("AccountAccessLevel", "Basic").update();
        EventScribeApplication.clearCachedInfo();
        // The home's grid as the event download stores it (one tile: the menu is what is tried).
        new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, new Gson().fromJson(
                "{\"gridType\":\"Brickwall\",\"imageBaseUrl\":\"https://www.conference.example/img/\",\"widgets\":[{\"id\":1,"
                + "\"type\":\"iconView\",\"heading\":\"Welcome\",\"accessibilityLabel\":\"Welcome\",\"width\":6,\"height\":1}]}",
                HomeScreenGrid.class)).save();
        BrickWallActivity home = Robolectric.buildActivity(BrickWallActivity.class).setup().get();
        ViewGroup menu = home.findViewById(R.id.secondary_menu_icons);
        for (int i = 0; i < 50 && menu.getChildCount() < buttons.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return home;
    }

    /** Taps the (home or screen) menu button with this label and opens the screen it starts. */
    public static <T extends Activity> T tap(Activity from, String label, Class<T> expected) throws Exception {
        button(from, label).performClick();
        return follow(from, expected);
    }

    /** The (home or screen) menu button with this label, once the screen shows it. */
    public static View button(Activity from, String label) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            from.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (found.isEmpty()) Thread.sleep(100);
        }
        if (found.isEmpty()) throw new AssertionError("no menu button " + label + " on " + from.getClass().getSimpleName() + described(from.getWindow().getDecorView()));
        View tap = found.get(0);
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        return tap;
    }

    private static String described(View v) {
        String here = v.getContentDescription() != null ? " [" + v.getContentDescription() + "]" : "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) here += described(((ViewGroup) v).getChildAt(i));
        return here;
    }

    /** Taps the row showing this text (or its nearest clickable parent) and opens the screen it starts. */
    public static <T extends Activity> T tapRow(Activity from, String text, Class<T> expected) throws Exception {
        SpeakerScreensTest.shows(from, text);
        ArrayList<View> found = new ArrayList<>();
        from.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) throw new AssertionError("no row " + text + " on " + from.getClass().getSimpleName());
        View tap = found.get(0);
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        tap.performClick();
        return follow(from, expected);
    }

    /** The next start of this service (WorkManager's own foreground service starts are passed over), waiting for it a while. */
    public static Intent startedService(Class<?> service) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (service.getName().equals(s.getComponent().getClassName())) return s;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(service.getName() + " was not started");
    }

    /** Opens the activity that the screen (or the application) started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + ", started " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
