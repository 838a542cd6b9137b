package com.velnevio.mydefaultpname.config.ribbons

import com.google.gson.annotations.SerializedName

/**
 * Each ribbon list defaults to empty.
 * */
data class RibbonConfigData(

    @field:SerializedName("Fun")
    val funRibbons: List<Ribbon> = emptyList(),

    @field:SerializedName("Professional")
    val professionalRibbons: List<Ribbon> = emptyList(),

    @field:SerializedName("Exclusive")
    val exclusiveRibbons: List<Ribbon> = emptyList()
)
