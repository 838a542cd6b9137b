/*
 * Row model pairing one info element with its expanded state for MoreInfoAdapter.
 */
package app.slideshow;

import com.velnevio.mydefaultpname.config.MoreInfoElement;

public final class MoreInfoItem {
    public MoreInfoElement element;
    public Boolean expanded;
}
