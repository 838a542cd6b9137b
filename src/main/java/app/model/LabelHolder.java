/*
 * Immutable wrapper around a single string label.
 */
package app.model;

public final class LabelHolder {
    public final String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
