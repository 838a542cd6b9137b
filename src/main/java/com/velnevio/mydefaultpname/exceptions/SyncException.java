/*
 * This is checked, so callers must handle it; it carries only a message and no cause.
 */
package com.velnevio.mydefaultpname.exceptions;

/**
 * A queued sync item that could not be sent, with the reason in its message.
 */
public class SyncException extends Exception {

    public SyncException(String message) {
        super(message);
    }
}
