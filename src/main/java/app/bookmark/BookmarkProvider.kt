/*
 * A single read-only query; nothing here changes the bookmark.
 */
package app.bookmark

/** Tells whether the current item carries a bookmark. */
interface BookmarkProvider {
    fun hasBookmark(): Boolean
}
