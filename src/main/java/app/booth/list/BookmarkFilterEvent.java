package app.booth.list;

/**
 * Posted on the event bus to leave the filters and list by keyword.
 */
public final class BookmarkFilterEvent {
}
