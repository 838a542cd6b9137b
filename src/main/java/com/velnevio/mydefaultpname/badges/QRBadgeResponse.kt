/*
 * Gson-mapped reply to a badge QR submission; only its transaction message is readable from
 * outside, and the error path builds one with status -1.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

data class QRBadgeResponse(@SerializedName("action")
                           private val action: String, @SerializedName("transactionStatus")
                           private val transactionStatus: Int, @SerializedName("transactionMessage")
                           private val transactionMessage: String) {

    fun getTransactionMessage(): String {
        return transactionMessage
    }

}
