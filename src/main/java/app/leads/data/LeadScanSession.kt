package app.leads.data

import app.webview2.AnalyticsTracker
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference

/**
 * What the lead scanner shows and sends with each scan, built once when the scanner's settings
 * load: the staff member's card (title, name, organization, position, logo), the account and event
 * it scans for, the scanner's menu, and whether a scan only confirms (continuous scan) or opens the
 * lead's profile.
 */
class LeadScanSession(
    @JvmField val title: String?,
    @JvmField val name: String?,
    @JvmField val organization: String?,
    @JvmField val position: String?,
    @JvmField val logoUrl: String?,
    @JvmField val accountDetails: AccountDetails,
    @JvmField val conference: Conference,
    @JvmField val menuJson: String?,
    @JvmField val sponsor: AnalyticsTracker,
    @JvmField val deviceId: String,
    @JvmField val eventId: String,
    @JvmField val showScanConfirmation: Boolean
) {
    /** The scanning account: its lead JSON carries the form ids each scan is filed under. */
    val lead: AccountDetails
        get() = accountDetails
}
