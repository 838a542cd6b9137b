/*
 * Holds lead, filtered-lead and category results for observers, and starts filter and search work
 * over a lead list the caller already has. filterLeads and searchLeads each pack the list, the
 * field to filter by and the text into one AccountUpdaterWorkRequestBuilder. They run it through
 * an AsyncAction driven by a LeadActionFunction bound to this view model, then subscribe a
 * LeadObserver to that action's subject. The two methods differ only in the function code (4
 * versus 6) and the observer code (0 versus 1) they pass.
 */
package app.leads

import androidx.lifecycle.MutableLiveData
import app.async.AsyncAction
import app.leads.actions.LeadActionFunction
import app.quavezo.GetCategoryListUseCase
import app.quavezo.GetFilteredLeadListUseCase
import app.quavezo.GetLeadListUseCase
import app.quavezo.GetLeadUseCase
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import app.slideshow.BaseViewModel
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.result.ApiResult
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Exposes results through separate holders for the full list, filtered list, category list and
 * single lead, each wrapped in ApiResult.
 */
class LeadListViewModel(
  val getLeadListUseCase: GetLeadListUseCase,
  val getFilteredLeadListUseCase: GetFilteredLeadListUseCase,
  val getCategoryListUseCase: GetCategoryListUseCase,
  val getLeadUseCase: GetLeadUseCase
) : BaseViewModel() {


  val leadListLiveData = MutableLiveData<ApiResult<List<Lead>>>()
  val filteredLeadListLiveData = MutableLiveData<ApiResult<List<Lead>>>()
  val categoryListLiveData = MutableLiveData<ApiResult<List<String>>>()

  init {
    // two more live data holders are created here that nothing reads
    MutableLiveData<Any>()
    MutableLiveData<Any>()
  }

  val leadLiveData = MutableLiveData<ApiResult<Lead>>()


  fun filterLeads(
    filterBy: String,
    leadList: List<Lead>,
    filterText: String
  ) {
    // The subject is cast to BehaviorSubject<Any>, so any other subject type throws
    // ClassCastException here; a BehaviorSubject also hands a new subscriber its latest value, so
    // a result emitted before subscribe still reaches the observer.
    val filterParams = AccountUpdaterWorkRequestBuilder(leadList, filterBy, filterText)
    (AsyncAction(filterParams, LeadActionFunction(4, this, filterParams), 4).subject as BehaviorSubject<Any>)
            .subscribe(LeadObserver(this, 0))
  }

  fun searchLeads(
    filterBy: String,
    leadList: List<Lead>,
    filterText: String
  ) {
    val searchParams = AccountUpdaterWorkRequestBuilder(leadList, filterBy, filterText)
    (AsyncAction(searchParams, LeadActionFunction(6, this, searchParams), 4).subject as BehaviorSubject<Any>)
            .subscribe(LeadObserver(this, 1))
  }
}
