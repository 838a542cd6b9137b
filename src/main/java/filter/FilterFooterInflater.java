/*
 * Builds a bottom-aligned filter footer of radio buttons inside a RelativeLayout container from a
 * snapshot of a FilterConfig. attachFooter inflates the footer layout, adds it to the container,
 * moves an optional footerView above it, and then calls populateOptions. populateOptions fills the
 * inner RadioGroup with one button per options entry, sizing each button by label length and
 * styling it by position. The checked-change listener is detached while buttons are added and
 * reattached after the loop.
 */
package filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnevio.avacme.R;

import java.util.Iterator;
import java.util.Map;

import util.LocationFormatter;

public final class FilterFooterInflater {
    public final Context context;
    public final int primaryColor;
    public final int secondaryColor;
    public final int styleId;
    public final int layoutResId;
    public final int buttonLayoutResId;
    public final ViewGroup container;
    public final View footerView;
    public final Map options;
    public final RadioGroup.OnCheckedChangeListener checkedListener;
    public final String selectedKey;
    public final int lines;
    /**
     * Set by attachFooter and null until it runs.
     */
    public ViewGroup footerGroup;

    public FilterFooterInflater(FilterConfig config) {
        super();
        this.context = config.context;
        this.primaryColor = config.primaryColor;
        this.secondaryColor = config.secondaryColor;
        this.styleId = config.styleId;
        this.layoutResId = config.layoutResId;
        this.buttonLayoutResId = config.buttonLayoutResId;
        this.container = config.container;
        this.footerView = config.footerView;
        this.options = config.options;
        this.checkedListener = config.checkedListener;
        this.selectedKey = config.selectedKey;
        this.lines = config.lines;
    }

    public final void attachFooter() {
        // Inflated with a null root, so the layout's own root params are dropped and the
        // RelativeLayout params below are the only ones the footer gets.
        final ViewGroup footer = (ViewGroup) ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        ).inflate(this.layoutResId, null);
        this.footerGroup = footer;

        // The layout must contain footer_filter_group, and that view must be a RadioGroup or the
        // cast fails.
        var footerGroup = footer.findViewById(R.id.footer_filter_group);
        var radioGroup = (RadioGroup) footerGroup;

        // Bottom align this footer group
        var footerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(this.footerGroup, footerParams);

        // footerView must already carry RelativeLayout params, and the ABOVE rule refers to the
        // footer's view id, which keeps footerView from sitting under the footer.
        if (footerView != null) {
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.addRule(RelativeLayout.ABOVE, this.footerGroup.getId());
            this.footerView.setLayoutParams(params);
        }

        // The styler paints the whole inflated footer, not just the RadioGroup inside it.
        populateOptions(this.footerGroup, radioGroup);
    }

    public final void populateOptions(ViewGroup footerGroup, RadioGroup radioGroup) {
        Context context = this.context;
        var layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FilterButtonStyler buttonStyler;
        {
            var primaryColor = this.primaryColor;
            var primaryDarkColor = this.secondaryColor;
            var styleId = this.styleId;
            var secondaryColor = this.secondaryColor;
            // secondaryColor is passed as both the dark and the secondary argument, so the styler
            // receives primaryColor once and secondaryColor twice.
            var styler = LocationFormatter.createStyler(
                    styleId, context,
                    primaryColor, primaryDarkColor,
                    secondaryColor
            );
            styler.paintFooter(footerGroup);
            buttonStyler = styler;
        }
        // Clearing first means that a repeated call replaces the buttons rather than appending to
        // them.
        radioGroup.removeAllViews();

        // Prevent any extra onCheckedChangedEvents from being fired while
        // we are adding/modifying our buttons.
        radioGroup.setOnCheckedChangeListener(null);
        boolean isFirst = true;
        // Buttons follow the map's own iteration order, so only an ordered map such as
        // LinkedHashMap gives a predictable order.
        Iterator it = this.options.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();

            // An empty key ends the method at once: later entries are dropped, and the checked
            // listener removed above is not reattached.
            if (((String) pair.getKey()).isEmpty()) {
                return;
            }

            // attachToRoot is false so the button gets the group's layout params without being
            // added yet; addView below adds it once.
            RadioButton radioButton = (RadioButton) layoutInflater.inflate(this.buttonLayoutResId, radioGroup, false);
            radioButton.setText((CharSequence) pair.getValue());
            radioButton.setLines(this.lines);
            final float footer_txt_width =
                    this.context.getResources().getDimension(R.dimen.footer_txt_width);
            float buttonWidth = footer_txt_width;
            // Width scales footer_txt_width by label length: under 7 characters gives 0.67x, over
            // 11 characters or the label "Activity" in any case gives 1.45x, and anything else
            // gives 1x; e.g. with 100px, "All" gets 67, "Favourites" (10) gets 100 and
            // "Recommendations" (15) gets 145.
            if (((String) pair.getValue()).length() < 7) {
                buttonWidth = (float) (footer_txt_width * 0.67d);
            } else if (((String) pair.getValue()).length() > 11 ||
                    ((String) pair.getValue())
                            .equalsIgnoreCase("Activity")) {
                buttonWidth = (float) (footer_txt_width * 1.45d);
            }
            radioButton.setWidth((int) buttonWidth);
            // The visible text is the map value while the tag carries the key.
            radioButton.setTag(pair.getKey());
            radioGroup.addView(radioButton);
            String selected = this.selectedKey;
            // Position comes from asking the iterator after each entry. A first entry with no
            // successor is styled single and checked unconditionally, while the first of several
            // is checked only when nothing is preselected.
            if (isFirst) {
                isFirst = false;
                if (!it.hasNext()) {
                    buttonStyler.styleSingle(radioButton);
                    radioButton.setChecked(true);
                } else {
                    buttonStyler.styleFirst(radioButton);
                    if (selected == null) {
                        radioButton.setChecked(true);
                    }
                }
            } else if (!it.hasNext()) {
                buttonStyler.styleLast(radioButton);
            } else {
                buttonStyler.styleMiddle(radioButton);
            }
            // A preselection matches either the label or the key, so selectedKey "news" checks the
            // entry news -> "News" through its key. Because a RadioGroup keeps one button checked,
            // a later match replaces the default check on the first button.
            if (selected != null && selected.equals(pair.getValue())) {
                radioButton.setChecked(true);
            } else if (selected != null && selected.equals(pair.getKey())) {
                radioButton.setChecked(true);
            }
        }
        // Reattached only once every button exists, so checks made during setup fire no callbacks.
        radioGroup.setOnCheckedChangeListener(this.checkedListener);
    }
}
