/*
 * Builds the objects of the licence settings screen on demand, with one shared class whose
 * providerId picks what get() returns. Id 0 yields a LicenseViewModel, and any other id yields a
 * LeadRepository through the static provideLicenseRepository. The five constructor slots are read
 * by both branches, but each branch casts them to different provider types. Each slot's own get()
 * result is then cast to the parameter type the target constructor expects.
 */
package velrivik.settings

import chat.ChatRepository
import app.checkin.ServiceProvider
import app.di.ModuleProvider as RepositoryProvider
import app.velrivik.LeadRepository
import app.quavezo.RepositoryHolderP as GetScanModeUseCase
import app.quavezo.LicenseFetcher
import app.quavezo.RepositoryHolderS as RelinquishLicenseUseCase
import app.quavezo.RepositoryHolderO as SavedLicenseUseCase
import app.quavezo.RepositoryHolderW as SetScanModeUseCase
import app.quavezo.ModuleProvider as UseCaseProvider
import app.poster.ui.PosterCallbacks
import appusers.AppUsersRepository
import injection.BannerInjector
import data.license.LeadRepository as LocalDataSource
import javax.inject.Provider as Provider2
import lead.repository.LeadRepository as RemoteDataSource
import app.media2.ChatLogger

/**
 * A caller must fill every slot with a provider of the type the chosen providerId's branch casts
 * it to, or get() throws ClassCastException.
 */
class DependencyProvider(
    val module: Any?,
    val localDataSourceProvider: Provider2<*>?,
    val remoteDataSourceProvider: Provider2<*>?,
    val appUsersRepositoryProvider: Provider2<*>?,
    val locationRepositoryProvider: Provider2<*>?,
    val providerId: Int,
) : Provider2<Any?> {

    /**
     * Each call constructs a new instance, since no result is cached here.
     */
    override fun get(): Any? {
        return when (providerId) {
            0 -> {
                // Each slot is cast to UseCaseProvider, and its get() result to the matching
                // use-case type, in constructor order.
                LicenseViewModel(
                    (module as UseCaseProvider).get() as SavedLicenseUseCase,
                    (localDataSourceProvider as UseCaseProvider).get() as LicenseFetcher,
                    (remoteDataSourceProvider as UseCaseProvider).get() as RelinquishLicenseUseCase,
                    (appUsersRepositoryProvider as UseCaseProvider).get() as GetScanModeUseCase,
                    (locationRepositoryProvider as UseCaseProvider).get() as SetScanModeUseCase
                )
            }

            else -> {
                // ChatLogger and PosterCallbacks are created fresh for every repository rather
                // than taken from the slots.
                DependencyProvider.provideLicenseRepository(
                    module as BannerInjector?,
                    (localDataSourceProvider as ServiceProvider).get() as LocalDataSource,
                    (remoteDataSourceProvider as ServiceProvider).get() as RemoteDataSource,
                    ChatLogger(8),
                    PosterCallbacks(28),
                    (appUsersRepositoryProvider as RepositoryProvider).get() as AppUsersRepository,
                    (locationRepositoryProvider as RepositoryProvider).get() as ChatRepository
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun provideLicenseRepository(
            module: BannerInjector?,
            localDS: LocalDataSource,
            remoteDS: RemoteDataSource,
            sharedPreferenceDS: ChatLogger,
            hardcodedDS: PosterCallbacks,
            appUsersRepository: AppUsersRepository,
            locationRepository: ChatRepository
        ): LeadRepository = LeadRepository(
            localDS,
            remoteDS,
            sharedPreferenceDS,
            hardcodedDS,
            appUsersRepository,
            locationRepository
        )
    }
}
