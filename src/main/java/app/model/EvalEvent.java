package app.model;

/**
 * Posted by the lead profile menu entry (MenuClickListener kind 5).
 */
public final class EvalEvent {
}
