/*
 * Exposes constructor arguments as a map from KParameter to value, backed by a key list and a
 * value array that share one order. A slot holding ABSENT_VALUE counts as missing, so containsKey,
 * get and entries treat it as having no entry.
 */
package app.json

import java.util.AbstractMap
import kotlin.reflect.KParameter

public class ParameterValueMap(
    val parameterKeys: List<KParameter>,
    /** The values for [parameterKeys] by index, or [ABSENT_VALUE] where none is set. */
    val parameterValues: Array<Any?>
) : AbstractMutableMap<KParameter, Any?>() {
    /**
     * Indexes by the parameter's own index, so parameterValues must follow parameter index order;
     * an index past its end throws.
     */
    override fun containsKey(key: KParameter): Boolean {
        return parameterValues[key.index] != ABSENT_VALUE
    }

    override fun getOrDefault(key: KParameter, defaultValue: Any?): Any? {
        return super.getOrDefault(key, defaultValue)
    }

    /**
     * Returns null both for an absent slot and for an explicit null, so only containsKey tells
     * them apart.
     */
    override fun get(key: KParameter): Any? {
        val result = parameterValues[key.index]
        return if (result != ABSENT_VALUE) result else null
    }

    override fun remove(key: KParameter, value: Any?): Boolean {
        return super.remove(key, value)
    }

    override fun remove(key: KParameter): Any? {
        return super.remove(key)
    }

    override fun put(key: KParameter, value: Any?): Any? {
        return null
    }

    /**
     * Rebuilt on each read as new SimpleEntry copies, so setting an entry's value never reaches
     * parameterValues.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<KParameter, Any?>>
        get() {
            return parameterKeys.mapIndexed { index, kParameter ->
                AbstractMap.SimpleEntry<KParameter, Any?>(
                    kParameter,
                    parameterValues[index]
                )
            }
                .filterTo(mutableSetOf<MutableMap.MutableEntry<KParameter, Any?>>()) { entry -> entry.value != ABSENT_VALUE }
        }
}
