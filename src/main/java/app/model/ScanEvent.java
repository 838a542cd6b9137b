package app.model;

/**
 * Posted by the lead profile menu: the actions entry (MenuClickListener kind 8); the lead profile opens the lead's action tags.
 */
public final class ScanEvent {
}
