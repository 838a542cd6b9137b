/*
 * Registers the test with the default EventBus to catch CategorySelectedEvent, then checks
 * ExhibitorCategoryAdapter rows built without a recycled view. A row shows its item, and its find
 * button posts that category. With showFindButton off, the button is gone. SearchTermClickListener
 * posts its term the same way.
 */
package parts.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.booth.list.CategorySelectedEvent;
import app.booth.list.ExhibitorCategoryAdapter;
import app.booth.list.SearchTermClickListener;

import com.velnevio.avacme.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Exhibitor categories: a category row and its find button, as the bus carries the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoothEventsTest {
    private CategorySelectedEvent category;

    @Subscribe
    public void on(CategorySelectedEvent e) { category = e; }

    @Before
    public void register() { EventBus.getDefault().register(this); }

    /**
     * Unregistered after each test, since the default bus outlives it.
     */
    @After
    public void unregister() { EventBus.getDefault().unregister(this); }

    @Test
    public void categoryRowShowsItsNameAndItsFindButtonPostsTheCategory() {
        ExhibitorCategoryAdapter adapter = new ExhibitorCategoryAdapter(
                RuntimeEnvironment.getApplication(), R.layout.exhibitor_category_row);
        adapter.layoutResource = R.layout.exhibitor_category_row;
        adapter.items = Arrays.asList("Robotics", "Food");
        adapter.showFindButton = true;
        // Position 1 of the two items is "Food".
        View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Food", ((TextView) row.findViewById(R.id.list_content)).getText().toString());
        row.findViewById(R.id.find_exhibitor).performClick();
        assertEquals("Food", category.categoryName);

        adapter.showFindButton = false;
        View hidden = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(View.GONE, hidden.findViewById(R.id.find_exhibitor).getVisibility());
        // A null view is passed, and the listener still posts the term it was built with.
        new SearchTermClickListener("Robotics").onClick(null);
        assertEquals("Robotics", category.categoryName);
    }
}
