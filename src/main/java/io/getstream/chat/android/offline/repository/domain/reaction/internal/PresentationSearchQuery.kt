package io.getstream.chat.android.offline.repository.domain.reaction.internal

import android.view.View
import com.velnevio.mydefaultpname.presentations.PresentationRepository

/**
 * Kind 3: the universal search's presentation query. The caller sets the event id [c], the typed
 * text [b] and the repository [a_3], then [a] gives the query and [load] runs it.
 * [d] is the emoji button of a reaction row (ClickHandler toggles it).
 */
open class PresentationSearchQuery(@JvmField val kind: Int) {
    @JvmField var c: String? = null
    @JvmField var b: CharSequence? = null
    @JvmField var a_3: PresentationRepository? = null
    @JvmField var d: View? = null
    @JvmField var mode: Int = 0

    /** Keeps the mode and returns this query, ready to [load]. */
    fun a(mode: Int): PresentationSearchQuery {
        this.mode = mode
        return this
    }

    /** The event's presentations matching the text (no text: all), as their data rows. */
    fun load(): List<Any?> {
        val filters = HashMap<String, Any>()
        c?.let { filters["appEventID"] = it }
        val text = if (b.isNullOrEmpty()) null else b
        return a_3!!.getSortedPresentations(null, text, filters).map { it.presentationData }
    }
}
