package parts.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import app.home.HomeScreenGridSaver;
import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;

import com.google.gson.Gson;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.popups.IosToastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;

/** The home's secondary menu: a button opens what its action code names; a locked one says why. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryMenuTest {
    static final String MENU = "{\"hsMenuBtns\":["
            + "{\"id\":\"m1\",\"action\":71,\"heading\":\"Event info\",\"accessibilityLabel\":\"Event info\","
            + "\"accessLevel\":\"Standard\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"},"
            + "{\"id\":\"m2\",\"action\":71,\"heading\":\"Gold room\",\"accessibilityLabel\":\"Gold room\",\"accessLevel\":\"Standard\",\"accessLevelErrorMessage\":\"\","
            + "\"visualUnlockCodes\":\"GOLD\",\"unlockCodeErrMsg\":\"Gold badge only\"}]}";

    @Test
    public void menuButtonOpensItsScreenAndALockedOneSaysWhy() throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        HomeWallTest.profile(f);
        f.config.setHomeScreenVersion("2");
        f.config.setMenusJson(MENU);
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(f.config);
        EventScribeApplication.clearCachedInfo();
        new HomeScreenGridSaver(EventFixture.EVENT, EventFixture.CLIENT, new Gson().fromJson(HomeWallTest.WALL, HomeScreenGrid.class)).save();

        AppNavigator.openHome(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrickWallActivity.class.getName(), intent.getComponent().getClassName());
        BrickWallActivity home = Robolectric.buildActivity(BrickWallActivity.class, intent).setup().get();
        HomeWallTest.waitForTiles(home.findViewById(R.id.brickwall));

        ViewGroup buttons = home.findViewById(R.id.secondary_menu_icons);
        assertEquals(2, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        assertEquals(EventInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        buttons.getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent refused = shadowOf(home).getNextStartedActivity();
        assertEquals(IosToastActivity.class.getName(), refused.getComponent().getClassName());
        IosToastActivity toast = Robolectric.buildActivity(IosToastActivity.class, refused).setup().get();
        assertEquals("Gold badge only", ((android.widget.TextView) toast.findViewById(R.id.message_tv)).getText().toString());
        HomeWallTest.settle();
    }
}
