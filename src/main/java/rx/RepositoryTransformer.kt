package rx

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.repository.ResponseHandler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/** Hands a repository request's error to [handler] (kind 2: the chat token of [conference]). */
class RepositoryTransformer(
    private val kind: Int,
    private val handler: ResponseHandler,
    private val conference: Conference,
) : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> = upstream.doOnError(handler)
}
