package okio.internal

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Path
import okio.Path.Companion.toPath

/** Path separators and the path made from a buffer's text. */
object PathSeparators {
    /** The Unix separator "/". */
    @JvmField
    val SLASH: ByteString = "/".encodeUtf8()

    /** The Windows separator "\\". */
    @JvmField
    val BACKSLASH: ByteString = "\\".encodeUtf8()

    /** Reads the whole buffer as UTF-8 and returns it as a path, normalized when asked. */
    @JvmStatic
    fun readPath(buffer: Buffer, normalize: Boolean): Path = buffer.readUtf8().toPath(normalize)
}
