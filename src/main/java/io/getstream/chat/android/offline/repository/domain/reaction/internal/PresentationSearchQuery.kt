/*
 * A mutable query object. Its fields are set first, withMode records mode and returns the same
 * instance for chaining, and load reads the fields when called.
 */
package io.getstream.chat.android.offline.repository.domain.reaction.internal

import android.view.View
import com.velnevio.mydefaultpname.presentations.PresentationRepository

/**
 * Kind 3: the universal search's presentation query. The caller sets the [eventId], the typed
 * [text] and the [repository], then [withMode] gives the query and [load] runs it.
 * [emojiButton] is the emoji button of a reaction row (ClickHandler toggles it).
 */
open class PresentationSearchQuery(@JvmField val kind: Int) {
    @JvmField var eventId: String? = null
    @JvmField var text: CharSequence? = null
    @JvmField var repository: PresentationRepository? = null
    @JvmField var emojiButton: View? = null
    /**
     * Recorded by withMode; load does not read it.
     */
    @JvmField var mode: Int = 0

    /** Keeps the mode and returns this query, ready to [load]. */
    fun withMode(mode: Int): PresentationSearchQuery {
        this.mode = mode
        return this
    }

    /** The event's presentations matching the text (no text: all), as their data rows. */
    fun load(): List<Any?> {
        val filters = HashMap<String, Any>()
        // Without an eventId the filter map stays empty, so results are not limited to one event.
        eventId?.let { filters["appEventID"] = it }
        // Empty or null text becomes null, so "" and null both return every matching presentation.
        val searchText = if (text.isNullOrEmpty()) null else text
        // repository must be set before load, or !! throws a NullPointerException. The first
        // argument is always passed as null.
        return repository!!.getSortedPresentations(null, searchText, filters).map { it.presentationData }
    }
}
