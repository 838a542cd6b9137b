package app.booth.list;

/**
 * Posted on the event bus to list the exhibitors by booth number.
 */
public final class OrderByNumberEvent {
}
