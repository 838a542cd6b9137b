/*
 * Immutable wrapper around a single string key.
 */
package app.model;

public final class KeyHolder {
    public final String key;

    public KeyHolder(String key) {
        this.key = key;
    }
}
