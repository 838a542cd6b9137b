/*
 * Only options and footnote are declared nullable, yet Gson fills fields by reflection and skips
 * Kotlin's null checks, so a section whose JSON lacks a key still gets null in a non-null field.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

/**
 * One section of a profile editor page, filled by Gson from the page JSON: a labelled group of
 * ribbon pickers (IMAGE_SELECTION), category or track checkboxes (MULTIPLE_SELECT) or drop-down
 * spinners (SINGLE_SELECT). key names what the section edits; count is how many pickers it shows.
 */
data class Subpage(
    @SerializedName("type")
    val type: SubpageType,

    @SerializedName("key")
    val key: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("label")
    val label: String,

    @SerializedName("labelHexColor")
    val labelHexColor: String,

    @SerializedName("iconUrl")
    val iconUrl: String,

    @SerializedName("bgHexColor")
    val bgHexColor: String,

    @SerializedName("borderHexColor")
    val borderHexColor: String,

    @SerializedName("count")
    val count: Int,

    @SerializedName("options")
    val options: List<MultiSelectItem>?,

    @SerializedName("footnote")
    val footnote: String?
) {
    enum class SubpageType {
        /**
         * These names map the lowercase JSON values; a type string matching none of them gives
         * null from Gson rather than an error.
         */
        @SerializedName("image_selection")
        IMAGE_SELECTION,

        @SerializedName("multiple_select")
        MULTIPLE_SELECT,

        @SerializedName("single_select")
        SINGLE_SELECT
    }
}
