package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import java.io.Serializable

/**
 * One qualifying question of the lead JSON; answers holds its options, tab-separated.
 */
data class Question(
    val id: Int,
    val title: String? = null,
    val questionText: String? = null,
    val answers: String = "",
    val minSelects: Int? = null,
    val maxSelects: Int? = null,
    val orderNumber: Int = 0
) : Serializable
