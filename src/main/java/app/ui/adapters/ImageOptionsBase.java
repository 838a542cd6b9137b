package app.ui.adapters;

/**
 * Base of the classes that only hold shared image display options.
 */
public abstract class ImageOptionsBase {
}
