/*
 * An immutable pair of two strings, key and value, each set once.
 */
package app.events;

public final class StringPair {
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
