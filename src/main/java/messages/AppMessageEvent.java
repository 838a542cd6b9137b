package messages;

/**
 * An in-app message delivered over the event bus to the open screen.
 */
public class AppMessageEvent {
}
