package events;

/**
 * The slides of the open slide show changed on disk (a download finished); the slide show reloads them.
 */
public final class SlideRefreshEvent {
}
