// Stand-in for the Stream chat SDK's socket error models (the SDK is not served here, its
// obfuscated names kept as the app calls them): h0_2 is one socket error, g0_2 one of its details.
package io.getstream.chat.android.client.socket

data class g0_2(val code: Int, val messages: List<String>)

data class h0_2(
    val code: Int,
    val message: String,
    val statusCode: Int,
    val exceptionFields: Map<String, String>,
    val moreInfo: String,
    val details: List<g0_2>,
)
