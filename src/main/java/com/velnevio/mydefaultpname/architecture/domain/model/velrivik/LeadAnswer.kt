package com.velnevio.mydefaultpname.architecture.domain.model.velrivik

import java.io.Serializable

/**
 * The options chosen for one qualifying question; a lead's answersJson holds a list of these.
 */
data class LeadAnswer(
    val questionId: Int,
    val answers: ArrayList<String>
) : Serializable
