/*
 * Every public method funnels into the four-argument setTextOrHide, which decides visibility from
 * d_2.y(value) and, when that is true, shows text rather than value itself. The overloads differ
 * only in the hidden visibility, which is View.GONE for all but the four-argument forms.
 */
package views;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.d_2;

/**
 * Detail-screen text fields that show only when their value is present.
 */
public final class ChannelUtils {

    private ChannelUtils() { }

    /**
     * Shows text in the view when value has any characters; otherwise gives the view the
     * visibility hiddenVisibility (View.GONE or View.INVISIBLE).
     */
    public static void setTextOrHide(TextView view, String value, CharSequence text, int hiddenVisibility) {
        // value only decides whether the view shows. The caller may pass formatted text that
        // differs from it, such as value "Room 4" with text "Location: Room 4".
        if (d_2.y(value)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            // text is not set when the view is hidden, so the view keeps its earlier text; VISIBLE
            // is set again on the next call that shows text.
            view.setVisibility(hiddenVisibility);
        }
    }

    public static void setTextOrHide(TextView view, String value, CharSequence text) {
        setTextOrHide(view, value, text, View.GONE);
    }

    public static void bindText(TextView view, String value, CharSequence text, int hiddenVisibility) {
        setTextOrHide(view, value, text, hiddenVisibility);
    }

    /** As setTextOrHide, for text already turned from HTML into styled text. */
    public static void setHtmlOrHide(TextView view, String value, CharSequence html) {
        setTextOrHide(view, value, html, View.GONE);
    }

    public static void setTextIfPresent(TextView view, String value, CharSequence text) {
        setTextOrHide(view, value, text, View.GONE);
    }
}
