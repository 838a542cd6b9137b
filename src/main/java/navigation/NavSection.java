package navigation;

import app.media3.NoOpMediaCallbacks;

/**
 * List section in the nav drawer.
 */
public final class NavSection extends ContentItem {
    /**
     * One instance shared by every section, created when the class loads.
     */
    public static final NoOpMediaCallbacks sharedInstance = new NoOpMediaCallbacks();

    public NavSection(String title) {
        super(title);
    }
}
