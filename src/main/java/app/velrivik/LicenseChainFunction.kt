package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LicenseChainFunction(
    @JvmField val eventId: String,
    @JvmField val accountId: String,
    @JvmField val code: String,
    @JvmField val leadService: LeadRepository,
) : Function<VelriVikLicenseResponse, Single<VelriVikLicenseResponse>> {
    /**
     * Applies this function to the given argument.
     *
     * @param response the function argument
     * @return the function result
     * @throws Throwable Generic exception that can be thrown by the function
     */
    override fun apply(response: VelriVikLicenseResponse): Single<VelriVikLicenseResponse> {
        // The response is mapped and passed to the repository step, and the same response is
        // emitted again only after that Completable finishes. An error in either step fails the
        // Single.
        return Single.just(response).map(
            VelmeLorFunction(
                eventId, accountId,
                code
            )
        )
            .concatMapCompletable(
                (LeadRxMapper(
                    leadService,
                    6
                ) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.CompletableSource>)
            )
            .andThen(Single.just(response))
    }
}
