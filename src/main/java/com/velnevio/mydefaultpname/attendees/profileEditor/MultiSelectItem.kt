/*
 * Wraps one option label that Gson fills from the JSON key "label".
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class MultiSelectItem(@SerializedName("label") private val label: String) {

    fun getLabel(): String {
        return label
    }
}
