/*
 * Maps leads, lead entities, license records and users from one Rx stage to the next, with [type]
 * picking the branch of a single when expression in apply. Instances hold no state beyond type, so
 * the shared companion constants can be reused by any stream. LeadRxMapper uses the license-id
 * branch when it must look up a missing license id. Branches that take a list return an
 * Observable, so they belong in flatMap-style operators rather than map.
 */
package app.velrivik

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.leads.data.LicenseData

/**
 * Stateless Rx mapping functions for leads and licenses; [type] selects the mapping.
 */
class LeadFieldMapper(val type: Int) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(param: Any): Any = when (type) {
        // Branches 0 to 3 each read one field with a non-null assertion, so a lead missing that
        // field throws NullPointerException, which Rx turns into an error on the stream.
        0 -> (param as Lead).stars!!
        1 -> (param as Lead).pos!!
        2 -> (param as Lead).org!!
        3 -> (param as Lead).state!!
        4 -> (param as LeadEntity).transform()
        5 -> (param as LeadEntity).transform()
        // Branches 6 and 7 turn a whole list into an Observable that emits each transformed lead
        // in list order; an empty list gives an Observable that completes without items.
        6 -> (param as List<LeadEntity>)
                            .map { it.transform() }
                            .let { Observable.fromIterable(it) }
        7 -> (param as List<LeadEntity>)
                            .map { it.transform() }
                            .let { Observable.fromIterable(it) }
        8 -> (param as Lead)
                            .let { lead ->
                                LeadQuestionsData(
                                    lead,
                                    EventScribeApplication.getAccountDetails().leadJsonObject.data.questions,
                                    EventScribeApplication.getConfigInfo()!!,
                                )
                            }
        9 -> (param as LeadEntity)

                            .let { entity ->
                                val tags = entity.transform().tags
                                // Yields the tags text when it is present and non-empty, and
                                // otherwise the empty string, so downstream code never sees null
                                // tags.
                                if (tags != null && tags.isNotEmpty()) {entity.transform()
                                    .tags!!
                                } else {
                                    ""
                                }
                            }
        10 -> (param as LicenseData)
                            .let { data ->
                                Single.just(data.licenseId.toString())
                            }
        11 -> (param as AppUser).toLeadEntity()
        // Changes the entity in place and returns the same instance, so callers holding it also
        // see isSync set to false.
        12 -> (param as LeadEntity)
                            .also { it.isSync = false }
        13 -> (param as VelriVikLicenseEntity)
                            .transform()
        14 -> (param as VelriVikLicenseResponse)
                            .toLicense()
        else -> (param as LeadEntity).id!!
    }

    companion object {
        @JvmField val STARS = LeadFieldMapper(0)
        @JvmField val POS = LeadFieldMapper(1)
        @JvmField val ORG = LeadFieldMapper(2)
        @JvmField val STATE = LeadFieldMapper(3)
        @JvmField val ENTITY_TO_LEAD = LeadFieldMapper(4)
        @JvmField val ENTITY_TO_LEAD_LIST = LeadFieldMapper(5)
        @JvmField val LEAD_TO_ENTITY_FLAG = LeadFieldMapper(6)
        @JvmField val LEAD_TO_QUESTIONS = LeadFieldMapper(7)
        @JvmField val LICENSE_TO_LEAD_DATA = LeadFieldMapper(8)
        @JvmField val TAGS = LeadFieldMapper(9)
        @JvmField val LICENSE_ID_TO_STRING = LeadFieldMapper(10)
        @JvmField val USER_TO_LEAD_ENTITY = LeadFieldMapper(11)
        @JvmField val MARK_UNSYNCED = LeadFieldMapper(12)
        @JvmField val LICENSE_TO_LEAD_ENTITY = LeadFieldMapper(13)
        @JvmField val RESPONSE_TO_LICENSE_ID = LeadFieldMapper(14)
        @JvmField val LEAD_ID = LeadFieldMapper(15)
    }
}
