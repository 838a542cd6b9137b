/*
 * Carries general settings from JSON: look-ahead and look-back day counts for upcoming events,
 * held as strings with a default of "0", and an optional home screen grid.
 */
package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.google.gson.annotations.SerializedName

data class General (
        @SerializedName("upComingEventsDaysAhead")
        var daysLookAhead: String? = "0",

        @SerializedName("upComingEventsDaysBehind")
        var daysLookBack: String? = "0",

        @SerializedName("menuAction127TileScreenJSON")
        val grid: HomeScreenGrid? = null
)
