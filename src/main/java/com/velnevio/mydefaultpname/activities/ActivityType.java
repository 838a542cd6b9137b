/*
 * Four constants with no fields or methods; only their identity matters.
 */
package com.velnevio.mydefaultpname.activities;

/**
 * The screens that ActivityIntents opens by type.
 */
public enum ActivityType {
    EXHIBITOR_HUB,
    EXHIBITOR_MAP,
    BOOTH_SPEAKER,
    EXHIBITOR_STAFF
}
