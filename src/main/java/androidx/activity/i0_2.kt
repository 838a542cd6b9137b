/*
 * Ties a back callback to a lifecycle. Construction subscribes to the lifecycle. ON_START adds the
 * callback to the dispatcher's list and keeps a new j0_2 cancellable, and ON_STOP cancels that
 * cancellable. ON_DESTROY or an explicit cancel() unsubscribes, removes this object from the
 * callback's list, and drops the cancellable.
 */
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle as t_2
import androidx.lifecycle.LifecycleEventObserver as x_2
import androidx.lifecycle.LifecycleOwner as z_2

class i0_2(f: k0_2, b: t_2, c: d0_2) : x_2, c_2 {
   @JvmField
   var e: j0_2? = null

   @JvmField
   val f: k0_2

   @JvmField
   val b: t_2

   @JvmField
   val c: d0_2

   init {
      this.f = f;
      this.b = b;
      this.c = c;
      // Lifecycle.addObserver replays events up to the current state, so an already started owner
      // sends ON_START at once.
      b.addObserver(this);
   }

   override fun cancel() {
      this.b.removeObserver(this);
      this.c.b.remove(this);
      val cancellable: j0_2? = this.e;
      if (cancellable != null) {
         cancellable.cancel();
      }

      // A null e means no start-bound registration is held.
      this.e = null;
   }

   override fun onStateChanged(source: z_2, event: Lifecycle.Event) {
      if (event == Lifecycle.Event.ON_START) {
         val dispatcher: k0_2 = this.f;
         val callback: d0_2 = this.c;
         // Each ON_START adds the callback again and makes a fresh cancellable, which is also
         // stored in the callback's own list.
         dispatcher.b.add(callback);
         val cancellable = j0_2(dispatcher, callback);
         callback.b.add(cancellable);
         dispatcher.e();
         callback.c = `OnBackPressedDispatcher$addCancellableCallback$1`(dispatcher);
         this.e = cancellable;
      } else {
         if (event == Lifecycle.Event.ON_STOP) {
            val current: j0_2? = this.e;
            if (current != null) {
               // e keeps the stopped cancellable until the next ON_START overwrites it.
               current.cancel();
            }
         } else if (event == Lifecycle.Event.ON_DESTROY) {
            this.cancel();
         }
      }
   }
}
