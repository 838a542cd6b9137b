/*
 * Callback through which a filter hands over a new filter to apply.
 */
package app.menu2;

public interface FilterListener {
    void attachFilter(ListFilter listFilter);
}
