/*
 * Maps one input per call according to caseIndex, casting both the input and the target to the
 * types that case expects, so a mismatched pair fails with ClassCastException. Case 0 writes the
 * string into the target Lead's id and returns that same Lead. Case 1 returns the result of
 * executing ChatHelper.connectUser for the target Conference.
 */
package app.velrivik

import app.session.ActivityHolder
import data.license.LeadRepository as LeadLocalDataSource
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.chat.ChatTaskAction
import com.velnevio.mydefaultpname.conference.Conference
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class LeadStepFunction(val target: Any, val caseIndex: Int) : Function<Any, Any> {
   override fun apply(input: Any): Any {
      when (this.caseIndex) {
         0 -> {
            val leadId = input as String
            val lead = this.target as Lead
            lead.id = leadId
            return lead
         }
         1 -> return ChatHelper.connectUser(
               input as String,
               this.target as Conference
            )
               .execute()
         else -> {
            val list = input as List<*>
            val repository = (this.target as ActivityHolder).repository
            val localDataSource = repository.localDataSource as LeadLocalDataSource
            // Completable.fromAction defers the ChatTaskAction until the returned Completable is
            // subscribed, so nothing reaches the local data source during this call.
            return Completable.fromAction(
               ChatTaskAction(3, localDataSource, list)
            )
         }
      }
   }
}
