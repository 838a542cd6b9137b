/*
 * value starts null and is read and written through the public field.
 */
package app.store;

/** A holder for one value, made empty by a factory and filled later. */
public final class ValueStore {
    public Object value;

    public ValueStore() {
    }
}
