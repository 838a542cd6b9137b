/*
 * Gson model for general settings: the integers rescanTime and showLicenseSetting, read from JSON.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class General(

    @field:SerializedName("rescanTime")
    val rescanTime: Int,

    @field:SerializedName("showLicenseSetting")
    val showLicenseSetting: Int
)
