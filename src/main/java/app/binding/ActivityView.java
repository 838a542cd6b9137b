package app.binding;

/**
 * The screen a section source is attached to while it lists (BrowsePresentationSpeakersActivity);
 * the source drops it again on reset.
 */
public interface ActivityView {
}
