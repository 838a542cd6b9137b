package io.getstream.chat.android.ui.common.utils

/** Stand-in for the Stream UI class (artifact not served): one giphy rendition. */
data class GiphyInfo(val url: String, val width: Int, val height: Int)
