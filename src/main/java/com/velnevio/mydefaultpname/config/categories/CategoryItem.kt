/*
 * Gson model for one category entry, binding the JSON keys id, profileFlag and title.
 */
package com.velnevio.mydefaultpname.config.categories

import com.google.gson.annotations.SerializedName

data class CategoryItem(

	@field:SerializedName("id")
	val id: Int,

	@field:SerializedName("profileFlag")
	val profileFlag: Int,

	@field:SerializedName("title")
	val title: String
)
