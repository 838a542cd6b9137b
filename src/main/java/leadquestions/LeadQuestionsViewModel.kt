/*
 * Each call builds a request, wraps it with a LeadActionFunction of the matching kind in an
 * AsyncAction, and subscribes to that action's subject. Only SUCCESS results are posted; loading
 * and error results change nothing, so observers hear only of successes. postValue lets both live
 * data objects be set from whatever thread the results arrive on.
 */
package leadquestions

import androidx.lifecycle.MutableLiveData
import app.async.AsyncAction
import app.leads.actions.LeadActionFunction
import app.quavezo.GetLeadAnswersUseCase
import app.quavezo.UpdateAnswersUseCase
import app.result.ApiResult
import app.slideshow.BaseViewModel
import app.velrivik.LeadFilter
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData
import com.velnevio.mydefaultpname.architecture.domain.util.Result

/**
 * The lead questions screen's model: loads a lead with the event's questions and its answers, and
 * sends changed answers (as JSON) to the lead service. Both calls run through LeadActionFunction
 * (17 the load, 16 the update); only successful results reach the live data.
 */
class LeadQuestionsViewModel(
    val getLeadAnswersUseCase: GetLeadAnswersUseCase,
    val updateAnswersUseCase: UpdateAnswersUseCase
) : BaseViewModel() {
    val leadQuestionsLiveData = MutableLiveData<LeadQuestionsData>()
    val updateResult = MutableLiveData<Boolean>()

    fun loadLeadQuestions(leadAccountId: String) {
        val request = LeadFilter(leadAccountId, 0, false)
        // The loaded data is cast to LeadQuestionsData. A success carrying anything else throws
        // ClassCastException in the subscriber.
        AsyncAction(request, LeadActionFunction(17, this, request), 4).subject.subscribe { result: ApiResult<Any?> ->
            if (result.status == Result.Status.SUCCESS) {
                leadQuestionsLiveData.postValue(result.data as LeadQuestionsData)
            }
        }
    }

    /** A finished update, sent or queued for sync, closes the screen, so SUCCESS posts true. */
    fun updateLeadAnswers(leadAccountId: String, answerJson: String) {
        // The answers travel as JSON text, paired with the lead account id in that order.
        val request = Pair(leadAccountId, answerJson)
        AsyncAction(request, LeadActionFunction(16, this, request), 4).subject.subscribe { result: ApiResult<Any?> ->
            if (result.status == Result.Status.SUCCESS) {
                // Only true is ever posted, so observers react to the event itself rather than to
                // the value.
                updateResult.postValue(true)
            }
        }
    }
}
