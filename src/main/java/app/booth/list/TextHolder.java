/*
 * Immutable holder for one text string, fixed at construction.
 */
package app.booth.list;

public final class TextHolder {

    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
