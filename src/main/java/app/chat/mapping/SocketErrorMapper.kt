/*
 * Copies the fields of a socket error response into an h0_2 in constructor order. Each detail
 * becomes a g0_2 made from its code and messages, keeping the list order.
 */
package app.chat.mapping

import io.getstream.chat.android.client.api2.model.response.SocketErrorResponse
import io.getstream.chat.android.client.socket.g0_2
import io.getstream.chat.android.client.socket.h0_2

internal object SocketErrorMapper {
    fun toSocketError(errorResponse: SocketErrorResponse.ErrorResponse): h0_2 {
        return h0_2(
            errorResponse.code,
            errorResponse.message,
            errorResponse.statusCode,
            errorResponse.exception_fields,
            errorResponse.more_info,
            errorResponse.details.map { g0_2(it.code, it.messages) }
        )
    }
}
