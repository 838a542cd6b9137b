/*
 * Holds the WorkManager log tag, built with Logger.tagWithPrefix, for constraint tracking.
 */
package app.tracking

import androidx.work.Logger

internal object ConstraintTrackingTags {
    val constraintTrackingTag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
