package activityresult

import androidx.lifecycle.Lifecycle as t_2
import androidx.lifecycle.LifecycleEventObserver as x_2

/**
 * Holds one lifecycle and a mutable observer list that starts empty.
 */
class LifecycleHolder(val lifecycle: t_2) {
    val observers = ArrayList<x_2>()
}
