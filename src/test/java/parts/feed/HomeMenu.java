package parts.feed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.database.EventDatabaseHelper;
import app.home.HomeScreenGridSaver;
import app.navigation.AppNavigator;
import parts.EventFixture;

/**
 * The event's home (the tile wall, home screen version 2) as the app opens it after login, with a
 * secondary menu of the given action codes; parts chat, feed and tasks start their jobs from it.
 */
public final class HomeMenu {
    /** One web tile: the wall is never empty. */
    static final String GRID = "{\"gridType\":\"Brickwall\",\"imageBaseUrl\":\"https://www.conference.example/img/\",\"widgets\":["
            + "{\"id\":1,\"type\":\"iconView\",\"heading\":\"Agenda\",\"accessibilityLabel\":\"Agenda\",\"width\":6,\"height\":1,"
            + "\"webLink\":\"https://www.conference.example/agenda.html\"}]}";

    private HomeMenu() {
    }

    /** Opens the home with one secondary-menu button per action code (its heading "Button CODE"). */
    public static BrickWallActivity open(EventFixture f, int... actions) throws Exception {
        StringBuilder menu = new StringBuilder("{\"hsMenuBtns\":[");
        for (int i = 0; i < actions.length; i++) {
            menu.append(i > 0 ? "," : "").append("{\"id\":\"m").append(i).append("\",\"action\":").append(actions[i])
                    .append(",\"heading\":\"Button ").append(actions[i]).append("\",\"accessibilityLabel\":\"Button ")
                    .append(actions[i]).append("\",\"accessLevel\":\"Standard\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}");
        }
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        parts.home.HomeWallTest.profile(f);
        db.daoFor(ConfigInfo.class).updateBuilder().updateColumnValue("homeScreenVersion", "2")
                .updateColumnValue("menusJson", menu.append("]}").toString()).update();
        EventScribeApplication.clearCachedInfo();
        new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT,
                new Gson().fromJson(GRID, HomeScreenGrid.class)).save();
        AppNavigator.openHome(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BrickWallActivity home = Robolectric.buildActivity(BrickWallActivity.class, intent).setup().get();
        idle();
        return home;
    }

    /** Taps the home's secondary-menu button of that action code; returns the screen it starts. */
    public static Intent tap(BrickWallActivity home, int action) throws Exception {
        ViewGroup buttons = home.findViewById(R.id.secondary_menu_icons);
        ArrayList<View> found = new ArrayList<>();
        buttons.findViewsWithText(found, "Button " + action, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) throw new AssertionError("no menu button " + action);
        shadowOf(home).clearNextStartedActivities();
        found.get(0).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the home, taps the button of that action code and checks that it starts the screen. */
    public static Intent reach(EventFixture f, int action, Class<?> screen) throws Exception {
        Intent next = tap(open(f, action), action);
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("menu button " + action + " started " + next + ", not " + screen.getName());
        }
        return next;
    }

    /** The action bar's chat icon (index 0) or notification bell (index 1), as the user sees them. */
    public static View icon(BrickWallActivity home, int index) {
        ArrayList<View> icons = new ArrayList<>();
        collect(home.getWindow().getDecorView(), icons);
        if (icons.size() <= index) throw new AssertionError("the action bar shows " + icons.size() + " badge icons");
        shadowOf(home).clearNextStartedActivities();
        return icons.get(index);
    }

    private static void collect(View view, ArrayList<View> icons) {
        if (view.findViewById(R.id.badgeIcon) == view) {
            icons.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), icons);
        }
    }

    /** Runs the main looper, in real time, for the work the screen posts. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
