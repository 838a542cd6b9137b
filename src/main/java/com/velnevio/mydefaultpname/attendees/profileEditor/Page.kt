/*
 * Gson-mapped model of one profile-editor page: its title, optional instructions (the only
 * nullable field), the hex colour strings for background, heading and instruction text, and its
 * ordered list of subpages.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class Page (
    @SerializedName("bgHexColor")
    val bgHexColor: String,

    @SerializedName("headingBgHexColor")
    val headingBgHexColor: String,

    @SerializedName("headingFgHexColor")
    val headingFgHexColor: String,

    @SerializedName("instructions")
    val instructions: String?,

    @SerializedName("instructionsFgHexColor")
    val instructionsFgHexColor: String,

    @SerializedName("subpages")
    val subpages: List<Subpage>,

    @SerializedName("title")
    val title: String
)
