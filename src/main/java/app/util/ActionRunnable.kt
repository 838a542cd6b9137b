/*
 * The constructor chosen fixes mKind and run dispatches on it; mOwner and mTarget swap meanings
 * between the two kinds, so each must be read with the cast that fits its kind.
 */
package app.util

import androidx.appcompat.widget.ActionMenuView
import androidx.work.Logger
import com.google.android.material.bottomappbar.BottomAppBar
import app.work.db.Processor
import app.work.db.WorkSpecId

/**
 * Either stops a piece of work (kind 0) or moves an action menu view of a bottom app bar (kind 1).
 */
class ActionRunnable : Runnable {
    /**
     * Only 0 or 1 is ever assigned; run treats any value other than 0 like 1.
     */
    @JvmField val mKind: Int
    @JvmField val mOwner: Any
    @JvmField val mTarget: Any
    @JvmField val mValue: Int
    @JvmField val mFlag: Boolean

    constructor(processor: Processor, token: WorkSpecId, isForeground: Boolean, reason: Int) {
        this.mKind = 0
        this.mTarget = processor
        this.mOwner = token
        this.mFlag = isForeground
        this.mValue = reason
    }

    override fun run() {
        when (mKind) {
            0 -> {
                val isEnqueued: Boolean
                // With the flag set the worker is removed and interrupted directly instead of
                // going through stopWork.
                if (mFlag) {
                    val processor = mTarget as Processor
                    val token = mOwner as WorkSpecId
                    val reason = mValue
                    val workId = token.id.id
                    // Removal happens while holding the processor's lock, so it cannot interleave
                    // with other code synchronized on that lock; its result is passed to
                    // interruptWorker.
                    val wasEnqueued = synchronized(processor.lock) {
                        processor.removeWorker(workId)
                    }
                    isEnqueued = Processor.interruptWorker(workId, wasEnqueued, reason)
                } else {
                    isEnqueued = (mTarget as Processor).stopWork(mOwner as WorkSpecId, mValue)
                }
                Logger.get().a(
                    Logger.tagWithPrefix("StopWorkRunnable"),
                    "StopWorkRunnable for " + (mOwner as WorkSpecId).id.id + "; Processor.stopWork = " + isEnqueued
                )
            }
            else -> {
                val actionMenuView = mTarget as ActionMenuView
                // Kind 1: the Int that b returns for this menu view, alignment and visibility
                // becomes the view's horizontal translation.
                actionMenuView.translationX =
                    (mOwner as BottomAppBar).b(actionMenuView, mValue, mFlag).toFloat()
            }
        }
    }

    constructor(bottomAppBar: BottomAppBar, actionMenuView: ActionMenuView, alignment: Int, visible: Boolean) {
        this.mKind = 1
        this.mOwner = bottomAppBar
        this.mTarget = actionMenuView
        this.mValue = alignment
        this.mFlag = visible
    }
}
