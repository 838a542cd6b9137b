package com.velnevio.mydefaultpname.janus;

/**
 * Posted when the stored event list has changed, so the event finder refreshes it.
 */
public final class ActionHolder {
}
