/*
 * Immutable holder for ruby text and its position, with FIELD_TEXT and FIELD_POSITION as the keys
 * that match those two values.
 */
package app.text;

/** Ruby (small annotation) text over the spanned base text, placed by position. */
public final class RubyTextSpan {
    public static final String FIELD_TEXT = "rubyText";
    public static final String FIELD_POSITION = "rubyPosition";

    public final String text;
    public final int position;

    public RubyTextSpan(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
