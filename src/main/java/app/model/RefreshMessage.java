package app.model;

/**
 * Posted when the login screen should rebuild its state (the event list or the connectivity
 * check changed).
 */
public final class RefreshMessage {
}
