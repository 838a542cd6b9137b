/*
 * A plain holder. Only the title can change after construction, while the content type, layout and
 * display flags stay fixed, so the rows under a header always inflate the same layout.
 */
package app.sections;

/**
 * A section header of a grouped search list: its title, the type of content its rows show, the
 * row layout they inflate, and the display flags the rows are bound with.
 */
public class ListEntry {
    public String title;
    public final int contentType;
    public final int layoutId;
    public final int displayType;

    public ListEntry(String title, int contentType, int layoutId, int displayType) {
        this.title = title;
        this.contentType = contentType;
        this.layoutId = layoutId;
        this.displayType = displayType;
    }
}
