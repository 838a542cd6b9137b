/*
 * Wraps a path as UTF-8 bytes, offers a check for a Windows drive prefix, and gives a string form
 * decoded back from those bytes.
 */
package app.io

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/** A file path held as its UTF-8 bytes. */
class PathEntry(@JvmField val bytes: ByteString) {
    constructor(path: String) : this(path.encodeUtf8())

    /** The drive letter of a Windows path such as "C:\\dir", else null. */
    fun volumeLetter(): Char? {
        // Fewer than two bytes, or no colon as the second byte, means no drive: "C:\dir" gives
        // 'C', while "/tmp" and "1:x" give null.
        if (bytes.size < 2 || bytes[1] != ':'.code.toByte()) {
            return null
        }
        val letter = bytes[0].toInt().toChar()
        return if (letter in 'a'..'z' || letter in 'A'..'Z') letter else null
    }

    override fun toString(): String = bytes.utf8()
}
