/*
 * Maps a LeadSubmittedResponse onto the LeadEntity given at construction by copying
 * transactionLeadId, as a string, into the entity's id and returning that same entity. Any
 * caseIndex other than 0 also marks it synced. The one instance is mutated on every call, so
 * reusing it overwrites the earlier id.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import io.reactivex.rxjava3.functions.Function

class LeadIdAssigner(val entity: LeadEntity, val caseIndex: Int) : Function<Any, Any> {
   override fun apply(input: Any): Any {
      when (this.caseIndex) {
         0 -> {
            val response = input as LeadSubmittedResponse
            this.entity.id = response.transactionLeadId.toString()
            return this.entity
         }

         else -> {
            val response = input as LeadSubmittedResponse
            this.entity.id = response.transactionLeadId.toString()
            this.entity.isSync = true
            return this.entity
         }
      }
   }
}
