/*
 * Holds one ribbon entry that Gson reads from the JSON keys id, imageUrl and title.
 */
package com.velnevio.mydefaultpname.config.ribbons

import com.google.gson.annotations.SerializedName

data class Ribbon(
    @SerializedName("id") val id: Int,
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("title") val title: String
)
