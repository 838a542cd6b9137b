/*
 * loginUrl returns externalLogin as it is, so callers get null whenever the config gives no
 * external login.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

/**
 * The external (LMS) login page of the Janus config.
 */
data class UserAccount (
        @SerializedName("externalLogin")
        var externalLogin: String? = null,

        @SerializedName("externalLoginTimer")
        var externalLoginTimer: Long = 0
) {
    fun loginUrl(): String? = externalLogin
}
