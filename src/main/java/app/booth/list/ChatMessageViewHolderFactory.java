package app.booth.list;

/**
 * Posted on the event bus when the floor-plan page asks to be redrawn.
 */
public final class ChatMessageViewHolderFactory {
}
