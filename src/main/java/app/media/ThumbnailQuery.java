/*
 * Looks up the thumbnail file path for one media item, choosing the image or the video thumbnail
 * table by kind. The id is taken from the media URI's last path segment and bound as a query
 * argument. The resulting cursor holds one DATA column and is returned to the caller.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ThumbnailQuery implements CursorSource {

    public static final String[] imageProjection =
            new String[] {MediaStore.Images.Thumbnails.DATA};
    public static final String[] videoProjection =
            new String[] {MediaStore.Video.Thumbnails.DATA};

    /**
     * 0 selects image thumbnails; any other value selects video thumbnails.
     */
    public final int kind;
    public final ContentResolver resolver;

    public ThumbnailQuery(ContentResolver resolver, int kind) {
        this.kind = kind;
        this.resolver = resolver;
    }

    @Override
    public final Cursor queryThumbnail(Uri mediaUri) {
        final Cursor cursor;
        switch (kind) {
            case 0:
                // Do a query to get a thumbnail image for the media item
                final String[] photoIdArgs = {mediaUri.getLastPathSegment()};

                // ContentResolver.query can return null, and that null is passed straight back to
                // the caller.
                cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        imageProjection, "kind = 1 AND image_id = ?", photoIdArgs, null);
                break;
            default:
                // Do a query to get a thumbnail image for the media item
                final String[] videoIdArgs = {mediaUri.getLastPathSegment()};

                // Same lookup as the image branch, but matched on video_id in the video thumbnail
                // table.
                cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        videoProjection, "kind = 1 AND video_id = ?", videoIdArgs, null);
                break;
        }
        // The caller owns the cursor and must close it.
        return cursor;
    }
}
