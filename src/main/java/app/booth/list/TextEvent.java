/*
 * Mutable event holding a single string value, null until it is assigned.
 */
package app.booth.list;

public final class TextEvent {
    public String value;
}
