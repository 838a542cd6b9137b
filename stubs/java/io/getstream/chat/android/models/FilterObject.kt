// Stand-in for the Stream chat SDK's query filter (the SDK is not served here): a filter is the
// map of conditions it stands for, so equal filters compare equal.
package io.getstream.chat.android.models

sealed class FilterObject(val conditions: Map<String, Any?> = emptyMap()) {
    override fun equals(other: Any?): Boolean = other is FilterObject && other.conditions == conditions
    override fun hashCode(): Int = conditions.hashCode()
    override fun toString(): String = "FilterObject($conditions)"
}
