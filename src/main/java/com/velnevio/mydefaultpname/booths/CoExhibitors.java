/*
 * Gson wrapper for a booth's co-exhibitor list under the coExhibitors key; Gson leaves the list
 * null when that key is absent.
 */
package com.velnevio.mydefaultpname.booths;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The co-exhibitors JSON of a booth.
 */
public class CoExhibitors implements Serializable {
    @SerializedName("coExhibitors")
    private List<CoExhibitor> coExhibitors;

    public List<CoExhibitor> getCoExhibitors() {
        return coExhibitors;
    }
}
