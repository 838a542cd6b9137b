/*
 * Static helper used one span at a time: the caller supplies the type code and any parameter
 * Bundle, and the positions and flags are read from the Spanned.
 */
package app.text;

import android.os.Bundle;
import android.text.Spanned;

/** Writes one span of a text as a Bundle: its range, flags, type code and parameters. */
public final class SpanBundler {
    public static final String FIELD_START = "spanStart";
    public static final String FIELD_END = "spanEnd";
    public static final String FIELD_FLAGS = "spanFlags";
    public static final String FIELD_TYPE = "spanType";
    public static final String FIELD_PARAMS = "spanParams";

    private SpanBundler() {
    }

    public static Bundle bundleSpan(Spanned spanned, Object span, int type, Bundle params) {
        Bundle bundle = new Bundle();
        // For a span over "bold" in "a bold", start is 2 and end is 6; a span not attached to
        // spanned gives -1 for both.
        bundle.putInt(FIELD_START, spanned.getSpanStart(span));
        bundle.putInt(FIELD_END, spanned.getSpanEnd(span));
        bundle.putInt(FIELD_FLAGS, spanned.getSpanFlags(span));
        bundle.putInt(FIELD_TYPE, type);
        // Null params leaves FIELD_PARAMS out, so readers must treat a missing key as meaning no
        // parameters.
        if (params != null) {
            bundle.putBundle(FIELD_PARAMS, params);
        }
        return bundle;
    }
}
