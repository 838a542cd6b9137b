/*
 * Empty marker type with no fields or behavior.
 */
package app.booth.list;

public final class NoOpHolder {}
