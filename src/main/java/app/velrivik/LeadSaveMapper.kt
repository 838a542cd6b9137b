/*
 * Maps an input to a further request according to mode. Mode 0 ignores its input and loads a
 * check-in user, which it logs and maps to a lead entity. Any other mode treats the input as a
 * Lead and uploads its fields to the remote data source. LeadSaveTransformer uses mode 1 inside
 * concatMap, so the value it returns has to be a SingleSource.
 */
package app.velrivik

import app.checkin.CheckInCallable
import lead.repository.LeadRepository as LeadRemoteDataSource
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LeadSaveMapper(val repository: LeadRepository,
                     val accountId: Int,
                     val mode:Int) : Function<Any, Any> {
    override fun apply(func: Any): Any {

        return when (mode) {
            // The event ID and client ID are read with !!, so if either is null, apply throws a
            // NullPointerException before any Single is built. Each call creates a new
            // CheckInCallable, which only runs when the Single is subscribed.
            0 -> {
                Single.fromCallable(CheckInCallable(repository.appUsers.databaseHolder, EventScribeApplication.getAppInfo().getEventID()!!, EventScribeApplication.getAppInfo().getClientID()!!, accountId.toString(), 0))
                    .doOnSuccess(LeadResponseLogger.LOG_USER)
                    .doOnError(LeadResponseLogger.LOG_ERROR_STEP)
                    .map(LeadFieldMapper.USER_TO_LEAD_ENTITY)
            }
            else -> {
                // In this branch the input must be a Lead, or the cast throws.
                val lead = func as Lead

                // The order of the arguments must match uploadLeadDetails' parameter list. The
                // account ID is sent as text, for example 17 becomes "17", and the repository's
                // eventId is sent alongside the lead's own fields.
                return (repository.remoteDataSource as LeadRemoteDataSource).uploadLeadDetails(
                    lead.id,
                    repository.eventId,
                    accountId.toString(),
                    lead.fn,
                    lead.ln,
                    lead.pos,
                    lead.org,
                    lead.country,
                    lead.cell,
                    lead.office,
                    lead.email,
                    lead.bio,
                    lead.lin,
                    lead.fb,
                    lead.twitter,
                    lead.web,
                    lead.city,
                    lead.state,
                    lead.pronouns,
                    lead.photoDeleteFlag,
                    lead.photoURL
                )


            }
        }
    }
}
