package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import com.google.gson.annotations.SerializedName
import app.leads.data.LicenseData

/**
 * Represents a response that is returned from the API
 * for a lead retrieval license.
 *
 * @property action It describes the action taken.
 * @property transactionFlag The flag of the transaction.
 * @property transactionStatus It gives a description of the status of the request.
 * @property transactionMessage The message of the transaction, used as the license name.
 * @property licenseId The ID of the license.
 *
 * @see LicenseData
 */
data class VelriVikLicenseResponse(
    @SerializedName("action") private val action: String,
    @SerializedName("transactionFlag") val transactionFlag: Int,
    @SerializedName("transactionStatus") private val transactionStatus: String,
    @SerializedName("transactionMessage") val transactionMessage: String,
    @SerializedName("licenseID") val licenseId: Int
) {

    /**
     * Maps only the ID and the transaction message into the license; action, flag and status are
     * dropped, so a failed transaction still yields a license whose name is whatever message the
     * server sent.
     */
    fun toLicense(): LicenseData = LicenseData(
        licenseId = licenseId,
        licenseName = transactionMessage
    )
}
