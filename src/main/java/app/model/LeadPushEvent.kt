/*
 * Event type constructed from an event id string; the class body is empty.
 */
package app.model

class LeadPushEvent(eventId: String)
