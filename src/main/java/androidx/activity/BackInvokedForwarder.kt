/*
 * Forwards the platform's back-invoked callback to target, whose expected type is fixed by kind.
 * If target is not that type, the cast in onBackInvoked throws ClassCastException when back is
 * invoked.
 */
package androidx.activity

import android.window.OnBackInvokedCallback
import backhandling.OnBackHandler
import delegates.ActivityDelegate

class BackInvokedForwarder(target: Any?, kind: Int) : OnBackInvokedCallback {
   @JvmField
   val kind: Int = kind

   @JvmField
   val target: Any? = target

   override fun onBackInvoked() {
      // 0 invokes target as a function, 1 as ActivityDelegate, and anything else as OnBackHandler.
      when (this.kind) {
         0 -> (this.target as Function0<*>).invoke()
         1 -> (this.target as ActivityDelegate).handleBackInvoked()
         else -> (this.target as OnBackHandler).handleBack()
      }
   }
}
