/*
 * Holds one mutable int c, set after construction; it reads 0 until assigned.
 */
package events;

/**
 * Detail for one slide of the open slide show: c is the slide index.
 */
public final class SlideDetailEvent {
    public int c;
}
