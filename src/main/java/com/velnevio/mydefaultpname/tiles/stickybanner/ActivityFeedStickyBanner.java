/*
 * The fields have getters only and there is no constructor taking them. They can therefore be
 * filled only by reflection or deserialization, and a banner built with new has all three null.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import java.io.Serializable;

/**
 * A banner of the activity feed's settings, shown under the feed: its image address and, when it
 * is not always on, its sunrise/sunset window ("M/d/yyyy hh:mm:ss a").
 */
public class ActivityFeedStickyBanner implements Serializable {

    private String url;
    private String sunrise;
    private String sunset;

    public String getUrl() {
        return url;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}
