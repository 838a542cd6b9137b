/*
 * Declares an empty final helper class that has no members and no behavior.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor;

public final class ProfileEditorHelper {

}
