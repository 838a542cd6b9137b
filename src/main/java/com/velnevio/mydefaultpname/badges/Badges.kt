/*
 * Gson fills badges from the "Badges" key, leaving it null when the key is absent.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

/**
 * The badges JSON of a booth, poster or presentation.
 */
class Badges {
    @SerializedName("Badges")
    private var badges: MutableList<Badge>? = null

    fun getBadges(): MutableList<Badge>? = badges

    fun size(): Int = badges?.size ?: 0

    /**
     * Throws when the list is null; size reports 0 then.
     */
    fun get(index: Int): Badge = badges!![index]
}
