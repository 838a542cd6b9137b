/*
 * Rows are loaded in getList rather than at construction, and they come back untyped.
 */
package app.common;

import java.util.List;

/**
 * A query that loads its rows when asked.
 */
public interface ListSource {
    List getList();
}
