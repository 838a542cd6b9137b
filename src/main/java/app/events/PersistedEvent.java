/*
 * Pairs a stored event with its row id and its transport context, with value equality over all
 * three. equals and hashCode dereference both object fields, so neither may be null, while
 * toString prints a null field as "null".
 */
package app.events;

import hd.EventInternal;
import hd.TransportContext;

public final class PersistedEvent {
    public final long eventId;
    public final TransportContext transportContext;
    public final EventInternal event;

    public PersistedEvent(long j, TransportContext transportContext, EventInternal event) {
        this.eventId = j;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof PersistedEvent) {
                PersistedEvent persistedEvent = (PersistedEvent) obj;
                // The id is compared first, so a different id returns false without calling either
                // field's equals.
                if (this.eventId == persistedEvent.eventId && this.transportContext.equals(persistedEvent.transportContext) && this.event.equals(persistedEvent.event)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.eventId;
        // Uses the same mixing as EventStoreConfig: the long id is folded to an int, then each
        // field is XORed in and the result multiplied by 1000003, which keeps the hashes of equal
        // events equal.
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        long j = this.eventId;
        String valueOf = String.valueOf(this.transportContext);
        String valueOf2 = String.valueOf(this.event);
        StringBuilder sb = new StringBuilder();
        sb.append("PersistedEvent{id=");
        sb.append(j);
        sb.append(", transportContext=");
        sb.append(valueOf);
        sb.append(", event=");
        sb.append(valueOf2);
        sb.append("}");
        return sb.toString();
    }
}
