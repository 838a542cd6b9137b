/*
 * Holds one badge as parsed by Gson from the JSON keys named in each SerializedName. It exposes
 * only the icon URL, name and link, and it orders badges by BadgeOrder.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

/**
 * Model representing a badge.
 */
class Badge : Comparable<Badge> {

    @SerializedName("BadgeID")
    private var badgeID: String? = null

    @SerializedName("BadgeOrder")
    private var badgeOrder: Int = 0

    @SerializedName("BadgeIconURL")
    private var badgeIconUrl: String? = null

    @SerializedName("BadgeName")
    private var badgeName: String? = null

    @SerializedName("BadgeToolTip")
    private var badgeTooltip: String? = null

    @SerializedName("BadgeURL")
    private var badgeUrl: String? = null

    @SerializedName("BadgeStatus")
    private var badgeStatus: String? = null

    fun getBadgeIconUrl(): String? {
        return badgeIconUrl
    }

    fun getBadgeName(): String? {
        return badgeName
    }

    fun getBadgeUrl(): String? {
        return badgeUrl
    }

    /**
     * Sorts ascending by order: orders 2 and 5 give 2 - 5 = -3, so the badge with order 2 comes
     * first, and equal orders give 0.
     */
    override fun compareTo(other: Badge): Int {
        return this.badgeOrder - other.badgeOrder
    }

    val absoluteIconUrl: String
        get() {
            // Prefixes the fixed site root to the relative icon path, so badgeIconUrl must be set
            // or the !! throws.
            return "https://www.eventportal.example/" + this.badgeIconUrl!!
        }

    override fun toString(): String {
        return "Badge(badgeID=$badgeID, badgeUrl=$badgeUrl, badgeName=$badgeName, badgeOrder=$badgeOrder, badgeIconUrl=$badgeIconUrl)"
    }
}
