/*
 * Bundles a media item list, a cursor source, a thumbnail fetcher and a content resolver into one
 * object that other code can pass around; it does nothing on its own.
 */
package app.media;

import android.content.ContentResolver;

import java.util.ArrayList;

import app.fetch.ThumbnailFetcher;

public final class ThumbnailTask {

    public final ArrayList items;
    public final CursorSource source;
    public final ThumbnailFetcher fetcher;
    public final ContentResolver resolver;

    public ThumbnailTask(ArrayList items, CursorSource source, ThumbnailFetcher fetcher,
            ContentResolver resolver) {
        this.source = source;
        this.fetcher = fetcher;
        this.resolver = resolver;
        // The caller's list reference is kept as is, so later changes to that list show here.
        this.items = items;
    }
}
