// The search box's debounced query: hands the query to the view's debounced listener.
package app.search

import io.getstream.chat.android.ui.feature.search.SearchInputView

/**
 * It reads the listener only when it runs, so whatever listener is set at that moment gets the
 * query.
 */
class SearchQueryTask(private val view: SearchInputView, private val query: String) : Runnable {
    override fun run() {
        // With no listener set, the query is dropped.
        view.debouncedListener?.invoke(query)
    }
}
