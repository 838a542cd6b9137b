/*
 * Lifecycle callbacks registered around one activity recreation. onActivityStarted and
 * onActivityDestroyed follow the old instance by reference until it is destroyed; onActivityPaused
 * then tries, through queueOnStopIfNecessary, to post the stop once. The state lives in plain
 * fields that are read and written on the main thread, where lifecycle callbacks run.
 */
package recreate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.booth.list.ActionRunnable

/**
 * Watches the activity being recreated. When the old instance is paused after its replacement was
 * created, the stop that the framework would skip is queued at the front of the main thread
 * (ActionRunnable kind 14), once.
 */
class ActivityRecreateCallback(aboutToRecreate: Activity) : Application.ActivityLifecycleCallbacks {
    /** The token of the activity being recreated, set from the main thread before the relaunch. */
    @JvmField
    var currentlyRecreatingToken: Any? = null

    /**
     * Cleared on destroy, so the callback holds no reference to the dead instance; the hash code
     * below is kept so the instance can still be recognized.
     */
    private var activity: Activity? = aboutToRecreate
    private val recreatingHashCode = aboutToRecreate.hashCode()
    /**
     * Set if the old instance starts again, which rules out queuing a stop.
     */
    private var started = false
    private var destroyed = false
    private var stopQueued = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (this.activity === activity) {
            started = true
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        // All conditions must hold: the old instance was destroyed, no stop is queued yet, no
        // restart was seen, and the paused activity matches the token and the hash. After a
        // success, clearing the token keeps later pauses from matching.
        if (destroyed && !stopQueued && !started && queueOnStopIfNecessary(activity)) {
            stopQueued = true
            currentlyRecreatingToken = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) {
            this.activity = null
            destroyed = true
        }
    }

    private fun queueOnStopIfNecessary(activity: Activity): Boolean {
        return try {
            val token = ActivityRecreateHelper.tokenField.get(activity)
            // Tokens compare by identity, and the hash must match too, so a pause of any other
            // activity is rejected.
            if (token !== currentlyRecreatingToken || activity.hashCode() != recreatingHashCode) {
                return false
            }
            // Without the main thread object nothing can be posted, so the pause is left alone.
            val activityThread = ActivityRecreateHelper.mainThreadField.get(activity) ?: return false
            ActivityRecreateHelper.mainHandler.postAtFrontOfQueue(ActionRunnable(activityThread, 14, token, false))
            true
        } catch (t: Throwable) {
            // Any reflection failure returns false; stopQueued then stays false, and a later pause
            // may try again.
            false
        }
    }
}
