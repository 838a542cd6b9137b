package app.shared;

/**
 * The one instance that DialogHolder hands to every caller.
 */
public final class SharedInstance {
}
