/*
 * Integer value type for indexes, adding nothing to IntValue.
 */
package app.model;

public final class IndexValue extends IntValue {
    public IndexValue(int value) {
        super(value);
    }
}
