package app.model;

/**
 * Posted when rotating ads should move on to their next ad.
 */
public final class ActionHolder {
}
