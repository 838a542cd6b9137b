package rentatra

import androidx.lifecycle.MutableLiveData
import app.slideshow.BaseViewModel
import app.leads.actions.LeadActionFunction as DeferredCall
import app.velrivik.AccountTemplate as LeadRequest
import app.async.AsyncAction
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import rentatra.ActionTagsConsumer as LeadTagsConsumer
import app.quavezo.RepositoryHolderL as GetLeadTagUseCase
import app.quavezo.RepositoryHolderX as UpdateActionTagsUseCase

class LeadTagsViewModel (val getLeadTagUseCase: GetLeadTagUseCase, val updateActionTagsUseCase: UpdateActionTagsUseCase) : BaseViewModel() {
    val leadTagsLiveData = MutableLiveData<ArrayList<Tag>>()
    val updateResult = MutableLiveData<Boolean>()

    /** Loads the lead's action tags (LeadActionFunction 14); they reach LeadTagsConsumer with flag 1. */
    fun loadLead(leadAccountId: String) {
        val request = LeadRequest(leadAccountId, 9)
        AsyncAction(request, DeferredCall(14, this, request), 4).subject.subscribe(LeadTagsConsumer(this, 1))
    }

    /** Sends the lead's tags, as set on the lead. */
    fun update(lead: Lead) {
        updateActionTags(lead.accountID!!, lead.tags ?: "")
    }

    /**
     * Sends the lead's comma separated action tags to be updated. The outcome goes to
     * LeadTagsConsumer with flag 0.
     */
    fun updateActionTags(leadAccountId: String, actionTags: String) {
        val updateTagsAction = Pair(leadAccountId, actionTags)
        AsyncAction(updateTagsAction, DeferredCall(15, this, updateTagsAction), 4).subject.subscribe(LeadTagsConsumer(this, 0))
    }
}
