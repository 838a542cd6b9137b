/*
 * Holds a check-in post reply for Gson; @SerializedName maps JSON keys such as "name" to userName,
 * and Serializable permits Java serialization of instances.
 */
package com.velnevio.mydefaultpname.presentations.checkins

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckInPostResponse(

	@SerializedName("name") var userName: String,
	@SerializedName("type") var type: String,
	@SerializedName("progress") var progress: String,
	@SerializedName("status") var status: Int,
	@SerializedName("msg") var msg: String,
	@SerializedName("accountID") var accountID:Int,
    @SerializedName("isImageShown") var isImageShown:Boolean

):Serializable
