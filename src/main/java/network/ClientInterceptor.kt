/*
 * Adds a fixed client-name header to every request passing through the OkHttp chain.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

/** Names the chat client on each of its requests (the X-Stream-Client header). */
class ClientInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under that name instead of adding a second one.
        val request = chain.request().newBuilder()
            .header("X-Stream-Client", "stream-chat-android")
            .build()
        return chain.proceed(request)
    }
}
