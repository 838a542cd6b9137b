/*
 * create maps one data object, of any type, to its list row.
 */
package listitems;

/** Builds the list row for one data object. */
public interface ListItemFactory {
    ListItem create(Object item);
}
