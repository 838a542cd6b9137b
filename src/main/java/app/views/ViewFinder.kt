/*
 * Static helper that looks up a view by id under a root view.
 */
package app.views

import android.view.View

object ViewFinder {
    /** The descendant of [root] (or root itself) with [id], or null when there is none. */
    @JvmStatic
    fun findChild(id: Int, root: View): View? = root.findViewById(id)
}
