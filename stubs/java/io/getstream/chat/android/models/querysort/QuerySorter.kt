// Stand-in for the Stream chat SDK's query sort order (the SDK is not served here): a list of
// field names, "-" first for descending.
package io.getstream.chat.android.models.querysort

data class QuerySorter<T>(val fields: List<String> = emptyList())
