package app.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Two-argument function; types 0 and 1 compare two leads by [sortKey].
 */
class LeadComparator(val owner: Any, val sortKey: Serializable, val type: Int) : (Any?, Any?) -> Any? {
    /**
     * Types 0 and 1 give the same comparison. Which one is used only matters to code that checks
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (type) {
        // owner must be a LeadRepository and sortKey a String for these types.
        0 -> (owner as LeadRepository).compareLeads(
                            p1 as Lead,
                            p2 as Lead,
                            sortKey as String
                        )
        1 -> (owner as LeadRepository).compareLeads(
                            p1 as Lead,
                            p2 as Lead,
                            sortKey as String
                        )
        // Other types store the context element at the next slot of the array (a context's fold).
        else -> {
                    (owner as Array<CoroutineContext>)[(sortKey as Ref.IntRef).element++] = p2 as CoroutineContext.Element
                    Unit
                }
    }
}
