/*
 * Implements both an Rx Predicate over leads and a three-argument combiner, with [type] choosing
 * the body in each, so one instance can serve as a filter or as a zip-style join. The predicate
 * checks name fields on a Lead. The combiner either wraps a transformed lead entity with two
 * string lists and app config into LicenseFormData, or assembles a LeadScanSession from
 * application-wide account, event, config and settings data.
 */
package app.velrivik

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.conference.Conference
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Predicate
import app.menu.DatabaseHelper
import app.menu3.TextUtil
import app.models.LicenseFormData
import app.leads.data.LeadScanSession
import app.webview2.AnalyticsTracker

/**
 * Lead predicates and three-argument combiners; [type] selects the body.
 */
class LeadPredicateFactory(val type: Int) : Predicate<Any>, Function3<Any, Any, Any, Any> {
    /**
     * Type 0 needs only a non-empty fulln2; every other type also needs a non-empty ln, so a lead
     * with fulln2 "Ana Ruiz" and a null ln passes type 0 but fails the rest.
     */
    override fun test(lead: Any): Boolean = when (type) {
        0 -> {
                    val leadObj = lead as Lead

                    val fulln2 = leadObj.fulln2
                    fulln2 != null && fulln2.isNotEmpty()
                        }
        else -> {
                    val leadObj = lead as Lead

                    val fulln2 = leadObj.fulln2
                    val ln = leadObj.ln
                    fulln2 != null &&
                            fulln2.isNotEmpty() &&
                            ln != null &&
                            ln.isNotEmpty()

                }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: Any, t2: Any, t3: Any): Any = when (type) {
        // Only type 1 builds form data; every other type, including 0, takes the scan-session
        // branch and expects a String, a String and a Boolean.
        1 -> {
                    val leadEntity = t1 as LeadEntity
                    val countries = t2 as List<String>
                    val pronouns = t3 as List<String>

                    val lead = leadEntity.transform()

                    LicenseFormData(
                        lead,
                        countries,
                        pronouns,
                        EventScribeApplication.getConfigInfo()
                    )
                }
        else -> {
        val secondaryMenuItem = t1 as String
        val deviceId = t2 as String
        val continuousScan = t3 as Boolean

        val eventInfo = EventScribeApplication.getAppInfo()
        val configInfo = EventScribeApplication.getConfigInfo()
        val appUser = EventScribeApplication.getAccountDetails()
        val settingsInfo = EventScribeApplication.getSettingsInfo()

        val conference = Conference(appUser, configInfo, eventInfo, settingsInfo)

        val orgLabel = configInfo.velriVik.labels.scanHead

        // Joins first and last name with one space, so "Ana" and "Ruiz" give "Ana Ruiz".
        val fullName = TextUtil.concat(
            appUser.leadJsonObject.data.firstName,
            " ",
            appUser.leadJsonObject.data.lastName
        )

        val companyName = appUser.leadJsonObject.data.companyName
        val companyTitle = appUser.leadJsonObject.data.companyTitle
        val companyAddress = appUser.leadJsonObject.data.companyAddress

        // A new helper and tracker are created on each call, so every scan session gets its own
        // instances.
        val db = DatabaseHelper(EventScribeApplication.instance, 27)

        val analyticsTracker = AnalyticsTracker(11, db, eventInfo.eventID)
        val eventId = EventScribeApplication.getAppInfo().eventID

        // The non-null assertions on appUser and eventId throw when the account or event is
        // absent, which fails the combined stream.
        val licenseScanSession = LeadScanSession(
            orgLabel,
            fullName,
            companyName,
            companyTitle,
            companyAddress,
            appUser!!,
            conference,
            secondaryMenuItem,
            analyticsTracker,
            deviceId,
            eventId!!,
            continuousScan
        )

        licenseScanSession
    }
    }

    companion object {
        @JvmField val HAS_FULL_NAME = LeadPredicateFactory(0)
        @JvmField val COMBINE_LEAD_FIELDS = LeadPredicateFactory(1)
        @JvmField val BUILD_CONFERENCE_DATA = LeadPredicateFactory(2)
        @JvmField val HAS_FULL_NAME_AND_LAST = LeadPredicateFactory(3)
    }
}
