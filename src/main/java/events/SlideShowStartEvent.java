/*
 * An immutable pair fixed at construction: a subscriber reads updatedSlides to choose the slide
 * set and speakerId to choose the deck.
 */
package events;

/**
 * A slide show opens: which slide set (original or updated) and whose slides (-1 for the default
 * deck) the presentation player should take its audio from.
 */
public final class SlideShowStartEvent {
    public final boolean updatedSlides;
    public final int speakerId;

    public SlideShowStartEvent(boolean updatedSlides, int speakerId) {
        this.updatedSlides = updatedSlides;
        this.speakerId = speakerId;
    }
}
