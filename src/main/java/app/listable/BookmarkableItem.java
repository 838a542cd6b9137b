/*
 * Contract for list entries that report optional icon, file size, timestamp and bookmark details,
 * offer a bookmark toggle, and supply header, subhead and title text for a given count.
 */
package app.listable;

public interface BookmarkableItem {
    boolean continuable();

    boolean hasIcon();

    int getIconVisibility();

    String getIconURL();

    boolean hasFilesize();

    String getFilesize();

    boolean hasTimestamp();

    String getTimestamp();

    boolean isClickable();

    boolean hasBookmark();

    void toggleBookmark(boolean bookmarked);

    boolean isBookmarked();

    String getHeader(int count);

    boolean hasSubhead(int count);

    String getSubhead(int count);

    String getTitle(int count);
}
