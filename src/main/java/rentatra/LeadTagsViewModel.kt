package rentatra

import androidx.lifecycle.MutableLiveData
import app.slideshow.BaseViewModel
import app.leads.actions.LeadActionFunction
import app.velrivik.AccountTemplate
import app.async.AsyncAction
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import app.quavezo.GetLeadTagUseCase
import app.quavezo.UpdateActionTagsUseCase

class LeadTagsViewModel (val getLeadTagUseCase: GetLeadTagUseCase, val updateActionTagsUseCase: UpdateActionTagsUseCase) : BaseViewModel() {
    val leadTagsLiveData = MutableLiveData<ArrayList<Tag>>()
    val updateResult = MutableLiveData<Boolean>()

    /** Loads the lead's action tags (LeadActionFunction 14); they reach ActionTagsConsumer with flag 1. */
    fun loadLead(leadAccountId: String) {
        val request = AccountTemplate(leadAccountId, 9)
        AsyncAction(request, LeadActionFunction(14, this, request), 4).subject.subscribe(ActionTagsConsumer(this, 1))
    }

    /** Sends the lead's tags, as set on the lead. */
    fun update(lead: Lead) {
        updateActionTags(lead.accountID!!, lead.tags ?: "")
    }

    /**
     * Sends the lead's comma separated action tags to be updated. The outcome goes to
     * ActionTagsConsumer with flag 0.
     */
    fun updateActionTags(leadAccountId: String, actionTags: String) {
        val updateTagsAction = Pair(leadAccountId, actionTags)
        AsyncAction(updateTagsAction, LeadActionFunction(15, this, updateTagsAction), 4).subject.subscribe(ActionTagsConsumer(this, 0))
    }
}
