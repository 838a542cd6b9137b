/*
 * Holds the information blocks Gson reads from "informationObjects" and answers lookups over them:
 * flattening every block's elements, finding a block by id, and filtering one block's elements by
 * text. A null block list or null elements yields an empty result or null rather than an
 * exception.
 */
package com.velnevio.mydefaultpname.config

import com.bumptech.glide.d_2
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class MoreInfo : Serializable {
    @SerializedName("informationObjects")
    var moreInfoDataList: ArrayList<MoreInfoData>? = null

    val allElements: ArrayList<MoreInfoElement>
        get() {
            val list = ArrayList<MoreInfoElement>()
            moreInfoDataList?.let { moreInfoDataList ->
                moreInfoDataList.forEach { data ->
                    val elements = data.elements
                    // A block with null elements is skipped.
                    if (elements != null) list.addAll(elements)
                }
            }
            return list
        }

    /**
     * Linear search in which the first block with a matching id wins. Returns null when the list
     * is null or no id matches.
     */
    fun getInfoForId(id: Int): MoreInfoData? {
        moreInfoDataList?.let {
            for (moreInfoData in it) {
                if (moreInfoData.id == id) {
                    return moreInfoData
                }
            }
        }

        return null
    }

    /**
     * An unknown id, or a block without elements, gives an empty list.
     */
    fun getAllElementsFiltered(filterText: String, id: Int): ArrayList<MoreInfoElement> {
        val moreInfoData = getInfoForId(id)
        val elements = moreInfoData?.elements
        val list = ArrayList<MoreInfoElement>()
        elements?.forEach { element ->
            if (matchesFilter(filterText, element)) {
                list.add(element)
            }
        }
        return list
    }

    companion object {
        /**
         * When d_2.y(filterText) is false, every element matches. Otherwise the match is a
         * case-insensitive substring search with Locale.ROOT, so "Map" matches the title "Venue
         * map".
         */
        fun matchesFilter(filterText: String, moreInfoElement: MoreInfoElement): Boolean {
            if (d_2.y(filterText)) {
                if (moreInfoElement.title != null) {
                    if (moreInfoElement.title!!.lowercase(Locale.ROOT)
                            .contains(filterText.lowercase(Locale.ROOT))
                    ) {
                        return true
                    }
                }
                // Text is searched only for HTML or Action types. PDF and link elements, whose
                // text is a file path or URL, can match only by title.
                if (moreInfoElement.text != null && (moreInfoElement.getInfoElementType() == InfoElementTypes.HTML || moreInfoElement.getInfoElementType() == InfoElementTypes.Action)) {
                    if (moreInfoElement.text!!.lowercase(Locale.ROOT)
                            .contains(filterText.lowercase(Locale.ROOT))
                    ) {
                        return true
                    }
                }
                return false
            } else {
                return true
            }
        }
    }
}
