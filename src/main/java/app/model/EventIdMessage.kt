/*
 * Holds one read-only event id that the constructor sets; equality is by reference.
 */
package app.model

class EventIdMessage {
    val eventId: String

    constructor(eventId: String) {
        this.eventId = eventId
    }
}
