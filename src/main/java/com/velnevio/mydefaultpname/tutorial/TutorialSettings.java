/*
 * Holds the tutorial settings parsed from JSON: Gson maps the menuLabel, imageUrl and widgets keys
 * onto these fields, and Lombok's @Data generates the remaining accessors.
 */
package com.velnevio.mydefaultpname.tutorial;

import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public class TutorialSettings implements Serializable {
    @SerializedName("menuLabel")
    private String menuLabel;
    @SerializedName("imageUrl")
    private String imageBaseUrl;
    @SerializedName("widgets")
    List<SponsorScreenWidget> sponsorScreenWidgets = Collections.emptyList();

    /**
     * A null list, such as from an explicit null widgets value, becomes an empty list, so callers
     * can use size() and get() without a null check.
     */
    public List<SponsorScreenWidget> getSponsorScreenWidgets() {
        return sponsorScreenWidgets == null ? Collections.emptyList() : sponsorScreenWidgets;
    }
}
