package app.booth.list;

/**
 * Posted on the event bus to list the exhibitors by name.
 */
public final class OrderByNameEvent {
}
