/*
 * Holds a check-in answer's status and message, and its toString gives the message, or the status
 * when the message is null or empty.
 */
package com.velnevio.mydefaultpname.presentations.checkins

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The check-in docking status of a presentation, as Gson reads it; the scanner shows its text
 * (the message, else the status) under the camera view.
 */
data class CheckInStatus(
    @SerializedName("status") var status: String? = null,
    @SerializedName("msg") var msg: String? = null
) : Serializable {
    /**
     * When both are null, the result is an empty string, never "null".
     */
    override fun toString(): String = msg?.takeIf { it.isNotEmpty() } ?: status.orEmpty()
}
