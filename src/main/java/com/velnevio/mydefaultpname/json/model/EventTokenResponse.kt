/*
 * Gson model of an event token response. It carries the access token and its type, the account and
 * event identifiers and keys, the access level, the registration type and the user's name. Every
 * field is nullable, so the class can hold a reply that leaves some of them out.
 */
package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

data class EventTokenResponse(
    @SerializedName("AccessToken")
    val accessToken: String?,
    @SerializedName("TokenType")
    val tokenType: String?,
    @SerializedName("AccountID")
    val accountId: String?,
    @SerializedName("AccountKey")
    val accountKey: String?,
    @SerializedName("EventID")
    val eventId: String?,
    @SerializedName("EventKey")
    val eventKey: String?,
    @SerializedName("AccessLevel")
    val accessLevel: String?,
    @SerializedName("RegType")
    val regType: String?,
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("LastName")
    val lastName: String?,
)
