package channels;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Collection;

/**
 * Small view and list helpers shared by the search screens.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    /**
     * Shows text on the view when value is set; otherwise hides the view with hiddenVisibility
     * (INVISIBLE keeps its space in the row, GONE collapses it). A null view is skipped.
     */
    public static void setOptionalText(TextView view, CharSequence value, CharSequence text, int hiddenVisibility) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(hiddenVisibility);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the two collections share at least one non-empty element.
     */
    public static boolean overlaps(Collection<String> first, Collection<String> second) {
        if (first == null || second == null) {
            return false;
        }
        for (String s : first) {
            if (!TextUtils.isEmpty(s) && second.contains(s)) {
                return true;
            }
        }
        return false;
    }
}
