/*
 * Mutable set of settings for a filter footer of radio buttons. FilterFooterInflater copies every
 * field from it in its constructor, so changes made here afterwards do not reach an inflater that
 * is already built. The two colors start from app color resources and can be replaced by parsing
 * color strings.
 */
package filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;

import java.util.Map;

public final class FilterConfig {
    public final Context context;
    public int primaryColor;
    public int secondaryColor;
    public int styleId;
    public int layoutResId = R.layout.filter_footer_group;
    public int buttonLayoutResId = R.layout.filter_footer_radio_button;
    public ViewGroup container;
    public View footerView;
    public Map options;
    public RadioGroup.OnCheckedChangeListener checkedListener;
    /**
     * null means nothing is preselected, in which case the footer checks its first button.
     */
    public String selectedKey = null;
    /**
     * Line count applied to every button's text.
     */
    public int lines = 1;

    public FilterConfig(Context context) {
        super();
        this.context = context;
        this.primaryColor = context.getResources().getColor(R.color.ios_actionbar_button);
        this.secondaryColor = context.getResources().getColor(R.color.actionbar_background);
    }

    public final void setSecondaryColor(String color) {

        // Only strings that pass d_2.y reach parseColor; a string parseColor cannot read, such as
        // "blueish", throws IllegalArgumentException, which is swallowed so the previous color
        // stays.
        if (d_2.y (color)) {
            try {
                this.secondaryColor = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                ;
            }
        }
    }

    public final void setPrimaryColor(String color) {

        // Same guard as setSecondaryColor: a rejected or unparsable string keeps the current
        // primary color.
        if (d_2.y (color)) {
            try {
                this.primaryColor = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                ;
            }
        }
    }
}
