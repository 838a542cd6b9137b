package io.getstream.chat.android.ui.common.utils

/** Stand-in for the Stream UI enum (artifact not served): the giphy rendition keys. */
enum class GiphyInfoType(val value: String) {
    ORIGINAL("original"),
    FIXED_HEIGHT("fixed_height"),
    FIXED_HEIGHT_STILL("fixed_height_still"),
    FIXED_HEIGHT_DOWNSAMPLED("fixed_height_downsampled"),
}
