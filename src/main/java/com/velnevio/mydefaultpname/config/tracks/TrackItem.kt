/*
 * Gson model for one track entry, binding the JSON keys id, profileFlag and title.
 */
package com.velnevio.mydefaultpname.config.tracks

import com.google.gson.annotations.SerializedName

data class TrackItem(

	@field:SerializedName("id")
	val id: Int,

	@field:SerializedName("profileFlag")
	val profileFlag: Int,

	@field:SerializedName("title")
	val title: String
)
