package events;

/**
 * Posted when a home screen widget's grab bag data has been downloaded again; an open grab bag
 * of that widget reloads its grid.
 */
public final class WidgetUpdatedEvent {
    /** The id of the widget whose data changed, as text. */
    public String widgetId;
}
