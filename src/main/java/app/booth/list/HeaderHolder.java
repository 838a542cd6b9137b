/*
 * Immutable holder for one header string, set at construction.
 */
package app.booth.list;

public final class HeaderHolder {

    public final String text;

    public HeaderHolder(String text) {
        this.text = text;
    }
}
