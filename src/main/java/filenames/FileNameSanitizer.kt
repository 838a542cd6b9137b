/*
 * Replaces characters outside an allowed set with underscores while keeping the last extension,
 * and presents the allowed set as a one-entry timeline starting at time 0.
 */
package filenames

import java.util.Collections

class FileNameSanitizer : i3.EntryTimeline {
    @JvmField
    val allowedChars: List<Any?>

    constructor(allowedChars: List<Any?>) {
        this.allowedChars = allowedChars
    }

    /**
     * An ArrayList is wrapped in an unmodifiable view; a plain List is kept as given.
     */
    constructor(allowedChars: ArrayList<Any?>) {
        this.allowedChars = Collections.unmodifiableList(allowedChars)
    }

    constructor() {
        // The default set holds ASCII letters, digits, hyphen and underscore, so spaces and inner
        // dots become underscores.
        allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '_'
    }

    fun sanitize(fileName: String): String {
        // Text after the last dot is sanitized separately; "a b.tar.gz" keeps "gz" and sanitizes "a
        // b.tar" to "a_b_tar".
        var extension = fileName.substringAfterLast('.', "")
        var rest = fileName
        // A trailing dot yields an empty extension, so "file." keeps no extension and becomes
        // "file_".
        if (extension.isNotEmpty()) {
            rest = fileName.removeSuffix(".$extension")
            extension = extension.map { char ->
                if (char !in allowedChars) '_' else char
            }.joinToString("")
        }
        rest = rest.map { char ->
            if (char !in allowedChars) '_' else char
        }.joinToString("")
        // The name is capped at 255 characters: with extension "gz" the rest keeps at most 252,
        // and the dot plus 2 makes 255; without an extension the rest keeps up to 254.
        val maxRestLength = 254 - extension.length
        if (rest.length > maxRestLength) {
            rest = rest.substring(0, maxRestLength)
        }
        return if (extension.isEmpty()) rest else "$rest.$extension"
    }

    // A single event at index 0; from time 0 on its items are allowedChars.
    override fun nextEntryIndex(time: Long): Int {
        if (time < 0L) {
            return 0
        }
        return -1
    }

    override fun entryTime(index: Int): Long {
        // Any index but 0 throws IllegalArgumentException.
        androidx.media3.common.util.Assertions.checkArgument(index == 0)
        return 0L
    }

    override fun itemsAt(time: Long): List<Any?> {
        if (time >= 0L) {
            return allowedChars
        }
        return Collections.emptyList()
    }

    override fun entryCount(): Int = 1

}
