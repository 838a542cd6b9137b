package com.velnevio.mydefaultpname.presentations.slides

import com.google.gson.annotations.SerializedName

/**
 * The slides feed of an event (Gson model): one entry per presentation, with the speakers whose
 * slides it holds. A feed without slides leaves the list null.
 */
data class SlidesData(
    @SerializedName("slides")
    val slides: ArrayList<SlidePresentationData>? = null
)
