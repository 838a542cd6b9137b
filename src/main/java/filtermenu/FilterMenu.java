/*
 * Implementations map a footer key string to the ListFilter that supplies that key's value list.
 */
package filtermenu;

import app.menu2.ListFilter;

/**
 * What a value list of the app user search was made by: it hands out the list for a footer key,
 * such as the name list ("0") that a picked city, country or organization opens.
 */
public interface FilterMenu {
    ListFilter getFilter(String key);
}
