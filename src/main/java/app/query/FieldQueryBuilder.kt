/*
 * Extends n_2 with two mutable fields that callers set after construction. Both start null, and a
 * null filterValue means no narrowing to one value.
 */
package app.query

import com.velnevio.mydefaultpname.conference.Conference
import io.getstream.chat.android.offline.repository.domain.message.internal.n_2

/**
 * A field query on one attendee field ([fieldName]: "country", "state", "city", "organization",
 * "credentials" or "c1" to "c10"), optionally narrowed to one value ([filterValue]).
 */
class FieldQueryBuilder(chatId: String?, conference: Conference?) : n_2(chatId, conference) {

    @JvmField
    var fieldName: String? = null

    @JvmField
    var filterValue: String? = null
}
