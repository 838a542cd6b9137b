/*
 * Serves as a lifecycle observer with two uses chosen by b. Code 0 waits for ON_CREATE, gives the
 * dispatcher in c the OnBackInvokedDispatcher obtained for the activity in e, and then calls its d
 * with its g field. Any other code calls b on the host in c with the provider in e at ON_DESTROY.
 */
package androidx.activity

import android.window.OnBackInvokedDispatcher
import androidx.core.view.s_2
import androidx.core.view.u_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver as x_2
import androidx.lifecycle.LifecycleOwner as z_2

class h(b: Int, c: Any?, e: Any?) : x_2 {
   @JvmField
   val b: Int = b

   @JvmField
   val c: Any? = c

   @JvmField
   val e: Any? = e

   override fun onStateChanged(source: z_2, event: Lifecycle.Event) {
      when (this.b) {
         0 -> Companion.attachDispatcher(this.c as k0_2, this.e as o_2, source, event)
         else -> Companion.removeOnDestroy(this.c as s_2, this.e as u_2, source, event)
      }
   }

   companion object {
      fun removeOnDestroy(host: s_2, provider: u_2, source: z_2, event: Lifecycle.Event) {
         if (event == Lifecycle.Event.ON_DESTROY) {
            host.b(provider);
         }
      }

      fun attachDispatcher(dispatcher: k0_2, activity: o_2, source: z_2, event: Lifecycle.Event) {
         if (event == Lifecycle.Event.ON_CREATE) {
            val invoker: OnBackInvokedDispatcher = i_2.a.a(activity);
            // The invoker is stored before d is called, and events other than ON_CREATE leave the
            // dispatcher untouched.
            dispatcher.e = invoker;
            dispatcher.d(dispatcher.g);
         }
      }
   }
}
