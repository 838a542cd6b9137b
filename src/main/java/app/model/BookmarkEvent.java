package app.model;

/**
 * Posted by the lead profile menu: the questions entry (MenuClickListener kind 6); the lead profile opens the lead's questions.
 */
public final class BookmarkEvent {
}
