/*
 * Supplies a lead source by index. Index 0 asks the saved-license use case's repository for all
 * leads, and the cast throws ClassCastException if that repository is another type. Any other
 * index wraps SyncTask code 4 in a Single.
 */
package velrivik.settings

import io.reactivex.rxjava3.core.Single
import app.velrivik.LeadRepository as LeadSettingsRepository
import app.velrivik.SyncTask as RepositoryCallable

class SettingsSyncSupplier(
    private val viewModel: LicenseViewModel,
    private val index: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> {
            val useCase = viewModel.savedLicenseUseCase
            (useCase.repository as LeadSettingsRepository).fetchAllLeads()
        }

        else -> {
            Single.fromCallable(RepositoryCallable(4))
        }
    }
}
