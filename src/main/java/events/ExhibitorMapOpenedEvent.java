package events;

/**
 * Posted after the exhibitor map has been opened from a menu.
 */
public final class ExhibitorMapOpenedEvent {
}
