/*
 * Carries the booths shown; the list reference is stored as passed, untyped and mutable.
 */
package app.booth.list;

import java.util.List;

/**
 * Posted on the event bus with the booths the list now shows, so the map shows the same ones.
 */
public final class BoothListEvent {
    public List booths;

    public BoothListEvent(List booths) {
        this.booths = booths;
    }
}
