/*
 * Supplies saved-state bundles for two kinds of owner. Code 0 snapshots the activity result
 * registry into a Bundle, and any other code delegates to w0_2.a. The snapshot copies the
 * registry's collections into new lists and a new Bundle, so later changes to the registry do not
 * alter what was saved.
 */
package androidx.activity

import android.os.Bundle
import androidx.activity.result.a_2
import androidx.fragment.app.n0_2
import androidx.lifecycle.w0_2
import state.StateProvider
import java.util.ArrayList

class f_2(b: Any?, a: Int) : StateProvider {
   @JvmField
   val a: Int = a

   @JvmField
   val b: Any? = b

   override fun saveState(): Bundle {
      return when (this.a) {
         0 -> Companion.saveRegistryState(this.b as n0_2);
         else -> Companion.saveProviderState(this.b as w0_2);
      }
   }

   companion object {
      fun saveRegistryState(activity: o_2): Bundle {
         val bundle = Bundle();
         val registry: a_2 = activity.o;
         // Request codes and keys are read from the same unchanged map, so both lists follow its
         // iteration order and index i in each list belongs to the same entry.
         val rcs = ArrayList(registry.b.values);
         bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", rcs);
         val keys = ArrayList(registry.b.keys);
         bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", keys);
         val launchedKeys = ArrayList(registry.d);
         bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", launchedKeys);
         // Pending results are copied into a fresh Bundle nested under their own key.
         val launchedKeysToResultsMap = Bundle(registry.g);
         bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", launchedKeysToResultsMap);
         return bundle;
      }

      fun saveProviderState(provider: w0_2): Bundle {
         return w0_2.a(provider);
      }
   }
}
