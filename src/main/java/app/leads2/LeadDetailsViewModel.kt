/*
 * Backs a lead details screen with three LiveData outputs and starts asynchronous lead actions.
 * Each public method builds a request, wraps it in an AsyncAction with a numbered
 * LeadActionFunction bound to this view model, casts the action's subject to a BehaviorSubject and
 * subscribes a LeadNotesObserver whose integer tag tells the two calls apart.
 */
package app.leads2

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.leads.actions.LeadActionFunction
import app.async.AsyncAction
import app.velrivik.AccountTemplate
import app.quavezo.GetLeadProfileDataUseCase
import app.quavezo.SaveLeadRatingsUseCase
import app.quavezo.UpdateNotesUseCase
import app.slideshow.BaseViewModel

class LeadDetailsViewModel(
    val saveLeadRatingsUseCase: SaveLeadRatingsUseCase,
    val updateNotesUseCase: UpdateNotesUseCase,
    val getLeadProfileDataUseCase: GetLeadProfileDataUseCase,
) : BaseViewModel() {
    val ratingsResult = MutableLiveData<Any?>()
    val notesResult = MutableLiveData<Any?>()
    val profileResult = MutableLiveData<Any?>()

    /**
     * Runs LeadActionFunction 11 on an AccountTemplate built from the id; its observer carries tag
     * 0, where updateNote's carries 2.
     */
    fun loadLeadProfile(leadAccountId: String) {
        val request = AccountTemplate(leadAccountId, 9)
        (AsyncAction(request, LeadActionFunction(11, this, request), 4).subject as BehaviorSubject<*>)
            .subscribe(LeadNotesObserver(this, 0))
    }

    /** Sends the lead's new notes (LeadActionFunction 12); the result reaches notesResult. */
    fun updateNote(leadAccountId: String, notes: String) {
        // The same Pair object is passed both as the AsyncAction's request and to the
        // LeadActionFunction.
        val request = Pair(leadAccountId, notes)
        (AsyncAction(request, LeadActionFunction(12, this, request), 4).subject as BehaviorSubject<*>)
            .subscribe(LeadNotesObserver(this, 2))
    }
}
