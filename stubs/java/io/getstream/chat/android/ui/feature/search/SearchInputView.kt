// Stand-in for the Stream chat UI search box (the SDK is not served here): c(text) takes the new
// text, a() is the current query, j whether the query is only sent when the search is started,
// and f the debouncer that runs the query task; debouncedListener receives the query.
package io.getstream.chat.android.ui.feature.search

import android.os.Handler
import android.os.Looper

/**
 * Not a view here, unlike the library's search box, which is one.
 */
open class SearchInputView {
    @JvmField
    var j: Boolean = false

    @JvmField
    val f: Debouncer = Debouncer()

    @JvmField
    var debouncedListener: ((String) -> Unit)? = null

    private var query: String = ""

    fun c(text: CharSequence?) {
        query = text?.toString() ?: ""
    }

    fun a(): String = query

    /** Runs the latest posted task once 300 ms pass without a newer one. */
    class Debouncer {
        private val handler = Handler(Looper.getMainLooper())

        fun a(task: Runnable) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(task, 300)
        }
    }
}
