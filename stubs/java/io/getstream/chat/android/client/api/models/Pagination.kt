// Stand-in for the Stream chat SDK's message pagination directions (the SDK is not served here).
package io.getstream.chat.android.client.api.models

enum class Pagination {
    GREATER_THAN_OR_EQUAL,
    GREATER_THAN,
    LESS_THAN,
    LESS_THAN_OR_EQUAL,
    AROUND_ID,
}
