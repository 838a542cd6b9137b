/*
 * Holds both lists by reference; their element types are left open, so readers cast the rows.
 */
package app.search;

import java.util.List;

/**
 * The two lists a search of the event finder gives: first the collections (parent rows), second
 * the events.
 */
public final class SearchResults {
    public final List<?> first;
    public final List<?> second;

    public SearchResults(List<?> first, List<?> second) {
        this.first = first;
        this.second = second;
    }
}
