/*
 * Progress arrives as an Int, so callers pass whole percentages.
 */
package app.progress

/** Told of a task's progress, as a whole number (a percentage). */
interface ProgressListener {
    fun onProgress(progress: Int)
}
