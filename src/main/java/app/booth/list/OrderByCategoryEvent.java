package app.booth.list;

/**
 * Posted on the event bus to list the exhibitors by category.
 */
public final class OrderByCategoryEvent {
}
