package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson

/**
 * The menus of the Janus config; the secondary menu is the event finder's tab bar.
 */
data class JanusMenus (
        @SerializedName("secondaryMenu")
        var secondaryMenu: SecondaryMenuJson? = null
)
