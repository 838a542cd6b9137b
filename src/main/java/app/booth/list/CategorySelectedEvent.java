/*
 * Carries the picked category's name; the no-argument constructor leaves it null for the poster to
 * set.
 */
package app.booth.list;

/**
 * Posted on the event bus when an exhibitor category is picked; the map highlights its booths.
 */
public final class CategorySelectedEvent {
    public String categoryName;

    public CategorySelectedEvent() {
    }

    public CategorySelectedEvent(String categoryName) {
        this.categoryName = categoryName;
    }
}
