/*
 * One more-info block as Gson reads it: the SerializedName keys tie the JSON fields to the
 * properties, and getAllElementsFiltered narrows the elements with MoreInfo.matchesFilter.
 */
package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One more-info block: its title, colours and elements.
 */
class MoreInfoData : Serializable {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("title")
    var title: String? = null

    /**
     * The JSON key is backgroundColor while the property is backGroundColor. The annotation keeps
     * them linked, so the property can be renamed without touching the key.
     */
    @SerializedName("backgroundColor")
    var backGroundColor: String? = null

    @SerializedName("foregroundColor")
    var foregroundColor: String? = null

    @SerializedName("bucketBackgroundColor")
    var bucketBackgroundColor: String? = null

    @SerializedName("bucketForegroundColor")
    var bucketForegroundColor: String? = null

    @SerializedName("bucketDividerColor")
    var bucketDividerColor: String? = null

    @SerializedName("elements")
    var elements: ArrayList<MoreInfoElement>? = null

    /**
     * The elements that match the filter text, in list order.
     */
    fun getAllElementsFiltered(filterText: String): ArrayList<MoreInfoElement?> {
        // A null elements list gives an empty result, never null. The elements that match keep
        // their order and are the same objects, not copies.
        val list = ArrayList<MoreInfoElement?>()
        elements?.forEach { element ->
            if (MoreInfo.matchesFilter(filterText, element)) {
                list.add(element)
            }
        }
        return list
    }
}
