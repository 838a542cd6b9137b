/*
 * Each result first drives the loading indicator: LOADING shows it, ERROR only hides it, and any
 * other status hides it and then acts by kind. Kind 0 builds the list view once and then derives
 * the visible list, either by sorting all leads or by filtering them with the search text. The
 * screen's fields (leads, sections, keys, search state) are the shared state that this observer
 * reads and writes.
 */
package app.leads

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LabeledValue
import app.binding.StickyHeaderDecoration
import app.result.ApiResult
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import listindex.IndexedListData

/**
 * The lead list screen's observer of one view model result, picked by kind: 0 the event's stored
 * leads (kept on the screen, then sorted and sectioned by the selected filter), 1 and 2 a sorted,
 * sectioned list to show (filter and search results; inside a group, 1 is the group's leads, which
 * the search within it shows by name), 3 a single lead, whose profile opens.
 */
class LeadListObserver(val activity: LeadListActivity, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val result = value as ApiResult<*>
        when (result.status) {
            Result.Status.LOADING -> activity.showLoading()
            // An error brings no message here, and nothing on the list changes.
            Result.Status.ERROR -> activity.hideLoading()
            else -> {
                activity.hideLoading()
                when (kind) {
                    0 -> {
                        // Stores the leads on the screen first, because the adapter built below
                        // takes this list.
                        activity.leads = result.data as List<Lead>
                        // A null filter key is read as empty, both for the adapter and for the
                        // sort or filter below.
                        val filterKey = activity.selectedFilterKey ?: ""
                        // Only the first result builds the adapter, layout manager, sticky headers
                        // and click subscription, so later results add no second decoration or
                        // subscription.
                        if (activity.leadListView.adapter == null) {
                            val adapter = LeadListAdapter(activity.leads, filterKey)
                            activity.leadListView.layoutManager = LinearLayoutManager(activity)
                            activity.leadListView.adapter = adapter
                            activity.recyclerSectionHeaderDecoration = StickyHeaderDecoration(
                                activity.resources.getDimensionPixelSize(R.dimen.recycler_header_height)
                            )
                            activity.leadListView.addItemDecoration(activity.recyclerSectionHeaderDecoration)
                            // Lead row clicks go to a LeadConsumer of kind 0, and the subscription
                            // is kept in the screen's disposable.
                            activity.disposable = adapter.clickSubject.subscribe(LeadConsumer(0, activity, adapter))
                        }
                        // The lead filters match no empty text: with none typed, the whole list is
                        // sorted and sectioned as the filter result.
                        if (activity.searchText.isEmpty()) {
                            val repository = activity.viewModel.getFilteredLeadListUseCase.repository as app.velrivik.LeadRepository
                            val leads = activity.leads
                            (app.async.AsyncAction(null, { app.velrivik.SortedLeadMapper(1, repository, filterKey).apply(leads) }, 4).subject
                                as io.reactivex.rxjava3.subjects.BehaviorSubject<Any>).subscribe(LeadObserver(activity.viewModel, 0))
                        } else {
                            // When search text is present, the view model filters the stored leads
                            // by the filter key and that text instead.
                            activity.viewModel.filterLeads(filterKey, activity.leads, activity.searchText)
                        }
                    }
                    3 -> {
                        // Launches the profile through the screen's result launcher, so returning
                        // from it is delivered as an activity result.
                        val intent = Intent(activity, LeadProfileActivity::class.java)
                        intent.putExtra("LeadAccountID", (result.data as Lead).accountID)
                        activity.resultLauncher.launch(intent)
                    }
                    else -> if (kind == 1 && activity.searchActive) {
                        // A group's leads: kept in sections and shown by the search within the group
                        activity.sections = (result.data as IndexedListData).items as List<Lead>
                        // The search runs over these sections with the sort key and the secondary
                        // key, where a null secondary key is read as empty.
                        activity.viewModel.searchLeads(activity.sortKey, activity.sections, activity.secondaryKey ?: "")
                    } else {
                        // Kinds 1 (with no search) and 2: the indexed list replaces the adapter's
                        // items and headers, a null sort key is read as empty, and the side index
                        // is filled.
                        val list = result.data as IndexedListData
                        activity.updateAdapter(list.items as List<Lead>, list.headers as List<Any>, list.sortKey ?: "")
                        activity.populateSideIndex(list.sideIndex as List<LabeledValue>)
                    }
                }
            }
        }
    }
}
