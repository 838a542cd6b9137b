package parts.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.UniversalSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;

/** Job 33: the universal search, from the old home's search icon, shows its help until text is typed, then searches the content. */
@RunWith(RobolectricTestRunner.class)
public class UniversalSearchTest {
    /** The search as the old home's search icon opens it. */
    private UniversalSearchActivity open() throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        f.config.setHomeScreenVersion("1");
        f.config.setSubmenuSpot1("screen,search");
        for (java.util.function.Consumer<String> spot : java.util.List.<java.util.function.Consumer<String>>of(
                f.config::setSubmenuSpot2, f.config::setSubmenuSpot3, f.config::setSubmenuSpot4, f.config::setSubmenuSpot5)) {
            spot.accept("");
        }
        f.config.setHasPresentations("1");
        f.config.setMoreInfo(new com.google.gson.Gson().fromJson(WebPagesTest.MORE_INFO, com.velnevio.mydefaultpname.config.MoreInfo.class));
        app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        app.navigation.AppNavigator.openHome(RuntimeEnvironment.getApplication());
        com.velnevio.mydefaultpname.home.HomeActivity home = Robolectric.buildActivity(com.velnevio.mydefaultpname.home.HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((android.view.ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
        return Robolectric.buildActivity(UniversalSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static ExpandableListView search(UniversalSearchActivity search, String text) throws Exception {
        ((EditText) search.findViewById(R.id.search_box)).setText(text);
        ExpandableListView list = (ExpandableListView) search.getListView();
        for (int i = 0; i < 40 && list.getExpandableListAdapter() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return list;
    }

    @Test
    public void typedTextFindsTheMatchingEntry() throws Exception {
        UniversalSearchActivity search = open();
        assertEquals(View.VISIBLE, search.findViewById(R.id.universalSearchHelpTV).getVisibility());
        ExpandableListView list = search(search, "parking");
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void textMatchingNothingGivesNoSections() throws Exception {
        ExpandableListView list = search(open(), "nothing like this");
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }
}
