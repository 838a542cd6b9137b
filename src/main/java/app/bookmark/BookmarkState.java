/*
 * Flags and a toggle that decide how a bookmark tap behaves.
 */
package app.bookmark;

public interface BookmarkState {

    void toggle();

    boolean isBookmarked();

    boolean isReadOnly();

    boolean canBookmark();
}
