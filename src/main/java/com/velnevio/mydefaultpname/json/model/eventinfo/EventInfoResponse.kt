/*
 * Holds the event-info JSON response, filled by Gson through the @SerializedName keys; every field
 * is nullable, so a missing key leaves null, and only the three update frequencies are public.
 */
package com.velnevio.mydefaultpname.json.model.eventinfo

import com.google.gson.annotations.SerializedName

/**
 * The private fields still take part in the generated equals, hashCode, toString and copy.
 */
data class EventInfoResponse(

    @SerializedName("eventId") private val eventId: String?,
    @SerializedName("name") private val name: String?,
    @SerializedName("clientId") private val clientId: String?,
    @SerializedName("clientName") private val clientName: String?,
    @SerializedName("startDateBuffer") private val startDateBuffer: String?,
    @SerializedName("endDateBuffer") private val endDateBuffer: String?,
    @SerializedName("updateFrequency") val updateFrequency: Long?,
    @SerializedName("appUsersUpdateFrequency") val appUsersUpdateFrequency: Long?,
    @SerializedName("exhibitorsUpdateFrequency") val exhibitorsUpdateFrequency: Long?


)
