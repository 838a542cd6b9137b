package tasks

import app.leads.LeadListViewModel
import app.velrivik.LeadRepository

/**
 * The lead list's load, run by an AsyncAction: every lead stored for the event and account, read
 * through the view model's lead list use case. kind is the caller's call number (1, the load).
 */
class ViewModelTask(val viewModel: LeadListViewModel, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? =
        (viewModel.getLeadListUseCase.repository as LeadRepository).fetchAllLeads()
}
