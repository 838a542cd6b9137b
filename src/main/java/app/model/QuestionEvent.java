package app.model;

/**
 * Posted by the lead profile menu: the notes entry (MenuClickListener kind 4); the lead profile opens its notes dialog.
 */
public final class QuestionEvent {
}
