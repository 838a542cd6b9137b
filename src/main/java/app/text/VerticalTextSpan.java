/*
 * Marker type: only its presence on a range matters.
 */
package app.text;

/** Marks spanned text that stays horizontal inside vertical text; it carries no values. */
public final class VerticalTextSpan {
    public VerticalTextSpan() {
    }
}
