package events;

/**
 * Posted when a newer version of the app is available, so the event finder shows its update prompt.
 */
public final class UpdatePromptEvent {
}
