/*
 * Callers pair beginBatchEdit and endBatchEdit around a group of edits.
 */
package app.editing

/** Groups several edits of an editor's text into one batch (as an InputConnection does). */
interface BatchEditor {
    fun beginBatchEdit(): Boolean

    fun endBatchEdit(): Boolean
}
