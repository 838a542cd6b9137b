/*
 * Per-codec queries whose name, MIME type and capabilities may each be null, plus an availability
 * flag and a retry flag.
 */
package cache

import android.media.MediaCodecInfo

/** What the decoder choice asks about one codec. */
interface CodecInfoProvider {
    fun isHardwareAccelerated(codecName: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean

    fun supportsSecurePlayback(codecName: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean

    fun isAvailable(): Boolean

    /** Whether a failed codec query is tried again. */
    fun shouldRetry(): Boolean
}
