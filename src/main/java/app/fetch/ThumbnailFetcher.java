package app.fetch;

/**
 * Fetches the thumbnail of a media item for a thumbnail run.
 */
public interface ThumbnailFetcher {
}
