package events;

/**
 * Posted when a private event was unlocked with its code and its container is loading.
 */
public final class UnlockCompletedEvent {
}
