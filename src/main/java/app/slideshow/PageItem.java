/*
 * Wraps one PageData for SearchInfoAdapter's page rows, which show its label.
 */
package app.slideshow;

import com.velnevio.mydefaultpname.pages.PageData;

public final class PageItem {
    public PageData page;
}
