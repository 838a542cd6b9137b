package app.feed.binding;

/**
 * Posted on the event bus when a feed post changed here (a like given or taken back): the feed
 * screens that show it redraw their rows.
 */
public final class FeedRefreshEvent {
}
