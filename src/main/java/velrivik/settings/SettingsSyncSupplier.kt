package velrivik.settings

import inject.ActivityInjector
import io.reactivex.rxjava3.core.Single
import repository.LeadSettingsRepository
import repository.RepositoryCallable

/**
 * Index 0 fetches all leads through the saved-license repository; any other index returns a Single
 * from RepositoryCallable(4).
 */
class SettingsSyncSupplier(
    private val viewModel: LicenseViewModel,
    private val index: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> {
            val useCase = viewModel.savedLicenseUseCase
            // The ActivityInjector instance is built and then dropped; only its constructor side
            // effects remain.
            ActivityInjector(29)
            (useCase.repository as LeadSettingsRepository).fetchAllLeads()
        }

        else -> {
            ActivityInjector(29)
            Single.fromCallable(RepositoryCallable(4))
        }
    }
}
