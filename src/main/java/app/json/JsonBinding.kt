/*
 * Holds one property's JSON key, Moshi adapter, Kotlin property, optional constructor parameter
 * and property index for reflective mapping.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1

public data class JsonBinding(
    public val jsonName: String,
    public val adapter: JsonAdapter<Any?>,
    public val property: KProperty1<out Any, Any?>,
    public val parameter: KParameter?,
    public val propertyIndex: Int
) {
    /**
     * Prints under the name Binding, not JsonBinding.
     */
    override fun toString(): String {
        return "Binding(jsonName=$jsonName, adapter=$adapter, property=$property, parameter=$parameter, propertyIndex=$propertyIndex)"
    }
}
