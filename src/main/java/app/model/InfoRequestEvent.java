package app.model;

/**
 * Posted by the lead profile menu: the info request entry (MenuClickListener kind 2); the lead profile opens the lead's engagement page.
 */
public final class InfoRequestEvent {
}
