/*
 * Gson fills one object from the banner text: imageBaseUrl plus a list of slots, each a type and
 * its banners. Callers parse once, then either look up one slot by type for display or collect
 * every image address for pre-caching. Missing lists and unreadable text give null or an empty
 * list rather than an exception.
 */
package com.velnevio.mydefaultpname.banners;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The header banners of an event (AppInfo.bannerJson): for each banner slot ("Home" and the
 * like) the banners that rotate in it. Banner image names are relative to imageBaseUrl.
 */
public final class HeaderBannerJson {
    /** The banners of one slot. */
    public static final class Slot {
        @SerializedName("type")
        public String type;
        @SerializedName("banners")
        public List<Banner> banners;
    }

    @SerializedName("imageBaseUrl")
    public String imageBaseUrl;
    @SerializedName("headerBanners")
    public List<Slot> headerBanners;

    /** The parsed banner set, or null when the text is not banner JSON. */
    public static HeaderBannerJson parse(String json) {
        // Null or empty text returns null before Gson is ever invoked.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, HeaderBannerJson.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The slot of the given banner type, or null when the event has none. */
    public Slot getHeaderBanners(String type) {
        if (headerBanners == null) {
            return null;
        }
        for (Slot slot : headerBanners) {
            // Matching ignores case and stops at the first hit: with slots "HOME" then "Home",
            // asking for "home" returns the "HOME" slot. A null type, a null slot or a slot whose
            // type is null never matches.
            if (slot != null && type != null && type.equalsIgnoreCase(slot.type)) {
                return slot;
            }
        }
        return null;
    }

    /** The full addresses of every banner image, landscape and portrait, for pre-caching. */
    public List<String> getAllBannerUris() {
        List<String> uris = new ArrayList<>();
        if (headerBanners == null) {
            return uris;
        }
        for (Slot slot : headerBanners) {
            if (slot == null || slot.banners == null) {
                continue;
            }
            for (Banner banner : slot.banners) {
                if (banner.getLandscapeBannerUri() != null) {
                    // Each name is joined to the base with one slash: base "cdn/ev" and name
                    // "h1.jpg" give "cdn/ev/h1.jpg". Landscape is added before portrait, so each
                    // banner adds zero, one or two entries in that order.
                    uris.add(imageBaseUrl + "/" + banner.getLandscapeBannerUri());
                }
                if (banner.getPortraitBannerUri() != null) {
                    uris.add(imageBaseUrl + "/" + banner.getPortraitBannerUri());
                }
            }
        }
        return uris;
    }
}
