package com.velnevio.mydefaultpname.janus;

/**
 * Posted when the event list could not be refreshed (no connection), so screens showing it update
 * their state.
 */
public final class JanusUpdateEvent {
}
