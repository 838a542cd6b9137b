package com.velnevio.mydefaultpname.posters.audio

import com.google.gson.annotations.SerializedName

/**
 * The poster assets answer: the event's posters, each with its audio assets.
 */
data class PosterAudioData(
    @SerializedName("posters")
    val posters: List<Posters>?
)
