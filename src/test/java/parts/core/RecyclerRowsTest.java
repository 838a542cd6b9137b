/*
 * Robolectric tests that put a RecyclerViewAdapter built from a RowConfig into a real RecyclerView
 * and check what it lays out. showList builds an activity, attaches a linear layout manager, an
 * optional item decoration and the adapter, then measures and lays the list out at a fixed size
 * and drains the main looper, so view holders exist before a test looks them up by adapter
 * position. One test checks the bound title and the click position, the other the decoration's top
 * offsets and the header text it draws.
 */
package parts.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowConfig;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;
import app.binding.TwoLineTextBinder;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Row lists: RowConfig's binders fill recycler_row, clicks reach the listener, sticky headers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerRowsTest {

    /**
     * Holders are read right after this returns, so the explicit measure and layout replace a real
     * window pass; without them findViewHolderForAdapterPosition would have nothing to find.
     */
    private RecyclerView showList(RowConfig config, RecyclerView.ItemDecoration decoration) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        if (decoration != null) list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerViewAdapter(activity, config));
        activity.setContentView(list);
        // Both specs are EXACTLY, so the list is exactly 480 by 800, tall enough to bind every row
        // these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Runs any work posted to the main looper, so queued binding has finished before holders
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void rowsShowTheirTitlesAndClicksGiveThePosition() {
        List<Integer> clicked = new ArrayList<>();
        RowConfig config = new RowConfig();
        config.items = Arrays.asList("Opening keynote", "Closing panel");
        config.primaryBinder = new TwoLineTextBinder();
        // The lambda keeps only the position argument; parent, view and id are ignored.
        config.onItemClickListener = (parent, view, position, id) -> clicked.add(position);

        RecyclerView list = showList(config, null);

        // Position 1 is the second item, "Closing panel", bound into the recycler_row title view.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Closing panel", ((TextView) second.findViewById(R.id.row_title_tv)).getText().toString());
        second.performClick();
        // The list equality fails on a missing click, a second click or a wrong position.
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void stickyHeadersTakeRoomOnlyAboveSectionStarts() {
        RowConfig config = new RowConfig();
        config.items = Arrays.asList("a", "b", "c");
        // 40 is the header height; the offset assertions below expect it as the top offset of an
        // item that starts a section.
        StickyHeaderDecoration headers = new StickyHeaderDecoration(40);
        // Labels line up with items by index: items 0 and 2 start a section (flag true), while
        // item 1 continues Monday.
        headers.sections = Arrays.asList(new SectionLabel("Monday", true),
                new SectionLabel("Monday", false), new SectionLabel("Tuesday", true));

        RecyclerView list = showList(config, headers);

        Rect offsets = new Rect();
        // Item 1 continues Monday, so its top offset must be 0; item 2 starts Tuesday, so it must
        // get the full 40.
        headers.getItemOffsets(offsets, list.findViewHolderForAdapterPosition(1).itemView, list, new RecyclerView.State());
        assertEquals(0, offsets.top);
        headers.getItemOffsets(offsets, list.findViewHolderForAdapterPosition(2).itemView, list, new RecyclerView.State());
        assertEquals(40, offsets.top);

        // A bitmap-backed canvas lets the draw pass run; afterwards headerText must exist and read
        // Tuesday, the last section start.
        headers.onDrawOver(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)), list, new RecyclerView.State());
        assertNotNull(headers.headerText);
        assertEquals("Tuesday", headers.headerText.getText().toString());
    }
}
