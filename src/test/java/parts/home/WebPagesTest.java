/*
 * Reaches screens from a home menu with a single button of a chosen action code and checks the
 * intent each tap starts. tap() builds the home with that button, writes a labels string into the
 * stored config, clears the app cache and clicks. Follow-on tests then build the started activity
 * and drive it: the settings list's About the App row, or the event info list and its HTML page.
 * MORE_INFO is shared with UniversalSearchTest.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.AboutAppActivity;
import com.velnevio.mydefaultpname.AboutEventActivity;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import xb.SettingsOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.EventDatabaseHelper;
import parts.EventFixture;

/** From the home's menu: a document link to the PDF viewer, the event info pages, and About the App. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /** The home with one menu button of that action code (and web link), tapped: the screen it starts. */
    private static Intent tap(int action, String webLink) throws Exception {
        // Every button field is filled, with empty strings for the error messages, and webLink is
        // inserted as given into the JSON.
        BrickWallActivity home = SecondaryMenuTest.home("{\"hsMenuBtns\":[{\"id\":\"m1\",\"action\":" + action + ",\"heading\":\"B\","
                + "\"accessibilityLabel\":\"B\",\"webLink\":\"" + webLink + "\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}", false);
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        // Forty empty labels, with slot 13 set to "Event Info", are joined with "@@@" into the
        // config's labels string.
        String[] labels = new String[40];
        java.util.Arrays.fill(labels, "");
        labels[13] = "Event Info";
        config.setLabels(String.join("@@@", labels));
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(config);
        // Clears the cache after the update so that the click reads the new labels.
        EventScribeApplication.clearCachedInfo();
        ((ViewGroup) home.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
        HomeWallTest.settle();
        // Returns null when the tap started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void websiteButtonsDocumentOpensInAPdfViewer() throws Exception {
        // Action 58 with a .pdf link starts an ACTION_VIEW intent of type application/pdf whose
        // data is the link itself.
        Intent opened = tap(58, "https://www.conference.example/map.pdf");
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        assertEquals("https://www.conference.example/map.pdf", opened.getDataString());
    }

    /** The config's more-info pages, as the config feed carries them. */
    static final String MORE_INFO = "{\"informationObjects\":[{\"id\":5,\"title\":\"Venue\",\"elements\":["
            + "{\"title\":\"Parking\",\"text\":\"Garage B opens at 7\"},{\"title\":\"Wi-Fi\",\"text\":\"Network: Expo\"}]}]}";

    @Test
    public void settingsAboutTheAppRowShowsItsText() throws Exception {
        // Action 53 starts SettingsActivity; its items load asynchronously, so the loop polls
        // about 4 seconds until the list is non-empty.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, tap(53, "")).setup().get();
        for (int i = 0; i < 40 && (settings.getItems() == null || settings.getItems().isEmpty()); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Keeps the index of the last row whose title equals the About the App string; it stays -1
        // if no row matches.
        int row = -1;
        for (int i = 0; i < settings.getItems().size(); i++) {
            if (settings.getString(R.string.about_the_app).equals(((SettingsOption) settings.getItems().get(i)).title)) row = i;
        }
        // The row index is passed as both position and id.
        settings.onItemClick(null, null, row, row);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), opened.getComponent().getClassName());
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, opened).setup().get();
        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        // Passes if any view in the About screen's window shows the about_es text.
        about.getWindow().getDecorView().findViewsWithText(shown, about.getString(R.string.about_es), android.view.View.FIND_VIEWS_WITH_TEXT);
        org.junit.Assert.assertFalse(shown.isEmpty());
    }

    @Test
    public void eventInfoListsThePagesAndOpensAnHtmlPage() throws Exception {
        // Action 71 starts the event info screen; the page row is stored after the tap but before
        // that screen is built, so its list reads it.
        Intent opened = tap(71, "");
        PageData about = new PageData();
        about.setLabel("About the event");
        // Type "0" is the page kind this test expects to open as an HTML page in
        // AboutEventActivity.
        about.setType("0");
        about.setInfo("<p>Welcome to the show</p>");
        about.setAppEventID(EventFixture.EVENT);
        about.setAppClientID(EventFixture.CLIENT);
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(PageData.class).create(about);

        EventInfoActivity info = Robolectric.buildActivity(EventInfoActivity.class, opened).setup().get();
        // Polls about 4 seconds until the event info list has an adapter.
        for (int i = 0; i < 40 && info.getListView().getAdapter() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(1, info.getListView().getAdapter().getCount());
        shadowOf(info.getListView()).performItemClick(0);
        opened = shadowOf(info).getNextStartedActivity();
        assertEquals(AboutEventActivity.class.getName(), opened.getComponent().getClassName());

        AboutEventActivity page = Robolectric.buildActivity(AboutEventActivity.class, opened).setup().get();
        // The page's info HTML must reach the WebView unchanged through loadDataWithBaseURL.
        assertEquals("<p>Welcome to the show</p>",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
