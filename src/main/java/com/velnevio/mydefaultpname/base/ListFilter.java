package com.velnevio.mydefaultpname.base;

import java.util.List;

/**
 * Narrows a list of rows to those that match a search text; implementations pick the row type
 * they read.
 */
public interface ListFilter {

    /**
     * @param list     the rows to filter
     * @param sequence the search text
     * @return the matching rows
     */
    List filter(List list, CharSequence sequence);
}
