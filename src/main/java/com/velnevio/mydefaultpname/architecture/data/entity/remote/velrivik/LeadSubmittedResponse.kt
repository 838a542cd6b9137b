/*
 * Gson target for a lead submission reply; after parsing, only transactionFlag, transactionMessage
 * and transactionLeadId can be read, while action and transactionStatus stay private.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import com.google.gson.annotations.SerializedName

data class LeadSubmittedResponse(
    @SerializedName("action") private val action: String,
    @SerializedName("transactionFlag") val transactionFlag: Int,
    @SerializedName("transactionStatus") private val transactionStatus: String,
    @SerializedName("transactionMessage") val transactionMessage: String,
    @SerializedName("transactionLeadID") val transactionLeadId: Int
)
