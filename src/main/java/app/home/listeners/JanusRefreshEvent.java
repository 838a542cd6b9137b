package app.home.listeners;

/**
 * Posted when the event's home screen data was downloaded again; the tile wall rebuilds its grid.
 */
public final class JanusRefreshEvent {
}
