/*
 * Holds a response's timestamps, HTTPS flag and headers, and converts them to and from a
 * line-based text form. writeTo writes four number lines (sent time, received time, 1 or 0 for
 * HTTPS, header count) and then one "name: value" line per header. The BufferedSource constructor
 * reads them back in that same order, so the two must change together.
 */
package cache

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

/**
 * The subset of [Response] that we store in the cache.
 */
class CacheEntry {
    /**
     * Parsed on first access and then cached; NONE adds no locking, so two threads must not race
     * on first access.
     */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) { CacheControl.parse(headers) }
    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) { headers["Content-Type"]?.toMediaTypeOrNull() }
    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val isHttps: Boolean
    val headers: Headers

    constructor(source: BufferedSource) {
        // Each read throws EOFException if the source ends before a newline, and malformed numbers
        // throw NumberFormatException.
        sentRequestMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        receivedResponseMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        isHttps = source.readUtf8LineStrict(Long.MAX_VALUE).toInt() > 0
        val headerCount = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
        val builder = Headers.Builder()
        for (i in 0 until headerCount) {
            val line = source.readUtf8LineStrict(Long.MAX_VALUE)
            // Each stored header line has the form "name: value"
            val index = line.indexOf(':')
            require(index != -1) { "Unexpected header: $line" }
            // Splits at the first colon only, so a value such as "12:30" stays whole; only the
            // name is trimmed here.
            builder.add(line.substring(0, index).trim(), line.substring(index + 1))
        }
        headers = builder.build()
    }

    constructor(response: Response) {
        sentRequestMillis = response.sentRequestAtMillis
        receivedResponseMillis = response.receivedResponseAtMillis
        // A handshake exists only for TLS connections, so its presence marks the response as
        // HTTPS.
        isHttps = response.handshake != null
        headers = response.headers
    }

    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestMillis)
        sink.writeByte(10)
        sink.writeDecimalLong(receivedResponseMillis)
        sink.writeByte(10)
        sink.writeDecimalLong(if (isHttps) 1L else 0L)
        sink.writeByte(10)
        sink.writeDecimalLong(headers.size.toLong())
        sink.writeByte(10)
        for (i in 0 until headers.size) {
            sink.writeUtf8(headers.name(i))
            sink.writeUtf8(": ")
            sink.writeUtf8(headers.value(i))
            sink.writeByte(10)
        }
    }
}
