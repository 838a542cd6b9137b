/*
 * Wraps a Single in one of three stages picked by mode and recasts lead and context to the types
 * each stage needs: an edit-sync error handler, a profile-save step or a chat sync step.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.chat.ChatSyncFunction
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.repository.ChatRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadActionTransformer(private val mode: Int, private val lead: Any, private val context: Any) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> =
        when (mode) {
            0 -> upstream.onErrorResumeNext((LeadEditSyncErrorHandler(lead as Lead, context as LeadRepository) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            // LeadProfileSyncFunction in mode 1 expects the upstream to emit a Boolean save
            // result.
            1 -> upstream.concatMap((LeadProfileSyncFunction(1, lead as Lead, context as LeadRepository) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            else -> upstream.concatMap(ChatSyncFunction(lead as ChatRepository, context as Conference))
        }
}
