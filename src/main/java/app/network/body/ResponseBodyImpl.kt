package app.network.body

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody

import okio.BufferedSource

// type 0 keeps the content type as a string, type 1 as an already parsed media type
class ResponseBodyImpl : ResponseBody {

    /**
     * Selects the constructor-specific reading of value and source; 0 means value is a String and
     * source a BufferedSource, 1 means value is a MediaType.
     */
    @JvmField val type: Int
    @JvmField val value: Any?
    @JvmField val length: Long
    @JvmField val source: BufferedSource

    constructor(value: String?, length: Long, source: BufferedSource) : super() {
        type = 0

        this.value = value
        this.length = length
        this.source = source
    }

    constructor(value: MediaType?, length: Long, source: BufferedSource) : super() {
        type = 1

        this.value = value
        this.length = length
        this.source = source
    }

    override fun contentLength() =
        when (type) {
            0 -> length
            else -> length
        }

    override fun contentType(): MediaType? =
        when (type) {
            0 -> {
                // Parsed on every call; a string that is not a valid media type yields null rather
                // than throwing.
                val value = value as String?
                if (value != null)
                    value.toMediaTypeOrNull()
                else
                    null
            }
            else -> {
                val value = value as MediaType?
                value
            }
        }

    override fun source(): BufferedSource =
        when (type) {
            0 -> source
            else -> source
        }
}
