/*
 * Pairs a Lifecycle with an initially empty, mutable list of lifecycle event observers.
 */
package activityresult

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleHolder(val lifecycle: Lifecycle) {
    val observers = ArrayList<LifecycleEventObserver>()
}
