/*
 * A two-state enum plus a data class pairing it with a change flag, so equal results compare
 * equal.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings

/** Where a check of the event's lead retrieval settings stands. */
enum class SyncState {
    RUNNING,
    COMPLETE
}

/** The outcome of that check: isHasChanges when the event's scan mode differs from the saved one. */
data class SyncResult(val syncState: SyncState, val isHasChanges: Boolean)
