/*
 * One shared logger named "app.tasks", held by a singleton object.
 */
package app.logging

import java.util.logging.Logger

/** The logger that background task timings are written to (at level FINE). */
object LogHolder {
    @JvmField
    val logger: Logger = Logger.getLogger("app.tasks")
}
