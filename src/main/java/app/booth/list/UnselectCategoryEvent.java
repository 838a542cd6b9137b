package app.booth.list;

/**
 * Posted on the event bus to clear the category highlighted on the map.
 */
public final class UnselectCategoryEvent {
}
