/*
 * Mutable holder for a single untyped list of items.
 */
package app.model;

import java.util.List;

public final class ItemList {
    public List items;
}
