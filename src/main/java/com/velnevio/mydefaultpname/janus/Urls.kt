package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

/**
 * Where the event list comes from, and how many seconds a downloaded list stays fresh.
 */
data class Urls (
        @SerializedName("eventEndpoint")
        var eventEndpoint: String? = null,

        @SerializedName("updateTimer")
        var updateTimer: Long = 0
)
