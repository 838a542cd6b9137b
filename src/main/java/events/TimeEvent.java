package events;

/**
 * A clock tick for the lead scanner: on each one the scanner shows the current event time.
 */
public class TimeEvent {
}
