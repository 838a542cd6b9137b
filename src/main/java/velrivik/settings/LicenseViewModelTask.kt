package velrivik.settings

import app.velrivik.LeadRepository

/**
 * The licence screen's load, run by an AsyncAction: the lead-retrieval licence saved on the device
 * for the event and account (the repository's fetchAllLeads looks up the VelriVikLicense row and
 * fails with NoLeadLicenseException when there is none). kind is the caller's call number (0).
 */
class LicenseViewModelTask(val viewModel: LicenseViewModel, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? =
        (viewModel.savedLicenseUseCase.repository as LeadRepository).fetchAllLeads()
}
