package hd;

/**
 * An event as the transport runtime keeps it, waiting to be sent.
 */
public abstract class EventInternal {
}
