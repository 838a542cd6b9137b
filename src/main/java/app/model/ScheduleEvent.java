package app.model;

/**
 * Posted by the lead profile menu: the edit entry; the lead profile opens the lead edit form.
 */
public final class ScheduleEvent {
}
