/*
 * Pairs a kind fixed at construction with a mutable index c, which reads 0 until set.
 */
package events;

/**
 * Asks the presentation player to play the audio of slide c (the slide show's current index).
 */
public final class SlideIndexEvent {
    public final int kind;
    /** The slide index. */
    public int c;

    public SlideIndexEvent(int kind) {
        this.kind = kind;
    }
}
