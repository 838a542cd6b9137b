// Stand-in for the Stream chat SDK's filter kinds (the SDK is not served here). Each kind keeps
// its operands and stands for the same condition map the SDK sends for it.
package io.getstream.chat.android.models

/**
 * Equality here compares only the condition maps, so ExistsFilterObject("a") equals
 * EqualsFilterObject("a", mapOf("\$exists" to true)). The SDK's filter kinds are data classes,
 * compared by class and fields, so it would call those two unequal.
 */
class AndFilterObject(val filterObjects: Set<FilterObject>) :
    FilterObject(mapOf("\$and" to filterObjects.map { it.conditions }))

class OrFilterObject(val filterObjects: Set<FilterObject>) :
    FilterObject(mapOf("\$or" to filterObjects.map { it.conditions }))

class NorFilterObject(val filterObjects: Set<FilterObject>) :
    FilterObject(mapOf("\$nor" to filterObjects.map { it.conditions }))

class ExistsFilterObject(val fieldName: String) :
    FilterObject(mapOf(fieldName to mapOf("\$exists" to true)))

class NotExistsFilterObject(val fieldName: String) :
    FilterObject(mapOf(fieldName to mapOf("\$exists" to false)))

class EqualsFilterObject(val fieldName: String, val value: Any) :
    FilterObject(mapOf(fieldName to value))

class NotEqualsFilterObject(val fieldName: String, val value: Any) :
    FilterObject(mapOf(fieldName to mapOf("\$ne" to value)))

class ContainsFilterObject(val fieldName: String, val value: Any) :
    FilterObject(mapOf(fieldName to mapOf("\$contains" to value)))

class GreaterThanFilterObject(val fieldName: String, val value: Any) :
    FilterObject(mapOf(fieldName to mapOf("\$gt" to value)))

class GreaterThanOrEqualsFilterObject(val fieldName: String, val value: Any) :
    FilterObject(mapOf(fieldName to mapOf("\$gte" to value)))

class LessThanFilterObject(val fieldName: String, val value: Any) :
    FilterObject(mapOf(fieldName to mapOf("\$lt" to value)))

class LessThanOrEqualsFilterObject(val fieldName: String, val value: Any) :
    FilterObject(mapOf(fieldName to mapOf("\$lte" to value)))

class InFilterObject(val fieldName: String, val values: Set<Any>) :
    FilterObject(mapOf(fieldName to mapOf("\$in" to values)))

class AutocompleteFilterObject(val fieldName: String, val value: String) :
    FilterObject(mapOf(fieldName to mapOf("\$autocomplete" to value)))

class DistinctFilterObject(val memberIds: Set<String>) :
    FilterObject(mapOf("distinct" to true, "members" to memberIds))

object NeutralFilterObject : FilterObject()
