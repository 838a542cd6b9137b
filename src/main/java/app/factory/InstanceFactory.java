/*
 * Has a single method, so a lambda can implement it.
 */
package app.factory;

/** Makes a new, empty instance. */
public interface InstanceFactory {
    Object create();
}
