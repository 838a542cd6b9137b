/*
 * Holds one booth staff member's profile as Gson reads it from JSON. Each key matches its property
 * name except "pronoun", which fills pronouns. The id is the only number; every other field is a
 * string.
 */
package com.velnevio.mydefaultpname.booths.staff

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin's non-null types, so a key missing from the JSON can leave a field
 * null despite its declared type. Equality, hashing and copy cover all 25 fields.
 */
data class BoothStaffItem(
    @SerializedName("address1")
    val address1: String,
    @SerializedName("address2")
    val address2: String,
    @SerializedName("address3")
    val address3: String,
    @SerializedName("biographyText")
    val biographyText: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("credentials")
    val credentials: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("facebook")
    val facebook: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("linkedIn")
    val linkedIn: String,
    @SerializedName("middleInitial")
    val middleInitial: String,
    @SerializedName("organization")
    val organization: String,
    @SerializedName("photoLocation")
    val photoLocation: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("suffix")
    val suffix: String,
    @SerializedName("telephoneCell")
    val telephoneCell: String,
    @SerializedName("telephoneOffice")
    val telephoneOffice: String,
    @SerializedName("twitter")
    val twitter: String,
    @SerializedName("videoChatHours")
    val videoChatHours: String,
    @SerializedName("zip")
    val zip: String,
    @SerializedName("pronoun")
    val pronouns: String
)
