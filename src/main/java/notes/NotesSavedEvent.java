package notes;

/**
 * Posted on the event bus after a booth's notes were saved, so open screens can show them again.
 */
public final class NotesSavedEvent {
}
