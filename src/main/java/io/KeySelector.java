/*
 * A single-method mapping; implementations decide which key each item yields.
 */
package io;

/**
 * Picks the key that {@link app.widget.ButtonOrderComparator} compares an item by.
 */
public interface KeySelector {
    Object invoke(Object item);
}
