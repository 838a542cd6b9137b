/*
 * Maps inputs to simple results by mode. Mode 0 gives false and mode 1 gives true. Mode 2 starts a
 * background download and then emits true. Any other mode turns an EventTokenResponse into a
 * bearer authorization header value.
 */
package app.velrivik

import com.velnevio.mydefaultpname.appusers.PrefetchTask
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class ResponseMapper(val mode: Int) : Function<Any, Any> {

    override fun apply(input: Any): Any {
        return when (mode) {
            0 -> false
            1 -> true
            2 -> {
                // Mode 2 needs a PrefetchTask input.
                val downloader = input as PrefetchTask
                // Retries the download up to three times and ignores a final failure
                Completable.fromAction(VelmeLorAction(downloader, 1))
                    .retry(3)
                    .onErrorComplete()
                    .subscribeOn(Schedulers.newThread())
                    .andThen(Observable.just(true))
            }
            else -> {
                // The header value is built by prefixing the token, so "abc" becomes "Bearer abc".
                val response = input as EventTokenResponse
                "Bearer " + response.accessToken
            }
        }
    }

    /**
     * The service argument is not used, and mode is fixed to 2.
     */
    constructor(service: RetrieveEventInfoRxWorkService) : this(2)

}
