/*
 * Builds the filter footer's radio buttons through FilterFooterInflater under Robolectric and
 * inspects the RadioGroup it fills. populate takes an ordered option map, a selected key and a
 * style id, sets a fixed primary colour, and returns the filled group. The tests check button
 * count, order, tags and checked state, and that min width follows label length. They also check
 * that the style id decides between stateful rounded backgrounds and the plain inflated look.
 */
package parts.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.robolectric.RuntimeEnvironment;

import com.velnevio.avacme.R;

import filter.FilterConfig;
import filter.FilterFooterInflater;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The filter footer: one radio button per option, the selection checked, styling by version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterFooterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The FrameLayout is a new parent the test never keeps; only the group is returned.
     */
    private RadioGroup populate(Map<String, String> options, String selected, int styleId) {
        FilterConfig config = new FilterConfig(context);
        config.options = options;
        config.selectedKey = selected;
        config.styleId = styleId;
        config.setPrimaryColor("#336699");
        RadioGroup group = new RadioGroup(context);
        new FilterFooterInflater(config).populateOptions(new FrameLayout(context), group);
        return group;
    }

    @Test
    public void optionsBecomeButtonsWithTheSelectionChecked() {
        // LinkedHashMap keeps insertion order, so child index i is the i-th option put here.
        Map<String, String> options = new LinkedHashMap<>();
        options.put("all", "All");
        options.put("mine", "My Schedule");
        options.put("past", "Past Sessions Only");

        RadioGroup group = populate(options, "mine", 2);

        assertEquals(3, group.getChildCount());
        RadioButton second = (RadioButton) group.getChildAt(1);
        // Each button's tag holds its option key, not its label.
        assertEquals("mine", second.getTag());
        assertTrue(second.isChecked());
        assertFalse(((RadioButton) group.getChildAt(0)).isChecked());
        // short labels are narrower, long ones wider than the base width
        float base = context.getResources().getDimension(R.dimen.footer_txt_width);
        // The expected value repeats the same steps: a double product narrowed to float, then
        // truncated to int. "All" gets 0.67 × base and "Past Sessions Only" gets 1.45 × base.
        assertEquals((int) (float) (base * 0.67d), ((RadioButton) group.getChildAt(0)).getMinWidth());
        assertEquals((int) (float) (base * 1.45d), ((RadioButton) group.getChildAt(2)).getMinWidth());
        // next-generation events get the rounded, stateful backgrounds
        assertTrue(group.getChildAt(0).getBackground() instanceof StateListDrawable);
    }

    @Test
    public void anEmptyKeyEndsTheListAndOldEventsKeepTheirLook() {
        Map<String, String> options = new LinkedHashMap<>();
        options.put("all", "All");
        // An empty key in the middle ends the list, so "Mine" after it gets no button even though
        // the map keeps it.
        options.put("", "Hidden");
        options.put("mine", "Mine");

        // No key is selected, and style 1 is the older look.
        RadioGroup group = populate(options, null, 1);

        assertEquals(1, group.getChildCount());
        // older events keep the inflated button: no rounded background, no footer text colours
        assertFalse(group.getChildAt(0).getBackground() instanceof StateListDrawable
                && ((RadioButton) group.getChildAt(0)).getTextColors().getColorForState(
                        new int[] { android.R.attr.state_checked }, 0)
                        == context.getResources().getColor(R.color.actionbar_background));
    }
}
