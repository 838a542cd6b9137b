/*
 * Bound to one Activity. Callers fill the list, and handleTouch uses the activity's focus and
 * input method service to drop the keyboard.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a search screen's result groups (one content item per group) and closes the soft
 * keyboard when the user touches the results.
 */
public class SearchPresenter {
    public final Activity activity;

    /** One entry per result group, in the order the list shows them. */
    public final List<Object> contentItems = new ArrayList<>();

    public SearchPresenter(Activity activity) {
        this.activity = activity;
    }

    /** Hides the soft keyboard from whatever view holds the focus, so the results can be read. */
    public void handleTouch() {
        // With nothing focused there is no window token to hide the keyboard from, so the method
        // does nothing.
        final View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        final InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method service is unavailable, the hide step is skipped.
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        // Focus is cleared even when the input method service is missing.
        focus.clearFocus();
    }
}
