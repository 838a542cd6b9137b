package events;

/**
 * Marks a source of chat events.
 */
public interface ChatEventSource {
}
