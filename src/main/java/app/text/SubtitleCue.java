/*
 * Immutable description of one subtitle cue, built through a single constructor that stores every
 * value without checks. Its FIELD_ constants fix the key names used when a cue is turned into a
 * Bundle and back, so both directions must use the same constants.
 */
package app.text;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * One subtitle cue: its text (or bitmap) and where and how it is laid out. Float.MAX_VALUE
 * negated and Integer.MIN_VALUE stand for an unset value. The FIELD_ keys name its values in the
 * Bundle form GenericDispatcher writes (mode 27) and reads back (mode 26).
 */
public final class SubtitleCue {
    /**
     * The key names are part of the stored form, so renaming one stops Bundles written under the
     * earlier name from being read.
     */
    public static final String FIELD_TEXT = "text";
    public static final String FIELD_CUSTOM_SPANS = "customSpans";
    public static final String FIELD_TEXT_ALIGNMENT = "textAlignment";
    public static final String FIELD_MULTI_ROW_ALIGNMENT = "multiRowAlignment";
    /**
     * The bitmap has two keys of its own, one for each of two stored forms.
     */
    public static final String FIELD_BITMAP_PARCELABLE = "bitmapParcelable";
    public static final String FIELD_BITMAP_BYTES = "bitmapBytes";
    public static final String FIELD_LINE = "line";
    public static final String FIELD_LINE_TYPE = "lineType";
    public static final String FIELD_LINE_ANCHOR = "lineAnchor";
    public static final String FIELD_POSITION = "position";
    public static final String FIELD_POSITION_ANCHOR = "positionAnchor";
    public static final String FIELD_TEXT_SIZE_TYPE = "textSizeType";
    public static final String FIELD_TEXT_SIZE = "textSize";
    public static final String FIELD_SIZE = "size";
    public static final String FIELD_BITMAP_HEIGHT = "bitmapHeight";
    public static final String FIELD_WINDOW_COLOR_SET = "windowColorSet";
    public static final String FIELD_WINDOW_COLOR = "windowColor";
    public static final String FIELD_VERTICAL_TYPE = "verticalType";
    public static final String FIELD_SHEAR_DEGREES = "shearDegrees";

    /**
     * text and bitmap are independent, and the constructor accepts both, either or neither.
     */
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    /**
     * line, lineType and lineAnchor belong together, as do position and positionAnchor, and
     * textSize and textSizeType.
     */
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float size;
    public final float bitmapHeight;
    /**
     * A colour int can take any 32-bit value, including 0, so no colour value can mean "unset";
     * windowColorSet records whether windowColor was given.
     */
    public final boolean windowColorSet;
    public final int windowColor;
    public final int verticalType;
    public final float shearDegrees;

    /**
     * No argument is checked or copied, so a mutable CharSequence or Bitmap passed in stays shared
     * with the caller.
     */
    public SubtitleCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment,
            Bitmap bitmap, float line, int lineType, int lineAnchor, float position, int positionAnchor,
            int textSizeType, float textSize, float size, float bitmapHeight, boolean windowColorSet,
            int windowColor, int verticalType, float shearDegrees) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
    }
}
