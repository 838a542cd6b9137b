/*
 * Walked by index from 0 to codecCount-1 through codecInfoAt, whose result may be null.
 */
package c0

import android.media.MediaCodecInfo

/** The device's media codecs, as the decoder choice walks them. */
interface CodecSelector {
    val codecCount: Int

    fun codecInfoAt(index: Int): MediaCodecInfo?

    /** Whether secure decoders must be asked for by name. */
    fun secureDecodersExplicit(): Boolean
}
