/*
 * Gson model of a chat token reply, where the token and its expiry may be null.
 */
package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

data class ChatAccessTokenResponse(
    @SerializedName("UserToken")
    val accessToken: String?,
    @SerializedName("ExpiresAt")
    val expiresAt: String?,
)
