/*
 * This is a checked exception, so code that asks for a slide must catch or declare it; the message
 * is its only detail.
 */
package com.velnevio.mydefaultpname.exceptions;

/**
 * Thrown when a slide image is asked for before it has been downloaded to the device.
 */
public class SlideNotDownloadedException extends Exception {
    public SlideNotDownloadedException(String message) {
        super(message);
    }
}
