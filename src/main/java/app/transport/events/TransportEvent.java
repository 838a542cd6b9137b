/*
 * Immutable pair of a payload and a datatransport Priority, compared and hashed by both values.
 */
package app.transport.events;

import com.google.android.datatransport.Priority;

public final class TransportEvent {
    public final Object payload;
    public final Priority priority;

    public TransportEvent(Object payload, Priority priority) {
        // These null checks let equals and hashCode call methods on both fields without guarding.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TransportEvent) {
            TransportEvent transportEvent = (TransportEvent) o;
            if (this.payload.equals(transportEvent.payload) && this.priority.equals(transportEvent.priority)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // 1000003*1000003 overflows int and wraps; that is XORed with the payload hash, multiplied
        // by 1000003 again, then XORed with the priority hash.
        int h = (1000003 * 1000003 ^ this.payload.hashCode()) * 1000003;
        return this.priority.hashCode() ^ h;
    }

    public final String toString() {
        // The code part is always printed as null.
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
