/*
 * The total arrives as nullable text, unlike the processed count, which is a Long.
 */
package dg

/** Hears a download's progress; shutdown ends the work it reports on. */
interface ProgressListener {
    fun onProgress(processed: Long, total: String?)

    fun shutdown()
}
