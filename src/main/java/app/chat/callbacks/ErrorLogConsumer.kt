/*
 * Rx error consumer that calls AppLog.registerError for each Throwable it receives.
 */
package app.chat.callbacks

import app.logging.AppLog
import io.reactivex.rxjava3.functions.Consumer
import java.util.Objects

object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Objects.toString(it)
        AppLog.registerError()
    }
}
