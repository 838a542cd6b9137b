/*
 * Gson model of the pagination block that BaseResponse carries: offset, page size, the Previous
 * and Next strings and an integer ModifiedSince.
 */
package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

data class PaginationResponse(
    @SerializedName("Offset")
    val offset: Int,
    @SerializedName("PageSize")
    val pageSize: Int,
    @SerializedName("Previous")
    val previous: String,
    @SerializedName("Next")
    val next: String,
    @SerializedName("ModifiedSince")
    val modifiedSince: Int
)
