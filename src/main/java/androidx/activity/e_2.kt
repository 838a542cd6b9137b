/*
 * Lets one lifecycle observer class serve three reactions, chosen by the code b, on the object c.
 * Code 0 cancels pending input on the window's decor view at ON_STOP, code 1 releases state at
 * ON_DESTROY, and any other code tracks a started flag. Each handler ignores the events it does
 * not name, so the same instance can stay registered for the whole lifecycle.
 */
package androidx.activity

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.fragment.app.n0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver as x_2
import androidx.lifecycle.LifecycleOwner as z_2
import state.StartStopTracker

class e_2(c: Any?, b: Int) : x_2 {
   @JvmField
   val b: Int = b

   @JvmField
   val c: Any? = c

   override fun onStateChanged(source: z_2, event: Lifecycle.Event) {
      when (this.b) {
         0 -> Companion.cancelPendingInput(this.c as n0_2, source, event)
         1 -> Companion.clearOnDestroy(this.c as n0_2, source, event)
         else -> Companion.trackStartStop(this.c as StartStopTracker, source, event)
      }
   }

   companion object {
      fun clearOnDestroy(activity: n0_2, source: z_2, event: Lifecycle.Event) {
         if (event == Lifecycle.Event.ON_DESTROY) {
            // activity.c.b is nulled on every destroy, but a() on the view model store runs only
            // when the destroy is not part of a configuration change.
            activity.c.b = null;
            if (!activity.isChangingConfigurations()) {
               activity.getViewModelStore().a();
            }

            // Detaches the executor from the host window's decor view, both as a posted callback
            // and as a draw listener, so neither path reaches it after destroy.
            val executor: l_2 = activity.j;
            val hostActivity: Activity = executor.f;
            hostActivity.getWindow().getDecorView().removeCallbacks(executor);
            hostActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(executor);
         }
      }

      fun cancelPendingInput(activity: n0_2, source: z_2, event: Lifecycle.Event) {
         if (event == Lifecycle.Event.ON_STOP) {
            // peekDecorView does not create a decor view, so nothing happens when the window or
            // its decor view is absent.
            val window: Window? = activity.getWindow();
            if (window != null) {
               val decorView: View? = window.peekDecorView();
               if (decorView != null) {
                  decorView.cancelPendingInputEvents();
               }
            }
         }
      }

      fun trackStartStop(tracker: StartStopTracker, source: z_2, event: Lifecycle.Event) {
         if (event == Lifecycle.Event.ON_START) {
            // Events other than ON_START and ON_STOP leave the flag unchanged.
            tracker.started = true;
         } else if (event == Lifecycle.Event.ON_STOP) {
            tracker.started = false;
         }
      }
   }
}
