/*
 * Requests a device license for the repository's event and account: a sync task runs first as a
 * completable, then the license call's result passes through map and chain transformers.
 */
package app.quavezo

import app.velrivik.LeadChainTransformer
import app.velrivik.LeadMapTransformer
import app.velrivik.LeadRepository as LeadRepositoryImpl
import com.velnevio.mydefaultpname.EventScribeApplication
import lead.repository.LeadRepository as LeadRemoteDataSourceImpl
import io.reactivex.rxjava3.core.Single
import app.velrivik.SyncTask
import io.reactivex.rxjava3.core.Completable
import t7.LeadRepository

class LicenseFetcher(
    @JvmField val repository: LeadRepository
) {
    /**
     * params.second must be the device GUID and params.third the device name, both strings; the
     * first element is never read.
     */
    fun fetchLicense(params: Triple<*, *, *>): Single<*> {
        val deviceGuid = params.second as String
        val deviceName = params.third as String
        // Needs the concrete repository and, below, its concrete remote data source; any other
        // type throws ClassCastException.
        val leadRepository = repository as LeadRepositoryImpl

        val completable = Completable.fromCallable(SyncTask(6))
        val eventKey = EventScribeApplication.getAccountDetails().leadJsonObject.config.eventKey
        val accountKey = EventScribeApplication.getAccountDetails().leadJsonObject.config.accountKey

        val remoteDataSource = leadRepository.remoteDataSource as LeadRemoteDataSourceImpl

        // andThen subscribes to the license Single only after the sync completable completes.
        return completable
            .andThen(remoteDataSource.apiService.getLicense(
                leadRepository.eventId,
                eventKey,
                leadRepository.accountId,
                accountKey,
                deviceGuid,
                deviceName,
                "get"
            ))
            .compose(LeadMapTransformer(3))
            .compose(LeadChainTransformer(leadRepository, 2))
            .compose(LeadMapTransformer(0))
    }
}
