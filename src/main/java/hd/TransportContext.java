package hd;

/**
 * Where an event goes: the backend that sends it.
 */
public abstract class TransportContext {
}
