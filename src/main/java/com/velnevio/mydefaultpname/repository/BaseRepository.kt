/*
 * Base for repositories that download paged data. Subclasses supply requestPage, and
 * continueParallelExecution calls it in a loop on an IO coroutine. After each page, the response's
 * pagination.next is split by buildUrl and parseQueryParameters into the URL and query map for the
 * next request. The loop ends at the first null response, empty next link or empty page list, and
 * then calls onFinished.
 */
package com.velnevio.mydefaultpname.repository

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.json.model.BaseResponse
import app.database.EventDatabaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseRepository {
    /**
     * Resolved when a subclass is constructed, so the application instance has to exist by then.
     */
    val helper: EventDatabaseHelper = EventDatabaseHelper.getInstance(EventScribeApplication.instance)

    // Requests a single page of data.
    abstract fun requestPage(token: String, apiUrl: String, queryParameters: Map<String, String>): BaseResponse<*>?

    // Follows the pagination on an IO coroutine until no further page is returned.
    fun continueParallelExecution(token: String, apiUrl: String, queryParameters: LinkedHashMap<String, String>) {
        // launch returns at once, so the caller does not wait for any page, and each call starts
        // its own scope.
        CoroutineScope(Dispatchers.IO).launch {
            var nextPageUrl = apiUrl
            var nextPageQuery = queryParameters

            var response: BaseResponse<*>?
            while (true) {
                response = requestPage(token, nextPageUrl, nextPageQuery)

                // Any one of the three failing conditions ends the loop, including a null response
                // from requestPage.
                if (response != null && response.pagination.next.isNotEmpty() && response.list.isNotEmpty()) {
                    // Fetch next page data for event.
                    nextPageUrl = buildUrl(response.pagination.next)

                    // Create next query.
                    nextPageQuery.clear()
                    // The previous map was emptied just above; on the first page that map is the
                    // caller's own queryParameters object.
                    nextPageQuery = parseQueryParameters(response.pagination.next)
                } else {
                    // Runs on the IO thread, once per call.
                    onFinished()
                    break
                }
            }
        }
    }

    open fun onFinished() { }

    companion object {
        @JvmStatic
        fun buildUrl(nextPath: String): String {
            // The path is cut at "?" and given a fixed host, so "/events?offset=500" becomes host
            // + "/events"; without "?" the index is -1 and substring throws.
            val indexOfQuery = nextPath.indexOf("?")
            return "https://api.mobile.example" + nextPath.substring(0, indexOfQuery)
        }

        @JvmStatic
        fun createQueryParameters(modified: String): Map<String, String> {
            // Always starts at offset 0 with 500 per page; timestamp is random in 0..1000
            // inclusive.
            return mapOf(
                "offset" to "0",
                "pagesize" to "500",
                "modifiedsince" to modified,
                "timestamp" to (0..1000).random().toString(),
            )
        }

        @JvmStatic
        fun parseQueryParameters(url: String): LinkedHashMap<String, String> {
            // Remove base url, to leave query parameters.
            val endOfUrl = url.indexOf("?")
            // With no "?" the index is -1, so the whole string is parsed as the query.
            val nextQuery = url.substring(endOfUrl + 1)

            val nextQueryParameters = LinkedHashMap<String, String>()
            val nextParameters = nextQuery.split("&")
            for (nextKey in nextParameters) {
                // "offset=500" gives offset→500; a pair without "=" throws on key[1], text after a
                // second "=" is dropped, and a repeated key keeps its last value.
                val key = nextKey.split("=")
                val keyName = key[0]
                val keyValue = key[1]
                nextQueryParameters[keyName] = keyValue
            }

            return nextQueryParameters
        }
    }
}
