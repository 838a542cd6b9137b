package navigation;

import actions.NavAction;

/**
 * Node in the navigation drawer list
 */
public class ContentItem {
    public ContentItem(String title) {
        this.title = title;
    }

    public final String title;
    /**
     * Defaults to false; when true the adapter draws the item with the header layout.
     */
    public boolean isHeader;
    public NavAction callback = null;
}
