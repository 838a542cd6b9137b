/*
 * Single-method callback that turns any object into a String.
 */
package app.binding;

public interface StringFormatter {

    String call(Object object);

}
