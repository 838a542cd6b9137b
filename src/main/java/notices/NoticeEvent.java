package notices;

/**
 * Posted when an event's data starts downloading, so the open screen shows its progress.
 */
public final class NoticeEvent {
}
