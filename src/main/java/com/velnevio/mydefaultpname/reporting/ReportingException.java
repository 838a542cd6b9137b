/*
 * Both constructors pass the new exception itself to Log.e. The log therefore carries the stack
 * trace captured at construction, plus the cause chain when one is given, always under the same
 * tag.
 */
package com.velnevio.mydefaultpname.reporting;

import android.util.Log;

/**
 * Reports a state that should not happen: it is logged as soon as it is made, whether or not it
 * is thrown.
 */
public class ReportingException extends RuntimeException {
    private static final String TAG = "ReportingException";

    public ReportingException(String message) {
        super(message);
        Log.e(TAG, message, this);
    }

    public ReportingException(String message, Throwable cause) {
        super(message, cause);
        Log.e(TAG, message, this);
    }
}
