/*
 * Immutable pair of the slide index and a kind number, both fixed at construction.
 */
package events;

/**
 * The slide show moved to another slide: index is the 0-based slide whose audio comes next.
 */
public final class LeadIdCallable {
    public final int index;
    public final int kind;

    public LeadIdCallable(int index, int kind) {
        this.index = index;
        this.kind = kind;
    }
}
