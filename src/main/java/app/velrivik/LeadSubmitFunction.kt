/*
 * An Rx step that takes a licence id from upstream and sends one lead submission with it. Every
 * other value is fixed at construction, and the server call's Single is returned for chaining.
 */
package app.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Sends one scanned lead to the lead service under the licence id it is applied to: the event,
 * exhibitor, staff and signed-in account (accountID), this device (ANDROID_ID and access code), the
 * scanned account (accountIDuser), the lead's guid and scan date, in the order the scanner's push
 * and the lead sync worker send them. The result is the server's LeadSubmittedResponse.
 */
class LeadSubmitFunction(
    private val owner: LeadRepository,
    private val eventId: String?,
    private val exhibitorId: Int,
    private val userAccountId: String?,
    private val staffId: Int,
    private val deviceGuid: String?,
    private val deviceType: String?,
    private val accountId: String,
    private val leadGuid: String,
    private val leadDateScanned: String
) : Function<Any, Single<Any>> {

    /**
     * The nullable ids are forced with !!, so a null among them throws NullPointerException here.
     * licenseId must be a numeric String, or the cast or toInt throws; accountId must also parse
     * as an int.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(licenseId: Any): Single<Any> =
        owner.remoteDataSource.apiService.sendLeadDataToServer(
            eventId!!, exhibitorId, userAccountId!!, staffId, deviceGuid!!, deviceType!!, "put",
            accountId.toInt(), (licenseId as String).toInt(), leadGuid, leadDateScanned
        ) as Single<Any>
}
