/*
 * A row answers three boolean queries and has toggleBookmark, its only method with no result.
 */
package listitems;

/**
 * A row of a bookmarkable list (documents, team members): whether it is bookmarked, highlighted or
 * locked, and the bookmark toggle.
 */
public interface ListItem {
    boolean isBookmarked();

    boolean isHighlighted();

    boolean isLocked();

    void toggleBookmark();
}
