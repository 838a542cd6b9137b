package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import java.io.Serializable

/**
 * One tag of the lead JSON that an exhibitor can put on a lead, grouped by its type.
 */
data class Tag(
    val tagID: Int,
    val tagText: String = "",
    val tagType: String = ""
) : Serializable
