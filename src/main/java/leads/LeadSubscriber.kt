/*
 * An RxJava consumer tied at construction, by kind, to one live data object. Every accepted value
 * must be an ApiResult and is posted as is, so observers receive loading, success and error states
 * alike. Any kind above 2, or a negative one, posts to the send result.
 */
package leads

import app.leads.actions.LeadEditViewModel
import app.result.ApiResult
import io.reactivex.rxjava3.functions.Consumer

/**
 * Posts each result of a lead form call to the view model's live data picked by kind: 0 the loaded
 * form, 1 the states of a country, 2 the server update, any other the local save.
 */
class LeadSubscriber(val viewModel: LeadEditViewModel, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val result = value as ApiResult<*>
        when (kind) {
            0 -> viewModel.dataLiveData.postValue(result)
            1 -> viewModel.statesLiveData.postValue(result)
            2 -> viewModel.updateResultLiveData.postValue(result)
            else -> viewModel.sendResultLiveData.postValue(result)
        }
    }
}
