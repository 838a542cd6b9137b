/*
 * Loop of the watchdog thread. While holding the shared lock it asks ActivityInjector.awaitTimeout
 * for the next node, then fires that node after releasing the lock.
 */
package app.io

import app.chat2.ActivityInjector

/** Fires expired [TimeoutNode]s; ends once the list has stayed empty for the idle period. */
class WatchdogThread(name: String) : Thread(name) {
    override fun run() {
        while (true) {
            try {
                var expired: TimeoutNode?
                TimeoutNode.lock.lock()
                try {
                    expired = ActivityInjector.awaitTimeout()
                    // The head coming back means the watchdog was idle: it stops, and the next
                    // scheduled node starts a new one.
                    if (expired === TimeoutNode.head) {
                        TimeoutNode.head = null
                        return
                    }
                } finally {
                    TimeoutNode.lock.unlock()
                }
                // timedOut runs outside the lock, so a slow callback does not hold up other
                // threads using the list; a null result simply loops again.
                expired?.timedOut()
            } catch (ignored: InterruptedException) {
            }
        }
    }
}
