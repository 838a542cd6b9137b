package rentatra

import androidx.lifecycle.MutableLiveData
import app.slideshow.BaseViewModel
import app.leads.actions.LeadActionFunction as DeferredCall
import app.services.MultiRoleHandler as UpdateActionTags
import app.async.AsyncAction
import rentatra.ActionTagsConsumer as LeadTagsConsumer
import app.quavezo.RepositoryHolderL as GetLeadTagUseCase
import app.quavezo.RepositoryHolderX as UpdateActionTagsUseCase

class LeadTagsViewModel (val getLeadTagUseCase: GetLeadTagUseCase, val updateActionTagsUseCase: UpdateActionTagsUseCase) : BaseViewModel() {
    val leadTagsLiveData = MutableLiveData<Any>()
    val updateResult = MutableLiveData<Any>()

    /**
     * Sends the lead's comma separated action tags to be updated. The outcome goes to
     * LeadTagsConsumer with flag 1.
     */
    fun updateActionTags(leadAccountId: String, actionTags: String) {
        val updateTagsAction = UpdateActionTags(leadAccountId = leadAccountId, actionTags = actionTags)
        AsyncAction(updateTagsAction, DeferredCall(15, this, updateTagsAction), 4).subject.subscribe(LeadTagsConsumer(this, 1))
    }
}
