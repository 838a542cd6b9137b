/*
 * Immutable pair of dialog texts: both fields are final and set once by the constructor, which
 * stores null as given.
 */
package com.velnevio.mydefaultpname.account;

/**
 * The result of an account operation (such as a deletion request), as the title and message that
 * the settings screen shows in a dialog.
 */
public class BaseAccountEvent {
    public final String title;
    public final String message;

    public BaseAccountEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }

}
