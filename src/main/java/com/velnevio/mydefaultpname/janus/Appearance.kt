/*
 * Holds theme colours that Gson reads from JSON, with each property mapped from a shorter key by
 * @SerializedName. Every colour is an optional hex string that stays null when its key is absent.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

/**
 * The properties are var, so their values can be reassigned after parsing.
 */
data class Appearance (
        @SerializedName("bgHexColor")
        var backgroundHexColor: String? = null,

        @SerializedName("navBgHexColor")
        var navigationBackgroundHexColor: String? = null,

        @SerializedName("navFgHexColor")
        var navigationForegroundHexColor: String? = null,

        @SerializedName("menuBgHexColor")
        var menuBgHexColor: String? = null,

        @SerializedName("menuFgHexColor")
        var menuFgHexColor: String? = null,

        @SerializedName("btnHexColor")
        var buttonHexColor: String? = null,

        @SerializedName("btnTextHexColor")
        var buttonTextHexColor: String? = null,

        @SerializedName("btnIconHexColor")
        var buttonIconHexColor: String? = null
)
