/*
 * Gson-mapped record of one company sharing a booth, read from a coExhibitors JSON list. It has no
 * setters, so its fields come only from deserialization.
 */
package com.velnevio.mydefaultpname.booths;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A company sharing a booth: its name, logo and link; an internal link opens inside the app.
 */
public class CoExhibitor implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("link")
    private String link;

    @SerializedName("internalLink")
    private boolean internalLink;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Null, empty and whitespace-only URLs all count as no logo, so this is a stricter test than a
     * null check on getLogoUrl.
     */
    public boolean hasLogo() {
        return logoUrl != null && !logoUrl.trim().isEmpty();
    }

    public String getLink() {
        return link;
    }

    public boolean isInternalLink() {
        return internalLink;
    }
}
