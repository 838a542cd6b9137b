/*
 * Sorts a list of leads by [sortKey] and turns it into a sectioned result. Type 0 zips the
 * sectioned leads and the section index for that key through a MultiRoleHandler. Any other type
 * sorts with a LeadComparator and then runs type 0 on the sorted list.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.services.MultiRoleHandler

/**
 * Sorts leads by [sortKey] and builds the sectioned result; [type] selects the step.
 */
class SortedLeadMapper(val type: Int, val owner: LeadRepository, val sortKey: String) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(param: Any): Any = when (type) {
        0 -> Single.zip(
                    owner.buildSectionedLeads(param as List<Lead>, sortKey),
                    owner.buildSectionIndex(param, sortKey),
                    MultiRoleHandler(2, param, sortKey)
                )
        else -> Observable.fromIterable(param as List<Lead>)
                        .toSortedList(SwitchComparator(LeadComparator(owner, sortKey, 0), 1))
                        .concatMap(SortedLeadMapper(0, owner, sortKey) as Function<Any, Single<Any>>)
    }
}
