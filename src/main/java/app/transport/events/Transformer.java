/*
 * Maps one object to another through a single untyped apply method.
 */
package app.transport.events;

public interface Transformer {
    Object apply(Object obj);
}
