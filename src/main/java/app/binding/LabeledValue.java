/*
 * Immutable pairing of a display label with an int; toString returns only the label, so list
 * adapters that render via toString show just the label.
 */
package app.binding;

public final class LabeledValue {

    public final String label;
    public final int value;

    public LabeledValue(String label, int value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final String toString() { return label; }

}
