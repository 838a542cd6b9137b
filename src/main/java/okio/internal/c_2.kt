package okio.internal

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Path
import okio.Path.Companion.toPath

/** Path separators and the path made from a buffer's text. */
object c_2 {
    /** The Unix separator "/". */
    @JvmField
    val a: ByteString = "/".encodeUtf8()

    /** The Windows separator "\\". */
    @JvmField
    val b: ByteString = "\\".encodeUtf8()

    /** Reads the whole buffer as UTF-8 and returns it as a path, normalized when asked. */
    @JvmStatic
    fun d(buffer: Buffer, normalize: Boolean): Path = buffer.readUtf8().toPath(normalize)
}
