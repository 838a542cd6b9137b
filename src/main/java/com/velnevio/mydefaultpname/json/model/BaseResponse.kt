/*
 * Generic Gson envelope for paged responses, pairing "Pagination" metadata with the "Data" item
 * list.
 */
package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<out T>(
    @SerializedName("Pagination")
    val pagination: PaginationResponse,
    @SerializedName("Data")
    val list: List<T>
)
