/*
 * Hands each async result to one of the view model's LiveData by tag. postValue lets the call come
 * from a background thread, and observers receive the value on the main thread.
 */
package app.leads

import app.result.ApiResult
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.Consumer

/**
 * Posts each result of a lead list call to the view model's live data picked by tag: 0 the leads
 * of one filter value, 1 the search result, 2 a single lead, any other the full lead list.
 */
class LeadObserver(val viewModel: LeadListViewModel, val tag: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        // A value that is not an ApiResult throws ClassCastException here.
        val result = value as ApiResult<*>
        when (tag) {
            0 -> viewModel.filteredLeadListLiveData.postValue(result as ApiResult<List<Lead>>)
            // Tag 1 results are posted as lists of strings.
            1 -> viewModel.categoryListLiveData.postValue(result as ApiResult<List<String>>)
            2 -> viewModel.leadLiveData.postValue(result as ApiResult<Lead>)
            else -> viewModel.leadListLiveData.postValue(result as ApiResult<List<Lead>>)
        }
    }
}
