/*
 * An immutable holder for one int value set at construction.
 */
package app.events;

public final class IntWrapper {
    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
