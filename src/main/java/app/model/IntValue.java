/*
 * Abstract base holding one immutable int, set at construction.
 */
package app.model;

public abstract class IntValue {

    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

}
