package app.home.listeners;

/**
 * Asks the tile wall to rebuild its home banner.
 */
public final class BannerRefreshEvent {
}
