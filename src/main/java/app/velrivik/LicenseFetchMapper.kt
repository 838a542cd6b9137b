/*
 * Maps a licence id to a remote lead-data request built from the parameters captured at
 * construction. Each response is then flattened through LeadRxMapper.
 */
package app.velrivik

import app.pool.ExecutorHolder
import io.reactivex.rxjava3.functions.Function
import lead.repository.LeadRepository as LeadRemoteDataSourceImpl

class LicenseFetchMapper(
    val repository: LeadRepository,
    val eventId: String?,
    val userId: Int,
    val sessionId: String?,
    val pageSize: Int,
    val accountId: String?,
    val startDate: String?,
    val startYear: String,
    val endDate: String?,
    val filterValue: String?,
) : Function<String, Any> {
    /**
     * Non-numeric startYear or licenseId values throw a NumberFormatException, and any null
     * captured parameter throws at its !!. ExecutorHolder is started before every request.
     */
    override fun apply(licenseId: String): Any {
        ExecutorHolder.start()
        return (repository.remoteDataSource as LeadRemoteDataSourceImpl).sendLeadData(
            eventId!!,
            userId,
            sessionId!!,
            pageSize,
            accountId!!,
            startDate!!,
            startYear.toInt(),
            licenseId.toInt(),
            endDate!!,
            filterValue!!
        ).concatMap((LeadRxMapper(repository, 8) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
    }
}
