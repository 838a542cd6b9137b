package app.media2;

/**
 * Base of the small state values (such as open or closed) that print by name.
 */
public abstract class StateBase {
}
