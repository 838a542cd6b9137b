package parts.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.AboutEventActivity;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.pages.PageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.EventDatabaseHelper;
import parts.EventFixture;

/** Jobs 31 and 32: a tile's web page, a document through the viewer, and the event info pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Before
    public void event() throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        String[] labels = new String[40];
        java.util.Arrays.fill(labels, "");
        labels[13] = "Event Info";
        f.config.setLabels(String.join("@@@", labels));
        f.config.setHomeScreenVersion("2");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
    }

    private static String shown(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("webviewUrl", url);
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.social_webview)).getLastLoadedUrl();
    }

    @Test
    public void webLinkLoadsAndADocumentGoesThroughTheViewer() {
        assertEquals("https://www.conference.example/agenda.html", shown("https://www.conference.example/agenda.html"));
        assertEquals("https://docs.google.com/viewer?url=https://www.conference.example/map.pdf",
                shown("https://www.conference.example/map.pdf"));
    }

    /** The config's more-info pages, as the config feed carries them. */
    static final String MORE_INFO = "{\"informationObjects\":[{\"id\":5,\"title\":\"Venue\",\"elements\":["
            + "{\"title\":\"Parking\",\"text\":\"Garage B opens at 7\"},{\"title\":\"Wi-Fi\",\"text\":\"Network: Expo\"}]}]}";

    @Test
    public void aboutTheAppShowsItsText() {
        com.velnevio.mydefaultpname.AboutAppActivity about = Robolectric.buildActivity(com.velnevio.mydefaultpname.AboutAppActivity.class).setup().get();
        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        about.getWindow().getDecorView().findViewsWithText(shown, about.getString(R.string.about_es), android.view.View.FIND_VIEWS_WITH_TEXT);
        org.junit.Assert.assertFalse(shown.isEmpty());
    }

    @Test
    public void eventInfoListsThePagesAndOpensAnHtmlPage() throws Exception {
        PageData about = new PageData();
        about.setLabel("About the event");
        about.setType("0");
        about.setInfo("<p>Welcome to the show</p>");
        about.setAppEventID(EventFixture.EVENT);
        about.setAppClientID(EventFixture.CLIENT);
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(PageData.class).create(about);

        EventInfoActivity info = Robolectric.buildActivity(EventInfoActivity.class).setup().get();
        for (int i = 0; i < 40 && info.getListView().getAdapter() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(1, info.getListView().getAdapter().getCount());
        shadowOf(info.getListView()).performItemClick(0);
        Intent opened = shadowOf(info).getNextStartedActivity();
        assertEquals(AboutEventActivity.class.getName(), opened.getComponent().getClassName());

        AboutEventActivity page = Robolectric.buildActivity(AboutEventActivity.class, opened).setup().get();
        assertEquals("<p>Welcome to the show</p>",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
