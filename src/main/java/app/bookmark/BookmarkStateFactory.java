/*
 * Builds a BookmarkState from an object, such as a view tag.
 */
package app.bookmark;

public interface BookmarkStateFactory {

    BookmarkState create(Object view);
}
