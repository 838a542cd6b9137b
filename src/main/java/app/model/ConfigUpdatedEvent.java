package app.model;

/**
 * Posted (sticky) when the connection check passes, so login screens enable their submit button.
 */
public final class ConfigUpdatedEvent {
}
