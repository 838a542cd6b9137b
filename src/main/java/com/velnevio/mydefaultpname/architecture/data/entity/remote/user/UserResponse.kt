/*
 * Holds a paged user list as Gson parses it, each property bound to its JSON key through
 * SerializedName, and turns it into app objects. toUsers runs every entry of data through
 * User.toUser and wraps the results, in the same order, in an ActionHolder.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.user

import com.google.gson.annotations.SerializedName
import s7.ActionHolder
import s7.SettingsProgressHandler

data class UserResponse(
    @SerializedName("data") private val data: List<User>,
    @SerializedName("page") private val page: Int,
    @SerializedName("per_page") private val perPage: Int,
    @SerializedName("support") private val support: Support,
    @SerializedName("total") private val total: Int,
    @SerializedName("total_pages") private val totalPages: Int
) {
    data class Support(
        @SerializedName("text") private val text: String,
        @SerializedName("url") private val url: String
    )

    data class User(
        @SerializedName("avatar") private val avatar: String,
        @SerializedName("email") private val email: String,
        @SerializedName("first_name") private val firstName: String,
        @SerializedName("id") private val id: Int,
        @SerializedName("last_name") private val lastName: String
    ) {
        /**
         * Copies the five fields one to one by name, so the JSON keys first_name and last_name end
         * up as firstName and lastName.
         */
        fun toUser(): SettingsProgressHandler = SettingsProgressHandler(
            avatar = avatar,
            email = email,
            firstName = firstName,
            id = id,
            lastName = lastName
        )
    }

    /**
     * An empty data list gives an ActionHolder over an empty list.
     */
    fun toUsers(): ActionHolder = ActionHolder(data.map { it.toUser() }.toList())
}
