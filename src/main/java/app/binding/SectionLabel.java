/*
 * Immutable text for one adapter position, plus the flag StickyHeaderDecoration uses to reserve
 * room for a header and force one to be drawn.
 */
package app.binding;

public final class SectionLabel {

    public final CharSequence text;
    public final boolean sticky;

    public SectionLabel(CharSequence text, boolean sticky) {
        this.text = text;
        this.sticky = sticky;
    }

}
