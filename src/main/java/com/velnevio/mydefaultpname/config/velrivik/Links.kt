/*
 * Holds the summary and stats URL strings read by Gson.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class Links(
        @SerializedName("summaryUrl")
        val summaryUrl: String,
        @SerializedName("statsUrl")
        val statsUrl: String,
)
