/*
 * Rx error consumer that shuts down ExecutorHolder's executor on any throwable.
 */
package app.checkin3

import app.pool.ExecutorHolder
import io.reactivex.rxjava3.functions.Consumer

object CheckInErrorHandler : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        ExecutorHolder.shutdown()
    }
}
