/*
 * Does nothing for kind 2 and throws IllegalArgumentException for any other kind, so a task built
 * with an unhandled kind fails when the view runs it, not when it is created.
 */
package ui

/**
 * A task posted to a view's queue, picked by [kind]. The app posts only kind 2: the home screen
 * queues it on the menu image once the sponsor image has loaded, behind the layout pass that the
 * new bitmap starts, where the pre-draw listener (HomeAdSizer) places and shows the ad.
 */
class LayoutTask(@JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The sizing itself is the pre-draw listener's; this task only marks the end of the
            // queued layout pass, so it has nothing left to do.
            2 -> return
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
