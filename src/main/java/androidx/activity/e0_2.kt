package androidx.activity

import android.window.OnBackInvokedCallback
import backhandling.OnBackHandler
import delegates.ActivityDelegate

class e0_2(b: Any?, a: Int) : OnBackInvokedCallback {
   @JvmField
   val a: Int = a

   @JvmField
   val b: Any? = b

   override fun onBackInvoked() {
      // 0 invokes b as a function, 1 as ActivityDelegate, and anything else as OnBackHandler.
      when (this.a) {
         0 -> (this.b as Function0<*>).invoke()
         1 -> (this.b as ActivityDelegate).handleBackInvoked()
         else -> (this.b as OnBackHandler).handleBack()
      }
   }
}
