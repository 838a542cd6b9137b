/*
 * One callback that receives the possibly null parameters of a skipped event.
 */
package b2

import android.os.Bundle

/** Hears the crash reporter's events that the analytics side does not log. */
interface AnalyticsLogger {
    fun logCrashlyticsSkip(params: Bundle?)
}
