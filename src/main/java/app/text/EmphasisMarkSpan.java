/*
 * Value holder for an emphasis-mark span; the FIELD_ strings are the keys that match its three
 * values.
 */
package app.text;

/** Emphasis marks (shape and fill) drawn beside the spanned text, placed by position. */
public final class EmphasisMarkSpan {
    public static final String FIELD_MARK_SHAPE = "markShape";
    public static final String FIELD_MARK_FILL = "markFill";
    public static final String FIELD_POSITION = "markPosition";

    /**
     * Shape and fill can be changed after construction, but position cannot.
     */
    public int markShape;
    public int markFill;
    public final int position;

    public EmphasisMarkSpan(int markShape, int markFill, int position) {
        this.markShape = markShape;
        this.markFill = markFill;
        this.position = position;
    }
}
