/*
 * Gson model for a menu: two image URLs, a bar colour kept as an unparsed string, a load flag and
 * its button list.
 */
package com.velnevio.mydefaultpname.config.velrivik.velriVikMenu

import com.google.gson.annotations.SerializedName

data class VelriVikMenu(

	@field:SerializedName("imageUrl")
	val imageUrl: String,

	@field:SerializedName("barImage")
	val barImage: String,

	@field:SerializedName("barColorRGBA")
	val barColorRGBA: String,

	@field:SerializedName("loadImage")
	val loadImage: Boolean,

	@field:SerializedName("hsMenuBtns")
	val hsMenuBtns: List<HsMenuBtn>
)
