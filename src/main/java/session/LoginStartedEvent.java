package session;

/**
 * Posted when a scanned login code starts logging in, so the event finder stops loading.
 */
public final class LoginStartedEvent {
}
