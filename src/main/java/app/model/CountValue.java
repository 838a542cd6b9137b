/*
 * Integer value type for counts, adding nothing to IntValue.
 */
package app.model;

public final class CountValue extends IntValue {
    public CountValue(int value) {
        super(value);
    }
}
