/*
 * Implementations answer each call with a Cursor for one media URI.
 */
package app.media;

import android.database.Cursor;
import android.net.Uri;

/**
 * Where the thumbnail cursor for a media item comes from.
 */
public interface CursorSource {
    Cursor queryThumbnail(Uri mediaUri);
}
