/*
 * Holds one reference fixed at construction and typed as Object, so callers must cast it to use
 * it.
 */
package controllers;

/**
 * The glance grid's link to the screen that shows it: set once the grid has loaded, it gives taps
 * and the scroll to today's column the activity they act on.
 */
public final class GlanceController {
    public final Object target;

    public GlanceController(Object target) {
        this.target = target;
    }
}
