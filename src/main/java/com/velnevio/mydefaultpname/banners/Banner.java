/*
 * Gson model of a banner; only the two image addresses can change after parsing, through their
 * setters, while id, links and weight are read-only.
 */
package com.velnevio.mydefaultpname.banners;

import com.google.gson.annotations.SerializedName;

/**
 * One header banner: its images for landscape and portrait, the web or content link a tap
 * opens, and its weight in the random pick among the banners of a slot. Id 0 means a banner that
 * is not tracked.
 */
public class Banner {
    @SerializedName("id")
    private int id;
    @SerializedName("landscape")
    private String landscapeBannerUri;
    @SerializedName("portrait")
    private String portraitBannerUri;
    @SerializedName("webLink")
    private String webLink;
    @SerializedName("contentLink")
    private String contentLink;
    @SerializedName("chanceMultiplier")
    private float chanceMultiplier = 1.0f;

    /**
     * Used by Gson, which calls a no-argument constructor even when private, so field initializers
     * run and a JSON without chanceMultiplier keeps 1.0; without it the weight would be 0.
     */
    private Banner() {
    }

    /**
     * Builds a banner from images alone: id stays 0, so untracked, both links are null and the
     * weight is 1.0.
     */
    public Banner(String landscapeBannerUri, String portraitBannerUri) {
        this.landscapeBannerUri = landscapeBannerUri;
        this.portraitBannerUri = portraitBannerUri;
    }

    public int getId() {
        return id;
    }

    public String getLandscapeBannerUri() {
        return landscapeBannerUri;
    }

    public void setLandscapeBannerUri(String landscapeBannerUri) {
        this.landscapeBannerUri = landscapeBannerUri;
    }

    public String getPortraitBannerUri() {
        return portraitBannerUri;
    }

    public void setPortraitBannerUri(String portraitBannerUri) {
        this.portraitBannerUri = portraitBannerUri;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getContentLink() {
        return contentLink;
    }

    public float getChanceMultiplier() {
        return chanceMultiplier;
    }
}
