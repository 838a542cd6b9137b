package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

/**
 * The event's lead retrieval config (ConfigInfo's velriVik JSON): the texts, the tag colors, the
 * licence and scan modes, and the home button's pop-up content.
 */
data class VelriVik(
    @SerializedName("labels")
    val labels: Labels,
    @SerializedName("uiProps")
    val uiProps: UiProps,
    @SerializedName("settings")
    val settings: Settings,
    @SerializedName("content")
    val content: Content,
) {
    /** licenseMode 0 asks for a licence, 1 does not; scanMode 1 scans continuously. */
    data class Settings(
        @SerializedName("licenseMode")
        val licenseMode: Int,
        @SerializedName("scanMode")
        val scanMode: Int,
    )

    /** The text the lead retrieval button shows in its pop-up. */
    data class Content(
        @SerializedName("text")
        val text: String?,
    )
}
