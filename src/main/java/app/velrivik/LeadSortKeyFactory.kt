/*
 * A two-argument function that casts its owner to the repository and both arguments to leads, then
 * compares the leads by the "Name" key.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

/**
 * Orders two leads by name, the key of the lead list's sections; owner must be the LeadRepository.
 */
class LeadSortKeyFactory(val owner: Any, val type: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (owner as LeadRepository).compareLeads(p1 as Lead, p2 as Lead, "Name")
}
