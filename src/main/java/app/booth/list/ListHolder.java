/*
 * Immutable holder for a list reference; the list is shared, not copied.
 */
package app.booth.list;

import java.util.List;

public final class ListHolder {

    public final List items;

    public ListHolder(List items) {
        this.items = items;
    }
}
