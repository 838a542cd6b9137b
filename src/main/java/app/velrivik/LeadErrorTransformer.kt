/*
 * Selects by mode either an error handler that resumes a failed sync or a LeadActionSaveFunction
 * that checks the server reply for questions, tags or notes.
 */
package app.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadErrorTransformer(private val repository: LeadRepository,
                           private val eventId: String,
                           private val clientId: String,
                           private val mode: Int) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> =
        when (mode) {
            // Modes 0, 4 and the default only replace an upstream error; a successful value passes
            // through untouched.
            0 -> upstream.onErrorResumeNext((NotesSyncErrorHandler(repository, eventId, clientId) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            // eventId and clientId fill LeadActionSaveFunction's clientId and accountId slots by
            // position. Modes map as 1 to save mode 4 (questions), 2 to 2 (tags) and 3 to 3
            // (notes).
            1 -> upstream.concatMap((LeadActionSaveFunction(repository, eventId, clientId, 4) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            2 -> upstream.concatMap((LeadActionSaveFunction(repository, eventId, clientId, 2) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            3 -> upstream.concatMap((LeadActionSaveFunction(repository, eventId, clientId, 3) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            4 -> upstream.onErrorResumeNext((TagsSyncErrorHandler(repository, eventId, clientId) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            else -> upstream.onErrorResumeNext((AnswersSyncErrorHandler(repository, eventId, clientId) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
        }
}
