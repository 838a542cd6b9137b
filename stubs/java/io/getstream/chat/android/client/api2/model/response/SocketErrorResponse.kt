// Stand-in for the Stream chat SDK's socket error response (the SDK is not served here).
@file:Suppress("PropertyName")

package io.getstream.chat.android.client.api2.model.response

data class SocketErrorResponse(val error: ErrorResponse? = null) {
    data class ErrorResponse(
        val code: Int = -1,
        val message: String = "",
        val statusCode: Int = -1,
        val exception_fields: Map<String, String> = emptyMap(),
        val more_info: String = "",
        val details: List<ErrorDetail> = emptyList(),
    ) {
        data class ErrorDetail(val code: Int = -1, val messages: List<String> = emptyList())
    }
}
