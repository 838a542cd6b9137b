/*
 * Walks a view's context chain through wrapper layers until it meets a FragmentActivity, and
 * returns null once the chain reaches a context that is not a wrapper.
 */
package app.views

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity

object ActivityLookup {
    /** The activity a view lives in, unwrapping context wrappers; null when there is none. */
    @JvmStatic
    fun findActivity(view: View): FragmentActivity? {
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
}
