/*
 * A Gson-mapped information element built on HomeScreenWidget. It carries colour strings, HTML, an
 * expanded flag and a text value, and its display type is derived from that text.
 */
package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MoreInfoElement : HomeScreenWidget(), Serializable {
    @SerializedName("backgroundColor")
    var backGroundColor: String? = null

    @SerializedName("bucketBackgroundColor")
    var bucketBackgroundColor: String? = null
    @SerializedName("bucketDividerColor")
    var bucketDividerColor: String? = null
    @SerializedName("bucketForegroundColor")
    var bucketForegroundColor: String? = null
    @SerializedName("foregroundColor")
    var foregroundColor: String? = null
    @SerializedName("html")
    var html: String? = null

    @SerializedName("isExpanded")
    var isExpanded: Boolean = false

    @SerializedName("text")
    var text: String? = null

    fun getInfoElementType(): InfoElementTypes {

        if (text == null) {
            return InfoElementTypes.Action
        }

        return when {
            text?.endsWith(".pdf") == true -> InfoElementTypes.PDF
            text?.startsWith("http") == true -> InfoElementTypes.Link
            action != 0 && text == null -> InfoElementTypes.Action
            else -> InfoElementTypes.HTML
        }
    }

}
