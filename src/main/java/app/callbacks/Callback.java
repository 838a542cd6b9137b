/*
 * Implementations map any object to its display text, including how they treat null.
 */
package app.callbacks;

/** Gives the text that stands for an object (a label, a name). */
public interface Callback {
    String call(Object o);
}
