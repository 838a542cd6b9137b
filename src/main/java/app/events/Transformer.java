/*
 * A function from one untyped value to another; its single abstract method allows lambdas.
 */
package app.events;

public interface Transformer {
    Object apply(Object input);
}
